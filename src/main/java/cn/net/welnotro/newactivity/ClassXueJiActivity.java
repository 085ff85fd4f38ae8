/*
 * Builds and submits a student-registration form whose rows come from the server for one course.
 * initView reads the "from" and "courseBean" extras, then loads either the blank field list (from
 * 1, getLiveRoll) or the saved values (from 2, getUserLive). Both loaders turn each XueJiBean into
 * a row in mLlContainer, choosing a two-option toggle, a date picker, a region picker or a text
 * box by matching words in its display name. Every row writes its input back into the shared
 * mXueJiList by index. The confirm button runs checkSubmit and opens SureStudentStatusActivity,
 * and only a 101 result from that screen makes postSaveLive send the list.
 */
package cn.net.welnotro.newactivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.baseactivity.learnactivity.LearnGradeActivity;
import cn.net.welnotro.baseactivity.learnactivity.SureStudentStatusActivity;
import cn.net.welnotro.bean.AddressBean;
import cn.net.welnotro.bean.XueJiBean;
import cn.net.welnotro.newbean.StudyAllBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.retrofit.SaveXueJiBean;
import cn.net.welnotro.utils.ToastUtil;
import cn.net.welnotro.widget.address.AreaPickerView;

import com.bigkoo.pickerview.TimePickerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/*
   学籍
* */
public class ClassXueJiActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Parent of every generated row and separator; rows are appended in the same order as
     * mXueJiList, so child order follows list order.
     */
    LinearLayout mLlContainer;
    /**
     * The form model shared by all rows: each row's listener writes into the element at its own
     * index, and checkSubmit, the confirm screen and postSaveLive all read this same list. It is
     * replaced wholesale by the loaded response.
     */
    private List<XueJiBean> mXueJiList = new ArrayList<>();
    /**
     * Course passed in under "courseBean"; its object ID selects which field list is loaded and
     * which class the answers are saved to, and its roll flags are updated after a successful save
     * in mode 1.
     */
    private StudyAllBean.RowsBean mCourseBean;
    /**
     * Rebuilt on every tap of a date row, so it always refers to the picker opened most recently.
     */
    private TimePickerView pvTime;
    /**
     * Rebuilt on every tap of a region row; getNextList feeds lower-level lists into whichever
     * picker this field holds at that moment.
     */
    private AreaPickerView mAreaPickerView;
    /**
     * Last choice made on any toggle row: 1 for the first option, 0 for the second. All toggle
     * rows share it, and each click copies it into its own row's value as "1" or "0".
     */
    private int gender = 1;
    private TextView sureTv;
    /**
     * 1 means first-time filling, 2 means viewing or editing saved data; it picks the title, the
     * loader and whether saving opens the grade screen.
     */
    private int mFromType;

    /**
     * Layout that supplies the confirm button and the row container.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_xue_ji;
    }

    /**
     * Asks the base activity to show its title bar, which setTitleName then labels.
     */
    @Override
    public boolean isShowTitle() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        // Defaults to 1, so a caller that omits "from" gets the blank-form path.
        mFromType = getIntent().getIntExtra("from", 1);
        sureTv = findViewById(R.id.tv_sure);
        // Any value other than 1 or 2 leaves the title unset and, below, loads nothing.
        if (mFromType == 1) {
            setTitleName("学籍填写");
        } else if (mFromType == 2) {
            setTitleName("学籍信息");
        }
        // Read before either loader runs, because both pass its object ID to the server.
        mCourseBean = (StudyAllBean.RowsBean) getIntent().getSerializableExtra("courseBean");
        if (mFromType == 1) {
            // Reads the "id" extra with a default of 1 and uses nothing from it.
            getIntent().getIntExtra("id", 1);
            // Loads the list of fields to fill for this course and builds the editable rows from
            // it.
            getLiveRoll();
        } else if (mFromType == 2) {
            // Loads the values already saved for this course and builds the same kinds of rows,
            // prefilled.
            getUserLive();
        }
    }

    @Override
    protected void initOnclick() {
        super.initOnclick();
        // Only the confirm button is wired here; row listeners are attached while rows are built.
        sureTv.setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Switches on view IDs, which is why the lint warning about non-constant resource IDs is
        // suppressed.
        switch (v.getId()) {
            case R.id.tv_sure:

                 // Validation stops at the first bad row and shows a toast, so the confirm screen
                 // opens only when every required field passes.
                 if (checkSubmit()) {
                     Intent intent = new Intent(this, SureStudentStatusActivity.class);
                     // The whole list, including each row's current value, goes to the confirm
                     // screen under "data"; it must be castable to Serializable for the extra.
                     intent.putExtra("data", (Serializable) mXueJiList);
                     // Request code 100; onActivityResult does not check it and reacts only to
                     // result code 101.
                     startActivityForResult(intent, 100);
                 }
                break;
            default:
        }
    }

    private void getLiveRoll() {
        // Requests the course's fill list on an IO thread and handles it on the main thread, since
        // rows are inflated and added to views in onSuccess.
        RetrofitFactory.getInstence()
                .API()
                .getFillList(((int) mCourseBean.getObjectID()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<XueJiBean>>() {
                    @Override
                    protected void onSuccess(List<XueJiBean> data) throws Exception {
                        // Replaces the model before any listener is attached, so every listener
                        // below writes into this exact list.
                        mXueJiList = data;
                        // Each element yields exactly one row, plus a separator after it unless it
                        // is the last.
                        for (int j = 0; j < data.size(); j++) {
                            // Checked before the date and region tests, so a label containing both
                            // "性别" and, say, "省市县" becomes a toggle row.
                            if (mXueJiList.get(j).getDisplayName().contains("性别") ||
                                    mXueJiList.get(j).getDisplayName().contains("是否协助住宿") ||
                                    mXueJiList.get(j).getDisplayName().contains("是否需要协助安排住宿")) {
                                // Inflated without a parent, then appended to mLlContainer once
                                // its listeners are set.
                                RelativeLayout view = (RelativeLayout) LayoutInflater.from(ClassXueJiActivity.this)
                                        .inflate(R.layout.item_xueji_xingbie, null);
                                ((TextView) view.findViewById(R.id.txt_content)).setText(data.get(j)
                                        .getDisplayName());
                                // Only an isMustFill of exactly 1 shows the red asterisk; any
                                // other value clears the marker. checkSubmit uses the same test.
                                if (data.get(j).getIsMustFill() == 1) {
                                    ((TextView) view.findViewById(R.id.txt_status)).setText("*");
                                    ((TextView) view.findViewById(R.id.txt_status)).setTextColor(getResources().getColor(R.color.text_font_red));
                                } else {
                                    ((TextView) view.findViewById(R.id.txt_status)).setText("");
                                }
                                // The same two-choice layout serves gender ("男"/"女") and the
                                // lodging-help questions ("是"/"否"); the stored value is 1 for the
                                // first label and 0 for the second in both cases.
                                if (mXueJiList.get(j).getDisplayName().contains("性别")) {
                                    ((TextView) view.findViewById(R.id.tv_nan)).setText("男");
                                    ((TextView) view.findViewById(R.id.tv_nv)).setText("女");
                                } else {
                                    ((TextView) view.findViewById(R.id.tv_nan)).setText("是");
                                    ((TextView) view.findViewById(R.id.tv_nv)).setText("否");
                                }
                                // A null value leaves both icons as the layout draws them, so an
                                // untouched toggle stays null in the model and fails a required
                                // check.
                                if (data.get(j).getValue() != null) {
                                    // Exactly "1" selects the first option; any other non-null
                                    // text, such as "0" or "2", selects the second.
                                    if (data.get(j).getValue().equals("1")) {
                                        ((ImageView) view.findViewById(R.id.iv_nan)).setImageResource(R.mipmap.rbxuanzhong);
                                        ((ImageView) view.findViewById(R.id.iv_nv)).setImageResource(R.mipmap.rbweixuanzhong);
                                    } else {
                                        ((ImageView) view.findViewById(R.id.iv_nan)).setImageResource(R.mipmap.rbweixuanzhong);
                                        ((ImageView) view.findViewById(R.id.iv_nv)).setImageResource(R.mipmap.rbxuanzhong);
                                    }
                                }
                                // Copied into a final local so the anonymous listeners can capture
                                // this row's index.
                                final int position = j;
                                // Tapping the first option swaps the two icons and stores "1" at
                                // this row's index.
                                view.findViewById(R.id.iv_nan).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ((ImageView) view.findViewById(R.id.iv_nan)).setImageResource(R.mipmap.rbxuanzhong);
                                        ((ImageView) view.findViewById(R.id.iv_nv)).setImageResource(R.mipmap.rbweixuanzhong);
                                        gender = 1;
                                        // The value is written as text, so the model holds "1" or
                                        // "0" rather than a number.
                                        mXueJiList.get(position).setValue(String.valueOf(gender));
                                    }
                                });
                                // Tapping the second option stores "0" at this row's index.
                                view.findViewById(R.id.iv_nv).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ((ImageView) view.findViewById(R.id.iv_nan)).setImageResource(R.mipmap.rbweixuanzhong);
                                        ((ImageView) view.findViewById(R.id.iv_nv)).setImageResource(R.mipmap.rbxuanzhong);
                                        gender = 0;
                                        mXueJiList.get(position).setValue(String.valueOf(gender));
                                    }
                                });
                                // Toggle row is added before the separator check at the end of the
                                // loop.
                                mLlContainer.addView(view);
                            } else if (data.get(j).getDisplayName().contains("出生年月")) {
                                // Date rows use the shared picker-style layout whose tv_liandong
                                // shows the chosen value and opens the picker.
                                RelativeLayout view = (RelativeLayout) LayoutInflater.from(ClassXueJiActivity.this)
                                        .inflate(R.layout.item_xueji_liandong, null);
                                ((TextView) view.findViewById(R.id.txt_content)).setText(data.get(j).getDisplayName());
                                // Same required-marker rule as the toggle rows.
                                if (data.get(j).getIsMustFill() == 1) {
                                    ((TextView) view.findViewById(R.id.txt_status)).setText("*");
                                    ((TextView) view.findViewById(R.id.txt_status)).setTextColor(getResources().getColor(R.color.text_font_red));
                                } else {
                                    ((TextView) view.findViewById(R.id.txt_status)).setText("");
                                }
                                ((TextView) view.findViewById(R.id.tv_liandong)).setText(mXueJiList.get(j).getValue());
                                // Captured so the selection callback writes into this row, not
                                // whichever row the loop reached last.
                                final int position = j;
                                view.findViewById(R.id.tv_liandong).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Hides any keyboard left open by a text row so the picker
                                        // is not covered.
                                        hintKeyBoard();
                                        //时间选择器
                                        pvTime = new TimePickerView.Builder(ClassXueJiActivity.this, new TimePickerView.OnTimeSelectListener() {
                                            // On selection the label and the model both receive
                                            // the same formatted text from getTimes.
                                            @Override
                                            public void onTimeSelect(Date date, View v) {//选中事件回调
                                                ((TextView) view.findViewById(R.id.tv_liandong)).setText(getTimes(date));
                                                // String.valueOf adds nothing here because getTimes
                                                // already returns a String.
                                                mXueJiList.get(position).setValue(String.valueOf(getTimes(date)));
                                            }
                                        }).setType(new boolean[]{true, true, true, false, false, false})
                                                .setLabel("年", "月", "日", "时", "", "")
                                                .isCenterLabel(true)
                                                .setDividerColor(Color.DKGRAY)
                                                .setContentSize(21)
                                                .setDecorView(null)
                                                .build();
                                        // Passing the tapped view lets the picker hand it back to
                                        // onTimeSelect as v.
                                        pvTime.show(view.findViewById(R.id.tv_liandong));
                                    }
                                });

                                // Date row is appended in list order.
                                mLlContainer.addView(view);
                            } else if (data.get(j).getDisplayName().contains("省市县")) {
                                // Region rows reuse the picker-style layout; the value is the
                                // concatenated region names.
                                RelativeLayout view = (RelativeLayout) LayoutInflater.from(ClassXueJiActivity.this)
                                        .inflate(R.layout.item_xueji_liandong, null);
                                ((TextView) view.findViewById(R.id.txt_content)).setText(data.get(j).getDisplayName());
                                // Same required-marker rule as the other rows.
                                if (data.get(j).getIsMustFill() == 1) {
                                    ((TextView) view.findViewById(R.id.txt_status)).setText("*");
                                    ((TextView) view.findViewById(R.id.txt_status)).setTextColor(getResources().getColor(R.color.text_font_red));
                                } else {
                                    ((TextView) view.findViewById(R.id.txt_status)).setText("");
                                }
                                ((TextView) view.findViewById(R.id.tv_liandong)).setText(mXueJiList.get(j).getValue());
                                // Index of the model element the region callback will overwrite.
                                final int position = j;
                                // Every tap fetches the province list again before any picker
                                // appears, so a failed request means nothing opens.
                                view.findViewById(R.id.tv_liandong).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Province list is loaded on IO and delivered on the main
                                        // thread because showAreaPick builds a dialog.
                                        RetrofitFactory.getInstence().API().getProvinceList()
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new BaseObserver<List<AddressBean>>() {
                                                    @Override
                                                    protected void onSuccess(List<AddressBean> list) throws Exception {
                                                        // Passes the shared list and this row's index so the
                                                        // chosen names land in the right element.
                                                        showAreaPick(list, view.findViewById(R.id.tv_liandong), mXueJiList, position);
                                                    }
                                                });
                                    }
                                });
                                // Region row is appended in list order.
                                mLlContainer.addView(view);
                            } else {
                                // Any label not matched above becomes a free-text row.
                                RelativeLayout view = (RelativeLayout) LayoutInflater.from(ClassXueJiActivity.this)
                                        .inflate(R.layout.item_xue_ji, null);
                                ((EditText) view.findViewById(R.id.edt_content)).setText(data.get(j).getValue());
                                ((TextView) view.findViewById(R.id.txt_content)).setText(data.get(j).getDisplayName());
                                // Same required-marker rule as the other rows.
                                if (data.get(j).getIsMustFill() == 1) {
                                    ((TextView) view.findViewById(R.id.txt_status)).setText("*");
                                    ((TextView) view.findViewById(R.id.txt_status)).setTextColor(getResources().getColor(R.color.text_font_red));
                                } else {
                                    ((TextView) view.findViewById(R.id.txt_status)).setText("");
                                }
                                // Labels containing "手机" switch the keyboard to phone input;
                                // checkSubmit applies the matching format rule.
                                if (data.get(j).getDisplayName().contains("手机")) {
                                    ((EditText) view.findViewById(R.id.edt_content)).setInputType(InputType.TYPE_CLASS_PHONE);
                                }
                                // Captured for the watcher below.
                                final int position = j;
                                ((EditText) view.findViewById(R.id.edt_content)).addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                        // Every edit copies the full current text into the model,
                                        // so clearing the box stores an empty string.
                                        mXueJiList.get(position).setValue(s.toString());
                                    }
                                });
                                // Text row is appended in list order.
                                mLlContainer.addView(view);
                            }
                            // Adds a 1-pixel divider between rows but not after the last; three
                            // rows get two dividers.
                            if (j != data.size() - 1) {
                                View view = new View(ClassXueJiActivity.this);
                                view.setBackgroundColor(getResources().getColor(R.color.main_line));
                                // Height is fixed at 1 pixel while width wraps its content.
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                                mLlContainer.addView(view, params);
                            }
                        }
                    }
                });
    }


    /**
     * Sends the course ID and the full list of answers, then leaves the screen on success.
     */
    private void postSaveLive() {
        SaveXueJiBean bean = new SaveXueJiBean();
        // The class ID is the course object ID cast to int, the same value used to load the list.
        bean.setEclassID((int) mCourseBean.getObjectID());
        // The list is sent as it stands, including values the user never changed.
        bean.setPropertyJson(mXueJiList);
        RetrofitFactory.getInstence()
                .API()
                .postSaveXueJi(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object data) throws Exception {
                        // Only the first-time path marks the course as having a roll and not
                        // needing one, then opens the grade screen with that updated copy under
                        // "learnDetail".
                        if (mFromType == 1) {
                            mCourseBean.setIsHasSchoolRoll(1.0);
                            mCourseBean.setIsNeedSchoolRoll(0.0);
                            Intent intent = new Intent(ClassXueJiActivity.this, LearnGradeActivity.class);
                            intent.putExtra("learnDetail", mCourseBean);
                            startActivity(intent);
                        }
                        // Both paths broadcast the "CLASS" action before finishing, so listeners
                        // can react to the save.
                        sendBroadcast(new Intent("CLASS"));
                        // Closing happens only on success; on error the screen stays open so the
                        // user can retry.
                        finish();
                    }

                    // Runs the base handling first, then adds a retry message.
                    @Override
                    protected void onCodeError(int code, String message) throws Exception {
                        super.onCodeError(code, message);
                        Toast.makeText(ClassXueJiActivity.this, "提交失败，请重新尝试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Loads this course's saved answers and builds the same rows as getLiveRoll, prefilled.
     */
    private void getUserLive() {
        RetrofitFactory.getInstence()
                .API()
                .getXueJiInfo(((int) mCourseBean.getObjectID()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<XueJiBean>>() {
                    @Override
                    protected void onSuccess(List<XueJiBean> data) throws Exception {
                        // Here data and mXueJiList are the same list, so listeners that write into
                        // data also update the model that checkSubmit and the save read.
                        mXueJiList = data;
                        // Same one-row-per-element loop and separator rule as getLiveRoll.
                        for (int j = 0; j < data.size(); j++) {
                            // Toggle rows are matched first, so their labels take priority over
                            // the date and region words.
                            if (mXueJiList.get(j).getDisplayName().contains("性别") ||
                                    mXueJiList.get(j).getDisplayName().contains("是否协助住宿") ||
                                    mXueJiList.get(j).getDisplayName().contains("是否需要协助安排住宿")) {
                                RelativeLayout view = (RelativeLayout) LayoutInflater.from(ClassXueJiActivity.this)
                                        .inflate(R.layout.item_xueji_xingbie, null);
                                ((TextView) view.findViewById(R.id.txt_content)).setText(data.get(j).getDisplayName());
                                // Same required-marker rule as the other loader.
                                if (data.get(j).getIsMustFill() == 1) {
                                    ((TextView) view.findViewById(R.id.txt_status)).setText("*");
                                    ((TextView) view.findViewById(R.id.txt_status)).setTextColor(getResources().getColor(R.color.text_font_red));
                                } else {
                                    ((TextView) view.findViewById(R.id.txt_status)).setText("");
                                }
                                // "性别" gets the gender labels; the two lodging questions get the
                                // yes and no labels.
                                if (mXueJiList.get(j).getDisplayName().contains("性别")) {
                                    ((TextView) view.findViewById(R.id.tv_nan)).setText("男");
                                    ((TextView) view.findViewById(R.id.tv_nv)).setText("女");
                                } else {
                                    ((TextView) view.findViewById(R.id.tv_nan)).setText("是");
                                    ((TextView) view.findViewById(R.id.tv_nv)).setText("否");
                                }

                                // Null leaves both icons untouched; "1" picks the first option and
                                // any other text the second.
                                if (mXueJiList.get(j).getValue() != null) {
                                    if (mXueJiList.get(j).getValue().equals("1")) {
                                        ((ImageView) view.findViewById(R.id.iv_nan)).setImageResource(R.mipmap.rbxuanzhong);
                                        ((ImageView) view.findViewById(R.id.iv_nv)).setImageResource(R.mipmap.rbweixuanzhong);
                                    } else {
                                        ((ImageView) view.findViewById(R.id.iv_nan)).setImageResource(R.mipmap.rbweixuanzhong);
                                        ((ImageView) view.findViewById(R.id.iv_nv)).setImageResource(R.mipmap.rbxuanzhong);
                                    }
                                }
                                // Captured for the two option listeners.
                                final int position = j;
                                // Stores "1" for the first option through data, which is the model
                                // list.
                                view.findViewById(R.id.iv_nan).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ((ImageView) view.findViewById(R.id.iv_nan)).setImageResource(R.mipmap.rbxuanzhong);
                                        ((ImageView) view.findViewById(R.id.iv_nv)).setImageResource(R.mipmap.rbweixuanzhong);
                                        gender = 1;
                                        // Writes through data, the same list as mXueJiList.
                                        data.get(position).setValue(String.valueOf(gender));
                                    }
                                });
                                // Stores "0" for the second option.
                                view.findViewById(R.id.iv_nv).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ((ImageView) view.findViewById(R.id.iv_nan)).setImageResource(R.mipmap.rbweixuanzhong);
                                        ((ImageView) view.findViewById(R.id.iv_nv)).setImageResource(R.mipmap.rbxuanzhong);
                                        gender = 0;
                                        data.get(position).setValue(String.valueOf(gender));
                                    }
                                });
                                // Toggle row appended in list order.
                                mLlContainer.addView(view);
                            } else if (mXueJiList.get(j).getDisplayName().contains("出生年月")) {
                                // Date row prefilled with the saved value text.
                                RelativeLayout view = (RelativeLayout) LayoutInflater.from(ClassXueJiActivity.this)
                                        .inflate(R.layout.item_xueji_liandong, null);
                                ((TextView) view.findViewById(R.id.txt_content)).setText(data.get(j).getDisplayName());
                                // Same required-marker rule.
                                if (data.get(j).getIsMustFill() == 1) {
                                    ((TextView) view.findViewById(R.id.txt_status)).setText("*");
                                    ((TextView) view.findViewById(R.id.txt_status)).setTextColor(getResources().getColor(R.color.text_font_red));
                                } else {
                                    ((TextView) view.findViewById(R.id.txt_status)).setText("");
                                }
                                ((TextView) view.findViewById(R.id.tv_liandong)).setText(data.get(j).getValue());
                                // Index the date callback will overwrite.
                                final int position = j;
                                view.findViewById(R.id.tv_liandong).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Keyboard is hidden before the picker opens.
                                        hintKeyBoard();
                                        //时间选择器
                                        pvTime = new TimePickerView.Builder(ClassXueJiActivity.this, new TimePickerView.OnTimeSelectListener() {
                                            @Override
                                            public void onTimeSelect(Date date, View v) {//选中事件回调
                                                ((TextView) view.findViewById(R.id.tv_liandong)).setText(getTimes(date));
                                                // The stored value is the same text shown in the
                                                // row.
                                                data.get(position).setValue(String.valueOf(getTimes(date)));
                                            }
                                        }).setType(new boolean[]{true, true, true, false, false, false})
                                                .setLabel("年", "月", "日", "时", "", "")
                                                .isCenterLabel(true)
                                                .setDividerColor(Color.DKGRAY)
                                                .setContentSize(21)
                                                .setDecorView(null)
                                                .build();
                                        // The tapped text view is handed to the picker as its
                                        // anchor.
                                        pvTime.show(view.findViewById(R.id.tv_liandong));
                                    }
                                });
                                // Date row appended in list order.
                                mLlContainer.addView(view);
                            } else if (mXueJiList.get(j).getDisplayName().contains("省市县")) {
                                // Region row prefilled with the saved concatenated names.
                                RelativeLayout view = (RelativeLayout) LayoutInflater.from(ClassXueJiActivity.this)
                                        .inflate(R.layout.item_xueji_liandong, null);
                                ((TextView) view.findViewById(R.id.txt_content)).setText(data.get(j).getDisplayName());
                                // Same required-marker rule.
                                if (data.get(j).getIsMustFill() == 1) {
                                    ((TextView) view.findViewById(R.id.txt_status)).setText("*");
                                    ((TextView) view.findViewById(R.id.txt_status)).setTextColor(getResources().getColor(R.color.text_font_red));
                                } else {
                                    ((TextView) view.findViewById(R.id.txt_status)).setText("");
                                }
                                ((TextView) view.findViewById(R.id.tv_liandong)).setText(data.get(j).getValue());
                                // Index the region callback will overwrite.
                                final int position = j;
                                // Each tap reloads the province list before the picker appears.
                                view.findViewById(R.id.tv_liandong).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Loaded on IO and delivered on the main thread.
                                        RetrofitFactory.getInstence().API().getProvinceList()
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new BaseObserver<List<AddressBean>>() {
                                                    @Override
                                                    protected void onSuccess(List<AddressBean> list) throws Exception {
                                                        // Passes data, the model list, so the chosen names
                                                        // update it.
                                                        showAreaPick(list, view.findViewById(R.id.tv_liandong), data, position);
                                                    }
                                                });
                                    }
                                });
                                // Region row appended in list order.
                                mLlContainer.addView(view);
                            } else {
                                // Fallback free-text row, prefilled with the saved value.
                                RelativeLayout view = (RelativeLayout) LayoutInflater.from(ClassXueJiActivity.this)
                                        .inflate(R.layout.item_xue_ji, null);
                                ((EditText) view.findViewById(R.id.edt_content)).setText(data.get(j).getValue());
                                ((TextView) view.findViewById(R.id.txt_content)).setText(data.get(j).getDisplayName());
                                // Same required-marker rule.
                                if (data.get(j).getIsMustFill() == 1) {
                                    ((TextView) view.findViewById(R.id.txt_status)).setText("*");
                                    ((TextView) view.findViewById(R.id.txt_status)).setTextColor(getResources().getColor(R.color.text_font_red));
                                } else {
                                    ((TextView) view.findViewById(R.id.txt_status)).setText("");
                                }
                                // Labels containing "手机" get a phone keyboard.
                                if (data.get(j).getDisplayName().contains("手机")) {
                                    ((EditText) view.findViewById(R.id.edt_content)).setInputType(InputType.TYPE_CLASS_PHONE);
                                }
                                // Captured for the watcher.
                                final int position = j;
                                ((EditText) view.findViewById(R.id.edt_content)).addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                        // Each edit overwrites this row's value with the full
                                        // text.
                                        data.get(position).setValue(s.toString());
                                    }
                                });
                                // Text row appended in list order.
                                mLlContainer.addView(view);
                            }
                            // Divider after every row except the last, as in getLiveRoll.
                            if (j != data.size() - 1) {
                                View view = new View(ClassXueJiActivity.this);
                                view.setBackgroundColor(getResources().getColor(R.color.main_line));
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                                mLlContainer.addView(view, params);
                            }
                        }
                    }
                });
    }


    /**
     * Formats as four-digit year, month and day joined by hyphens, with month and day zero-padded,
     * so month 3 becomes "03"; a new formatter is made each call using the default locale and time
     * zone.
     */
    private String getTimes(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Opens a region picker for one row; on selection the row's label and the model element at
     * position both receive the names of the chosen levels joined with no separator.
     */
    private void showAreaPick(List<AddressBean> proviceBeans, TextView view, List<XueJiBean> data, int position) {
        // Replaces any earlier picker, so later lower-level lists go only to this one.
        mAreaPickerView = new AreaPickerView(this, R.style.Dialog, proviceBeans);
        //地区选择回调
        mAreaPickerView.setCallBack(new AreaPickerView.PickResultCallBack() {
            @Override
            public void callBack(AddressBean prvinceBean, AddressBean cityBean, AddressBean areaBean, AddressBean streetBean) {
                // With no district chosen the result is province plus city; with a district but no
                // street it is three names; with a street it is all four. cityBean is used
                // unguarded in every branch.
                if (areaBean == null) {
                    view.setText(prvinceBean.getRegionName() + cityBean.getRegionName());
                    data.get(position).setValue(prvinceBean.getRegionName() + cityBean.getRegionName());
                } else {
                    if (streetBean == null) {
                        view.setText(prvinceBean.getRegionName() + cityBean.getRegionName() + areaBean.getRegionName());
                        data.get(position).setValue(prvinceBean.getRegionName() + cityBean.getRegionName() + areaBean.getRegionName());
                    } else {
                        view.setText(prvinceBean.getRegionName() + cityBean.getRegionName() + areaBean.getRegionName() + streetBean.getRegionName());
                        data.get(position).setValue(prvinceBean.getRegionName() + cityBean.getRegionName() + areaBean.getRegionName() + streetBean.getRegionName());
                    }
                }
            }
        });

        //联网获取下一级数据
        mAreaPickerView.setReqData(new AreaPickerView.ReqNextData() {
            @Override
            public void reqNextData(int type, AddressBean province) {
                getNextList(type, province);
            }
        });

        // Shown immediately with the province list; lower levels fill in as requests return.
        mAreaPickerView.show();
    }

    /**
     * Fetches the child regions of the given entry and hands them to the current picker: type 1
     * gives cities, 2 districts, 3 streets, and any other type is fetched but dropped.
     */
    private void getNextList(final int type, AddressBean province) {
        RetrofitFactory.getInstence().API().getNextList(province.getRegionID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<AddressBean>>() {
                    @Override
                    protected void onSuccess(List<AddressBean> data) throws Exception {
                        // Runs on the main thread, so the picker can be updated directly.
                        if (type == 1) {
                            //获取城市列表
                            mAreaPickerView.setCityBeans(data);
                        } else if (type == 2) {
                            //获取区县列表
                            mAreaPickerView.setAreaBeans(data);
                        } else if (type == 3) {
                            //获取街道列表
                            mAreaPickerView.setStreetBeans(data);
                        }
                    }
                });
    }

    /**
     * Walks the list in order and stops at the first failing row with a toast, so the user sees
     * one problem at a time; optional rows are never format-checked.
     */
    private boolean checkSubmit() {
        for (int i = 0; i < mXueJiList.size(); i++) {
            // A required row whose value is null or empty fails with its label plus "不能为空".
            if (mXueJiList.get(i).getIsMustFill() == 1) {
                if (TextUtils.isEmpty(mXueJiList.get(i).getValue())) {
                    ToastUtil.showCenter(mXueJiList.get(i).getDisplayName() + "不能为空");
                    return false;
                }
            }
            //是否必填（手机号）
            if (mXueJiList.get(i).getIsMustFill() == 1 && mXueJiList.get(i).getDisplayName().contains("手机")) {
                if (!mXueJiList.get(i).getValue().startsWith("1") || mXueJiList.get(i).getValue().length() != 11) {
                    ToastUtil.showCenter("请输入正确手机号");
                    return false;
                }
            }

            //是否必填（身份证号）
            if (mXueJiList.get(i).getIsMustFill() == 1 && mXueJiList.get(i).getDisplayName().contains("身份证号码")) {

                // Accepts 17 digits followed by an uppercase X, exactly 15 digits or exactly 18
                // digits; a lowercase x or any other length fails.
                if (!(mXueJiList.get(i).getValue().matches("[0-9]{17}X") || mXueJiList.get(i).getValue().matches("[0-9]{15}") || mXueJiList.get(i).getValue().matches("[0-9]{18}"))) {
                    ToastUtil.showCenter("请输入正确身份证号码");
                    return false;
                }
            }

            //是否必填（邮件）
            if (mXueJiList.get(i).getIsMustFill() == 1 && mXueJiList.get(i).getDisplayName().contains("邮件")) {
                if (!mXueJiList.get(i).getValue().matches("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$")) {
                    ToastUtil.showCenter("请输入邮件");
                    return false;
                }
            }
        }
        // Reached only when every row passed, including a list with no rows.
        return true;
    }

    /**
     * 关闭键盘事件
     */
    public void hintKeyBoard() {
        //拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //如果window上view获取焦点 && view不为空
        if (imm.isActive() && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            //拿到view的token 不为空
            //表示软键盘窗口总是隐藏，除非开始时以SHOW_FORCED显示。
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * The save is triggered from here rather than from the button, so nothing is sent unless the
     * confirm screen finishes with result 101.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any child screen returning 101 would start the save.
        if (resultCode == 101) {
            postSaveLive();
        }
    }
}
