/*
 * Shows and edits the signed-in user's profile: avatar, nickname, sex, a phone number to bind, and
 * a two-level role choice. The profile comes from the server through initUserInfo, which caches it
 * under "userBean", fills the text views and then calls getList to load the role tree into three
 * wheels and two scrolling lists, one picker per parent role ID. onClick switches the shared
 * welcomeLl panel between those pickers, with type recording whether the parent level (2) or the
 * child level (3) is open, and index through index4 holding the current picks. Each profile edit
 * goes through reqUploadUserInfo, which re-fetches the user and repaints the page, while avatar
 * images from the gallery or camera are uploaded first in onActivityResult and their URL is saved
 * afterwards. Leaving with the back icon posts the role choice through setData whenever a
 * child-level choice is pending.
 */
package cn.net.welnotro.activity.fourfrag.set;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.WelcomeAdapter1;
import cn.net.welnotro.adapter.WelcomeAdapter2;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.base.BaseApplication;
import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.bean.WelCome1Bean;
import cn.net.welnotro.bean.WelcomeSaveBean;
import cn.net.welnotro.bean.fourfrag.set.UploadImageBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.PermissionDialog;
import cn.net.welnotro.util.PermissionUtils;
import cn.net.welnotro.util.SPManager;
import cn.net.welnotro.util.tcview.CallBackInputDialog;
import cn.net.welnotro.util.tcview.VerticalDialog;
import cn.net.welnotro.util.zdyview.WheelView;
import cn.net.welnotro.util.zdyview.XuListView;
import cn.net.welnotro.util.zdyview.XuListViews;
import cn.net.welnotro.util.zdyview.onSelectionChangeLisenter;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * One screen that holds both the profile rows and the role pickers; the pickers share one panel,
 * and the fields below carry the picker state between clicks.
 */
