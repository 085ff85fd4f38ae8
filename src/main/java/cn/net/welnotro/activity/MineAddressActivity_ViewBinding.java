/*
 * Binds a MineAddressActivity's list and add-address button. The button gets a debouncing click
 * listener that calls onClickView. unbind clears both fields and the listener, and it throws if
 * run twice.
 */
package cn.net.welnotro.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.welnotro.R;

public class MineAddressActivity_ViewBinding implements Unbinder {
  private MineAddressActivity target;

  /**
   * Held so unbind can remove the listener after the activity's field is cleared.
   */
  private View viewAddAddress;

  /**
   * Searches from the decor view, so the activity's content must already be set.
   */
  public MineAddressActivity_ViewBinding(MineAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MineAddressActivity_ViewBinding(final MineAddressActivity target, View source) {
    this.target = target;

    View view;
    target.mRecData = Utils.findRequiredViewAsType(source, R.id.rec_data, "field 'mRecData'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.txt_add_address, "field 'mTxtAddAddress' and method 'onClickView'");
    target.mTxtAddAddress = Utils.castView(view, R.id.txt_add_address, "field 'mTxtAddAddress'", TextView.class);
    viewAddAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    MineAddressActivity target = this.target;
    // target is nulled first, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecData = null;
    target.mTxtAddAddress = null;

    viewAddAddress.setOnClickListener(null);
    viewAddAddress = null;
  }
}
