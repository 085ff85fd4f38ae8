/*
 * Lists the class sections of a course with a Course2_2Fragment adapter, reusing the
 * frag_course1_2 layout. setCourseId writes the id and isStudy flag both to fields and to the
 * fragment arguments, and initDatas reads them back from the arguments before requesting
 * getClassCourse. The request starts before the adapter is created, which works because the reply
 * is handled on the main thread after initDatas has finished.
 */
package cn.net.welnotro.basefragment.course;

import android.os.Bundle;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.baseadapter.course.Course2_2FrgAdapter;
import cn.net.welnotro.bean.onefrag.goods.Course2_2Bean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.zdyview.MyListView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 课程列表
 */
public class Course2_2Fragment extends BaseFragment {

    private int courseId;
    private int isStudy;
    private MyListView listView;

    private Course2_2FrgAdapter adapter;

    public int getCourseId() {
        return courseId;
    }

    /**
     * Values are written to the Bundle as well as the fields, because initDatas overwrites the
     * fields from the Bundle.
     */
    public Course2_2Fragment setCourseId(int courseId, int isStudy) {
        this.courseId = courseId;
        this.isStudy = isStudy;
        Bundle bundle = new Bundle();
        bundle.putInt("courseId", courseId);
        bundle.putInt("isStudy", isStudy);
        setArguments(bundle);
        return this;
    }


    @Override
    public int getLayoutId() {//配置布局
        return R.layout.frag_course1_2;
    }

    @Override
    public void initUI() {
        initViews();
        initDatas();
    }

    /**
     * 绑定控件
     */
    private void initViews() {
        listView = bindView(R.id.lv_course);
    }

    /**
     * 加载数据
     */
    private void initDatas() {
        // getArguments is used without a null check, so setCourseId must have run; a missing key
        // would read as 0.
        courseId = getArguments().getInt("courseId");
        isStudy = getArguments().getInt("isStudy");
        getData();
        adapter = new Course2_2FrgAdapter(getContext());
        listView.setAdapter(adapter);
    }

    private void getData() {
        // The second argument is always 0; the course id comes from the arguments.
        RetrofitFactory.getInstence().API()
                .getClassCourse(courseId, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<Course2_2Bean>>() {
                    @Override
                    protected void onSuccess(List<Course2_2Bean> bean) throws Exception {
                        adapter.setList(bean);
                        // isStudy is applied after the list so the adapter holds both once the
                        // reply arrives.
                        adapter.setIsStudy(isStudy);
                    }

                    @Override
                    protected void onCodeError(int stateCode, String msg) throws Exception {
                        super.onCodeError(stateCode, msg);
                    }
                }.setToastMsg(false));
    }
}
