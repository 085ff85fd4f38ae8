/*
 * Builds and submits a student-record form for one class. initView reads the "from" extra: mode 1
 * loads the fields still to be filled and mode 2 loads the saved record. Both loaders add one row
 * per XueJiBean to mLlContainer. Each row is a two-option toggle, a date picker, a cascading
 * region picker or a free-text box, chosen from the field's display name. Every row control writes
 * back into the mXueJiList entry it was built for. The confirm button runs checkSubmit and opens
 * SureStudentStatusActivity with the list; a result code of 101 from there triggers postSaveLive,
 * which opens ExamActivity and finishes.
 */
package cn.net.welnotro.newactivity;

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
import cn.net.welnotro.newactivity.exam.ExamActivity;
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

public class ClassExamXueJiActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Parent that receives every generated row and every divider, in the same order as the field
     * list, so its children alternate row, divider, row.
     */
    LinearLayout mLlContainer;
    /**
     * 1 means fill in the form and 2 means view the saved form; any other value sets no title and
     * starts no request.
     */
    private int mFromType;
    /**
     * Set before each loader request and cleared only inside the loaders' onSuccess callbacks, so
     * until one of them runs the confirm button does nothing.
     */
    private boolean mLoading;
    /**
     * Course passed in by the caller; its object ID, cast to int, keys the field request, the
     * saved-record request and the save request.
     */
    private StudyAllBean.RowsBean mCourseBean;
    /**
     * Starts empty and is replaced by the list a loader receives. The value of each entry is what
     * checkSubmit validates and what postSaveLive sends.
     */
    private List<XueJiBean> mXueJiList = new ArrayList<>();
    /**
     * Scratch value shared by all toggle rows, holding 1 or 0 from whichever toggle was set last;
     * the value that is submitted lives in each row's own list entry.
     */
    private int gender = 1;
    /**
     * Holds the most recently opened region picker; getNextList pushes each lower level into this
     * instance.
     */
    private AreaPickerView mAreaPickerView;
    /**
     * Rebuilt on every tap of a date row, so each picker is bound to the row that opened it.
     */
    private TimePickerView pvTime;
    /**
     * Confirm button; looked up in initView and given its listener in initOnclick.
     */
    private TextView sureTv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_xue_ji;
    }

    /**
     * Returning true keeps the title bar, which setTitleName in initView writes to.
     */
    @Override
    public boolean isShowTitle() {
        return true;
    }

    /**
     * Sets the title and starts exactly one loader, chosen by mode; the rows appear only after
     * that request succeeds.
     */
    @Override
    protected void initView() {
        super.initView();
        // Defaults to 1, so an intent without "from" opens the fill-in form.
        mFromType = getIntent().getIntExtra("from",1);
        sureTv=findViewById(R.id.tv_sure);
        if(mFromType==1){
            setTitleName("学籍填写");
        }else if(mFromType==2){
            setTitleName("学籍信息");
        }
        // Both loaders call getObjectID on this bean, so the "courseBean" extra must be present in
        // modes 1 and 2 or that call throws.
        mCourseBean= (StudyAllBean.RowsBean) getIntent().getSerializableExtra("courseBean");
        if(mFromType==1){
            int classId = getIntent().getIntExtra("id",1);
            // Raised before the request so a tap on confirm during the load cannot submit the
            // still-empty list.
            mLoading = true;
            getLiveRoll();
        }else if(mFromType==2){
            mLoading = true;
            getUserLive();
        }

    }

    /**
     * Only the confirm button is routed to onClick; row controls get their own anonymous listeners
     * while the rows are built.
     */
    @Override
    protected void initOnclick() {
        super.initOnclick();
        sureTv.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_sure:
                // Validation runs only after loading ends; a failed check shows its own toast and
                // stops here.
                if(!mLoading && checkSubmit()){
                    Intent intent=new Intent(this,SureStudentStatusActivity.class);
                    // The cast needs the list object held at this moment to implement
                    // Serializable; otherwise it throws ClassCastException before the activity
                    // starts.
                    intent.putExtra("data", (Serializable) mXueJiList);
                    // Nothing is saved here. Saving waits for onActivityResult to receive result
                    // code 101 from the confirm screen.
                    startActivityForResult(intent,100);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取学籍信息(未填写)
     */
    private void getLiveRoll() {
        // Fetches the fields still to be filled for this course and builds one row per field. Each
        // field's value lives in the list entry and never in the view.
        RetrofitFactory.getInstence().API()
                .getFillList((int) mCourseBean.getObjectID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<XueJiBean>>() {
                    @Override
                    protected void onSuccess(List<XueJiBean> courseBeans) throws Exception {
                        // The received list becomes the shared list itself, so later edits made
                        // through either reference reach checkSubmit and postSaveLive.
                        mXueJiList = courseBeans;
                        mLoading = false;
                        // The branches are tested in order and the first display-name match wins.
                        // Names with the gender or accommodation phrases become toggles, then
                        // birth date, then region, and anything else becomes a text box.
                        for (int i = 0; i < courseBeans.size(); i++) {
                            //性别
                            if (mXueJiList.get(i).getDisplayName().contains("性别")||
                                    mXueJiList.get(i).getDisplayName().contains("是否协助住宿")||mXueJiList.get(i).getDisplayName().contains("是否需要协助安排住宿") ) {
                                // Inflated with a null parent, so the row's own layout parameters
                                // come from addView rather than from the container.
                                final RelativeLayout view = (RelativeLayout) LayoutInflater.from(ClassExamXueJiActivity.this).inflate(R.layout.item_xueji_xingbie, null);
                                ((TextView) view.findViewById(R.id.txt_content)).setText(courseBeans.get(i).getDisplayName());
                                //必填
                                if (courseBeans.get(i).getIsMustFill() == 1) {
                                    ((TextView) view.findViewById(R.id.txt_status)).setText("*");
                                    ((TextView) view.findViewById(R.id.txt_status)).setTextColor(getResources().getColor(R.color.text_font_red));
                                } else {
                                    ((TextView) view.findViewById(R.id.txt_status)).setText("");
                                }
                                // Both kinds of toggle share one layout: gender labels its options
                                // male and female, and the accommodation questions label them yes
                                // and no.
                                if(mXueJiList.get(i).getDisplayName().contains("性别")){
                                    ((TextView) view.findViewById(R.id.tv_nan)).setText("男");
                                    ((TextView) view.findViewById(R.id.tv_nv)).setText("女");
                                }else{
                                    ((TextView) view.findViewById(R.id.tv_nan)).setText("是");
                                    ((TextView) view.findViewById(R.id.tv_nv)).setText("否");
                                }
                                // An empty value is saved as "1" with the first option shown, so a
                                // required toggle never fails the emptiness check in checkSubmit.
                                if (courseBeans.get(i).getValue() == null || TextUtils.isEmpty(courseBeans.get(i).getValue())) {
                                    ((ImageView) view.findViewById(R.id.iv_nan)).setImageResource(R.mipmap.rbxuanzhong);
                                    ((ImageView) view.findViewById(R.id.iv_nv)).setImageResource(R.mipmap.rbweixuanzhong);
                                    gender = 1;
                                    mXueJiList.get(i).setValue(String.valueOf(gender));
                                } else {
                                    // Only the exact string "1" selects the first option. Any
                                    // other non-empty value, for example "0" or "2", selects the
                                    // second and is rewritten as "0".
                                    if (courseBeans.get(i).getValue().equals("1")) {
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

                                // A final copy of the loop index, so each listener updates its own
                                // entry rather than the loop's last index.
                                final int position = i;
                                // Tapping an option swaps the two indicator images and stores "1"
                                // for the first option or "0" for the second.
                                view.findViewById(R.id.iv_nan).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ((ImageView) view.findViewById(R.id.iv_nan)).setImageResource(R.mipmap.rbxuanzhong);
                                        ((ImageView) view.findViewById(R.id.iv_nv)).setImageResource(R.mipmap.rbweixuanzhong);
                                        gender = 1;
                                        mXueJiList.get(position).setValue(String.valueOf(gender));
                                    }
                                });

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
                            }
                            //连动
                            else if (mXueJiList.get(i).getDisplayName().contains("出生年月")) {
                                // Birth-date rows show the stored value as text; the value changes
                                // only through the picker, never by typing.
                                final RelativeLayout view = (RelativeLayout) LayoutInflater.from(ClassExamXueJiActivity.this).inflate(R.layout.item_xueji_liandong, null);
                                ((TextView) view.findViewById(R.id.txt_content)).setText(courseBeans.get(i).getDisplayName());
                                if (courseBeans.get(i).getIsMustFill() == 1) {
                                    ((TextView) view.findViewById(R.id.txt_status)).setText("*");
                                    ((TextView) view.findViewById(R.id.txt_status)).setTextColor(getResources().getColor(R.color.text_font_red));
                                } else {
                                    ((TextView) view.findViewById(R.id.txt_status)).setText("");
                                }
                                ((TextView) view.findViewById(R.id.tv_liandong)).setText(courseBeans.get(i).getValue());
                                final int position = i;
                                view.findViewById(R.id.tv_liandong).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(final View v) {
                                        //隐藏虚拟键盘
                                        hintKeyBoard();
                                        // The keyboard was hidden just above so it cannot cover
                                        // the picker. The builder enables only the year, month and
                                        // day wheels; the six flags map in order to year, month,
                                        // day, hour, minute and second.
                                        pvTime = new TimePickerView.Builder(ClassExamXueJiActivity.this, new TimePickerView.OnTimeSelectListener() {
                                            @Override
                                            public void onTimeSelect(Date date, View v) {//选中事件回调
                                                ((TextView) view.findViewById(R.id.tv_liandong)).setText(getTimes(date));
                                                // The row stores the same "yyyy-MM-dd" string it
                                                // displays, so the saved value and the label always
                                                // match.
                                                mXueJiList.get(position).setValue(String.valueOf(getTimes(date)));
                                            }
                                        })
                                                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                                                .setLabel( "年","月", "日","时","","")
                                                .isCenterLabel(true)//是否只显示中间的label
                                                .setDividerColor(Color.DKGRAY)
                                                .setContentSize(21)
                                                .setDecorView(null)
                                                .build();
                                        // setDecorView(null) lets the picker choose its own host
                                        // view; the row's text view is passed to show.
                                        pvTime.show(view.findViewById(R.id.tv_liandong));
                                    }
                                });
                                mLlContainer.addView(view);
                            }else if (mXueJiList.get(i).getDisplayName().contains("省市县")) {
                                //联动
                                final RelativeLayout view = (RelativeLayout) LayoutInflater.from(ClassExamXueJiActivity.this).inflate(R.layout.item_xueji_liandong, null);
                                ((TextView) view.findViewById(R.id.txt_content)).setText(courseBeans.get(i).getDisplayName());
                                if (courseBeans.get(i).getIsMustFill() == 1) {
                                    ((TextView) view.findViewById(R.id.txt_status)).setText("*");
                                    ((TextView) view.findViewById(R.id.txt_status)).setTextColor(getResources().getColor(R.color.text_font_red));
                                } else {
                                    ((TextView) view.findViewById(R.id.txt_status)).setText("");
                                }
                                ((TextView) view.findViewById(R.id.tv_liandong)).setText(courseBeans.get(i).getValue());
                                // Region rows reuse the date row's layout; only the tap behavior
                                // differs.
                                final int position = i;
                                view.findViewById(R.id.tv_liandong).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(final View v) {
                                        // The province list is fetched again on every tap, and the
                                        // picker opens only if that request succeeds.
                                        RetrofitFactory.getInstence().API()
                                                .getProvinceList()
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new BaseObserver<List<AddressBean>>() {
                                                    @Override
                                                    protected void onSuccess(List<AddressBean> addressBeans) throws Exception {
                                                        // v is the tapped text view, whose ID is
                                                        // tv_liandong, so findViewById on it returns v
                                                        // itself. The picker then writes into this row's
                                                        // label and this row's list entry.
                                                        showAreaPick(addressBeans, v.findViewById(R.id.tv_liandong),mXueJiList,position);
                                                    }
                                                });
                                    }
                                });
                                mLlContainer.addView(view);
                            }
                            else {
                                //普通填写
                                final RelativeLayout view = (RelativeLayout) LayoutInflater.from(ClassExamXueJiActivity.this).inflate(R.layout.item_xue_ji, null);
                                ((EditText) view.findViewById(R.id.edt_content)).setText(courseBeans.get(i).getValue());
                                ((TextView) view.findViewById(R.id.txt_content)).setText(courseBeans.get(i).getDisplayName());
                                //必填
                                if (courseBeans.get(i).getIsMustFill() == 1) {
                                    ((TextView) view.findViewById(R.id.txt_status)).setText("*");
                                    ((TextView) view.findViewById(R.id.txt_status)).setTextColor(getResources().getColor(R.color.text_font_red));
                                } else {
                                    ((TextView) view.findViewById(R.id.txt_status)).setText("");
                                }
                                // Display names containing the phone keyword get the phone keypad;
                                // checkSubmit adds the length and prefix check.
                                if(mXueJiList.get(i).getDisplayName().contains("手机")){
                                    ((EditText) view.findViewById(R.id.edt_content)).setInputType(InputType.TYPE_CLASS_PHONE);
                                }
                                // The watcher is attached after setText, so filling in the initial
                                // value does not run afterTextChanged.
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
                                        // Each keystroke overwrites the entry's value with the
                                        // full current text; clearing the box leaves an empty
                                        // string.
                                        mXueJiList.get(position).setValue(s.toString());
                                    }
                                });
                                mLlContainer.addView(view);
                            }
                            //底部横线
                            if (i != courseBeans.size() - 1) {
                                // A divider goes after every row except the last, so n fields give
                                // 2n−1 children; for example, 3 fields give 5 children.
                                View viewLine = new View(ClassExamXueJiActivity.this);
                                viewLine.setBackgroundColor(getResources().getColor(R.color.main_line));
                                // Width is WRAP_CONTENT and height is 1 pixel, which draws a thin
                                // line under the row.
                                LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                                mLlContainer.addView(viewLine, margin);
                            }
                        }
                    }
                });
    }

    /**
     * 提交学籍信息
     */
    private void postSaveLive() {
        // The request body pairs the course ID, cast to int, with the whole field list, whose
        // values were already checked by checkSubmit.
        SaveXueJiBean saveJiBean = new SaveXueJiBean();
        saveJiBean.setEclassID((int)mCourseBean.getObjectID());
        saveJiBean.setPropertyJson(mXueJiList);
        RetrofitFactory.getInstence().API()
                .postSaveXueJi(saveJiBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) throws Exception {
                        // The "examDetail" extra is passed on unchanged from this activity's
                        // intent to the exam screen.
                        Intent intent=new Intent(ClassExamXueJiActivity.this,ExamActivity.class);
                        intent.putExtra("examDetail",getIntent().getSerializableExtra("examDetail"));
                        startActivity(intent);
                        // Two broadcasts, with actions "CLASS" and "LONG", go out before finish so
                        // that their receivers can react to the saved record.
                        sendBroadcast(new Intent("CLASS"));
                        sendBroadcast(new Intent("LONG"));
                        finish();
                    }

                    @Override
                    protected void onCodeError(int code, String msg) throws Exception {
                        // The base handling runs first; then a retry prompt is shown and the
                        // activity stays open so the user can confirm again.
                        super.onCodeError(code, msg);
                        Toast.makeText(ClassExamXueJiActivity.this, "提交失败，请重新尝试", Toast.LENGTH_SHORT).show();
                    }

                });
    }
    /**
     * 查看学籍
     */
    private void getUserLive() {
        // Loads the record already saved for this course and builds the same four row kinds as
        // getLiveRoll. The required marker reads as the words "required" or "optional" in place of
        // the asterisk.
        RetrofitFactory.getInstence().API()
                .getUserLiveSchoolRoll((int) mCourseBean.getObjectID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<XueJiBean>>() {
                    @Override
                    protected void onSuccess(List<XueJiBean> courseBeans) throws Exception {
                        // As in getLiveRoll, the received list becomes the shared list, so
                        // listeners that write through courseBeans change the same entries that
                        // checkSubmit reads.
                        mXueJiList = courseBeans;
                        mLoading = false;
                        for (int i = 0; i < courseBeans.size(); i++) {
                            //性别
                            if (mXueJiList.get(i).getDisplayName().contains("性别")||
                                    mXueJiList.get(i).getDisplayName().contains("是否协助住宿")||mXueJiList.get(i).getDisplayName().contains("是否需要协助安排住宿") ) {
                                final RelativeLayout view = (RelativeLayout) LayoutInflater.from(ClassExamXueJiActivity.this).inflate(R.layout.item_xueji_xingbie, null);
                                ((TextView) view.findViewById(R.id.txt_content)).setText(courseBeans.get(i).getDisplayName());
                                //必填
                                if (courseBeans.get(i).getIsMustFill() == 1) {
                                    ((TextView) view.findViewById(R.id.txt_status)).setText("必填");
                                    ((TextView) view.findViewById(R.id.txt_status)).setTextColor(getResources().getColor(R.color.text_font_red));
                                } else {
                                    ((TextView) view.findViewById(R.id.txt_status)).setText("非必填");
                                }
                                if(mXueJiList.get(i).getDisplayName().contains("性别")){
                                    ((TextView) view.findViewById(R.id.tv_nan)).setText("男");
                                    ((TextView) view.findViewById(R.id.tv_nv)).setText("女");
                                }else{
                                    ((TextView) view.findViewById(R.id.tv_nan)).setText("是");
                                    ((TextView) view.findViewById(R.id.tv_nv)).setText("否");
                                }
                                // Saved toggles are normalized in the same way: empty becomes "1",
                                // "1" stays, and anything else becomes "0".
                                if (courseBeans.get(i).getValue() == null || TextUtils.isEmpty(courseBeans.get(i).getValue())) {
                                    ((ImageView) view.findViewById(R.id.iv_nan)).setImageResource(R.mipmap.rbxuanzhong);
                                    ((ImageView) view.findViewById(R.id.iv_nv)).setImageResource(R.mipmap.rbweixuanzhong);
                                    gender = 1;
                                    mXueJiList.get(i).setValue(String.valueOf(gender));
                                } else {
                                    if (courseBeans.get(i).getValue().equals("1")) {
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

                                final int position = i;
                                view.findViewById(R.id.iv_nan).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ((ImageView) view.findViewById(R.id.iv_nan)).setImageResource(R.mipmap.rbxuanzhong);
                                        ((ImageView) view.findViewById(R.id.iv_nv)).setImageResource(R.mipmap.rbweixuanzhong);
                                        gender = 1;
                                        // courseBeans and mXueJiList point to the same list here,
                                        // so this write is seen by validation and saving.
                                        courseBeans.get(position).setValue(String.valueOf(gender));
                                    }
                                });

                                view.findViewById(R.id.iv_nv).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ((ImageView) view.findViewById(R.id.iv_nan)).setImageResource(R.mipmap.rbweixuanzhong);
                                        ((ImageView) view.findViewById(R.id.iv_nv)).setImageResource(R.mipmap.rbxuanzhong);
                                        gender = 0;
                                        courseBeans.get(position).setValue(String.valueOf(gender));
                                    }
                                });

                                mLlContainer.addView(view);
                            }
                            //连动
                            else if (mXueJiList.get(i).getDisplayName().contains("出生年月")) {
                                final RelativeLayout view = (RelativeLayout) LayoutInflater.from(ClassExamXueJiActivity.this).inflate(R.layout.item_xueji_liandong, null);
                                ((TextView) view.findViewById(R.id.txt_content)).setText(courseBeans.get(i).getDisplayName());
                                if (courseBeans.get(i).getIsMustFill() == 1) {
                                    ((TextView) view.findViewById(R.id.txt_status)).setText("必填");
                                    ((TextView) view.findViewById(R.id.txt_status)).setTextColor(getResources().getColor(R.color.text_font_red));
                                } else {
                                    ((TextView) view.findViewById(R.id.txt_status)).setText("非必填");
                                }
                                ((TextView) view.findViewById(R.id.tv_liandong)).setText(courseBeans.get(i).getValue());
                                final int position = i;
                                view.findViewById(R.id.tv_liandong).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(final View v) {
                                        //隐藏虚拟键盘
                                        hintKeyBoard();
                                        pvTime = new TimePickerView.Builder(ClassExamXueJiActivity.this, new TimePickerView.OnTimeSelectListener() {
                                            @Override
                                            public void onTimeSelect(Date date, View v) {//选中事件回调
                                                ((TextView) view.findViewById(R.id.tv_liandong)).setText(getTimes(date));
                                                // Same conversion as the fill-in form: the date is
                                                // formatted once, displayed, and stored as that
                                                // string.
                                                courseBeans.get(position).setValue(String.valueOf(getTimes(date)));
                                            }
                                        })
                                                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                                                .setLabel( "年","月", "日","时","","")
                                                .isCenterLabel(true)//是否只显示中间的label
                                                .setDividerColor(Color.DKGRAY)
                                                .setContentSize(21)
                                                .setDecorView(null)
                                                .build();
                                        pvTime.show(view.findViewById(R.id.tv_liandong));
                                    }
                                });
                                mLlContainer.addView(view);
                            }else if(courseBeans.get(i).getDisplayName().contains("省市县")){
                                final RelativeLayout view = (RelativeLayout) LayoutInflater.from(ClassExamXueJiActivity.this).inflate(R.layout.item_xueji_liandong, null);
                                ((TextView) view.findViewById(R.id.txt_content)).setText(courseBeans.get(i).getDisplayName());
                                if (courseBeans.get(i).getIsMustFill() == 1) {
                                    ((TextView) view.findViewById(R.id.txt_status)).setText("必填");
                                    ((TextView) view.findViewById(R.id.txt_status)).setTextColor(getResources().getColor(R.color.text_font_red));
                                } else {
                                    ((TextView) view.findViewById(R.id.txt_status)).setText("非必填");
                                }
                                ((TextView) view.findViewById(R.id.tv_liandong)).setText(courseBeans.get(i).getValue());
                                final int position = i;
                                view.findViewById(R.id.tv_liandong).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(final View v) {
                                        RetrofitFactory.getInstence().API()
                                                .getProvinceList()
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new BaseObserver<List<AddressBean>>() {
                                                    @Override
                                                    protected void onSuccess(List<AddressBean> addressBeans) throws Exception {
                                                        // The field list and row index are passed
                                                        // explicitly, so showAreaPick writes into this row's
                                                        // entry whichever loader built it.
                                                        showAreaPick(addressBeans, v.findViewById(R.id.tv_liandong),courseBeans,position);
                                                    }
                                                });
                                    }
                                });
                                mLlContainer.addView(view);
                            }
                            else {
                                //普通填写
                                final RelativeLayout view = (RelativeLayout) LayoutInflater.from(ClassExamXueJiActivity.this).inflate(R.layout.item_xue_ji, null);
                                ((EditText) view.findViewById(R.id.edt_content)).setText(courseBeans.get(i).getValue());
                                ((TextView) view.findViewById(R.id.txt_content)).setText(courseBeans.get(i).getDisplayName());
                                //必填
                                if (courseBeans.get(i).getIsMustFill() == 1) {
                                    ((TextView) view.findViewById(R.id.txt_status)).setText("必填");
                                    ((TextView) view.findViewById(R.id.txt_status)).setTextColor(getResources().getColor(R.color.text_font_red));
                                } else {
                                    ((TextView) view.findViewById(R.id.txt_status)).setText("非必填");
                                }
                                // Only phone fields get the phone keypad; all other text fields
                                // keep the layout's default input type.
                                if(courseBeans.get(i).getDisplayName().contains("手机")){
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
                                        // Writes the full current text into the entry on each
                                        // change, as in the fill-in form.
                                        courseBeans.get(position).setValue(s.toString());
                                    }
                                });
                                mLlContainer.addView(view);
                            }
                            //底部横线
                            if (i != courseBeans.size() - 1) {
                                View viewLine = new View(ClassExamXueJiActivity.this);
                                viewLine.setBackgroundColor(getResources().getColor(R.color.main_line));
                                LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                                mLlContainer.addView(viewLine, margin);
                            }
                        }
                    }
                });
    }
    private String getTimes(Date date) {//可根据需要自行截取数据显示
        // The pattern keeps only the date part, as a four-digit year, a two-digit month and a
        // two-digit day joined by dashes; time of day is dropped. A new formatter is made per
        // call.
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Opens a region picker seeded with provinces and writes the chosen path into both the row's
     * label and the entry at position in courseBeans.
     */
    private void showAreaPick(List<AddressBean> addressBeans, final View view, final List<XueJiBean> courseBeans, final int position) {
        mAreaPickerView = new AreaPickerView(ClassExamXueJiActivity.this, R.style.Dialog, addressBeans);
        // The chosen names are joined with no separator. The path stops at city when area is null
        // and at area when street is null; otherwise all four levels are used.
        mAreaPickerView.setCallBack(new AreaPickerView.PickResultCallBack() {
            @Override
            public void callBack(AddressBean province, AddressBean city, AddressBean area, AddressBean stress) {
                if (area == null) {
                    ((TextView) view.findViewById(R.id.tv_liandong)).setText(province.getRegionName() + city.getRegionName());
                    // This branch calls getRegionName on both province and city, so the picker
                    // must supply a non-null city whenever area is null.
                    courseBeans.get(position).setValue(province.getRegionName() + city.getRegionName());
                } else {
                    if (stress == null) {
                        ((TextView) view.findViewById(R.id.tv_liandong)).setText(province.getRegionName() + city.getRegionName() + area.getRegionName());
                        courseBeans.get(position).setValue(province.getRegionName() + city.getRegionName() + area.getRegionName());
                    } else {
                        ((TextView) view.findViewById(R.id.tv_liandong)).setText(province.getRegionName() + city.getRegionName() + area.getRegionName() + stress.getRegionName());
                        courseBeans.get(position).setValue(province.getRegionName() + city.getRegionName() + area.getRegionName() + stress.getRegionName());
                    }
                }
            }
        });
        // The position given to reqNextData is the level being requested and hides the outer row
        // index; it is passed on to getNextList as the type.
        mAreaPickerView.setReqData(new AreaPickerView.ReqNextData() {
            @Override
            public void reqNextData(int position, AddressBean addressBean) {
                getNextList(position, addressBean);
            }
        });
        mAreaPickerView.show();
    }

    /**
     * Fetches the children of the given region and hands them to the current picker by level: 1
     * fills cities, 2 fills areas, 3 fills streets, and any other type drops the response.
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
     * Checks the fields in list order and stops at the first failure with a toast naming the
     * problem. Optional fields are never checked, even for format.
     */
    private boolean checkSubmit() {
        for (int i = 0; i < mXueJiList.size(); i++) {
            // The emptiness test runs first, so the format checks below only ever see a non-empty
            // value.
            if (mXueJiList.get(i).getIsMustFill() == 1 && TextUtils.isEmpty(mXueJiList.get(i).getValue())) {
                ToastUtil.showCenter(mXueJiList.get(i).getDisplayName() + "不能为空");
                return false;
            } else if (mXueJiList.get(i).getIsMustFill() == 1 && mXueJiList.get(i).getDisplayName().contains("手机") && (!mXueJiList.get(i).getValue().startsWith("1") || mXueJiList.get(i).getValue().length() != 11)) {
                ToastUtil.showCenter("请输入正确手机号");
                return false;
            } else if (mXueJiList.get(i).getIsMustFill() == 1 && mXueJiList.get(i).getDisplayName().contains("身份证号码") && !mXueJiList.get(i).getValue().matches("[0-9]{17}X") && !mXueJiList.get(i).getValue().matches("[0-9]{15}") && !mXueJiList.get(i).getValue().matches("[0-9]{18}")) {
                ToastUtil.showCenter("请输入正确身份证号码");
                return false;
            } else if (mXueJiList.get(i).getIsMustFill() == 1 && mXueJiList.get(i).getDisplayName().contains("邮件") && !mXueJiList.get(i).getValue().matches("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$")) {
                ToastUtil.showCenter("请输入邮件");
                return false;
            }
        }
        // An empty list passes, so with no loaded fields the confirm flow goes on.
        return true;
    }
    /**
     * 隐藏软键盘
     */
    public void hintKeyBoard() {
        //拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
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
        // Only result code 101 triggers the save; the request code is not checked, and any other
        // result leaves the form open for more edits.
        if (resultCode == 101){
            postSaveLive();
        }
    }
}
