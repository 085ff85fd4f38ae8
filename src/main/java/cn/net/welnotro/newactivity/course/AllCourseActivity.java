/*
 * Shows course categories as a two-pane picker. The left list holds categories fetched from the
 * server, headed by an added "全部" entry, and the right two-column grid shows the subcategories of
 * the chosen category. getLeft fills both panes once the data arrives, and left clicks swap the
 * grid's contents and move the selection mark. Choosing "全部" or any grid cell starts
 * CourseListActivity with the selected category, or null for "全部", plus a position that the next
 * screen uses as an index into that category's children.
 */
package cn.net.welnotro.newactivity.course;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.TypeLeftAdapter;
import cn.net.welnotro.adapter.TypeRightAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.CourseClassifyBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.utils.AppUtil;
import cn.net.welnotro.widget.GridSpacingItemDecoration;
import cn.net.welnotro.widget.NoScrollRecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AllCourseActivity extends BaseActivity implements View.OnClickListener {

    private ListView mLvLeft;
    private NoScrollRecyclerView mRecRight;
    private TypeLeftAdapter mLeftAdapter;
    private TypeRightAdapter mRightAdapter;
    /**
     * After a successful load, index 0 holds the locally built "全部" entry and the server
     * categories start at index 1.
     */
    private List<CourseClassifyBean> mLeftData = new ArrayList<>();
    /**
     * Children of mSelectBean. The right adapter reads this same list object, so the list is
     * cleared and refilled in place rather than replaced.
     */
    private List<CourseClassifyBean.ChildrenListBean> mRightData = new ArrayList<>();
    private ImageView backIv;
    /**
     * Category whose children fill the grid. It is sent with grid clicks so that the grid position
     * indexes its children list.
     */
    private CourseClassifyBean mSelectBean;
    private TextView mTxtTitle;

    @Override
    protected void initView() {
        mLvLeft = (ListView) findViewById(R.id.lv_left);
        mTxtTitle = (TextView) findViewById(R.id.txt_title);
        mRecRight = (NoScrollRecyclerView) findViewById(R.id.rl_grid);
        backIv = (ImageView) findViewById(R.id.iv_back);
    }

    @Override
    protected void initData() {

        mLeftAdapter = new TypeLeftAdapter(this, mLeftData);
        mLvLeft.setAdapter(mLeftAdapter);

        GridLayoutManager manager = new GridLayoutManager(this, 2);
        // Spacing values are given in dp and converted to pixels for the current screen.
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(2, AppUtil.dip2px(this, 5), AppUtil.dip2px(this, 5), false);
        mRecRight.addItemDecoration(decoration);
        mRecRight.setLayoutManager(manager);
        mRightAdapter = new TypeRightAdapter(this, R.layout.item_type_right, mRightData);
        mRecRight.setAdapter(mRightAdapter);

        // Both adapters are attached to the still-empty lists first, so the network callback only
        // has to fill the lists and notify.
        getLeft();
    }

    @Override
    protected void initOnclick() {

        backIv.setOnClickListener(this);
        mLvLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Row 0 is the "全部" entry. It has no children to show, so it opens the list screen
                // directly with a null category.
                if(i==0){
                    setClickItem(null,i);
                }else {
                    setTitle(mLeftData.get(i));
                    mRightData.clear();
                    mRightData.addAll(mLeftData.get(i).getChildrenList());
                    mSelectBean = mLeftData.get(i);
                    // Only the clicked row keeps the select flag set; every other row is cleared,
                    // including the "全部" row at index 0.
                    for (int j = 0; j < mLeftData.size(); j++) {
                        if (j == i) {
                            mLeftData.get(j).setSelect(true);
                        } else {
                            mLeftData.get(j).setSelect(false);
                        }
                    }
                    mLeftAdapter.notifyDataSetChanged();
                    mRightAdapter.notifyDataSetChanged();
                }
            }
        });

        mRightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
               // position indexes mSelectBean's children list, because mRightData was filled from
               // that list.
               setClickItem(mSelectBean,position);
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_allcourse;
    }

    @Override
    public boolean isShowTitle() {
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

        }
    }

    private void getLeft() {
        RetrofitFactory.getInstence().API().getType()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<CourseClassifyBean>>() {
                    @Override
                    protected void onSuccess(List<CourseClassifyBean> bean) throws Exception {
                        // An empty or null result leaves both panes as they were.
                        if (bean != null && bean.size() > 0) {
                            // The first server category sits at index 1 once "全部" is prepended. It
                            // is marked selected here and its children are shown by default.
                            bean.get(0).setSelect(true);
                            mLeftData.clear();
                            CourseClassifyBean allBean = new CourseClassifyBean();
                            allBean.setSeriesName("全部");
                            mLeftData.add(allBean);
                            mLeftData.addAll(bean);
                            mSelectBean = mLeftData.get(1);
                            setTitle(mLeftData.get(1));
                            mRightData.clear();
                            mRightData.addAll(mLeftData.get(1).getChildrenList());
                            mLeftAdapter.notifyDataSetChanged();
                            mRightAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    private void setTitle(CourseClassifyBean bean) {
        if(bean!=null){
            mTxtTitle.setText(bean.getSeriesName());
        }
    }

    private void setClickItem(CourseClassifyBean bean,int position){
        Intent intent = new Intent(AllCourseActivity.this, CourseListActivity.class);
        // The receiving screen reads position as a child index only when courseClassify is
        // non-null.
        intent.putExtra("position",position);
        intent.putExtra("courseClassify",bean);
        startActivity(intent);
    }

}
