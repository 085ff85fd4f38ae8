/*
 * Presenter for a two-pane category browser: a left ListView of top-level categories and a right
 * two-column grid of the selected category's children. getData fetches the category tree, puts a
 * synthetic "全部" (All) entry at position 0, and then selects the first real category at position
 * 1. A left click switches the selection by refilling mRightData in place and updating the select
 * flags. A right click reports mSelectBean and the child position to the view. The fetch callback
 * notifies both adapters, so reqRightView must have run before it returns.
 */
package cn.net.welnotro.presenterimpl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.onefrag.goods.TypeLeftAdapter;
import cn.net.welnotro.adapter.TypeRightAdapter;
import cn.net.welnotro.base.BaseMvpPresenter;
import cn.net.welnotro.bean.onefrag.goods.CourseClassifyBean;
import cn.net.welnotro.contract.TypeFragmentContract;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.AppUtil;
import cn.net.welnotro.util.GridSpacingItemDecoration;
import cn.net.welnotro.util.zdyview.NoScrollRecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class TypeFragmentPresenterImpl extends
        BaseMvpPresenter<TypeFragmentContract.ITypeView> implements TypeFragmentContract.ITypePresenter {

    /**
     * After a successful fetch, position 0 holds the synthetic All entry, so server category i
     * sits at position i+1.
     */
    private List<CourseClassifyBean> mLeftData = new ArrayList<>();
    private List<CourseClassifyBean.ChildrenListBean> mRightData = new ArrayList<>();
    private TypeLeftAdapter mLeftAdapter;
    private TypeRightAdapter mRightAdapter;
    /**
     * Category whose children fill the right grid; it is passed to the view with each right-side
     * click.
     */
    private CourseClassifyBean mSelectBean;

    @Override
    public void onMvpAttachView(Context context, TypeFragmentContract.ITypeView iTypeView, Bundle savedInstanceState) {
        super.onMvpAttachView(context, iTypeView, savedInstanceState);
    }

    @Override
    public void reqLeftView(ListView mListView) {
        mLeftAdapter = new TypeLeftAdapter(getContext(), mLeftData);
        mListView.setAdapter(mLeftAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The All entry reports null with position 0 and leaves the selection and the
                // right grid unchanged.
                if (position == 0) {
                    getView().setClickItem(null,position);
                } else {
                    getView().setTitle(mLeftData.get(position));
                    mRightData.clear();
                    mRightData.addAll(mLeftData.get(position).getChildrenList());
                    mSelectBean = mLeftData.get(position);
                    // After this loop only the clicked row is flagged selected.
                    for (int i = 0; i < mLeftData.size(); i++) {
                        if (i == position) {
                            mLeftData.get(i).setSelect(true);
                        } else {
                            mLeftData.get(i).setSelect(false);
                        }
                    }
                    mLeftAdapter.notifyDataSetChanged();
                    mRightAdapter.notifyDataSetChanged();
                }
            }
        });
        getData();
    }

    @Override
    public void reqRightView(NoScrollRecyclerView recyclerView) {
        GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, 2);
        // Two columns, with 5dp spacing converted to pixels for the device density.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, AppUtil.dip2px(mContext, 5), AppUtil.dip2px(mContext, 5), false));
        recyclerView.setLayoutManager(mLayoutManager);
        mRightAdapter = new TypeRightAdapter((Activity) getContext(), R.layout.item_type_right, mRightData);
        recyclerView.setAdapter(mRightAdapter);
        mRightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                getView().setClickItem(mSelectBean, position);
            }
        });
    }

    private void getData() {
        RetrofitFactory.getInstence().API()
                .getType()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<CourseClassifyBean>>() {
                    @Override
                    protected void onSuccess(List<CourseClassifyBean> bean) throws Exception {
                        // A null or empty response leaves both lists as they were.
                        if (bean != null && bean.size() > 0) {
                            // Marks the first server category selected; it becomes position 1 once
                            // the All entry is inserted ahead of it.
                            bean.get(0).setSelect(true);
                            mLeftData.clear();
                            CourseClassifyBean mBean = new CourseClassifyBean();
                            mBean.setSeriesName("全部");
                            mLeftData.add(mBean);
                            mLeftData.addAll(bean);

                            mSelectBean= mLeftData.get(1);

                            getView().setTitle(mLeftData.get(1));
                            mRightData.clear();
                            // The right grid starts with the first real category's children,
                            // matching the title and selection set above.
                            mRightData.addAll(mLeftData.get(1).getChildrenList());
                            mLeftAdapter.notifyDataSetChanged();
                            mRightAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }
}
