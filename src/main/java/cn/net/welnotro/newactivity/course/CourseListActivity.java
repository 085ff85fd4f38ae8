/*
 * Lists the courses of one subcategory, or of all courses when no category is passed, in pages of
 * ten with pull-to-refresh and load-more. The category and child index come from the intent extras
 * set by the category picker, and getData builds each request from them and the current page
 * number. A response is applied only if it still matches the page being asked for. Page 1 replaces
 * the list and later pages append to it, then initRefreshStatus decides whether more pages can be
 * loaded.
 */
package cn.net.welnotro.newactivity.course;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.IndexCourseSeriesAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.CourseBean;
import cn.net.welnotro.bean.CourseClassifyBean;
import cn.net.welnotro.bean.PageProductBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.andview.refreshview.XRefreshView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CourseListActivity extends BaseActivity {

    private CourseClassifyBean mBean;
    private RecyclerView mRecyclerView;
    private XRefreshView mXRefreshView;
    private List<CourseBean> mDataList = new ArrayList<>();
    /**
     * Page currently requested, counted from 1.
     */
    private int mPageNo = 1;
    /**
     * Last page whose answer was applied; 0 before the first answer arrives.
     */
    private int mLoadedPageNo = 0;
    private int mPageSize =10;
    private IndexCourseSeriesAdapter mAdapter;
    /**
     * Index into mBean's children list, chosen in the picker grid.
     */
    private int mIndex;

    @Override
    protected void initView() {
        mXRefreshView = (XRefreshView) findViewById(R.id.refresh_view);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    @Override
    protected void initData() {
        mBean = (CourseClassifyBean) getIntent().getSerializableExtra("courseClassify");
        mIndex = getIntent().getIntExtra("position", 0);
        if (isShowTitle()) {
            if(mBean!=null){
                // The title is the chosen child's name, so mIndex must be a valid index into that
                // children list.
                setTitleName(mBean.getChildrenList().get(mIndex).getSeriesName());
            }else {
                setTitleName("全部");
            }

        }
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new IndexCourseSeriesAdapter(this, R.layout.item_index_course, mDataList);
        mRecyclerView.setAdapter(mAdapter);
        getData();
    }

    @Override
    protected void initOnclick() {
        // 刷新
        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                mPageNo = 1;
                getData();
            }

            @Override
            public void onLoadMore(boolean isPullDown) {
                // The page number is set to the one after the last loaded page before the request,
                // and the response handler appends any page other than page 1.
                mPageNo = mLoadedPageNo + 1;
                getData();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_courselist;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }

    private void getData(){
      // Copied so the callback can tell whether mPageNo has moved on, for example when a refresh
      // resets it to 1 while page 2 is still in flight.
      final int pageNo = mPageNo;
      // With no category, both IDs are sent as empty strings. Otherwise the parent series ID and
      // the chosen child's series ID are sent as text.
      RetrofitFactory.getInstence().API().getPageProductList(mBean==null?"":mBean.getSeriesID()+"",mBean==null?"":mBean.getChildrenList().get(mIndex).getSeriesID()+"",mPageNo,mPageSize)
              .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
              .subscribe(new BaseObserver<PageProductBean>() {
                  @Override
                  protected void onSuccess(PageProductBean bean) throws Exception {
                      // Stale answer: its page no longer matches the current request, so it is
                      // dropped and the newer request updates the list.
                      if (pageNo != mPageNo) {
                          return;
                      }
                      mLoadedPageNo = pageNo;
                      initRefreshStatus(bean.getRows().size());
                      // Page 1 means a first load or a refresh, so the older rows are discarded
                      // before the new ones are added.
                      if(pageNo==1){
                          mDataList.clear();
                      }
                      mDataList.addAll(bean.getRows());
                      mAdapter.notifyDataSetChanged();
                  }

                  @Override
                  public void onError(Throwable e) {
                      // A failed page is asked for again by the next load-more.
                      if (mPageNo > 1) {
                          mPageNo--;
                      }
                      mXRefreshView.stopLoadMore();
                      mXRefreshView.stopRefresh();
                      super.onError(e);
                  }
              });
    }

    private void initRefreshStatus(int count) {
        mXRefreshView.stopLoadMore();
        mXRefreshView.stopRefresh();
        // A full page means more may follow. With a page size of 10, 10 rows keep load-more on and
        // 7 rows turn it off.
        if (count >= mPageSize) {
            mXRefreshView.setPullLoadEnable(true);
        } else {
            mXRefreshView.setPullLoadEnable(false);
        }

    }

}
