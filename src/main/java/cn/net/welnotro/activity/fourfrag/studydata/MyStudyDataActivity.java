/*
 * Shows a learner's study statistics for one week and lets them switch weeks, open a recent
 * course, or share a weekly summary. initData sets up the week popup and fetches the list of
 * weeks. The first week is passed to getWeekLearn, which stores the response in bean, fills the
 * four counters and, through setList, up to three course rows. A tap on a row reads the entry at
 * the same index from bean and picks the next screen from the entry's type and flags. The share
 * button opens a picker, and the chosen share type triggers a request whose image is shared on a
 * worker thread. initView must run before initData and initOnclick, because both use the views and
 * popup contents it looks up.
 */
package cn.net.welnotro.activity.fourfrag.studydata;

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
import cn.net.welnotro.activity.threefrag.ClassXueJiActivity;
import cn.net.welnotro.activity.threefrag.LearnGradeActivity;
import cn.net.welnotro.activity.threefrag.LearnPlayerActivity;
import cn.net.welnotro.activity.threefrag.PlayerActivity;
import cn.net.welnotro.activity.threefrag.ZhiBoXueJiActivity;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.base.BaseApplication;
import cn.net.welnotro.bean.fourfrag.exam.StudyAllBean;
import cn.net.welnotro.bean.fourfrag.studydata.MyShareBean;
import cn.net.welnotro.bean.fourfrag.studydata.StudyDataBean;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;
import cn.net.welnotro.bean.onefrag.qa.WeekTimeBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.tcview.SharesPickerView;
import cn.net.welnotro.wxapi.WxShareAndLoginUtils;

