/*
 * Binds thirteen views of ZhiFuBaoPayResultActivity's layout to the activity's package-visible
 * fields, each found by id under a root view and cast to the field's type. It sets no click
 * listeners, because the activity attaches its own in onCreate. unbind sets all thirteen fields
 * back to null and may run only once.
 */
package cn.net.welnotro.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.welnotro.R;

public class ZhiFuBaoPayResultActivity_ViewBinding implements Unbinder {
  private ZhiFuBaoPayResultActivity target;

  public ZhiFuBaoPayResultActivity_ViewBinding(ZhiFuBaoPayResultActivity target) {
    // Searches the whole window through its decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ZhiFuBaoPayResultActivity_ViewBinding(ZhiFuBaoPayResultActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, so the layout must
    // contain all thirteen ids.
    target.mTxtStatus = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'mTxtStatus'", TextView.class);
    target.mImgimg = Utils.findRequiredViewAsType(source, R.id.imgimg, "field 'mImgimg'", ImageView.class);
    target.mTextxt = Utils.findRequiredViewAsType(source, R.id.textxt, "field 'mTextxt'", TextView.class);
    // mViewview is a plain View, so this lookup does no cast or type check.
    target.mViewview = Utils.findRequiredView(source, R.id.viewview, "field 'mViewview'");
    target.mTextxtx = Utils.findRequiredViewAsType(source, R.id.textxtx, "field 'mTextxtx'", TextView.class);
    target.mTextxtx2 = Utils.findRequiredViewAsType(source, R.id.textxtx2, "field 'mTextxtx2'", TextView.class);
    target.mWexinimg = Utils.findRequiredViewAsType(source, R.id.wexinimg, "field 'mWexinimg'", ImageView.class);
    target.mWechatcode = Utils.findRequiredViewAsType(source, R.id.wechatcode, "field 'mWechatcode'", TextView.class);
    target.mLll = Utils.findRequiredViewAsType(source, R.id.lll, "field 'mLll'", LinearLayout.class);
    target.mBeginsutdy = Utils.findRequiredViewAsType(source, R.id.beginsutdy, "field 'mBeginsutdy'", Button.class);
    target.mRltstatus = Utils.findRequiredViewAsType(source, R.id.rlt_status, "field 'mRltstatus'", RelativeLayout.class);
    target.mRltlt = Utils.findRequiredViewAsType(source, R.id.rlt_lt, "field 'mRltlt'", RelativeLayout.class);
    target.mWechatcodename = Utils.findRequiredViewAsType(source, R.id.wechatcodename, "field 'mWechatcodename'", TextView.class);
  }

  @Override
  public void unbind() {
    ZhiFuBaoPayResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind throws IllegalStateException instead of running
    // again.
    this.target = null;

    // Clearing the fields drops the activity's references to these views.
    target.mTxtStatus = null;
    target.mImgimg = null;
    target.mTextxt = null;
    target.mViewview = null;
    target.mTextxtx = null;
    target.mTextxtx2 = null;
    target.mWexinimg = null;
    target.mWechatcode = null;
    target.mLll = null;
    target.mBeginsutdy = null;
    target.mRltstatus = null;
    target.mRltlt = null;
    target.mWechatcodename = null;
  }
}
