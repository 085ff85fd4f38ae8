/*
 * Builds a student-status form for one course from a field list the server returns, then saves the
 * edited list back. The "from" extra picks the mode: 1 loads the fields to fill through
 * getLiveRoll, and 2 loads the saved values through getUserLive. Both build one row per field in
 * mLlContainer and write user edits straight into the same XueJiBean objects held by mXueJiList.
 * The confirm button runs checkSubmit and passes the list to a confirmation screen, and only a
 * result code of 101 from it triggers postSaveLive. Region rows open an AreaPickerView whose lower
 * levels are loaded on demand through getNextList.
 */
package cn.net.welnotro.activity.threefrag;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.onefrag.goods.xueji.SureStudentStatusActivity;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.fourfrag.address.AddressBean;
import cn.net.welnotro.bean.fourfrag.exam.StudyAllBean;
import cn.net.welnotro.bean.onefrag.goods.xueji.SaveXueJiBean;
import cn.net.welnotro.bean.onefrag.goods.xueji.XueJiBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.tcview.AreaPickerView;

import com.bigkoo.pickerview.TimePickerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @description:学籍填写
 */

public class ClassXueJiActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backIv;
    private TextView titleTv;
    private TextView sureTv;
    /**
     * Vertical container that receives, in list order, one row per field and a one-pixel separator
     * between rows.
     */
    private LinearLayout mLlContainer;
    /**
     * Last choice made in any two-option row: 1 for the first option, 0 for the second. All such
     * rows share it, and it is only used to build the stored value "1" or "0".
     */
    private int gender = 1;
    /**
     * Starts empty and is replaced by the server list when either load succeeds. Before that,
     * checkSubmit passes trivially and an empty list would be forwarded. Row listeners,
     * checkSubmit and postSaveLive all read and write the elements of this one list.
     */
    private List<XueJiBean> mXueJiList = new ArrayList<>();
    /**
     * Rebuilt on every click of a date row, so it only ever refers to the most recently opened
     * date picker.
     */
    private TimePickerView pvTime;
    /**
     * Replaced by each showAreaPick call. getNextList pushes lower-level regions into whichever
     * dialog this field holds at the time its response arrives.
     */
    private AreaPickerView mAreaPickerView;
    /**
     * 1 or 2 from the "from" extra, default 1. Any other value sets no title and loads no fields,
     * leaving the container empty.
     */
    private int mFromType;
    /**
     * Supplies the objectID used by the fill-list, info and save requests, so the "courseBean"
     * extra must be present before any of them runs.
     */
    private StudyAllBean.RowsBean mCourseBean;

    @Override
    protected int setLayout() {
        // Layout that holds the title, back and confirm views and the field container.
        return R.layout.activity_xueji;
    }

    @Override
    protected void initView() {
        // Only these four views are looked up here. Each field row is inflated later, once the
        // server list arrives.
        titleTv = findViewById(R.id.tv_title);
        sureTv = findViewById(R.id.tv_sure);
        backIv = findViewById(R.id.iv_back);
        mLlContainer = findViewById(R.id.ll_container);
    }

    @Override
    protected void initData() {
        // Defaults to 1 when no "from" extra was passed, so the screen falls back to the fill-in
        // mode.
        int mPostion = getIntent().getIntExtra("from", 1);
        mFromType = mPostion;
        if (mFromType == 1) {
            titleTv.setText("学籍填写");
        } else if (mFromType == 2) {
            titleTv.setText("学籍信息");
        }
        // Read before either load starts, because both requests dereference it for the course
        // objectID.
        mCourseBean = (StudyAllBean.RowsBean) getIntent().getSerializableExtra("courseBean");
        if (mFromType == 1) {
            getIntent().getIntExtra("id", 1);
            // Mode 1 asks the server for the list of fields to fill for this course.
            getLiveRoll();
        } else if (mFromType == 2) {
            // Mode 2 asks the server for the values already saved for this course.
            getUserLive();
        }
    }

    @Override
    protected void initOnclick() {
        sureTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both the back and confirm views share this listener and are told apart by view id.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sure:
                // checkSubmit stops at the first invalid field and has already shown a toast for
                // it. A false result leaves the user on the form.
                boolean isCheck = checkSubmit();
                if (isCheck) {
                    Intent intent = new Intent(ClassXueJiActivity.this, SureStudentStatusActivity.class);
                    // Hands the whole list, with the values edited so far, to the confirmation
                    // screen under "data". The cast requires the list's runtime type to be
                    // serializable.
                    intent.putExtra("data", (Serializable) mXueJiList);
                    // Request code 100 is passed, but onActivityResult reacts only to the result
                    // code.
                    startActivityForResult(intent, 100);

                }
                break;
        }
    }

    private void getLiveRoll() {
        // Fetches the field list on an IO thread and delivers it on the main thread, so the row
        // building below can touch views directly.
        RetrofitFactory.getInstence().API()
                .getFillList(mCourseBean.getObjectID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<XueJiBean>>() {
                    @Override
                    protected void onSuccess(List<XueJiBean> result) throws Exception {
                        // After this assignment mXueJiList and result are the same list. Writes
                        // made through either name reach the objects that checkSubmit and
                        // postSaveLive later read.
                        mXueJiList = result;
                        for (int i = 0; i < result.size(); i++) {
                            // Any display name containing "性别" or one of the two accommodation
                            // phrases gets a two-option row in the else branch at the bottom.
                            // Everything else gets a date, region or free-text row.
                            if (!mXueJiList.get(i).getDisplayName().contains("性别") && !mXueJiList.get(i).getDisplayName().contains("是否协助住宿")
                                    && !mXueJiList.get(i).getDisplayName().contains("是否需要协助安排住宿")) {
                                // Tested before "省市县", so a name containing both phrases gets a
                                // date row.
                                if (result.get(i).getDisplayName().contains("出生年月")) {
                                    RelativeLayout inflate = (RelativeLayout) LayoutInflater.from(ClassXueJiActivity.this).inflate(R.layout.item_xueji_liandong, null);
                                    ((TextView) inflate.findViewById(R.id.txt_content)).setText(result.get(i).getDisplayName());
                                    // Only an isMustFill of exactly 1 shows the red asterisk.
                                    // checkSubmit uses the same test to decide which fields it
                                    // validates.
                                    if (result.get(i).getIsMustFill() == 1) {
                                        ((TextView) inflate.findViewById(R.id.txt_status)).setText("*");
                                        ((TextView) inflate.findViewById(R.id.txt_status)).setTextColor(0xFFFF5D4C);
                                    } else {
                                        ((TextView) inflate.findViewById(R.id.txt_status)).setText("");
                                    }
                                    ((TextView) inflate.findViewById(R.id.tv_liandong)).setText(mXueJiList.get(i).getValue());
                                    // Effectively-final copy of the loop index for the listeners.
                                    // Row i always writes element i of the list, however late the
                                    // click happens.
                                    int position = i;
                                    inflate.findViewById(R.id.tv_liandong).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Hides the keyboard first so that a focused text
                                            // field's keyboard does not stay over the picker.
                                            hintKeyBoard();
                                           /*
                                            时间选择器
                                            */
                                            pvTime = new TimePickerView.Builder(ClassXueJiActivity.this, new TimePickerView.OnTimeSelectListener() {
                                                // Shows the chosen date as yyyy-MM-dd in the row and
                                                // stores the same text as the field value. For
                                                // example, 5 March 2000 becomes "2000-03-05".
                                                @Override
                                                public void onTimeSelect(Date date, View v) {
                                                    ((TextView) inflate.findViewById(R.id.tv_liandong)).setText(getTimes(date));
                                                    // String.valueOf on a String returns the same text,
                                                    // so the stored value equals the displayed one.
                                                    mXueJiList.get(position).setValue(String.valueOf(getTimes(date)));
                                                }
                                            })
                                                    .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                                                    .setLabel("年", "月", "日", "时", "", "")
                                                    .isCenterLabel(true)
                                                    .setDividerColor(Color.DKGRAY)
                                                    .setContentSize(21)
                                                    .setDecorView(null)
                                                    .build();
                                            // The picker is rebuilt on each click and shown for
                                            // this row's label.
                                            pvTime.show(inflate.findViewById(R.id.tv_liandong));
                                        }
                                    });
                                    mLlContainer.addView(inflate);
                                } else if (mXueJiList.get(i).getDisplayName().contains("省市县")) {
                                    RelativeLayout inflate = (RelativeLayout) LayoutInflater.from(ClassXueJiActivity.this).inflate(R.layout.item_xueji_liandong, null);
                                    ((TextView) inflate.findViewById(R.id.txt_content)).setText(result.get(i).getDisplayName());
                                    if (result.get(i).getIsMustFill() == 1) {
                                        ((TextView) inflate.findViewById(R.id.txt_status)).setText("*");
                                        ((TextView) inflate.findViewById(R.id.txt_status)).setTextColor(0xFFFF5D4C);
                                    } else {
                                        ((TextView) inflate.findViewById(R.id.txt_status)).setText("");
                                    }
                                    ((TextView) inflate.findViewById(R.id.tv_liandong)).setText(mXueJiList.get(i).getValue());
                                    int position = i;
                                    // Each click fetches the province list again and then opens a
                                    // fresh region dialog on top of it.
                                    inflate.findViewById(R.id.tv_liandong).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                           /*
                                           省市县
                                            */
                                            RetrofitFactory.getInstence().API().getProvinceList()
                                                    .subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(new BaseObserver<List<AddressBean>>() {
                                                        @Override
                                                        protected void onSuccess(List<AddressBean> result) throws Exception {
                                                            // view is the clicked label itself, and a View's
                                                            // findViewById returns the view when its own id
                                                            // matches. The chosen region is therefore written to
                                                            // this row's label and to element position.
                                                            showAreaPick(result, (TextView) view.findViewById(R.id.tv_liandong), mXueJiList, position);
                                                        }
                                                    });
                                        }
                                    });
                                    mLlContainer.addView(inflate);
                                } else {
                                    // Free-text row. The server value is set before the watcher is
                                    // attached, so filling in the initial text does not write back
                                    // into the list.
                                    RelativeLayout inflate = (RelativeLayout) LayoutInflater.from(ClassXueJiActivity.this).inflate(R.layout.item_xue_ji, null);
                                    ((EditText) inflate.findViewById(R.id.edt_content)).setText(result.get(i).getValue());
                                    ((TextView) inflate.findViewById(R.id.txt_content)).setText(result.get(i).getDisplayName());
                                    if (result.get(i).getIsMustFill() == 1) {
                                        ((TextView) inflate.findViewById(R.id.txt_status)).setText("*");
                                        ((TextView) inflate.findViewById(R.id.txt_status)).setTextColor(0xFFFF5D4C);
                                    } else {
                                        ((TextView) inflate.findViewById(R.id.txt_status)).setText("");
                                    }
                                    // Any field whose name contains "手机" gets a phone keypad. Its
                                    // format is still checked in checkSubmit.
                                    if (result.get(i).getDisplayName().contains("手机")) {
                                        ((EditText) inflate.findViewById(R.id.edt_content)).setInputType(InputType.TYPE_CLASS_PHONE);
                                    }
                                    int position = i;
                                    ((EditText) inflate.findViewById(R.id.edt_content)).addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                        }

                                        @Override
                                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                                        }

                                        @Override
                                        public void afterTextChanged(Editable s) {
                                            // Each edit stores the full current text. Clearing the
                                            // field stores an empty string, which checkSubmit
                                            // rejects when the field is required.
                                            mXueJiList.get(position).setValue(s.toString());
                                        }
                                    });
                                    mLlContainer.addView(inflate);
                                }
                            } else {
                                // Two-option row with a pair of image toggles. Gender rows label
                                // them "男"/"女", and every other row in this branch labels them
                                // "是"/"否".
                                RelativeLayout inflate = (RelativeLayout) LayoutInflater.from(ClassXueJiActivity.this).inflate(R.layout.item_xueji_xingbie, null);
                                ((TextView) inflate.findViewById(R.id.txt_content)).setText(result.get(i).getDisplayName());
                                if (result.get(i).getIsMustFill() == 1) {
                                    ((TextView) inflate.findViewById(R.id.txt_status)).setText("*");
                                    ((TextView) inflate.findViewById(R.id.txt_status)).setTextColor(0xFFFF5D4C);
                                } else {
                                    ((TextView) inflate.findViewById(R.id.txt_status)).setText("");
                                }
                                if (mXueJiList.get(i).getDisplayName().contains("性别")) {
                                    ((TextView) inflate.findViewById(R.id.tv_nan)).setText("男");
                                    ((TextView) inflate.findViewById(R.id.tv_nv)).setText("女");
                                } else {
                                    ((TextView) inflate.findViewById(R.id.tv_nan)).setText("是");
                                    ((TextView) inflate.findViewById(R.id.tv_nv)).setText("否");
                                }
                                // The stored values match what the toggles below write, "1" for
                                // the first option and "0" for the second, so a saved choice
                                // reappears as it was picked.
                                if (result.get(i).getValue() != null) {
                                    if (result.get(i).getValue().equals("1")) {
                                        ((ImageView) inflate.findViewById(R.id.iv_nan)).setImageResource(R.mipmap.rbxuanzhong);
                                        ((ImageView) inflate.findViewById(R.id.iv_nv)).setImageResource(R.mipmap.rbweixuanzhong);
                                    } else {
                                        ((ImageView) inflate.findViewById(R.id.iv_nan)).setImageResource(R.mipmap.rbweixuanzhong);
                                        ((ImageView) inflate.findViewById(R.id.iv_nv)).setImageResource(R.mipmap.rbxuanzhong);
                                    }
                                }
                                int position = i;
                                inflate.findViewById(R.id.iv_nan).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        ((ImageView) inflate.findViewById(R.id.iv_nan)).setImageResource(R.mipmap.rbxuanzhong);
                                        ((ImageView) inflate.findViewById(R.id.iv_nv)).setImageResource(R.mipmap.rbweixuanzhong);
                                        // Clicking the first option stores "1" for this row only,
                                        // though the shared gender field also changes.
                                        gender = 1;
                                        mXueJiList.get(position).setValue(String.valueOf(gender));
                                    }
                                });
                                inflate.findViewById(R.id.iv_nv).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        ((ImageView) inflate.findViewById(R.id.iv_nan)).setImageResource(R.mipmap.rbweixuanzhong);
                                        ((ImageView) inflate.findViewById(R.id.iv_nv)).setImageResource(R.mipmap.rbxuanzhong);
                                        // Clicking the second option stores "0".
                                        gender = 0;
                                        mXueJiList.get(position).setValue(String.valueOf(gender));
                                    }
                                });
                                mLlContainer.addView(inflate);
                            }
                            // Adds a separator after every row except the last. For example, five
                            // fields give four separators and nine children in the container.
                            if (i != result.size() - 1) {
                                View view = new View(ClassXueJiActivity.this);
                                view.setBackgroundColor(0xffE0E0E0);
                                // The separator is one pixel high.
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                                mLlContainer.addView(view, params);
                            }
                        }
                    }

                });
    }

    /**
     * Called only from onActivityResult, after the confirmation screen returns 101.
     */
    private void postSaveLive() {
        SaveXueJiBean bean = new SaveXueJiBean();
        bean.setEclassID(mCourseBean.getObjectID());
        // Sends the whole list, including optional fields left empty, as the property data for
        // this course.
        bean.setPropertyJson(mXueJiList);
        RetrofitFactory.getInstence().API().postSaveXueJi(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object result) throws Exception {
                        // Only the fill-in mode marks the course as having its status filled and
                        // no longer needing it. It then opens the grade screen with the updated
                        // course object.
                        if (mFromType == 1) {
                            mCourseBean.setIsHasSchoolRoll(1.0);
                            mCourseBean.setIsNeedSchoolRoll(0.0);
                            Intent intent1 = new Intent(ClassXueJiActivity.this, LearnGradeActivity.class);
                            intent1.putExtra("learnDetail", mCourseBean);
                            startActivity(intent1);
                        }
                        // Both modes announce the save with the "CLASS" broadcast and close this
                        // screen.
                        sendBroadcast(new Intent("CLASS"));
                        finish();
                    }

                    @Override
                    protected void onCodeError(int code, String msg) throws Exception {
                        // After the base handling, the failure is shown as a toast and the screen
                        // stays open, so the user can confirm again to retry.
                        super.onCodeError(code, msg);
                        Toast.makeText(ClassXueJiActivity.this, "提交失败，请重新尝试", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * Same row building as getLiveRoll, but fed by the saved-info request. Its listeners write
     * through result, which is the same list as mXueJiList.
     */
    private void getUserLive() {
        RetrofitFactory.getInstence().API()
                .getXueJiInfo(mCourseBean.getObjectID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<XueJiBean>>() {
                    @Override
                    protected void onSuccess(List<XueJiBean> result) throws Exception {
                        // This assignment keeps checkSubmit and postSaveLive reading the list that
                        // the row listeners edit.
                        mXueJiList = result;
                        for (int i = 0; i < result.size(); i++) {
                            if (!mXueJiList.get(i).getDisplayName().contains("性别") && !mXueJiList.get(i).getDisplayName().contains("是否协助住宿")
                                    && !mXueJiList.get(i).getDisplayName().contains("是否需要协助安排住宿")) {
                                if (mXueJiList.get(i).getDisplayName().contains("出生年月")) {
                                    RelativeLayout inflate = (RelativeLayout) LayoutInflater.from(ClassXueJiActivity.this).inflate(R.layout.item_xueji_liandong, null);
                                    ((TextView) inflate.findViewById(R.id.txt_content)).setText(result.get(i).getDisplayName());
                                    if (result.get(i).getIsMustFill() == 1) {
                                        ((TextView) inflate.findViewById(R.id.txt_status)).setText("*");
                                        ((TextView) inflate.findViewById(R.id.txt_status)).setTextColor(0xFFFF5D4C);
                                    } else {
                                        ((TextView) inflate.findViewById(R.id.txt_status)).setText("");
                                    }
                                    ((TextView) inflate.findViewById(R.id.tv_liandong)).setText(result.get(i).getValue());
                                    int position = i;
                                    inflate.findViewById(R.id.tv_liandong).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            hintKeyBoard();
                                           /*
                                            时间选择器
                                            */
                                            pvTime = new TimePickerView.Builder(ClassXueJiActivity.this, new TimePickerView.OnTimeSelectListener() {
                                                @Override
                                                public void onTimeSelect(Date date, View v) {
                                                    ((TextView) inflate.findViewById(R.id.tv_liandong)).setText(getTimes(date));
                                                    // Writing through result here updates the same
                                                    // element that mXueJiList exposes.
                                                    result.get(position).setValue(String.valueOf(getTimes(date)));
                                                }
                                            })
                                                    .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                                                    .setLabel("年", "月", "日", "时", "", "")
                                                    .isCenterLabel(true)
                                                    .setDividerColor(Color.DKGRAY)
                                                    .setContentSize(21)
                                                    .setDecorView(null)
                                                    .build();
                                            pvTime.show(inflate.findViewById(R.id.tv_liandong));
                                        }
                                    });
                                    mLlContainer.addView(inflate);
                                } else if (mXueJiList.get(i).getDisplayName().contains("省市县")) {
                                    RelativeLayout inflate = (RelativeLayout) LayoutInflater.from(ClassXueJiActivity.this).inflate(R.layout.item_xueji_liandong, null);
                                    ((TextView) inflate.findViewById(R.id.txt_content)).setText(result.get(i).getDisplayName());
                                    if (result.get(i).getIsMustFill() == 1) {
                                        ((TextView) inflate.findViewById(R.id.txt_status)).setText("*");
                                        ((TextView) inflate.findViewById(R.id.txt_status)).setTextColor(0xFFFF5D4C);
                                    } else {
                                        ((TextView) inflate.findViewById(R.id.txt_status)).setText("");
                                    }
                                    ((TextView) inflate.findViewById(R.id.tv_liandong)).setText(result.get(i).getValue());
                                    int position = i;
                                    inflate.findViewById(R.id.tv_liandong).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                           /*
                                           省市县
                                            */
                                            RetrofitFactory.getInstence().API().getProvinceList()
                                                    .subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(new BaseObserver<List<AddressBean>>() {
                                                        @Override
                                                        protected void onSuccess(List<AddressBean> list) throws Exception {
                                                            // The inner callback's parameter is named list so
                                                            // that result still refers to the field list being
                                                            // edited.
                                                            showAreaPick(list, (TextView) view.findViewById(R.id.tv_liandong), result, position);
                                                        }
                                                    });
                                        }
                                    });
                                    mLlContainer.addView(inflate);
                                } else {
                                    RelativeLayout inflate = (RelativeLayout) LayoutInflater.from(ClassXueJiActivity.this).inflate(R.layout.item_xue_ji, null);
                                    ((EditText) inflate.findViewById(R.id.edt_content)).setText(result.get(i).getValue());
                                    ((TextView) inflate.findViewById(R.id.txt_content)).setText(result.get(i).getDisplayName());
                                    if (result.get(i).getIsMustFill() == 1) {
                                        ((TextView) inflate.findViewById(R.id.txt_status)).setText("*");
                                        ((TextView) inflate.findViewById(R.id.txt_status)).setTextColor(0xFFFF5D4C);
                                    } else {
                                        ((TextView) inflate.findViewById(R.id.txt_status)).setText("");
                                    }
                                    if (result.get(i).getDisplayName().contains("手机")) {
                                        ((EditText) inflate.findViewById(R.id.edt_content)).setInputType(InputType.TYPE_CLASS_PHONE);
                                    }
                                    int position = i;
                                    ((EditText) inflate.findViewById(R.id.edt_content)).addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                        }

                                        @Override
                                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                                        }

                                        @Override
                                        public void afterTextChanged(Editable s) {
                                            // Keeps the shared list in step with every keystroke
                                            // in this row.
                                            result.get(position).setValue(s.toString());
                                        }
                                    });
                                    mLlContainer.addView(inflate);
                                }
                            } else {
                                RelativeLayout inflate = (RelativeLayout) LayoutInflater.from(ClassXueJiActivity.this).inflate(R.layout.item_xueji_xingbie, null);
                                ((TextView) inflate.findViewById(R.id.txt_content)).setText(result.get(i).getDisplayName());
                                if (result.get(i).getIsMustFill() == 1) {
                                    ((TextView) inflate.findViewById(R.id.txt_status)).setText("*");
                                    ((TextView) inflate.findViewById(R.id.txt_status)).setTextColor(0xFFFF5D4C);
                                } else {
                                    ((TextView) inflate.findViewById(R.id.txt_status)).setText("");
                                }
                                // The labels depend on the name alone. The selected image depends
                                // on the stored value below.
                                if (mXueJiList.get(i).getDisplayName().contains("性别")) {
                                    ((TextView) inflate.findViewById(R.id.tv_nan)).setText("男");
                                    ((TextView) inflate.findViewById(R.id.tv_nv)).setText("女");
                                } else {
                                    ((TextView) inflate.findViewById(R.id.tv_nan)).setText("是");
                                    ((TextView) inflate.findViewById(R.id.tv_nv)).setText("否");
                                }
                                // Same mapping as in getLiveRoll: "1" selects the first option,
                                // any other non-null value the second, and null leaves the defaults.
                                if (mXueJiList.get(i).getValue() != null) {
                                    if (mXueJiList.get(i).getValue().equals("1")) {
                                        ((ImageView) inflate.findViewById(R.id.iv_nan)).setImageResource(R.mipmap.rbxuanzhong);
                                        ((ImageView) inflate.findViewById(R.id.iv_nv)).setImageResource(R.mipmap.rbweixuanzhong);
                                    } else {
                                        ((ImageView) inflate.findViewById(R.id.iv_nan)).setImageResource(R.mipmap.rbweixuanzhong);
                                        ((ImageView) inflate.findViewById(R.id.iv_nv)).setImageResource(R.mipmap.rbxuanzhong);
                                    }
                                }
                                int position = i;
                                inflate.findViewById(R.id.iv_nan).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        ((ImageView) inflate.findViewById(R.id.iv_nan)).setImageResource(R.mipmap.rbxuanzhong);
                                        ((ImageView) inflate.findViewById(R.id.iv_nv)).setImageResource(R.mipmap.rbweixuanzhong);
                                        gender = 1;
                                        // Same "1"/"0" encoding as the fill-in mode, so both modes
                                        // send values in one form.
                                        result.get(position).setValue(String.valueOf(gender));
                                    }
                                });
                                inflate.findViewById(R.id.iv_nv).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        ((ImageView) inflate.findViewById(R.id.iv_nan)).setImageResource(R.mipmap.rbweixuanzhong);
                                        ((ImageView) inflate.findViewById(R.id.iv_nv)).setImageResource(R.mipmap.rbxuanzhong);
                                        gender = 0;
                                        result.get(position).setValue(String.valueOf(gender));
                                    }
                                });
                                mLlContainer.addView(inflate);
                            }
                            // Separator rule is the same as in getLiveRoll: none after the last
                            // row.
                            if (i != result.size() - 1) {
                                View view = new View(ClassXueJiActivity.this);
                                view.setBackgroundColor(0xffE0E0E0);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                                mLlContainer.addView(view, params);
                            }
                        }
                    }
                });

    }

    /**
     * 年月日
     *
     * @param date
     * @return
     */
    private String getTimes(Date date) {//可根据需要自行截取数据显示
        // A new formatter is made on every call and uses the default time zone, so the output is
        // the date on the device's clock.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * 显示地区选择对话框
     */
    private void showAreaPick(List<AddressBean> result, TextView textView, List<XueJiBean> mDatas, int position) {
        // A new dialog is created on each call, starting from the given province list, and it
        // replaces the one stored in mAreaPickerView.
        mAreaPickerView = new AreaPickerView(this, R.style.Dialog, result);
        //结果回调
        mAreaPickerView.setCallBack(new AreaPickerView.PickResultCallBack() {
            @Override
            public void callBack(AddressBean provinceBean, AddressBean cityBean, AddressBean counyBean, AddressBean streetBean) {
                // The stored text joins the chosen levels with no separator. With no county it is
                // province+city, with no street it is province+city+county, and otherwise all
                // four. For example, names "A", "B", "C" and no street give "ABC".
                if (counyBean == null) {
                    textView.setText(provinceBean.getRegionName() + cityBean.getRegionName());
                    // The value goes into mDatas at position, which is the same shared field list.
                    mDatas.get(position).setValue(provinceBean.getRegionName() + cityBean.getRegionName());
                } else {
                    if (streetBean == null) {
                        textView.setText(provinceBean.getRegionName() + cityBean.getRegionName() + counyBean.getRegionName());
                        mDatas.get(position).setValue(provinceBean.getRegionName() + cityBean.getRegionName() + counyBean.getRegionName());
                    } else {
                        textView.setText(provinceBean.getRegionName() + cityBean.getRegionName() + counyBean.getRegionName() + streetBean.getRegionName());
                        mDatas.get(position).setValue(provinceBean.getRegionName() + cityBean.getRegionName() + counyBean.getRegionName() + streetBean.getRegionName());
                    }
                }


            }
        });

        // When the user picks a level, the dialog asks for the level below it, and getNextList
        // fills it in asynchronously.
        mAreaPickerView.setReqData(new AreaPickerView.ReqNextData() {
            @Override
            public void reqNextData(int type, AddressBean bean) {
                getNextList(type, bean);
            }
        });
        mAreaPickerView.show();
    }

    //点选某级地区后，展示下级

    private void getNextList(int type, AddressBean tempBean) {

        // Fetches the child regions of the chosen region by its id.
        RetrofitFactory.getInstence().API().getNextList(tempBean.getRegionID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<AddressBean>>() {
                    @Override
                    protected void onSuccess(List<AddressBean> result) throws Exception {
                        // Type 1 loads cities, 2 loads areas and 3 loads streets. Any other type
                        // discards the response.
                        if (type == 1) {
                            mAreaPickerView.setCityBeans(result);
                        } else if (type == 2) {
                            mAreaPickerView.setAreaBeans(result);
                        } else if (type == 3) {
                            mAreaPickerView.setStreetBeans(result);
                        }
                    }
                });


    }

    /**
     * Walks the fields in list order and stops at the first failure with a toast. Fields whose
     * isMustFill is not 1 are never checked.
     */
    private boolean checkSubmit() {
        for (int i = 0; i < mXueJiList.size(); i++) {
            // Runs first, so the format checks below only ever see a non-empty value.
            if (mXueJiList.get(i).getIsMustFill() == 1 && TextUtils.isEmpty(mXueJiList.get(i).getValue())) {
                Toast.makeText(this, mXueJiList.get(i).getDisplayName() + "不能为空", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (mXueJiList.get(i).getIsMustFill() == 1 && mXueJiList.get(i).getDisplayName().contains("手机")) {
                // Accepts any value that starts with "1" and is exactly 11 characters long. Only
                // the prefix and the length are tested.
                if (!mXueJiList.get(i).getValue().startsWith("1") || mXueJiList.get(i).getValue().length() != 11) {
                    Toast.makeText(this, "请输入正确手机号", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
            if (mXueJiList.get(i).getIsMustFill() == 1 && mXueJiList.get(i).getDisplayName().contains("身份证号码")) {
                // String.matches must match the whole value. Accepted forms are 15 digits, 18
                // digits, or 17 digits followed by an uppercase X.
                if (!mXueJiList.get(i).getValue().matches("[0-9]{17}X") && !mXueJiList.get(i).getValue().matches("[0-9]{15}")
                        && !mXueJiList.get(i).getValue().matches("[0-9]{18}")) {
                    Toast.makeText(this, "请输入正确身份证号码", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
            if (mXueJiList.get(i).getIsMustFill() == 1 && mXueJiList.get(i).getDisplayName().contains("邮件")) {
                // The whole value must fit the address pattern: word characters, "@", a domain,
                // and at least one dot-separated suffix.
                if (!mXueJiList.get(i).getValue().matches("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$")) {
                    Toast.makeText(this, "请输入邮件", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        }
        // Reached only when every required field is non-empty and passes the format checks for its
        // name.
        return true;
    }

    /**
     * 隐藏键盘
     */
    public void hintKeyBoard() {
        //拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // The keyboard is hidden only when a view has focus and that view is attached to a window
        // with a token. Otherwise the call does nothing.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                //如果window上view获取焦点 && view不为空 && view的token不为空
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted. Result code 101 from the confirmation screen saves the
        // form, and any other result leaves the form open unchanged.
        if (resultCode == 101) {
            postSaveLive();

        }
    }
}
