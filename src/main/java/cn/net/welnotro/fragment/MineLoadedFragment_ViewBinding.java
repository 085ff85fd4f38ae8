/*
 * Assigns MineLoadedFragment's list and its two storage labels from the inflated layout, throwing
 * if any id is missing or the view has the wrong type, and clears those fields again in unbind.
 * unbind may run only once; a second call throws because target has already been set to null.
 */
package cn.net.welnotro.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.welnotro.R;

public class MineLoadedFragment_ViewBinding implements Unbinder {
  private MineLoadedFragment target;

  public MineLoadedFragment_ViewBinding(MineLoadedFragment target, View source) {
    this.target = target;

    target.mRecyclerLoadedData = Utils.findRequiredViewAsType(source, R.id.recycler_view_data, "field 'mRecyclerLoadedData'", RecyclerView.class);
    target.mTxtAvailable = Utils.findRequiredViewAsType(source, R.id.txt_available, "field 'mTxtAvailable'", TextView.class);
    target.mTxtUsed = Utils.findRequiredViewAsType(source, R.id.txt_used, "field 'mTxtUsed'", TextView.class);
  }

  @Override
  public void unbind() {
    MineLoadedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerLoadedData = null;
    target.mTxtAvailable = null;
    target.mTxtUsed = null;
  }
}