public class MineInfoActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backIv;
    private TextView titleTv;
    private RoundedImageView headIv;
    /**
     * Clickable rows; each opens a dialog, another screen or the picker panel from onClick.
     */
    private RelativeLayout headRl,pwdRl,nameRl,phoneRl,sexRl,oneRl,twoRl;
    private LinearLayout welcomeLl;
    /**
     * oneTv shows the parent role name and twoTv the child role text; onClick compares both
     * against the placeholder "请您选择" to decide whether a role choice is complete.
     */
    private TextView phoneTv,nameTv,sexTv,cancelTv,sureTv,oneTv,twoTv,jueseTv;

    /**
     * wl1 lists parent role names, wl2 the children of role ID 1 and wl3 the children of role ID
     * 4.
     */
    private WheelView wl1,wl2,wl3;
    /**
     * xLv1 shows the children of role ID 2 and xLv2 the children of role ID 3; both are checkable
     * lists read on Sure.
     */
    private XuListView xLv1;
    private XuListViews xLv2;
    private WelcomeAdapter1 adapter1;
    private WelcomeAdapter2 adapter2;

    /**
     * Null until the first initUserInfo response arrives, so the sex, nickname and avatar handlers
     * that write into it depend on that load having finished.
     */
    private UserBean mUserBean;

    private File mTempFile; //暂存的路径
    private Uri mUritempFile;
    /**
     * one holds the parent role name picked on wl1 before Sure confirms it; two holds the child
     * text built on Sure.
     */
    private String one="",two="";
    /**
     * Starts at 1, becomes 2 when the parent wheel is opened and 3 when the child picker is
     * opened; the back branch in onClick saves roles only for 3 or a placeholder child.
     */
    private int type = 1;
    /**
     * index is the position in list of the chosen parent role; index1 and index2 are picks on wl2
     * and wl3, and index3 and index4 are positions reported by xLv1 and xLv2.
     */
    private int index=0,index1=0,index2=0,index3=0,index4=0;
    /**
     * Role tree from the server, in server order; getList replaces the reference with the response
     * list, so list positions and wl1 positions line up.
     */
    private List<WelCome1Bean> list =new ArrayList<>();
    /**
     * Created with the activity, so runnables posted to it run on the main thread's queue.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void initView() {
        titleTv = findViewById(R.id.tv_title);
        backIv = findViewById(R.id.iv_back);
        headIv = findViewById(R.id.iv_head);
        phoneTv = findViewById(R.id.tv_phone);
        nameTv = findViewById(R.id.tv_name);
        sexTv = findViewById(R.id.tv_sex);
        headRl = findViewById(R.id.rl_head);
        pwdRl = findViewById(R.id.rl_pwd);
        phoneRl = findViewById(R.id.rl_phone);
        sexRl = findViewById(R.id.rl_sex);
        nameRl = findViewById(R.id.rl_name);
        oneRl = findViewById(R.id.rl_one);
        twoRl = findViewById(R.id.rl_two);
        welcomeLl = findViewById(R.id.ll_welcome);
        cancelTv = findViewById(R.id.tv_cancel);
        sureTv = findViewById(R.id.tv_sure);
        wl1 = findViewById(R.id.wl_1);
        wl2 = findViewById(R.id.wl_2);
        wl3 = findViewById(R.id.wl_3);
        xLv1 = findViewById(R.id.xlv_1);
        xLv2 = findViewById(R.id.xlv_2);
        oneTv = findViewById(R.id.tv_one);
        twoTv = findViewById(R.id.tv_two);
        jueseTv = findViewById(R.id.tv_juese);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_mineinfo;
    }

    @Override
    protected void initData() {
        titleTv.setText("个人信息");
        // The user load is asynchronous and getList runs only from its success callback, so all
        // pickers stay empty until both responses have arrived.
        initUserInfo();
        adapter1 = new WelcomeAdapter1(this);
        xLv1.setAdapter(adapter1);
        adapter2 = new WelcomeAdapter2(this);
        xLv2.setAdapter(adapter2);

        // The wheel listeners in initOnclick subtract 1 from selectedIndex to get a list position,
        // which lines up with this offset of 1.
        wl1.setOffset(1);
        wl2.setOffset(1);
        wl3.setOffset(1);
    }

    /**
     * Loads the role tree and fills every picker from it; roleName is the user's current parent
     * role and is used to preset index.
     */
    private void getList(String roleName) {
        RetrofitFactory.getInstence().API()
                .getWelCome1()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<WelCome1Bean>>() {
                    @Override
                    protected void onSuccess(List<WelCome1Bean> welcome1Beans) throws Exception {
                        // Empties the previous list object before the field is pointed at the
                        // response, so anything still holding the old list sees it empty.
                        list.clear();
                        list =welcome1Beans;
                        List<String> list1 = new ArrayList<>();
                        list1.clear();
                        for (int i=0;i<welcome1Beans.size();i++){
                            list1.add(welcome1Beans.get(i).getRoleName());
                        }
                        // Names go to wl1 in response order, so a wl1 position (minus the offset)
                        // is also a position in list.
                        wl1.setItems(list1);

                        for (int i=0;i<welcome1Beans.size();i++){
                            // With duplicate names the last match wins; with no match index keeps
                            // its previous value, which is 0 on the first load.
                            if(welcome1Beans.get(i).getRoleName().equals(roleName)){
                                index = i;
                            }
                            // Each parent role feeds exactly one picker by its ID: 2 goes to
                            // adapter1/xLv1, 3 to adapter2/xLv2, 1 to wl2 and 4 to wl3; any other
                            // ID fills nothing.
                            if(welcome1Beans.get(i).getRoleID()==2){
                                List<WelCome1Bean.ChildListBean> list2 = new ArrayList<>();
                                list2.clear();
                                for (int j=0;j<welcome1Beans.get(i).getChildList().size();j++){
                                    list2.add(welcome1Beans.get(i).getChildList().get(j));
                                }
                                adapter1.setList(list2);

                                // count/count is 1 for any non-empty list, e.g. 5/5 = 1, so the
                                // list starts at index 1; the guard keeps an empty child list from
                                // dividing by zero.
                                if(adapter1.getCount()>0) xLv1.setSelection(adapter1.getCount()/adapter1.getCount());//传入希望显示在第一个位置的数据索引
                                xLv1.setVisibleItemCount(3);//设置可见区域，即中间可以放几个数据
                            }else if(welcome1Beans.get(i).getRoleID()==3){
                                List<WelCome1Bean.ChildListBean> list2 = new ArrayList<>();
                                list2.clear();
                                for (int j=0;j<welcome1Beans.get(i).getChildList().size();j++){
                                    list2.add(welcome1Beans.get(i).getChildList().get(j));
                                }
                                adapter2.setList(list2);

                                // Same setup as for xLv1: selection 1 for a non-empty list, three
                                // visible rows.
                                if(adapter2.getCount()>0) xLv2.setSelection(adapter2.getCount()/adapter2.getCount());//传入希望显示在第一个位置的数据索引
                                xLv2.setVisibleItemCount(3);//设置可见区域，即中间可以放几个数据
                            }else if(welcome1Beans.get(i).getRoleID()==1){
                                List<String> list4 = new ArrayList<>();
                                list4.clear();
                                for (int j=0;j<welcome1Beans.get(i).getChildList().size();j++){
                                    list4.add(welcome1Beans.get(i).getChildList().get(j).getRoleName());
                                }
                                wl2.setItems(list4);
                            }else if(welcome1Beans.get(i).getRoleID()==4){
                                List<String> list5 = new ArrayList<>();
                                list5.clear();
                                for (int j=0;j<welcome1Beans.get(i).getChildList().size();j++){
                                    list5.add(welcome1Beans.get(i).getChildList().get(j).getRoleName());
                                }
                                wl3.setItems(list5);
                            }
                        }
                    }

                    // Server error codes go to BaseObserver's own handling; nothing is added here
                    // for the role tree.
                    @Override
                    protected void onCodeError(int code, String msg) throws Exception {
                        super.onCodeError(code, msg);

                    }
                }.setToastMsg(false));
    }

    @Override
    protected void initOnclick() {
        headRl.setOnClickListener(this);
        pwdRl.setOnClickListener(this);
        phoneRl.setOnClickListener(this);
        sexRl.setOnClickListener(this);
        nameRl.setOnClickListener(this);
        oneRl.setOnClickListener(this);
        twoRl.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        sureTv.setOnClickListener(this);
        backIv.setOnClickListener(this);

        // The wheel writes index and one as soon as it stops, before Sure; tv_cancel in onClick
        // puts them back on the role shown in oneTv.
        wl1.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // E.g. selectedIndex 1 gives index 0, so one becomes list.get(0)'s role name.
                index = selectedIndex-1;
                one = list.get(index).getRoleName();
            }
        });

        wl2.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // index1 is read by tv_sure and setData when the parent role ID is 1.
                index1 = selectedIndex-1;
            }
        });
        wl3.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // index2 is read by tv_sure and setData when the parent role ID is 4.
                index2 = selectedIndex-1;
            }
        });
        xLv1.setSelectionChangeLisenter(new onSelectionChangeLisenter() {
            @Override
            public void onSelectionChange(final int position) {
                // The write is queued on the main thread rather than done inside the list's
                // callback, so it lands after the callback returns.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        index3=position;
                    }
                });
            }
        });

        xLv2.setSelectionChangeLisenter(new onSelectionChangeLisenter() {
            @Override
            public void onSelectionChange(final int position) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        index4 = position;
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                // Back saves roles only when the child picker was left in type 3 or the child text
                // is the placeholder; otherwise it simply finishes without saving.
                if(type ==3||twoTv.getText().toString().equals("请您选择")) {
                    // Both levels must hold real text, not empty and not "请您选择", before setData
                    // runs; otherwise a toast names the level still missing.
                    if(!TextUtils.isEmpty(oneTv.getText().toString())&& !oneTv.getText().toString().equals("请您选择")) {
                        if(!TextUtils.isEmpty(twoTv.getText().toString())&& !twoTv.getText().toString().equals("请您选择")) {
                            // setData finishes the activity only when the save succeeds; on
                            // failure the screen stays open.
                            setData();
                        }else {
                            Toast.makeText(this,"您还有角色分类尚未选择",Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(this,"您还有角色尚未选择",Toast.LENGTH_SHORT).show();
                    }
                }else {
                    finish();
                }
                break;
            case R.id.rl_pwd:
                Intent intent = new Intent(this, MineChangePwdActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_head://头像选择
                // Both storage permissions in mPermission must be held before the avatar source
                // dialog opens; otherwise an explanation dialog comes first.
                if (PermissionUtils.checkPermissionsGroup(this, mPermission)) {
                    showFacePickDialog();
                }else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    // Not cancelable, so the dialog closes only through its two buttons.
                    builder.setCancelable(false);
                    View inflate = View.inflate(this, R.layout.dialog_tishi, null);
                    TextView textView = inflate.findViewById(R.id.tv_title);
                    textView.setText("我们将申请使用您的储存权限来确保更换头像的功能正常使用");
                    TextView sure = inflate.findViewById(R.id.tv_sure);
                    TextView cancel = inflate.findViewById(R.id.tv_cancel);
                    builder.setView(inflate).create();
                    AlertDialog show = builder.show();
                    sure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The answer arrives in onRequestPermissionsResult under 1001; the
                            // avatar dialog does not open by itself after a grant, so the user
                            // taps the row again.
                            PermissionUtils.requestPermissions(MineInfoActivity.this, mPermission, PERMISSION_REQUEST_CODE);
                            show.dismiss();
                        }
                    });
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            show.dismiss();
                        }
                    });
                }
                break;
            case R.id.rl_phone://手机号码
                showInputNumberDialog();
                break;
            case R.id.rl_sex://性别选择
                showSexPickDialog();
                break;
            case R.id.rl_name://昵称设置
                showNickNameDialog();
                break;
            // Opens the parent wheel alone and marks type 2, so Sure and Cancel treat the panel as
            // the parent level.
            case R.id.rl_one:
                jueseTv.setText("角色选择");
                type = 2;
                wl1.setVisibility(View.VISIBLE);
                wl2.setVisibility(View.GONE);
                wl3.setVisibility(View.GONE);
                xLv1.setVisibility(View.GONE);
                xLv2.setVisibility(View.GONE);
                welcomeLl.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_two:
                // Before the role tree has loaded there is no parent to look up with index, so the
                // child picker does not open.
                if(list.isEmpty()){
                    break;
                }
                jueseTv.setText("角色分类");
                type = 3;
                welcomeLl.setVisibility(View.VISIBLE);
                // Shows the one picker that getList filled for this parent role ID, the same
                // mapping as there.
                if(list.get(index).getRoleID()==2){
                    wl1.setVisibility(View.GONE);
                    wl2.setVisibility(View.GONE);
                    wl3.setVisibility(View.GONE);
                    xLv1.setVisibility(View.VISIBLE);
                    xLv2.setVisibility(View.GONE);
                }else if(list.get(index).getRoleID()==3){
                    wl1.setVisibility(View.GONE);
                    wl2.setVisibility(View.GONE);
                    wl3.setVisibility(View.GONE);
                    xLv1.setVisibility(View.GONE);
                    xLv2.setVisibility(View.VISIBLE);
                }else if(list.get(index).getRoleID()==1){
                    wl1.setVisibility(View.GONE);
                    wl2.setVisibility(View.VISIBLE);
                    wl3.setVisibility(View.GONE);
                    xLv1.setVisibility(View.GONE);
                    xLv2.setVisibility(View.GONE);
                }else if(list.get(index).getRoleID()==4){
                    wl1.setVisibility(View.GONE);
                    wl2.setVisibility(View.GONE);
                    wl3.setVisibility(View.VISIBLE);
                    xLv1.setVisibility(View.GONE);
                    xLv2.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_cancel:
                // Backing out of the role wheel puts index and one back on the role shown.
                if(type==2){
                    for (int i=0;i<list.size();i++){
                        if(oneTv.getText().toString().equals(list.get(i).getRoleName())){
                            index = i;
                        }
                    }
                    one = oneTv.getText().toString();
                }
                // Drops back to type 2 only when the child text still equals the server's value,
                // so back will not resave; a changed or placeholder child keeps type 3 and forces
                // a save or a prompt on back.
                if(type==3&&twoTv.getText().toString().equals(mUserBean.getSonRoleName())){
                    type = 2;
                }
                welcomeLl.setVisibility(View.GONE);
                break;
            case R.id.tv_sure:
                // The panel closes first; the branches below only update the labels, and nothing
                // is sent to the server until back triggers setData.
                welcomeLl.setVisibility(View.GONE);
                if(type==2){
                    // Changing the parent blanks the child text to the placeholder, which then
                    // makes back demand a new child choice.
                    if(list.size()>0&&!oneTv.getText().toString().equals(list.get(index).getRoleName())){
                        twoTv.setText("请您选择");
                    }
                    // one is empty when the wheel never moved, so the label falls back to
                    // list.get(index), the role preset by getList.
                    if(TextUtils.isEmpty(one)&&list.size()>0){
                        oneTv.setText(list.get(index).getRoleName());
                    }else {
                        oneTv.setText(one);
                    }
                }else if(type ==3){
                    if(list.get(index).getRoleID()==2){
                        two="";
                        for (int i=0;i<adapter1.getList().size();i++){
                            // Only checked children with a non-empty level count, each added as
                            // "name-level，" with a full-width comma; e.g. A with level 1 and B
                            // with level 2 give "A-1，B-2，".
                            if(adapter1.getList().get(i).isCheck()&&adapter1.getList().get(i).getTypes()!=null&&!TextUtils.isEmpty(adapter1.getList().get(i).getTypes())){
                                two = two+adapter1.getList().get(i).getRoleName()+"-"+adapter1.getList().get(i).getTypes()+"，";
                            }
                        }
                        if(two.length()>0){
                            // Cuts the last trailing comma, turning "A-1，B-2，" into "A-1，B-2"; an
                            // empty result is left as "".
                            two = two.substring(0,two.length()-1);
                        }
                        twoTv.setText(two);
                    }else if(list.get(index).getRoleID()==3){
                        two="";
                        for (int i=0;i<adapter2.getList().size();i++){
                            // Role 3 children carry no level, so only the checked flag decides and
                            // each name is followed by a full-width comma.
                            if(adapter2.getList().get(i).isCheck()){
                                two = two+adapter2.getList().get(i).getRoleName()+"，";
                            }
                        }
                        if(two.length()>0){
                            two = two.substring(0,two.length()-1);
                        }
                        twoTv.setText(two);
                    }else if(list.get(index).getRoleID()==1){
                        // index1 stays 0 if wl2 never moved, so the first child of role 1 is
                        // shown.
                        twoTv.setText(list.get(index).getChildList().get(index1).getRoleName());
                    }else if(list.get(index).getRoleID()==4){
                        twoTv.setText(list.get(index).getChildList().get(index2).getRoleName());
                    }
                }
                break;
        }
    }

    /**
     * Builds the role save request from list.get(index): parentRoleID plus a sonRoleList entry for
     * each chosen child; check state and levels are read from the child beans in list, not from
     * the adapters.
     */
    private void setData() {
        List<WelcomeSaveBean> list1 = new ArrayList<>();
        if(list.get(index).getRoleID()==2){
            for (int i=0;i<list.get(index).getChildList().size();i++){
                // Same filter as tv_sure for role 2: checked and with a non-empty level, which
                // becomes the saved level.
                if(list.get(index).getChildList().get(i).isCheck()&&!TextUtils.isEmpty(list.get(index).getChildList().get(i).getTypes())){
                    WelcomeSaveBean welcomeSaveBean = new WelcomeSaveBean();
                    welcomeSaveBean.setLevel(list.get(index).getChildList().get(i).getTypes());
                    welcomeSaveBean.setSonRoleID((list.get(index).getChildList().get(i).getRoleID()));
                    list1.add(welcomeSaveBean);
                }
            }
        }else if(list.get(index).getRoleID()==3){
            for (int i=0;i<list.get(index).getChildList().size();i++){
                if(list.get(index).getChildList().get(i).isCheck()){
                    WelcomeSaveBean welcomeSaveBean = new WelcomeSaveBean();
                    // Role 3 entries are sent with a single space as level, while the single-child
                    // roles below send an empty string.
                    welcomeSaveBean.setLevel(" ");
                    welcomeSaveBean.setSonRoleID(list.get(index).getChildList().get(i).getRoleID());
                    list1.add(welcomeSaveBean);
                }
            }
        }else {
            WelcomeSaveBean welcomeSaveBean = new WelcomeSaveBean();
            welcomeSaveBean.setLevel("");
            // One child only: index2 for role ID 4, index1 for every other ID that reaches this
            // branch, such as 1.
            welcomeSaveBean.setSonRoleID(list.get(index).getChildList().get(list.get(index).getRoleID() == 4 ? index2 : index1).getRoleID());
            list1.add(welcomeSaveBean);
        }
        Map<String,Object> map =new HashMap<>();
        map.put("parentRoleID",list.get(index).getRoleID());
        map.put("sonRoleList",list1);
        RetrofitFactory.getInstence().API()
                .postWelCome3(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) throws Exception {
                        // Closing only on success keeps the unsaved choice on screen when the
                        // request fails.
                        finish();
                    }

                    @Override
                    protected void onCodeError(int code, String msg) throws Exception {
                        super.onCodeError(code, msg);

                    }
                }.setToastMsg(false));
    }

    /**
     * Request codes matched in onActivityResult; gallery() and camera() start their pickers with
     * these.
     */
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    private static final int PHOTO_REQUEST_CAREMA = 1;// 从相机中选择
    private static final int PHOTO_REQUEST_CUT = 3;// 结果
    private static final String PHOTO_FILE_NAME = "temp_photo.jpg";
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PHOTO_REQUEST_GALLERY) {
            if (data != null) {
                Uri uri = data.getData();
                // Resolves the picked Uri to a file path through the DATA column; a null cursor, a
                // missing column or no row leaves fileName null and nothing is uploaded.
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                String fileName = null;
                if (cursor != null) {
                    try {
                        int columnIndex = cursor.getColumnIndex(proj[0]);
                        if (cursor.moveToFirst() && columnIndex >= 0) {
                            fileName = cursor.getString(columnIndex);
                        }
                    } finally {
                        // Closing in finally releases the cursor even when reading the column
                        // throws.
                        cursor.close();
                    }
                }
                if (fileName != null) {
                    reqUploadImage(fileName);
                }
            }
        } else if (requestCode == PHOTO_REQUEST_CAREMA && data != null) {
            if (hasSdcard()) {
                FileOutputStream fos = null;
                Uri uri = data.getData();
                // Tries first to decode a file at the returned Uri's path, then falls back to the
                // "data" extra, which ACTION_IMAGE_CAPTURE fills with a small bitmap when no
                // output location was given.
                Bitmap bitmap = uri != null ? BitmapFactory.decodeFile(uri.getPath()) : null;
                if (bitmap == null) {
                    Bundle extras = data.getExtras();
                    if (extras == null) {
                        Toast.makeText(this, "拍照失败", Toast.LENGTH_LONG).show();
                        return;
                    }
                    bitmap = (Bitmap) extras.get("data");
                }
                try {
                    // The folder sits inside the app's external files directory, with the data
                    // directory path used as the subdirectory name plus "/meitian_photos"; mkdir
                    // creates only that last level.
                    String targetPath = getExternalFilesDir(Environment
                            .getDataDirectory().getPath()) + "/meitian_photos";
                    // 判断文件夹是否存在,如果不存在则创建文件夹
                    File file = new File(targetPath);
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    // The pattern holds year, month, day, seconds and milliseconds but no hours or
                    // minutes.
                    String fileName = "xier"
                            + new SimpleDateFormat("yyyyMMddssSSS")
                            .format(new Date()) + ".jpg";
                    File photoFile = new File(targetPath, fileName);

                    fos = new FileOutputStream(photoFile);
                    // Writes the bitmap as a full-quality JPEG before the path is handed to the
                    // upload.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

                    reqUploadImage(photoFile.getPath());

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            } else {
                Toast.makeText(this, "未找到存储卡，无法存储照片！",
                        Toast.LENGTH_LONG).show();
            }
        }

        // Runs for every request code, after the branches above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Uploads one image as multipart form data with kind "1" and a file part, shows the local file
     * in headIv at once, and on success passes the server answer to setImageView.
     */
    public void reqUploadImage(String fileName) {
        File file = new File(fileName);

        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        RequestBody requestFile = RequestBody.create(
                MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("kind", "1");
        builder.addFormDataPart("file", file.getName(), requestFile);
        Glide.with(this).load(fileName).into(headIv);

        // Only the built parts are passed on; the service call assembles them into its request.
        List<MultipartBody.Part> parts = builder.build().parts();

        RetrofitFactory.getInstence().API()
                .uploadPic(parts)
                .subscribeOn(Schedulers.io()) //延迟到IO线程中去执行
                .observeOn(AndroidSchedulers.mainThread()) //在主线程中执行
                .subscribe(new BaseObserver<UploadImageBean>() {
                    @Override
                    protected void onSuccess(UploadImageBean bean) throws Exception {
                        setImageView(bean);
                    }
                });
    }
    /**
     * Checked before the avatar dialog and requested under PERMISSION_REQUEST_CODE.
     */
    private String[] mPermission = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final int PERMISSION_REQUEST_CODE = 1001;
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                boolean isAllGranted = true;
                // 判断是否所有的权限都已经授予了
                for (int grant : grantResults) {
                    if (grant != PackageManager.PERMISSION_GRANTED) {
                        isAllGranted = false;
                        break;
                    }
                }
                if (!isAllGranted) {
                    // 弹出对话框告诉用户需要权限的原因, 并引导用户去应用权限管理中手动打开权限按钮
                    PermissionDialog.getInstance().showPermissionDialog(this);
                }
                break;
            default:
                break;
        }
    }
    private void showInputNumberDialog() {
        new CallBackInputDialog(this)
                .setTxtTitle("输入已绑定手机号")
                .setClickLister(new CallBackInputDialog.IClickListener() {
                    @Override
                    public void onConfirm(String phone) {
                        // Checks only the first character and the length: eleven characters
                        // starting with "1" pass.
                        if(phone.startsWith("1")&&phone.length() == 11){
                            Intent intent = new Intent(MineInfoActivity.this,MineBindPhoneActivity.class);
                            // The number only travels to MineBindPhoneActivity as the "phone"
                            // extra; nothing is saved from this screen.
                            intent.putExtra("phone",phone);
                            startActivity(intent);
                        }else {
                            Toast.makeText(MineInfoActivity.this,"请输入正确手机号",Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                }).show();
    }

    private void showSexPickDialog() {
        new VerticalDialog(this)
                .setTxtTitle("性别")
                .setTxtFirst("男")
                .setTxtSecond("女")
                .setClickLister(new VerticalDialog.IClickListener() {
                    @Override
                    public void onFirst() {
                        // The label changes before the server answers; sex 0 stands for 男 and 1
                        // for 女, matching how initUserInfo reads it back.
                        sexTv.setText("男");
                        //网络请求
                        mUserBean.setSex(0);
                        reqUploadUserInfo(mUserBean);
                    }

                    @Override
                    public void onSecond() {
                        sexTv.setText("女");
                        mUserBean.setSex(1);
                        reqUploadUserInfo(mUserBean);
                    }
                })
                .show();
    }

    /**
     * Sends the whole profile as strings: null fields are left out and sex is always sent, e.g. as
     * "1".
     */
    public void reqUploadUserInfo(UserBean bean) {
        Map<String,String> map = new HashMap<>();

        if (bean.getBirthday() != null) {
            map.put("birthday", bean.getBirthday());
        }
        map.put("sex", ""+bean.getSex());
        if (bean.getNickName() != null) {
            map.put("nickName", bean.getNickName());
        }
        if (bean.getHeadUrl() != null) {
            map.put("headUrl", bean.getHeadUrl());
        }
        if (bean.getIntroduction() != null) {
            map.put("introduction", bean.getIntroduction());
        }

        RetrofitFactory.getInstence().API()
                .postUpdateUserInfo(map)
                .subscribeOn(Schedulers.io()) //延迟到IO线程中去执行
                .observeOn(AndroidSchedulers.mainThread()) //在主线程中执行
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String s) throws Exception {
                        // On success the user is fetched again so the page shows what the server
                        // stored.
                        reqUserInfo();
                    }
                });
    }
    /**
     * Caches the fresh user and hands it to setUserInfo, which itself calls initUserInfo, so one
     * edit costs an update, two user fetches and a role tree fetch.
     */
    public void reqUserInfo(){
        RetrofitFactory.getInstence().API()
                .getUserInfo()
                .subscribeOn(Schedulers.io()) //延迟到IO线程中去执行
                .observeOn(AndroidSchedulers.mainThread()) //在主线程中执行
                .subscribe(new BaseObserver<UserBean>() {
                    @Override
                    protected void onSuccess(UserBean mUserBean) throws Exception {
                        SPManager.getInstance(BaseApplication.getContext()).setObject("userBean",mUserBean);
                        setUserInfo(mUserBean);
                    }
                });
    }
    private void showFacePickDialog() {

        new VerticalDialog(this)
                .setTxtTitle("设置头像")
                .setTxtFirst("拍照")
                .setTxtSecond("从手机相册选择")
                .setClickLister(new VerticalDialog.IClickListener() {
                    @Override
                    public void onFirst() {
                        // 用户点击拍照
                        if (ActivityCompat.checkSelfPermission(MineInfoActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            //判断是否需要向用户解释权限
                            if (ActivityCompat.shouldShowRequestPermissionRationale(MineInfoActivity.this, Manifest.permission.CAMERA)) {
                                new AlertDialog.Builder(MineInfoActivity.this)
                                        .setTitle("title")
                                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                ActivityCompat.requestPermissions(MineInfoActivity.this, new String[]{Manifest.permission.CAMERA}, 1);

                                            }
                                        })
                                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        })
                                        .create()
                                        .show();
                            }else {
                                //向用户解释权限
                                AlertDialog.Builder builder = new AlertDialog.Builder(MineInfoActivity.this);
                                builder.setCancelable(false);
                                View inflate = View.inflate(MineInfoActivity.this, R.layout.dialog_tishi, null);
                                TextView textView = inflate.findViewById(R.id.tv_title);
                                textView.setText("我们将申请使用您的相机权限来确保更换头像的功能正常使用");
                                TextView sure = inflate.findViewById(R.id.tv_sure);
                                TextView cancel = inflate.findViewById(R.id.tv_cancel);
                                builder.setView(inflate).create();
                                // Keeping the shown dialog lets both buttons dismiss it after
                                // acting.
                                AlertDialog show = builder.show();
                                sure.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        ActivityCompat.requestPermissions(MineInfoActivity.this, new String[]{Manifest.permission.CAMERA}, 1);

                                        show.dismiss();
                                    }
                                });
                                cancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        show.dismiss();
                                    }
                                });
                            }
                        }else {
                            // Reached only with the camera permission already held.
                            camera();
                        }
                    }

                    @Override
                    public void onSecond() {
                        // 用户点击从手机相册选择
                        gallery();
                    }
                })
                .show();
    }

    private void showNickNameDialog() {
        new CallBackInputDialog(this)
                .setTxtTitle("修改昵称")
                .setTxtHint("请输入昵称")
                .setClickLister(new CallBackInputDialog.IClickListener() {
                    @Override
                    public void onConfirm(String nickName) {
                        // 传递昵称
                        if(nickName.length()>12){
                            Toast.makeText(MineInfoActivity.this,"昵称最多输入12位",Toast.LENGTH_SHORT).show();
                            nameTv.setText(nickName.substring(0,12));
                            mUserBean.setNickName(nickName.substring(0,12));
                        }else{
                            nameTv.setText(nickName);
                            mUserBean.setNickName(nickName);
                        }
                        reqUploadUserInfo(mUserBean);
                    }

                    @Override
                    public void onCancel() {
                    }
                }).show();
    }
    /**
     * Loads the user, stores it under "userBean", reads it back into the field and fills every
     * profile view, then reloads the role tree.
     */
    private void initUserInfo() {
        //请求网络
        //将数据设置到该页面
        RetrofitFactory.getInstence().API()
                .getUserInfo()
                .subscribeOn(Schedulers.io()) //延迟到IO线程中去执行
                .observeOn(AndroidSchedulers.mainThread()) //在主线程中执行
                .subscribe(new BaseObserver<UserBean>() {
                    @Override
                    protected void onSuccess(UserBean mUserBean) throws Exception {
                        SPManager.getInstance(BaseApplication.getContext()).setObject("userBean",mUserBean);

                        // The field is set from the stored value rather than from the parameter,
                        // which shadows it.
                        MineInfoActivity.this.mUserBean = SPManager.getInstance(MineInfoActivity.this).getObject("userBean",UserBean.class);
                        Glide.with(MineInfoActivity.this).load(MineInfoActivity.this.mUserBean.getHeadUrl()).into(headIv);
                        phoneTv.setText(MineInfoActivity.this.mUserBean.getPhone());
                        nameTv.setText(MineInfoActivity.this.mUserBean.getNickName());
                        oneTv.setText(MineInfoActivity.this.mUserBean.getParentRoleName());
                        twoTv.setText(MineInfoActivity.this.mUserBean.getSonRoleName());
                        // 0 shows 男 and any other value shows 女.
                        if (MineInfoActivity.this.mUserBean.getSex() == 0) {
                            // 男
                            sexTv.setText("男");
                        } else {
                            // 女
                            sexTv.setText("女");
                        }
                        // Every profile reload also reloads the role tree, which refills the
                        // pickers and resets index from the parent role name.
                        getList(MineInfoActivity.this.mUserBean.getParentRoleName());
                    }
                });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returns false for every key without calling the superclass handler.
        return false;
    }
    // 从相册中访问
    public void gallery() {
        // The picked image returns to onActivityResult under PHOTO_REQUEST_GALLERY.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
    }
    /**
     * 拍照选择
     */
    public void camera() {
        // With no mounted storage nothing happens and no message is shown.
        if (hasSdcard()) {
            // No output location is set, so the photo comes back in the result's extras, handled
            // by the fallback in onActivityResult.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(intent, PHOTO_REQUEST_CAREMA);
        }
    }
    /**
     * 判断sdcard是否被挂载
     */
    private boolean hasSdcard() {
        // Only MEDIA_MOUNTED counts; read-only or removed storage returns false.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }
    public void setImageView(UploadImageBean bean){
        // Stores the server's URL and saves the profile, then loads the remote image over the
        // local preview shown by reqUploadImage.
        mUserBean.setHeadUrl(bean.getHeaderUrl());
        reqUploadUserInfo(mUserBean);
        Glide.with(this).load(bean.getHeaderUrl()).into(headIv);


    }
    public void setUserInfo(UserBean userBean){
        // initUserInfo then fetches the user again and overwrites this field from the stored copy.
        mUserBean = userBean;
        initUserInfo();
    }
}
