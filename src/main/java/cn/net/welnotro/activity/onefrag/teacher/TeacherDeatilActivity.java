/*
 * Shows one teacher's detail page, using the "id" extra from the launching intent. getData fetches
 * the detail and fills the header, the three counters, the introduction text views and two lists:
 * the teacher's strengths and their courses. It hides the strengths section or the course section,
 * together with its divider view, when that list is null or empty. Tapping a course fetches its
 * product page and opens CourseDetailActivity with the first row. The "more" label switches
 * between two copies of the introduction.
 */
package cn.net.welnotro.activity.onefrag.teacher;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.onefrag.goods.CourseDetailActivity;
import cn.net.welnotro.adapter.onefrag.teacher.Teacher1Adapter;
import cn.net.welnotro.adapter.onefrag.teacher.Teacher2Adapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;
import cn.net.welnotro.bean.onefrag.teacher.TeacherDetailBean;
import cn.net.welnotro.bean.splash.PageProductBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.zdyview.MyListView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 明师详情
 */
public class TeacherDeatilActivity extends BaseActivity implements View.OnClickListener {
    private Teacher1Adapter teacher1Adapter;
    private ImageView backIv;
    private RoundedImageView headIv;
    private TextView nameTv, textTv, name1Tv, text1Tv, text2Tv, titleTv, moreTv, a1Tv, a2Tv, a3Tv;
    private MyListView oneLv,twoLv;
    private Teacher2Adapter teacher2Adapter;
    private LinearLayout lyLl, kcLl;
    private View lyV, kcV;


    @Override
    protected int setLayout() {
        return R.layout.activity_teacherdetail;
    }

    @Override
    protected void initView() {
        backIv = findViewById(R.id.iv_back);
        headIv = findViewById(R.id.iv_head);
        nameTv = findViewById(R.id.tv_name);
        textTv = findViewById(R.id.tv_text);
        oneLv = findViewById(R.id.lv_one);
        twoLv = findViewById(R.id.lv_two);
        name1Tv = findViewById(R.id.tv_name1);
        text1Tv = findViewById(R.id.tv_text1);
        text2Tv = findViewById(R.id.tv_text2);
        titleTv = findViewById(R.id.tv_title);
        moreTv = findViewById(R.id.tv_more);
        a1Tv = findViewById(R.id.tv3_1);
        a2Tv = findViewById(R.id.tv3_2);
        a3Tv = findViewById(R.id.tv3_3);
        lyLl = findViewById(R.id.ll_ly);
        lyV = findViewById(R.id.view_ly);
        kcLl = findViewById(R.id.ll_kc);
        kcV = findViewById(R.id.view_kc);
    }

    @Override
    protected void initData() {
        initView();
        // The request starts before the adapters exist, but observeOn(mainThread) posts onSuccess
        // to the main looper. If initData runs on the main thread, the callback can only run after
        // initData returns, so both adapters are already set by then.
        getData();
        teacher1Adapter = new Teacher1Adapter(this);
        oneLv.setAdapter(teacher1Adapter);
        teacher2Adapter = new Teacher2Adapter(this);
        twoLv.setAdapter(teacher2Adapter);
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
        moreTv.setOnClickListener(this);
        twoLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's product id comes from teacher2Adapter's current list, which is
                // the course list set in getData.
                RetrofitFactory.getInstence().API().getPageProductLists(teacher2Adapter.getList().get(position).getProductID()).
                        subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new BaseObserver<PageProductBean>() {
                            @Override
                            protected void onSuccess(PageProductBean bean) throws Exception {
                                // With no rows there is nothing to open, so the tap does nothing.
                                if (bean.getRows() == null || bean.getRows().size() == 0) {
                                    return;
                                }
                                // Only the first row is passed on, as a "courseBean" extra; any
                                // further rows are ignored.
                                CourseBean courseBean = bean.getRows().get(0);
                                Intent intent = new Intent(TeacherDeatilActivity.this, CourseDetailActivity.class);
                                intent.putExtra("courseBean", courseBean);
                                startActivity(intent);
                            }
                        });
            }
        });
    }

    private void getData() {
        Intent intent = getIntent();
        // If the extra is missing, the id defaults to 0 and is still sent to getTeacherDetail.
        int id = intent.getIntExtra("id", 0);
        RetrofitFactory.getInstence().API().getTeacherDetail(id).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<TeacherDetailBean>() {
                    @Override
                    protected void onSuccess(TeacherDetailBean bean) throws Exception {
                        // The section and its divider are only ever hidden here, never shown
                        // again, because the screen loads the detail just once. The adapter still
                        // receives the list on the next lines, even when it is null.
                        if (bean.getGoodAtList() == null || bean.getGoodAtList().size() == 0) {
                            lyV.setVisibility(View.GONE);
                            lyLl.setVisibility(View.GONE);
                        }
                        if (bean.getCourseList() == null || bean.getCourseList().size() == 0) {
                            kcV.setVisibility(View.GONE);
                            kcLl.setVisibility(View.GONE);
                        }
                        // Glide loads the large photo URL asynchronously into the rounded header
                        // image, tied to this activity's lifecycle.
                        Glide.with(TeacherDeatilActivity.this).load(bean.getBigPhotoUrl()).into(headIv);
                        nameTv.setText(bean.getTeacherName());
                        name1Tv.setText(bean.getTeacherName());
                        titleTv.setText(bean.getTitleLevel());
                        textTv.setText(bean.getIntroduction());
                        // text1Tv and text2Tv hold identical text. The layout decides how each one
                        // renders it, and onClick decides which one is visible.
                        text1Tv.setText(bean.getIntroduction());
                        text2Tv.setText(bean.getIntroduction());
                        // Concatenating with "" turns each value into a string. If these getters
                        // return int, this matters because setText(int) would treat the number as
                        // a string resource id.
                        a1Tv.setText(bean.getCourseCount() + "");
                        a2Tv.setText(bean.getTotalTime() + "");
                        a3Tv.setText(bean.getTotalStudyNum() + "");
                        teacher1Adapter.setList(bean.getGoodAtList());
                        teacher2Adapter.setList(bean.getCourseList());
                    }

                    @Override
                    protected void onCodeError(int code, String msg) throws Exception {
                        super.onCodeError(code, msg);
                    }
                }.setToastMsg(false));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_more:
                // Whichever introduction view is currently visible decides the state. If text1Tv
                // is showing, the view swaps to text2Tv and the label changes to the collapse
                // text; otherwise it swaps back and shows the expand text.
                if (text1Tv.getVisibility() == View.VISIBLE) {
                    text1Tv.setVisibility(View.GONE);
                    text2Tv.setVisibility(View.VISIBLE);
                    moreTv.setText("【收起】");
                } else {
                    text1Tv.setVisibility(View.VISIBLE);
                    text2Tv.setVisibility(View.GONE);
                    moreTv.setText("【展开】");

                }
                break;

        }
    }
}
