/*
 * Shows a two-pane course category browser: a left list of categories loaded from the server and a
 * two-column grid of the selected category's children. initData builds both adapters before
 * getLeft runs, so the load callback can notify them. The callback puts an extra entry at index 0
 * and preselects index 1. mLeftData, mRightData and mSelectBean are shared between that callback
 * and the click handlers, which either reload the grid or open CourseListActivity.
 */
package cn.net.welnotro.activity.onefrag.goods;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.onefrag.search.SearchActivity;
import cn.net.welnotro.adapter.onefrag.goods.TypeLeftAdapter;
import cn.net.welnotro.adapter.onefrag.goods.TypeRightAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.onefrag.goods.CourseClassifyBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.AppUtil;
import cn.net.welnotro.util.GridSpacingItemDecoration;
import cn.net.welnotro.util.zdyview.NoScrollRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AllCourseActivity extends BaseActivity implements View.OnClickListener {
    private ListView mLvLeft;
    private TypeLeftAdapter mLeftAdapter;
    private TextView mTxtTitle;
    private NoScrollRecyclerView mRecRight;
    /**
     * Index 0 holds the added entry, which has no children; server categories start at index 1.
     */
    private List<CourseClassifyBean> mLeftData = new ArrayList<>();
    private List<CourseClassifyBean.ChildrenListBean> mRightData = new ArrayList<>();
    private TypeRightAdapter mRightAdapter;
    private ImageView backIv;
    private RelativeLayout searchRl;
    /**
     * Category whose children currently fill the grid; stays null until the first load succeeds,
     * so a grid click before then sends a null category.
     */
    private CourseClassifyBean mSelectBean;

    @Override
    protected int setLayout() {
        return R.layout.activity_allcourse;
    }

    @Override
    protected void initView() {
        mLvLeft = findViewById(R.id.lv_left);
        mTxtTitle = findViewById(R.id.txt_title);
        mRecRight = findViewById(R.id.rl_grid);
        backIv = findViewById(R.id.iv_back);
        searchRl = findViewById(R.id.rl_search);
    }

    @Override
    protected void initData() {
        mLeftAdapter = new TypeLeftAdapter(this, mLeftData);
        mLvLeft.setAdapter(mLeftAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        GridSpacingItemDecoration gridSpacingItemDecoration = new GridSpacingItemDecoration(2, AppUtil.dip2px(this, 5), AppUtil.dip2px(this, 5), false);
        mRecRight.addItemDecoration(gridSpacingItemDecoration);
        mRecRight.setLayoutManager(layoutManager);
        mRightAdapter = new TypeRightAdapter(this);
        mRecRight.setAdapter(mRightAdapter);
        // Must run after both adapters are created, because its success callback notifies them.
        getLeft();
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
        searchRl.setOnClickListener(this);
        mLvLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // the first entry stands for all categories
                if (i == 0) {
                    // Sends a null category with position 0 rather than using mSelectBean.
                    setClickItem(null, i);
                } else {
                    setTitle(mLeftData.get(i));
                    mRightData.clear();
                    mRightData.addAll(mLeftData.get(i).getChildrenList());
                    mSelectBean = mLeftData.get(i);
                    // Clears the flag on every other row so only row i is highlighted, including
                    // the row picked at load time.
                    for (int j = 0; j < mLeftData.size(); j++) {
                        if (j == i)
                            mLeftData.get(j).setSelect(true);
                        else
                            mLeftData.get(j).setSelect(false);
                    }
                    mLeftAdapter.notifyDataSetChanged();
                    mRightAdapter.notifyDataSetChanged();
                }

            }
        });
        mRightAdapter.setItemListenter(new TypeRightAdapter.ItemListenter() {
            @Override
            public void onItemClick(int position) {
                // The position is an index into mRightData, sent with whichever left category was
                // last chosen.
                setClickItem(mSelectBean, position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_search:
                startActivity(new Intent(AllCourseActivity.this, SearchActivity.class));
                break;
        }
    }

    private void getLeft() {
        // The request runs on the io scheduler and the result is delivered on the main thread,
        // since onSuccess updates views and adapter data.
        RetrofitFactory.getInstence().API().getType("1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<CourseClassifyBean>>() {
                    @Override
                    protected void onSuccess(List<CourseClassifyBean> datas) throws Exception {
                        // A null or empty response leaves both lists, the title and the grid
                        // unchanged.
                        if (datas != null && datas.size() > 0) {
                            // This element becomes index 1 after the extra entry is prepended,
                            // matching mSelectBean. For example, a server result [A, B] gives
                            // mLeftData [全部, A, B], with A highlighted, A as the title and A's
                            // children in the grid.
                            datas.get(0).setSelect(true);
                            mLeftData.clear();
                            CourseClassifyBean bean = new CourseClassifyBean();
                            bean.setSeriesName("全部");
                            mLeftData.add(bean);
                            mLeftData.addAll(datas);
                            mSelectBean = mLeftData.get(1);
                            setTitle(mLeftData.get(1));
                            mRightData.clear();
                            mRightData.addAll(mLeftData.get(1).getChildrenList());
                            mLeftAdapter.notifyDataSetChanged();
                            // Later left-list clicks only refill mRightData and call
                            // notifyDataSetChanged, so they rely on this same list being the one
                            // passed in here.
                            mRightAdapter.setList(mRightData);
                        }
                    }
                });
    }

    private void setTitle(CourseClassifyBean bean) {
        // Skips the update for a null category and leaves the previous title in place.
        if (bean != null)
            mTxtTitle.setText(bean.getSeriesName());
    }

    /**
     * Both extras are always put, so the receiver gets a position even when the category extra is
     * null.
     */
    private void setClickItem(CourseClassifyBean bean, int position) {
        Intent it = new Intent(AllCourseActivity.this, CourseListActivity.class);
        it.putExtra("position", position);
        it.putExtra("courseClassify", bean);
        startActivity(it);
    }
}
