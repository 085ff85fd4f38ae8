/*
 * Builds a student-record sign-up form from field definitions fetched for the class id in the
 * launching intent, then submits the filled values. getLiveRoll inflates one row per XueJiBean
 * into mLlContainer. It picks a two-option toggle, a date picker, a region picker or a text box by
 * the field's display name. Each row's listener writes the user's input back into its own bean.
 * Tapping the confirm text runs checkSubmit, and only if that passes does it open
 * SureStudentStatusActivity with the whole list. A returned result code of 101 triggers
 * postSaveLive, which sends the same list with the class id.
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

//报名（填写学籍信息）
public class SignUpActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Container for the generated form rows and divider lines; it is assigned by
     * SignUpActivity_ViewBinding and dereferenced in getLiveRoll's success callback.
     */
    LinearLayout mLlContainer;
    private TextView sureTv;
    /**
     * Holds the field definitions and, after editing, the answers. It is replaced by the server
     * response, and each row's listener updates the bean at its own position, so list order must
     * stay in step with the rows.
     */
    private List<XueJiBean> mXueJiList = new ArrayList<>();

    /**
     * Rebuilt from scratch on every tap of a date row, so the picker opens with the builder's
     * defaults each time.
     */
    private TimePickerView pvTime;

    /**
     * Kept as a field so getNextList can push the next level of regions into the dialog that is
     * currently shown.
     */
    private AreaPickerView mAreaPickerView;
    /**
     * Scratch value for the two-option rows. It is shared by every such row, and each row copies
     * it into its own bean as "1" or "0".
     */
    private int gender = 1;//性别

    @Override
    protected void initView() {
        super.initView();
        sureTv = findViewById(R.id.tv_sure);
        setTitleName("填写学籍信息");
        getLiveRoll();
    }

    @Override
    protected void initOnclick() {
        super.initOnclick();
        sureTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
                if (checkSubmit()) {
                    Intent intent = new Intent(this, SureStudentStatusActivity.class);
                    // The cast needs the runtime list to be Serializable; otherwise it throws
                    // ClassCastException.
                    intent.putExtra("data", (Serializable) mXueJiList);
                    startActivityForResult(intent, 100);
                }
                break;
        }
    }

    private void getLiveRoll() {
        // Requests the field list for the class id from the intent (0 when the extra is missing)
        // on an IO thread. The result is delivered on the main thread so rows can be added to
        // views.
        RetrofitFactory.getInstence().API()
                .getFillList(getIntent().getIntExtra("id", 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<XueJiBean>>() {
                    @Override
                    protected void onSuccess(List<XueJiBean> xueJiList) throws Exception {
                        // Stores the server list first, so the listeners created below, which look
                        // beans up by index, write into the same objects that checkSubmit and
                        // postSaveLive read.
                        mXueJiList = xueJiList;
                        // Keyword checks run in order, so a name matching a toggle keyword gets
                        // the toggle row even if it also contains a later keyword. Names matching
                        // no keyword get a free-text row.
                        for (int i = 0; i < xueJiList.size(); i++) {
                            //性别、是否协助住宿、是否需要协助安排住宿 单独处理
                            if (mXueJiList.get(i).getDisplayName().contains("性别") ||
                                    mXueJiList.get(i).getDisplayName().contains("是否协助住宿") ||
                                    mXueJiList.get(i).getDisplayName().contains("是否需要协助安排住宿")) {
                                RelativeLayout inflate = (RelativeLayout) LayoutInflater.from(SignUpActivity.this).inflate(R.layout.item_xueji_xingbie, null);
                                ((TextView) inflate.findViewById(R.id.txt_content)).setText(xueJiList.get(i).getDisplayName());
                                // A must-fill flag of 1 shows a red asterisk and any other value
                                // shows none; checkSubmit tests the same flag.
                                if (xueJiList.get(i).getIsMustFill() == 1) {
                                    ((TextView) inflate.findViewById(R.id.txt_status)).setText("*");
                                    ((TextView) inflate.findViewById(R.id.txt_status)).setTextColor(getResources().getColor(R.color.text_font_red));
                                } else {
                                    ((TextView) inflate.findViewById(R.id.txt_status)).setText("");
                                }
                                // The gender row shows male/female, while the two accommodation
                                // rows reuse the layout as yes/no. In both cases the first option
                                // means "1".
                                if (mXueJiList.get(i).getDisplayName().contains("性别")) {
                                    ((TextView) inflate.findViewById(R.id.tv_nan)).setText("男");
                                    ((TextView) inflate.findViewById(R.id.tv_nv)).setText("女");
                                } else {
                                    ((TextView) inflate.findViewById(R.id.tv_nan)).setText("是");
                                    ((TextView) inflate.findViewById(R.id.tv_nv)).setText("否");
                                }
                                // Normalises the stored value: null or empty selects the first
                                // option and stores "1", and "1" keeps the first option. Any other
                                // value, e.g. "2", selects the second option and is rewritten as
                                // "0". These fields therefore hold "1" or "0" before submit.
                                if (xueJiList.get(i).getValue() == null || TextUtils.isEmpty(xueJiList.get(i).getValue())) {
                                    ((ImageView) inflate.findViewById(R.id.iv_nan)).setImageResource(R.mipmap.rbxuanzhong);
                                    ((ImageView) inflate.findViewById(R.id.iv_nv)).setImageResource(R.mipmap.rbweixuanzhong);
                                    gender = 1;
                                    mXueJiList.get(i).setValue(String.valueOf(gender));
                                } else {
                                    if (xueJiList.get(i).getValue().equals("1")) {
                                        ((ImageView) inflate.findViewById(R.id.iv_nan)).setImageResource(R.mipmap.rbxuanzhong);
                                        ((ImageView) inflate.findViewById(R.id.iv_nv)).setImageResource(R.mipmap.rbweixuanzhong);
                                        gender = 1;
                                        mXueJiList.get(i).setValue(String.valueOf(gender));
                                    } else {
                                        ((ImageView) inflate.findViewById(R.id.iv_nan)).setImageResource(R.mipmap.rbweixuanzhong);
                                        ((ImageView) inflate.findViewById(R.id.iv_nv)).setImageResource(R.mipmap.rbxuanzhong);
                                        gender = 0;
                                        mXueJiList.get(i).setValue(String.valueOf(gender));
                                    }
                                }


                                // Copy of i captured by the listeners so that each row updates its
                                // own bean rather than the loop's final position.
                                int index = i;
                                inflate.findViewById(R.id.iv_nan).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ((ImageView) inflate.findViewById(R.id.iv_nan)).setImageResource(R.mipmap.rbxuanzhong);
                                        ((ImageView) inflate.findViewById(R.id.iv_nv)).setImageResource(R.mipmap.rbweixuanzhong);
                                        // Only the two icons are clickable; choosing the first
                                        // stores "1" in this row's bean and the second stores "0".
                                        gender = 1;
                                        mXueJiList.get(index).setValue(String.valueOf(gender));
                                    }
                                });

                                inflate.findViewById(R.id.iv_nv).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ((ImageView) inflate.findViewById(R.id.iv_nan)).setImageResource(R.mipmap.rbweixuanzhong);
                                        ((ImageView) inflate.findViewById(R.id.iv_nv)).setImageResource(R.mipmap.rbxuanzhong);
                                        gender = 0;
                                        mXueJiList.get(index).setValue(String.valueOf(gender));
                                    }
                                });
                                mLlContainer.addView(inflate);
                            } else if (xueJiList.get(i).getDisplayName().contains("出生年月")) {//时间选择控件（联动）
                                RelativeLayout inflate = (RelativeLayout) LayoutInflater.from(SignUpActivity.this).inflate(R.layout.item_xueji_liandong, null);
                                ((TextView) inflate.findViewById(R.id.txt_content)).setText(xueJiList.get(i).getDisplayName());
                                if (xueJiList.get(i).getIsMustFill() == 1) {
                                    ((TextView) inflate.findViewById(R.id.txt_status)).setText("*");
                                    ((TextView) inflate.findViewById(R.id.txt_status)).setTextColor(getResources().getColor(R.color.text_font_red));
                                } else {
                                    ((TextView) inflate.findViewById(R.id.txt_status)).setText("");
                                }
                                ((TextView) inflate.findViewById(R.id.tv_liandong)).setText(mXueJiList.get(i).getValue());
                                int index = i;
                                // Hides the soft keyboard first, since a text row may still hold
                                // focus, then builds and shows a year-month-day picker.
                                inflate.findViewById(R.id.tv_liandong).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //隐藏键盘
                                        hintKeyBoard();
                                        //时间选择器
                                        pvTime = new TimePickerView.Builder(SignUpActivity.this, new TimePickerView.OnTimeSelectListener() {
                                            @Override
                                            public void onTimeSelect(Date date, View v) {
                                                ((TextView) inflate.findViewById(R.id.tv_liandong)).setText(getTimes(date));
                                                // The row text and the bean receive the same
                                                // yyyy-MM-dd string from getTimes.
                                                mXueJiList.get(index).setValue(String.valueOf(getTimes(date)));
                                            }
                                        })
                                                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                                                .setLabel("年", "月", "日", "时", "", "")
                                                .isCenterLabel(true) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                                                .setDividerColor(Color.DKGRAY)//设置分割线的颜色
                                                .setContentSize(21)
                                                .setDecorView(null)
                                                .build();
                                        pvTime.show(inflate.findViewById(R.id.tv_liandong));
                                    }
                                });
                                mLlContainer.addView(inflate);
                            } else if (mXueJiList.get(i).getDisplayName().contains("省市县")) {//省市县选择控件
                                RelativeLayout inflate = (RelativeLayout) LayoutInflater.from(SignUpActivity.this).inflate(R.layout.item_xueji_liandong, null);
                                ((TextView) inflate.findViewById(R.id.txt_content)).setText(xueJiList.get(i).getDisplayName());
                                if (xueJiList.get(i).getIsMustFill() == 1) {
                                    ((TextView) inflate.findViewById(R.id.txt_status)).setText("*");
                                    ((TextView) inflate.findViewById(R.id.txt_status)).setTextColor(getResources().getColor(R.color.text_font_red));
                                } else {
                                    ((TextView) inflate.findViewById(R.id.txt_status)).setText("");
                                }
                                ((TextView) inflate.findViewById(R.id.tv_liandong)).setText(mXueJiList.get(i).getValue());
                                int index = i;
                                inflate.findViewById(R.id.tv_liandong).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        RetrofitFactory.getInstence().API()
                                                .getProvinceList()
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new BaseObserver<List<AddressBean>>() {
                                                    @Override
                                                    protected void onSuccess(List<AddressBean> addressBeans) throws Exception {
                                                        // v is the clicked tv_liandong itself, and
                                                        // View.findViewById returns the view when its own id
                                                        // matches, so this passes that same text view.
                                                        showAreaPick(addressBeans, (TextView) v.findViewById(R.id.tv_liandong), mXueJiList, index);
                                                    }
                                                });
                                    }
                                });
                                mLlContainer.addView(inflate);
                            } else {
                                // Default free-text row, pre-filled with the server's value.
                                RelativeLayout inflate = (RelativeLayout) LayoutInflater.from(SignUpActivity.this).inflate(R.layout.item_xue_ji, null);
                                ((EditText) inflate.findViewById(R.id.edt_content)).setText(xueJiList.get(i).getValue());
                                ((TextView) inflate.findViewById(R.id.txt_content)).setText(xueJiList.get(i).getDisplayName());
                                if (xueJiList.get(i).getIsMustFill() == 1) {
                                    ((TextView) inflate.findViewById(R.id.txt_status)).setText("*");
                                    ((TextView) inflate.findViewById(R.id.txt_status)).setTextColor(getResources().getColor(R.color.text_font_red));
                                } else {
                                    ((TextView) inflate.findViewById(R.id.txt_status)).setText("");
                                }
                                // Phone fields get a phone keypad; the length and leading-digit
                                // rules are enforced only in checkSubmit.
                                if (mXueJiList.get(i).getDisplayName().contains("手机")) {
                                    ((EditText) inflate.findViewById(R.id.edt_content)).setInputType(InputType.TYPE_CLASS_PHONE);
                                }
                                int index = i;
                                ((EditText) inflate.findViewById(R.id.edt_content)).addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                        // The text was set before this watcher was added, so the
                                        // initial value is not rewritten here; each later edit
                                        // copies the whole text into the bean.
                                        mXueJiList.get(index).setValue(s.toString());
                                    }
                                });
                                mLlContainer.addView(inflate);
                            }

                            // Adds a divider 1 px tall between rows but not after the last one, so
                            // n fields give n-1 lines.
                            if (i != xueJiList.size() - 1) {
                                //添加线
                                View v = new View(SignUpActivity.this);
                                v.setBackgroundColor(getResources().getColor(R.color.main_line));
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                                mLlContainer.addView(v, params);
                            }
                        }
                    }
                });
    }

    //提交保存
    private void postSaveLive() {
        // Sends the class id and the whole edited list. Success shows a toast and closes the
        // activity; a code error shows a retry toast after the base handling.
        SaveXueJiBean bean = new SaveXueJiBean();
        // A missing id gives 0, the same fallback used when fetching the fields.
        bean.setEclassID(getIntent().getIntExtra("id", 0));
        bean.setPropertyJson(mXueJiList);

        RetrofitFactory.getInstence().API()
                .postSaveXueJi(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object xueJiList) throws Exception {
                        Toast.makeText(SignUpActivity.this, "报名成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    protected void onCodeError(int code, String msg) throws Exception {
                        super.onCodeError(code, msg);
                        Toast.makeText(SignUpActivity.this, "提交失败，请重新尝试", Toast.LENGTH_SHORT).show();
                    }
                }.setToastMsg(false));

    }


    /**
     * 时间转换
     */
    private String getTimes(Date date) {//可根据需要自行截取数据显示
        // A new formatter is built on each call. The pattern pads month and day to two digits, so
        // any year from 1000 to 9999 gives a ten-character string.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(date);
    }

    /**
     * 选择省市区
     *
     * @param courseBeans 学籍信息列表
     * @param position    当前项所在的position
     */
    private void showAreaPick(List<AddressBean> list, TextView textView, List<XueJiBean> courseBeans, int position) {
        // Opens a region dialog seeded with provinces. Its result callback writes the joined names
        // into both the row text and the bean at position. Its data callback loads each deeper
        // level through getNextList.
        mAreaPickerView = new AreaPickerView(this, R.style.Dialog, list);
        mAreaPickerView.setCallBack(new AreaPickerView.PickResultCallBack() {
            @Override
            public void callBack(AddressBean provinceBean, AddressBean cityBean, AddressBean areaBean, AddressBean streetBean) {
                // The picked depth decides the value: no area gives province plus city, an area
                // without a street gives three names, and otherwise all four names are used. The
                // names are concatenated with no separator.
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
        mAreaPickerView.setReqData(new AreaPickerView.ReqNextData() {
            @Override
            public void reqNextData(int type, AddressBean addressBean) {
                getNextList(type, addressBean);
            }
        });
        mAreaPickerView.show();
    }

    private void getNextList(int type, AddressBean addressBean) {
        RetrofitFactory.getInstence().API()
                .getNextList(addressBean.getRegionID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<AddressBean>>() {
                    @Override
                    protected void onSuccess(List<AddressBean> addressBeans) throws Exception {
                        // type chooses which level of the open dialog receives the children of
                        // addressBean: 1 for cities, 2 for areas, 3 for streets. Any other value
                        // leaves the dialog unchanged.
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
     * 校验提交
     */
    private boolean checkSubmit() {
        // Walks the fields in list order and stops at the first failure with a toast, so only one
        // message shows. The phone, ID and email format checks apply only to must-fill fields;
        // optional ones are accepted as typed.
        for (int i = 0; i < mXueJiList.size(); i++) {
            if (mXueJiList.get(i).getIsMustFill() == 1 && TextUtils.isEmpty(mXueJiList.get(i).getValue())) {
                ToastUtil.showCenter(mXueJiList.get(i).getDisplayName() + "不能为空");
                return false;
            } else {
                if (mXueJiList.get(i).getIsMustFill() == 1 && mXueJiList.get(i).getDisplayName().contains("手机")) {
                    // Phone: exactly 11 characters starting with "1". A 10-character value, or one
                    // starting with "2", fails. The characters are not checked to be digits.
                    if (!mXueJiList.get(i).getValue().startsWith("1") || mXueJiList.get(i).getValue().length() != 11) {
                        ToastUtil.showCenter("请输入正确手机号");
                        return false;
                    }
                }
                if (mXueJiList.get(i).getIsMustFill() == 1 && mXueJiList.get(i).getDisplayName().contains("身份证号码")) {
                    // ID number: 18 digits, 17 digits plus an uppercase X, or 15 digits. A
                    // trailing lowercase x fails.
                    if (!mXueJiList.get(i).getValue().matches("[0-9]{17}X") && !mXueJiList.get(i).getValue().matches("[0-9]{15}") && !mXueJiList.get(i).getValue().matches("[0-9]{18}")) {
                        ToastUtil.showCenter("请输入正确身份证号码");
                        return false;
                    }
                }
                if (mXueJiList.get(i).getIsMustFill() == 1 && mXueJiList.get(i).getDisplayName().contains("邮件")) {
                    // Email: word characters before @, then a domain with at least one
                    // dot-separated suffix. "name@host" with no dotted part fails.
                    if (!mXueJiList.get(i).getValue().matches("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$")) {
                        ToastUtil.showCenter("请填写正确格式的邮箱");
                        return false;
                    }
                }
            }
        }
        return true;
    }


    /***隐藏键盘*/
    public void hintKeyBoard() {
        //拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //如果window上view获取焦点 && view不为空
        if (imm.isActive() && getCurrentFocus() != null) {
            // Hides the keyboard only if the input method is active and a focused view with a
            // window token exists; otherwise it does nothing.
            if (getCurrentFocus().getWindowToken() != null) {
                //拿到view的token 不为空
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 101 from the confirmation screen submits, and the request code is not
        // checked. Any other result, such as backing out, leaves the form open for further
        // editing.
        if (resultCode == 101) {
            postSaveLive();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_xue_ji;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }
}
