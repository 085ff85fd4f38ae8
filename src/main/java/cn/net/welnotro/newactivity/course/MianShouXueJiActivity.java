/*
 * Builds a sign-up form from field definitions fetched from the server for the course id in the
 * intent, then checks and submits the filled values. getLiveRoll stores the returned XueJiBean
 * list in mXueJiList and inflates one row per entry into mLlContainer. Each row's listener writes
 * its edits back into the same list entry by index, so that list is the single store of the form's
 * state. Tapping the confirm button runs checkSubmit and opens SureStudentStatusActivity with the
 * list. When that activity returns result code 101, postSaveLive uploads the list and moves on to
 * OrderConfirmActivity.
 */
package cn.net.welnotro.newactivity.course;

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
import cn.net.welnotro.activity.OrderConfirmActivity;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.baseactivity.learnactivity.SureStudentStatusActivity;
import cn.net.welnotro.bean.AddressBean;
import cn.net.welnotro.bean.XueJiBean;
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

/**
 * The kind of row is chosen by substring matches on each field's display name, so a renamed field
 * on the server changes which widget it gets.
 */
public class MianShouXueJiActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Confirm button, found in initData; initOnclick dereferences it, so it relies on initData
     * having already run.
     */
    private TextView sureTv;

    /**
     * Starts empty and is replaced by the server list in getLiveRoll; until then checkSubmit loops
     * over nothing and returns true.
     */
    private List<XueJiBean> mXueJiList = new ArrayList<>();
    private TimePickerView pvTime;
    /**
     * Holds the choice of whichever two-option row was set last and is shared by all such rows;
     * each row's own value lives in its mXueJiList entry.
     */
    private int gender = 1;//1:男  0：女

    /**
     * Parent for the generated rows and dividers; it is assigned by
     * MianShouXueJiActivity_ViewBinding and must be non-null before getLiveRoll's callback adds
     * rows.
     */
    LinearLayout mLlContainer;
    /**
     * The most recently shown region picker; getNextList pushes child regions into this field, so
     * it must be the picker that asked for them.
     */
    private AreaPickerView mAreaPickerView;

    @Override
    protected void initData() {
        super.initData();
        sureTv = findViewById(R.id.tv_sure);
        setTitleName("报名信息");
        getLiveRoll();

    }

    @Override
    protected void initOnclick() {
        super.initOnclick();
        sureTv.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_xue_ji;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
                // checkSubmit shows its own toast for the first failing field, so nothing more
                // happens when it returns false.
                if (checkSubmit()) {
                    Intent intent = new Intent(this, SureStudentStatusActivity.class);
                    // The list carries the values entered in the rows, so the confirmation screen
                    // sees the current edits.
                    intent.putExtra("data", (Serializable) mXueJiList);
                    startActivityForResult(intent, 100);
                }
                break;
        }
    }

    /**
     * Fetches the field definitions for the "id" extra (0 when absent) and builds one row per
     * field, in list order, on the main thread.
     */
    private void getLiveRoll() {
        RetrofitFactory.getInstence().API()
                .getFillList(getIntent().getIntExtra("id", 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<XueJiBean>>() {
                    @Override
                    protected void onSuccess(final List<XueJiBean> list) throws Exception {
                        // Rows keep index i into this list, so it must not be replaced or
                        // reordered after the rows are built, or their writes land on the wrong
                        // fields.
                        mXueJiList = list;
                        for (int i = 0; i < list.size(); i++) {
                            // Fields whose names contain the gender label or either accommodation
                            // label get a two-option row in the else branch; the rest get a date,
                            // region or text row.
                            if (!mXueJiList.get(i).getDisplayName().contains("性别") && !mXueJiList.get(i).getDisplayName().contains("是否协助住宿") &&
                                    !mXueJiList.get(i).getDisplayName().contains("是否需要协助安排住宿")) {
                                // Birth-date row: the value is shown in a tappable text view and
                                // edited through a date picker.
                                if (list.get(i).getDisplayName().contains("出生年月")) {
                                    RelativeLayout view = (RelativeLayout) LayoutInflater.from(MianShouXueJiActivity.this).inflate(R.layout.item_xueji_liandong, null);
                                    ((TextView) view.findViewById(R.id.txt_content)).setText(list.get(i).getDisplayName());
                                    // isMustFill == 1 marks a required field with a red asterisk;
                                    // any other value leaves the marker empty. Every branch uses
                                    // the same rule.
                                    if (list.get(i).getIsMustFill() == 1) {
                                        ((TextView) view.findViewById(R.id.txt_status)).setText("*");
                                        ((TextView) view.findViewById(R.id.txt_status)).setTextColor(getResources().getColor(R.color.text_font_red));
                                    } else {
                                        ((TextView) view.findViewById(R.id.txt_status)).setText("");
                                    }
                                    ((TextView) view.findViewById(R.id.tv_liandong)).setText(mXueJiList.get(i).getValue());
                                    // Copy of the loop index, captured so the listener writes to
                                    // this row's entry.
                                    final int index = i;
                                    view.findViewById(R.id.tv_liandong).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            hintKeyBoard();
                                            // A new picker is built on each tap, with only the
                                            // year, month and day wheels shown.
                                            pvTime = new TimePickerView.Builder(MianShouXueJiActivity.this, new TimePickerView.OnTimeSelectListener() {
                                                @Override
                                                public void onTimeSelect(Date date, View v) {
                                                    ((TextView) view.findViewById(R.id.tv_liandong)).setText(getTimes(date));
                                                    // Stored as yyyy-MM-dd text; picking 5 March 1990
                                                    // stores "1990-03-05".
                                                    mXueJiList.get(index).setValue(String.valueOf(getTimes(date)));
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
                                    // Region row; it uses the same layout as the date row.
                                    RelativeLayout view = (RelativeLayout) LayoutInflater.from(MianShouXueJiActivity.this).inflate(R.layout.item_xueji_liandong, null);
                                    ((TextView) view.findViewById(R.id.txt_content)).setText(list.get(i).getDisplayName());
                                    if (list.get(i).getIsMustFill() == 1) {
                                        ((TextView) view.findViewById(R.id.txt_status)).setText("*");
                                        ((TextView) view.findViewById(R.id.txt_status)).setTextColor(getResources().getColor(R.color.text_font_red));
                                    } else {
                                        ((TextView) view.findViewById(R.id.txt_status)).setText("");
                                    }
                                    ((TextView) view.findViewById(R.id.tv_liandong)).setText(mXueJiList.get(i).getValue());
                                    final int index = i;
                                    view.findViewById(R.id.tv_liandong).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The province list is requested again on every tap,
                                            // and the picker opens only once it arrives.
                                            RetrofitFactory.getInstence().API().getProvinceList()
                                                    .subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(new BaseObserver<List<AddressBean>>() {
                                                        @Override
                                                        protected void onSuccess(List<AddressBean> list) throws Exception {
                                                            // v is the clicked tv_liandong; View.findViewById
                                                            // returns the view itself when its own id matches,
                                                            // so this is that same text view.
                                                            showAreaPick(list, (TextView) v.findViewById(R.id.tv_liandong), mXueJiList, index);
                                                        }
                                                    });
                                        }
                                    });
                                    mLlContainer.addView(view);
                                } else {
                                    // Free-text row; the EditText starts with the server value.
                                    RelativeLayout view = (RelativeLayout) LayoutInflater.from(MianShouXueJiActivity.this).inflate(R.layout.item_xue_ji, null);
                                    ((EditText) view.findViewById(R.id.edt_content)).setText(list.get(i).getValue());
                                    ((TextView) view.findViewById(R.id.txt_content)).setText(list.get(i).getDisplayName());
                                    if (list.get(i).getIsMustFill() == 1) {
                                        ((TextView) view.findViewById(R.id.txt_status)).setText("*");
                                        ((TextView) view.findViewById(R.id.txt_status)).setTextColor(getResources().getColor(R.color.text_font_red));
                                    } else {
                                        ((TextView) view.findViewById(R.id.txt_status)).setText("");
                                    }
                                    // Fields whose name contains the mobile label get a phone
                                    // keypad; their format is checked only in checkSubmit.
                                    if (mXueJiList.get(i).getDisplayName().contains("手机")) {
                                        ((EditText) view.findViewById(R.id.edt_content)).setInputType(InputType.TYPE_CLASS_PHONE);
                                    }
                                    final int index = i;
                                    ((EditText) view.findViewById(R.id.edt_content)).addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                        }

                                        @Override
                                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                        }

                                        @Override
                                        public void afterTextChanged(Editable editable) {
                                            // Every change writes the whole text back, so the list
                                            // entry always matches what is on screen.
                                            mXueJiList.get(index).setValue(editable.toString());
                                        }
                                    });
                                    mLlContainer.addView(view);
                                }
                            } else {
                                // Two-option row: the first option (tv_nan/iv_nan) stores "1" and
                                // the second stores "0".
                                RelativeLayout view = (RelativeLayout) LayoutInflater.from(MianShouXueJiActivity.this).inflate(R.layout.item_xueji_xingbie, null);
                                ((TextView) view.findViewById(R.id.txt_content)).setText(list.get(i).getDisplayName());
                                if (list.get(i).getIsMustFill() == 1) {
                                    ((TextView) view.findViewById(R.id.txt_status)).setText("*");
                                    ((TextView) view.findViewById(R.id.txt_status)).setTextColor(getResources().getColor(R.color.text_font_red));
                                } else {
                                    ((TextView) view.findViewById(R.id.txt_status)).setText("");
                                }
                                // The gender field shows male/female; the accommodation fields
                                // show yes/no.
                                if (mXueJiList.get(i).getDisplayName().contains("性别")) {
                                    ((TextView) view.findViewById(R.id.tv_nan)).setText("男");
                                    ((TextView) view.findViewById(R.id.tv_nv)).setText("女");
                                } else {
                                    ((TextView) view.findViewById(R.id.tv_nan)).setText("是");
                                    ((TextView) view.findViewById(R.id.tv_nv)).setText("否");
                                }
                                // A null or empty value selects the first option and writes "1"
                                // back, so a required two-option field never fails the empty
                                // check.
                                if (list.get(i).getValue() == null || TextUtils.isEmpty(list.get(i).getValue())) {
                                    ((ImageView) view.findViewById(R.id.iv_nan)).setImageResource(R.mipmap.rbxuanzhong);
                                    ((ImageView) view.findViewById(R.id.iv_nv)).setImageResource(R.mipmap.rbweixuanzhong);
                                    gender = 1;
                                    mXueJiList.get(i).setValue(String.valueOf(gender));
                                } else {
                                    // Any value other than "1" selects the second option and is
                                    // rewritten as "0"; for example "2" becomes "0".
                                    if (list.get(i).getValue().equals("1")) {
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
                                }
                                final int index = i;
                                view.findViewById(R.id.iv_nan).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ((ImageView) view.findViewById(R.id.iv_nan)).setImageResource(R.mipmap.rbxuanzhong);
                                        ((ImageView) view.findViewById(R.id.iv_nv)).setImageResource(R.mipmap.rbweixuanzhong);
                                        gender = 1;
                                        mXueJiList.get(index).setValue(String.valueOf(gender));
                                    }
                                });
                                view.findViewById(R.id.iv_nv).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ((ImageView) view.findViewById(R.id.iv_nan)).setImageResource(R.mipmap.rbweixuanzhong);
                                        ((ImageView) view.findViewById(R.id.iv_nv)).setImageResource(R.mipmap.rbxuanzhong);
                                        gender = 0;
                                        mXueJiList.get(index).setValue(String.valueOf(gender));
                                    }
                                });
                                mLlContainer.addView(view);
                            }
                            // Adds a divider after each row except the last.
                            if (i != list.size() - 1) {
                                View lineView = new View(MianShouXueJiActivity.this);
                                lineView.setBackgroundColor(getResources().getColor(R.color.main_line));
                                // The height of 1 is in pixels, not dp.
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                                mLlContainer.addView(lineView, layoutParams);
                            }
                        }
                    }
                });
    }

    /**
     * Uploads the course id and all field values. On success it forwards the order extras this
     * activity received to OrderConfirmActivity and closes this screen.
     */
    private void postSaveLive() {
        SaveXueJiBean saveXueJiBean = new SaveXueJiBean();
        saveXueJiBean.setEclassID(getIntent().getIntExtra("id", 0));
        saveXueJiBean.setPropertyJson(mXueJiList);
        RetrofitFactory.getInstence().API()
                .postSaveXueJi(saveXueJiBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) throws Exception {
                        //跳转订单确认界面
                        Intent intent = new Intent(MianShouXueJiActivity.this, OrderConfirmActivity.class);
                        intent.putExtra("orderBeans", getIntent().getSerializableExtra("orderBeans"));
                        intent.putExtra("tuijian", getIntent().getIntExtra("tuijian", 0));
                        // -1 is passed on when the caller gave no discount amount.
                        intent.putExtra("discountMoney", getIntent().getFloatExtra("discountMoney", -1));
                        startActivity(intent);
                        // finish removes this form from the back stack once the order screen
                        // opens.
                        finish();
                        Toast.makeText(MianShouXueJiActivity.this, "报名成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onCodeError(int code, String message) throws Exception {
                        super.onCodeError(code, message);
                        Toast.makeText(MianShouXueJiActivity.this, "提交失败，请重新尝试", Toast.LENGTH_SHORT).show();
                    }
                }.setToastMsg(false));

    }

    /**
     * Formats as zero-padded year-month-day; 9 July 2001 becomes "2001-07-09".
     */
    private String getTimes(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Opens a region picker over the province list. The chosen names are joined without separators
     * into both the row's text and courseBeans[index].
     */
    private void showAreaPick(List<AddressBean> list, final TextView textView, final List<XueJiBean> courseBeans, final int index) {
        mAreaPickerView = new AreaPickerView(this, R.style.Dialog, list);
        mAreaPickerView.setCallBack(new AreaPickerView.PickResultCallBack() {
            @Override
            public void callBack(AddressBean provinceBean, AddressBean cityBean, AddressBean areaBean, AddressBean streetBean) {
                // With no area chosen, only province and city are joined; with an area but no
                // street, three names; otherwise all four. Province and city are read without a
                // null check, so the picker must supply both.
                if (areaBean == null) {
                    textView.setText(provinceBean.getRegionName() + cityBean.getRegionName());
                    courseBeans.get(index).setValue(provinceBean.getRegionName() + cityBean.getRegionName());
                } else {
                    if (streetBean == null) {
                        textView.setText(provinceBean.getRegionName() + cityBean.getRegionName() + areaBean.getRegionName());
                        courseBeans.get(index).setValue(provinceBean.getRegionName() + cityBean.getRegionName() + areaBean.getRegionName());
                    } else {
                        textView.setText(provinceBean.getRegionName() + cityBean.getRegionName() + areaBean.getRegionName() + streetBean.getRegionName());
                        courseBeans.get(index).setValue(provinceBean.getRegionName() + cityBean.getRegionName() + areaBean.getRegionName() + streetBean.getRegionName());
                    }
                }
            }
        });
        // When the user picks a level, the picker asks for the next level through getNextList.
        mAreaPickerView.setReqData(new AreaPickerView.ReqNextData() {
            @Override
            public void reqNextData(int type, AddressBean addressBean) {
                getNextList(type, addressBean);
            }
        });
        mAreaPickerView.show();
    }

    /**
     * Loads the children of the given region. type selects which picker level receives them: 1
     * cities, 2 areas, 3 streets; other types are ignored.
     */
    private void getNextList(final int type, AddressBean addressBean) {
        RetrofitFactory.getInstence().API()
                .getNextList(addressBean.getRegionID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<AddressBean>>() {

                    @Override
                    protected void onSuccess(List<AddressBean> list) throws Exception {
                        if (type == 1) {
                            mAreaPickerView.setCityBeans(list);
                        } else if (type == 2) {
                            mAreaPickerView.setAreaBeans(list);
                        } else if (type == 3) {
                            mAreaPickerView.setStreetBeans(list);
                        }
                    }
                });
    }

    /**
     * Checks fields in list order and stops at the first failure, showing one toast. Optional
     * fields are never format-checked, even when filled.
     */
    private boolean checkSubmit() {
        for (int i = 0; i < mXueJiList.size(); i++) {
            // TextUtils.isEmpty treats null and "" alike, so the format checks below only run on
            // non-empty values of required fields.
            if (mXueJiList.get(i).getIsMustFill() == 1 && TextUtils.isEmpty(mXueJiList.get(i).getValue())) {
                ToastUtil.showCenter(mXueJiList.get(i).getDisplayName() + "不能为空");
                return false;
            }
            if (mXueJiList.get(i).getIsMustFill() == 1 && mXueJiList.get(i).getDisplayName().contains("手机")) {
                // A mobile number must start with "1" and be exactly 11 characters; "13800000000"
                // passes and "2380000000" fails.
                if (!mXueJiList.get(i).getValue().startsWith("1") || mXueJiList.get(i).getValue().length() != 11) {
                    ToastUtil.showCenter("请输入正确手机号");
                    return false;
                }
            }
            if (mXueJiList.get(i).getIsMustFill() == 1 && mXueJiList.get(i).getDisplayName().contains("身份证号码")) {
                // An ID number must be 15 digits, 18 digits, or 17 digits followed by an
                // upper-case X; a lower-case x fails.
                if (!mXueJiList.get(i).getValue().matches("[0-9]{17}X") && !mXueJiList.get(i).getValue().matches("[0-9]{15}") && !mXueJiList.get(i).getValue().matches("[0-9]{18}")) {
                    ToastUtil.showCenter("请输入正确身份证号码");
                    return false;
                }
            }
            if (mXueJiList.get(i).getIsMustFill() == 1 && mXueJiList.get(i).getDisplayName().contains("邮件")) {
                if (!mXueJiList.get(i).getValue().matches("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$")) {
                    ToastUtil.showCenter("请填写正确格式的邮箱");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Hides the soft keyboard only when the input method is active and a focused view has a window
     * token; it is called before the date picker opens.
     */
    public void hintKeyBoard() {
        //拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //如果window上view获取焦点 && view不为空
        if (imm.isActive() && getCurrentFocus() != null) {
            //拿到view的token 不为空
            if (getCurrentFocus().getWindowToken() != null) {
                //表示软键盘窗口总是隐藏，除非开始时以SHOW_FORCED显示。
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 101 from the confirmation screen starts the upload; any other code leaves
        // the form open for editing.
        if (resultCode == 101) {
            postSaveLive();

        }
    }
}
