/*
 * Binds the views of VipPayActivity's layout to the activity's fields and sends clicks on three of
 * them to its onClickView method. The constructor looks up each view by id under a root view and
 * casts it to the field's type. It keeps the three clickable views so that unbind can detach their
 * listeners. unbind undoes both the fields and the listeners, and it may run only once, because a
 * second call throws.
 */
package cn.net.welnotro.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.welnotro.R;

public class VipPayActivity_ViewBinding implements Unbinder {
  private VipPayActivity target;

  /**
   * Kept only so unbind can remove the listener on the rl_wechat row; view2 and view3 do the same
   * for rl_zhifubao and txt_pay.
   */
  private View view1;

  private View view2;

  private View view3;

  public VipPayActivity_ViewBinding(VipPayActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity window; the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public VipPayActivity_ViewBinding(final VipPayActivity target, View source) {
    this.target = target;

    View view;
    target.mTxtTotal = Utils.findRequiredViewAsType(source, R.id.txt_total, "field 'mTxtTotal'", TextView.class);
    // The description string only goes into the exception thrown when rl_wechat is missing;
    // findRequiredView never returns null.
    view = Utils.findRequiredView(source, R.id.rl_wechat, "field 'mRlWechat' and method 'onClickView'");
    target.mRlWechat = Utils.castView(view, R.id.rl_wechat, "field 'mRlWechat'", RelativeLayout.class);
    view1 = view;
    // The debouncing listener drops a click that comes too soon after the previous one, so a
    // double tap on a payment row calls onClickView once. All three listeners pass the clicked
    // view, so onClickView has to tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_zhifubao, "field 'mRlZhifubao' and method 'onClickView'");
    target.mRlZhifubao = Utils.castView(view, R.id.rl_zhifubao, "field 'mRlZhifubao'", RelativeLayout.class);
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.mCheckWechat = Utils.findRequiredViewAsType(source, R.id.checkbox_wechat, "field 'mCheckWechat'", CheckBox.class);
    target.mCheckZhifubao = Utils.findRequiredViewAsType(source, R.id.checkbox_zhifubao, "field 'mCheckZhifubao'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.txt_pay, "field 'mTxtPay' and method 'onClickView'");
    target.mTxtPay = Utils.castView(view, R.id.txt_pay, "field 'mTxtPay'", TextView.class);
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VipPayActivity target = this.target;
    // target is cleared before anything else, so a repeated unbind fails here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTotal = null;
    target.mRlWechat = null;
    target.mRlZhifubao = null;
    target.mCheckWechat = null;
    target.mCheckZhifubao = null;
    target.mTxtPay = null;

    // Removing each listener drops the anonymous class's reference to the activity.
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
  }
}
