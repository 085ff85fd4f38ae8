/*
 * Binds LearnFrgFragment's refresh view, list, two TextViews and two plain Views on construction
 * and sets all six back to null in unbind; no click handlers are attached.
 */
package cn.net.welnotro.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.welnotro.R;

import com.andview.refreshview.XRefreshView;

public class LearnFrgFragment_ViewBinding implements Unbinder {
  private LearnFrgFragment target;

  @UiThread
  public LearnFrgFragment_ViewBinding(LearnFrgFragment target, View source) {
    this.target = target;

    // Typed lookups throw when the id is missing or the view's class does not match.
    target.mXRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mXRefreshView'", XRefreshView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_data, "field 'mRecyclerView'", RecyclerView.class);
    target.studyTv = Utils.findRequiredViewAsType(source, R.id.tv_study, "field 'studyTv'", TextView.class);
    target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_endtime, "field 'endTimeTv'", TextView.class);
    // findRequiredView does no cast, so studyView and endTimeView can be any View subclass in the
    // layout, but it still throws if the id is absent.
    target.studyView = Utils.findRequiredView(source, R.id.view_study, "field 'studyView'");
    target.endTimeView = Utils.findRequiredView(source, R.id.view_endtime, "field 'endTimeView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LearnFrgFragment target = this.target;
    // Rejects a repeated unbind, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXRefreshView = null;
    target.mRecyclerView = null;
    target.studyTv = null;
    target.endTimeTv = null;
    target.studyView = null;
    target.endTimeView = null;
  }
}
