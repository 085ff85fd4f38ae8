/*
 * Shows a list of related products and opens the detail screen for the one tapped. initData
 * creates the adapter and attaches the click listener. Only then does it request getProductRelate
 * with the arguments 2, 1 and 5. The page that arrives on the main thread fills the adapter with
 * its rows.
 */
package cn.net.welnotro.fragment.onefrag.course;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.onefrag.goods.CourseDetailActivity;
import cn.net.welnotro.adapter.onefrag.goods.Course1_3FrgAdapter;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.bean.splash.PageProductBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.zdyview.MyListView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;

public class Course1_3Fragment extends BaseFragment {
    private Course1_3FrgAdapter adapter;
    private MyListView courseLv;
    @Override
    protected void initView() {
        courseLv = bindView(R.id.lv_course);
    }

    @Override
    protected void initData() {
        adapter = new Course1_3FrgAdapter(getContext());
        courseLv.setAdapter(adapter);
        courseLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), CourseDetailActivity.class);
                // The clicked row is sent as the "courseBean" extra, so row objects must implement
                // Serializable or the cast fails when the item is tapped.
                intent.putExtra("courseBean", (Serializable)adapter.getList().get(position));
                startActivity(intent);
            }
        });
        // Called after the adapter exists, so onSuccess never sees a null adapter.
        getProductRelate();
    }
    private void getProductRelate() {
        RetrofitFactory.getInstence().API()
                .getProductRelate(2,1,5)
                .subscribeOn(Schedulers.io()) //请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread()) //请求完成后在主线程更显UI
                .subscribe(new BaseObserver<PageProductBean>() {
                    @Override
                    protected void onSuccess(PageProductBean bean) throws Exception {
                        // A null page leaves the list as it was.
                        if (bean!=null){
                            adapter.setList(bean.getRows());
                        }
                    }
                });
    }
    @Override
    protected void initEvent() {

    }

    @Override
    protected int setLayout() {
        return R.layout.frag_course1_3;
    }
}
