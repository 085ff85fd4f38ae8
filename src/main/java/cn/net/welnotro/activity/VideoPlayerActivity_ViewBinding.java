/*
 * Connects VideoPlayerActivity's views to its fields. The one-argument constructor searches the
 * window's decor view, and the other looks each id up in the given root. Both assign the five view
 * fields and route the bottom bar's click to onClickView. unbind drops every reference and throws
 * if called a second time.
 */
package cn.net.welnotro.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.welnotro.R;

public class VideoPlayerActivity_ViewBinding implements Unbinder {
  private VideoPlayerActivity target;

  private View viewLlBottom;

  @UiThread
  public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target) {
    // Delegates to the two-argument constructor with the whole window as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPlayerActivity_ViewBinding(final VideoPlayerActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error that names the field if the id is absent or the view has
    // another type.
    target.mTxtLoadedNumber = Utils.findRequiredViewAsType(source, R.id.txt_loaded_number, "field 'mTxtLoadedNumber'", TextView.class);
    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'mTab'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
    target.mVideoToast = Utils.findRequiredViewAsType(source, R.id.video_toast, "field 'mVideoToast'", TextView.class);
    // The bottom bar is kept in viewLlBottom so unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.ll_bottom, "method 'onClickView'");
    viewLlBottom = view;
    // The debouncing listener ignores a repeated tap that arrives before the previous click has
    // been handled, so a double tap does not open the cache screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayerActivity target = this.target;
    // A null target means unbind has already run, so a second call fails here instead of nulling
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtLoadedNumber = null;
    target.mTab = null;
    target.mViewPager = null;
    target.mLlTitle = null;
    target.mVideoToast = null;

    // Removing the listener stops the bottom view from keeping the activity reachable through the
    // click closure.
    viewLlBottom.setOnClickListener(null);
    viewLlBottom = null;
  }
}
