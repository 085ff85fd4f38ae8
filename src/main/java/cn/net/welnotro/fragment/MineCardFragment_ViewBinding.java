/*
 * Wires MineCardFragment's fields to views in the inflated layout and sends taps on the activate
 * text view to the fragment's onClickView; unbind undoes both. The constructor must run on a view
 * tree that holds every listed id, because each required lookup throws an exception naming the
 * field when an id is missing or has the wrong type.
 */
package cn.net.welnotro.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.welnotro.R;

public class MineCardFragment_ViewBinding implements Unbinder {
  private MineCardFragment target;

  /**
   * Kept apart from target.mTxtActivite so unbind can still remove the click listener after it has
   * nulled the fragment's fields.
   */
  private View txtActivateCouponView;

  public MineCardFragment_ViewBinding(final MineCardFragment target, View source) {
    this.target = target;

    View view;
    target.mEdtCardNumber = Utils.findRequiredViewAsType(source, R.id.edt_coupon_code, "field 'mEdtCardNumber'", EditText.class);
    target.mEdtCode = Utils.findRequiredViewAsType(source, R.id.edt_activate_code, "field 'mEdtCode'", EditText.class);
    // One lookup serves both the field and the listener, so the description names both for the
    // error message.
    view = Utils.findRequiredView(source, R.id.txt_activate_coupon, "field 'mTxtActivite' and method 'onClickView'");
    target.mTxtActivite = Utils.castView(view, R.id.txt_activate_coupon, "field 'mTxtActivite'", TextView.class);
    txtActivateCouponView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a fast
    // double tap reaches onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.mRecData = Utils.findRequiredViewAsType(source, R.id.recycler_view_data, "field 'mRecData'", RecyclerView.class);
    target.mLlRecord = Utils.findRequiredViewAsType(source, R.id.ll_record, "field 'mLlRecord'", LinearLayout.class);
    target.mTxtType = Utils.findRequiredViewAsType(source, R.id.txt_type, "field 'mTxtType'", TextView.class);
  }

  @Override
  public void unbind() {
    MineCardFragment target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtCardNumber = null;
    target.mEdtCode = null;
    target.mTxtActivite = null;
    target.mRecData = null;
    target.mLlRecord = null;
    target.mTxtType = null;

    txtActivateCouponView.setOnClickListener(null);
    txtActivateCouponView = null;
  }
}