import com.bumptech.glide.Glide;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MyStudyDataActivity extends BaseActivity implements View.OnClickListener {

    /**
     * oneTv to fourTv show total study time, today's minutes, learned days and course count from
     * the loaded week. timeTv shows the selected week. It is also the popup anchor and the source
     * of the week string sent for sharing.
     */
    private TextView oneTv,twoTv,threeTv,fourTv,timeTv,shareTv;
    /**
     * The three course rows match list indexes 0, 1 and 2 of bean's study list. Each row is
     * clickable.
     */
    private LinearLayout oneLl,twoLl,threeLl;
    private ImageView oneIv,twoIv,threeIv,backIv;
    /**
     * list1Tv, list3Tv and list5Tv hold the product names of rows one to three. list7Tv, list8Tv
     * and list9Tv hold the teacher names of the same rows.
     */
    private TextView list1Tv,list3Tv,list5Tv,list7Tv,list8Tv,list9Tv;
    /**
     * Dividers between the course rows. setList shows or hides them with the row count.
     */
    private View oneV,twoV;
    /**
     * The week chooser. Its content is view, inflated in initView and wrapped here in initData.
     */
    private PopupWindow popupWindow;
    private View view;
    /**
     * The four week choices inside the popup. Their text is the exact week string passed back to
     * getWeekLearn when one is tapped.
     */
    private TextView onePTv,twoPTv,threePTv,fourPTv;
    /**
     * The response of the last successful getWeekLearn call. It is null until the first response
     * arrives. The row click cases index into its study list.
     */
    private StudyDataBean bean;


    @Override
    protected int setLayout() {
        return R.layout.activity_mystudydata;
    }

    @Override
    protected void initView() {
        // These lookups search the activity layout. The popup's ids are looked up separately
        // below, on its own inflated view.
        oneTv=(TextView) findViewById(R.id.tv_one);
        twoTv=(TextView)  findViewById(R.id.tv_two);
        threeTv=(TextView)  findViewById(R.id.tv_three);
        fourTv=(TextView)  findViewById(R.id.tv_four);
        oneLl=findViewById(R.id.ll_one);
        twoLl=(LinearLayout)findViewById(R.id.ll_two);
        threeLl=(LinearLayout)findViewById(R.id.ll_three);
        oneIv=(ImageView)findViewById(R.id.iv_one);
        twoIv=(ImageView)findViewById(R.id.iv_two);
        threeIv=(ImageView)findViewById(R.id.iv_three);
        list1Tv=(TextView)findViewById(R.id.tv_list1_one);
        list3Tv=(TextView)findViewById(R.id.tv_list2_one);
        list5Tv=(TextView)findViewById(R.id.tv_list3_one);
        list7Tv=(TextView)findViewById(R.id.tv_list1_three);
        list8Tv=(TextView)findViewById(R.id.tv_list2_three);
        list9Tv=(TextView)findViewById(R.id.tv_list3_three);
        oneV=findViewById(R.id.view_one);
        twoV=findViewById(R.id.view_two);
        backIv=(ImageView) findViewById(R.id.iv_back);
        timeTv=(TextView)findViewById(R.id.tv_time);
        shareTv=(TextView)findViewById(R.id.tv_share);
        // The popup content is inflated with no parent and searched on its own. The activity
        // layout also uses R.id.tv_one to tv_four for the counters, so calling findViewById on the
        // activity would return the wrong views.
        view= LayoutInflater.from(this).inflate(R.layout.popup_study,null);
        onePTv=(TextView)view.findViewById(R.id.tv_one);
        twoPTv=(TextView)view.findViewById(R.id.tv_two);
        threePTv=(TextView)view.findViewById(R.id.tv_three);
        fourPTv=(TextView)view.findViewById(R.id.tv_four);
    }

    @Override
    protected void initData() {
        // The width is a fixed 500 pixels and the height wraps its content. focusable is true, so
        // the popup takes touch and back-key input while it is shown.
        popupWindow =new  PopupWindow(view,500,ViewGroup.LayoutParams.WRAP_CONTENT,true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),(Bitmap) null));//这里设置显示PopuWindow之后在外面点击是否有效。如果为false的话，那么点击PopuWindow外面并不会关闭PopuWindow。

        // The list of weeks is fetched on the io scheduler and delivered on the main thread, so
        // onSuccess can touch views directly.
        RetrofitFactory.getInstence().API().getWeekTime()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<WeekTimeBean>() {
                    @Override
                    protected void onSuccess(WeekTimeBean timeBean) throws Exception {
                        // The first week in the list is the default. Its data is loaded and it
                        // becomes the label. Indexes 0 to 3 fill the four popup choices; a choice
                        // with no week is hidden.
                        if (!timeBean.getList().isEmpty()) {
                            getWeekLearn(timeBean.getList().get(0));
                            timeTv.setText(timeBean.getList().get(0));
                        }
                        // Example: with three weeks, the first three choices get text and fourPTv
                        // is hidden. With no weeks, all four are hidden, and timeTv keeps whatever
                        // text the layout gave it.
                        TextView[] weekTvs = {onePTv, twoPTv, threePTv, fourPTv};
                        for (int i = 0; i < weekTvs.length; i++) {
                            if (i < timeBean.getList().size()) {
                                weekTvs[i].setText(timeBean.getList().get(i));
                            } else {
                                weekTvs[i].setVisibility(View.GONE);
                            }
                        }
                    }
                }.setToastMsg(false));
    }

    /**
     * Loads one week's data. Each success replaces bean and rewrites every counter, so the screen
     * always shows the most recent response.
     */
    private void getWeekLearn(String time) {

        RetrofitFactory.getInstence().API().getWeekLearn(time)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<StudyDataBean>() {
                    @Override
                    protected void onSuccess(StudyDataBean studyDataBean) throws Exception {
                        bean=studyDataBean;
                        // Total study time is printed as returned. The other three values are cast
                        // to int first, so any fractional part is dropped, for example 12.7
                        // minutes shows as 12.
                        oneTv.setText(studyDataBean.getTotalStudyTime()+"");
                        twoTv.setText(""+(int)studyDataBean.getLearnTodayminute());
                        threeTv.setText(""+(int)studyDataBean.getLearnDay());
                        fourTv.setText(""+(int)studyDataBean.getLearnCourseCount());
                        // bean is assigned before setList runs, so a row tap reads the same list
                        // that the rows were drawn from.
                        setList(studyDataBean);
                    }
                }.setToastMsg(false));
    }

    /**
     * No request is made here. The week text is only handed on, and the share data is fetched
     * after the user picks a share type in the picker.
     */
    private void getWeekShare(String time) {

        showShareDialog(time);
    }

    /**
     * Only the first three study entries are shown. A list longer than three is shown like a list
     * of three, and the rest of the entries are not shown. The dividers follow
     * the row count: none for one row, oneV for two, oneV and twoV for three.
     */
    private void setList(StudyDataBean studyDataBean) {
        if (studyDataBean.getStudyMapList().size()==0){
            oneLl.setVisibility(View.GONE);
            twoLl.setVisibility(View.GONE);
            oneV.setVisibility(View.GONE);
            twoV.setVisibility(View.GONE);
            threeLl.setVisibility(View.GONE);
        }else if (studyDataBean.getStudyMapList().size()==1){
            oneLl.setVisibility(View.VISIBLE);
            twoLl.setVisibility(View.GONE);
            oneV.setVisibility(View.GONE);
            twoV.setVisibility(View.GONE);
            threeLl.setVisibility(View.GONE);
            // Glide.with(this) ties the image load to this activity's lifecycle. The teacher name
            // is shown after a fixed label prefix.
            Glide.with(this).load(studyDataBean.getStudyMapList().get(0).getPreviewImgUrl()).into(oneIv);
            list1Tv.setText(studyDataBean.getStudyMapList().get(0).getProductName());
            list7Tv.setText("教师:"+studyDataBean.getStudyMapList().get(0).getTeacherName());

        }else  if (studyDataBean.getStudyMapList().size()==2){
            oneLl.setVisibility(View.VISIBLE);
            twoLl.setVisibility(View.VISIBLE);
            oneV.setVisibility(View.VISIBLE);
            twoV.setVisibility(View.GONE);
            threeLl.setVisibility(View.GONE);
            Glide.with(this).load(studyDataBean.getStudyMapList().get(0).getPreviewImgUrl()).into(oneIv);
            Glide.with(this).load(studyDataBean.getStudyMapList().get(1).getPreviewImgUrl()).into(twoIv);
            list1Tv.setText(studyDataBean.getStudyMapList().get(0).getProductName());
            list3Tv.setText(studyDataBean.getStudyMapList().get(1).getProductName());
            list7Tv.setText("教师:"+studyDataBean.getStudyMapList().get(0).getTeacherName());
            list8Tv.setText("教师:"+studyDataBean.getStudyMapList().get(1).getTeacherName());

        }else  if (studyDataBean.getStudyMapList().size()>=3){
            oneLl.setVisibility(View.VISIBLE);
            oneV.setVisibility(View.VISIBLE);
            twoV.setVisibility(View.VISIBLE);
            twoLl.setVisibility(View.VISIBLE);
            threeLl.setVisibility(View.VISIBLE);
            Glide.with(this).load(studyDataBean.getStudyMapList().get(0).getPreviewImgUrl()).into(oneIv);
            Glide.with(this).load(studyDataBean.getStudyMapList().get(1).getPreviewImgUrl()).into(twoIv);
            Glide.with(this).load(studyDataBean.getStudyMapList().get(2).getPreviewImgUrl()).into(threeIv);
            list1Tv.setText(studyDataBean.getStudyMapList().get(0).getProductName());
            list3Tv.setText(studyDataBean.getStudyMapList().get(1).getProductName());
            list5Tv.setText(studyDataBean.getStudyMapList().get(2).getProductName());
            list7Tv.setText("教师:"+studyDataBean.getStudyMapList().get(0).getTeacherName());
            list8Tv.setText("教师:"+studyDataBean.getStudyMapList().get(1).getTeacherName());
            list9Tv.setText("教师:"+studyDataBean.getStudyMapList().get(2).getTeacherName());

        }

    }

    /**
     * Every click goes to onClick, which is keyed by view id. The counters share ids with the
     * popup choices, but only the popup views get a listener, so the tv_one to tv_four cases
     * always mean a week choice.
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

    @Override
    public void onClick(View v) {
        // The row cases (ll_one, ll_two, ll_three) need bean to be loaded and to hold an entry at
        // the row's index. setList only shows a row when that entry exists.
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_share:
                    // The share uses the label text. That is the week last loaded by default or
                    // from the popup, or the layout's text if no week list arrived.
                    getWeekShare(timeTv.getText().toString());
                break;
            case R.id.tv_time:
                // Opens the week list just below the label. Outside taps close it because of the
                // background set in initData.
                popupWindow.showAsDropDown(timeTv);
                break;
            case R.id.tv_one:
                // Each week choice closes the popup, then loads that week and sets the label to
                // the same text. The label therefore always names the week that was requested
                // last.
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
            // Second row, index 1. Only entries with status 0 open anything; other statuses leave
            // the tap with no effect. Type 2 opens LearnPlayerActivity. Type 1 is blocked when
            // isCanLearn is 1; otherwise it goes to ClassXueJiActivity when a school roll is
            // needed but missing, and to LearnGradeActivity in every other case. Type 3 uses the
            // same roll check to choose between ZhiBoXueJiActivity and PlayerActivity.
            case R.id.ll_two:
                if (bean.getStudyMapList().get(1).getStatus()==0){

                    if (bean.getStudyMapList().get(1).getType()==2){//点播
                        Intent intent1=new Intent(MyStudyDataActivity.this, LearnPlayerActivity .class);
                        StudyAllBean.RowsBean bt=new StudyAllBean.RowsBean();
                        bt.setUserStudyID(bean.getStudyMapList().get(1).getUserStudyID());
                        bt.setObjectID(bean.getStudyMapList().get(1).getObjectID());
                        // The course id is filled from objectID, so both fields carry the same
                        // value.
                        bt.setCourseID(bean.getStudyMapList().get(1).getObjectID());
                        bt.setEpisode(bean.getStudyMapList().get(1).getEpisode());
                        bt.setPreviewImgUrl(bean.getStudyMapList().get(1).getPreviewImgUrl());
                        bt.setProductName(bean.getStudyMapList().get(1).getProductName());
                        intent1.putExtra("payerBean",bt);
                        intent1.putExtra("title", bean.getStudyMapList().get(1).getProductName());
                        // The type extra is always 1 on this path, whichever row was tapped.
                        intent1.putExtra("type", 1);
                        startActivity(intent1);
                    }else if (bean.getStudyMapList().get(1).getType()==1){//考试
                        // isCanLearn equal to 1 shows a short toast and returns before any Intent
                        // is built.
                        if (bean.getStudyMapList().get(1).getIsCanLearn()==1){
                            Toast.makeText(this, "别太着急，还没开课呢！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        //判断是否需要学籍
                        if (bean.getStudyMapList().get(1).getIsNeedSchoolRoll() ==1 && bean.getStudyMapList().get(1).getIsHasSchoolRoll()==0 ){
                            // The roll screen receives the entry under "courseBean". The grade
                            // screen below receives the same fields under "learnDetail".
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
                            Intent intent=new Intent(MyStudyDataActivity.this,LearnGradeActivity.class);
                            StudyAllBean.RowsBean bean1=new StudyAllBean.RowsBean();
                            bean1.setTips(bean.getStudyMapList().get(1).getTips());
                            bean1.setIsHasSchoolRoll(bean.getStudyMapList().get(1).getIsHasSchoolRoll());
                            bean1.setUserStudyID(bean.getStudyMapList().get(1).getUserStudyID());
                            bean1.setObjectID(bean.getStudyMapList().get(1).getObjectID());
                            bean1.setCourseID(bean.getStudyMapList().get(1).getObjectID());
                            bean1.setEpisode(bean.getStudyMapList().get(1).getEpisode());
                            intent.putExtra("learnDetail",bean1);
                            startActivity(intent);
                        }

                    }else if (bean.getStudyMapList().get(1).getType()==3){//直播
                        //判断是否需要学籍
                        if (bean.getStudyMapList().get(1).getIsNeedSchoolRoll() ==1 && bean.getStudyMapList().get(1).getIsHasSchoolRoll()==0 ){
                            Intent intent = new Intent(MyStudyDataActivity.this, ZhiBoXueJiActivity.class);
                            CourseBean bean1 = new CourseBean();
                            // CourseBean takes int values, so liveType and productID are cast
                            // here. The PlayerActivity branch passes them to a RowsBean without a
                            // cast.
                            bean1.setLiveType((int)bean.getStudyMapList().get(1).getLiveType());
                            bean1.setObjectID(bean.getStudyMapList().get(1).getObjectID());
                            bean1.setProductID((int) bean.getStudyMapList().get(1).getProductID());
                            bean1.setProductName(bean.getStudyMapList().get(1).getProductName());
                            intent.putExtra("courseBean",bean1);
                            startActivity(intent);
                            // Both live branches finish this activity after starting the next
                            // screen, so back does not return here. The other types keep this
                            // screen on the stack.
                            finish();
                        }else {
                            Intent intent = new Intent(MyStudyDataActivity.this, PlayerActivity.class);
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
            case R.id.ll_three:
                // Third row, index 2. It follows the same status, type and school-roll rules as
                // the second row.
                if (bean.getStudyMapList().get(2).getStatus()==0){

                    if (bean.getStudyMapList().get(2).getType()==2){//点播
                        Intent intent1=new Intent(MyStudyDataActivity.this, LearnPlayerActivity .class);
                        StudyAllBean.RowsBean bt=new StudyAllBean.RowsBean();
                        bt.setUserStudyID(bean.getStudyMapList().get(2).getUserStudyID());
                        bt.setObjectID(bean.getStudyMapList().get(2).getObjectID());
                        bt.setCourseID(bean.getStudyMapList().get(2).getObjectID());
                        bt.setEpisode(bean.getStudyMapList().get(2).getEpisode());
                        bt.setPreviewImgUrl(bean.getStudyMapList().get(2).getPreviewImgUrl());
                        bt.setProductName(bean.getStudyMapList().get(2).getProductName());
                        intent1.putExtra("payerBean",bt);
                        intent1.putExtra("title", bean.getStudyMapList().get(2).getProductName());
                        intent1.putExtra("type", 1);
                        startActivity(intent1);
                    }else if (bean.getStudyMapList().get(2).getType()==1){//考试
                        // As above, an exam that cannot be learned yet stops at a toast, and
                        // nothing is opened.
                        if (bean.getStudyMapList().get(2).getIsCanLearn()==1){
                            Toast.makeText(this, "别太着急，还没开课呢！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        //判断是否需要学籍
                        if (bean.getStudyMapList().get(2).getIsNeedSchoolRoll() ==1 && bean.getStudyMapList().get(2).getIsHasSchoolRoll()==0 ){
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
                            Intent intent=new Intent(MyStudyDataActivity.this,LearnGradeActivity.class);
                            StudyAllBean.RowsBean bean1=new StudyAllBean.RowsBean();
                            bean1.setTips(bean.getStudyMapList().get(2).getTips());
                            bean1.setIsHasSchoolRoll(bean.getStudyMapList().get(2).getIsHasSchoolRoll());
                            bean1.setUserStudyID(bean.getStudyMapList().get(2).getUserStudyID());
                            bean1.setObjectID(bean.getStudyMapList().get(2).getObjectID());
                            bean1.setCourseID(bean.getStudyMapList().get(2).getObjectID());
                            bean1.setEpisode(bean.getStudyMapList().get(2).getEpisode());
                            intent.putExtra("learnDetail",bean1);
                            startActivity(intent);
                        }

                    }else if (bean.getStudyMapList().get(2).getType()==3){//直播
                        //判断是否需要学籍
                        if (bean.getStudyMapList().get(2).getIsNeedSchoolRoll() ==1 && bean.getStudyMapList().get(2).getIsHasSchoolRoll()==0 ){
                            // Live course with a required roll that is missing. The roll screen
                            // gets a CourseBean, and this activity closes.
                            Intent intent = new Intent(MyStudyDataActivity.this, ZhiBoXueJiActivity.class);
                            CourseBean bean1 = new CourseBean();
                            bean1.setLiveType((int)bean.getStudyMapList().get(2).getLiveType());
                            bean1.setObjectID(bean.getStudyMapList().get(2).getObjectID());
                            bean1.setProductID((int) bean.getStudyMapList().get(2).getProductID());
                            bean1.setProductName(bean.getStudyMapList().get(2).getProductName());
                            intent.putExtra("courseBean",bean1);
                            startActivity(intent);
                            finish();
                        }else {
                            Intent intent = new Intent(MyStudyDataActivity.this, PlayerActivity.class);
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
            case R.id.ll_one:
                // First row, index 0. It uses the same routing as the other two rows.
                if (bean.getStudyMapList().get(0).getStatus()==0){

                    if (bean.getStudyMapList().get(0).getType()==2){//点播
                        Intent intent1=new Intent(MyStudyDataActivity.this, LearnPlayerActivity .class);
                        StudyAllBean.RowsBean bt=new StudyAllBean.RowsBean();
                        bt.setUserStudyID(bean.getStudyMapList().get(0).getUserStudyID());
                        bt.setObjectID(bean.getStudyMapList().get(0).getObjectID());
                        bt.setCourseID(bean.getStudyMapList().get(0).getObjectID());
                        bt.setEpisode(bean.getStudyMapList().get(0).getEpisode());
                        bt.setPreviewImgUrl(bean.getStudyMapList().get(0).getPreviewImgUrl());
                        bt.setProductName(bean.getStudyMapList().get(0).getProductName());
                        intent1.putExtra("payerBean",bt);
                        intent1.putExtra("title", bean.getStudyMapList().get(0).getProductName());
                        intent1.putExtra("type", 1);
                        startActivity(intent1);
                    }else if (bean.getStudyMapList().get(0).getType()==1){//考试
                        // For an exam that is not open yet, the toast and return come before the
                        // school-roll check.
                        if (bean.getStudyMapList().get(0).getIsCanLearn()==1){
                            Toast.makeText(this, "别太着急，还没开课呢！", Toast.LENGTH_SHORT).show();
                        return;
                }
                        //判断是否需要学籍
                        if (bean.getStudyMapList().get(0).getIsNeedSchoolRoll() ==1 && bean.getStudyMapList().get(0).getIsHasSchoolRoll()==0 ){
                            Intent intent = new Intent(MyStudyDataActivity.this, ClassXueJiActivity.class);
                            StudyAllBean.RowsBean bean1 = new StudyAllBean.RowsBean();
                            bean1.setTips(bean.getStudyMapList().get(0).getTips());
                            bean1.setIsHasSchoolRoll(bean.getStudyMapList().get(0).getIsHasSchoolRoll());
                            bean1.setUserStudyID(bean.getStudyMapList().get(0).getUserStudyID());
                            bean1.setCourseID(bean.getStudyMapList().get(0).getObjectID());
                            bean1.setEpisode(bean.getStudyMapList().get(0).getEpisode());
                            bean1.setObjectID(bean.getStudyMapList().get(0).getObjectID());
                            intent.putExtra("courseBean",bean1);
                            startActivity(intent);
                        }else {
                            Intent intent=new Intent(MyStudyDataActivity.this,LearnGradeActivity.class);
                            StudyAllBean.RowsBean bean1=new StudyAllBean.RowsBean();
                            bean1.setTips(bean.getStudyMapList().get(0).getTips());
                            bean1.setIsHasSchoolRoll(bean.getStudyMapList().get(0).getIsHasSchoolRoll());
                            bean1.setUserStudyID(bean.getStudyMapList().get(0).getUserStudyID());
                            bean1.setObjectID(bean.getStudyMapList().get(0).getObjectID());
                            bean1.setCourseID(bean.getStudyMapList().get(0).getObjectID());
                            bean1.setEpisode(bean.getStudyMapList().get(0).getEpisode());
                            intent.putExtra("learnDetail",bean1);
                            startActivity(intent);
                        }

                    }else if (bean.getStudyMapList().get(0).getType()==3){//直播
                        //判断是否需要学籍
                        if (bean.getStudyMapList().get(0).getIsNeedSchoolRoll() ==1 && bean.getStudyMapList().get(0).getIsHasSchoolRoll()==0 ){
                            // This branch builds the same CourseBean and closes the activity in
                            // the same way as the other rows' live branches.
                            Intent intent = new Intent(MyStudyDataActivity.this, ZhiBoXueJiActivity.class);
                            CourseBean bean1 = new CourseBean();
                            bean1.setLiveType((int)bean.getStudyMapList().get(0).getLiveType());
                            bean1.setObjectID(bean.getStudyMapList().get(0).getObjectID());
                            bean1.setProductID((int) bean.getStudyMapList().get(0).getProductID());
                            bean1.setProductName(bean.getStudyMapList().get(0).getProductName());
                            intent.putExtra("courseBean",bean1);
                            startActivity(intent);
                            finish();
                        }else {
                            Intent intent = new Intent(MyStudyDataActivity.this, PlayerActivity.class);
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
        }
    }
    /**
     * A new picker is created on every share tap. The week string is captured by the callback and
     * sent only once a share type is chosen.
     */
    private void showShareDialog(String time) {
        final SharesPickerView view = new SharesPickerView(this, R.style.Dialog);
        view.setGetBack(new SharesPickerView.IShareTypeBack() {
            @Override
            public void getShareTypeBack(final int type) {
                RetrofitFactory.getInstence().API().getWeekShare(time)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<MyShareBean>() {
                            @Override
                            protected void onSuccess(final MyShareBean myShareBean) throws Exception {
                                // The share API is obtained on the main thread with the
                                // application context, before the worker thread starts.
                                WxShareAndLoginUtils.getWXAPI(BaseApplication.getContext());
                                // Turning the returned image into a bitmap and sending the share
                                // both run on a new plain thread, off the main thread. The type
                                // chosen in the picker is passed through unchanged.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        WxShareAndLoginUtils.WxBitmapShare(BaseApplication.getContext(),
                                                WxShareAndLoginUtils.getBitMBitmap(myShareBean.getImage()),
                                                type);
                                    }
                                }).start();
                            }
                        }.setToastMsg(false));
            }

            @Override
            public void getCopyBack() {
            }
        });
        // The picker is shown right away. The callbacks above only fire after the user picks an
        // option.
        view.show();
    }
}
