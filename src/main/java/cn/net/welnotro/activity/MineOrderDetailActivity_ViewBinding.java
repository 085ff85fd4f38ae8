/*
 * Connects MineOrderDetailActivity's order detail layout to the activity. Four views (mTxtCancel,
 * mTxtPay, mTxtDelete and detailTv) are stored in fields and also given debouncing listeners
 * routed to onClickView. The remaining text views, the LinearLayouts and the NoScrollRecyclerView
 * are only stored. The clickable views are also kept privately, so unbind can remove their
 * listeners after nulling every activity field. Lookups run in order, and an IllegalStateException
 * from the first id missing from the layout stops construction there.
 */
package cn.net.welnotro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.welnotro.R;
import cn.net.welnotro.widget.NoScrollRecyclerView;

public class MineOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and a later unbind call sees this and throws.
   */
  private MineOrderDetailActivity target;

  /**
   * Kept only so unbind can reach this view's listener.
   */
  private View view2131231564;

  private View view2131231656;

  private View view2131231590;

  private View view2131231523;

  @UiThread
  public MineOrderDetailActivity_ViewBinding(MineOrderDetailActivity target) {
    // Requires setContentView to have run already, since the lookups search the window's decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineOrderDetailActivity_ViewBinding(final MineOrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is found once with findRequiredView, and
    // castView then checks its type. A missing id and a wrong type therefore give separate errors,
    // each naming the field.
    view = Utils.findRequiredView(source, R.id.txt_cancel, "field 'mTxtCancel' and method 'onClickView'");
    target.mTxtCancel = Utils.castView(view, R.id.txt_cancel, "field 'mTxtCancel'", TextView.class);
    view2131231564 = view;
    // mTxtCancel, mTxtPay, mTxtDelete and detailTv all call the same onClickView, which has to
    // branch on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_pay, "field 'mTxtPay' and method 'onClickView'");
    target.mTxtPay = Utils.castView(view, R.id.txt_pay, "field 'mTxtPay'", TextView.class);
    view2131231656 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_delete, "field 'mTxtDelete' and method 'onClickView'");
    target.mTxtDelete = Utils.castView(view, R.id.txt_delete, "field 'mTxtDelete'", TextView.class);
    view2131231590 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    // From here the views are display-only. A missing id throws and leaves the binding unfinished,
    // with the earlier fields already set on the activity.
    target.mTxtStatus = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'mTxtStatus'", TextView.class);
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'mTxtName'", TextView.class);
    target.mTxtPhone = Utils.findRequiredViewAsType(source, R.id.txt_phone_number, "field 'mTxtPhone'", TextView.class);
    target.mTxtAddress = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'mTxtAddress'", TextView.class);
    // The view must be a NoScrollRecyclerView, or the type check throws.
    target.mRecData = Utils.findRequiredViewAsType(source, R.id.rec_virtual_data, "field 'mRecData'", NoScrollRecyclerView.class);
    target.mTxtOrderNumber = Utils.findRequiredViewAsType(source, R.id.txt_order_number, "field 'mTxtOrderNumber'", TextView.class);
    target.mTxtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'mTxtTime'", TextView.class);
    target.mTxtMode = Utils.findRequiredViewAsType(source, R.id.txt_mode, "field 'mTxtMode'", TextView.class);
    target.mTxtSendMode = Utils.findRequiredViewAsType(source, R.id.txt_send_mode, "field 'mTxtSendMode'", TextView.class);
    target.mTxtSendTime = Utils.findRequiredViewAsType(source, R.id.txt_send_time, "field 'mTxtSendTime'", TextView.class);
    target.mTxtInvoiceType = Utils.findRequiredViewAsType(source, R.id.txt_invoice_type, "field 'mTxtInvoiceType'", TextView.class);
    target.mTxtInvoiceHead = Utils.findRequiredViewAsType(source, R.id.txt_invoice_head, "field 'mTxtInvoiceHead'", TextView.class);
    target.mTxtInvoiceContent = Utils.findRequiredViewAsType(source, R.id.txt_invoice_content, "field 'mTxtInvoiceContent'", TextView.class);
    target.mTxtTotalMoney = Utils.findRequiredViewAsType(source, R.id.txt_total_money, "field 'mTxtTotalMoney'", TextView.class);
    target.mTxtFreightMoney = Utils.findRequiredViewAsType(source, R.id.txt_freight_money, "field 'mTxtFreightMoney'", TextView.class);
    target.mTxtDiscountMoney = Utils.findRequiredViewAsType(source, R.id.txt_discount_money, "field 'mTxtDiscountMoney'", TextView.class);
    target.mTxtCouponMoney = Utils.findRequiredViewAsType(source, R.id.txt_coupon_money, "field 'mTxtCouponMoney'", TextView.class);
    target.mLlAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'mLlAddress'", LinearLayout.class);
    target.mLlInvoice = Utils.findRequiredViewAsType(source, R.id.ll_invoice, "field 'mLlInvoice'", LinearLayout.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_wuliu_time, "field 'timeTv'", TextView.class);
    target.textTv = Utils.findRequiredViewAsType(source, R.id.tv_wuliu_text, "field 'textTv'", TextView.class);
    // detailTv sits among the display-only lookups but is clickable like the first three views, so
    // it is also held in a private field for unbind.
    view = Utils.findRequiredView(source, R.id.tv_wuliu_detail, "field 'detailTv' and method 'onClickView'");
    target.detailTv = Utils.castView(view, R.id.tv_wuliu_detail, "field 'detailTv'", TextView.class);
    view2131231523 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    target.wuliuLl = Utils.findRequiredViewAsType(source, R.id.ll_wuliu, "field 'wuliuLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineOrderDetailActivity target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here. A field added to the constructor
    // needs a matching line here, or the activity keeps the old view after unbind.
    target.mTxtCancel = null;
    target.mTxtPay = null;
    target.mTxtDelete = null;
    target.mTxtStatus = null;
    target.mTxtName = null;
    target.mTxtPhone = null;
    target.mTxtAddress = null;
    target.mRecData = null;
    target.mTxtOrderNumber = null;
    target.mTxtTime = null;
    target.mTxtMode = null;
    target.mTxtSendMode = null;
    target.mTxtSendTime = null;
    target.mTxtInvoiceType = null;
    target.mTxtInvoiceHead = null;
    target.mTxtInvoiceContent = null;
    target.mTxtTotalMoney = null;
    target.mTxtFreightMoney = null;
    target.mTxtDiscountMoney = null;
    target.mTxtCouponMoney = null;
    target.mLlAddress = null;
    target.mLlInvoice = null;
    target.timeTv = null;
    target.textTv = null;
    target.detailTv = null;
    target.wuliuLl = null;

    // Removing each listener drops the anonymous class that captured the activity, so these views
    // no longer reference it.
    view2131231564.setOnClickListener(null);
    view2131231564 = null;
    view2131231656.setOnClickListener(null);
    view2131231656 = null;
    view2131231590.setOnClickListener(null);
    view2131231590 = null;
    view2131231523.setOnClickListener(null);
    view2131231523 = null;
  }
}
