/*
 * Lets a user pick a role and a role classification and enter a nickname, then posts them to the
 * server. initData caches the current user and loads the role tree, putting top-level roles in
 * wheel wl1 and sending each role's children by roleID to wl2 (1), xLv1 (2), xLv2 (3) or wl3 (4).
 * Taps on the two rows open the shared popup welcomeLl in mode 2 or 3, tv_sure writes the choice
 * into oneTv or twoTv, and tv_yes checks those texts before setData builds the request. index, the
 * chosen role's position in list, links all these steps.
 */
package cn.net.welnotro.baseactivity;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.base.BaseApplication;
import cn.net.welnotro.baseadapter.WelcomeAdapter1;
import cn.net.welnotro.baseadapter.WelcomeAdapter2;
import cn.net.welnotro.basebean.WelCome1Bean;
import cn.net.welnotro.basebean.WelcomeSaveBean;
import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.controller.SPManager;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.utils.WheelView;
import cn.net.welnotro.utils.XuListView;
import cn.net.welnotro.utils.XuListViews;
import cn.net.welnotro.utils.onSelectionChangeLisenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 角色选择与角色分类信息填写页
 */
public class WelcomeActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout oneLl;  //角色选择
    private LinearLayout twoLl;  //角色分类
    private LinearLayout welcomeLl;  //弹出选择框布局
    private TextView oneTv;
    private TextView twoTv;
    private TextView cancelTv; //取消
    private TextView sureTv; //确定
    private TextView yesTv; //提交
    private TextView jueseTv; //选择角色/角色分类
    private EditText nameEt;  //昵称
    //滚轮
    private WheelView wl1;  //一级角色信息
    private WheelView wl2;
    private WheelView wl3;
    //二级列表
    private XuListView xLv1;  //二级角色信息（roleID为2）
    private WelcomeAdapter1 adapter1;
    private XuListViews xLv2;  //二级角色信息（roleID为3）
    private WelcomeAdapter2 adapter2;
    private String one = ""; //第一种选择的文字
    private String two = ""; //二级选择的文字
    /**
     * Moves to 2 when the role popup opens and to 3 when the classification popup opens. No path
     * sets it back to 1.
     */
    private int type = 1; //识别类型 1=最初所有都未选择的情况，2=角色选择，3=角色分类
    /**
     * A position in list that is read by ll_two, tv_sure and setData. It stays 0 until wl1 reports
     * a selection.
     */
    private int index = 0; //角色选择的下标
    /**
     * Snapshot taken on confirm in mode 2. Cancel copies it back into index and one.
     */
    private int sureIndex = 0; //确定后的角色下标
    private String sureOne = ""; //确定后的角色文字
    /**
     * Positions in the chosen role's child list. setData and tv_sure use them directly with
     * getChildList().get().
     */
    private int index1 = 0; //wl2的下标
    private int index2 = 0; //wl3的下标
    private int index3 = 0; //xLv1选中位置
    private int index4 = 0; //xLv2选中位置
    //集合部分
    private List<WelCome1Bean> list = new ArrayList<>();
    /**
     * Created with the activity on the main thread, so the posted runnables below run on the main
     * looper.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void initView() {
        super.initView();
        welcomeLl = findViewById(R.id.ll_welcome);
        oneLl = findViewById(R.id.ll_one);
        twoLl = findViewById(R.id.ll_two);
        oneTv = findViewById(R.id.tv_one);
        twoTv = findViewById(R.id.tv_two);
        cancelTv = findViewById(R.id.tv_cancel);
        sureTv = findViewById(R.id.tv_sure);
        yesTv = findViewById(R.id.tv_yes);
        jueseTv = findViewById(R.id.tv_juese);
        nameEt = findViewById(R.id.et_name);
        wl1 = findViewById(R.id.wl_1);
        wl2 = findViewById(R.id.wl_2);
        wl3 = findViewById(R.id.wl_3);
        xLv1 = findViewById(R.id.xlv_1);
        xLv2 = findViewById(R.id.xlv_2);
    }

    @Override
    protected void initData() {
        // Caches the user under "userBean". setData's success path reads that entry back to mark
        // the role as set, so it relies on this call having already stored it.
        RetrofitFactory
                .getInstence()
                .API()
                .getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserBean>() {
                    @Override
                    protected void onSuccess(UserBean userBean) throws Exception {
                        SPManager.getInstance(BaseApplication.getContext()).setObject("userBean", userBean);
                    }
                });

        super.initData();
        adapter1 = new WelcomeAdapter1(this);
        xLv1.setAdapter(adapter1);
        adapter2 = new WelcomeAdapter2(this);
        xLv2.setAdapter(adapter2);
        // Each wheel gets offset 1. The wl1, wl2 and wl3 listeners subtract one from the index
        // they report.
        wl1.setOffset(1);
        wl2.setOffset(1);
        wl3.setOffset(1);
        RetrofitFactory
                .getInstence()
                .API()
                .getWelCome1()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<WelCome1Bean>>() {
                    @Override
                    protected void onSuccess(List<WelCome1Bean> data) throws Exception {
                        list.clear();
                        // The response list replaces list, so item i of wl1 and list.get(i) are
                        // the same role.
                        list = data;
                        List<String> items = new ArrayList<>();
                        items.clear();
                        for (int i = 0; i < data.size(); i++) {
                            items.add(data.get(i).getRoleName());
                        }
                        wl1.setItems(items);  //第一种条件单独收录
                        // Each role's children go to a single picker chosen by roleID. Roles with
                        // any other ID get no picker.
                        for (int i = 0; i < data.size(); i++) {
                            if (data.get(i).getRoleID() == 2) {
                                // The new list holds the same child bean objects as data, not
                                // copies. The check state that setData later reads from list's
                                // children is therefore the state of the beans given to adapter1.
                                List<WelCome1Bean.ChildListBean> lists = new ArrayList<>();
                                lists.clear();
                                for (int j = 0; j < data.get(i).getChildList().size(); j++) {
                                    lists.add(data.get(i).getChildList().get(j));
                                }
                                adapter1.setList(lists);
                                // For a count n > 0 this is n / n = 1, so position 1 is selected.
                                // An empty child list selects nothing.
                                if (adapter1.getCount() > 0) xLv1.setSelection(adapter1.getCount() / adapter1.getCount());//选中第二个元素
                                xLv1.setVisibleItemCount(3);//你可见的元素个数值
                            } else if (data.get(i).getRoleID() == 3) {
                                List<WelCome1Bean.ChildListBean> lists = new ArrayList<>();
                                lists.clear();
                                for (int j = 0; j < data.get(i).getChildList().size(); j++) {
                                    lists.add(data.get(i).getChildList().get(j));
                                }
                                adapter2.setList(lists);
                                if (adapter2.getCount() > 0) xLv2.setSelection(adapter2.getCount() / adapter2.getCount());//选中第二个元素
                                xLv2.setVisibleItemCount(3);//你可见的元素个数值
                            } else if (data.get(i).getRoleID() == 1) {
                                // wl2 and wl3 receive only names. Their selections are resolved
                                // back to beans by position in setData and tv_sure.
                                List<String> lists = new ArrayList<>();
                                lists.clear();
                                for (int j = 0; j < data.get(i).getChildList().size(); j++) {
                                    lists.add(data.get(i).getChildList().get(j).getRoleName());
                                }
                                wl2.setItems(lists);
                            } else if (data.get(i).getRoleID() == 4) {
                                List<String> lists = new ArrayList<>();
                                lists.clear();
                                for (int j = 0; j < data.get(i).getChildList().size(); j++) {
                                    lists.add(data.get(i).getChildList().get(j).getRoleName());
                                }
                                wl3.setItems(lists);
                            }
                        }
                    }

                    // Adds nothing and defers to BaseObserver.
                    @Override
                    protected void onCodeError(int code, String msg) throws Exception {
                        super.onCodeError(code, msg);
                    }
                }.setToastMsg(false));
    }

    @Override
    protected void initOnclick() {
        super.initOnclick();
        oneLl.setOnClickListener(this);
        twoLl.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        sureTv.setOnClickListener(this);
        yesTv.setOnClickListener(this);
        //滚轮点击
        wl1.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Shifts the reported index down by one to get a position in list; a reported 1
                // becomes position 0, the first role.
                index = selectedIndex - 1;
                // one follows every wheel change. It becomes the shown role only on confirm, and
                // cancel restores the confirmed value.
                one = list.get(index).getRoleName();
            }
        });
        wl2.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Same shift as wl1: a reported 2 gives child position 1.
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
                // Posting defers the assignment to a later pass of the main looper rather than
                // setting the index inside the list's own callback.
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
        switch (v.getId()) {
            case R.id.ll_one://角色选择点击
                // Taps are ignored while the popup is open, so only one mode is active at a time.
                if (welcomeLl.getVisibility() == View.GONE) {
                    jueseTv.setText("角色选择");
                    // The mode becomes 2 as soon as the popup opens, even if it is then cancelled.
                    // The check below only tests whether the role popup was ever opened.
                    type = 2;
                    wl1.setVisibility(View.VISIBLE);
                    wl2.setVisibility(View.GONE);
                    wl3.setVisibility(View.GONE);
                    xLv1.setVisibility(View.GONE);
                    xLv2.setVisibility(View.GONE);
                    hideKeyboard();
                    welcomeLl.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_two://角色分类点击
                if (welcomeLl.getVisibility() == View.GONE) {
                    jueseTv.setText("角色分类");
                    if (type == 1) {
                        Toast.makeText(this, "请您先选择角色", Toast.LENGTH_SHORT).show();
                    } else {
                        type = 3;
                        hideKeyboard();
                        welcomeLl.setVisibility(View.VISIBLE);
                        // Shows only the picker that initData filled for this role's ID, matching
                        // the routing used there.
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
                    }
                }
                break;
            case R.id.tv_cancel:
                // Cancel hides the popup. The role is restored to the last confirmed one; type and
                // the other indices the pickers already updated stay as they are.
                welcomeLl.setVisibility(View.GONE);
                if (type == 2) {
                    index = sureIndex;
                    one = sureOne;
                }
                break;
            case R.id.tv_sure:
                welcomeLl.setVisibility(View.GONE);
                if (type == 2) {
                    // If the wheel was never moved, one is still empty, so the role at index (0 by
                    // default) is shown instead.
                    if (TextUtils.isEmpty(one) && list.size() > 0) {
                        oneTv.setText(list.get(index).getRoleName());
                    } else {
                        oneTv.setText(one);
                    }
                    // A new role makes any earlier classification invalid, so the classification
                    // row goes back to its prompt and must be chosen again.
                    twoTv.setText("请您选择");
                    // Saved so that a later cancel in mode 2 returns to this confirmed role.
                    sureIndex = index;
                    sureOne = one;
                } else if (type == 3) {
                    if (list.get(index).getRoleID() == 2) {
                        two = "";
                        for (int i = 0; i < adapter1.getList().size(); i++) {
                            if (adapter1.getList().get(i).isCheck()) {
                                // Only checked children with a non-empty types value count. Each
                                // one adds a line "name-types\n". When none qualify, two stays
                                // empty and tv_yes rejects it.
                                if (adapter1.getList().get(i).getTypes() != null && !TextUtils.isEmpty(adapter1.getList().get(i).getTypes())) {
                                    two = two + adapter1.getList().get(i).getRoleName() + "-" + adapter1.getList().get(i).getTypes() + "\n";
                                }
                            }
                        }
                        twoTv.setText(two);
                    } else if (list.get(index).getRoleID() == 3) {
                        two = "";
                        for (int i = 0; i < adapter2.getList().size(); i++) {
                            if (adapter2.getList().get(i).isCheck()) {
                                two = two + adapter2.getList().get(i).getRoleName() + "\n";
                            }
                        }
                        twoTv.setText(two);
                    } else if (list.get(index).getRoleID() == 1) {
                        // index1 comes from wl2; if wl2 was never moved it is 0, the first child.
                        twoTv.setText(list.get(index).getChildList().get(index1).getRoleName());
                    } else if (list.get(index).getRoleID() == 4) {
                        twoTv.setText(list.get(index).getChildList().get(index2).getRoleName());
                    }
                }
                break;
            case R.id.tv_yes:
                // Checks run in order: popup closed, nickname present, role chosen, classification
                // chosen, then length. Only the first failure is reported.
                if (welcomeLl.getVisibility() == View.GONE) {
                    if (!TextUtils.isEmpty(nameEt.getText().toString())) {
                        // The prompt text counts as unselected, so a role or classification that
                        // was reset still fails here.
                        if (!TextUtils.isEmpty(oneTv.getText().toString()) && !oneTv.getText().toString().equals("请您选择")) {
                            if (!TextUtils.isEmpty(twoTv.getText().toString()) && !twoTv.getText().toString().equals("请您选择")) {
                                // Length is counted in Java chars: 12 passes, and 13 is rejected
                                // with a toast.
                                if (nameEt.getText().toString().length() > 12) {
                                    Toast.makeText(this, "昵称最多输入12位", Toast.LENGTH_SHORT).show();
                                } else {
                                    setData();
                                }
                            } else {
                                Toast.makeText(this, "您还有角色分类尚未选择", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(this, "您还有角色尚未选择", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "请您输入昵称", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    //提交角色信息
    private void setData() {
        // One entry per chosen child, built from the children of list.get(index) rather than from
        // the text shown in twoTv.
        List<WelcomeSaveBean> list1 = new ArrayList<>();
        if (list.get(index).getRoleID() == 2) {
            for (int i = 0; i < list.get(index).getChildList().size(); i++) {
                // Same filter as the mode-3 confirm text for role 2: checked and with non-empty
                // types, which become the level.
                if (list.get(index).getChildList().get(i).isCheck() && !TextUtils.isEmpty(list.get(index).getChildList().get(i).getTypes())) {
                    WelcomeSaveBean welcomeSaveBean = new WelcomeSaveBean();
                    welcomeSaveBean.setLevel(list.get(index).getChildList().get(i).getTypes());
                    welcomeSaveBean.setSonRoleID(list.get(index).getChildList().get(i).getRoleID());
                    list1.add(welcomeSaveBean);
                }
            }
        } else if (list.get(index).getRoleID() == 3) {
            for (int i = 0; i < list.get(index).getChildList().size(); i++) {
                if (list.get(index).getChildList().get(i).isCheck()) {
                    WelcomeSaveBean welcomeSaveBean = new WelcomeSaveBean();
                    // Role 3 children are sent with a single-space level, while the single-child
                    // branch below sends an empty string.
                    welcomeSaveBean.setLevel(" ");
                    welcomeSaveBean.setSonRoleID(list.get(index).getChildList().get(i).getRoleID());
                    list1.add(welcomeSaveBean);
                }
            }
        } else {
            //roleID为4时选中项来自wl3
            int childIndex = list.get(index).getRoleID() == 4 ? index2 : index1;
            // Roles 1 and 4, and any roleID not matched above, send exactly one child, the one at
            // childIndex, with an empty level.
            WelcomeSaveBean welcomeSaveBean = new WelcomeSaveBean();
            welcomeSaveBean.setLevel("");
            welcomeSaveBean.setSonRoleID(list.get(index).getChildList().get(childIndex).getRoleID());
            list1.add(welcomeSaveBean);
        }
        // Request body: parent role ID, the nickname exactly as typed, and the child list built
        // above.
        Map<String, Object> map = new HashMap<>();
        map.put("parentRoleID", list.get(index).getRoleID());
        map.put("nickName", nameEt.getText().toString());
        map.put("sonRoleList", list1);
        RetrofitFactory
                .getInstence()
                .API()
                .postWelCome2(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object data) throws Exception {
                        // Reads back the bean that initData cached, updates the role flag and
                        // nickname, and stores it again before closing the screen.
                        UserBean userInfo = SPManager.getInstance(WelcomeActivity.this).getObject("userBean", UserBean.class);
                        userInfo.setIsHasRole(1);
                        userInfo.setNickName(nameEt.getText().toString());
                        SPManager.getInstance(BaseApplication.getContext()).setObject("userBean", userInfo);
                        finish();
                    }

                    @Override
                    protected void onCodeError(int code, String msg) throws Exception {
                        super.onCodeError(code, msg);
                    }
                }.setToastMsg(false));
    }

    //隐藏键盘
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the input method is active and a focused view with a
        // window token exists. Otherwise nothing happens.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false without calling super, so Activity's own key handling, including back-key
        // tracking, is skipped on this screen.
        return false;
    }

    @Override
    public boolean isShowTitle() {
        // No title bar. The popup's own header in jueseTv labels the current mode.
        return false;
    }
}
