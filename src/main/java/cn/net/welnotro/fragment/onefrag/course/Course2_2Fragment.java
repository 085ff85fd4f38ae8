/*
 * Lists the entries that getClassCourse returns for one course. setCourseId stores the id and the
 * isStudy and isMode flags both in fields and in the arguments, and initData reads all three back
 * from the arguments. initData then requests getClassCourse(courseId, 0) on an IO thread. The
 * main-thread result fills the adapter and passes it both flags. The adapter is created right
 * after the request starts, which works because the callback is posted to the main thread and runs
 * only after initData returns.
 */
package cn.net.welnotro.fragment.onefrag.course;

import android.os.Bundle;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.onefrag.goods.Course2_2FrgAdapter;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.bean.onefrag.goods.Course2_2Bean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.zdyview.MyListView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class Course2_2Fragment extends BaseFragment {
    private Course2_2FrgAdapter adapter;
    private MyListView listView;
    private int courseId,isStudy,isMode;


    public int getCourseId() {
        return courseId;
    }

    /**
     * Call this before the fragment is added, because setArguments cannot replace arguments after
     * the state is saved.
     */
    public Course2_2Fragment setCourseId(int courseId, int isStudy,int isMode) {
        this.courseId = courseId;
        this.isStudy = isStudy;
        this.isMode = isMode;
        Bundle bundle = new Bundle();
        bundle.putInt("courseId", courseId);
        bundle.putInt("isStudy", isStudy);
        bundle.putInt("isMode", isMode);
        setArguments(bundle);
        return this;
    }

    @Override
    protected void initView() {
        listView = bindView(R.id.lv_course);

    }

    @Override
    protected void initData() {
        // Bundle.getInt returns 0 for a missing key, so a fragment created without setCourseId
        // requests course 0. With no arguments at all, getArguments is null and this line throws.
        courseId = getArguments().getInt("courseId");
        isStudy = getArguments().getInt("isStudy");
        isMode = getArguments().getInt("isMode");
        getData();
        adapter = new Course2_2FrgAdapter(getContext());
        listView.setAdapter(adapter);


    }
    private void getData() {
        RetrofitFactory.getInstence().API()
                .getClassCourse(courseId,0)
                .subscribeOn(Schedulers.io()) //请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread()) //请求完成后在主线程更显UI
                .subscribe(new BaseObserver<List<Course2_2Bean>>() {

                    @Override
                    protected void onSuccess(List<Course2_2Bean> bean) throws Exception {
                        // Runs on the main thread, after initData has already created the adapter.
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
        // Shares the frag_course1_2 layout, which must contain the lv_course list bound in
        // initView.
        return R.layout.frag_course1_2;
    }
}
