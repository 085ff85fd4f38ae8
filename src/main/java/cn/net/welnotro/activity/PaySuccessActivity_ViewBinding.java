/*
 * Binds the views of PaySuccessActivity by looking each one up by its resource ID and writing it
 * into the activity's fields, then clears those fields when unbind is called. The constructor must
 * run before the activity touches its views, and unbind may run only once.
 */
package cn.net.welnotro.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.welnotro.R;

public class PaySuccessActivity_ViewBinding implements Unbinder {
  private PaySuccessActivity target;

  /**
   * Uses the window's decor view as the search root, so any view in the inflated layout can be
   * found; the window must already have content when this runs.
   */
  public PaySuccessActivity_ViewBinding(PaySuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails with an exception naming the field if the ID is absent from the layout or
   * the view has another type, so a missing view stops the activity at bind time.
   */
  public PaySuccessActivity_ViewBinding(PaySuccessActivity target, View source) {
    this.target = target;

    target.mImgimg = Utils.findRequiredViewAsType(source, R.id.imgimg, "field 'mImgimg'", ImageView.class);
    target.mTextxt = Utils.findRequiredViewAsType(source, R.id.textxt, "field 'mTextxt'", TextView.class);
    // Only a plain View is needed for mViewview, so no type is checked for it.
    target.mViewview = Utils.findRequiredView(source, R.id.viewview, "field 'mViewview'");
    target.mTextxtx = Utils.findRequiredViewAsType(source, R.id.textxtx, "field 'mTextxtx'", TextView.class);
    target.mTextxtx2 = Utils.findRequiredViewAsType(source, R.id.textxtx2, "field 'mTextxtx2'", TextView.class);
    target.mWexinimg = Utils.findRequiredViewAsType(source, R.id.wexinimg, "field 'mWexinimg'", ImageView.class);
    target.mWechatcode = Utils.findRequiredViewAsType(source, R.id.wechatcode, "field 'mWechatcode'", TextView.class);
    target.mLll = Utils.findRequiredViewAsType(source, R.id.lll, "field 'mLll'", LinearLayout.class);
    target.mBeginsutdy = Utils.findRequiredViewAsType(source, R.id.beginsutdy, "field 'mBeginsutdy'", Button.class);
  }

  @Override
  public void unbind() {
    PaySuccessActivity target = this.target;
    // A second call throws, because the target reference was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgimg = null;
    target.mTextxt = null;
    target.mViewview = null;
    target.mTextxtx = null;
    target.mTextxtx2 = null;
    target.mWexinimg = null;
    target.mWechatcode = null;
    target.mLll = null;
    target.mBeginsutdy = null;
  }
}
