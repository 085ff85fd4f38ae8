/*
 * Binds the order confirmation screen's views to fields of OrderConfirmActivity and routes seven
 * clickable views to its single onClickView handler. The constructor looks up every view under a
 * root view, casts it and writes it into the activity. For clickable views it also keeps the view
 * in a field of its own and attaches a debounced listener. unbind() must be called at most once:
 * it clears the activity's fields and detaches those listeners. Any required view that is missing
 * from the layout, or has the wrong type, makes construction throw.
 */
package cn.net.welnotro.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.welnotro.R;
import cn.net.welnotro.widget.NoScrollRecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Implements Butterknife's Unbinder, so callers hold this object only to call unbind() when the
 * activity's views go away.
 */
public class OrderConfirmActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind() sets it to null; unbind() checks that null to detect a
   * second call.
   */
  private OrderConfirmActivity target;

  /**
   * Each clickable view is kept here as well as in the activity, so unbind() can remove its
   * listener even after the activity's field has been nulled.
   */
  private View addressClickView;
  private View invoiceClickView;
  private View couponClickView;
  private View submitClickView;
  private View orderVipClickView;
  private View orderYhqClickView;
  private View tishiClickView;

  public OrderConfirmActivity_ViewBinding(OrderConfirmActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set when this constructor runs; otherwise the first required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public OrderConfirmActivity_ViewBinding(final OrderConfirmActivity target, View source) {
    this.target = target;

    View view;
    // Butterknife's findRequiredViewAsType throws IllegalStateException when the id is absent or
    // the view is not of the given class. The quoted string appears only in that exception
    // message.
    target.namePTv = Utils.findRequiredViewAsType(source, R.id.txt_select_name, "field 'namePTv'", TextView.class);
    // The lookup and the cast are separate steps here because the same untyped view is needed
    // three times: for the typed field, for the listener field and for setOnClickListener.
    view = Utils.findRequiredView(source, R.id.rl_address, "field 'mRlAddress' and method 'onClickView'");
    target.mRlAddress = Utils.castView(view, R.id.rl_address, "field 'mRlAddress'", LinearLayout.class);
    addressClickView = view;
    // The listener captures the final target parameter, not this.target, so it would keep calling
    // the activity if unbind() did not detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view calls the same onClickView, so the activity must tell them apart by
        // v.getId().
        target.onClickView(v);
      }
    });
    target.mTxtAddress = Utils.findRequiredViewAsType(source, R.id.txt_select_address, "field 'mTxtAddress'", TextView.class);
    target.mLlVirtual = Utils.findRequiredViewAsType(source, R.id.ll_virtual, "field 'mLlVirtual'", LinearLayout.class);
    target.mRecVirtual = Utils.findRequiredViewAsType(source, R.id.rec_virtual_data, "field 'mRecVirtual'", NoScrollRecyclerView.class);
    target.mLlEntity = Utils.findRequiredViewAsType(source, R.id.ll_entity, "field 'mLlEntity'", LinearLayout.class);
    target.mRecEntity = Utils.findRequiredViewAsType(source, R.id.rec_entity_data, "field 'mRecEntity'", NoScrollRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_invoice, "field 'mRlInvoice' and method 'onClickView'");
    target.mRlInvoice = Utils.castView(view, R.id.rl_invoice, "field 'mRlInvoice'", RelativeLayout.class);
    invoiceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.mTxtInvoice = Utils.findRequiredViewAsType(source, R.id.txt_invoice, "field 'mTxtInvoice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_coupon, "field 'mRlCoupon' and method 'onClickView'");
    target.mRlCoupon = Utils.castView(view, R.id.rl_coupon, "field 'mRlCoupon'", RelativeLayout.class);
    couponClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // mRlCoupons and mRldiscount are looked up but get no listener, unlike mRlCoupon above; clicks
    // on them do not reach onClickView.
    target.mRlCoupons = Utils.findRequiredViewAsType(source, R.id.rl_coupon_money, "field 'mRlCoupons'", RelativeLayout.class);
    target.mRldiscount = Utils.findRequiredViewAsType(source, R.id.rl_discount_money, "field 'mRldiscount'", RelativeLayout.class);
    target.mTxtCoupon = Utils.findRequiredViewAsType(source, R.id.txt_coupon, "field 'mTxtCoupon'", TextView.class);
    target.mTxtTotalMoney = Utils.findRequiredViewAsType(source, R.id.txt_total_money, "field 'mTxtTotalMoney'", TextView.class);
    target.mTxtFreightMoney = Utils.findRequiredViewAsType(source, R.id.txt_freight_money, "field 'mTxtFreightMoney'", TextView.class);
    target.mTxtDiscountMoney = Utils.findRequiredViewAsType(source, R.id.txt_discount_money, "field 'mTxtDiscountMoney'", TextView.class);
    target.mTxtCouponMoney = Utils.findRequiredViewAsType(source, R.id.txt_coupon_money, "field 'mTxtCouponMoney'", TextView.class);
    target.mTxtTotal = Utils.findRequiredViewAsType(source, R.id.txt_total, "field 'mTxtTotal'", TextView.class);
    target.mRlFreight = Utils.findRequiredViewAsType(source, R.id.rl_freight_money, "field 'mRlFreight'", RelativeLayout.class);
    target.mTxtAmount = Utils.findRequiredViewAsType(source, R.id.txt_amount, "field 'mTxtAmount'", TextView.class);
    target.mCheckBoxAmount = Utils.findRequiredViewAsType(source, R.id.checkbox_amount, "field 'mCheckBoxAmount'", CheckBox.class);
    target.mRlAmount = Utils.findRequiredViewAsType(source, R.id.rl_amount, "field 'mRlAmount'", RelativeLayout.class);
    target.freMTv = Utils.findRequiredViewAsType(source, R.id.tv_freight_money, "field 'freMTv'", TextView.class);
    target.vipRl = Utils.findRequiredViewAsType(source, R.id.rl_discount_vip, "field 'vipRl'", RelativeLayout.class);
    // The submit view is debounced like the others. Butterknife's DebouncingOnClickListener drops
    // a second click that arrives before its re-enable is posted to the main thread, so a fast
    // double tap calls onClickView once.
    view = Utils.findRequiredView(source, R.id.txt_submit_order, "field 'orderTv' and method 'onClickView'");
    target.orderTv = Utils.castView(view, R.id.txt_submit_order, "field 'orderTv'", TextView.class);
    submitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // Image views can also be click targets; this one and orderYhqIv below share onClickView with
    // the layout rows.
    view = Utils.findRequiredView(source, R.id.iv_ordervip, "field 'orderVipIv' and method 'onClickView'");
    target.orderVipIv = Utils.castView(view, R.id.iv_ordervip, "field 'orderVipIv'", ImageView.class);
    orderVipClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_orderyhq, "field 'orderYhqIv' and method 'onClickView'");
    target.orderYhqIv = Utils.castView(view, R.id.iv_orderyhq, "field 'orderYhqIv'", ImageView.class);
    orderYhqClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.yhfsRl = Utils.findRequiredViewAsType(source, R.id.rl_yhfs, "field 'yhfsRl'", RelativeLayout.class);
    // tishiRl is both a field and a click source, so it is kept in tishiClickView as well.
    view = Utils.findRequiredView(source, R.id.rl_tishi, "field 'tishiRl' and method 'onClickView'");
    target.tishiRl = Utils.castView(view, R.id.rl_tishi, "field 'tishiRl'", RelativeLayout.class);
    tishiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // The remaining lookups fill plain display fields with no listeners; each is still required,
    // so each id must exist in the layout.
    target.itemRl = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'itemRl'", RelativeLayout.class);
    target.jvipTv = Utils.findRequiredViewAsType(source, R.id.txt_discount_vip, "field 'jvipTv'", TextView.class);
    target.urlIv = Utils.findRequiredViewAsType(source, R.id.img_goods_url, "field 'urlIv'", SimpleDraweeView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.txt_goods_name, "field 'nameTv'", TextView.class);
    target.numberTv = Utils.findRequiredViewAsType(source, R.id.txt_goods_number, "field 'numberTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.txt_goods_price, "field 'priceTv'", TextView.class);
    target.zhekouLl = Utils.findRequiredViewAsType(source, R.id.ll_zhekou, "field 'zhekouLl'", LinearLayout.class);
    target.zhekouTv = Utils.findRequiredViewAsType(source, R.id.tv_zhekou, "field 'zhekouTv'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderConfirmActivity target = this.target;
    // A second unbind() finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later call fails fast at the check above.
    this.target = null;

    // Nulling every field stops the activity from holding references to views that belong to a
    // layout that has gone away.
    target.namePTv = null;
    target.mRlAddress = null;
    target.mTxtAddress = null;
    target.mLlVirtual = null;
    target.mRecVirtual = null;
    target.mLlEntity = null;
    target.mRecEntity = null;
    target.mRlInvoice = null;
    target.mTxtInvoice = null;
    target.mRlCoupon = null;
    target.mRlCoupons = null;
    target.mRldiscount = null;
    target.mTxtCoupon = null;
    target.mTxtTotalMoney = null;
    target.mTxtFreightMoney = null;
    target.mTxtDiscountMoney = null;
    target.mTxtCouponMoney = null;
    target.mTxtTotal = null;
    target.mRlFreight = null;
    target.mTxtAmount = null;
    target.mCheckBoxAmount = null;
    target.mRlAmount = null;
    target.freMTv = null;
    target.vipRl = null;
    target.orderTv = null;
    target.orderVipIv = null;
    target.orderYhqIv = null;
    target.yhfsRl = null;
    target.tishiRl = null;
    target.itemRl = null;
    target.jvipTv = null;
    target.urlIv = null;
    target.nameTv = null;
    target.numberTv = null;
    target.priceTv = null;
    target.zhekouLl = null;
    target.zhekouTv = null;

    // Removing each listener breaks the link from view to listener to activity. Each click field
    // is then nulled, so the binding keeps no view after unbind().
    addressClickView.setOnClickListener(null);
    addressClickView = null;
    invoiceClickView.setOnClickListener(null);
    invoiceClickView = null;
    couponClickView.setOnClickListener(null);
    couponClickView = null;
    submitClickView.setOnClickListener(null);
    submitClickView = null;
    orderVipClickView.setOnClickListener(null);
    orderVipClickView = null;
    orderYhqClickView.setOnClickListener(null);
    orderYhqClickView = null;
    tishiClickView.setOnClickListener(null);
    tishiClickView = null;
  }
}
