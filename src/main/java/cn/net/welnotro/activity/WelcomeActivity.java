/*
 * Collects a nickname, a main role and a role category from the user, and saves them to the
 * server. On start it caches the current user through SPManager and loads the role tree. The
 * top-level roles fill wheel wl1, and the children of each role fill wl2 (roleID 1), xLv1 (2),
 * xLv2 (3) or wl3 (4). Tapping either row shows the shared overlay welcomeLl with the matching
 * picker, and the sure button commits the pick into oneTv or twoTv. The confirm button checks the
 * labels and the name, then setData posts the choice and updates the cached user before finishing.
 */
package cn.net.welnotro.activity;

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
import cn.net.welnotro.adapter.WelcomeAdapter1;
import cn.net.welnotro.adapter.WelcomeAdapter2;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.base.BaseApplication;
import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.bean.WelCome1Bean;
import cn.net.welnotro.bean.WelcomeSaveBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.SPManager;
import cn.net.welnotro.util.zdyview.WheelView;
import cn.net.welnotro.util.zdyview.XuListView;
import cn.net.welnotro.util.zdyview.XuListViews;
import cn.net.welnotro.util.zdyview.onSelectionChangeLisenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WelcomeActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout welcomeLl, oneLl, twoLl;
    private TextView oneTv, twoTv, cancelTv, sureTv, yesTv, jueseTv;
    private EditText nameEt;
    private WheelView wl1, wl2, wl3;
    private XuListView xLv1;
    private XuListViews xLv2;
    private WelcomeAdapter1 adapter1;
    private WelcomeAdapter2 adapter2;
    /**
     * one holds the role name last reported by wl1; two holds the category text built for roles 2
     * and 3.
     */
    private String one = "", two = "";
    /**
     * Picker state: 1 before any role panel was opened, 2 after the role panel was shown, 3 after
     * the category panel was shown; tv_sure branches on it.
     */
    private int type = 1;
    /**
     * index is the committed position in list of the chosen role, copied from selectIndex only on
     * tv_sure in state 2. index1 and index2 are child positions from wl2 and wl3, and index3 and
     * index4 come from the two list views.
     */
    private int index = 0, index1 = 0, index2 = 0, index3 = 0, index4 = 0, selectIndex = 0;
    /**
     * Holds the top-level roles from getWelCome1 and is replaced wholesale by the response; the
     * indexes above are positions in it or in one entry's child list.
     */
    private List<WelCome1Bean> list = new ArrayList<>();
    /**
     * Created along with the activity and used to defer the list-view selection updates.
     */
    private Handler mHandler = new Handler();

    @Override
    protected int setLayout() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initView() {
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
        // Caches the current user under the key userBean; setData later reads this entry back and
        // rewrites it.
        RetrofitFactory.getInstence().API().getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserBean>() {
                    @Override
                    protected void onSuccess(UserBean bean) throws Exception {
                        SPManager.getInstance(BaseApplication.getContext()).setObject("userBean", bean);
                    }
                });
        adapter1 = new WelcomeAdapter1(this);
        xLv1.setAdapter(adapter1);
        adapter2 = new WelcomeAdapter2(this);
        xLv2.setAdapter(adapter2);
        // All three wheels get offset 1, and their listeners subtract one from the reported index
        // before using it.
        wl1.setOffset(1);
        wl2.setOffset(1);
        wl3.setOffset(1);
        RetrofitFactory.getInstence().API().getWelCome1()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<WelCome1Bean>>() {
                    @Override
                    protected void onSuccess(List<WelCome1Bean> data) throws Exception {
                        // The old list is cleared before the field is repointed at the response,
                        // so later reads of list see only the new data.
                        list.clear();
                        list = data;
                        List<String> items = new ArrayList<>();
                        items.clear();
                        for (int i = 0; i < data.size(); i++) {
                            // wl1 shows the top-level role names in response order, so a wl1
                            // position maps straight to a position in list.
                            items.add(data.get(i).getRoleName());
                        }
                        wl1.setItems(items);
                        for (int i = 0; i < data.size(); i++) {
                            if (data.get(i).getRoleID() == 2) {
                                // Copies the child references of role 2 into a new list for
                                // adapter1; the same objects stay in list, which is where setData
                                // reads their check state.
                                List<WelCome1Bean.ChildListBean> list1 = new ArrayList<>();
                                list1.clear();
                                for (int j = 0; j < data.get(i).getChildList().size(); j++) {
                                    list1.add(data.get(i).getChildList().get(j));
                                }
                                adapter1.setList(list1);
                                // count/count is 1 whenever the adapter has items, so the view
                                // starts on its second row; the guard avoids a division by zero
                                // for an empty list.
                                if (adapter1.getCount() > 0) xLv1.setSelection(adapter1.getCount()/adapter1.getCount());
                                xLv1.setVisibleItemCount(3);
                            } else if (data.get(i).getRoleID() == 3) {
                                List<WelCome1Bean.ChildListBean> list2 = new ArrayList<>();
                                list2.clear();
                                for (int j = 0; j < data.get(i).getChildList().size(); j++) {
                                    list2.add(data.get(i).getChildList().get(j));
                                }
                                adapter2.setList(list2);
                                // Uses the same start position of 1 as adapter1.
                                if (adapter2.getCount() > 0) xLv2.setSelection(adapter2.getCount()/adapter2.getCount());
                                xLv2.setVisibleItemCount(3);
                            } else if (data.get(i).getRoleID() == 1) {
                                List<String> items1 = new ArrayList<>();
                                items1.clear();
                                for (int j = 0; j < data.get(i).getChildList().size(); j++) {
                                    items1.add(data.get(i).getChildList().get(j).getRoleName());
                                }
                                // wl2 and wl3 receive only child names; the chosen entry is found
                                // again by index in the child list.
                                wl2.setItems(items1);
                            } else if (data.get(i).getRoleID() == 4) {
                                List<String> items2 = new ArrayList<>();
                                items2.clear();
                                for (int j = 0; j < data.get(i).getChildList().size(); j++) {
                                    items2.add(data.get(i).getChildList().get(j).getRoleName());
                                }
                                wl3.setItems(items2);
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
        oneLl.setOnClickListener(this);
        twoLl.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        sureTv.setOnClickListener(this);
        yesTv.setOnClickListener(this);
        wl1.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // The reported index is shifted down by one before use, so a reported 1 reads
                // list[0]; the choice stays uncommitted until tv_sure.
                selectIndex = selectedIndex - 1;
                one = list.get(selectIndex).getRoleName();
            }
        });
        wl2.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Only the index is kept; tv_sure and setData look the child up in list by it.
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
                // The assignment is posted to mHandler, so it runs on the handler's thread after
                // the current callback returns.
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
            case R.id.ll_one:
                // Each panel opens only while the overlay is hidden, so a second tap while it
                // shows does nothing.
                if (welcomeLl.getVisibility() == View.GONE) {
                    jueseTv.setText("角色选择");
                    // type becomes 2 as soon as the role panel opens, and that is what lets ll_two
                    // proceed later.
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
            case R.id.ll_two:
                if (welcomeLl.getVisibility() == View.GONE) {
                    jueseTv.setText("角色分类");
                    // Blocks the category panel until a role panel has been opened and the role
                    // list has loaded.
                    if (type == 1 || list.isEmpty()) {
                        Toast.makeText(this, "请您先选择角色", Toast.LENGTH_SHORT).show();
                    } else {
                        type = 3;
                        hideKeyboard();
                        welcomeLl.setVisibility(View.VISIBLE);
                        // The picker shown follows the roleID of the committed role at index; an
                        // ID outside 1 to 4 leaves the picker visibility as it was.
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
                // Cancel only hides the overlay; type and any wheel position already reported stay
                // as they are.
                welcomeLl.setVisibility(View.GONE);
                break;
            case R.id.tv_sure:
                welcomeLl.setVisibility(View.GONE);
                if (type == 2) {
                    // Commits the wheel choice; selectIndex is still 0 if wl1 never reported a
                    // selection.
                    index = selectIndex;
                    // With no wheel callback yet, one is empty and the first role's name is shown
                    // instead, which matches selectIndex 0.
                    if (TextUtils.isEmpty(one) && list.size() > 0) {
                        oneTv.setText(list.get(index).getRoleName());
                    } else {
                        oneTv.setText(one);
                    }
                    // A new role resets the category label to the placeholder that tv_yes rejects.
                    twoTv.setText("请您选择");
                } else if (type == 3) {
                    if (list.get(index).getRoleID() == 2) {
                        two = "";
                        for (int i = 0; i < adapter1.getList().size(); i++) {
                            if (adapter1.getList().get(i).isCheck()) {
                                // A role 2 child counts only when it is checked and has a
                                // non-empty types value; for example, a checked child named A with
                                // types B adds the line A-B.
                                if (adapter1.getList().get(i).getTypes() != null && !TextUtils.isEmpty(adapter1.getList().get(i).getTypes())) {
                                    two += adapter1.getList().get(i).getRoleName() + "-" + adapter1.getList().get(i).getTypes() + "\n";
                                }
                            }
                        }
                        twoTv.setText(two);
                    } else if (list.get(index).getRoleID() == 3) {
                        two = "";
                        for (int i = 0; i < adapter2.getList().size(); i++) {
                            if (adapter2.getList().get(i).isCheck()) {
                                // A role 3 child needs only to be checked, and each one adds its
                                // name and a newline.
                                two += adapter2.getList().get(i).getRoleName() + "\n";
                            }
                        }
                        twoTv.setText(two);
                    } else if (list.get(index).getRoleID() == 1) {
                        // Roles 1 and 4 take a single child, chosen by index1 from wl2 or by
                        // index2 from wl3.
                        twoTv.setText(list.get(index).getChildList().get(index1).getRoleName());
                    } else if (list.get(index).getRoleID() == 4) {
                        twoTv.setText(list.get(index).getChildList().get(index2).getRoleName());
                    }
                }
                break;
            case R.id.tv_yes:
                // Checks run in the order name, role, category, name length, and only the first
                // failure is reported.
                if (welcomeLl.getVisibility() == View.GONE) {
                    if (TextUtils.isEmpty(nameEt.getText().toString())) {
                        Toast.makeText(this, "请您输入昵称", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(oneTv.getText().toString()) || oneTv.getText().toString().equals("请您选择")) {
                        Toast.makeText(this, "您还有角色尚未选择", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(twoTv.getText().toString()) || twoTv.getText().toString().equals("请您选择")) {
                        Toast.makeText(this, "您还有角色分类尚未选择", Toast.LENGTH_SHORT).show();
                    } else if (nameEt.getText().toString().length() > 12) {
                        Toast.makeText(this, "昵称最多输入12位", Toast.LENGTH_SHORT).show();
                    } else {
                        setData();
                    }
                }
                break;
        }
    }


    /**
     * Builds the save request from the committed role at index and from the check state of its
     * children, not from the label texts.
     */
    private void setData() {
        List<WelcomeSaveBean> list1 = new ArrayList<>();
        // For role 2, each checked child with non-empty types is sent with types as its level.
        if (list.get(index).getRoleID() == 2) {
            for (int i = 0; i < list.get(index).getChildList().size(); i++) {
                if (list.get(index).getChildList().get(i).isCheck()) {
                    if (!TextUtils.isEmpty(list.get(index).getChildList().get(i).getTypes())) {
                        WelcomeSaveBean welcomeSaveBean = new WelcomeSaveBean();
                        welcomeSaveBean.setLevel(list.get(index).getChildList().get(i).getTypes());
                        welcomeSaveBean.setSonRoleID(list.get(index).getChildList().get(i).getRoleID());
                        list1.add(welcomeSaveBean);
                    }

                }
            }
        } else if (list.get(index).getRoleID() == 3) {
            for (int i = 0; i < list.get(index).getChildList().size(); i++) {
                if (list.get(index).getChildList().get(i).isCheck()) {
                    WelcomeSaveBean welcomeSaveBean = new WelcomeSaveBean();
                    // Role 3 entries carry a single space as level, unlike the empty string used
                    // for the single-choice roles.
                    welcomeSaveBean.setLevel(" ");
                    welcomeSaveBean.setSonRoleID(list.get(index).getChildList().get(i).getRoleID());
                    list1.add(welcomeSaveBean);
                }
            }
        } else {
            // 角色 4 的分类由 wl3 选择，记录在 index2 中
            int childIndex = list.get(index).getRoleID() == 4 ? index2 : index1;
            WelcomeSaveBean welcomeSaveBean = new WelcomeSaveBean();
            welcomeSaveBean.setLevel("");
            welcomeSaveBean.setSonRoleID(list.get(index).getChildList().get(childIndex).getRoleID());
            list1.add(welcomeSaveBean);
        }
        // The body holds the parent role ID, the nickname as currently typed and the child list
        // built above.
        Map<String, Object> map = new HashMap<>();
        map.put("parentRoleID", list.get(index).getRoleID());
        map.put("nickName", nameEt.getText().toString());
        map.put("sonRoleList", list1);
        RetrofitFactory.getInstence().API().postWelCome2(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object data) throws Exception {
                        // Reads back the UserBean cached by initData, marks it as having a role
                        // with the new nickname, stores it under the same key and closes the
                        // screen.
                        UserBean userBean = SPManager.getInstance(WelcomeActivity.this).getObject("userBean", UserBean.class);
                        userBean.setIsHasRole(1);
                        userBean.setNickName(nameEt.getText().toString());
                        SPManager.getInstance(BaseApplication.getContext()).setObject("userBean", userBean);
                        finish();
                    }

                    @Override
                    protected void onCodeError(int code, String msg) throws Exception {
                        super.onCodeError(code, msg);
                    }
                }.setToastMsg(false));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false without calling the base method, so key presses, back included, skip the
        // activity's default key-down handling.
        return false;
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //是否显示
        if (imm.isActive()) {
            // Both the focused view and its window token must exist, because hiding the keyboard
            // needs that token.
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
