/*
 * Attaches MineCartActivity's views by id: the select-all box, the statistics row with its three
 * amount labels, the cart list, and the checkout button. Clicks on that button go to onClickView
 * through a debouncing listener. unbind nulls every bound field and removes that click listener,
 * and it fails if called a second time.
 */
package cn.net.welnotro.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.welnotro.R;

public class MineCartActivity_ViewBinding implements Unbinder {
  private MineCartActivity target;

  private View view2131297436;

  public MineCartActivity_ViewBinding(MineCartActivity target) {
    // With no source given, views are found under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MineCartActivity_ViewBinding(final MineCartActivity target, View source) {
    this.target = target;

    View view;
    target.mCheckAll = Utils.findRequiredViewAsType(source, R.id.checkbox_select, "field 'mCheckAll'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.txt_close_account, "field 'mTxtCloseAccount' and method 'onClickView'");
    target.mTxtCloseAccount = Utils.castView(view, R.id.txt_close_account, "field 'mTxtCloseAccount'", TextView.class);
    // Kept only so that unbind can detach the click listener.
    view2131297436 = view;
    // Debouncing suppresses rapid repeat clicks, so a quick double tap does not start checkout or
    // delete twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.mLlStatistic = Utils.findRequiredViewAsType(source, R.id.ll_statistic, "field 'mLlStatistic'", LinearLayout.class);
    target.mTxtTotal = Utils.findRequiredViewAsType(source, R.id.txt_total, "field 'mTxtTotal'", TextView.class);
    target.mTxtRental = Utils.findRequiredViewAsType(source, R.id.txt_rental, "field 'mTxtRental'", TextView.class);
    target.mTxtDiscount = Utils.findRequiredViewAsType(source, R.id.txt_discount, "field 'mTxtDiscount'", TextView.class);
    target.mRecData = Utils.findRequiredViewAsType(source, R.id.rec_data, "field 'mRecData'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MineCartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckAll = null;
    target.mTxtCloseAccount = null;
    target.mLlStatistic = null;
    target.mTxtTotal = null;
    target.mTxtRental = null;
    target.mTxtDiscount = null;
    target.mRecData = null;

    view2131297436.setOnClickListener(null);
    view2131297436 = null;
  }
}
