/*
 * Lists the entries that getCourse returns for one course id. setCourseId stores the id and the
 * isStudy and isMode flags only in fields, so it must be called before initData. initData starts
 * getCourse on an IO thread, and the result is observed on the main thread and handed to the
 * adapter together with both flags. The request starts before the adapter is created, but the
 * main-thread callback cannot run until initData has returned, so adapter is set by then.
 */
package cn.net.welnotro.fragment.onefrag.course;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.onefrag.goods.Course1_2FrgAdapter;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.bean.onefrag.goods.Course1_2Bean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.zdyview.MyListView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class Course1_2Fragment extends BaseFragment {
    private Course1_2FrgAdapter adapter;
    private MyListView listView;
    private long courseId;
    private int isStudy,isMode;


    public long getCourseId() {
        return courseId;
    }

    /**
     * Returns this for chaining. Without this call courseId stays 0 and the request asks for
     * course 0.
     */
    public Course1_2Fragment setCourseId(long courseId, int isStudy,int isMode) {
        this.courseId = courseId;
        this.isStudy = isStudy;
        this.isMode = isMode;
        return this;
    }

    @Override
    protected void initView() {
        listView = bindView(R.id.lv_course);
    }

    @Override
    protected void initData() {
        getData();
        adapter = new Course1_2FrgAdapter(getContext());
        listView.setAdapter(adapter);


    }
    private void getData() {
        RetrofitFactory.getInstence().API()
                .getCourse(getCourseId())
                .subscribeOn(Schedulers.io()) //请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread()) //请求完成后在主线程更显UI
                .subscribe(new BaseObserver<List<Course1_2Bean>>() {

                    @Override
                    protected void onSuccess(List<Course1_2Bean> bean) throws Exception {
                        // The flags are copied into the adapter on each successful load, using the
                        // values set before initData.
                        adapter.setList(bean);
                        adapter.setIsStudy(isStudy);
                        adapter.setIsMode(isMode);
                    }

                    @Override
                    protected void onCodeError(int code, String msg) throws Exception {
                        super.onCodeError(code, msg);
                    }
                }.setToastMsg(false));
    }

    @Override
    protected void initEvent() {


    }

    @Override
    protected int setLayout() {
        return R.layout.frag_course1_2;
    }
}
