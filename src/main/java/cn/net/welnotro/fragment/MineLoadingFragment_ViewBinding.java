/*
 * Assigns MineLoadingFragment's download list and its two storage labels from the inflated layout,
 * throwing if an id is missing or the view has another type; unbind nulls those fields and throws
 * if called a second time, since target is cleared on the first.
 */
package cn.net.welnotro.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.welnotro.R;

public class MineLoadingFragment_ViewBinding implements Unbinder {
  private MineLoadingFragment target;

  public MineLoadingFragment_ViewBinding(MineLoadingFragment target, View source) {
    this.target = target;

    target.mRecyclerLoadingData = Utils.findRequiredViewAsType(source, R.id.recycler_view_data, "field 'mRecyclerLoadingData'", RecyclerView.class);
    target.mTxtAvailable = Utils.findRequiredViewAsType(source, R.id.txt_available, "field 'mTxtAvailable'", TextView.class);
    target.mTxtUsed = Utils.findRequiredViewAsType(source, R.id.txt_used, "field 'mTxtUsed'", TextView.class);
  }

  @Override
  public void unbind() {
    MineLoadingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerLoadingData = null;
    target.mTxtAvailable = null;
    target.mTxtUsed = null;
  }
}
