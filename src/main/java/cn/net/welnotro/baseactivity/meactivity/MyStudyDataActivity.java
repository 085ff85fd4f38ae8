/*
 * Shows a learner's weekly study summary: four totals, up to three studied items, and a dropdown
 * of weeks to switch between. initView binds the screen's views and inflates the week popup.
 * initData builds the popup and requests the week list, and the first week in that list triggers
 * getWeekLearn. getWeekLearn stores its response in the bean field and passes it to setList, which
 * fills as many of the three rows as the response has items. onClick reads that same bean to send
 * a tapped row to a player, a class screen or a school-roll screen, and the share label passes the
 * shown week to showShareDialog.
 */
package cn.net.welnotro.baseactivity.meactivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.PlayerActivity;
import cn.net.welnotro.activity.ZhiBoXueJiActivity;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.base.BaseApplication;
import cn.net.welnotro.baseactivity.learnactivity.LearnGradeActivity;
import cn.net.welnotro.baseactivity.learnactivity.LearnPlayerActivity;
import cn.net.welnotro.bean.CourseBean;
import cn.net.welnotro.newactivity.ClassXueJiActivity;
import cn.net.welnotro.newbean.MyShareBean;
import cn.net.welnotro.newbean.StudyAllBean;
import cn.net.welnotro.newbean.StudyDataBean;
import cn.net.welnotro.newbean.qa.WeekTimeBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.utils.WxShareAndLoginUtils;
import cn.net.welnotro.widget.address.SharesPickerView;

import com.bumptech.glide.Glide;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * One listener serves the back icon, the week label, the four popup entries, the three study rows
 * and the share label, and onClick tells them apart by view id.
 */
public class MyStudyDataActivity extends BaseActivity implements View.OnClickListener {

