/*
 * Binds ShouYiActivity's total, today and yesterday earnings text views, its history layout and
 * its data list to layout views by id, and clears those fields again on unbind.
 */
package cn.net.welnotro.activity;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.welnotro.R;

public class ShouYiActivity_ViewBinding implements Unbinder {
  private ShouYiActivity target;

  /**
   * Uses the window's decor view as the root of the search, so the activity's content view must
   * already be set before this constructor runs.
   */
  public ShouYiActivity_ViewBinding(ShouYiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: a missing id or a view of the wrong type makes binding fail here, and
   * the quoted field name appears in the error message.
   */
  public ShouYiActivity_ViewBinding(ShouYiActivity target, View source) {
    this.target = target;

    target.mTxtTotal = Utils.findRequiredViewAsType(source, R.id.txt_total_shouyi, "field 'mTxtTotal'", TextView.class);
    target.mTxtToday = Utils.findRequiredViewAsType(source, R.id.txt_today_shouyi, "field 'mTxtToday'", TextView.class);
    target.mTxtYesterday = Utils.findRequiredViewAsType(source, R.id.txt_yesterday_shouyi, "field 'mTxtYesterday'", TextView.class);
    target.mLlHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'mLlHistory'", LinearLayout.class);
    target.mRecData = Utils.findRequiredViewAsType(source, R.id.recycler_data, "field 'mRecData'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // A second unbind finds target already null and throws; otherwise every bound field is nulled
    // so the activity stops holding the views.
    ShouYiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTotal = null;
    target.mTxtToday = null;
    target.mTxtYesterday = null;
    target.mLlHistory = null;
    target.mRecData = null;
  }
}
