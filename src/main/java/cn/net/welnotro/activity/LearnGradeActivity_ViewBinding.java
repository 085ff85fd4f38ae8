/*
 * Binds the refresh view, the RecyclerView and the course-count TextView of a LearnGradeActivity
 * to its fields, and clears them in unbind. If any of the three views is missing or has the wrong
 * type, the constructor throws.
 */
package cn.net.welnotro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.welnotro.R;

import com.andview.refreshview.XRefreshView;

public class LearnGradeActivity_ViewBinding implements Unbinder {
  private LearnGradeActivity target;

  @UiThread
  public LearnGradeActivity_ViewBinding(LearnGradeActivity target) {
    // When only the activity is given, its window's decor view is the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LearnGradeActivity_ViewBinding(LearnGradeActivity target, View source) {
    this.target = target;

    // Each lookup both finds the view and checks it against the class given.
    target.mXRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mXRefreshView'", XRefreshView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTxtNumber = Utils.findRequiredViewAsType(source, R.id.txt_course_number, "field 'mTxtNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LearnGradeActivity target = this.target;
    // Calling unbind a second time throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // No listeners were set during binding, so clearing these fields is all unbind has to do.
    target.mXRefreshView = null;
    target.mRecyclerView = null;
    target.mTxtNumber = null;
  }
}
