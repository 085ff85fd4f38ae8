/*
 * Binds PayActivity's total text, the two payment rows and checkboxes, and the pay button, and
 * sends clicks on the rows and the button to onClickView. unbind() clears the fields, detaches the
 * three listeners and throws if it is called twice.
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

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  /**
   * These three views are kept so unbind() can detach their listeners; the checkboxes and the
   * total text get no listeners here.
   */
  private View wechatClickView;
  private View zhifubaoClickView;
  private View payClickView;

  public PayActivity_ViewBinding(PayActivity target) {
    // Searches from the window decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its id is missing or the view has the wrong type, so the layout must
   * contain all six views.
   */
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    target.mTxtTotal = Utils.findRequiredViewAsType(source, R.id.txt_total, "field 'mTxtTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_wechat, "field 'mRlWechat' and method 'onClickView'");
    target.mRlWechat = Utils.castView(view, R.id.rl_wechat, "field 'mRlWechat'", RelativeLayout.class);
    wechatClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_zhifubao, "field 'mRlZhifubao' and method 'onClickView'");
    target.mRlZhifubao = Utils.castView(view, R.id.rl_zhifubao, "field 'mRlZhifubao'", RelativeLayout.class);
    zhifubaoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.mCheckWechat = Utils.findRequiredViewAsType(source, R.id.checkbox_wechat, "field 'mCheckWechat'", CheckBox.class);
    target.mCheckZhifubao = Utils.findRequiredViewAsType(source, R.id.checkbox_zhifubao, "field 'mCheckZhifubao'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.txt_pay, "field 'mTxtPay' and method 'onClickView'");
    target.mTxtPay = Utils.castView(view, R.id.txt_pay, "field 'mTxtPay'", TextView.class);
    payClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    PayActivity target = this.target;
    // Guards against a second unbind(), since target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTotal = null;
    target.mRlWechat = null;
    target.mRlZhifubao = null;
    target.mCheckWechat = null;
    target.mCheckZhifubao = null;
    target.mTxtPay = null;

    // Detaching the listeners matters because each one captures the activity through the final
    // target parameter.
    wechatClickView.setOnClickListener(null);
    wechatClickView = null;
    zhifubaoClickView.setOnClickListener(null);
    zhifubaoClickView = null;
    payClickView.setOnClickListener(null);
    payClickView = null;
  }
}
