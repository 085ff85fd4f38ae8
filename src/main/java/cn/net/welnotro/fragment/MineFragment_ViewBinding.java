/*
 * Connects MineFragment to its inflated layout. The constructor finds each view in source by id,
 * stores it in the matching fragment field, and for clickable entries installs a debounced
 * listener that forwards the tapped view to onClickView. Every view that gets a listener is also
 * kept here, so unbind can detach it later. unbind reverses the constructor, clearing the
 * fragment's fields and the listeners, and may run only once per binding.
 */
package cn.net.welnotro.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.welnotro.R;

import com.andview.refreshview.XRefreshView;
import com.facebook.drawee.view.SimpleDraweeView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. It is set to null on unbind, and that null is how a second unbind is
   * detected.
   */
  private MineFragment target;

  /**
   * Each of these holds a view that received a click listener, so unbind can remove the listener
   * even after the fragment's own fields are cleared.
   */
  private View loginView;
  private View settingView;
  private View infoView;
  private View cartView;
  private View orderView;
  private View ordersView;
  private View examView;
  private View cacheView;
  private View learnCardView;
  private View courseCardView;
  private View couponView;
  private View addressView;
  private View serviceView;

  private View shouyiView;

  private View openvipView;

  /**
   * The live entry has no field in the fragment, so this reference is the only handle kept for it.
   */
  private View liveView;

  /**
   * Must run on the main thread. Each required lookup throws if the id is missing from source or
   * the view has another type, so a mismatched layout fails here rather than later with a null
   * field.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    target.mImgUser = Utils.findRequiredViewAsType(source, R.id.img_face, "field 'mImgUser'", SimpleDraweeView.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    View view;
    // The description string is only used in the error message if the id is missing.
    view = Utils.findRequiredView(source, R.id.txt_login_out, "field 'mTxtLogin' and method 'onClickView'");
    target.mTxtLogin = Utils.castView(view, R.id.txt_login_out, "field 'mTxtLogin'", TextView.class);
    loginView = view;
    // The debouncing listener drops a click that comes before the previous one has been
    // re-enabled, so a quick double tap starts one activity instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.mTxtLoginTime = Utils.findRequiredViewAsType(source, R.id.txt_login_outtime, "field 'mTxtLoginTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_setting, "field 'mImgSetting' and method 'onClickView'");
    target.mImgSetting = Utils.castView(view, R.id.img_setting, "field 'mImgSetting'", ImageView.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_info, "field 'mRlInfo' and method 'onClickView'");
    target.mRlInfo = Utils.castView(view, R.id.rl_info, "field 'mRlInfo'", RelativeLayout.class);
    infoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // The refresh view gets no listener here; initUI hands it to the presenter instead.
    target.mXRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mXRefreshView'", XRefreshView.class);
    view = Utils.findRequiredView(source, R.id.rl_cart, "field 'mRlCart' and method 'onClickView'");
    target.mRlCart = Utils.castView(view, R.id.rl_cart, "field 'mRlCart'", RelativeLayout.class);
    cartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_order, "field 'mRlOrder' and method 'onClickView'");
    target.mRlOrder = Utils.castView(view, R.id.rl_order, "field 'mRlOrder'", RelativeLayout.class);
    orderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_orders, "field 'mRlOrders' and method 'onClickView'");
    target.mRlOrders = Utils.castView(view, R.id.rl_orders, "field 'mRlOrders'", RelativeLayout.class);
    ordersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_exam, "field 'mRlExam' and method 'onClickView'");
    target.mRlExam = Utils.castView(view, R.id.rl_exam, "field 'mRlExam'", RelativeLayout.class);
    examView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cache, "field 'mRlCache' and method 'onClickView'");
    target.mRlCache = Utils.castView(view, R.id.rl_cache, "field 'mRlCache'", RelativeLayout.class);
    cacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_learn_card, "field 'mRlLearnCard' and method 'onClickView'");
    target.mRlLearnCard = Utils.castView(view, R.id.rl_learn_card, "field 'mRlLearnCard'", RelativeLayout.class);
    learnCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_class_card, "field 'mRlCourseCard' and method 'onClickView'");
    target.mRlCourseCard = Utils.castView(view, R.id.rl_class_card, "field 'mRlCourseCard'", RelativeLayout.class);
    courseCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_coupon, "field 'mRlCoupon' and method 'onClickView'");
    target.mRlCoupon = Utils.castView(view, R.id.rl_coupon, "field 'mRlCoupon'", RelativeLayout.class);
    couponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_address, "field 'mRlAddress' and method 'onClickView'");
    target.mRlAddress = Utils.castView(view, R.id.rl_address, "field 'mRlAddress'", RelativeLayout.class);
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // The service row routes to the call path in onClickView, which may start a permission
    // request.
    view = Utils.findRequiredView(source, R.id.rl_service, "field 'mRlService' and method 'onClickView'");
    target.mRlService = Utils.castView(view, R.id.rl_service, "field 'mRlService'", RelativeLayout.class);
    serviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // The badge texts are only looked up. Their visibility is set later by setCartNum and
    // setCouponNum.
    target.mTxtCartNum = Utils.findRequiredViewAsType(source, R.id.txt_cart_number, "field 'mTxtCartNum'", TextView.class);
    target.mTxtCouponNum = Utils.findRequiredViewAsType(source, R.id.txt_coupon_number, "field 'mTxtCouponNum'", TextView.class);
    // The field name says text, but the view is cast as a RelativeLayout; the cast follows the
    // type declared on the field.
    view = Utils.findRequiredView(source, R.id.rl_shouyi, "field 'mTxtShouyi' and method 'onClickView'");
    target.mTxtShouyi = Utils.castView(view, R.id.rl_shouyi, "field 'mTxtShouyi'", RelativeLayout.class);
    shouyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.textTv = Utils.findRequiredViewAsType(source, R.id.tv_login_text, "field 'textTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_openvip, "field 'openvipRl' and method 'onClickView'");
    target.openvipRl = Utils.castView(view, R.id.rl_openvip, "field 'openvipRl'", RelativeLayout.class);
    openvipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // Looked up for its click only. Nothing is assigned on the fragment, and the message names
    // just the method.
    view = Utils.findRequiredView(source, R.id.rl_live, "method 'onClickView'");
    liveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  /**
   * Subclasses overriding this must call it. Calling it twice throws, because target is already
   * null.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later call fails at the check above.
    this.target = null;

    // Sets to null every field the constructor assigned, so the fragment holds no views from the
    // released layout.
    target.mImgUser = null;
    target.mTxtTitle = null;
    target.mTxtLogin = null;
    target.mTxtLoginTime = null;
    target.mImgSetting = null;
    target.mRlInfo = null;
    target.mXRefreshView = null;
    target.mRlCart = null;
    target.mRlOrder = null;
    target.mRlOrders = null;
    target.mRlExam = null;
    target.mRlCache = null;
    target.mRlLearnCard = null;
    target.mRlCourseCard = null;
    target.mRlCoupon = null;
    target.mRlAddress = null;
    target.mRlService = null;
    target.mTxtCartNum = null;
    target.mTxtCouponNum = null;
    target.mTxtShouyi = null;
    target.textTv = null;
    target.openvipRl = null;

    // Each stored view loses its listener before its reference is dropped. Otherwise a surviving
    // view would keep calling onClickView on a fragment whose fields are null.
    loginView.setOnClickListener(null);
    loginView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    infoView.setOnClickListener(null);
    infoView = null;
    cartView.setOnClickListener(null);
    cartView = null;
    orderView.setOnClickListener(null);
    orderView = null;
    ordersView.setOnClickListener(null);
    ordersView = null;
    examView.setOnClickListener(null);
    examView = null;
    cacheView.setOnClickListener(null);
    cacheView = null;
    learnCardView.setOnClickListener(null);
    learnCardView = null;
    courseCardView.setOnClickListener(null);
    courseCardView = null;
    couponView.setOnClickListener(null);
    couponView = null;
    addressView.setOnClickListener(null);
    addressView = null;
    serviceView.setOnClickListener(null);
    serviceView = null;
    shouyiView.setOnClickListener(null);
    shouyiView = null;
    openvipView.setOnClickListener(null);
    openvipView = null;
    // The live entry is cleared here like the rest, even though it never had a fragment field.
    liveView.setOnClickListener(null);
    liveView = null;
  }
}
