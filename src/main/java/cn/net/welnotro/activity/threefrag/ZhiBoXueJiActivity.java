/*
 * Builds a form at run time from a server-supplied list of XueJiBean fields for one live course,
 * lets the user fill it in or review it, and submits it. initData reads the "from" extra. Mode 1
 * loads the course's field list through getLiveRoll, and mode 2 loads a list with stored values
 * through getUserLive. Both inflate one row per field into mLlContainer, choosing a two-option,
 * date, region or free-text layout by keywords in the field's display name. Every row writes its
 * input straight back into its bean, and all beans live in the one list mXueJiList that
 * checkSubmit validates and the confirm button hands to SureStudentStatusActivity. When that
 * screen returns result code 101, postSaveLive sends the list to the server and on success may
 * open a player or RTC screen, then broadcasts "CLASS" and finishes.
 */
package cn.net.welnotro.activity.threefrag;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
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

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.onefrag.goods.xueji.SureStudentStatusActivity;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.bean.fourfrag.address.AddressBean;
import cn.net.welnotro.bean.fourfrag.exam.StudyAllBean;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;
import cn.net.welnotro.bean.onefrag.goods.ProductBean;
import cn.net.welnotro.bean.onefrag.goods.xueji.XueJiBean;
import cn.net.welnotro.bean.threefrag.RtcBean;
import cn.net.welnotro.bean.threefrag.SaveXuesJiBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.SPManager;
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
 * Handles its own clicks only for the back and confirm views. The rows built at run time get their
 * own anonymous listeners instead, so this onClick never sees them.
 */
public class ZhiBoXueJiActivity extends BaseActivity implements View.OnClickListener {
                       private TextView sureTv;
                       private TextView titleTv;
                       private ImageView backIv;
                       /**
                        * Container that receives every generated row and the one-pixel separators
                        * between them. Nothing else in this class adds to it, so its children
                        * follow list order, with a separator after each row but the last.
                        */
                       private LinearLayout mLlContainer;
                       /**
                        * Read once in initData. It also decides in postSaveLive whether a
                        * successful save opens another screen: only mode 1 does.
                        */
                       private int mFromType;  //1 学籍填写  2 学籍信息
                       /**
                        * Scratch value shared by every two-option row. A tap sets it to 1 for the
                        * first option or 0 for the second and then immediately copies it, as a
                        * string, into that row's bean. Only the bean copy is read later, so this
                        * field just holds whatever the last touched row chose.
                        */
                       private int gender = 1;
                       /**
                        * Replaced by a newly built picker on each tap of a date row; only the
                        * latest instance is referenced here.
                        */
                       private TimePickerView pvTime;
                       /**
                        * Course passed in under the "courseBean" extra. Its object ID keys the
                        * field load, the save and the RTC request, and its course type, product
                        * and staff IDs steer what opens after saving. None of these reads check it
                        * for null.
                        */
                       private CourseBean mCourseBean;
                       /**
                        * The region dialog most recently created by showAreaPick. getNextList
                        * fills child levels into whatever instance this field holds when its
                        * response arrives, so opening a new picker redirects later responses to
                        * the new one.
                        */
                       private AreaPickerView mAreaPickerView;
                       /**
                        * Starts as an empty list and is replaced by the server's list once a load
                        * succeeds. Until then checkSubmit loops zero times and returns true, so
                        * confirming early sends an empty list to the confirmation screen. Row
                        * listeners index into this list by position, so its order must match the
                        * order in which the rows were added.
                        */
                       private List<XueJiBean> mXueJiList = new ArrayList<>();

                       /**
                        * Layout whose ids initView looks up; activity_xueji must contain tv_sure,
                        * tv_title, iv_back and ll_container for those lookups to succeed.
                        */
                       @Override
                       protected int setLayout() {
                                      return R.layout.activity_xueji;
                       }

                       /**
                        * Only caches the static views. Form rows are not created here; they are
                        * built later, inside a load's success callback.
                        */
                       @Override
                       protected void initView() {
                                      sureTv = findViewById(R.id.tv_sure);
                                      titleTv = findViewById(R.id.tv_title);
                                      backIv = findViewById(R.id.iv_back);
                                      mLlContainer = findViewById(R.id.ll_container);
                       }

                       /**
                        * Selects the mode and starts one network load. A mode other than 1 or 2
                        * sets no title and loads nothing, so the container stays empty and
                        * confirming passes an empty list on.
                        */
                       @Override
                       protected void initData() {
                                      // A missing extra falls back to 1, the fill mode.
                                      mFromType = getIntent().getIntExtra("from",1);
                                      if (mFromType == 1)titleTv.setText("学籍填写");
                                      else if (mFromType == 2)titleTv.setText("学籍信息");
                                      // Cast without a type check. A missing extra yields null
                                      // here, and the load that follows would then fail when it
                                      // calls getObjectID.
                                      mCourseBean = (CourseBean) getIntent().getSerializableExtra("courseBean");
                                      if (mFromType == 1){
                                                     getIntent().getIntExtra("id",1);
                                                     // Fill mode fetches the field definitions for this
                                                     // course's object ID and builds editable rows from
                                                     // them.
                                                     getLiveRoll();
                                      }else if (mFromType == 2){
                                                     // Review mode fetches a field list for the same
                                                     // object ID whose stored values are shown in the
                                                     // rows and can still be edited.
                                                     getUserLive();
                                      }
                       }

                       /**
                        * Only the two static views are wired here; each generated row wires its
                        * own listeners as it is built.
                        */
                       @Override
                       protected void initOnclick() {
                                      backIv.setOnClickListener(this);
                                      sureTv.setOnClickListener(this);
                       }

                       @Override
                       public void onClick(View v) {
                                      // Switch on the view id. Any id other than the two cases
                                      // falls through and does nothing.
                                      switch (v.getId()){
                                                     case R.id.iv_back:
                                                                    finish();
                                                     break;
                                                     case R.id.tv_sure:
                                                                    // Validation runs on the live bean list, so whatever
                                                                    // the rows last wrote is what gets checked. On
                                                                    // failure checkSubmit has already shown a toast and
                                                                    // nothing opens.
                                                                    if (checkSubmit()){
                                                                                   Intent intent = new Intent(ZhiBoXueJiActivity.this,SureStudentStatusActivity.class);
                                                                                   // The whole list goes as one extra. The cast
                                                                                   // succeeds only when the runtime list implements
                                                                                   // Serializable, as ArrayList does, and the beans
                                                                                   // inside must be serializable as well for the extra
                                                                                   // to be written.
                                                                                   intent.putExtra("data", (Serializable) mXueJiList);
                                                                                   // Request code 100 is not checked in
                                                                                   // onActivityResult; only the result code 101 decides
                                                                                   // whether postSaveLive runs.
                                                                                   startActivityForResult(intent,100);
                                                                    }
                                                     break;
                                      }
                       }

