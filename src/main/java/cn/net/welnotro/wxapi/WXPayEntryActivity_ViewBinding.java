/*
 * Binds WXPayEntryActivity's view fields to views found by id, and clears them again. The
 * constructor looks up each id under a source view and assigns the result to the matching target
 * field. unbind nulls those same fields so the activity stops holding its views. Create the
 * binding after the content view is set, and call unbind at most once.
 */
package cn.net.welnotro.wxapi;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.welnotro.R;

public class WXPayEntryActivity_ViewBinding implements Unbinder {
  private WXPayEntryActivity target;

  public WXPayEntryActivity_ViewBinding(WXPayEntryActivity target) {
    // Uses the window's decor view as the search root, so the activity must have set its content
    // view before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public WXPayEntryActivity_ViewBinding(WXPayEntryActivity target, View source) {
    this.target = target;

    // Each lookup throws at once, with a message naming the field, if the id is missing or the
    // view is not of the given class, rather than leaving the field null.
    target.mTxtStatus = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'mTxtStatus'", TextView.class);
    target.mImgimg = Utils.findRequiredViewAsType(source, R.id.imgimg, "field 'mImgimg'", ImageView.class);
    target.mTextxt = Utils.findRequiredViewAsType(source, R.id.textxt, "field 'mTextxt'", TextView.class);
    // The target field is a plain View, so no class check is applied.
    target.mViewview = Utils.findRequiredView(source, R.id.viewview, "field 'mViewview'");
    target.mTextxtx = Utils.findRequiredViewAsType(source, R.id.textxtx, "field 'mTextxtx'", TextView.class);
    target.mTextxtx2 = Utils.findRequiredViewAsType(source, R.id.textxtx2, "field 'mTextxtx2'", TextView.class);
    target.mWexinimg = Utils.findRequiredViewAsType(source, R.id.wexinimg, "field 'mWexinimg'", ImageView.class);
    target.mWechatcode = Utils.findRequiredViewAsType(source, R.id.wechatcode, "field 'mWechatcode'", TextView.class);
    target.mWechatcodename = Utils.findRequiredViewAsType(source, R.id.wechatcodename, "field 'mWechatcodename'", TextView.class);
    target.mLll = Utils.findRequiredViewAsType(source, R.id.lll, "field 'mLll'", LinearLayout.class);
    target.mBeginsutdy = Utils.findRequiredViewAsType(source, R.id.beginsutdy, "field 'mBeginsutdy'", Button.class);
    target.mRltstatus = Utils.findRequiredViewAsType(source, R.id.rlt_status, "field 'mRltstatus'", RelativeLayout.class);
    target.mRltlt = Utils.findRequiredViewAsType(source, R.id.rlt_lt, "field 'mRltlt'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WXPayEntryActivity target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding keeps no link to the
    // activity afterwards.
    this.target = null;

    target.mTxtStatus = null;
    target.mImgimg = null;
    target.mTextxt = null;
    target.mViewview = null;
    target.mTextxtx = null;
    target.mTextxtx2 = null;
    target.mWexinimg = null;
    target.mWechatcode = null;
    target.mWechatcodename = null;
    target.mLll = null;
    target.mBeginsutdy = null;
    target.mRltstatus = null;
    target.mRltlt = null;
  }
}
