/*
 * Builds an enrollment form at runtime from field definitions fetched for the class id in the
 * launching Intent, then submits the filled values. getLiveRoll stores the fetched list in
 * mXueJiList and inflates one row per entry: a two-option toggle, a date picker, a region picker
 * or a text box, chosen by the entry's display name. Every row's handlers write straight back into
 * that same list by index. Confirm runs checkSubmit and hands the list to
 * SureStudentStatusActivity for review. Only when that review returns result code 101 does
 * postSaveLive send the list and move on to OrderConfirmActivity.
 */
package cn.net.welnotro.activity.onefrag.goods.xueji;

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
import cn.net.welnotro.activity.onefrag.goods.OrderConfirmActivity;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.fourfrag.address.AddressBean;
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

public class MianShouXueJiActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backIv;
    private TextView titleTv;
    private TextView sureTv;
    private TimePickerView pvTime;
    private LinearLayout mLlContainer;
    /**
     * Holds the field definitions together with their current values and is replaced wholesale by
     * the fetch result. Each row listener captures its entry's index in this list, not its child
     * index in mLlContainer, since dividers are interleaved there.
     */
    private List<XueJiBean> mXueJiList = new ArrayList<>();
    /**
     * Shared scratch for every two-option row: a toggle writes 1 or 0 here before copying it into
     * its own entry, so this field only reflects the last toggle set.
     */
    private int gender = 1;
    /**
     * Kept as a field so getNextList can push the next region level into the picker that is
     * currently open.
     */
    private AreaPickerView mAreaPickerView;

    @Override
    protected int setLayout() {
        return R.layout.activity_xueji;
    }

    @Override
    protected void initView() {
        titleTv = (TextView) findViewById(R.id.tv_title);
        backIv = (ImageView) findViewById(R.id.iv_back);
        sureTv = (TextView) findViewById(R.id.tv_sure);
        mLlContainer = (LinearLayout) findViewById(R.id.ll_container);
    }

    @Override
    protected void initData() {
        titleTv.setText("报名信息");
        getLiveRoll();  //打开页面后重新获取数据
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
        sureTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sure: // 提交
                if (checkSubmit()){
                    Intent intent = new Intent(MianShouXueJiActivity.this, SureStudentStatusActivity.class);
                    intent.putExtra("data", (Serializable) mXueJiList);
                    startActivityForResult(intent, 100);
                }
                break;
        }
    }

    /**
     * 获取学籍信息
     */
    private void getLiveRoll() {
        // The class id comes from the id extra, defaulting to 0 when absent; postSaveLive sends
        // the same id back with the values.
        RetrofitFactory.getInstence().API().getFillList(getIntent().getIntExtra("id", 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<XueJiBean>>() {
                    @Override
                    protected void onSuccess(final List<XueJiBean> xueJiBeans) throws Exception {
                        mXueJiList = xueJiBeans;
                        // Rows are appended in list order, so the form shows fields in the order
                        // the API returns them.
                        for (int i = 0; i < xueJiBeans.size(); i++) {
                            // Fields are typed by substring of their display name, tested in this
                            // order: two-option (性别, or either accommodation question), then 出生年月
                            // for a date, then 省市县 for a region, and anything else is free text. A
                            // name matching two groups takes the first.
                            if (mXueJiList.get(i).getDisplayName().contains("性别")
                                    || mXueJiList.get(i).getDisplayName().contains("是否协助住宿")
                                    || mXueJiList.get(i).getDisplayName().contains("是否需要协助安排住宿")) { // 二选一选项
                                RelativeLayout view = (RelativeLayout) LayoutInflater.from(MianShouXueJiActivity.this).inflate(R.layout.item_xueji_xingbie, null);
                                ((TextView)view.findViewById(R.id.txt_content)).setText(xueJiBeans.get(i).getDisplayName());
                                // An isMustFill of 1 shows a red asterisk and any other value
                                // shows none; checkSubmit uses the same test to decide what is
                                // required.
                                if (xueJiBeans.get(i).getIsMustFill() == 1){
                                    ((TextView) view.findViewById(R.id.txt_status)).setText("*");
                                    ((TextView) view.findViewById(R.id.txt_status)).setTextColor(0xFFFF5D4C);
                                }else {
                                    ((TextView) view.findViewById(R.id.txt_status)).setText("");
                                }
                                // Gender rows label the options 男/女 and the accommodation rows use
                                // 是/否. In both cases the first option is stored as "1" and the
                                // second as "0".
                                if (mXueJiList.get(i).getDisplayName().contains("性别")){
                                    ((TextView) view.findViewById(R.id.tv_nan)).setText("男");
                                    ((TextView) view.findViewById(R.id.tv_nv)).setText("女");
                                }else {
                                    ((TextView) view.findViewById(R.id.tv_nan)).setText("是");
                                    ((TextView) view.findViewById(R.id.tv_nv)).setText("否");
                                }
                                // An empty value preselects the first option and writes "1" back,
                                // so a required toggle is never empty at submit. A stored "1"
                                // keeps the first option. Any other non-empty value selects the
                                // second option and is rewritten as "0".
                                if (xueJiBeans.get(i).getValue() == null || TextUtils.isEmpty(xueJiBeans.get(i).getValue())) {
                                    ((ImageView) view.findViewById(R.id.iv_nan)).setImageResource(R.mipmap.rbxuanzhong);
                                    ((ImageView) view.findViewById(R.id.iv_nv)).setImageResource(R.mipmap.rbweixuanzhong);
                                    gender = 1;
                                    mXueJiList.get(i).setValue(String.valueOf(gender));
                                }else {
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
                                }
                                // Copies the loop index so the anonymous listeners can capture it.
                                // Tapping either icon swaps both images and stores the choice in
                                // this entry.
                                int finalI = i;
                                view.findViewById(R.id.iv_nan).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ((ImageView) view.findViewById(R.id.iv_nan)).setImageResource(R.mipmap.rbxuanzhong);
                                        ((ImageView) view.findViewById(R.id.iv_nv)).setImageResource(R.mipmap.rbweixuanzhong);
                                        gender = 1;
                                        mXueJiList.get(finalI).setValue(String.valueOf(gender));
                                    }
                                });
                                view.findViewById(R.id.iv_nv).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ((ImageView) view.findViewById(R.id.iv_nan)).setImageResource(R.mipmap.rbweixuanzhong);
                                        ((ImageView) view.findViewById(R.id.iv_nv)).setImageResource(R.mipmap.rbxuanzhong);
                                        gender = 0;
                                        mXueJiList.get(finalI).setValue(String.valueOf(gender));
                                    }
                                });
                                mLlContainer.addView(view);
                            } else if (xueJiBeans.get(i).getDisplayName().contains("出生年月")) { // 日期联动
                                RelativeLayout view = (RelativeLayout) LayoutInflater.from(MianShouXueJiActivity.this).inflate(R.layout.item_xueji_liandong, null);
                                ((TextView)view.findViewById(R.id.txt_content)).setText(xueJiBeans.get(i).getDisplayName());
                                if (xueJiBeans.get(i).getIsMustFill() == 1){
                                    ((TextView) view.findViewById(R.id.txt_status)).setText("*");
                                    ((TextView) view.findViewById(R.id.txt_status)).setTextColor(0xFFFF5D4C);
                                }else {
                                    ((TextView) view.findViewById(R.id.txt_status)).setText("");
                                }
                                ((TextView) view.findViewById(R.id.tv_liandong)).setText(mXueJiList.get(i).getValue());
                                int finalI1 = i;
                                view.findViewById(R.id.tv_liandong).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Hides the soft keyboard so it does not cover the picker;
                                        // a new picker is built on every tap.
                                        hintKeyBoard();
                                        // Only year, month and day columns are shown, from the
                                        // three true flags passed to setType. The chosen date is
                                        // formatted by getTimes, then both displayed and stored in
                                        // this entry.
                                        pvTime = new TimePickerView.Builder(MianShouXueJiActivity.this, new TimePickerView.OnTimeSelectListener() {
                                            @Override
                                            public void onTimeSelect(Date date, View v) {
                                                ((TextView) view.findViewById(R.id.tv_liandong)).setText(getTimes(date));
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
                                // Region rows reuse the date row's layout and show the stored
                                // value as plain text until a new region is picked.
                                RelativeLayout view = (RelativeLayout) LayoutInflater.from(MianShouXueJiActivity.this).inflate(R.layout.item_xueji_liandong, null);
                                ((TextView)view.findViewById(R.id.txt_content)).setText(xueJiBeans.get(i).getDisplayName());
                                if (xueJiBeans.get(i).getIsMustFill() == 1){
                                    ((TextView) view.findViewById(R.id.txt_status)).setText("*");
                                    ((TextView) view.findViewById(R.id.txt_status)).setTextColor(0xFFFF5D4C);
                                }else {
                                    ((TextView) view.findViewById(R.id.txt_status)).setText("");
                                }
                                ((TextView) view.findViewById(R.id.tv_liandong)).setText(mXueJiList.get(i).getValue());
                                int finalI2 = i;

                                view.findViewById(R.id.tv_liandong).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The province list is fetched again on every tap. The
                                        // picker is opened only from onSuccess, so it appears once
                                        // that request has returned.
                                        RetrofitFactory.getInstence().API().getProvinceList()
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new BaseObserver<List<AddressBean>>() {
                                                    @Override
                                                    protected void onSuccess(List<AddressBean> addressBeans) throws Exception {
                                                        // v is the tapped tv_liandong itself, and
                                                        // findViewById on a view whose own id matches
                                                        // returns that view. The picker result is written
                                                        // into this text and into entry finalI2.
                                                        showAreaPick(addressBeans, (TextView) v.findViewById(R.id.tv_liandong), mXueJiList, finalI2);
                                                    }
                                                });
                                    }
                                });
                                mLlContainer.addView(view);
                            } else {
                                // Free-text rows start with the stored value in the edit box.
                                RelativeLayout view = (RelativeLayout) LayoutInflater.from(MianShouXueJiActivity.this).inflate(R.layout.item_xue_ji, null);
                                ((EditText) view.findViewById(R.id.edt_content)).setText(xueJiBeans.get(i).getValue());
                                ((TextView)view.findViewById(R.id.txt_content)).setText(xueJiBeans.get(i).getDisplayName());
                                if (xueJiBeans.get(i).getIsMustFill() == 1){
                                    ((TextView) view.findViewById(R.id.txt_status)).setText("*");
                                    ((TextView) view.findViewById(R.id.txt_status)).setTextColor(0xFFFF5D4C);
                                }else {
                                    ((TextView) view.findViewById(R.id.txt_status)).setText("");
                                }
                                // Any display name containing 手机 switches to a phone keyboard;
                                // checkSubmit applies its phone rule to the same names.
                                if (xueJiBeans.get(i).getDisplayName().contains("手机")) {
                                    ((EditText) view.findViewById(R.id.edt_content)).setInputType(InputType.TYPE_CLASS_PHONE);
                                }
                                // Captured index for the text watcher below.
                                int finalI3 = i;
                                ((EditText) view.findViewById(R.id.edt_content)).addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                        // Every edit overwrites the entry with the full current
                                        // text, so clearing the box stores an empty string that a
                                        // required check will reject.
                                        mXueJiList.get(finalI3).setValue(s.toString());
                                    }
                                });
                                mLlContainer.addView(view);
                            }
                            // A 1-pixel grey divider follows every row except the last; three
                            // fields give two dividers.
                            if (i != xueJiBeans.size() - 1) {
                                View view = new View(MianShouXueJiActivity.this);
                                view.setBackgroundColor(0xFFE0E0E0);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                                mLlContainer.addView(view, params);
                            }
                        }
                    }
                });
    }

    /**
     * Sends the class id and the whole list, values included, as one save request. It is reached
     * only through onActivityResult after the review screen returns 101.
     */
    private void postSaveLive() {
        SaveXueJiBean saveXueJiBean = new SaveXueJiBean();
        saveXueJiBean.setEclassID(getIntent().getIntExtra("id", 0));
        saveXueJiBean.setPropertyJson(mXueJiList);
        RetrofitFactory.getInstence().API().postSaveXueJi(saveXueJiBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) throws Exception {
                        // On success, the order extras this screen received are forwarded to the
                        // order confirmation screen. tuijian defaults to 0 and discountMoney to -1
                        // when absent. The form is then closed.
                        Intent intent = new Intent(MianShouXueJiActivity.this, OrderConfirmActivity.class);
                        intent.putExtra("orderBeans", getIntent().getSerializableExtra("orderBeans"));
                        intent.putExtra("tuijian",getIntent().getIntExtra("tuijian",0));
                        intent.putExtra("discountMoney",getIntent().getFloatExtra("discountMoney", -1));
                        startActivity(intent);
                        finish();
                        Toast.makeText(MianShouXueJiActivity.this, "报名成功", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    protected void onCodeError(int code, String msg) throws Exception {
                        // An error code gets the parent handling plus a retry prompt. The form
                        // stays open with its values, so the user can confirm again.
                        super.onCodeError(code, msg);
                        Toast.makeText(MianShouXueJiActivity.this, "提交失败，请重新尝试", Toast.LENGTH_SHORT).show();
                    }
                }.setToastMsg(false));
    }

    /**
     * Formats a date as a four-digit year, two-digit month and two-digit day joined by hyphens;
     * this is the text stored for birth-date fields.
     */
    private String getTimes(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String time = sdf.format(date);
        return time;
    }

    /**
     * Opens a region picker seeded with provinces. The picker requests deeper levels through
     * reqNextData, and its result callback receives up to four levels, which are written into
     * entry i and the given text view.
     */
    private void showAreaPick(List<AddressBean> provinceList, final TextView textView,
                              List<XueJiBean> courseBeans, int i) {
        mAreaPickerView = new AreaPickerView(this, R.style.Dialog, provinceList);
        mAreaPickerView.setCallBack(new AreaPickerView.PickResultCallBack() {
            @Override
            public void callBack(AddressBean provinceBean, AddressBean cityBean, AddressBean areaBean, AddressBean streetBean) {
                String province = "";
                // The names are joined with no separator, stopping at the first missing level.
                // With only province A and city B, the stored text is AB; an area adds a third
                // name and a street adds a fourth.
                if (areaBean == null){
                    province = provinceBean.getRegionName() + cityBean.getRegionName();
                    textView.setText(provinceBean.getRegionName() + cityBean.getRegionName());
                    courseBeans.get(i).setValue(province);
                }else if (streetBean == null){
                    province = provinceBean.getRegionName() + cityBean.getRegionName() + areaBean.getRegionName();
                    textView.setText(provinceBean.getRegionName() + cityBean.getRegionName() + areaBean.getRegionName());
                    courseBeans.get(i).setValue(province);
                }else {
                    province = provinceBean.getRegionName() + cityBean.getRegionName() + areaBean.getRegionName() + streetBean.getRegionName();
                    textView.setText(provinceBean.getRegionName() + cityBean.getRegionName() + areaBean.getRegionName() + streetBean.getRegionName());
                    courseBeans.get(i).setValue(province);
                }
            }
        });
        mAreaPickerView.setReqData(new AreaPickerView.ReqNextData() {
            @Override
            public void reqNextData(int type, AddressBean provinceBean) {
                getNextList(type, provinceBean);
            }
        });
        mAreaPickerView.show();
    }

    /**
     * Loads the children of the given region by its id and feeds them to the open picker. Type 1
     * fills cities, 2 areas and 3 streets; any other type discards the response.
     */
    private void getNextList(final int type, AddressBean provinceBean) {
        RetrofitFactory.getInstence().API().getNextList(provinceBean.getRegionID())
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
     * 判断是否都填写
     *
     * @return
     */
    private boolean checkSubmit() {
        // Stops at the first failing entry in list order and toasts only that problem. Every
        // format rule below applies only to required entries, so an optional phone, ID or email
        // field is never format-checked.
        for (int i = 0; i < mXueJiList.size(); i++) {
            if (mXueJiList.get(i).getIsMustFill() == 1 && TextUtils.isEmpty(mXueJiList.get(i).getValue())) {
                Toast.makeText(this, mXueJiList.get(i).getDisplayName() + "不能为空", Toast.LENGTH_SHORT).show();
                return false;
            }
            // A required phone value passes only if it starts with 1 and is exactly 11 characters
            // long. For example, 1 followed by ten digits passes, while a 10-character value
            // fails.
            if (mXueJiList.get(i).getIsMustFill() == 1 && mXueJiList.get(i).getDisplayName().contains("手机")) {
                if (!mXueJiList.get(i).getValue().startsWith("1") || mXueJiList.get(i).getValue().length() != 11) {
                    Toast.makeText(this, "请输入正确手机号", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
            if (mXueJiList.get(i).getIsMustFill() == 1 && mXueJiList.get(i).getDisplayName().contains("身份证号码")) {
                // Three ID forms are accepted: 15 digits, 18 digits, or 17 digits followed by an
                // uppercase X. A lowercase x fails.
                if (!mXueJiList.get(i).getValue().matches("[0-9]{17}X") && !mXueJiList.get(i).getValue().matches("[0-9]{15}")
                        && !mXueJiList.get(i).getValue().matches("[0-9]{18}")) {
                    Toast.makeText(this, "请输入正确身份证号码", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
            if (mXueJiList.get(i).getIsMustFill() == 1 && mXueJiList.get(i).getDisplayName().contains("邮件")) {
                // The email pattern requires word characters, optionally joined by -, + or ., then
                // @, then a domain whose parts may be joined by - or ., then at least one
                // dot-separated suffix.
                if (!mXueJiList.get(i).getValue().matches("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$")) {
                    Toast.makeText(this, "请填写正确格式的邮箱", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 隐藏软键盘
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
        // Only result code 101 triggers the save, and the request code is not checked. Any other
        // result leaves the form open and unsaved.
        if(resultCode == 101) {
            postSaveLive();
        }
    }
}
