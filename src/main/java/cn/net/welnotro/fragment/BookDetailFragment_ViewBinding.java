/*
 * Connects a BookDetailFragment to the views of its already inflated layout and later disconnects
 * it. The constructor looks up each required view by resource id, stores it in a field on the
 * fragment, and gives some views a click listener. Every listener forwards to the same
 * target.onViewClick(View), so that handler must tell the clicks apart by the view it receives.
 * unbind() reverses this: it nulls the fragment's fields, detaches each stored listener, and can
 * run only once per binding.
 */
package cn.net.welnotro.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.welnotro.R;
import cn.net.welnotro.util.zdyview.NoScrollRecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

public class BookDetailFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind() sets it to null, and a second unbind() call uses that null to
   * detect the repeat.
   */
  private BookDetailFragment target;

  /**
   * These fields keep each click-bound view so that unbind() can remove its listener, because for
   * tv_vip no fragment field holds the view.
   */
  private View mLikeNumberClickView;
  private View mSelectedClickView;
  private View mAddClickView;
  private View mMinusClickView;
  private View mCouponClickView;
  private View mPromotionClickView;
  private View mCustomerServerClickView;
  private View mShopCartClickView;
  private View mAddCartClickView;
  private View mAddCartsClickView;
  private View mBuyNowClickView;
  private View mBuyNowsClickView;
  private View mShareMoneyClickView;
  private View mVipClickView;

  /**
   * Must run on the UI thread after the layout is inflated. A missing id, or a view of the wrong
   * class, makes the ButterKnife lookup throw at this point rather than later in the fragment.
   */
  @UiThread
  public BookDetailFragment_ViewBinding(final BookDetailFragment target, View source) {
    this.target = target;

    // Reused scratch variable: each click-bound view is found once, cast into the fragment field,
    // stored, and then given its listener.
    View view;
    target.mImgVideo = Utils.findRequiredViewAsType(source, R.id.img_video, "field 'mImgVideo'", SimpleDraweeView.class);
    target.mTxtPrice = Utils.findRequiredViewAsType(source, R.id.txt_course_price, "field 'mTxtPrice'", TextView.class);
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'mTxtName'", TextView.class);
    target.mTxtBuyNumber = Utils.findRequiredViewAsType(source, R.id.txt_buy_number, "field 'mTxtBuyNumber'", TextView.class);
    // The description string names both the field and the method, so a failed lookup says what
    // needed the view.
    view = Utils.findRequiredView(source, R.id.txt_like_number, "field 'mTxtLikeNumber' and method 'onViewClick'");
    target.mTxtLikeNumber = Utils.castView(view, R.id.txt_like_number, "field 'mTxtLikeNumber'", TextView.class);
    // The stored reference is the same object as target.mTxtLikeNumber, but it survives the
    // nulling of the fragment fields in unbind() long enough for its listener to be cleared.
    mLikeNumberClickView = view;
    // DebouncingOnClickListener suppresses a second click that arrives in quick succession, and it
    // does this across all of ButterKnife's debounced views, which guards against double submits
    // such as two add-to-cart or buy taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The view's id is the only way onViewClick can tell this click from the other thirteen
        // sources that share the handler.
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_selected, "field 'mRlSelected' and method 'onViewClick'");
    target.mRlSelected = Utils.castView(view, R.id.rl_selected, "field 'mRlSelected'", RelativeLayout.class);
    mSelectedClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_add, "field 'mTxtAdd' and method 'onViewClick'");
    target.mTxtAdd = Utils.castView(view, R.id.txt_add, "field 'mTxtAdd'", TextView.class);
    mAddClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Views with no click handling only need a typed lookup, so they skip the separate find and
    // cast steps.
    target.mTxtNumber = Utils.findRequiredViewAsType(source, R.id.txt_number, "field 'mTxtNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_minus, "field 'mTxtMinus' and method 'onViewClick'");
    target.mTxtMinus = Utils.castView(view, R.id.txt_minus, "field 'mTxtMinus'", TextView.class);
    mMinusClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_coupon, "field 'mRlCoupon' and method 'onViewClick'");
    target.mRlCoupon = Utils.castView(view, R.id.rl_coupon, "field 'mRlCoupon'", RelativeLayout.class);
    mCouponClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The coupon, book-or-course and promotion lists use NoScrollRecyclerView, a class from this
    // app; the lookup checks that the inflated view really is that class.
    target.mRecCoupon = Utils.findRequiredViewAsType(source, R.id.rec_coupon, "field 'mRecCoupon'", NoScrollRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_promotion, "field 'mRlPromotion' and method 'onViewClick'");
    target.mRlPromotion = Utils.castView(view, R.id.rl_promotion, "field 'mRlPromotion'", RelativeLayout.class);
    mPromotionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mTxtPromotionAct = Utils.findRequiredViewAsType(source, R.id.txt_promotion_activity, "field 'mTxtPromotionAct'", TextView.class);
    target.mRgBookCourse = Utils.findRequiredViewAsType(source, R.id.rg_course_book, "field 'mRgBookCourse'", RadioGroup.class);
    target.mRbBook = Utils.findRequiredViewAsType(source, R.id.rb_book, "field 'mRbBook'", RadioButton.class);
    target.mRbCourse = Utils.findRequiredViewAsType(source, R.id.rb_course, "field 'mRbCourse'", RadioButton.class);
    target.mRecBookCourse = Utils.findRequiredViewAsType(source, R.id.rec_book_course, "field 'mRecBookCourse'", NoScrollRecyclerView.class);
    // The WebView is only stored here; loading content into it is left to the fragment.
    target.mWebImg = Utils.findRequiredViewAsType(source, R.id.webView_img, "field 'mWebImg'", WebView.class);
    view = Utils.findRequiredView(source, R.id.txt_customer_server, "field 'mTxtCustomerServer' and method 'onViewClick'");
    target.mTxtCustomerServer = Utils.castView(view, R.id.txt_customer_server, "field 'mTxtCustomerServer'", TextView.class);
    mCustomerServerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_shop_cart, "field 'mTxtShopCart' and method 'onViewClick'");
    target.mTxtShopCart = Utils.castView(view, R.id.txt_shop_cart, "field 'mTxtShopCart'", TextView.class);
    mShopCartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_add_cart, "field 'mTxtAddCart' and method 'onViewClick'");
    target.mTxtAddCart = Utils.castView(view, R.id.txt_add_cart, "field 'mTxtAddCart'", TextView.class);
    mAddCartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_add_carts, "field 'mTxtAddCarts' and method 'onViewClick'");
    target.mTxtAddCarts = Utils.castView(view, R.id.txt_add_carts, "field 'mTxtAddCarts'", TextView.class);
    mAddCartsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The txt_buy_now and txt_buy_nows pair, like txt_add_cart and txt_add_carts, are separate
    // ids, each bound to its own field and listener, and all reach the same onViewClick.
    view = Utils.findRequiredView(source, R.id.txt_buy_now, "field 'mTxtBuyNow' and method 'onViewClick'");
    target.mTxtBuyNow = Utils.castView(view, R.id.txt_buy_now, "field 'mTxtBuyNow'", TextView.class);
    mBuyNowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_buy_nows, "field 'mTxtBuyNows' and method 'onViewClick'");
    target.mTxtBuyNows = Utils.castView(view, R.id.txt_buy_nows, "field 'mTxtBuyNows'", TextView.class);
    mBuyNowsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mLlCoupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'mLlCoupon'", LinearLayout.class);
    target.mLlPromotion = Utils.findRequiredViewAsType(source, R.id.ll_promotion, "field 'mLlPromotion'", LinearLayout.class);
    target.mTxtCartNumber = Utils.findRequiredViewAsType(source, R.id.txt_loaded_number, "field 'mTxtCartNumber'", TextView.class);
    target.mTxtShareRemind = Utils.findRequiredViewAsType(source, R.id.txt_share_remind, "field 'mTxtShareRemind'", TextView.class);
    target.mLlShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'mLlShare'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_share_money, "field 'mTxtShareMoney' and method 'onViewClick'");
    target.mTxtShareMoney = Utils.castView(view, R.id.txt_share_money, "field 'mTxtShareMoney'", TextView.class);
    mShareMoneyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mTxtShareDate = Utils.findRequiredViewAsType(source, R.id.txt_share_date, "field 'mTxtShareDate'", TextView.class);
    target.bookMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_book_money, "field 'bookMoneyTv'", TextView.class);
    target.vipBookRl = Utils.findRequiredViewAsType(source, R.id.rl_book_vip, "field 'vipBookRl'", RelativeLayout.class);
    target.vipMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_vip_money, "field 'vipMoneyTv'", TextView.class);
    target.vipMoneyLl = Utils.findRequiredViewAsType(source, R.id.ll_vipmoney, "field 'vipMoneyLl'", LinearLayout.class);
    target.vipdingjiaTv = Utils.findRequiredViewAsType(source, R.id.tv_vipdingjia, "field 'vipdingjiaTv'", TextView.class);
    target.vipdingjiaLl = Utils.findRequiredViewAsType(source, R.id.ll_vipdingjia, "field 'vipdingjiaLl'", LinearLayout.class);
    target.anniu1Ll = Utils.findRequiredViewAsType(source, R.id.ll_book_anniu1, "field 'anniu1Ll'", LinearLayout.class);
    target.anniu2Ll = Utils.findRequiredViewAsType(source, R.id.ll_book_anniu2, "field 'anniu2Ll'", LinearLayout.class);
    target.jvIv = Utils.findRequiredViewAsType(source, R.id.iv_book_jv, "field 'jvIv'", ImageView.class);
    target.kucunTv = Utils.findRequiredViewAsType(source, R.id.txt_like_kucun, "field 'kucunTv'", TextView.class);
    // tv_vip is bound for its click only, so the fragment has no field for it and mVipClickView is
    // the only reference kept.
    view = Utils.findRequiredView(source, R.id.tv_vip, "method 'onViewClick'");
    mVipClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookDetailFragment target = this.target;
    // Calling unbind twice is treated as a lifecycle error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind() call fail fast, even if a step below throws.
    this.target = null;

    // Nulling the fragment's view fields lets the old view hierarchy be garbage collected while
    // the fragment itself lives on. The fragment must not touch these fields after unbinding.
    target.mImgVideo = null;
    target.mTxtPrice = null;
    target.mTxtName = null;
    target.mTxtBuyNumber = null;
    target.mTxtLikeNumber = null;
    target.mRlSelected = null;
    target.mTxtAdd = null;
    target.mTxtNumber = null;
    target.mTxtMinus = null;
    target.mRlCoupon = null;
    target.mRecCoupon = null;
    target.mRlPromotion = null;
    target.mTxtPromotionAct = null;
    target.mRgBookCourse = null;
    target.mRbBook = null;
    target.mRbCourse = null;
    target.mRecBookCourse = null;
    target.mWebImg = null;
    target.mTxtCustomerServer = null;
    target.mTxtShopCart = null;
    target.mTxtAddCart = null;
    target.mTxtAddCarts = null;
    target.mTxtBuyNow = null;
    target.mTxtBuyNows = null;
    target.mLlCoupon = null;
    target.mLlPromotion = null;
    target.mTxtCartNumber = null;
    target.mTxtShareRemind = null;
    target.mLlShare = null;
    target.mTxtShareMoney = null;
    target.mTxtShareDate = null;
    target.bookMoneyTv = null;
    target.vipBookRl = null;
    target.vipMoneyTv = null;
    target.vipMoneyLl = null;
    target.vipdingjiaTv = null;
    target.vipdingjiaLl = null;
    target.anniu1Ll = null;
    target.anniu2Ll = null;
    target.jvIv = null;
    target.kucunTv = null;

    // Removing each listener drops the anonymous class's captured reference to target. Without
    // this, a view that outlives the binding could still call onViewClick on an unbound fragment.
    mLikeNumberClickView.setOnClickListener(null);
    mLikeNumberClickView = null;
    mSelectedClickView.setOnClickListener(null);
    mSelectedClickView = null;
    mAddClickView.setOnClickListener(null);
    mAddClickView = null;
    mMinusClickView.setOnClickListener(null);
    mMinusClickView = null;
    mCouponClickView.setOnClickListener(null);
    mCouponClickView = null;
    mPromotionClickView.setOnClickListener(null);
    mPromotionClickView = null;
    mCustomerServerClickView.setOnClickListener(null);
    mCustomerServerClickView = null;
    mShopCartClickView.setOnClickListener(null);
    mShopCartClickView = null;
    mAddCartClickView.setOnClickListener(null);
    mAddCartClickView = null;
    mAddCartsClickView.setOnClickListener(null);
    mAddCartsClickView = null;
    mBuyNowClickView.setOnClickListener(null);
    mBuyNowClickView = null;
    mBuyNowsClickView.setOnClickListener(null);
    mBuyNowsClickView = null;
    mShareMoneyClickView.setOnClickListener(null);
    mShareMoneyClickView = null;
    mVipClickView.setOnClickListener(null);
    mVipClickView = null;
  }
}