    /**
     * onePTv to fourPTv live in the popup; the rest are on the screen. The tab views hold each
     * row's type label. list1, list3 and list5 hold item names, list2, list4 and list6 hold the
     * expired marks, and list7, list8 and list9 hold the teacher lines, for rows one to three.
     */
    private TextView timeTv,onePTv,twoPTv,threePTv,fourPTv,shareTv,oneTv,twoTv,threeTv,fourTv,list1Tv,list2Tv,list3Tv,list4Tv,list5Tv,list6Tv,list7Tv,list8Tv,list9Tv,tab1Tv,tab2Tv,tab3Tv;;
    /**
     * Built in initData around the view that initView inflates, so initView has to run before
     * initData.
     */
    private PopupWindow popupWindow ;
    /**
     * Rows one to three; their click cases read entries 0, 1 and 2 of the current study list.
     */
    private LinearLayout oneLl,twoLl,threeLl;
    private ImageView backIv,oneIv,twoIv,threeIv;
    /**
     * Dividers: oneV shows only when there are two or more rows and twoV only when there are
     * three, so oneV sits between rows one and two and twoV between rows two and three.
     */
    private View oneV,twoV;
    /**
     * Latest week-learn response. It is null until the first getWeekLearn succeeds and is replaced
     * each time a week is picked, so row clicks act on whichever response arrived last.
     */
    private StudyDataBean bean;
    /**
     * Content view of the week popup. It is inflated with no parent, so its size comes from the
     * PopupWindow constructor in initData.
     */
    private View view;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mystudydata;
    }

    @Override
    public boolean isShowTitle() {
        return false;
    }

    /**
     * Only looks up views. Data and listeners are set later, in initData and initOnclick.
     */
    @Override
    protected void initView() {
        // These four views show the summary totals that getWeekLearn writes.
        oneTv = findViewById(R.id.tv_one);
        twoTv = findViewById(R.id.tv_two);
        threeTv = findViewById(R.id.tv_three);
        fourTv = findViewById(R.id.tv_four);
        oneLl = findViewById(R.id.ll_one);
        twoLl = findViewById(R.id.ll_two);
        threeLl = findViewById(R.id.ll_three);
        oneIv = findViewById(R.id.iv_one);
        twoIv = findViewById(R.id.iv_two);
        threeIv = findViewById(R.id.iv_three);
        // The ids name list row and column, so list7Tv to list9Tv are each row's third field and
        // come after the first two fields of every row.
        list1Tv = findViewById(R.id.tv_list1_one);
        list2Tv = findViewById(R.id.tv_list1_two);
        list3Tv = findViewById(R.id.tv_list2_one);
        list4Tv = findViewById(R.id.tv_list2_two);
        list5Tv = findViewById(R.id.tv_list3_one);
        list6Tv = findViewById(R.id.tv_list3_two);
        list7Tv = findViewById(R.id.tv_list1_three);
        list8Tv = findViewById(R.id.tv_list2_three);
        list9Tv = findViewById(R.id.tv_list3_three);
        tab1Tv = findViewById(R.id.tv_tab1);
        tab2Tv = findViewById(R.id.tv_tab2);
        tab3Tv = findViewById(R.id.tv_tab3);
        // Divider views whose visibility setList sets together with the rows.
        oneV = findViewById(R.id.view_one);
        twoV = findViewById(R.id.view_two);
        backIv = findViewById(R.id.iv_back);
        timeTv = findViewById(R.id.tv_time);
        shareTv = findViewById(R.id.tv_share);

        // popup_study reuses the ids tv_one to tv_four. Looking them up on this inflated view
        // keeps them apart from the totals above. Only these popup views get listeners, so the
        // tv_one to tv_four cases in onClick fire only for popup taps.
        view = LayoutInflater.from(this).inflate(R.layout.popup_study, null);
        onePTv = view.findViewById(R.id.tv_one);
        twoPTv = view.findViewById(R.id.tv_two);
        threePTv = view.findViewById(R.id.tv_three);
        fourPTv = view.findViewById(R.id.tv_four);
    }

    /**
     * Sets up the week dropdown, then fetches the list of weeks. The response loads the first
     * week's data and labels the dropdown entries.
     */
    @Override
    protected void initData() {
         // The popup is 500 pixels wide and as tall as its content. The last argument makes it
         // focusable, so it takes input while shown.
         popupWindow = new PopupWindow(view, 500, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        // With outside touch enabled, a tap outside the popup dismisses it.
        popupWindow.setOutsideTouchable(true);
        // An empty, non-null background is what lets the platform dismiss the popup on an outside
        // touch or back press.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

        // The request runs on the io scheduler, and its result is delivered on the main thread,
        // where the views may be touched.
        RetrofitFactory.getInstence().API().getWeekTime()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<WeekTimeBean>() {
                    @Override
                    protected void onSuccess(WeekTimeBean weekTimeBean) throws Exception {
                        // When the list is empty, no week is loaded, timeTv keeps its layout text
                        // and all four popup entries end up hidden.
                        if (!weekTimeBean.getList().isEmpty()) {
                            // The first entry is the week shown on open. Its text is both the
                            // request argument and the label, which keeps the label and the loaded
                            // data matched.
                            getWeekLearn(weekTimeBean.getList().get(0));
                            timeTv.setText(weekTimeBean.getList().get(0));
                        }

                        // The popup shows list entries 0 to 3. Entries with no matching week are
                        // hidden, and entries past the fourth are never offered.
                        TextView[] weekTvs = {onePTv, twoPTv, threePTv, fourPTv};
                        for (int i = 0; i < weekTvs.length; i++) {
                            if (i < weekTimeBean.getList().size()) {
                                weekTvs[i].setText(weekTimeBean.getList().get(i));
                            } else {
                                weekTvs[i].setVisibility(View.GONE);
                            }
                        }
                    }
                }.setToastMsg(false));
    }


    /**
     * Fetches one week's study data, using the exact text of a week entry as the key, and redraws
     * the totals and rows. It is called once on open and again on each popup pick.
     */
    private void getWeekLearn(String time){
        RetrofitFactory.getInstence().API().getWeekLearn(time)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<StudyDataBean>() {
                    @Override
                    protected void onSuccess(StudyDataBean studyDataBean) throws Exception {
                        // Kept for onClick, which reads the tapped row's details from this
                        // response rather than from the views.
                        bean = studyDataBean;
                        // Total time is shown as returned. The other three totals go through an
                        // int cast, which drops any fraction if the getter returns a floating
                        // value, so 12.7 would show as 12.
                        oneTv.setText(studyDataBean.getTotalStudyTime()+"");
                        twoTv.setText((int) studyDataBean.getLearnTodayminute()+"");
                        threeTv.setText((int) studyDataBean.getLearnDay()+"");
                        fourTv.setText((int) studyDataBean.getLearnCourseCount()+"");

                        // Rows are filled after the totals and from the same response, so the rows
                        // and totals always describe the same week.
                        setList(studyDataBean);
                    }
                }.setToastMsg(false));
    }

    /**
     * Sends no request itself. The share data is fetched only after the user picks a share type in
     * the dialog.
     */
    private void getWeekShare(String time){
        showShareDialog(time);
    }

    /**
     * Each size branch first sets the visibility of all three rows and both dividers, then writes
     * text only into the rows it shows. Hidden rows keep whatever an earlier week put in them. The
     * type label is 班级 (class) for 1, 课程 (course) for 2 and 直播 (live) for 3. Any other type leaves
     * the label's earlier text, and a status other than 0 shows the 已过期 (expired) mark.
     */
    private void setList(StudyDataBean bean){
        // An empty list hides every row and both dividers. A list longer than three is shown like
        // a list of three.
        if (bean.getStudyMapList().size() == 0){
            oneLl.setVisibility(View.GONE);
            twoLl.setVisibility(View.GONE);
            oneV.setVisibility(View.GONE);
            twoV.setVisibility(View.GONE);
            threeLl.setVisibility(View.GONE);
        }else if (bean.getStudyMapList().size() == 1){
            // A single item shows row one with no dividers.
            oneLl.setVisibility(View.VISIBLE);
            twoLl.setVisibility(View.GONE);
            oneV.setVisibility(View.GONE);
            twoV.setVisibility(View.GONE);
            threeLl.setVisibility(View.GONE);
            // Glide loads the preview image off the main thread. Because the request is bound to
            // this activity, it stops when the activity is destroyed.
            Glide.with(this).load(bean.getStudyMapList().get(0).getPreviewImgUrl()).into(oneIv);
            list1Tv.setText(bean.getStudyMapList().get(0).getProductName());
            // The teacher name is shown after the fixed "教师:" (teacher) prefix.
            list7Tv.setText("教师:"+bean.getStudyMapList().get(0).getTeacherName());
            if ((int)bean.getStudyMapList().get(0).getType() == 1){
                tab1Tv.setText("班级");
            }else if ((int)bean.getStudyMapList().get(0).getType() == 2){
                tab1Tv.setText("课程");
            }else if ((int)bean.getStudyMapList().get(0).getType() == 3){
                tab1Tv.setText("直播");
            }

            // Status 0 hides the expired mark. Any other status shows it, and onClick then ignores
            // taps on that row.
            if (bean.getStudyMapList().get(0).getStatus() == 0){
                list2Tv.setVisibility(View.GONE);
            }else {
                list2Tv.setVisibility(View.VISIBLE);
                list2Tv.setText("已过期");
            }

        }else if (bean.getStudyMapList().size() == 2){
            // Two items show rows one and two, with only the first divider between them.
            oneLl.setVisibility(View.VISIBLE);
            twoLl.setVisibility(View.VISIBLE);
            oneV.setVisibility(View.VISIBLE);
            twoV.setVisibility(View.GONE);
            threeLl.setVisibility(View.GONE);
            Glide.with(this).load(bean.getStudyMapList().get(0).getPreviewImgUrl()).into(oneIv);
            Glide.with(this).load(bean.getStudyMapList().get(1).getPreviewImgUrl()).into(twoIv);
            list1Tv.setText(bean.getStudyMapList().get(0).getProductName());
            list3Tv.setText(bean.getStudyMapList().get(1).getProductName());
            list7Tv.setText("教师:"+bean.getStudyMapList().get(0).getTeacherName());
            list8Tv.setText("教师:"+bean.getStudyMapList().get(1).getTeacherName());

            if (bean.getStudyMapList().get(0).getStatus() == 0){
                list2Tv.setVisibility(View.GONE);
            }else {
                list2Tv.setVisibility(View.VISIBLE);
                list2Tv.setText("已过期");
            }

            if (bean.getStudyMapList().get(1).getStatus() == 0){
                list4Tv.setVisibility(View.GONE);
            }else {
                list4Tv.setVisibility(View.VISIBLE);
                list4Tv.setText("已过期");
            }

            if ((int)bean.getStudyMapList().get(0).getType() == 1){
                tab1Tv.setText("班级");
            }else if ((int)bean.getStudyMapList().get(0).getType() == 2){
                tab1Tv.setText("课程");
            }else if ((int)bean.getStudyMapList().get(0).getType() == 3){
                tab1Tv.setText("直播");
            }

            if ((int)bean.getStudyMapList().get(1).getType() == 1){
                tab2Tv.setText("班级");
            }else if ((int)bean.getStudyMapList().get(1).getType() == 2){
                tab2Tv.setText("课程");
            }else if ((int)bean.getStudyMapList().get(1).getType() == 3){
                tab2Tv.setText("直播");
            }
        }else if (bean.getStudyMapList().size() >= 3){
            // Three or more items fill all rows and both dividers from entries 0 to 2.
            oneLl.setVisibility(View.VISIBLE);
            oneV.setVisibility(View.VISIBLE);
            twoV.setVisibility(View.VISIBLE);
            twoLl.setVisibility(View.VISIBLE);
            threeLl.setVisibility(View.VISIBLE);
            Glide.with(this).load(bean.getStudyMapList().get(0).getPreviewImgUrl()).into(oneIv);
            Glide.with(this).load(bean.getStudyMapList().get(1).getPreviewImgUrl()).into(twoIv);
            Glide.with(this).load(bean.getStudyMapList().get(2).getPreviewImgUrl()).into(threeIv);
            list1Tv.setText(bean.getStudyMapList().get(0).getProductName());
            list3Tv.setText(bean.getStudyMapList().get(1).getProductName());
            list5Tv.setText(bean.getStudyMapList().get(2).getProductName());
            list7Tv.setText("教师:"+bean.getStudyMapList().get(0).getTeacherName());
            list8Tv.setText("教师:"+bean.getStudyMapList().get(1).getTeacherName());
            list9Tv.setText("教师:"+bean.getStudyMapList().get(2).getTeacherName());

            if (bean.getStudyMapList().get(0).getStatus() == 0){
                list2Tv.setVisibility(View.GONE);
            }else {
                list2Tv.setVisibility(View.VISIBLE);
                list2Tv.setText("已过期");
            }
            if (bean.getStudyMapList().get(1).getStatus() == 0){
                list4Tv.setVisibility(View.GONE);
            }else {
                list4Tv.setVisibility(View.VISIBLE);
                list4Tv.setText("已过期");
            }
            if (bean.getStudyMapList().get(2).getStatus() == 0){
                list6Tv.setVisibility(View.GONE);
            }else {
                list6Tv.setVisibility(View.VISIBLE);
                list6Tv.setText("已过期");
            }
            // Type labels are set in the same order as the rows: entry 0 to tab1, 1 to tab2 and 2
            // to tab3.
            if ((int)bean.getStudyMapList().get(0).getType() == 1){
                tab1Tv.setText("班级");
            }else if ((int)bean.getStudyMapList().get(0).getType() == 2){
                tab1Tv.setText("课程");
            }else if ((int)bean.getStudyMapList().get(0).getType() == 3){
                tab1Tv.setText("直播");
            }

            if ((int)bean.getStudyMapList().get(1).getType() == 1){
                tab2Tv.setText("班级");
            }else if ((int)bean.getStudyMapList().get(1).getType() == 2){
                tab2Tv.setText("课程");
            }else if ((int)bean.getStudyMapList().get(1).getType() == 3){
                tab2Tv.setText("直播");
            }

            if ((int)bean.getStudyMapList().get(2).getType() == 1){
                tab3Tv.setText("班级");
            }else if ((int)bean.getStudyMapList().get(2).getType() == 2){
                tab3Tv.setText("课程");
            }else if ((int)bean.getStudyMapList().get(2).getType() == 3){
                tab3Tv.setText("直播");
            }
        }

    }

    /**
     * The four summary totals are left without listeners, which keeps their shared ids from
     * reaching onClick.
     */
    @Override
    protected void initOnclick() {
        timeTv.setOnClickListener(this);
        oneLl.setOnClickListener(this);
        twoLl.setOnClickListener(this);
        threeLl.setOnClickListener(this);

        backIv.setOnClickListener(this);
        onePTv.setOnClickListener(this);
        twoPTv.setOnClickListener(this);
        threePTv.setOnClickListener(this);
        fourPTv.setOnClickListener(this);
        shareTv.setOnClickListener(this);
    }

    /**
     * The row cases read bean without a null check. They depend on the rows being visible only
     * after getWeekLearn has filled bean with at least that many entries.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_time:
                // The dropdown opens anchored just below the week label.
                popupWindow.showAsDropDown(timeTv);
                break;
            case R.id.tv_one:
                // The popup closes first, then the new week is requested. timeTv is updated right
                // away, so a share tapped next uses the chosen week even before its data arrives.
                popupWindow.dismiss();
                getWeekLearn(onePTv.getText().toString());
                timeTv.setText(onePTv.getText().toString());
                break;
            case R.id.tv_two:
                popupWindow.dismiss();
                getWeekLearn(twoPTv.getText().toString());
                timeTv.setText(twoPTv.getText().toString());
                break;
            case R.id.tv_three:
                popupWindow.dismiss();
                getWeekLearn(threePTv.getText().toString());
                timeTv.setText(threePTv.getText().toString());
                break;
            case R.id.tv_four:
                popupWindow.dismiss();
                getWeekLearn(fourPTv.getText().toString());
                timeTv.setText(fourPTv.getText().toString());
                break;
            // Shares the week currently shown in timeTv. Before the week list loads, that is the
            // layout's default text for tv_time.
            case R.id.tv_share:
                getWeekShare(timeTv.getText().toString());
                break;
            // A row opens something only when its status is 0. Type 2 opens the course player,
            // type 1 the class flow and type 3 the live flow. Any other type or status does
            // nothing.
            case R.id.ll_one:
                if (bean.getStudyMapList().get(0).getStatus() == 0){
                    if (bean.getStudyMapList().get(0).getType() == 2){
                        Intent intent = new Intent(this, LearnPlayerActivity.class);
                        StudyAllBean.RowsBean bean1 = new StudyAllBean.RowsBean();
                        bean1.setUserStudyID(bean.getStudyMapList().get(0).getUserStudyID());
                        bean1.setObjectID(bean.getStudyMapList().get(0).getObjectID());
                        // The course id is filled from the same objectID as the object id, so the
                        // player gets that value under both fields.
                        bean1.setCourseID(bean.getStudyMapList().get(0).getObjectID());
                        bean1.setEpisode(bean.getStudyMapList().get(0).getEpisode());
                        intent.putExtra("payerBean",bean1);
                        intent.putExtra("title",bean.getStudyMapList().get(0).getProductName());
                        // The player gets the item name as its title and a fixed type extra of 1,
                        // along with the bean under the key payerBean.
                        intent.putExtra("type",1);
                        startActivity(intent);
                    }else if (bean.getStudyMapList().get(0).getType() == 1){
                        // An isCanLearn value of 1 shows a short toast that class has not started
                        // (别太着急，还没开课呢！) and opens nothing. The 0 passed as duration is
                        // Toast.LENGTH_SHORT.
                        if (bean.getStudyMapList().get(0).getIsCanLearn() == 1){
                            Toast.makeText(this,"别太着急，还没开课呢！",0).show();
                        }else {
                            // 需要学籍但还没有学籍时先去登记学籍
                            if (bean.getStudyMapList().get(0).getIsNeedSchoolRoll() == 1
                                    && bean.getStudyMapList().get(0).getIsHasSchoolRoll() == 0){
                                // The school-roll screen gets the item under the key courseBean,
                                // while the class screen below gets it under learnDetail. The
                                // extra key has to match what each target reads.
                                Intent intent = new Intent(MyStudyDataActivity.this, ClassXueJiActivity.class);
                                StudyAllBean.RowsBean bean1 =  new StudyAllBean.RowsBean();
                                bean1.setTips(bean.getStudyMapList().get(0).getTips());
                                bean1.setIsHasSchoolRoll(bean.getStudyMapList().get(0).getIsHasSchoolRoll());
                                bean1.setUserStudyID(bean.getStudyMapList().get(0).getUserStudyID());
                                bean1.setCourseID(bean.getStudyMapList().get(0).getObjectID());
                                bean1.setEpisode(bean.getStudyMapList().get(0).getEpisode());
                                bean1.setObjectID(bean.getStudyMapList().get(0).getObjectID());
                                intent.putExtra("courseBean",bean1);
                                startActivity(intent);
                            }else {
                                // Both class targets get the same fields: tips, school-roll flag,
                                // study id, ids and episode.
                                Intent intent = new Intent(this, LearnGradeActivity.class);
                                StudyAllBean.RowsBean bean1 = new StudyAllBean.RowsBean();
                                bean1.setTips(bean.getStudyMapList().get(0).getTips());
                                bean1.setIsHasSchoolRoll(bean.getStudyMapList().get(0).getIsHasSchoolRoll());
                                bean1.setUserStudyID(bean.getStudyMapList().get(0).getUserStudyID());
                                bean1.setCourseID(bean.getStudyMapList().get(0).getObjectID());
                                bean1.setEpisode(bean.getStudyMapList().get(0).getEpisode());
                                bean1.setObjectID(bean.getStudyMapList().get(0).getObjectID());
                                intent.putExtra("learnDetail",bean1);
                                startActivity(intent);
                            }
                        }
                    }else if (bean.getStudyMapList().get(0).getType() == 3){
                        // Live items use the same school-roll test as classes but skip the
                        // isCanLearn check.
                        if (bean.getStudyMapList().get(0).getIsNeedSchoolRoll() == 1
                                && bean.getStudyMapList().get(0).getIsHasSchoolRoll() == 0){
                            Intent intent = new Intent(this, ZhiBoXueJiActivity.class);
                            // The live school-roll screen takes a CourseBean, not a RowsBean, so
                            // live type, object id and product id are cast to int as they are
                            // copied.
                            CourseBean courseBean = new CourseBean();
                            courseBean.setLiveType((int)bean.getStudyMapList().get(0).getLiveType());
                            courseBean.setObjectID((int)bean.getStudyMapList().get(0).getObjectID());
                            courseBean.setProductID((int)bean.getStudyMapList().get(0).getProductID());
                            courseBean.setProductName(bean.getStudyMapList().get(0).getProductName());
                            intent.putExtra("courseBean",courseBean);
                            startActivity(intent);
                            // Unlike the course and class cases, both live branches close this
                            // screen after launching, so going back from the live screen skips
                            // this summary.
                            finish();
                        }else {
                            // Without a pending school roll, the live item goes straight to the
                            // player, which gets its live type, ids and name under payerBean.
                            Intent intent = new Intent(this, PlayerActivity.class);
                            StudyAllBean.RowsBean bean1 = new StudyAllBean.RowsBean();
                            bean1.setLiveType(bean.getStudyMapList().get(0).getLiveType());
                            bean1.setObjectID(bean.getStudyMapList().get(0).getObjectID());
                            bean1.setProductID(bean.getStudyMapList().get(0).getProductID());
                            bean1.setProductName(bean.getStudyMapList().get(0).getProductName());
                            intent.putExtra("payerBean",bean1);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
                break;
            // Same routing as row one, but for entry 1.
            case R.id.ll_two:
                if (bean.getStudyMapList().get(1).getStatus() == 0){
                    if (bean.getStudyMapList().get(1).getType() == 2){
                        Intent intent = new Intent(this, LearnPlayerActivity.class);
                        StudyAllBean.RowsBean bean1 = new StudyAllBean.RowsBean();
                        bean1.setUserStudyID(bean.getStudyMapList().get(1).getUserStudyID());
                        bean1.setObjectID(bean.getStudyMapList().get(1).getObjectID());
                        bean1.setCourseID(bean.getStudyMapList().get(1).getObjectID());
                        bean1.setEpisode(bean.getStudyMapList().get(1).getEpisode());
                        intent.putExtra("payerBean",bean1);
                        intent.putExtra("title",bean.getStudyMapList().get(1).getProductName());
                        intent.putExtra("type",1);
                        startActivity(intent);
                    }else if (bean.getStudyMapList().get(1).getType() == 1){
                        if (bean.getStudyMapList().get(1).getIsCanLearn() == 1){
                            Toast.makeText(this,"别太着急，还没开课呢！",0).show();
                        }else {
                            // 需要学籍但还没有学籍时先去登记学籍
                            if (bean.getStudyMapList().get(1).getIsNeedSchoolRoll() == 1
                                    && bean.getStudyMapList().get(1).getIsHasSchoolRoll() == 0){
                                Intent intent = new Intent(MyStudyDataActivity.this, ClassXueJiActivity.class);
                                StudyAllBean.RowsBean bean1 = new StudyAllBean.RowsBean();
                                bean1.setTips(bean.getStudyMapList().get(1).getTips());
                                bean1.setIsHasSchoolRoll(bean.getStudyMapList().get(1).getIsHasSchoolRoll());
                                bean1.setUserStudyID(bean.getStudyMapList().get(1).getUserStudyID());
                                bean1.setCourseID(bean.getStudyMapList().get(1).getObjectID());
                                bean1.setEpisode(bean.getStudyMapList().get(1).getEpisode());
                                bean1.setObjectID(bean.getStudyMapList().get(1).getObjectID());
                                intent.putExtra("courseBean",bean1);
                                startActivity(intent);
                            }else {
                                Intent intent = new Intent(this, LearnGradeActivity.class);
                                StudyAllBean.RowsBean bean1 = new StudyAllBean.RowsBean();
                                bean1.setTips(bean.getStudyMapList().get(1).getTips());
                                bean1.setIsHasSchoolRoll(bean.getStudyMapList().get(1).getIsHasSchoolRoll());
                                bean1.setUserStudyID(bean.getStudyMapList().get(1).getUserStudyID());
                                bean1.setObjectID(bean.getStudyMapList().get(1).getObjectID());
                                bean1.setCourseID(bean.getStudyMapList().get(1).getObjectID());
                                bean1.setEpisode(bean.getStudyMapList().get(1).getEpisode());
                                intent.putExtra("learnDetail",bean1);
                                startActivity(intent);
                            }
                        }
                    }else if (bean.getStudyMapList().get(1).getType() == 3){
                        if (bean.getStudyMapList().get(1).getIsNeedSchoolRoll() == 1
                                && bean.getStudyMapList().get(1).getIsHasSchoolRoll() == 0){
                            Intent intent = new Intent(this, ZhiBoXueJiActivity.class);
                            CourseBean courseBean = new CourseBean();
                            courseBean.setLiveType((int) bean.getStudyMapList().get(1).getLiveType());
                            courseBean.setObjectID((int)bean.getStudyMapList().get(1).getObjectID());
                            courseBean.setProductID((int)bean.getStudyMapList().get(1).getProductID());
                            courseBean.setProductName(bean.getStudyMapList().get(1).getProductName());
                            intent.putExtra("courseBean",courseBean);
                            startActivity(intent);
                            finish();
                        }else {
                            // The bean is attached before its fields are set, and the intent is
                            // built only at startActivity.
                            Intent intent = new Intent(this, PlayerActivity.class);
                            StudyAllBean.RowsBean bean1 = new StudyAllBean.RowsBean();
                            intent.putExtra("payerBean",bean1);
                            bean1.setLiveType(bean.getStudyMapList().get(1).getLiveType());
                            bean1.setObjectID(bean.getStudyMapList().get(1).getObjectID());
                            bean1.setProductID(bean.getStudyMapList().get(1).getProductID());
                            bean1.setProductName(bean.getStudyMapList().get(1).getProductName());
                            startActivity(intent);
                            finish();
                        }
                    }
                }
                break;
            // Same routing as row one, but for entry 2.
            case R.id.ll_three:
                if (bean.getStudyMapList().get(2).getStatus() == 0){
                    if (bean.getStudyMapList().get(2).getType() == 2){
                        Intent intent = new Intent(this, LearnPlayerActivity.class);
                        StudyAllBean.RowsBean bean1 = new StudyAllBean.RowsBean();
                        bean1.setUserStudyID(bean.getStudyMapList().get(2).getUserStudyID());
                        bean1.setObjectID(bean.getStudyMapList().get(2).getObjectID());
                        bean1.setCourseID(bean.getStudyMapList().get(2).getObjectID());
                        bean1.setEpisode(bean.getStudyMapList().get(2).getEpisode());
                        intent.putExtra("payerBean",bean1);
                        intent.putExtra("title",bean.getStudyMapList().get(2).getProductName());
                        intent.putExtra("type",1);
                        startActivity(intent);
                    }else if (bean.getStudyMapList().get(2).getType() == 1){
                        if (bean.getStudyMapList().get(2).getIsCanLearn() == 1){
                            Toast.makeText(this,"别太着急，还没开课呢！",0).show();
                        }else {
                            // 需要学籍但还没有学籍时先去登记学籍
                            if (bean.getStudyMapList().get(2).getIsNeedSchoolRoll() == 1
                                    && bean.getStudyMapList().get(2).getIsHasSchoolRoll() == 0){
                                Intent intent = new Intent(MyStudyDataActivity.this, ClassXueJiActivity.class);
                                StudyAllBean.RowsBean bean1 = new StudyAllBean.RowsBean();
                                bean1.setTips(bean.getStudyMapList().get(2).getTips());
                                bean1.setIsHasSchoolRoll(bean.getStudyMapList().get(2).getIsHasSchoolRoll());
                                bean1.setUserStudyID(bean.getStudyMapList().get(2).getUserStudyID());
                                bean1.setCourseID(bean.getStudyMapList().get(2).getObjectID());
                                bean1.setEpisode(bean.getStudyMapList().get(2).getEpisode());
                                bean1.setObjectID(bean.getStudyMapList().get(2).getObjectID());
                                intent.putExtra("courseBean",bean1);
                                startActivity(intent);
                            }else {
                                Intent intent = new Intent(this, LearnGradeActivity.class);
                                StudyAllBean.RowsBean bean1 = new StudyAllBean.RowsBean();
                                bean1.setTips(bean.getStudyMapList().get(2).getTips());
                                bean1.setIsHasSchoolRoll(bean.getStudyMapList().get(2).getIsHasSchoolRoll());
                                bean1.setUserStudyID(bean.getStudyMapList().get(2).getUserStudyID());
                                bean1.setObjectID(bean.getStudyMapList().get(2).getObjectID());
                                bean1.setCourseID(bean.getStudyMapList().get(2).getObjectID());
                                bean1.setEpisode(bean.getStudyMapList().get(2).getEpisode());
                                intent.putExtra("learnDetail",bean1);
                                startActivity(intent);
                            }
                        }
                    }else if (bean.getStudyMapList().get(2).getType() == 3){
                        if (bean.getStudyMapList().get(2).getIsNeedSchoolRoll() == 1
                                && bean.getStudyMapList().get(2).getIsHasSchoolRoll() == 0){
                            Intent intent = new Intent(this, ZhiBoXueJiActivity.class);
                            CourseBean courseBean = new CourseBean();
                            courseBean.setLiveType((int) bean.getStudyMapList().get(2).getLiveType());
                            courseBean.setObjectID((int)bean.getStudyMapList().get(2).getObjectID());
                            courseBean.setProductID((int)bean.getStudyMapList().get(2).getProductID());
                            courseBean.setProductName(bean.getStudyMapList().get(2).getProductName());
                            intent.putExtra("courseBean",courseBean);
                            startActivity(intent);
                            finish();
                        }else {
                            Intent intent = new Intent(this, PlayerActivity.class);
                            StudyAllBean.RowsBean bean1 = new StudyAllBean.RowsBean();
                            bean1.setLiveType(bean.getStudyMapList().get(2).getLiveType());
                            bean1.setObjectID(bean.getStudyMapList().get(2).getObjectID());
                            bean1.setProductID(bean.getStudyMapList().get(2).getProductID());
                            bean1.setProductName(bean.getStudyMapList().get(2).getProductName());
                            intent.putExtra("payerBean",bean1);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Opens a share-type picker for the given week. Only after a type is picked does it fetch that
     * week's share image from the server and hand it to the WeChat share helper with the picked
     * type.
     */
    private void showShareDialog(String time) {
        // The picker is a dialog themed with R.style.Dialog. Both of its callbacks are set before
        // show.
        final SharesPickerView pickAddress = new SharesPickerView(this, R.style.Dialog);
        pickAddress.setGetBack(new SharesPickerView.IShareTypeBack() {

            // The week text is captured from the call that opened the dialog, so a week picked
            // while the dialog is open does not change what gets shared.
            @Override
            public void getShareTypeBack(int type) {
                RetrofitFactory.getInstence().API().getWeekShare(time)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<MyShareBean>() {
                            @Override
                            protected void onSuccess(MyShareBean myShareBean) throws Exception {
                                // Sets up the WeChat API with the application context before the
                                // worker thread starts, so the share call below runs after that
                                // setup.
                                WxShareAndLoginUtils.getWXAPI(BaseApplication.getContext());
                                // Turning the image address into a bitmap and sharing it run on a
                                // new plain thread, which keeps that work off the main thread
                                // where this callback is delivered.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Uses the application context rather than the activity,
                                        // so the share does not need this screen to still be open.
                                        WxShareAndLoginUtils.WxBitmapShare(BaseApplication.getContext(),WxShareAndLoginUtils.getBitMBitmap(myShareBean.getImage()),type);
                                    }
                                }).start();
                            }
                        }.setToastMsg(false));
            }

            // The copy option of the picker has an empty body.
            @Override
            public void getCopyBack() {

            }
        });

        // Nothing is fetched until the user picks a share type in the dialog shown here.
        pickAddress.show();
    }
}
