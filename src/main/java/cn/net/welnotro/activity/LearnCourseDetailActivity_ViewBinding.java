/*
 * Binds the refresh view, the RecyclerView and two TextViews of a LearnCourseDetailActivity to its
 * fields by ID, and clears them again in unbind. Each lookup throws if the view is missing or has
 * the wrong type, so the layout must contain all four.
 */
package cn.net.welnotro.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.welnotro.R;

import com.andview.refreshview.XRefreshView;

public class LearnCourseDetailActivity_ViewBinding implements Unbinder {
  private LearnCourseDetailActivity target;

  @UiThread
  public LearnCourseDetailActivity_ViewBinding(LearnCourseDetailActivity target) {
    // When only the activity is given, its window's decor view is the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LearnCourseDetailActivity_ViewBinding(LearnCourseDetailActivity target, View source) {
    this.target = target;

    // The field names in these strings appear only in the error raised when a lookup fails.
    target.mXRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mXRefreshView'", XRefreshView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTxtDays = Utils.findRequiredViewAsType(source, R.id.txt_days, "field 'mTxtDays'", TextView.class);
    target.mTxtPost = Utils.findRequiredViewAsType(source, R.id.txt_post, "field 'mTxtPost'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LearnCourseDetailActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views; no listeners were set, so
    // there is nothing else to remove.
    target.mXRefreshView = null;
    target.mRecyclerView = null;
    target.mTxtDays = null;
    target.mTxtPost = null;
  }
}
