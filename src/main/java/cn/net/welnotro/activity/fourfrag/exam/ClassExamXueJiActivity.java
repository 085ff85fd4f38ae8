/*
 * Shows a student-record form whose fields come from the server, lets the user fill it in, then
 * saves it after a confirmation screen and moves on to an exam screen. initData picks one of two
 * loaders from the "from" extra. Each loader replaces mXueJiList with the server list and inflates
 * one row per entry into mLlContainer: a two-choice, date, region or free-text row, chosen from
 * the entry's display name. Every row listener writes straight into its own XueJiBean, so
 * mXueJiList is the single form state that checkSubmit validates and postSaveLive uploads. The
 * sure button opens SureStudentStatusActivity with request code 100, and only a result code of 101
 * coming back triggers the save.
 */
package cn.net.welnotro.activity.fourfrag.exam;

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
 * Acts as its own click listener for the back and sure buttons. The widgets inside each row get
 * anonymous listeners, created while the form is built.
 */
public class ClassExamXueJiActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backIv;
    private TextView titleTv, sureTv;
    /**
     * Form state, one bean per server field in display order. Whichever loader succeeds replaces
     * the whole list. Row listeners hold positions into it, so its order must match the order of
     * the inflated rows.
     */
    private List<XueJiBean> mXueJiList = new ArrayList<>();
    private LinearLayout mLlContainer;
    /**
     * Course passed in by the caller as "courseBean". Its object ID keys both load requests and
     * the save request, so the extra must be present before either loader runs.
     */
    private StudyAllBean.RowsBean mCourseBean;
    /**
     * Holds only the most recent two-choice selection: 1 for the first option, 0 for the second.
     * Every two-choice row shares it, but each assignment is copied into that row's bean at once,
     * so the form never reads its state from this field.
     */
    private int gender = 1;
    /**
     * Value 1 loads the blank fill list and marks required fields with an asterisk. Value 2 loads
     * the user's saved record and uses 必填/非必填 labels. Any other value sets no title and loads
     * nothing.
     */
    private int mFromType;
    /**
     * True while a loader request is in flight, and the sure button is ignored meanwhile. Only a
     * loader's onSuccess clears it.
     */
    private boolean mLoading;
    /**
     * Rebuilt on every date-row tap; only the latest instance is kept.
     */
    private TimePickerView pvTime;
    /**
     * The region picker most recently opened. getNextList feeds child regions into whichever
     * picker this field holds when the response arrives, so opening a new picker redirects later
     * responses to it.
     */
    private AreaPickerView mAreaPickerView;

    /**
     * Looks up the four views that the other methods use; setLayout supplies the layout that
     * contains them.
     */
    @Override
    protected void initView() {
        titleTv = findViewById(R.id.tv_title);
        backIv = findViewById(R.id.iv_back);
        mLlContainer = findViewById(R.id.ll_container);
        sureTv = findViewById(R.id.tv_sure);
    }

    @Override
    protected void initData() {
        // Defaults to 1 when the extra is absent, which selects the fill-in path.
        mFromType = getIntent().getIntExtra("from", 1);
        mCourseBean = (StudyAllBean.RowsBean) getIntent().getSerializableExtra("courseBean");
        if (mFromType == 1) {
            titleTv.setText("学籍填写");
        } else if (mFromType == 2) {
            titleTv.setText("学籍信息");
        }
        // mLoading is raised before each request so that taps on sure are ignored until the rows
        // exist.
        if (mFromType == 1) {
            getIntent().getIntExtra("id", 1);
            mLoading = true;
            getLiveRoll();
        } else if (mFromType == 2) {
            mLoading = true;
            getUserLive();
        }
    }

    @Override
    protected int setLayout() {
        // The layout must contain tv_title, iv_back, ll_container and tv_sure for initView's
        // lookups to succeed.
        return R.layout.activity_xueji;
    }

    /**
     * Only the two header controls are wired here; form rows get their listeners when they are
     * inflated.
     */
    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
        sureTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sure:
                // Both guards must pass: data must have arrived and every required field must
                // validate. The list travels as a Serializable extra, so its runtime type must be
                // serializable for the cast and the put to work.
                if (!mLoading && checkSubmit()) {
                    Intent intent = new Intent(this, SureStudentStatusActivity.class);
                    intent.putExtra("data", (Serializable) mXueJiList);
                    // Request code 100. onActivityResult reacts to result code 101 without
                    // checking the request code.
                    startActivityForResult(intent, 100);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Fetches the blank field list for the course and builds one row per field. Required fields
     * get a red asterisk and optional ones an empty marker. Row type comes from the first matching
     * test on the display name, in this order: two-choice (性别 or either accommodation question),
     * date (出生年月), region (省市县), and free text otherwise.
     */
    private void getLiveRoll() {
        RetrofitFactory.getInstence().API()
                .getFillList(mCourseBean.getObjectID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<XueJiBean>>() {
                    @Override
                    protected void onSuccess(List<XueJiBean> xueJiBeans) throws Exception {
                        // Both names now refer to the same list object, so writes made by row
                        // listeners land in the form state.
                        mXueJiList = xueJiBeans;
                        mLoading = false;
                        for (int i = 0; i < xueJiBeans.size(); i++) {
                            // A label matching both this test and a later one always gets the
                            // two-choice row, because this branch is checked first.
                            if (mXueJiList.get(i).getDisplayName().contains("性别") || mXueJiList.get(i).getDisplayName().contains("是否协助住宿") || mXueJiList.get(i).getDisplayName().contains("是否需要协助安排住宿")) {
                                RelativeLayout view = (RelativeLayout) LayoutInflater.from(ClassExamXueJiActivity.this).inflate(R.layout.item_xueji_xingbie, null);
                                ((TextView) (view.findViewById(R.id.txt_content))).setText(xueJiBeans.get(i).getDisplayName());
                                if (xueJiBeans.get(i).getIsMustFill() == 1) {
                                    ((TextView) (view.findViewById(R.id.txt_status))).setText("*");
                                    ((TextView) (view.findViewById(R.id.txt_status))).setTextColor(0xffff5d4c);
                                } else {
                                    ((TextView) (view.findViewById(R.id.txt_status))).setText("");
                                }
                                // 性别 rows show 男/女; the accommodation rows reuse the same layout
                                // with 是/否.
                                if (mXueJiList.get(i).getDisplayName().contains("性别")) {
                                    ((TextView) (view.findViewById(R.id.tv_nan))).setText("男");
                                    ((TextView) (view.findViewById(R.id.tv_nv))).setText("女");
                                } else {
                                    ((TextView) (view.findViewById(R.id.tv_nan))).setText("是");
                                    ((TextView) (view.findViewById(R.id.tv_nv))).setText("否");
                                }
                                // An empty or null value and "1" both select the first option and
                                // store "1". Any other value selects the second option and is
                                // rewritten as "0". For example, a saved "2" becomes "0" before
                                // the user touches anything.
                                if (xueJiBeans.get(i).getValue() == null || TextUtils.isEmpty(xueJiBeans.get(i).getValue())) {
                                    ((ImageView) view.findViewById(R.id.iv_nan)).setImageResource(R.mipmap.rbxuanzhong);
                                    ((ImageView) view.findViewById(R.id.iv_nv)).setImageResource(R.mipmap.rbweixuanzhong);
                                    gender = 1;
                                    mXueJiList.get(i).setValue(String.valueOf(gender));
                                } else if (xueJiBeans.get(i).getValue().equals("1")) {
                                    ((ImageView) view.findViewById(R.id.iv_nan)).setImageResource(R.mipmap.rbxuanzhong);
                                    ((ImageView) view.findViewById(R.id.iv_nv)).setImageResource(R.mipmap.rbweixuanzhong);
                                    gender = 1;
                                    mXueJiList.get(i).setValue(String.valueOf(gender));
                                } else {
                                    ((ImageView) view.findViewById(R.id.iv_nan)).setImageResource(R.mipmap.rbweixuanzhong);
                                    ((ImageView) view.findViewById(R.id.iv_nv)).setImageResource(R.mipmap.rbxuanzhong);
                                    gender = 0;
                                    mXueJiList.get(i).setValue(String.valueOf(gender));
                                }
                                // Copy of i captured by the listeners so each one keeps its own
                                // row position.
                                final int finalI1 = i;
                                // Tapping the first image selects it, clears the other, and stores
                                // "1" in this row's bean.
                                view.findViewById(R.id.iv_nan).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ((ImageView) view.findViewById(R.id.iv_nan)).setImageResource(R.mipmap.rbxuanzhong);
                                        ((ImageView) view.findViewById(R.id.iv_nv)).setImageResource(R.mipmap.rbweixuanzhong);
                                        gender = 1;
                                        mXueJiList.get(finalI1).setValue(String.valueOf(gender));
                                    }
                                });
                                // Mirror of the first option: selects the second image and stores
                                // "0".
                                view.findViewById(R.id.iv_nv).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ((ImageView) view.findViewById(R.id.iv_nan)).setImageResource(R.mipmap.rbweixuanzhong);
                                        ((ImageView) view.findViewById(R.id.iv_nv)).setImageResource(R.mipmap.rbxuanzhong);
                                        gender = 0;
                                        mXueJiList.get(finalI1).setValue(String.valueOf(gender));
                                    }
                                });
                                mLlContainer.addView(view);
                            } else if (mXueJiList.get(i).getDisplayName().contains("出生年月")) {
                                // Date row. It shows the stored value as text and opens a
                                // year-month-day picker on tap; nothing is written until a date is
                                // chosen.
                                RelativeLayout view = (RelativeLayout) LayoutInflater.from(ClassExamXueJiActivity.this).inflate(R.layout.item_xueji_liandong, null);
                                ((TextView) (view.findViewById(R.id.txt_content))).setText(xueJiBeans.get(i).getDisplayName());
                                if (xueJiBeans.get(i).getIsMustFill() == 1) {
                                    ((TextView) (view.findViewById(R.id.txt_status))).setText("*");
                                    ((TextView) (view.findViewById(R.id.txt_status))).setTextColor(0xffff5d4c);
                                } else {
                                    ((TextView) (view.findViewById(R.id.txt_status))).setText("");
                                }
                                ((TextView) (view.findViewById(R.id.tv_liandong))).setText(mXueJiList.get(i).getValue());
                                final int finalI1 = i;
                                (view.findViewById(R.id.tv_liandong)).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Closes any open soft keyboard before the picker is
                                        // shown.
                                        hintKeyBoard();
                                        // Only the first three wheel columns (year, month, day)
                                        // are enabled, so the 时 label belongs to a column that
                                        // stays hidden.
                                        pvTime = new TimePickerView.Builder(ClassExamXueJiActivity.this, new TimePickerView.OnTimeSelectListener() {
                                            @Override
                                            public void onTimeSelect(Date date, View v) {//选中事件回调
                                                ((TextView) (view.findViewById(R.id.tv_liandong))).setText(getTimes(date));
                                                // Stored in the same yyyy-MM-dd form as displayed;
                                                // for example, 5 March 2001 is stored as 2001-03-05.
                                                mXueJiList.get(finalI1).setValue(String.valueOf(getTimes(date)));
                                            }
                                        }).setType(new boolean[]{true, true, true, false, false, false})
                                                .setLabel("年", "月", "日", "时", "", "")
                                                .isCenterLabel(true)
                                                .setDividerColor(Color.DKGRAY)
                                                .setContentSize(21)
                                                .setDecorView(null)
                                                .build();
                                        pvTime.show(view.findViewById(R.id.tv_liandong));
                                    }
                                });
                                mLlContainer.addView(view);
                            } else if (mXueJiList.get(i).getDisplayName().contains("省市县")) {
                                // Region row. The province list is requested again on every tap
                                // rather than cached, and the picker opens only when the list
                                // arrives.
                                RelativeLayout view = (RelativeLayout) LayoutInflater.from(ClassExamXueJiActivity.this).inflate(R.layout.item_xueji_liandong, null);
                                ((TextView) (view.findViewById(R.id.txt_content))).setText(xueJiBeans.get(i).getDisplayName());
                                if (xueJiBeans.get(i).getIsMustFill() == 1) {
                                    ((TextView) (view.findViewById(R.id.txt_status))).setText("*");
                                    ((TextView) (view.findViewById(R.id.txt_status))).setTextColor(0xffff5d4c);
                                } else {
                                    ((TextView) (view.findViewById(R.id.txt_status))).setText("");
                                }
                                ((TextView) (view.findViewById(R.id.tv_liandong))).setText(mXueJiList.get(i).getValue());
                                final int finalI1 = i;
                                (view.findViewById(R.id.tv_liandong)).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        RetrofitFactory.getInstence().API()
                                                .getProvinceList()
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new BaseObserver<List<AddressBean>>() {
                                                    @Override
                                                    protected void onSuccess(List<AddressBean> addressBeans) throws Exception {
                                                        // The chosen region path is written both to this
                                                        // row's text view and to the bean at finalI1.
                                                        showAreaPick(addressBeans, (TextView) (v.findViewById(R.id.tv_liandong)), mXueJiList, finalI1);
                                                    }
                                                });
                                    }
                                });
                                mLlContainer.addView(view);
                            } else {
                                // Free-text row, prefilled with the stored value.
                                RelativeLayout viewId = (RelativeLayout) LayoutInflater.from(ClassExamXueJiActivity.this).inflate(R.layout.item_xue_ji, null);
                                ((EditText) (viewId.findViewById(R.id.edt_content))).setText(xueJiBeans.get(i).getValue());
                                ((TextView) (viewId.findViewById(R.id.txt_content))).setText(xueJiBeans.get(i).getDisplayName());
                                if (xueJiBeans.get(i).getIsMustFill() == 1) {
                                    ((TextView) (viewId.findViewById(R.id.txt_status))).setText("*");
                                    ((TextView) (viewId.findViewById(R.id.txt_status))).setTextColor(0xffff5d4c);
                                } else {
                                    ((TextView) (viewId.findViewById(R.id.txt_status))).setText("");
                                }
                                // Labels containing 手机 get a phone keypad; checkSubmit checks the
                                // format separately.
                                if (xueJiBeans.get(i).getDisplayName().contains("手机")) {
                                    ((EditText) (viewId.findViewById(R.id.edt_content))).setInputType(InputType.TYPE_CLASS_PHONE);
                                }
                                // The watcher is attached after the setText prefill, so the
                                // prefill causes no write. After that, every edit replaces the
                                // bean's value with the full current text.
                                final int finalI = i;
                                ((EditText) (viewId.findViewById(R.id.edt_content))).addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                        mXueJiList.get(finalI).setValue(s.toString());
                                    }
                                });
                                mLlContainer.addView(viewId);
                            }
                            // A 1 px grey separator goes between rows but not after the last one,
                            // so n fields give n-1 separators.
                            if (i != xueJiBeans.size() - 1) {
                                View view = new View(ClassExamXueJiActivity.this);
                                view.setBackgroundColor(0xffe0e0e0);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                                mLlContainer.addView(view, layoutParams);
                            }
                        }
                    }
                });
    }

    /**
     * Uploads the form: the course object ID as the class ID and the whole mXueJiList as the
     * property list. It runs only from onActivityResult, after the confirmation screen returns
     * 101.
     */
    private void postSaveLive() {
        SaveXueJiBean mSaveXueJiBean = new SaveXueJiBean();
        mSaveXueJiBean.setEclassID(mCourseBean.getObjectID());
        mSaveXueJiBean.setPropertyJson(mXueJiList);
        RetrofitFactory.getInstence().API().postSaveXueJi(mSaveXueJiBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) throws Exception {
                        Intent intent;
                        // A "type" extra of 3 routes to ExamCeYanActivity and forwards eclassId
                        // and examId, each -1 if absent. Any other value, including a missing
                        // extra, routes to ExamActivity.
                        if (getIntent().getIntExtra("type", -1) == 3) {
                            intent = new Intent(ClassExamXueJiActivity.this, ExamCeYanActivity.class);
                            intent.putExtra("eclassId", getIntent().getIntExtra("eclassId", -1));
                            intent.putExtra("examId", getIntent().getIntExtra("examId", -1));
                        } else {
                            intent = new Intent(ClassExamXueJiActivity.this, ExamActivity.class);
                        }
                        // examDetail is forwarded unchanged to either destination.
                        intent.putExtra("examDetail", getIntent().getSerializableExtra("examDetail"));
                        startActivity(intent);
                        // Broadcasts with actions CLASS and LONG go out after the next screen
                        // starts. This screen then closes, so pressing back does not return to the
                        // submitted form.
                        sendBroadcast(new Intent("CLASS"));
                        sendBroadcast(new Intent("LONG"));
                        finish();
                    }

                    @Override
                    protected void onCodeError(int code, String msg) throws Exception {
                        // Keeps the base error handling, then shows a retry toast. The screen
                        // stays open with its values, so the user can confirm and submit again.
                        super.onCodeError(code, msg);
                        Toast.makeText(ClassExamXueJiActivity.this, "提交失败，请重新尝试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Same row building as getLiveRoll, but it loads the user's saved record and marks fields with
     * 必填/非必填 text instead of an asterisk. Listeners here write through courseBeans, which is the
     * same list object that mXueJiList now holds.
     */
    private void getUserLive() {
        RetrofitFactory.getInstence().API()
                .getUserLiveSchoolRoll(mCourseBean.getObjectID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<XueJiBean>>() {
                    @Override
                    protected void onSuccess(List<XueJiBean> courseBeans) throws Exception {
                        // Aliasing the response is what lets checkSubmit and postSaveLive see
                        // edits made through courseBeans.
                        mXueJiList = courseBeans;
                        mLoading = false;
                        for (int i = 0; i < courseBeans.size(); i++) {
                            // Same dispatch order as getLiveRoll: two-choice first, then date,
                            // region and free text.
                            if (mXueJiList.get(i).getDisplayName().contains("性别") || mXueJiList.get(i).getDisplayName().contains("是否协助住宿") || mXueJiList.get(i).getDisplayName().contains("是否需要协助安排住宿")) {
                                RelativeLayout view = (RelativeLayout) LayoutInflater.from(ClassExamXueJiActivity.this).inflate(R.layout.item_xueji_xingbie, null);
                                ((TextView) (view.findViewById(R.id.txt_content))).setText(courseBeans.get(i).getDisplayName());
                                if (courseBeans.get(i).getIsMustFill() == 1) {
                                    ((TextView) (view.findViewById(R.id.txt_status))).setText("必填");
                                    ((TextView) (view.findViewById(R.id.txt_status))).setTextColor(0xffff5d4c);
                                } else {
                                    ((TextView) (view.findViewById(R.id.txt_status))).setText("非必填");
                                }
                                if (mXueJiList.get(i).getDisplayName().contains("性别")) {
                                    ((TextView) (view.findViewById(R.id.tv_nan))).setText("男");
                                    ((TextView) (view.findViewById(R.id.tv_nv))).setText("女");
                                } else {
                                    ((TextView) (view.findViewById(R.id.tv_nan))).setText("是");
                                    ((TextView) (view.findViewById(R.id.tv_nv))).setText("否");
                                }
                                // Same normalisation as the fill path: an empty value or "1"
                                // stores "1", and anything else stores "0".
                                if (courseBeans.get(i).getValue() == null || TextUtils.isEmpty(courseBeans.get(i).getValue())) {
                                    ((ImageView) view.findViewById(R.id.iv_nan)).setImageResource(R.mipmap.rbxuanzhong);
                                    ((ImageView) view.findViewById(R.id.iv_nv)).setImageResource(R.mipmap.rbweixuanzhong);
                                    gender = 1;
                                    mXueJiList.get(i).setValue(String.valueOf(gender));
                                } else if (courseBeans.get(i).getValue().equals("1")) {
                                    ((ImageView) view.findViewById(R.id.iv_nan)).setImageResource(R.mipmap.rbxuanzhong);
                                    ((ImageView) view.findViewById(R.id.iv_nv)).setImageResource(R.mipmap.rbweixuanzhong);
                                    gender = 1;
                                    mXueJiList.get(i).setValue(String.valueOf(gender));
                                } else {
                                    ((ImageView) view.findViewById(R.id.iv_nan)).setImageResource(R.mipmap.rbweixuanzhong);
                                    ((ImageView) view.findViewById(R.id.iv_nv)).setImageResource(R.mipmap.rbxuanzhong);
                                    gender = 0;
                                    mXueJiList.get(i).setValue(String.valueOf(gender));
                                }
                                // Copy of i captured by the option listeners below.
                                final int finalI1 = i;
                                view.findViewById(R.id.iv_nan).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ((ImageView) view.findViewById(R.id.iv_nan)).setImageResource(R.mipmap.rbxuanzhong);
                                        ((ImageView) view.findViewById(R.id.iv_nv)).setImageResource(R.mipmap.rbweixuanzhong);
                                        gender = 1;
                                        // Writes through courseBeans, the list mXueJiList also
                                        // points to.
                                        courseBeans.get(finalI1).setValue(String.valueOf(gender));
                                    }
                                });
                                view.findViewById(R.id.iv_nv).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ((ImageView) view.findViewById(R.id.iv_nan)).setImageResource(R.mipmap.rbweixuanzhong);
                                        ((ImageView) view.findViewById(R.id.iv_nv)).setImageResource(R.mipmap.rbxuanzhong);
                                        gender = 0;
                                        courseBeans.get(finalI1).setValue(String.valueOf(gender));
                                    }
                                });
                                mLlContainer.addView(view);
                            } else if (mXueJiList.get(i).getDisplayName().contains("出生年月")) {
                                // Date row prefilled from the saved record. A new picker is built
                                // on each tap.
                                RelativeLayout view = (RelativeLayout) LayoutInflater.from(ClassExamXueJiActivity.this).inflate(R.layout.item_xueji_liandong, null);
                                ((TextView) (view.findViewById(R.id.txt_content))).setText(courseBeans.get(i).getDisplayName());
                                if (courseBeans.get(i).getIsMustFill() == 1) {
                                    ((TextView) (view.findViewById(R.id.txt_status))).setText("必填");
                                    ((TextView) (view.findViewById(R.id.txt_status))).setTextColor(0xffff5d4c);
                                } else {
                                    ((TextView) (view.findViewById(R.id.txt_status))).setText("非必填");
                                }
                                ((TextView) (view.findViewById(R.id.tv_liandong))).setText(courseBeans.get(i).getValue());
                                final int finalI1 = i;
                                (view.findViewById(R.id.tv_liandong)).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        hintKeyBoard();
                                        pvTime = new TimePickerView.Builder(ClassExamXueJiActivity.this, new TimePickerView.OnTimeSelectListener() {
                                            @Override
                                            public void onTimeSelect(Date date, View v) {//选中事件回调
                                                ((TextView) (view.findViewById(R.id.tv_liandong))).setText(getTimes(date));
                                                // Stores the same yyyy-MM-dd text that the row
                                                // displays.
                                                courseBeans.get(finalI1).setValue(String.valueOf(getTimes(date)));
                                            }
                                        }).setType(new boolean[]{true, true, true, false, false, false})
                                                .setLabel("年", "月", "日", "时", "", "")
                                                .isCenterLabel(true)
                                                .setDividerColor(Color.DKGRAY)
                                                .setContentSize(21)
                                                .setDecorView(null)
                                                .build();
                                        pvTime.show(view.findViewById(R.id.tv_liandong));
                                    }
                                });
                                mLlContainer.addView(view);
                            } else if (mXueJiList.get(i).getDisplayName().contains("省市县")) {
                                // Region row. The saved value is shown as plain text until a new
                                // region path is picked.
                                RelativeLayout view = (RelativeLayout) LayoutInflater.from(ClassExamXueJiActivity.this).inflate(R.layout.item_xueji_liandong, null);
                                ((TextView) (view.findViewById(R.id.txt_content))).setText(courseBeans.get(i).getDisplayName());
                                if (courseBeans.get(i).getIsMustFill() == 1) {
                                    ((TextView) (view.findViewById(R.id.txt_status))).setText("必填");
                                    ((TextView) (view.findViewById(R.id.txt_status))).setTextColor(0xffff5d4c);
                                } else {
                                    ((TextView) (view.findViewById(R.id.txt_status))).setText("非必填");
                                }
                                ((TextView) (view.findViewById(R.id.tv_liandong))).setText(courseBeans.get(i).getValue());
                                final int finalI1 = i;
                                (view.findViewById(R.id.tv_liandong)).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        RetrofitFactory.getInstence().API()
                                                .getProvinceList()
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new BaseObserver<List<AddressBean>>() {
                                                    @Override
                                                    protected void onSuccess(List<AddressBean> addressBeans) throws Exception {
                                                        // The picked path is written to the tapped text view
                                                        // and to the bean at finalI1 in courseBeans.
                                                        showAreaPick(addressBeans, (TextView) (v.findViewById(R.id.tv_liandong)), courseBeans, finalI1);
                                                    }
                                                });
                                    }
                                });
                                mLlContainer.addView(view);
                            } else {
                                // Free-text row prefilled from the saved record.
                                RelativeLayout viewId = (RelativeLayout) LayoutInflater.from(ClassExamXueJiActivity.this).inflate(R.layout.item_xue_ji, null);
                                ((EditText) (viewId.findViewById(R.id.edt_content))).setText(courseBeans.get(i).getValue());
                                ((TextView) (viewId.findViewById(R.id.txt_content))).setText(courseBeans.get(i).getDisplayName());
                                if (courseBeans.get(i).getIsMustFill() == 1) {
                                    ((TextView) (viewId.findViewById(R.id.txt_status))).setText("必填");
                                    ((TextView) (viewId.findViewById(R.id.txt_status))).setTextColor(0xffff5d4c);
                                } else {
                                    ((TextView) (viewId.findViewById(R.id.txt_status))).setText("非必填");
                                }
                                // Phone labels get a phone keypad here too.
                                if (courseBeans.get(i).getDisplayName().contains("手机")) {
                                    ((EditText) (viewId.findViewById(R.id.edt_content))).setInputType(InputType.TYPE_CLASS_PHONE);
                                }
                                // As in the fill path, the watcher is added after the prefill, so
                                // only user edits write back.
                                final int finalI = i;
                                ((EditText) (viewId.findViewById(R.id.edt_content))).addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                        courseBeans.get(finalI).setValue(s.toString());
                                    }
                                });
                                mLlContainer.addView(viewId);
                            }
                            // Separator between rows only, never after the last one.
                            if (i != courseBeans.size() - 1) {
                                View view = new View(ClassExamXueJiActivity.this);
                                view.setBackgroundColor(0xffe0e0e0);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                                mLlContainer.addView(view, layoutParams);
                            }
                        }
                    }
                });
    }

    /**
     * Builds a new SimpleDateFormat on each call, using the default locale and time zone, and
     * formats the date as yyyy-MM-dd.
     */
    private String getTimes(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(date);
    }


    /**
     * Opens a region picker seeded with provinces. The picker asks for deeper levels through
     * ReqNextData, which getNextList answers asynchronously, and it reports the final choice
     * through PickResultCallBack.
     */
    private void showAreaPick(List<AddressBean> provinceBeans, TextView textView, List<XueJiBean> courseBeans, int position) {
        mAreaPickerView = new AreaPickerView(ClassExamXueJiActivity.this, R.style.Dialog, provinceBeans);
        mAreaPickerView.setCallBack(new AreaPickerView.PickResultCallBack() {
            @Override
            public void callBack(AddressBean provinceBean, AddressBean cityBean, AddressBean areaBean, AddressBean streetBean) {
                // Region names are joined with no separator. Province and city are read in every
                // branch, so the picker must supply both. Area and street are appended only when
                // present, giving two, three or four levels; for example, province P and city C
                // with no area give "PC".
                if (areaBean == null) {
                    textView.setText(provinceBean.getRegionName() + cityBean.getRegionName());
                    courseBeans.get(position).setValue(provinceBean.getRegionName() + cityBean.getRegionName());
                } else {
                    if (streetBean == null) {
                        textView.setText(provinceBean.getRegionName() + cityBean.getRegionName() + areaBean.getRegionName());
                        courseBeans.get(position).setValue(provinceBean.getRegionName() + cityBean.getRegionName() + areaBean.getRegionName());
                    } else {
                        textView.setText(provinceBean.getRegionName() + cityBean.getRegionName() + areaBean.getRegionName() + streetBean.getRegionName());
                        courseBeans.get(position).setValue(provinceBean.getRegionName() + cityBean.getRegionName() + areaBean.getRegionName() + streetBean.getRegionName());
                    }
                }
            }
        });
        // Type 1 requests cities, 2 areas and 3 streets, each keyed by the parent region passed
        // in.
        mAreaPickerView.setReqData(new AreaPickerView.ReqNextData() {
            @Override
            public void reqNextData(int type, AddressBean addressBean) {//1.请求市 ； 2.请求区 ；3.请求街道
                getNextList(type, addressBean);
            }
        });
        // Callbacks are registered before show so the first level request can already be answered.
        mAreaPickerView.show();
    }

    /**
     * Loads the children of a region by its region ID and hands them to the picker level named by
     * type. Any other type value drops the response.
     */
    private void getNextList(int type, AddressBean addressBean) {
        RetrofitFactory.getInstence().API()
                .getNextList(addressBean.getRegionID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<AddressBean>>() {
                    @Override
                    protected void onSuccess(List<AddressBean> addressBeans) throws Exception {
                        if (type == 1) {
                            // Each level is written to mAreaPickerView as it stands when the
                            // response arrives.
                            mAreaPickerView.setCityBeans(addressBeans);
                        } else if (type == 2) {
                            mAreaPickerView.setAreaBeans(addressBeans);
                        } else if (type == 3) {
                            mAreaPickerView.setStreetBeans(addressBeans);
                        }
                    }
                });
    }

    /**
     * Checks fields in list order and stops at the first failure, showing one toast. Fields not
     * marked required are never checked, even when filled. An empty list passes.
     */
    private boolean checkSubmit() {
        for (int i = 0; i < mXueJiList.size(); i++) {
            // TextUtils.isEmpty treats null as empty, so the format checks below only ever see a
            // non-empty value.
            if (mXueJiList.get(i).getIsMustFill() == 1 && TextUtils.isEmpty(mXueJiList.get(i).getValue())) {
                Toast.makeText(this, mXueJiList.get(i).getDisplayName() + "不能为空", Toast.LENGTH_SHORT).show();
                return false;
            } else if (mXueJiList.get(i).getIsMustFill() == 1 && mXueJiList.get(i).getDisplayName().contains("手机") && ((!mXueJiList.get(i).getValue().startsWith("1")) || mXueJiList.get(i).getValue().length() != 11)) {
                Toast.makeText(this, "请输入正确手机号", Toast.LENGTH_SHORT).show();
                return false;
            } else if (mXueJiList.get(i).getIsMustFill() == 1 && mXueJiList.get(i).getDisplayName().contains("身份证号码") && (!mXueJiList.get(i).getValue().matches("[0-9]{17}X") && !mXueJiList.get(i).getValue().matches("[0-9]{15}") && !mXueJiList.get(i).getValue().matches("[0-9]{18}"))) {
                Toast.makeText(this, "请输入正确身份证号码", Toast.LENGTH_SHORT).show();
                return false;
            } else if (mXueJiList.get(i).getIsMustFill() == 1 && mXueJiList.get(i).getDisplayName().contains("邮件") && !mXueJiList.get(i).getValue().matches("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$")) {
                Toast.makeText(this, "请输入邮件", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        // Reached only when every required field passed all the checks that apply to it.
        return true;
    }

    /**
     * 隐藏软键盘
     */
    public void hintKeyBoard() {
        //拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //如果window上view获取焦点 && view不为空
        if (imm.isActive() && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            //从window中移除输入法
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * The request code is not checked, so any child screen returning 101 triggers the save.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code leaves the form open without saving.
        if (resultCode == 101) {
            postSaveLive();
        }
    }
}
