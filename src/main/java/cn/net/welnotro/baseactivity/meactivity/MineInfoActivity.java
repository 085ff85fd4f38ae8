/*
 * Activity for viewing and editing the signed-in user's profile: avatar, phone binding, password,
 * nickname, sex and a two-level role choice. initData calls initUserInfo, which loads the user
 * from the server, fills the views and then calls getList. getList loads the role tree into the
 * field list and the pickers and sets index to the user's current parent role. Clicks open
 * dialogs, or a shared picker panel whose confirm button copies the choice into oneTv and twoTv.
 * The back button checks those texts and saves the roles through setData. Avatar changes go from
 * camera or gallery through a crop step to the presenter, which calls back into setImageView.
 */
package cn.net.welnotro.baseactivity.meactivity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.MineBindPhoneActivity;
import cn.net.welnotro.activity.MineChangePwdActivity;
import cn.net.welnotro.base.BaseApplication;
import cn.net.welnotro.base.BaseMvpActivity;
import cn.net.welnotro.baseadapter.WelcomeAdapter1;
import cn.net.welnotro.baseadapter.WelcomeAdapter2;
import cn.net.welnotro.basebean.WelCome1Bean;
import cn.net.welnotro.basebean.WelcomeSaveBean;
import cn.net.welnotro.bean.UploadImageBean;
import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.contract.MineInfoActivityContract;
import cn.net.welnotro.controller.SPManager;
import cn.net.welnotro.presenterimpl.MineInfoActivityImpl;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.utils.ImageLoaderUtil;
import cn.net.welnotro.utils.ToastUtil;
import cn.net.welnotro.utils.WheelView;
import cn.net.welnotro.utils.XuListView;
import cn.net.welnotro.utils.XuListViews;
import cn.net.welnotro.utils.onSelectionChangeLisenter;
import cn.net.welnotro.widget.CallBackInputDialog;
import cn.net.welnotro.widget.VerticalDialog;

import com.facebook.drawee.view.SimpleDraweeView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * MVP view for the profile screen: the presenter from createPresenter does the avatar and profile
 * uploads and answers through setImageView and setUserInfo, while role data is fetched directly
 * through RetrofitFactory.
 */
public class MineInfoActivity extends BaseMvpActivity<MineInfoActivityContract.IMineInfoPresenter> implements MineInfoActivityContract.IMineInfoView, View.OnClickListener {


    private SimpleDraweeView headIv;
    private RelativeLayout headRl, pwdRl, phoneRl, sexRl, nameRl, oneRl, twoRl;
    private TextView phoneTv, nameTv, sexTv;
    private UserBean mUserBean;
    private LinearLayout welcomeLl;
    private TextView cancelTv, sureTv, oneTv, twoTv, jueseTv;
    private WheelView wl1, wl2, wl3;
    private XuListView xLv1;
    private XuListViews xLv2;
    private WelcomeAdapter1 adapter1;
    private WelcomeAdapter2 adapter2;
    /**
     * one is the parent-role name last reported by wl1 and stays empty until the wheel reports a
     * selection; two is the joined child-role text built when a multi-choice category is
     * confirmed.
     */
    private String one = "", two = "";
    /**
     * Picker mode: 1 until a row is tapped, 2 after rl_one opens the parent-role wheel, 3 after
     * rl_two opens the category picker. tv_sure and the back button branch on it, and nothing sets
     * it back to 1.
     */
    private int type = 1;
    /**
     * index is the position in list of the current parent role, set by getList from the saved role
     * name and by a confirmed wl1 choice; index1 and index2 are zero-based positions on wl2 and
     * wl3, read as child positions of roles with ID 1 and 4.
     */
    private int index = 0, index1 = 0, index2 = 0, index3 = 0, index4 = 0;
    /**
     * wheelIndex is the position in list currently shown on wl1. It becomes index on confirm.
     */
    private int wheelIndex = 0;

    /**
     * Role tree from the server, in server order, so a position on wl1 is also a position here;
     * getList replaces the whole list.
     */
    private List<WelCome1Bean> list = new ArrayList<>();
    /**
     * Created on the thread that builds the activity, so the posted index updates run later on
     * that thread.
     */
    private Handler mHandler = new Handler();

    @Override
    protected MineInfoActivityContract.IMineInfoPresenter createPresenter() {
        return new MineInfoActivityImpl();
    }