                       /**
                        * Loads the field list for fill mode and builds one row per field, in list
                        * order. The row type is chosen by display-name substring tests in a fixed
                        * order, and the first match wins: a name containing both 性别 and 出生年月
                        * becomes a two-option row because that test comes first. Every row also
                        * marks required fields with a red asterisk.
                        */
                       private void getLiveRoll(){
                                      // The request runs on the io scheduler, and the result is
                                      // delivered on the main thread, which adding views in
                                      // onSuccess requires.
                                      RetrofitFactory.getInstence().API()
                                                      .getLiveSchoolRoll(mCourseBean.getObjectID())
                                                      .subscribeOn(Schedulers.io())
                                                      .observeOn(AndroidSchedulers.mainThread())
                                                      .subscribe(new BaseObserver<List<XueJiBean>>() {
                                                                     @Override
                                                                     protected void onSuccess(List<XueJiBean> list) throws Exception {
                                                                                    // The field now points at the response list itself,
                                                                                    // so every setValue made by the rows below lands in
                                                                                    // the same objects that checkSubmit and postSaveLive
                                                                                    // read.
                                                                                    mXueJiList = list;
                                                                                    // The container is not cleared here; rows are
                                                                                    // appended after whatever it already holds.
                                                                                    for (int i = 0; i < list.size(); i++){
                                                                                                   // Two-option branch: a display name containing any
                                                                                                   // of the three keywords gets the item_xueji_xingbie
                                                                                                   // layout with two tappable icons. The contains calls
                                                                                                   // assume the name is non-null; a null name would
                                                                                                   // throw inside onSuccess.
                                                                                                   if (mXueJiList.get(i).getDisplayName().contains("性别") || mXueJiList.get(i).getDisplayName().contains("是否协助住宿") || mXueJiList.get(i).getDisplayName().contains("是否需要协助安排住宿")){
                                                                                                                  RelativeLayout view = (RelativeLayout)LayoutInflater.from(ZhiBoXueJiActivity.this)
                                                                                                                                  .inflate(R.layout.item_xueji_xingbie,null);
                                                                                                                  ((TextView)view.findViewById(R.id.txt_content)).setText(list.get(i).getDisplayName());
                                                                                                                  // getIsMustFill equal to 1 marks a required field,
                                                                                                                  // shown as an asterisk in opaque red 0xFFFF5D4C. Any
                                                                                                                  // other value clears the mark, and checkSubmit skips
                                                                                                                  // every check for such fields.
                                                                                                                  if (list.get(i).getIsMustFill() == 1){
                                                                                                                                 ((TextView)view.findViewById(R.id.txt_status)).setText("*");
                                                                                                                                 ((TextView)view.findViewById(R.id.txt_status)).setTextColor(0xFFFF5D4C);
                                                                                                                  }else ((TextView)view.findViewById(R.id.txt_status)).setText("");
                                                                                                                  // The 性别 keyword gets the 男/女 captions, while the
                                                                                                                  // two accommodation-style keywords fall to the else
                                                                                                                  // branch and get 是/否. In both cases the first option
                                                                                                                  // maps to "1" and the second to "0".
                                                                                                                  if (mXueJiList.get(i).getDisplayName().contains("性别")){
                                                                                                                                 ((TextView)view.findViewById(R.id.tv_nan)).setText("男");
                                                                                                                                 ((TextView)view.findViewById(R.id.tv_nv)).setText("女");
                                                                                                                  }else {
                                                                                                                                 ((TextView)view.findViewById(R.id.tv_nan)).setText("是");
                                                                                                                                 ((TextView)view.findViewById(R.id.tv_nv)).setText("否");
                                                                                                                  }
                                                                                                                  // Normalizes the stored value while drawing. "1"
                                                                                                                  // keeps the first option. Any other non-empty string
                                                                                                                  // selects the second option and is rewritten to "0",
                                                                                                                  // so a server value of "2" becomes "0". Null or
                                                                                                                  // empty defaults to the first option and writes "1".
                                                                                                                  // After this block the bean holds "1" or "0", so a
                                                                                                                  // required two-option field cannot fail the empty
                                                                                                                  // check.
                                                                                                                  if (list.get(i).getValue() != null && !TextUtils.isEmpty(list.get(i).getValue())){
                                                                                                                                 if (list.get(i).getValue().equals("1")){
                                                                                                                                                ((ImageView) view.findViewById(R.id.iv_nan)).setImageResource(R.mipmap.rbxuanzhong);
                                                                                                                                                ((ImageView) view.findViewById(R.id.iv_nv)).setImageResource(R.mipmap.rbweixuanzhong);
                                                                                                                                                gender = 1;
                                                                                                                                                mXueJiList.get(i).setValue(String.valueOf(gender));
                                                                                                                                 }else {
                                                                                                                                                ((ImageView) view.findViewById(R.id.iv_nan)).setImageResource(R.mipmap.rbweixuanzhong);
                                                                                                                                                ((ImageView) view.findViewById(R.id.iv_nv)).setImageResource(R.mipmap.rbxuanzhong);
                                                                                                                                                gender = 0;
                                                                                                                                                mXueJiList.get(i).setValue(String.valueOf(gender));
                                                                                                                                 }
                                                                                                                  }else {
                                                                                                                                 ((ImageView) view.findViewById(R.id.iv_nan)).setImageResource(R.mipmap.rbxuanzhong);
                                                                                                                                 ((ImageView) view.findViewById(R.id.iv_nv)).setImageResource(R.mipmap.rbweixuanzhong);
                                                                                                                                 gender = 1;
                                                                                                                                 mXueJiList.get(i).setValue(String.valueOf(gender));
                                                                                                                  }
                                                                                                                  // Captured locals must be effectively final and the
                                                                                                                  // loop counter i changes, so each row captures its
                                                                                                                  // own copy of its position for its listeners.
                                                                                                                  final int index = i;
                                                                                                                  // Tapping the first icon redraws both icons and
                                                                                                                  // stores "1". The view captured from this iteration
                                                                                                                  // keeps each row's clicks confined to its own two
                                                                                                                  // icons.
                                                                                                                  view.findViewById(R.id.iv_nan).setOnClickListener(new View.OnClickListener() {
                                                                                                                                 @Override
                                                                                                                                 public void onClick(View v) {
                                                                                                                                                ((ImageView) view.findViewById(R.id.iv_nan)).setImageResource(R.mipmap.rbxuanzhong);
                                                                                                                                                ((ImageView) view.findViewById(R.id.iv_nv)).setImageResource(R.mipmap.rbweixuanzhong);
                                                                                                                                                gender = 1;
                                                                                                                                                mXueJiList.get(index).setValue(String.valueOf(gender));
                                                                                                                                 }
                                                                                                                  });
                                                                                                                  // Mirror of the first icon: it selects the second
                                                                                                                  // option and stores "0" into the same bean.
                                                                                                                  view.findViewById(R.id.iv_nv).setOnClickListener(new View.OnClickListener() {
                                                                                                                                 @Override
                                                                                                                                 public void onClick(View v) {
                                                                                                                                                ((ImageView) view.findViewById(R.id.iv_nan)).setImageResource(R.mipmap.rbweixuanzhong);
                                                                                                                                                ((ImageView) view.findViewById(R.id.iv_nv)).setImageResource(R.mipmap.rbxuanzhong);
                                                                                                                                                gender = 0;
                                                                                                                                                mXueJiList.get(index).setValue(String.valueOf(gender));
                                                                                                                                 }
                                                                                                                  });
                                                                                                                  // Added before the separator check below, so each
                                                                                                                  // row precedes its separator.
                                                                                                                  mLlContainer.addView(view);
                                                                                                   }else if (list.get(i).getDisplayName().contains("出生年月")){
                                                                                                                  // Date branch, using the item_xueji_liandong layout,
                                                                                                                  // whose tv_liandong view is both the tap target and
                                                                                                                  // the display of the chosen value. In fill mode
                                                                                                                  // nothing is prefilled, so the bean keeps the
                                                                                                                  // server's value until a date is picked.
                                                                                                                  RelativeLayout view = (RelativeLayout) LayoutInflater.from(ZhiBoXueJiActivity.this)
                                                                                                                                  .inflate(R.layout.item_xueji_liandong, null);
                                                                                                                  ((TextView)view.findViewById(R.id.txt_content)).setText(list.get(i).getDisplayName());
                                                                                                                  if (list.get(i).getIsMustFill() == 1){
                                                                                                                                 ((TextView)view.findViewById(R.id.txt_status)).setText("*");
                                                                                                                                 ((TextView)view.findViewById(R.id.txt_status)).setTextColor(0xFFFF5D4C);
                                                                                                                  }else ((TextView)view.findViewById(R.id.txt_status)).setText("");
                                                                                                                  final int index = i;
                                                                                                                  view.findViewById(R.id.tv_liandong).setOnClickListener(new View.OnClickListener() {
                                                                                                                                 @Override
                                                                                                                                 public void onClick(View v) {
                                                                                                                                                // Hides any soft keyboard opened by a text row
                                                                                                                                                // before the picker appears, so the keyboard is not
                                                                                                                                                // left up behind it.
                                                                                                                                                hintKeyBoard();
                                                                                                                                                // A new picker is built on every tap. The boolean
                                                                                                                                                // array turns on the first three columns (year,
                                                                                                                                                // month, day) and hides the rest, and the label
                                                                                                                                                // array pairs with those columns. The selected date
                                                                                                                                                // is formatted by getTimes, shown in the row and
                                                                                                                                                // stored in the bean.
                                                                                                                                                pvTime = new TimePickerView.Builder(ZhiBoXueJiActivity.this, new TimePickerView.OnTimeSelectListener() {
                                                                                                                                                               @Override
                                                                                                                                                               public void onTimeSelect(Date date, View v) {
                                                                                                                                                                              ((TextView)view.findViewById(R.id.tv_liandong)).setText(getTimes(date));
                                                                                                                                                                              // String.valueOf on a String returns the same text,
                                                                                                                                                                              // so the stored value is exactly what the row
                                                                                                                                                                              // displays.
                                                                                                                                                                              mXueJiList.get(index).setValue(String.valueOf(getTimes(date)));
                                                                                                                                                               }
                                                                                                                                                }).setType(new boolean[]{true,true,true,false,false,false})
                                                                                                                                                                .setLabel("年","月","日","时","","")
                                                                                                                                                                .isCenterLabel(true)
                                                                                                                                                                .setDividerColor(Color.DKGRAY)
                                                                                                                                                                .setContentSize(21)
                                                                                                                                                                .setDecorView(null)
                                                                                                                                                                .build();
                                                                                                                                                pvTime.show(view.findViewById(R.id.tv_liandong));
                                                                                                                                 }
                                                                                                                  });
                                                                                                                  mLlContainer.addView(view);
                                                                                                   }else if (mXueJiList.get(i).getDisplayName().contains("省市县")){
                                                                                                                  // Region branch: the same tap-target layout as the
                                                                                                                  // date row, but a tap opens the cascading region
                                                                                                                  // dialog instead of a date picker.
                                                                                                                  RelativeLayout view = (RelativeLayout) LayoutInflater.from(ZhiBoXueJiActivity.this)
                                                                                                                                  .inflate(R.layout.item_xueji_liandong, null);
                                                                                                                  ((TextView)view.findViewById(R.id.txt_content)).setText(list.get(i).getDisplayName());
                                                                                                                  if (list.get(i).getIsMustFill() == 1){
                                                                                                                                 ((TextView)view.findViewById(R.id.txt_status)).setText("*");
                                                                                                                                 ((TextView)view.findViewById(R.id.txt_status)).setTextColor(0xFFFF5D4C);
                                                                                                                  }else ((TextView)view.findViewById(R.id.txt_status)).setText("");
                                                                                                                  final int index = i;
                                                                                                                  view.findViewById(R.id.tv_liandong).setOnClickListener(new View.OnClickListener() {
                                                                                                                                 @Override
                                                                                                                                 public void onClick(View v) {
                                                                                                                                                // Every tap fetches the top-level list again before
                                                                                                                                                // any dialog appears. showAreaPick is called only
                                                                                                                                                // from onSuccess, so a failed request opens no
                                                                                                                                                // dialog and leaves the row unchanged.
                                                                                                                                                RetrofitFactory.getInstence().API()
                                                                                                                                                                .getProvinceList()
                                                                                                                                                                .subscribeOn(Schedulers.io())
                                                                                                                                                                .observeOn(AndroidSchedulers.mainThread())
                                                                                                                                                                .subscribe(new BaseObserver<List<AddressBean>>() {
                                                                                                                                                                               @Override
                                                                                                                                                                               protected void onSuccess(List<AddressBean> list) throws Exception {
                                                                                                                                                                                              // v is the tapped tv_liandong itself.
                                                                                                                                                                                              // View.findViewById checks the view's own id first,
                                                                                                                                                                                              // so this lookup returns that same text view, which
                                                                                                                                                                                              // becomes the display target for the pick.
                                                                                                                                                                                              showAreaPick(list,(TextView)v.findViewById(R.id.tv_liandong),mXueJiList,index);
                                                                                                                                                                               }
                                                                                                                                                                });
                                                                                                                                 }
                                                                                                                  });
                                                                                                                  mLlContainer.addView(view);
                                                                                                   }else {
                                                                                                                  // Free-text branch for every remaining name: an
                                                                                                                  // EditText row whose watcher copies the text into
                                                                                                                  // the bean on each change.
                                                                                                                  RelativeLayout view = (RelativeLayout)LayoutInflater.from(ZhiBoXueJiActivity.this)
                                                                                                                                  .inflate(R.layout.item_xue_ji,null);
                                                                                                                  ((TextView)view.findViewById(R.id.txt_content)).setText(list.get(i).getDisplayName());
                                                                                                                  if (list.get(i).getIsMustFill() == 1){
                                                                                                                                 ((TextView)view.findViewById(R.id.txt_status)).setText("*");
                                                                                                                                 ((TextView)view.findViewById(R.id.txt_status)).setTextColor(0xFFFF5D4C);
                                                                                                                  }else ((TextView)view.findViewById(R.id.txt_status)).setText("");
                                                                                                                  // Names containing 手机 get a phone keypad. This
                                                                                                                  // changes only the keyboard; the format is enforced
                                                                                                                  // later by checkSubmit.
                                                                                                                  if (list.get(i).getDisplayName().contains("手机")){
                                                                                                                                 ((EditText)view.findViewById(R.id.edt_content)).setInputType(InputType.TYPE_CLASS_PHONE);
                                                                                                                  }
                                                                                                                  // Position copy for the watcher, for the same
                                                                                                                  // effectively-final reason as in the other branches.
                                                                                                                  final int index = i;
                                                                                                                  ((EditText)view.findViewById(R.id.edt_content)).addTextChangedListener(new TextWatcher() {
                                                                                                                                 @Override
                                                                                                                                 public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                                                                                                                 }

                                                                                                                                 @Override
                                                                                                                                 public void onTextChanged(CharSequence s, int start, int before, int count) {

                                                                                                                                 }

                                                                                                                                 @Override
                                                                                                                                 public void afterTextChanged(Editable s) {
                                                                                                                                                // Runs after every edit, including deletions, so
                                                                                                                                                // clearing the field stores "" and the required
                                                                                                                                                // check then catches it. Until the first edit the
                                                                                                                                                // bean keeps the server's value, since this row
                                                                                                                                                // shows no initial text.
                                                                                                                                                mXueJiList.get(index).setValue(s.toString());
                                                                                                                                 }
                                                                                                                  });
                                                                                                                  mLlContainer.addView(view);
                                                                                                   }
                                                                                                   // Separator between rows but not after the last: a
                                                                                                   // list of three fields ends up as row, line, row,
                                                                                                   // line, row.
                                                                                                   if (i != list.size() - 1){
                                                                                                                  View vieww = new View(ZhiBoXueJiActivity.this);
                                                                                                                  vieww.setBackgroundColor(0xFFE0E0E0);
                                                                                                                  // The height is one raw pixel, not density-scaled,
                                                                                                                  // and the colour 0xFFE0E0E0 is opaque light grey.
                                                                                                                  LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,1);
                                                                                                                  mLlContainer.addView(vieww,params);
                                                                                                   }
                                                                                    }
                                                                     }
                                                      });
                       }

                       /**
                        * Formats in the device's default locale as a four-digit year, a two-digit
                        * month and a two-digit day joined by hyphens. A new SimpleDateFormat per
                        * call means no formatter instance is shared between calls.
                        */
                       private String getTimes(Date date) {
                                      //可根据需要自行截取数据显示
                                      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                      return sdf.format(date);

                       }

                       /**
                        * Opens a region dialog over the given top-level list and routes both the
                        * final pick and the requests for deeper levels back into this activity.
                        * The list parameter is where the result is written; in both modes it is
                        * the same object as the field mXueJiList. Storing the picker in
                        * mAreaPickerView is what lets getNextList feed it child levels later.
                        */
                       private void showAreaPick(List<AddressBean> list, TextView view, List<XueJiBean> mXueJiList, int index) {
                                      // A fresh dialog with the Dialog style on each call; it
                                      // replaces any earlier picker held in the field.
                                      mAreaPickerView = new AreaPickerView(ZhiBoXueJiActivity.this,R.style.Dialog,list);
                                      mAreaPickerView.setCallBack(new AreaPickerView.PickResultCallBack() {
                                                     @Override
                                                     public void callBack(AddressBean province, AddressBean city, AddressBean area, AddressBean street) {
                                                                    // Depth decides the text. A null area means only
                                                                    // province and city were picked, a null street means
                                                                    // three levels, and otherwise all four. Names are
                                                                    // concatenated with no separator: province "P", city
                                                                    // "C" and area "A" give "PCA", and the same string
                                                                    // goes to both the row and the bean. Province and
                                                                    // city are used without a null check, so the picker
                                                                    // must supply both.
                                                                    if (area == null){
                                                                                   view.setText(province.getRegionName()+city.getRegionName());
                                                                                   mXueJiList.get(index).setValue(province.getRegionName()+city.getRegionName());
                                                                    }else if (street == null){
                                                                                   view.setText(province.getRegionName() + city.getRegionName()+area.getRegionName());
                                                                                   mXueJiList.get(index).setValue(province.getRegionName()+city.getRegionName()+area.getRegionName());
                                                                    }else {
                                                                                   view.setText(province.getRegionName() + city.getRegionName()+area.getRegionName()+street.getRegionName());
                                                                                   mXueJiList.get(index).setValue(province.getRegionName() + city.getRegionName()+area.getRegionName()+street.getRegionName());
                                                                    }
                                                     }
                                      });
                                      // The picker asks for the children of a picked entry through
                                      // this hook, and the type tells getNextList which level to
                                      // fill.
                                      mAreaPickerView.setReqData(new AreaPickerView.ReqNextData() {
                                                     @Override
                                                     public void reqNextData(int type, AddressBean bean) {
                                                                    getNextList(type,bean);
                                                     }
                                      });
                                      mAreaPickerView.show();
                       }

                       /**
                        * Fetches the children of the bean's region ID and hands them to the
                        * current picker. Type 1 fills cities, 2 areas and 3 streets; for any other
                        * type the response is discarded. The type parameter is final so that the
                        * anonymous observer can read it.
                        */
                       private void getNextList(final int type, AddressBean bean) {
                                      RetrofitFactory.getInstence().API()
                                                      .getNextList(bean.getRegionID())
                                                      .subscribeOn(Schedulers.io())
                                                      .observeOn(AndroidSchedulers.mainThread())
                                                      .subscribe(new BaseObserver<List<AddressBean>>() {
                                                                     @Override
                                                                     protected void onSuccess(List<AddressBean> list) throws Exception {
                                                                                    // The response goes to mAreaPickerView as it stands
                                                                                    // when the callback runs, not necessarily to the
                                                                                    // picker that made the request.
                                                                                    if (type == 1){
                                                                                                   mAreaPickerView.setCityBeans(list);
                                                                                    }else if (type == 2){
                                                                                                   mAreaPickerView.setAreaBeans(list);
                                                                                    }else if (type == 3){
                                                                                                   mAreaPickerView.setStreetBeans(list);
                                                                                    }
                                                                     }
                                                      });
                       }

                       /**
                        * Walks the fields in list order and stops at the first failure, showing
                        * one toast for it and returning false; true means every required field
                        * passed. Optional fields are never checked, even when they hold text. The
                        * first branch handles both null and empty through TextUtils.isEmpty, so
                        * the format branches below only see a non-empty value and can call
                        * startsWith or matches safely on it.
                        */
                       private boolean checkSubmit(){
                                      for (int i = 0; i< mXueJiList.size(); i++){
                                                     // The empty-field toast is the field's display name
                                                     // followed by the 不能为空 suffix, so it names which
                                                     // required field is blank.
                                                     if (mXueJiList.get(i).getIsMustFill() == 1 && TextUtils.isEmpty(mXueJiList.get(i).getValue())){
                                                                    Toast.makeText(ZhiBoXueJiActivity.this,mXueJiList.get(i).getDisplayName()+"不能为空",Toast.LENGTH_SHORT).show();
                                                                    return false;
                                                     }else if (mXueJiList.get(i).getIsMustFill() == 1 && mXueJiList.get(i).getDisplayName().contains("手机") && (!mXueJiList.get(i).getValue().startsWith("1") || mXueJiList.get(i).getValue().length() != 11)){
                                                                    Toast.makeText(ZhiBoXueJiActivity.this,"请输入正确手机号",Toast.LENGTH_SHORT).show();
                                                                    return false;
                                                     }else if (mXueJiList.get(i).getIsMustFill() == 1 && mXueJiList.get(i).getDisplayName().contains("身份证号码") && !(mXueJiList.get(i).getValue().matches("[0-9]{17}X") || mXueJiList.get(i).getValue().matches("[0-9]{15}") || mXueJiList.get(i).getValue().matches("[0-9]{18}"))){
                                                                    Toast.makeText(ZhiBoXueJiActivity.this,"请输入正确身份证号码",Toast.LENGTH_SHORT).show();
                                                                    return false;
                                                     }else if (mXueJiList.get(i).getIsMustFill() == 1 && mXueJiList.get(i).getDisplayName().contains("邮件") && !(mXueJiList.get(i).getValue().matches("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$"))){
                                                                    Toast.makeText(ZhiBoXueJiActivity.this,"请输入邮件",Toast.LENGTH_SHORT).show();
                                                                    return false;
                                                     }
                                      }
                                      // Reached when the loop finishes without a failure,
                                      // including for an empty list.
                                      return true;
                       }

                       /**
                        * Sends the course ID and the full field list to the server. On success the
                        * mode and the course type decide the next screen. On a code error this
                        * override shows a retry toast and does not finish, so the rows remain for
                        * another attempt.
                        */
                       private void postSaveLive(){
                                      SaveXuesJiBean mBean = new SaveXuesJiBean();
                                      mBean.setLiveCourseID(mCourseBean.getObjectID());
                                      // The bean list is passed as it stands; optional fields
                                      // carry whatever value they hold, blank or not.
                                      mBean.setPropertyJson(mXueJiList);
                                      RetrofitFactory.getInstence().API()
                                                      .postSaveLiveSchoolRoll(mBean)
                                                      .subscribeOn(Schedulers.io())
                                                      .observeOn(AndroidSchedulers.mainThread())
                                                      .subscribe(new BaseObserver<Object>() {
                                                                     @Override
                                                                     protected void onSuccess(Object o) throws Exception {
                                                                                    // Only fill mode opens another screen; in review
                                                                                    // mode a successful save just broadcasts and
                                                                                    // finishes.
                                                                                    if (mFromType == 1){
                                                                                                   // Course type 0 opens the player directly with a
                                                                                                   // RowsBean carrying live type, object ID and product
                                                                                                   // ID under the "payerBean" key. Any other type goes
                                                                                                   // through the RTC path below.
                                                                                                   if (mCourseBean.getLiveCourseType() == 0){
                                                                                                                  Intent intent = new Intent(ZhiBoXueJiActivity.this,PlayerActivity.class);
                                                                                                                  StudyAllBean.RowsBean mRowBean = new StudyAllBean.RowsBean();
                                                                                                                  mRowBean.setLiveType(mCourseBean.getLiveType());
                                                                                                                  mRowBean.setObjectID(mCourseBean.getObjectID());
                                                                                                                  mRowBean.setProductID(mCourseBean.getProductID());
                                                                                                                  intent.putExtra("payerBean",mRowBean);
                                                                                                                  startActivity(intent);
                                                                                                   }else {
                                                                                                                  // The user is read from stored preferences under
                                                                                                                  // "userBean" and used without a null check. Both IDs
                                                                                                                  // are turned into strings by concatenation with ""
                                                                                                                  // for the getRtc call.
                                                                                                                  UserBean user = SPManager.getInstance(ZhiBoXueJiActivity.this).getObject("userBean", UserBean.class);
                                                                                                                  RetrofitFactory.getInstence().API()
                                                                                                                                  .getRtc(user.getUserID()+"",mCourseBean.getObjectID()+"")
                                                                                                                                  .subscribeOn(Schedulers.io())
                                                                                                                                  .observeOn(AndroidSchedulers.mainThread())
                                                                                                                                  .subscribe(new BaseObserver<RtcBean>(){
                                                                                                                                                 @Override
                                                                                                                                                 protected void onSuccess(final RtcBean baseBean) throws Exception {
                                                                                                                                                                // Nested inside the RTC success so the RTC session
                                                                                                                                                                // bean is in hand. The product detail is fetched
                                                                                                                                                                // only for its web introduction text, passed on as
                                                                                                                                                                // "gonggao". Each request starts only after the
                                                                                                                                                                // previous one succeeds.
                                                                                                                                                                RetrofitFactory.getInstence().API()
                                                                                                                                                                                .getProductDetail(mCourseBean.getProductID())
                                                                                                                                                                                .subscribeOn(Schedulers.io())
                                                                                                                                                                                .observeOn(AndroidSchedulers.mainThread())
                                                                                                                                                                                .subscribe(new BaseObserver<ProductBean>() {
                                                                                                                                                                                               @Override
                                                                                                                                                                                               protected void onSuccess(final ProductBean productBean) throws Exception {
                                                                                                                                                                                                              // From API 31 on, all four permissions must be held.
                                                                                                                                                                                                              // Below that only the first three are checked,
                                                                                                                                                                                                              // leaving BLUETOOTH_CONNECT out. The && chain stops
                                                                                                                                                                                                              // at the first missing permission, which has already
                                                                                                                                                                                                              // fired a request, so the RTC screen is not opened
                                                                                                                                                                                                              // on that pass.
                                                                                                                                                                                                              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                                                                                                                                                                                                             if (checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID) &&
                                                                                                                                                                                                                                                            checkSelfPermission(REQUESTED_PERMISSIONS[1], PERMISSION_REQ_ID) &&
                                                                                                                                                                                                                                                            checkSelfPermission(REQUESTED_PERMISSIONS[2], PERMISSION_REQ_ID)
                                                                                                                                                                                                                                                            && checkSelfPermission(REQUESTED_PERMISSIONS[3], PERMISSION_REQ_ID)
                                                                                                                                                                                                                             ) {
                                                                                                                                                                                                                                            // The RTC screen receives the session bean, the
                                                                                                                                                                                                                                            // product name, the manager and teacher IDs as
                                                                                                                                                                                                                                            // strings, and the introduction text.
                                                                                                                                                                                                                                            Intent intent2 = new Intent(ZhiBoXueJiActivity.this,AliRtcActivity.class);
                                                                                                                                                                                                                                            intent2.putExtra("bean", baseBean);
                                                                                                                                                                                                                                            intent2.putExtra("name", mCourseBean.getProductName());
                                                                                                                                                                                                                                            intent2.putExtra("glyid", mCourseBean.getManagerUserID()+"");
                                                                                                                                                                                                                                            intent2.putExtra("zhuboid", mCourseBean.getLiveTeacherID()+"");
                                                                                                                                                                                                                                            intent2.putExtra("gonggao",productBean.getWebIntroduce());
                                                                                                                                                                                                                                            startActivity(intent2);
                                                                                                                                                                                                                             }
                                                                                                                                                                                                              }else{
                                                                                                                                                                                                                             if (checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID) &&
                                                                                                                                                                                                                                                            checkSelfPermission(REQUESTED_PERMISSIONS[1], PERMISSION_REQ_ID) &&
                                                                                                                                                                                                                                                            checkSelfPermission(REQUESTED_PERMISSIONS[2], PERMISSION_REQ_ID)) {
                                                                                                                                                                                                                                            // Same extras as the API 31 branch. The two blocks
                                                                                                                                                                                                                                            // differ only in how many permissions were checked,
                                                                                                                                                                                                                                            // so an extra added to one belongs in both.
                                                                                                                                                                                                                                            Intent intent2 = new Intent(ZhiBoXueJiActivity.this,AliRtcActivity.class);
                                                                                                                                                                                                                                            intent2.putExtra("bean", baseBean);
                                                                                                                                                                                                                                            intent2.putExtra("name", mCourseBean.getProductName());
                                                                                                                                                                                                                                            intent2.putExtra("glyid", mCourseBean.getManagerUserID()+"");
                                                                                                                                                                                                                                            intent2.putExtra("zhuboid", mCourseBean.getLiveTeacherID()+"");
                                                                                                                                                                                                                                            intent2.putExtra("gonggao",productBean.getWebIntroduce());
                                                                                                                                                                                                                                            startActivity(intent2);
                                                                                                                                                                                                                             }
                                                                                                                                                                                                              }
                                                                                                                                                                                               }
                                                                                                                                                                                });

                                                                                                                                                 }
                                                                                                                                  }.setToastMsg(false));
                                                                                                   }
                                                                                    }
                                                                                    // Runs as soon as the subscribe calls above return,
                                                                                    // not after their callbacks. The broadcast goes out
                                                                                    // and finish() is called while the RTC and product
                                                                                    // requests may still be pending.
                                                                                    sendBroadcast(new Intent("CLASS"));
                                                                                    finish();
                                                                     }

                                                                     // Server-reported failure: the base handling runs
                                                                     // first, then a toast asks the user to try again. No
                                                                     // navigation or broadcast happens on this path.
                                                                     @Override
                                                                     protected void onCodeError(int code, String msg) throws Exception {
                                                                                    super.onCodeError(code, msg);
                                                                                    Toast.makeText(ZhiBoXueJiActivity.this,"提交失败，请重新尝试",Toast.LENGTH_SHORT).show();

                                                                     }
                                                      });
                       }

                       /**
                        * Index order matters. The launch code checks positions 0 to 3, and the
                        * path below API 31 reads only the first three.
                        */
                       private static final String[] REQUESTED_PERMISSIONS = {
                                      Manifest.permission.RECORD_AUDIO,
                                      Manifest.permission.CAMERA,
                                      Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                      Manifest.permission.BLUETOOTH_CONNECT
                       };
                       /**
                        * Request code handed to every permission request made by
                        * checkSelfPermission.
                        */
                       private static final int PERMISSION_REQ_ID = 2;
                       /**
                        * Overload of the Context method with an extra request-code argument. It
                        * returns true when the permission is already granted. Otherwise it
                        * requests the entire REQUESTED_PERMISSIONS array, not just the one that
                        * failed, and returns false. Below API 31 that request still lists
                        * BLUETOOTH_CONNECT, even though that path never checks it.
                        */
                       private boolean checkSelfPermission(String permission, int requestCode) {
                                      if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                                                     ActivityCompat.requestPermissions(this, REQUESTED_PERMISSIONS, requestCode);
                                                     return false;
                                      }
                                      return true;
                       }

                       /**
                        * Loads a field list in review mode and builds rows like getLiveRoll, with
                        * three differences. Two-option rows are not defaulted, date and region
                        * rows show the stored value, and text rows start with it. The response
                        * list is both courseBeans and the field mXueJiList, so listeners writing
                        * through courseBeans and checkSubmit reading the field see the same beans.
                        */
                       private void getUserLive(){
                                      RetrofitFactory.getInstence().API()
                                                      .getUserLiveSchoolRoll(mCourseBean.getObjectID())
                                                      .subscribeOn(Schedulers.io())
                                                      .observeOn(AndroidSchedulers.mainThread())
                                                      .subscribe(new BaseObserver<List<XueJiBean>>() {
                                                                     @Override
                                                                     protected void onSuccess(final List<XueJiBean> courseBeans) throws Exception {
                                                                                    // From here on, both names refer to one list object;
                                                                                    // the row listeners rely on that to keep checkSubmit
                                                                                    // and postSaveLive in step with the screen.
                                                                                    mXueJiList = courseBeans;
                                                                                    for (int i = 0; i < courseBeans.size(); i++){
                                                                                                   // The keyword order matches getLiveRoll, so a given
                                                                                                   // field falls into the same row type in both modes.
                                                                                                   if (mXueJiList.get(i).getDisplayName().contains("性别") || mXueJiList.get(i).getDisplayName().contains("是否协助住宿") || mXueJiList.get(i).getDisplayName().contains("是否需要协助安排住宿")){
                                                                                                                  RelativeLayout view = (RelativeLayout)LayoutInflater.from(ZhiBoXueJiActivity.this)
                                                                                                                                  .inflate(R.layout.item_xueji_xingbie,null);
                                                                                                                  ((TextView)view.findViewById(R.id.txt_content)).setText(courseBeans.get(i).getDisplayName());
                                                                                                                  if (courseBeans.get(i).getIsMustFill() == 1){
                                                                                                                                 ((TextView)view.findViewById(R.id.txt_status)).setText("*");
                                                                                                                                 ((TextView)view.findViewById(R.id.txt_status)).setTextColor(0xFFFF5D4C);
                                                                                                                  }else ((TextView)view.findViewById(R.id.txt_status)).setText("");
                                                                                                                  if (mXueJiList.get(i).getDisplayName().contains("性别")){
                                                                                                                                 ((TextView)view.findViewById(R.id.tv_nan)).setText("男");
                                                                                                                                 ((TextView)view.findViewById(R.id.tv_nv)).setText("女");
                                                                                                                  }else {
                                                                                                                                 ((TextView)view.findViewById(R.id.tv_nan)).setText("是");
                                                                                                                                 ((TextView)view.findViewById(R.id.tv_nv)).setText("否");
                                                                                                                  }
                                                                                                                  // A null value (never answered) leaves both icons as the
                                                                                                                  // layout defines them. "1" selects the first option and
                                                                                                                  // any other value the second. Unlike fill mode, the
                                                                                                                  // stored value is neither defaulted nor rewritten until
                                                                                                                  // the user taps.
                                                                                                                  if (mXueJiList.get(i).getValue() != null && mXueJiList.get(i).getValue().equals("1")){
                                                                                                                                 ((ImageView) view.findViewById(R.id.iv_nan)).setImageResource(R.mipmap.rbxuanzhong);
                                                                                                                                 ((ImageView) view.findViewById(R.id.iv_nv)).setImageResource(R.mipmap.rbweixuanzhong);
                                                                                                                  }else if (mXueJiList.get(i).getValue() != null) {
                                                                                                                                 ((ImageView) view.findViewById(R.id.iv_nan)).setImageResource(R.mipmap.rbweixuanzhong);
                                                                                                                                 ((ImageView) view.findViewById(R.id.iv_nv)).setImageResource(R.mipmap.rbxuanzhong);
                                                                                                                  }
                                                                                                                  final int index = i;
                                                                                                                  view.findViewById(R.id.iv_nan).setOnClickListener(new View.OnClickListener() {
                                                                                                                                 @Override
                                                                                                                                 public void onClick(View v) {
                                                                                                                                                ((ImageView) view.findViewById(R.id.iv_nan)).setImageResource(R.mipmap.rbxuanzhong);
                                                                                                                                                ((ImageView) view.findViewById(R.id.iv_nv)).setImageResource(R.mipmap.rbweixuanzhong);
                                                                                                                                                // Unlike the display code above, a tap does write
                                                                                                                                                // the bean, so the reviewed value changes only when
                                                                                                                                                // the user picks an option.
                                                                                                                                                gender = 1;
                                                                                                                                                courseBeans.get(index).setValue(String.valueOf(gender));
                                                                                                                                 }
                                                                                                                  });
                                                                                                                  view.findViewById(R.id.iv_nv).setOnClickListener(new View.OnClickListener() {
                                                                                                                                 @Override
                                                                                                                                 public void onClick(View v) {
                                                                                                                                                ((ImageView) view.findViewById(R.id.iv_nan)).setImageResource(R.mipmap.rbweixuanzhong);
                                                                                                                                                ((ImageView) view.findViewById(R.id.iv_nv)).setImageResource(R.mipmap.rbxuanzhong);
                                                                                                                                                gender = 0;
                                                                                                                                                courseBeans.get(index).setValue(String.valueOf(gender));
                                                                                                                                 }
                                                                                                                  });
                                                                                                                  mLlContainer.addView(view);
                                                                                                   }else if (mXueJiList.get(i).getDisplayName().contains("出生年月")){
                                                                                                                  // Date row for review mode. After the required mark,
                                                                                                                  // tv_liandong is set to the stored value, and
                                                                                                                  // TextView shows a null value as empty text. Picking
                                                                                                                  // a new date overwrites both the text and the bean.
                                                                                                                  RelativeLayout view = (RelativeLayout) LayoutInflater.from(ZhiBoXueJiActivity.this)
                                                                                                                                  .inflate(R.layout.item_xueji_liandong, null);
                                                                                                                  ((TextView)view.findViewById(R.id.txt_content)).setText(courseBeans.get(i).getDisplayName());
                                                                                                                  if (courseBeans.get(i).getIsMustFill() == 1){
                                                                                                                                 ((TextView)view.findViewById(R.id.txt_status)).setText("*");
                                                                                                                                 ((TextView)view.findViewById(R.id.txt_status)).setTextColor(0xFFFF5D4C);
                                                                                                                  }else ((TextView)view.findViewById(R.id.txt_status)).setText("");
                                                                                                                  ((TextView)view.findViewById(R.id.tv_liandong)).setText(courseBeans.get(i).getValue());
                                                                                                                  final int index = i;
                                                                                                                  view.findViewById(R.id.tv_liandong).setOnClickListener(new View.OnClickListener() {
                                                                                                                                 @Override
                                                                                                                                 public void onClick(View v) {
                                                                                                                                                hintKeyBoard();
                                                                                                                                                pvTime = new TimePickerView.Builder(ZhiBoXueJiActivity.this, new TimePickerView.OnTimeSelectListener() {
                                                                                                                                                               @Override
                                                                                                                                                               public void onTimeSelect(Date date, View v) {
                                                                                                                                                                              ((TextView)view.findViewById(R.id.tv_liandong)).setText(getTimes(date));
                                                                                                                                                                              courseBeans.get(index).setValue(String.valueOf(getTimes(date)));
                                                                                                                                                               }
                                                                                                                                                }).setType(new boolean[]{true,true,true,false,false,false})
                                                                                                                                                                .setLabel("年","月","日","时","","")
                                                                                                                                                                .isCenterLabel(true)
                                                                                                                                                                .setDividerColor(Color.DKGRAY)
                                                                                                                                                                .setContentSize(21)
                                                                                                                                                                .setDecorView(null)
                                                                                                                                                                .build();
                                                                                                                                                pvTime.show(view.findViewById(R.id.tv_liandong));
                                                                                                                                 }
                                                                                                                  });
                                                                                                                  mLlContainer.addView(view);
                                                                                                   }else if (mXueJiList.get(i).getDisplayName().contains("省市县")){
                                                                                                                  // Region row, prefilled with the stored value in the
                                                                                                                  // same way. A new pick replaces it with the
                                                                                                                  // concatenated region names built in showAreaPick.
                                                                                                                  RelativeLayout view = (RelativeLayout) LayoutInflater.from(ZhiBoXueJiActivity.this)
                                                                                                                                  .inflate(R.layout.item_xueji_liandong, null);
                                                                                                                  ((TextView)view.findViewById(R.id.txt_content)).setText(courseBeans.get(i).getDisplayName());
                                                                                                                  if (courseBeans.get(i).getIsMustFill() == 1){
                                                                                                                                 ((TextView)view.findViewById(R.id.txt_status)).setText("*");
                                                                                                                                 ((TextView)view.findViewById(R.id.txt_status)).setTextColor(0xFFFF5D4C);
                                                                                                                  }else ((TextView)view.findViewById(R.id.txt_status)).setText("");
                                                                                                                  ((TextView)view.findViewById(R.id.tv_liandong)).setText(courseBeans.get(i).getValue());
                                                                                                                  final int index = i;
                                                                                                                  view.findViewById(R.id.tv_liandong).setOnClickListener(new View.OnClickListener() {
                                                                                                                                 @Override
                                                                                                                                 public void onClick(View v) {
                                                                                                                                                RetrofitFactory.getInstence().API()
                                                                                                                                                                .getProvinceList()
                                                                                                                                                                .subscribeOn(Schedulers.io())
                                                                                                                                                                .observeOn(AndroidSchedulers.mainThread())
                                                                                                                                                                .subscribe(new BaseObserver<List<AddressBean>>() {
                                                                                                                                                                               @Override
                                                                                                                                                                               protected void onSuccess(List<AddressBean> list) throws Exception {
                                                                                                                                                                                              // The pick is written into courseBeans, which is the
                                                                                                                                                                                              // same object as mXueJiList.
                                                                                                                                                                                              showAreaPick(list,(TextView)v.findViewById(R.id.tv_liandong),courseBeans,index);
                                                                                                                                                                               }
                                                                                                                                                                });
                                                                                                                                 }
                                                                                                                  });
                                                                                                                  mLlContainer.addView(view);
                                                                                                   }else {
                                                                                                                  // Text row. The EditText receives the stored value
                                                                                                                  // before the watcher is attached below, so the
                                                                                                                  // prefill itself does not pass through
                                                                                                                  // afterTextChanged; the bean already holds that
                                                                                                                  // value. Later edits overwrite it.
                                                                                                                  RelativeLayout view = (RelativeLayout)LayoutInflater.from(ZhiBoXueJiActivity.this)
                                                                                                                                  .inflate(R.layout.item_xue_ji,null);
                                                                                                                  ((EditText)view.findViewById(R.id.edt_content)).setText(courseBeans.get(i).getValue());
                                                                                                                  ((TextView)view.findViewById(R.id.txt_content)).setText(courseBeans.get(i).getDisplayName());
                                                                                                                  if (courseBeans.get(i).getIsMustFill() == 1){
                                                                                                                                 ((TextView)view.findViewById(R.id.txt_status)).setText("*");
                                                                                                                                 ((TextView)view.findViewById(R.id.txt_status)).setTextColor(0xFFFF5D4C);
                                                                                                                  }else ((TextView)view.findViewById(R.id.txt_status)).setText("");
                                                                                                                  if (courseBeans.get(i).getDisplayName().contains("手机")){
                                                                                                                                 ((EditText)view.findViewById(R.id.edt_content)).setInputType(InputType.TYPE_CLASS_PHONE);
                                                                                                                  }
                                                                                                                  final int index = i;
                                                                                                                  ((EditText)view.findViewById(R.id.edt_content)).addTextChangedListener(new TextWatcher() {
                                                                                                                                 @Override
                                                                                                                                 public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                                                                                                                 }

                                                                                                                                 @Override
                                                                                                                                 public void onTextChanged(CharSequence s, int start, int before, int count) {

                                                                                                                                 }

                                                                                                                                 @Override
                                                                                                                                 public void afterTextChanged(Editable s) {
                                                                                                                                                courseBeans.get(index).setValue(s.toString());
                                                                                                                                 }
                                                                                                                  });
                                                                                                                  mLlContainer.addView(view);
                                                                                                   }
                                                                                                   // Same separator rule as fill mode: one grey line
                                                                                                   // between rows, none after the last.
                                                                                                   if (i != courseBeans.size() - 1){
                                                                                                                  View vieww = new View(ZhiBoXueJiActivity.this);
                                                                                                                  vieww.setBackgroundColor(0xFFE0E0E0);
                                                                                                                  LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,1);
                                                                                                                  mLlContainer.addView(vieww,params);
                                                                                                   }
                                                                                    }
                                                                     }
                                                      });
                       }

                       /**
                        * Hides the soft keyboard of the focused view; called before each date
                        * picker opens. It does nothing when the input method is inactive, when
                        * nothing has focus, or when the focused view has no window token.
                        */
                       public void hintKeyBoard() {
                                      //拿到InputMethodManager
                                      InputMethodManager imm = (InputMethodManager)
                                                      getSystemService(INPUT_METHOD_SERVICE);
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
                        * Result from the confirmation screen. Only result code 101 starts the
                        * save, and the request code and returned intent are not examined.
                        */
                       @Override
                       protected void onActivityResult(int requestCode, int resultCode, Intent data) {
                                      super.onActivityResult(requestCode, resultCode, data);
                                      if (resultCode == 101){
                                                     postSaveLive();
                                      }
                       }
}
