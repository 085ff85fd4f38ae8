/*
 * Builds a sign-up form from field definitions the server returns for the class id passed in the
 * launching intent, then submits the filled values. When the fetch succeeds, each field becomes a
 * row in the container: a two-choice toggle, a date picker, a region picker or a text box, chosen
 * by matching its display name. Every row writes its input back into the shared field list, so
 * that list is the single source of truth. Confirm validates the list and opens a confirmation
 * screen; only when that screen returns result code 101 is the list posted to the server.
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

/*
* 学籍信息
* */
public class SignUpActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleTv;
    private ImageView backIv;
    private TextView sureTv;
    /**
     * Starts empty and receives one row per field, with a divider between neighbouring rows, built
     * in getLiveRoll.
     */
    private LinearLayout mLlContainer;

    @Override
    protected int setLayout() {
        return R.layout.activity_xueji;
    }

    @Override
    protected void initView() {
        titleTv = findViewById(R.id.tv_title);
        backIv = findViewById(R.id.iv_back);
        sureTv = findViewById(R.id.tv_sure);
        mLlContainer = findViewById(R.id.ll_container);
    }

    @Override
    protected void initData() {
        titleTv.setText("报名信息");
        getLiveRoll();
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
        sureTv.setOnClickListener(this);
    }

    /**
     * Back closes the screen; confirm runs checkSubmit first and opens the confirmation screen
     * only when every rule passes.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back: {
                finish();
            }
            break;
            case R.id.tv_sure: {
                if (checkSubmit()) {
                    Intent intent = new Intent(this, SureStudentStatusActivity.class);
                    // The confirmation screen gets the whole field list under the key "data",
                    // including values the row listeners have written so far.
                    intent.putExtra("data", (Serializable) mXueJiList);
                    startActivityForResult(intent, 100);
                }
            }
            break;
        }
    }

    /**
     * Replaced wholesale by the server's list on a successful fetch. Until then it is empty, and
     * checkSubmit returns true for an empty list. Rows and listeners index into it by position, so
     * its order must match the order in which the rows were added.
     */
    private List<XueJiBean> mXueJiList = new ArrayList<>();

    /**
     * Fetches the field definitions for the intent's "id" extra (0 if absent), on the io
     * scheduler, and builds the rows on the main thread. Nothing is added to the container if the
     * request fails.
     */
    private void getLiveRoll() {
        RetrofitFactory.getInstence().API().getFillList(getIntent().getIntExtra("id", 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<XueJiBean>>() {
                    @Override
                    protected void onSuccess(List<XueJiBean> xueJiBeans) throws Exception {
                        // Both names now refer to the same list, so xueJiBeans.get(i) and
                        // mXueJiList.get(i) are the same object throughout the loop.
                        mXueJiList = xueJiBeans;
                        for (int i = 0; i < xueJiBeans.size(); i++) {
                            // The branch is chosen by substring match on the display name, in this
                            // order: toggle labels, then "出生年月", then "省市县". Any other field falls
                            // through to a plain text box.
                            if (mXueJiList.get(i).getDisplayName().contains("性别") ||
                                    mXueJiList.get(i).getDisplayName().contains("是否协助住宿")
                                    || mXueJiList.get(i).getDisplayName().contains("是否需要协助安排住宿")) {
                                RelativeLayout inflate = (RelativeLayout) LayoutInflater.from(SignUpActivity.this).inflate(R.layout.item_xueji_xingbie, null);
                                ((TextView) inflate.findViewById(R.id.txt_content)).setText(xueJiBeans.get(i).getDisplayName());
                                // Must-fill fields get a red asterisk. Any other value of the flag
                                // shows no marker.
                                if (xueJiBeans.get(i).getIsMustFill() == 1) {
                                    ((TextView) inflate.findViewById(R.id.txt_status)).setText("*");
                                    ((TextView) inflate.findViewById(R.id.txt_status)).setTextColor(0xffff5d4c);
                                } else {
                                    ((TextView) inflate.findViewById(R.id.txt_status)).setText("");
                                }
                                // A gender field shows 男/女; the two accommodation questions show
                                // 是/否. Both use the same stored codes: first option "1", second
                                // "0".
                                if (mXueJiList.get(i).getDisplayName().contains("性别")) {
                                    ((TextView) inflate.findViewById(R.id.tv_nan)).setText("男");
                                    ((TextView) inflate.findViewById(R.id.tv_nv)).setText("女");
                                } else {
                                    ((TextView) inflate.findViewById(R.id.tv_nan)).setText("是");
                                    ((TextView) inflate.findViewById(R.id.tv_nv)).setText("否");
                                }
                                // Turns the server value into a selection and stores it back as a
                                // code. "1" selects the first option. Any other non-empty value,
                                // such as "2", selects the second and is stored as "0". An empty
                                // or null value defaults to the first option and stores "1", so
                                // these rows always hold a value and never fail the empty check.
                                if (xueJiBeans.get(i).getValue() != null && !TextUtils.isEmpty(xueJiBeans.get(i).getValue())) {
                                    if (xueJiBeans.get(i).getValue().equals("1")) {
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
                                } else {
                                    ((ImageView) inflate.findViewById(R.id.iv_nan)).setImageResource(R.mipmap.rbxuanzhong);
                                    ((ImageView) inflate.findViewById(R.id.iv_nv)).setImageResource(R.mipmap.rbweixuanzhong);
                                    gender = 1;
                                    mXueJiList.get(i).setValue(String.valueOf(gender));
                                }

                                // Copies the loop index so each listener keeps writing to its own
                                // field after the loop moves on.
                                final int position = i;
                                // Tapping an option swaps the two radio images and writes the code
                                // for that field only. gender is only a scratch holder for the
                                // code being written.
                                inflate.findViewById(R.id.iv_nan).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        ((ImageView) inflate.findViewById(R.id.iv_nan)).setImageResource(R.mipmap.rbxuanzhong);
                                        ((ImageView) inflate.findViewById(R.id.iv_nv)).setImageResource(R.mipmap.rbweixuanzhong);
                                        gender = 1;
                                        mXueJiList.get(position).setValue(String.valueOf(gender));
                                    }
                                });
                                inflate.findViewById(R.id.iv_nv).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        ((ImageView) inflate.findViewById(R.id.iv_nan)).setImageResource(R.mipmap.rbweixuanzhong);
                                        ((ImageView) inflate.findViewById(R.id.iv_nv)).setImageResource(R.mipmap.rbxuanzhong);
                                        gender = 0;
                                        mXueJiList.get(position).setValue(String.valueOf(gender));
                                    }
                                });
                                mLlContainer.addView(inflate);
                            } else if (xueJiBeans.get(i).getDisplayName().contains("出生年月")) {
                                // The date row shows the current value read-only and opens a
                                // picker when tapped.
                                RelativeLayout inflate = (RelativeLayout) LayoutInflater.from(SignUpActivity.this).inflate(R.layout.item_xueji_liandong, null);
                                ((TextView) inflate.findViewById(R.id.txt_content)).setText(xueJiBeans.get(i).getDisplayName());
                                if (xueJiBeans.get(i).getIsMustFill() == 1) {
                                    ((TextView) inflate.findViewById(R.id.txt_status)).setText("*");
                                    ((TextView) inflate.findViewById(R.id.txt_status)).setTextColor(0xffff5d4c);
                                } else {
                                    ((TextView) inflate.findViewById(R.id.txt_status)).setText("");
                                }
                                ((TextView) inflate.findViewById(R.id.tv_liandong)).setText(mXueJiList.get(i).getValue());
                                // Copies the loop index so the picker callback updates this row's
                                // field.
                                final int position = i;
                                inflate.findViewById(R.id.tv_liandong).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Hides the soft keyboard first, since a text row above
                                        // may still hold focus when the picker opens.
                                        hintKeyBoard();
                                        // A new picker is built on each tap. The boolean array
                                        // shows only the year, month and day columns, and a
                                        // selection is stored as text from getTimes, not as a
                                        // Date.
                                        pvTime = new TimePickerView.Builder(SignUpActivity.this, new TimePickerView.OnTimeSelectListener() {
                                            @Override
                                            public void onTimeSelect(Date date, View v) {
                                                ((TextView) inflate.findViewById(R.id.tv_liandong)).setText(getTimes(date));
                                                mXueJiList.get(position).setValue(String.valueOf(getTimes(date)));
                                            }
                                        }).setType(new boolean[]{true, true, true, false, false, false})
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
                            } else if (xueJiBeans.get(i).getDisplayName().contains("省市县")) {
                                // The region row also shows its value read-only. The choice is
                                // made through a picker dialog.
                                RelativeLayout inflate = (RelativeLayout) LayoutInflater.from(SignUpActivity.this).inflate(R.layout.item_xueji_liandong, null);
                                ((TextView) inflate.findViewById(R.id.txt_content)).setText(xueJiBeans.get(i).getDisplayName());
                                if (xueJiBeans.get(i).getIsMustFill() == 1) {
                                    ((TextView) inflate.findViewById(R.id.txt_status)).setText("*");
                                    ((TextView) inflate.findViewById(R.id.txt_status)).setTextColor(0xffff5d4c);
                                } else {
                                    ((TextView) inflate.findViewById(R.id.txt_status)).setText("");
                                }
                                ((TextView) inflate.findViewById(R.id.tv_liandong)).setText(mXueJiList.get(i).getValue());
                                // Copies the loop index so the region picker callback writes into
                                // this row's field.
                                final int position = i;
                                inflate.findViewById(R.id.tv_liandong).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The top-level province list is requested again on every
                                        // tap. The picker opens only after it arrives, so a failed
                                        // request leaves the tap with no visible effect.
                                        RetrofitFactory.getInstence().API().getProvinceList().subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new BaseObserver<List<AddressBean>>() {
                                                    @Override
                                                    protected void onSuccess(List<AddressBean> data) throws Exception {
                                                        showAreaPick(data, (TextView) inflate.findViewById(R.id.tv_liandong), mXueJiList, position);
                                                    }
                                                });
                                    }
                                });
                                mLlContainer.addView(inflate);
                            } else {
                                // Default row: a text box prefilled with the server value. The
                                // text is set before the watcher is attached, so prefilling does
                                // not trigger a write-back.
                                RelativeLayout inflate = (RelativeLayout) LayoutInflater.from(SignUpActivity.this).inflate(R.layout.item_xue_ji, null);
                                ((EditText) inflate.findViewById(R.id.edt_content)).setText(xueJiBeans.get(i).getValue());
                                ((TextView) inflate.findViewById(R.id.txt_content)).setText(xueJiBeans.get(i).getDisplayName());
                                if (xueJiBeans.get(i).getIsMustFill() == 1) {
                                    ((TextView) inflate.findViewById(R.id.txt_status)).setText("*");
                                    ((TextView) inflate.findViewById(R.id.txt_status)).setTextColor(0xffff5d4c);
                                } else {
                                    ((TextView) inflate.findViewById(R.id.txt_status)).setText("");
                                }
                                // Fields whose label contains "手机" get a phone keypad. Their
                                // format is enforced later by checkSubmit.
                                if (xueJiBeans.get(i).getDisplayName().contains("手机"))
                                    ((EditText) inflate.findViewById(R.id.edt_content)).setInputType(InputType.TYPE_CLASS_PHONE);
                                final int position = i;
                                ((EditText) inflate.findViewById(R.id.edt_content)).addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int i, int i1, int i2) {

                                    }

                                    // Every edit copies the whole current text into the field, so
                                    // the list always mirrors what is on screen.
                                    @Override
                                    public void afterTextChanged(Editable s) {
                                        mXueJiList.get(position).setValue(s.toString());
                                    }
                                });
                                mLlContainer.addView(inflate);
                            }
                            // Adds a 1-pixel grey divider after every row except the last. For
                            // example, three fields produce two dividers.
                            if (i != xueJiBeans.size() - 1) {
                                View view = new View(SignUpActivity.this);
                                view.setBackgroundColor(0xffe0e0e0);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                                mLlContainer.addView(view, layoutParams);
                            }
                        }
                    }
                });
    }

    /**
     * Holds the most recently built date picker; each tap on the date row replaces it.
     */
    private TimePickerView pvTime;

    /**
     * Posts the class id (the same intent extra, default 0) and the whole field list as the
     * property data. Success shows a toast and closes the screen. A server error code shows a
     * retry toast after the base handling runs.
     */
    private void postSaveLive() {
        SaveXueJiBean bean = new SaveXueJiBean();
        bean.setEclassID(getIntent().getIntExtra("id", 0));
        bean.setPropertyJson(mXueJiList);
        RetrofitFactory.getInstence().API().postSaveXueJi(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object data) throws Exception {
                        Toast.makeText(SignUpActivity.this, "报名成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    protected void onCodeError(int errorCode, String msg) throws Exception {
                        super.onCodeError(errorCode, msg);
                        Toast.makeText(SignUpActivity.this, "提交失败，请重新尝试", Toast.LENGTH_SHORT).show();
                    }
                }.setToastMsg(false));
    }

    /**
     * Formats in the device's default time zone as a four-digit year, then two-digit month and
     * day, joined by hyphens. A new formatter is made on each call.
     */
    private String getTimes(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Points to the region picker opened most recently. getNextList sends child lists to it, so
     * responses always go to the current dialog.
     */
    private AreaPickerView mAreaPickerView;

    /*
     * 地址选择
     * */
    private void showAreaPick(List<AddressBean> provinceBeans, TextView textView, List<XueJiBean> courseBeans, int position) {
        // Opens a new picker seeded with the province list. The callback joins the chosen region
        // names with no separator and writes the result both to the row's label and to its field.
        mAreaPickerView = new AreaPickerView(this, R.style.Dialog, provinceBeans);
        mAreaPickerView.setCallBack(new AreaPickerView.PickResultCallBack() {
            @Override
            public void callBack(AddressBean nowProvince, AddressBean nowCity, AddressBean nowArea, AddressBean nowStreet) {
                // Stops at the deepest level that was chosen. With no area chosen, the value is
                // province plus city. With an area but no street, province names "A", "B" and "C"
                // give "ABC". With all four chosen, the street name is appended as well.
                if (nowArea == null) {
                    textView.setText(nowProvince.getRegionName() + nowCity.getRegionName());
                    courseBeans.get(position).setValue(nowProvince.getRegionName() + nowCity.getRegionName());
                } else if (nowStreet == null) {
                    textView.setText(nowProvince.getRegionName() + nowCity.getRegionName() + nowArea.getRegionName());
                    courseBeans.get(position).setValue(nowProvince.getRegionName() + nowCity.getRegionName() + nowArea.getRegionName());
                } else {
                    textView.setText(nowProvince.getRegionName() + nowCity.getRegionName() + nowArea.getRegionName()
                            + nowStreet.getRegionName());
                    courseBeans.get(position).setValue(nowProvince.getRegionName() + nowCity.getRegionName() + nowArea.getRegionName()
                            + nowStreet.getRegionName());
                }
            }
        });
        // When the user picks an entry at some level, the picker asks for that entry's children.
        // getNextList fetches them and feeds them back in.
        mAreaPickerView.setReqData(new AreaPickerView.ReqNextData() {
            @Override
            public void reqNextData(int level, AddressBean bean) {
                getNextList(level, bean);
            }
        });
        mAreaPickerView.show();
    }

    /*
     * 获取子集数据
     * */
    private void getNextList(final int level, AddressBean bean) {
        // Loads the children of the chosen region by its id. Level 1 fills cities, level 2 areas
        // and level 3 streets; results for any other level are dropped.
        RetrofitFactory.getInstence().API().getNextList(bean.getRegionID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<AddressBean>>() {
                    @Override
                    protected void onSuccess(List<AddressBean> data) throws Exception {
                        if (level == 1) {
                            mAreaPickerView.setCityBeans(data);
                        } else if (level == 2) {
                            mAreaPickerView.setAreaBeans(data);
                        } else if (level == 3) {
                            mAreaPickerView.setStreetBeans(data);
                        }
                    }
                });
    }

    /**
     * Checks fields in list order and stops at the first failure, showing one toast for it. Only
     * must-fill fields are checked, and the empty test comes first, so the format tests below only
     * ever see non-empty values. That keeps startsWith and matches from receiving null.
     */
    private boolean checkSubmit() {
        for (int i = 0; i < mXueJiList.size(); i++) {
            if (mXueJiList.get(i).getIsMustFill() == 1 && TextUtils.isEmpty(mXueJiList.get(i).getValue())) {
                Toast.makeText(this, mXueJiList.get(i).getDisplayName() + "不能为空", Toast.LENGTH_SHORT).show();
                return false;
            } else if (mXueJiList.get(i).getIsMustFill() == 1 && mXueJiList.get(i).getDisplayName().contains("手机")
                    && (!mXueJiList.get(i).getValue().startsWith("1") || mXueJiList.get(i).getValue().length() != 11)) {
                Toast.makeText(this, "请输入正确手机号", Toast.LENGTH_SHORT).show();
                return false;
            } else if (mXueJiList.get(i).getIsMustFill() == 1 && mXueJiList.get(i).getDisplayName().contains("身份证号码") &&
                    !mXueJiList.get(i).getValue().matches("[0-9]{17}X") && !mXueJiList.get(i).getValue().matches("[0-9]{15}") &&
                    !mXueJiList.get(i).getValue().matches("[0-9]{18}")) {
                Toast.makeText(this, "请输入正确身份证号码", Toast.LENGTH_SHORT).show();
                return false;
            } else if (mXueJiList.get(i).getIsMustFill() == 1 && mXueJiList.get(i).getDisplayName().contains("邮件") &&
                    !mXueJiList.get(i).getValue().matches("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$")) {
                Toast.makeText(this, "请填写正确格式的邮箱", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    /**
     * Scratch value for the last toggle code written. Toggle rows share it, but each row writes
     * its own field immediately, so fields do not interfere.
     */
    private int gender = 1;

    /**
     * Hides the soft keyboard only when the input manager is active and a focused view with a
     * window token exists. Otherwise it does nothing.
     */
    public void hintKeyBoard() {
        //拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //如果window上view获取焦点 && view不为空
        if (imm.isActive() && getCurrentFocus() != null) {
            //拿到view的token 不为空
            if (getCurrentFocus().getWindowToken() != null) {
                //表示软键盘窗口总是隐藏，除非开始时以SHOW_FORCED显示。
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * The request code is not checked. Any result code 101 submits the form, and every other
     * result, including backing out of the confirmation screen, leaves the form open and
     * unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 101) {
            postSaveLive();
        }
    }
}
