/*
 * Binds the views of the MineCourseActivity layout into its fields and wires one click handler,
 * then undoes both on unbind. The constructors look up each view by id under the given root and
 * fail on any missing or wrongly typed view. unbind clears the fields and the listener, and it may
 * be called only once.
 */
package cn.net.welnotro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.welnotro.R;

public class MineCourseActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null to mark the binding as cleared.
   */
  private MineCourseActivity target;

  /**
   * Kept so that unbind can remove the click listener from the coupon activation view after the
   * activity reference has been dropped.
   */
  private View txtActivateCouponView;

  @UiThread
  public MineCourseActivity_ViewBinding(MineCourseActivity target) {
    // Uses the window's decor view as the search root, so the activity must already have its
    // content view set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineCourseActivity_ViewBinding(final MineCourseActivity target, View source) {
    this.target = target;

    View view;
    target.mEdtCardNumber = Utils.findRequiredViewAsType(source, R.id.edt_coupon_code, "field 'mEdtCardNumber'", EditText.class);
    target.mEdtCode = Utils.findRequiredViewAsType(source, R.id.edt_activate_code, "field 'mEdtCode'", EditText.class);
    // Looked up as a plain View first, because the same view fills mTxtActivite and also receives
    // the click listener.
    view = Utils.findRequiredView(source, R.id.txt_activate_coupon, "field 'mTxtActivite' and method 'onClickView'");
    target.mTxtActivite = Utils.castView(view, R.id.txt_activate_coupon, "field 'mTxtActivite'", TextView.class);
    txtActivateCouponView = view;
    // Clicks reach onClickView through Butter Knife's debouncing listener, which ignores further
    // clicks until the next frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
    target.mRecData = Utils.findRequiredViewAsType(source, R.id.recycler_view_data, "field 'mRecData'", RecyclerView.class);
    target.mLlRecord = Utils.findRequiredViewAsType(source, R.id.ll_record, "field 'mLlRecord'", LinearLayout.class);
    target.mTxtType = Utils.findRequiredViewAsType(source, R.id.txt_type, "field 'mTxtType'", TextView.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineCourseActivity target = this.target;
    // A second unbind finds target null and throws, so each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtCardNumber = null;
    target.mEdtCode = null;
    target.mTxtActivite = null;
    target.mRecData = null;
    target.mLlRecord = null;
    target.mTxtType = null;
    target.mTxtTitle = null;

    txtActivateCouponView.setOnClickListener(null);
    txtActivateCouponView = null;
  }
}