    @Override
    protected void seTitleView() {
        super.seTitleView();
        // isShowTitle always returns true here, so the title is always set.
        if (isShowTitle()) {
            this.setTitleName("个人信息");
        }
    }

    @Override
    protected void initView() {
        headIv = (SimpleDraweeView) findViewById(R.id.iv_head);
        phoneTv = (TextView) findViewById(R.id.tv_phone);
        nameTv = (TextView) findViewById(R.id.tv_name);
        sexTv = (TextView) findViewById(R.id.tv_sex);
        headRl = (RelativeLayout) findViewById(R.id.rl_head);
        pwdRl = (RelativeLayout) findViewById(R.id.rl_pwd);
        phoneRl = (RelativeLayout) findViewById(R.id.rl_phone);
        sexRl = (RelativeLayout) findViewById(R.id.rl_sex);
        nameRl = (RelativeLayout) findViewById(R.id.rl_name);
        oneRl = (RelativeLayout) findViewById(R.id.rl_one);
        twoRl = (RelativeLayout) findViewById(R.id.rl_two);
        welcomeLl = (LinearLayout) findViewById(R.id.ll_welcome);
        cancelTv = (TextView) findViewById(R.id.tv_cancel);
        sureTv = (TextView) findViewById(R.id.tv_sure);
        wl1 = (WheelView) findViewById(R.id.wl_1);
        wl2 = (WheelView) findViewById(R.id.wl_2);
        wl3 = (WheelView) findViewById(R.id.wl_3);
        xLv1 = (XuListView) findViewById(R.id.xlv_1);
        xLv2 = (XuListViews) findViewById(R.id.xlv_2);
        oneTv = (TextView) findViewById(R.id.tv_one);
        twoTv = (TextView) findViewById(R.id.tv_two);
        jueseTv = (TextView) findViewById(R.id.tv_juese);
    }

    @Override
    protected void initData() {
        // Starts the user fetch; the chained role fetch that fills adapter1 and adapter2 answers
        // asynchronously on the main thread, after this method has already created both adapters
        // below.
        super.initData();
        initUserInfo();

        adapter1 = new WelcomeAdapter1(this);
        xLv1.setAdapter(adapter1);
        adapter2 = new WelcomeAdapter2(this);
        xLv2.setAdapter(adapter2);

        // Every wheel gets an offset of 1; the wheel listeners subtract this same 1 from the index
        // they report, so changing one means changing the other.
        wl1.setOffset(1);
        wl2.setOffset(1);
        wl3.setOffset(1);
    }

