/*
 * Assigns MineVipOrderFragment's only bound view, the order list, from the inflated layout and
 * throws if that id is missing or not a RecyclerView; unbind clears it and throws on a second
 * call.
 */
package cn.net.welnotro.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.welnotro.R;

public class MineVipOrderFragment_ViewBinding implements Unbinder {
  private MineVipOrderFragment target;

  public MineVipOrderFragment_ViewBinding(MineVipOrderFragment target, View source) {
    this.target = target;

    target.mRecyclerLoadingData = Utils.findRequiredViewAsType(source, R.id.recycler_view_data, "field 'mRecyclerLoadingData'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MineVipOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerLoadingData = null;
  }
}
