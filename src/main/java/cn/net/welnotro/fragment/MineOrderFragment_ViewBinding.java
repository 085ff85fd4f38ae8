/*
 * Assigns MineOrderFragment's list and refresh view from the inflated layout, throwing an
 * exception when either id is missing or has the wrong type. unbind nulls both fields and throws
 * if it is called a second time.
 */
package cn.net.welnotro.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.welnotro.R;

import com.andview.refreshview.XRefreshView;

public class MineOrderFragment_ViewBinding implements Unbinder {
  private MineOrderFragment target;

  public MineOrderFragment_ViewBinding(MineOrderFragment target, View source) {
    this.target = target;

    target.mRecyclerLoadingData = Utils.findRequiredViewAsType(source, R.id.recycler_view_data, "field 'mRecyclerLoadingData'", RecyclerView.class);
    target.mXRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mXRefreshView'", XRefreshView.class);
  }

  @Override
  public void unbind() {
    MineOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeat call fail the check above.
    this.target = null;

    target.mRecyclerLoadingData = null;
    target.mXRefreshView = null;
  }
}
