/*
 * Builds a course enrollment form from a server-supplied list of XueJiBean fields, keeps each
 * answer in that list, and submits it. initView picks the mode from the "from" extra: mode 1 loads
 * blank fields through getLiveRoll, and mode 2 loads the user's saved answers through getUserLive.
 * Each loader adds one row per field to mLlContainer, picking a two-option toggle, a date picker,
 * a region picker or a text box by substrings of the field's display name, and every row writes
 * edits back into the bean at its own index. The confirm button runs checkSubmit and then opens
 * SureStudentStatusActivity with the list; a 101 result from it calls postSaveLive, which posts
 * the list and then broadcasts and finishes.
 */
package cn.net.welnotro.activity;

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
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.baseactivity.learnactivity.SureStudentStatusActivity;
import cn.net.welnotro.bean.AddressBean;
import cn.net.welnotro.bean.CourseBean;
import cn.net.welnotro.bean.XueJiBean;
import cn.net.welnotro.newbean.StudyAllBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.retrofit.SaveXuesJiBean;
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

public class ZhiBoXueJiActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Rows and dividers are appended here in field order by whichever loader runs, so the view
     * order matches the list index each row writes to.
     */
    LinearLayout mLlContainer;
    private TextView sureTv;
    /**
     * 1 means a blank fill-in form, 2 means editing saved answers; any other value sets no title
     * and loads no fields.
     */
    private int mFromType;
    /**
     * One value shared by every toggle row and overwritten by whichever toggle was touched last; 1
     * is the first option and 0 the second, stored in the bean as "1" or "0".
     */
    private int gender = 1;
    /**
     * The loaders replace this list with the response, and row listeners and checkSubmit index
     * into it by position. Until a response arrives it is empty, so checkSubmit finds nothing to
     * reject and returns true.
     */
    private List<XueJiBean> mXueJiList = new ArrayList<>();
    /**
     * Read from the "courseBean" extra; its objectID keys every request, so a missing extra makes
     * the first request throw NullPointerException.
     */
    private CourseBean mCourseBean;
    /**
     * Only the most recently opened region picker is held here, and getNextList feeds its lists
     * into whatever this field points at when the response lands.
     */
    private AreaPickerView mAreaPickerView;
    /**
     * Rebuilt on every tap of a date row, so it only ever refers to the latest picker.
     */
    private TimePickerView pvTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_xue_ji;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        // A missing "from" extra defaults to 1, so the screen then behaves as the blank fill-in
        // form.
        mFromType = getIntent().getIntExtra("from", 1);
        sureTv = findViewById(R.id.tv_sure);
        if (mFromType == 1) {
            setTitleName("学籍填写");
        } else if (mFromType == 2) {
            setTitleName("学籍信息");
        }
        // This must be read before either loader runs, because both call getObjectID on it at
        // once.
        mCourseBean = (CourseBean) getIntent().getSerializableExtra("courseBean");
        if (mFromType == 1) {
            getIntent().getIntExtra("id", 1);
            // The load is asynchronous: rows appear only when the response reaches the main
            // thread, after initView has returned.
            getLiveRoll();
        } else if (mFromType == 2) {
            getUserLive();
        }
    }

    @Override
    protected void initOnclick() {
        super.initOnclick();
        // Only the confirm button is wired here; each form row gets its own listeners while it is
        // built.
        sureTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
                // On failure checkSubmit has already shown a toast for the first bad field. The
                // list goes out as a Serializable extra, and onActivityResult reacts to result
                // code 101 without checking request code 100.
                if (checkSubmit()) {
                    Intent intent = new Intent(this, SureStudentStatusActivity.class);
                    intent.putExtra("data", (Serializable) mXueJiList);
                    startActivityForResult(intent, 100);
                }
                break;
        }
    }

    /**
     * Fetches the empty field definitions for the course on the io scheduler and builds the rows
     * on the main thread.
     */
    private void getLiveRoll() {
        RetrofitFactory.getInstence().API()
                .getLiveSchoolRoll(mCourseBean.getObjectID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<XueJiBean>>() {
                    @Override
                    protected void onSuccess(List<XueJiBean> xueJiBeans) throws Exception {
                        // Answers written below go into this response list, and the same object
                        // then becomes what checkSubmit and postSaveLive read.
                        mXueJiList = xueJiBeans;
                        for (int i = 0; i < xueJiBeans.size(); i++) {
                            // The row type is chosen by substring in a fixed order: toggle names
                            // first, then the birth-date name, then the region name, and otherwise
                            // a text box. A name matching several patterns takes the first match,
                            // so one holding both the gender word and the birth-date word becomes
                            // a toggle.
                            if (mXueJiList.get(i).getDisplayName().contains("性别") || mXueJiList.get(i).getDisplayName().contains("是否协助住宿") || mXueJiList.get(i).getDisplayName().contains("是否需要协助安排住宿")) {
                                final RelativeLayout view = (RelativeLayout) LayoutInflater.from(ZhiBoXueJiActivity.this).inflate(R.layout.item_xueji_xingbie, null);
                                ((TextView) view.findViewById(R.id.txt_content)).setText(xueJiBeans.get(i).getDisplayName());
                                // A field with isMustFill equal to 1 gets a red asterisk; any
                                // other value leaves the marker blank.
                                if (xueJiBeans.get(i).getIsMustFill() == 1) {
                                    ((TextView) view.findViewById(R.id.txt_status)).setText("*");
                                    ((TextView) view.findViewById(R.id.txt_status)).setTextColor(getResources().getColor(R.color.text_font_red));
                                } else {
                                    ((TextView) view.findViewById(R.id.txt_status)).setText("");
                                }
                                // Gender rows label the pair male and female, and the
                                // accommodation rows label them yes and no; both reuse the same
                                // two icon views.
                                if (mXueJiList.get(i).getDisplayName().contains("性别")) {
                                    ((TextView) view.findViewById(R.id.tv_nan)).setText("男");
                                    ((TextView) view.findViewById(R.id.tv_nv)).setText("女");
                                } else {
                                    ((TextView) view.findViewById(R.id.tv_nan)).setText("是");
                                    ((TextView) view.findViewById(R.id.tv_nv)).setText("否");
                                }
                                // The initial value is normalized to "1" or "0". "1" selects the
                                // first option; any other non-empty value, such as "2", selects
                                // the second and is rewritten as "0"; null or empty defaults to
                                // the first option and stores "1". So after this step a toggle
                                // field is not empty and passes the required check.
                                if (xueJiBeans.get(i).getValue() != null && !TextUtils.isEmpty(xueJiBeans.get(i).getValue())) {
                                    if (xueJiBeans.get(i).getValue().equals("1")) {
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
                                } else {
                                    ((ImageView) view.findViewById(R.id.iv_nan)).setImageResource(R.mipmap.rbxuanzhong);
                                    ((ImageView) view.findViewById(R.id.iv_nv)).setImageResource(R.mipmap.rbweixuanzhong);
                                    gender = 1;
                                    mXueJiList.get(i).setValue(String.valueOf(gender));
                                }
                                // The index is captured as final so each listener updates its own
                                // field; the listeners look up mXueJiList at click time, which is
                                // the same list assigned above.
                                final int position = i;
                                // Selecting the first option swaps the icons and stores "1" for
                                // this row.
                                view.findViewById(R.id.iv_nan).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ((ImageView) view.findViewById(R.id.iv_nan)).setImageResource(R.mipmap.rbxuanzhong);
                                        ((ImageView) view.findViewById(R.id.iv_nv)).setImageResource(R.mipmap.rbweixuanzhong);
                                        gender = 1;
                                        mXueJiList.get(position).setValue(String.valueOf(gender));
                                    }
                                });
                                // Selecting the second option swaps the icons and stores "0" for
                                // this row.
                                view.findViewById(R.id.iv_nv).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ((ImageView) view.findViewById(R.id.iv_nan)).setImageResource(R.mipmap.rbweixuanzhong);
                                        ((ImageView) view.findViewById(R.id.iv_nv)).setImageResource(R.mipmap.rbxuanzhong);
                                        gender = 0;
                                        mXueJiList.get(position).setValue(String.valueOf(gender));
                                    }
                                });
                                mLlContainer.addView(view);
                            } else if (xueJiBeans.get(i).getDisplayName().contains("出生年月")) {
                                final RelativeLayout view = (RelativeLayout) LayoutInflater.from(ZhiBoXueJiActivity.this).inflate(R.layout.item_xueji_liandong, null);
                                ((TextView) view.findViewById(R.id.txt_content)).setText(xueJiBeans.get(i).getDisplayName());
                                if (xueJiBeans.get(i).getIsMustFill() == 1) {
                                    ((TextView) view.findViewById(R.id.txt_status)).setText("*");
                                    ((TextView) view.findViewById(R.id.txt_status)).setTextColor(getResources().getColor(R.color.text_font_red));
                                } else {
                                    ((TextView) view.findViewById(R.id.txt_status)).setText("");
                                }
                                final int position = i;
                                view.findViewById(R.id.tv_liandong).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Hides the soft keyboard first so a focused text row's
                                        // keyboard does not stay over the picker.
                                        hintKeyBoard();
                                        // The picker shows only the year, month and day columns.
                                        // The chosen date goes through getTimes into both the
                                        // row's text and the bean.
                                        pvTime = new TimePickerView.Builder(ZhiBoXueJiActivity.this, new TimePickerView.OnTimeSelectListener() {
                                            @Override
                                            public void onTimeSelect(Date date, View v) {//选中事件回调
                                                ((TextView) view.findViewById(R.id.tv_liandong)).setText(getTimes(date));
                                                mXueJiList.get(position).setValue(String.valueOf(getTimes(date)));
                                            }
                                        }).setType(new boolean[]{true, true, true, false, false, false})
                                                .setLabel("年", "月", "日", "时", "", "")
                                                .isCenterLabel(true)
                                                .setDividerColor(Color.DKGRAY)
                                                .setContentSize(21)
                                                .setDecorView(null)
                                                .build();
                                        // The row's own text view is passed to show as the view
                                        // the picker was opened from.
                                        pvTime.show(view.findViewById(R.id.tv_liandong));
                                    }
                                });
                                mLlContainer.addView(view);
                            } else if (mXueJiList.get(i).getDisplayName().contains("省市县")) {
                                final RelativeLayout view = (RelativeLayout) LayoutInflater.from(ZhiBoXueJiActivity.this).inflate(R.layout.item_xueji_liandong, null);
                                ((TextView) view.findViewById(R.id.txt_content)).setText(xueJiBeans.get(i).getDisplayName());
                                if (xueJiBeans.get(i).getIsMustFill() == 1) {
                                    ((TextView) view.findViewById(R.id.txt_status)).setText("*");
                                    ((TextView) view.findViewById(R.id.txt_status)).setTextColor(getResources().getColor(R.color.text_font_red));
                                } else {
                                    ((TextView) view.findViewById(R.id.txt_status)).setText("");
                                }
                                final int position = i;
                                view.findViewById(R.id.tv_liandong).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Here v is the tapped tv_liandong view. findViewById with
                                        // that same id returns the view itself, so the picker
                                        // result lands in the tapped view.
                                        RetrofitFactory.getInstence().API()
                                                .getProvinceList()
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new BaseObserver<List<AddressBean>>() {
                                                    @Override
                                                    protected void onSuccess(List<AddressBean> addressBeans) throws Exception {
                                                        showAreaPick(addressBeans, (TextView) v.findViewById(R.id.tv_liandong), mXueJiList, position);

                                                    }
                                                });
                                    }
                                });
                                mLlContainer.addView(view);
                            } else {
                                // Every other field becomes a free-text row with no prefill in
                                // this mode.
                                final RelativeLayout view = (RelativeLayout) LayoutInflater.from(ZhiBoXueJiActivity.this).inflate(R.layout.item_xue_ji, null);
                                ((TextView) view.findViewById(R.id.txt_content)).setText(xueJiBeans.get(i).getDisplayName());
                                if (xueJiBeans.get(i).getIsMustFill() == 1) {
                                    ((TextView) view.findViewById(R.id.txt_status)).setText("*");
                                    ((TextView) view.findViewById(R.id.txt_status)).setTextColor(getResources().getColor(R.color.text_font_red));
                                } else {
                                    ((TextView) view.findViewById(R.id.txt_status)).setText("");
                                }
                                // Fields whose name contains the phone word get a phone keypad;
                                // checkSubmit checks the format separately.
                                if (xueJiBeans.get(i).getDisplayName().contains("手机")) {
                                    ((EditText) view.findViewById(R.id.edt_content)).setInputType(InputType.TYPE_CLASS_PHONE);
                                }
                                final int position = i;
                                ((EditText) view.findViewById(R.id.edt_content)).addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                        // The full text is stored on each edit, so clearing the
                                        // box stores "" and checkSubmit then treats the field as
                                        // missing.
                                        mXueJiList.get(position).setValue(s.toString());
                                    }
                                });
                                mLlContainer.addView(view);
                            }
                            // A 1-pixel divider goes between rows, but not after the last one.
                            if (i != xueJiBeans.size() - 1) {
                                View view = new View(ZhiBoXueJiActivity.this);
                                view.setBackgroundColor(getResources().getColor(R.color.main_line));
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                                mLlContainer.addView(view, params);
                            }
                        }
                    }
                });
    }

    /**
     * Sends the course id together with every field and its current value in one request; called
     * from onActivityResult after confirmation.
     */
    private void postSaveLive() {
        SaveXuesJiBean saveJiBean = new SaveXuesJiBean();
        saveJiBean.setLiveCourseID(mCourseBean.getObjectID());
        saveJiBean.setPropertyJson(mXueJiList);
        RetrofitFactory.getInstence().API()
                .postSaveLiveSchoolRoll(saveJiBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object t) throws Exception {
                        // Only the fill-in mode goes on to the player, passing a RowsBean holding
                        // the course's live type, object id and product id.
                        if (mFromType == 1) {
                            Intent intent = new Intent(ZhiBoXueJiActivity.this, PlayerActivity.class);
                            StudyAllBean.RowsBean rowsBean = new StudyAllBean.RowsBean();
                            rowsBean.setLiveType(mCourseBean.getLiveType());
                            rowsBean.setObjectID(mCourseBean.getObjectID());
                            rowsBean.setProductID(mCourseBean.getProductID());
                            intent.putExtra("payerBean", rowsBean);
                            startActivity(intent);
                        }
                        // Both modes broadcast "CLASS" and close this screen after a successful
                        // save.
                        sendBroadcast(new Intent("CLASS"));
                        finish();
                    }

                    // Keeps the base error handling and adds a retry toast; other failures are
                    // left to BaseObserver.
                    @Override
                    protected void onCodeError(int code, String message) throws Exception {
                        super.onCodeError(code, message);
                        Toast.makeText(ZhiBoXueJiActivity.this, "提交失败，请重新尝试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Loads the user's saved answers and builds the same rows as getLiveRoll. Here text and date
     * rows are prefilled and toggle values are not normalized.
     */
    private void getUserLive() {
        RetrofitFactory.getInstence().API()
                .getUserLiveSchoolRoll(mCourseBean.getObjectID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<XueJiBean>>() {
                    @Override
                    protected void onSuccess(List<XueJiBean> xueJiBeans) throws Exception {
                        mXueJiList = xueJiBeans;
                        for (int i = 0; i < xueJiBeans.size(); i++) {
                            if (mXueJiList.get(i).getDisplayName().contains("性别") || mXueJiList.get(i).getDisplayName().contains("是否协助住宿") || mXueJiList.get(i).getDisplayName().contains("是否需要协助安排住宿")) {
                                final RelativeLayout view = (RelativeLayout) LayoutInflater.from(ZhiBoXueJiActivity.this).inflate(R.layout.item_xueji_xingbie, null);
                                ((TextView) view.findViewById(R.id.txt_content)).setText(xueJiBeans.get(i).getDisplayName());
                                if (xueJiBeans.get(i).getIsMustFill() == 1) {
                                    ((TextView) view.findViewById(R.id.txt_status)).setText("*");
                                    ((TextView) view.findViewById(R.id.txt_status)).setTextColor(getResources().getColor(R.color.text_font_red));
                                } else {
                                    ((TextView) view.findViewById(R.id.txt_status)).setText("");
                                }
                                if (mXueJiList.get(i).getDisplayName().contains("性别")) {
                                    ((TextView) view.findViewById(R.id.tv_nan)).setText("男");
                                    ((TextView) view.findViewById(R.id.tv_nv)).setText("女");
                                } else {
                                    ((TextView) view.findViewById(R.id.tv_nan)).setText("是");
                                    ((TextView) view.findViewById(R.id.tv_nv)).setText("否");
                                }

                                // The saved value is left as received; only the icons reflect it.
                                // "1" marks the first option, any other value the second, and a
                                // null value (never answered) leaves the layout's icons.
                                if (mXueJiList.get(i).getValue() != null && mXueJiList.get(i).getValue().equals("1")) {
                                    ((ImageView) view.findViewById(R.id.iv_nan)).setImageResource(R.mipmap.rbxuanzhong);
                                    ((ImageView) view.findViewById(R.id.iv_nv)).setImageResource(R.mipmap.rbweixuanzhong);
                                } else if (mXueJiList.get(i).getValue() != null) {
                                    ((ImageView) view.findViewById(R.id.iv_nan)).setImageResource(R.mipmap.rbweixuanzhong);
                                    ((ImageView) view.findViewById(R.id.iv_nv)).setImageResource(R.mipmap.rbxuanzhong);
                                }
                                // Listeners here write through xueJiBeans, which is the same list
                                // object as mXueJiList after the assignment above.
                                final int position = i;
                                view.findViewById(R.id.iv_nan).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ((ImageView) view.findViewById(R.id.iv_nan)).setImageResource(R.mipmap.rbxuanzhong);
                                        ((ImageView) view.findViewById(R.id.iv_nv)).setImageResource(R.mipmap.rbweixuanzhong);
                                        // Writes the shared gender field, so a later toggle tap in
                                        // any row overwrites it.
                                        gender = 1;
                                        xueJiBeans.get(position).setValue(String.valueOf(gender));
                                    }
                                });
                                view.findViewById(R.id.iv_nv).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ((ImageView) view.findViewById(R.id.iv_nan)).setImageResource(R.mipmap.rbweixuanzhong);
                                        ((ImageView) view.findViewById(R.id.iv_nv)).setImageResource(R.mipmap.rbxuanzhong);
                                        gender = 0;
                                        xueJiBeans.get(position).setValue(String.valueOf(gender));
                                    }
                                });
                                mLlContainer.addView(view);
                            } else if (xueJiBeans.get(i).getDisplayName().contains("出生年月")) {
                                final RelativeLayout view = (RelativeLayout) LayoutInflater.from(ZhiBoXueJiActivity.this).inflate(R.layout.item_xueji_liandong, null);
                                ((TextView) view.findViewById(R.id.txt_content)).setText(xueJiBeans.get(i).getDisplayName());
                                if (xueJiBeans.get(i).getIsMustFill() == 1) {
                                    ((TextView) view.findViewById(R.id.txt_status)).setText("*");
                                    ((TextView) view.findViewById(R.id.txt_status)).setTextColor(getResources().getColor(R.color.text_font_red));
                                } else {
                                    ((TextView) view.findViewById(R.id.txt_status)).setText("");
                                }
                                ((TextView) view.findViewById(R.id.tv_liandong)).setText(xueJiBeans.get(i).getValue());
                                final int position = i;
                                view.findViewById(R.id.tv_liandong).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Hides the keyboard before the picker opens, as in the
                                        // fill-in path.
                                        hintKeyBoard();
                                        pvTime = new TimePickerView.Builder(ZhiBoXueJiActivity.this, new TimePickerView.OnTimeSelectListener() {
                                            @Override
                                            public void onTimeSelect(Date date, View v) {//选中事件回调
                                                ((TextView) view.findViewById(R.id.tv_liandong)).setText(getTimes(date));
                                                xueJiBeans.get(position).setValue(String.valueOf(getTimes(date)));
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
                            } else if (xueJiBeans.get(i).getDisplayName().contains("省市县")) {
                                final RelativeLayout view = (RelativeLayout) LayoutInflater.from(ZhiBoXueJiActivity.this).inflate(R.layout.item_xueji_liandong, null);
                                ((TextView) view.findViewById(R.id.txt_content)).setText(xueJiBeans.get(i).getDisplayName());
                                if (xueJiBeans.get(i).getIsMustFill() == 1) {
                                    ((TextView) view.findViewById(R.id.txt_status)).setText("*");
                                    ((TextView) view.findViewById(R.id.txt_status)).setTextColor(getResources().getColor(R.color.text_font_red));
                                } else {
                                    ((TextView) view.findViewById(R.id.txt_status)).setText("");
                                }
                                ((TextView) view.findViewById(R.id.tv_liandong)).setText(xueJiBeans.get(i).getValue());
                                final int position = i;
                                view.findViewById(R.id.tv_liandong).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        RetrofitFactory.getInstence().API()
                                                .getProvinceList()
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new BaseObserver<List<AddressBean>>() {
                                                    @Override
                                                    protected void onSuccess(List<AddressBean> addressBeans) throws Exception {
                                                        showAreaPick(addressBeans, (TextView) v.findViewById(R.id.tv_liandong), xueJiBeans, position);
                                                    }
                                                });
                                    }
                                });
                                mLlContainer.addView(view);
                            } else {
                                // The saved text is set before the watcher is attached, so
                                // prefilling does not trigger a write-back.
                                final RelativeLayout view = (RelativeLayout) LayoutInflater.from(ZhiBoXueJiActivity.this).inflate(R.layout.item_xue_ji, null);
                                ((EditText) view.findViewById(R.id.edt_content)).setText(xueJiBeans.get(i).getValue());
                                ((TextView) view.findViewById(R.id.txt_content)).setText(xueJiBeans.get(i).getDisplayName());
                                if (xueJiBeans.get(i).getIsMustFill() == 1) {
                                    ((TextView) view.findViewById(R.id.txt_status)).setText("*");
                                    ((TextView) view.findViewById(R.id.txt_status)).setTextColor(getResources().getColor(R.color.text_font_red));
                                } else {
                                    ((TextView) view.findViewById(R.id.txt_status)).setText("");
                                }
                                if (xueJiBeans.get(i).getDisplayName().contains("手机")) {
                                    ((EditText) view.findViewById(R.id.edt_content)).setInputType(InputType.TYPE_CLASS_PHONE);
                                }
                                final int position = i;
                                ((EditText) view.findViewById(R.id.edt_content)).addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                        xueJiBeans.get(position).setValue(s.toString());
                                    }
                                });
                                mLlContainer.addView(view);
                            }
                            // Same divider rule as the fill-in path: between rows only.
                            if (i != xueJiBeans.size() - 1) {
                                View view = new View(ZhiBoXueJiActivity.this);
                                view.setBackgroundColor(getResources().getColor(R.color.main_line));
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                                mLlContainer.addView(view, params);
                            }
                        }
                    }
                });
    }

    /**
     * Formats the date as a four-digit year, then month and day padded to two digits, joined by
     * hyphens, using the device's default time zone. A new formatter is made on each call.
     */
    private String getTimes(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String cc = format.format(date);
        return cc;
    }


    /**
     * Opens a region dialog seeded with the province list. Deeper levels are requested through
     * getNextList as the user drills down.
     */
    private void showAreaPick(List<AddressBean> list, final TextView textView, final List<XueJiBean> beanList, final int position) {
        mAreaPickerView = new AreaPickerView(this, R.style.Dialog, list);
        mAreaPickerView.setCallBack(new AreaPickerView.PickResultCallBack() {
            @Override
            public void callBack(AddressBean provinceBean, AddressBean cityBean, AddressBean areaBean, AddressBean streetBean) {
                // The result joins the region names with no separator. No area gives province plus
                // city; an area without a street adds the area; a street adds all four. A null
                // cityBean would throw here.
                if (areaBean == null) {
                    textView.setText(provinceBean.getRegionName() + cityBean.getRegionName());
                    beanList.get(position).setValue(provinceBean.getRegionName() + cityBean.getRegionName());
                } else {
                    if (streetBean == null) {
                        textView.setText(provinceBean.getRegionName() + cityBean.getRegionName() + areaBean.getRegionName());
                        beanList.get(position).setValue(provinceBean.getRegionName() + cityBean.getRegionName() + areaBean.getRegionName());
                    } else {
                        textView.setText(provinceBean.getRegionName() + cityBean.getRegionName() + areaBean.getRegionName() + streetBean.getRegionName());
                        beanList.get(position).setValue(provinceBean.getRegionName() + cityBean.getRegionName() + areaBean.getRegionName() + streetBean.getRegionName());
                    }
                }
            }
        });
        // When the dialog asks for the next level, the type and parent region are passed to
        // getNextList.
        mAreaPickerView.setReqData(new AreaPickerView.ReqNextData() {
            @Override
            public void reqNextData(int type, AddressBean addressBean) {
                getNextList(type, addressBean);
            }
        });
        mAreaPickerView.show();
    }

    /**
     * Fetches the children of the given region. Type 1 fills cities, 2 fills areas and 3 fills
     * streets; any other type discards the response.
     */
    private void getNextList(final int type, AddressBean addressBean) {
        RetrofitFactory.getInstence().API()
                .getNextList(addressBean.getRegionID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<AddressBean>>() {
                    @Override
                    protected void onSuccess(List<AddressBean> addressBeans) throws Exception {
                        if (type == 1) {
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
     * Walks the fields in list order and stops at the first failure with a single toast. Format
     * checks apply only to required fields, so optional phone, ID or email fields are not checked.
     */
    private boolean checkSubmit() {
        for (int i = 0; i < mXueJiList.size(); i++) {
            // This empty check runs first for required fields, so the later checks never call
            // startsWith or matches on a null value.
            if (mXueJiList.get(i).getIsMustFill() == 1 && TextUtils.isEmpty(mXueJiList.get(i).getValue())) {
                ToastUtil.showCenter(mXueJiList.get(i).getDisplayName() + "不能为空");
                return false;
            }
            if (mXueJiList.get(i).getIsMustFill() == 1 && mXueJiList.get(i).getDisplayName().contains("手机")) {
                // Only the leading "1" and the length are checked, not the digits. An 11-character
                // value starting with "1" passes, while a 10-digit value fails.
                if (!mXueJiList.get(i).getValue().startsWith("1") || mXueJiList.get(i).getValue().length() != 11) {
                    ToastUtil.showCenter("请输入正确手机号");
                    return false;
                }
            }
            if (mXueJiList.get(i).getIsMustFill() == 1 && mXueJiList.get(i).getDisplayName().contains("身份证号码")) {
                // Accepts 17 digits followed by an uppercase X, 15 digits, or 18 digits; a
                // lowercase x fails every pattern.
                if (!mXueJiList.get(i).getValue().matches("[0-9]{17}X") && !mXueJiList.get(i).getValue().matches("[0-9]{15}") && !mXueJiList.get(i).getValue().matches("[0-9]{18}")) {
                    ToastUtil.showCenter("请输入正确身份证号码");
                    return false;
                }
            }
            if (mXueJiList.get(i).getIsMustFill() == 1 && mXueJiList.get(i).getDisplayName().contains("邮件")) {
                // The whole value must be word characters with optional separators, an @, then a
                // domain with at least one dot.
                if (!mXueJiList.get(i).getValue().matches("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$")) {
                    ToastUtil.showCenter("请输入邮件");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Hides the keyboard only when an input method is active and a view holding a window token has
     * focus; otherwise it does nothing.
     */
    public void hintKeyBoard() {
        //拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //如果window上view获取焦点 && view不为空
        if (imm.isActive() && getCurrentFocus() != null) {
            //拿到view的token不为空
            if (getCurrentFocus().getWindowToken() != null) {
                //表示软键盘窗口总是隐藏，除非开始时以SHOW_FORCED显示。
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child returning result code 101 triggers the save, whatever request code started it.
        if (resultCode == 101) {
            postSaveLive();
        }
    }
}
