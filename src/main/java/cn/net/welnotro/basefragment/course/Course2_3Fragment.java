/*
 * Shows related recommendations in the same way as Course1_3Fragment, with the same adapter class
 * and layout, opening IndexCourseDetailActivity for a tapped row. The only difference is the first
 * argument of getProductRelate, 4 here. The adapter and click listener are set before the request
 * is sent.
 */
package cn.net.welnotro.basefragment.course;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.IndexCourseDetailActivity;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.baseadapter.course.Course1_3FrgAdapter;
import cn.net.welnotro.bean.splash.PageProductBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.zdyview.MyListView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;

/**
 * 课程相关推荐
 */
public class Course2_3Fragment extends BaseFragment {

    private MyListView courseLv;

    private Course1_3FrgAdapter adapter;

    @Override
    public int getLayoutId() {//配置布局
        return R.layout.frag_course1_3;
    }

    @Override
    public void initUI() {
        //绑定控件
        initViews();
        //加载数据
        initDatas();
    }

    /**
     * 绑定控件
     */
    private void initViews() {
        courseLv = bindView(R.id.lv_course);

    }

    /**
     * 加载数据
     */
    private void initDatas() {
        adapter = new Course1_3FrgAdapter(getContext());
        courseLv.setAdapter(adapter);
        courseLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), IndexCourseDetailActivity.class);
                // Requires the adapter items to be Serializable; a non-serialisable item would
                // make this cast throw when the row is tapped.
                intent.putExtra("courseBean",(Serializable) adapter.getList().get(position));
                startActivity(intent);
            }
        });
        getProductRelate();
    }

    /**
     * 获取相关推荐
     */
    private void getProductRelate() {
        // Fixed arguments 4, 1 and 5; Course1_3Fragment sends 2 as the first value.
        RetrofitFactory.getInstence().API()
                .getProductRelate(4, 1, 5)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PageProductBean>() {
                    @Override
                    protected void onSuccess(PageProductBean bean) throws Exception {
                        // A null reply keeps the current rows; otherwise getRows replaces them.
                        if (bean != null) {
                            adapter.setList(bean.getRows());
                        }
                    }
                });
    }
}