    /**
     * Loads the role tree and fills the parent wheel and all four child pickers at once, whichever
     * role is current, so switching roles later needs no new request. roleName selects index.
     */
    private void getList(String roleName) {
        RetrofitFactory.getInstence().API().getWelCome1()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<WelCome1Bean>>() {
                    @Override
                    protected void onSuccess(List<WelCome1Bean> result) throws Exception {
                        // The old list object is emptied before the field is pointed at the
                        // result, so anything still holding the old list sees it empty.
                        list.clear();
                        list = result;
                        List<String> items = new ArrayList<>();
                        items.clear();
                        for (int i = 0; i < result.size(); i++) {
                            items.add(result.get(i).getRoleName());
                        }
                        // wl1 items follow result order, which keeps wheel positions and list
                        // positions aligned.
                        wl1.setItems(items);
                        for (int i = 0; i < result.size(); i++) {
                            // index takes the last position whose name matches; if none matches,
                            // index keeps its earlier value (0 on first load).
                            if (result.get(i).getRoleName().equals(roleName)) {
                                index = i;
                            }
                            if (result.get(i).getRoleID() == 2) {
                                // This local list shadows the field. It holds references to the
                                // same child objects as result, so the isCheck flags on those
                                // objects are what setData later reads through the field list.
                                List<WelCome1Bean.ChildListBean> list = new ArrayList<>();
                                list.clear();
                                for (int j = 0; j < result.get(i).getChildList().size(); j++) {
                                    list.add(result.get(i).getChildList().get(j));
                                }
                                adapter1.setList(list);
                                // count / count is 1 for any positive count, e.g. 5 / 5 = 1, so
                                // the list starts at position 1; the guard avoids dividing by zero
                                // when there are no children.
                                if (adapter1.getCount() > 0) xLv1.setSelection(adapter1.getCount() / adapter1.getCount());
                                xLv1.setVisibleItemCount(3);
                            } else if (result.get(i).getRoleID() == 3) {
                                List<WelCome1Bean.ChildListBean> list = new ArrayList<>();
                                list.clear();
                                for (int j = 0; j < result.get(i).getChildList().size(); j++) {
                                    list.add(result.get(i).getChildList().get(j));
                                }
                                adapter2.setList(list);
                                if (adapter2.getCount() > 0) xLv2.setSelection(adapter2.getCount() / adapter2.getCount());
                                xLv2.setVisibleItemCount(3);
                            } else if (result.get(i).getRoleID() == 1) {
                                List<String> items1 = new ArrayList<>();
                                items1.clear();

                                for (int j = 0; j < result.get(i).getChildList().size(); j++) {
                                    items1.add(result.get(i).getChildList().get(j).getRoleName());
                                }
                                wl2.setItems(items1);
                            } else if (result.get(i).getRoleID() == 4) {
                                List<String> items1 = new ArrayList<>();
                                items1.clear();

                                for (int j = 0; j < result.get(i).getChildList().size(); j++) {
                                    items1.add(result.get(i).getChildList().get(j).getRoleName());
                                }
                                wl3.setItems(items1);
                            }
                        }
                    }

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

        // selectedIndex minus the offset gives the list position, e.g. selectedIndex 1 gives
        // wheelIndex 0, the first role. index itself changes only on confirm, so cancelling keeps
        // the old parent role.
        wl1.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                wheelIndex = selectedIndex - 1;
                one = list.get(wheelIndex).getRoleName();
            }
        });
        // index1 is read as a position in the child list of the role with ID 1, both on confirm
        // and in setData.
        wl2.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                index1 = selectedIndex - 1;
            }
        });
        wl3.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                index2 = selectedIndex - 1;
            }
        });
        xLv1.setSelectionChangeLisenter(new onSelectionChangeLisenter() {
            @Override
            public void onSelectionChange(final int position) {
                // The position is stored through the handler, so the assignment runs after the
                // list's selection callback has returned.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        index3 = position;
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
    public void onClick(View v) {
        // Routes every click registered in initOnclick; the picker rows share one panel,
        // welcomeLl, and differ only in type and which picker is visible.
        switch (v.getId()) {
            case R.id.rl_head:
                showFacePickDialog();
                break;
            case R.id.rl_phone:
                showInputNumberDialog();
                break;
            case R.id.rl_pwd:
                startActivity(new Intent(this, MineChangePwdActivity.class));
                break;
            case R.id.rl_sex:
                showSexPickDialog();
                break;
            case R.id.rl_name:
                showNickNameDialog();
                break;
            case R.id.tv_cancel:
                // Hides the panel without touching index or the texts, but wheelIndex and one keep
                // the last wheel value, and a later confirm in mode 2 still applies it.
                welcomeLl.setVisibility(View.GONE);
                break;
            case R.id.rl_one:
                // Parent-role mode: only wl1 is shown in the shared panel.
                jueseTv.setText("角色选择");
                type = 2;
                wl1.setVisibility(View.VISIBLE);
                wl2.setVisibility(View.GONE);
                wl3.setVisibility(View.GONE);
                xLv1.setVisibility(View.GONE);
                xLv2.setVisibility(View.GONE);
                welcomeLl.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_sure:
                welcomeLl.setVisibility(View.GONE);
                // No role tree has loaded, so there is nothing to confirm; the panel is still
                // hidden.
                if (list.isEmpty()) {
                    break;
                }
                if (type == 2) {
                    // A non-empty one means wl1 has reported a selection, so its position becomes
                    // the parent role; otherwise index stays as getList set it.
                    if (!TextUtils.isEmpty(one)) {
                        index = wheelIndex;
                    }
                    // When the parent role changes, the old category no longer belongs to it, so
                    // twoTv goes back to the placeholder that the back button treats as
                    // unselected.
                    if (!oneTv.getText().toString().equals(list.get(index).getRoleName())) {
                        twoTv.setText("请您选择");
                    }
                    // If the wheel never moved, the name comes from list at index; the size test
                    // always passes here because an empty list already left the switch.
                    if (TextUtils.isEmpty(one) && list.size() > 0) {
                        oneTv.setText(list.get(index).getRoleName());
                    } else {
                        oneTv.setText(one);
                    }

                } else if (type == 3) {
                    // The category text depends on the parent role's ID: the multi-choice lists
                    // give joined names, the wheels give one child name.
                    if (list.get(index).getRoleID() == 2) {
                        two = "";
                        for (int i = 0; i < adapter1.getList().size(); i++) {
                            if (adapter1.getList().get(i).isCheck()) {
                                if (adapter1.getList().get(i).getTypes() != null && !TextUtils.isEmpty(adapter1.getList().get(i).getTypes())) {
                                    // Only checked items with a level are included, each as
                                    // name-level plus a full-width comma, e.g. checked A with
                                    // level x and B with level y give "A-x，B-y，".
                                    two = two + adapter1.getList().get(i).getRoleName() + "-" + adapter1.getList().get(i).getTypes() + "，";
                                }
                            }
                        }
                        if (two.length() > 0) {
                            // The separator is one character, so dropping the last character
                            // removes the trailing comma: "A-x，B-y，" becomes "A-x，B-y". With
                            // nothing checked, two stays empty.
                            two = two.substring(0, two.length() - 1);
                        }
                        twoTv.setText(two);
                    } else if (list.get(index).getRoleID() == 3) {
                        two = "";
                        for (int i = 0; i < adapter2.getList().size(); i++) {
                            if (adapter2.getList().get(i).isCheck()) {
                                // Role ID 3 items have no level, so only the names of checked
                                // items are joined.
                                two = two + adapter2.getList().get(i).getRoleName() + "，";
                            }
                        }
                        if (two.length() > 0) {
                            two = two.substring(0, two.length() - 1);
                        }
                        twoTv.setText(two);
                    } else if (list.get(index).getRoleID() == 1) {
                        // index1 and index2 come from the wheel listeners; a wheel that never
                        // reported a selection leaves its index at 0, the first child.
                        twoTv.setText(list.get(index).getChildList().get(index1).getRoleName());
                    } else if (list.get(index).getRoleID() == 4) {
                        twoTv.setText(list.get(index).getChildList().get(index2).getRoleName());
                    }
                }
                break;
            case R.id.rl_two:
                if (list.isEmpty()) {
                    break;
                }
                // Category mode: the picker matching the current parent role's ID is shown; for an
                // ID outside 1 to 4, visibility stays as it was.
                jueseTv.setText("角色分类");
                type = 3;
                welcomeLl.setVisibility(View.VISIBLE);
                if (list.get(index).getRoleID() == 2) {
                    wl1.setVisibility(View.GONE);
                    wl2.setVisibility(View.GONE);
                    wl3.setVisibility(View.GONE);
                    xLv1.setVisibility(View.VISIBLE);
                    xLv2.setVisibility(View.GONE);
                } else if (list.get(index).getRoleID() == 3) {
                    wl1.setVisibility(View.GONE);
                    wl2.setVisibility(View.GONE);
                    wl3.setVisibility(View.GONE);
                    xLv1.setVisibility(View.GONE);
                    xLv2.setVisibility(View.VISIBLE);
                } else if (list.get(index).getRoleID() == 1) {
                    wl1.setVisibility(View.GONE);
                    wl2.setVisibility(View.VISIBLE);
                    wl3.setVisibility(View.GONE);
                    xLv1.setVisibility(View.GONE);
                    xLv2.setVisibility(View.GONE);
                } else if (list.get(index).getRoleID() == 4) {
                    wl1.setVisibility(View.GONE);
                    wl2.setVisibility(View.GONE);
                    wl3.setVisibility(View.VISIBLE);
                    xLv1.setVisibility(View.GONE);
                    xLv2.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_back:
                // Outside category mode, a twoTv that is not the placeholder means nothing needs
                // saving, so the screen closes without a request.
                if (type != 3) {
                    if (!twoTv.getText().toString().equals("请您选择")) {
                        finish();
                    } else {
                        // In this branch twoTv equals the placeholder, so the inner check always
                        // fails and one of the two toasts is shown instead of saving.
                        if (!TextUtils.isEmpty(oneTv.getText().toString()) && !oneTv.getText().toString().equals("请您选择")) {
                            if (!TextUtils.isEmpty(twoTv.getText().toString()) && !twoTv.getText().toString().equals("请您选择")) {
                                setData();
                            } else {
                                Toast.makeText(this, "您还有角色分类尚未选择", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(this, "您还有角色尚未选择", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // Once the category picker has been opened, leaving always requires both a
                    // role and a category and saves them through setData, which closes the screen
                    // only on success.
                    if (!TextUtils.isEmpty(oneTv.getText().toString()) && !oneTv.getText().toString().equals("请您选择")) {
                        if (!TextUtils.isEmpty(twoTv.getText().toString()) && !twoTv.getText().toString().equals("请您选择")) {
                            setData();
                        } else {
                            Toast.makeText(this, "您还有角色分类尚未选择", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "您还有角色尚未选择", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    /**
     * Builds the save request from list at index: the parent role ID plus one entry per chosen
     * child, with a level string whose form depends on the role ID.
     */
    private void setData() {
        List<WelcomeSaveBean> list1 = new ArrayList<>();

        if (list.get(index).getRoleID() == 2) {
            for (int i = 0; i < list.get(index).getChildList().size(); i++) {
                // The check flags are read from the child objects in list, which getList also
                // placed in the adapters' lists.
                if (list.get(index).getChildList().get(i).isCheck() && !TextUtils.isEmpty(list.get(index).getChildList().get(i).getTypes())) {
                    WelcomeSaveBean bean = new WelcomeSaveBean();
                    bean.setLevel(list.get(index).getChildList().get(i).getTypes());
                    bean.setSonRoleID(list.get(index).getChildList().get(i).getRoleID());
                    list1.add(bean);
                }
            }
        } else if (list.get(index).getRoleID() == 3) {
            for (int i = 0; i < list.get(index).getChildList().size(); i++) {
                if (list.get(index).getChildList().get(i).isCheck()) {
                    WelcomeSaveBean bean = new WelcomeSaveBean();
                    // Role ID 3 children have no level, so a single space is sent as their level.
                    bean.setLevel(" ");
                    bean.setSonRoleID(list.get(index).getChildList().get(i).getRoleID());
                    list1.add(bean);
                }
            }
        } else {
            WelcomeSaveBean bean = new WelcomeSaveBean();
            bean.setLevel("");
            // Any other role ID sends one child: the wl3 position for ID 4, the wl2 position
            // otherwise.
            bean.setSonRoleID(list.get(index).getChildList().get(list.get(index).getRoleID() == 4 ? index2 : index1).getRoleID());
            list1.add(bean);
        }

        Map<String, Object> map = new HashMap<>();
        map.put("parentRoleID", list.get(index).getRoleID());
        map.put("sonRoleList", list1);
        RetrofitFactory.getInstence().API()
                .postWelCome3(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object result) throws Exception {
                        // The screen closes only after the server accepts the roles; on an error
                        // code it stays open.
                        finish();
                    }

                    @Override
                    protected void onCodeError(int code, String msg) throws Exception {
                        super.onCodeError(code, msg);
                    }
                }.setToastMsg(false));
    }


    /**
     * Request code for the gallery pick, handled in onActivityResult.
     */
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    /**
     * Shared by the camera capture and by the camera permission requests.
     */
    private static final int PHOTO_REQUEST_CAREMA = 1;// 从相机中选择
    /**
     * Request code for the crop step; its output is read from mUritempFile.
     */
    private static final int PHOTO_REQUEST_CUT = 3;// 结果
    /**
     * Camera output file, set in camera() and deleted after the crop result arrives.
     */
    private File mTempFile;
    private Uri mUritempFile;
    private static final String PHOTO_FILE_NAME = "temp_photo.jpg";


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A gallery pick goes straight to cropping; only the presence of data is checked here.
        if (requestCode == PHOTO_REQUEST_GALLERY) {
            if (data != null) {
                crop(data.getData());// 裁剪图片
            }
        } else if (requestCode == PHOTO_REQUEST_CAREMA) {// 如果是直接从相机获取
            // The camera wrote into mTempFile, so that file is cropped; without mounted storage
            // the user is told the photo could not be stored.
            if (resultCode == RESULT_OK && hasSdcard()) {
                crop(Uri.fromFile(mTempFile));// 用户点击了从照相机获取
            } else if (resultCode == RESULT_OK) {
                Toast.makeText(MineInfoActivity.this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == PHOTO_REQUEST_CUT) {// 取得裁剪后的图片
            if (data != null && resultCode == RESULT_OK) {
                Bitmap bitmap = null;
                try {
                    // The cropped image is read from the file the crop intent was told to write,
                    // not from data, and the stream is closed in finally even if decoding fails.
                    InputStream in = getContentResolver().openInputStream(mUritempFile);
                    try {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // The bitmap is added to the media store. A content path containing "external"
                    // is resolved to its file Uri through external() before the presenter uploads
                    // it.
                    Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null));
                    Uri mImageCaptureUri = null;
                    // 媒体库中的图片转换为文件 Uri
                    if (uri.getPath().contains("external")) {
                        mImageCaptureUri = external(uri.getPath());
                    } else {
                        mImageCaptureUri = uri;
                    }
                    mPresenter.reqUploadImage(mImageCaptureUri);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
            try {
                // Runs after every crop result, successful or not. After a gallery pick mTempFile
                // can be null, and the catch absorbs that exception.
                mTempFile.delete();// 删除原来的图片
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showInputNumberDialog() {
        new CallBackInputDialog(this)
                .setTxtTitle(getResources().getString(R.string.mine_input_number))
                .setClickLister(new CallBackInputDialog.IClickListener() {
                    @Override
                    public void onConfirm(String text) {
                        // Only the first character and the length are checked, so any 11-character
                        // text starting with 1 is passed on to the binding screen; a 10-character
                        // one shows a toast instead.
                        if (text.startsWith("1") && text.length() == 11) {
                            Intent intent = new Intent(MineInfoActivity.this, MineBindPhoneActivity.class);
                            intent.putExtra("phone", text);
                            startActivity(intent);
                        } else {
                            ToastUtil.showCenter("请输入正确手机号");
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show();
    }

    /**
     * Male stores sex 0 and female 1, the same mapping initUserInfo uses to show the sex; each
     * choice sends the whole user bean at once.
     */
    private void showSexPickDialog() {
        new VerticalDialog(this)
                .setTxtTitle(getResources().getString(R.string.mine_sex_title))
                .setTxtFirst(getResources().getString(R.string.mine_sex_male))
                .setTxtSecond(getResources().getString(R.string.mine_sex_female))
                .setClickLister(new VerticalDialog.IClickListener() {
                    @Override
                    public void onFirst() {
                        sexTv.setText(getResources().getString(R.string.mine_sex_male));
                        mUserBean.setSex(0);
                        mPresenter.reqUploadUserInfo(mUserBean);
                    }

                    @Override
                    public void onSecond() {
                        sexTv.setText(getResources().getString(R.string.mine_sex_female));
                        mUserBean.setSex(1);
                        mPresenter.reqUploadUserInfo(mUserBean);
                    }
                }).show();
    }

    private void choseHeadImageFromCameraCapture() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PHOTO_REQUEST_CAREMA);
        }
    }

    private void showFacePickDialog() {
        new VerticalDialog(this).setTxtTitle(getResources().getString(R.string.mine_set_face))
                .setTxtFirst(getResources().getString(R.string.mine_take_pic))
                .setTxtSecond(getResources().getString(R.string.mine_select_album))
                .setClickLister(new VerticalDialog.IClickListener() {
                    @Override
                    public void onFirst() {
                        // Without camera permission the camera is not opened: the user gets a
                        // rationale dialog whose ok button requests the permission, or a direct
                        // request. With permission granted, camera() starts the capture.
                        if (ActivityCompat.checkSelfPermission(MineInfoActivity.this, Manifest.permission.CAMERA)
                                != PackageManager.PERMISSION_GRANTED) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(MineInfoActivity.this, Manifest.permission.CAMERA)) {
                                AlertDialog alertDialog = new AlertDialog.Builder(MineInfoActivity.this)
                                        .setTitle("title").setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                ActivityCompat.requestPermissions(MineInfoActivity.this,
                                                        new String[]{Manifest.permission.CAMERA}, PHOTO_REQUEST_CAREMA);
                                            }
                                        }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        }).create();
                                alertDialog.show();

                            } else {
                                ActivityCompat.requestPermissions(MineInfoActivity.this, new String[]{Manifest.permission.CAMERA}, PHOTO_REQUEST_CAREMA);
                            }
                        } else {
                            camera();
                        }
                    }

                    @Override
                    public void onSecond() {
                        gallery();
                    }
                }).show();
    }

    private void showNickNameDialog() {
        new CallBackInputDialog(this).setTxtTitle("修改昵称").setTxtHint("请输入昵称")
                .setClickLister(new CallBackInputDialog.IClickListener() {
                    @Override
                    public void onConfirm(String text) {
                        // Nicknames are capped at 12 characters, e.g. a 15-character entry is cut
                        // to its first 12, a toast explains the cap, and the cut name is still
                        // uploaded.
                        if (text.length() > 12) {
                            Toast.makeText(MineInfoActivity.this, "昵称最多输入12位", Toast.LENGTH_SHORT).show();
                            nameTv.setText(text.substring(0, 12));
                            mUserBean.setNickName(text.substring(0, 12));
                        } else {
                            nameTv.setText(text);
                            mUserBean.setNickName(text);
                        }
                        mPresenter.reqUploadUserInfo(mUserBean);
                    }

                    @Override
                    public void onCancel() {
                    }
                }).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false without calling the superclass, so this activity skips the default key
        // handling; leaving is meant to go through the iv_back click, which checks the roles.
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_info;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }


    /**
     * Fetches the user, caches it under "userBean", then reads it back into mUserBean and fills
     * the views. The role fetch is chained here because getList needs the user's parent role name
     * to set index.
     */
    private void initUserInfo() {
        RetrofitFactory.getInstence().API().getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserBean>() {
                    @Override
                    protected void onSuccess(UserBean bean) throws Exception {
                        // 用最新的用户信息替换本地保存的 userBean
                        SPManager.getInstance(BaseApplication.getContext()).setObject("userBean", bean);
                        mUserBean = SPManager.getInstance(MineInfoActivity.this).getObject("userBean", UserBean.class);
                        ImageLoaderUtil.setImageUrl(mUserBean.getHeadUrl(), headIv);
                        phoneTv.setText(mUserBean.getPhone());
                        nameTv.setText(mUserBean.getNickName());

                        oneTv.setText(mUserBean.getParentRoleName());
                        twoTv.setText(mUserBean.getSonRoleName());

                        // Sex 0 shows male and any other value female, matching the values
                        // showSexPickDialog stores.
                        if (mUserBean.getSex() == 0) {
                            sexTv.setText(getResources().getString(R.string.mine_sex_male));
                        } else {
                            sexTv.setText(getResources().getString(R.string.mine_sex_female));
                        }
                        getList(mUserBean.getParentRoleName());
                    }
                });
    }

    public void gallery() {
        Intent intentFromGallery = new Intent(Intent.ACTION_PICK);
        intentFromGallery.setType("image/*"); // 设置文件类型
        startActivityForResult(intentFromGallery, PHOTO_REQUEST_GALLERY);
    }

    /**
     * Does nothing unless storage is mounted; otherwise it points the capture at temp_photo.jpg in
     * the storage root and records that file in mTempFile for onActivityResult.
     */
    public void camera() {
        if (hasSdcard()) {
            Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            mTempFile = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTempFile));
            startActivityForResult(intentFromCapture, PHOTO_REQUEST_CAREMA);
        }
    }


    /**
     * Asks for a square 1:1 crop scaled to 250 by 250 and written to small.jpg in external
     * storage; mUritempFile keeps that Uri, because the crop result is read from it.
     */
    private void crop(Uri uri) {
        // 裁剪图片意图
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);// 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 250);// 输出图片大小
        intent.putExtra("outputY", 250);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true);
        mUritempFile = Uri.parse("file:///" + android.os.Environment.getExternalStorageDirectory().getPath() + "/small.jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mUritempFile);
        // 设置输出的格式
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    private boolean hasSdcard() {
        // Only MEDIA_MOUNTED counts; read-only or missing storage returns false, and both camera()
        // and the camera result path then skip the photo.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    // 将媒体库路径转换为文件 Uri
    private Uri external(String s) {
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        // Looks up the media entry by its path and reads the file path stored in its DATA column
        // from the first row.
        Cursor cursor = managedQuery(Uri.parse("content://media" + s), filePathColumn, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String imgPath = cursor.getString(column_index);
        return Uri.fromFile(new File(imgPath));
    }

    @Override
    public void setImageView(UploadImageBean bean) {
        // Called after the presenter uploads the avatar: the new URL goes into mUserBean, the
        // profile is sent again so the server stores it, and the view shows the new image.
        mUserBean.setHeadUrl(bean.getHeaderUrl());
        mPresenter.reqUploadUserInfo(mUserBean);
        ImageLoaderUtil.setImageUrl(bean.getHeaderUrl(), headIv);
    }

    @Override
    public void setUserInfo(UserBean mUserBean) {
        // Called after a profile upload; initUserInfo then fetches the user again, replaces
        // mUserBean with the cached copy and reloads the role tree, which sets index again.
        this.mUserBean = mUserBean;
        initUserInfo();
    }

}
