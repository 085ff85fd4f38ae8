/*
 * Binds IndexFragment's views through ButterKnife. The constructor looks up each view in the
 * inflated layout, assigns it to the fragment's field, and for the five clickable ids installs a
 * listener that calls onClickView. The clickable views are also kept in private fields so that
 * unbind can detach their listeners. unbind may run only once, and afterwards the fragment's view
 * fields are null.
 */
package cn.net.welnotro.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.welnotro.R;
import cn.net.welnotro.widget.MyViewPager;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;

public class IndexFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; unbind checks for null here to reject a second call.
   */
  private IndexFragment target;

  /**
   * Held only so that unbind can remove the listener from each clickable view, because the
   * fragment's own fields are nulled first.
   */
  private View rlSearchView;
  private View rlTrainHeadView;
  private View rlBookHeadView;
  private View llMoreView;
  private View ivOpenvipView;

  @UiThread
  public IndexFragment_ViewBinding(final IndexFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.mXRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mXRefreshView'", XRefreshView.class);
    // For click targets the view is found untyped first, then cast for the field and kept for
    // unbinding; the description names both the field and the method, so a missing view reports
    // both uses.
    view = Utils.findRequiredView(source, R.id.rl_search, "field 'mRlSearch' and method 'onClickView'");
    target.mRlSearch = Utils.castView(view, R.id.rl_search, "field 'mRlSearch'", RelativeLayout.class);
    rlSearchView = view;
    // DebouncingOnClickListener drops a further click that arrives while the previous one is still
    // being handled, so a quick double tap does not start the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view itself is passed on, so onClickView can switch on its id.
        target.onClickView(p0);
      }
    });
    target.mGridRecyclerView = Utils.findRequiredViewAsType(source, R.id.rl_grid, "field 'mGridRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_train_head, "field 'mRlTrainHead' and method 'onClickView'");
    target.mRlTrainHead = Utils.castView(view, R.id.rl_train_head, "field 'mRlTrainHead'", RelativeLayout.class);
    rlTrainHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.mTrainRecyclerView = Utils.findRequiredViewAsType(source, R.id.rl_train, "field 'mTrainRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_book_head, "field 'mRlBookHead' and method 'onClickView'");
    target.mRlBookHead = Utils.castView(view, R.id.rl_book_head, "field 'mRlBookHead'", RelativeLayout.class);
    rlBookHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.mBookRecyclerView = Utils.findRequiredViewAsType(source, R.id.rl_book, "field 'mBookRecyclerView'", RecyclerView.class);
    target.mTabCourse = Utils.findRequiredViewAsType(source, R.id.tab_course, "field 'mTabCourse'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_course, "field 'mViewPager'", MyViewPager.class);
    view = Utils.findRequiredView(source, R.id.ll_more, "field 'mLlCourseMore' and method 'onClickView'");
    target.mLlCourseMore = Utils.castView(view, R.id.ll_more, "field 'mLlCourseMore'", LinearLayout.class);
    llMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'", RelativeLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollView'", XScrollView.class);
    view = Utils.findRequiredView(source, R.id.iv_openvip, "field 'openvipIv' and method 'onClickView'");
    target.openvipIv = Utils.castView(view, R.id.iv_openvip, "field 'openvipIv'", ImageView.class);
    ivOpenvipView = view;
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
    IndexFragment target = this.target;
    // A second unbind fails at once instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the view tree, so the views can be
    // collected once the layout is gone.
    target.mXRefreshView = null;
    target.mRlSearch = null;
    target.mGridRecyclerView = null;
    target.mRlTrainHead = null;
    target.mTrainRecyclerView = null;
    target.mRlBookHead = null;
    target.mBookRecyclerView = null;
    target.mTabCourse = null;
    target.mViewPager = null;
    target.mLlCourseMore = null;
    target.mRlTop = null;
    target.mScrollView = null;
    target.openvipIv = null;

    // Each listener captures target, so removing the listeners stops the views from keeping the
    // fragment reachable.
    rlSearchView.setOnClickListener(null);
    rlSearchView = null;
    rlTrainHeadView.setOnClickListener(null);
    rlTrainHeadView = null;
    rlBookHeadView.setOnClickListener(null);
    rlBookHeadView = null;
    llMoreView.setOnClickListener(null);
    llMoreView = null;
    ivOpenvipView.setOnClickListener(null);
    ivOpenvipView = null;
  }
}
