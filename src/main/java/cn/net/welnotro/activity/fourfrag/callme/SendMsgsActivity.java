/*
 * Shows one message group's conversation, loaded from the server by the messageGroupID passed in
 * the launching Intent, and lets the user add replies to it. getData runs from initData and
 * replaces the list with the server's entries. Each successful post then appends an entry built
 * locally for the current user instead of reloading. Both paths scroll to the last row. As in
 * SendMsgActivity, the check flag lets one post run at a time and is reset on success and on a
 * code error.
 */
package cn.net.welnotro.activity.fourfrag.callme;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.fourfrag.callme.SendMsgsAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.bean.fourfrag.callme.MsgBoardDetailBean;
import cn.net.welnotro.bean.fourfrag.callme.MsgSendFirstBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.SPManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SendMsgsActivity extends BaseActivity implements View.OnClickListener{
    private ImageView backIv;
    private EditText dataEt;
    private TextView dataTv;
    private ListView sendLv;
    private SendMsgsAdapter adapter;
    /**
     * Rows in the adapter; getData swaps in the list the server returned, and later sends append
     * to whichever list is current.
     */
    private List<MsgBoardDetailBean> list = new ArrayList<>();
    /**
     * True when no post is pending; taps while a request runs send nothing.
     */
    private boolean check = true;

    @Override
    protected void initView() {
        backIv = findViewById(R.id.iv_back);
        dataEt = findViewById(R.id.et_data);
        dataTv = findViewById(R.id.tv_data);
        sendLv = findViewById(R.id.lv_send);
    }

    @Override
    protected void initData() {
        // Starts empty until the server reply arrives.
        list.clear();
        adapter = new SendMsgsAdapter(this);
        sendLv.setAdapter(adapter);
        getData();
    }

    /**
     * Reads messageGroupID from the Intent, with -1 as the default when no extra was passed, and
     * requests that group's entries.
     */
    private void getData() {
        RetrofitFactory.getInstence()
                .API()
                .getMsgBoardDetail(getIntent().getIntExtra("messageGroupID", -1))
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<MsgBoardDetailBean>>() {
                    @Override
                    protected void onSuccess(List<MsgBoardDetailBean> bean) throws Exception {
                        // Takes the returned list itself instead of copying it, so later appends
                        // go into the object from the server reply.
                        list = bean;
                        adapter.setList(list);
                        // Scrolls to the newest entry: count - 1 is the last index, so 5 entries
                        // select index 4.
                        sendLv.setSelection(sendLv.getAdapter().getCount() - 1);
                    }
                });
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
        dataTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_data:
                if (TextUtils.isEmpty(dataEt.getText().toString())){
                    Toast.makeText(SendMsgsActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();
                }else {
                    if (check){
                        check = false;
                        Map<String,Object> map = new HashMap<>();
                        final String content = dataEt.getText().toString();
                        map.put("messageContent",content);
                        // Every post carries the group ID from the Intent, unlike SendMsgActivity,
                        // which leaves the key out until a group is known.
                        map.put("messageGroupID",getIntent().getIntExtra("messageGroupID", -1));
                        RetrofitFactory.getInstence()
                                .API()
                                .postSaveMsg(map)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<MsgSendFirstBean>() {
                                    @Override
                                    protected void onSuccess(MsgSendFirstBean bean) throws Exception {
                                        // The reply's contents are not used for the new row; its
                                        // user ID and avatar come from the userBean saved in
                                        // SPManager.
                                        UserBean user = SPManager.getInstance(SendMsgsActivity.this).getObject("userBean", UserBean.class);
                                        MsgBoardDetailBean boardDetailBean = new MsgBoardDetailBean();
                                        boardDetailBean.setUserID(user.getUserID());
                                        boardDetailBean.setUserName("我");
                                        // The text exactly as it was sent.
                                        boardDetailBean.setMessageContent(content);
                                        boardDetailBean.setHeadUrl(user.getHeadUrl());
                                        // Appended locally so the new reply appears without
                                        // refetching the whole group.
                                        list.add(boardDetailBean);
                                        adapter.setList(list);
                                        // Scrolls again so the row just added is in view.
                                        sendLv.setSelection(sendLv.getAdapter().getCount() - 1);
                                        // The field is cleared only if it still holds the sent
                                        // text, so anything typed during the request is kept.
                                        if (content.equals(dataEt.getText().toString()))
                                        dataEt.setText("");
                                        check = true;
                                    }

                                    @Override
                                    protected void onCodeError(int code, String msg) throws Exception {
                                        super.onCodeError(code, msg);
                                        // Resets the flag so a failed post does not leave sending
                                        // blocked for the rest of the screen's life.
                                        check = true;
                                    }
                                }.setToastMsg(false));
                    }
                }
                break;
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_sendmsg;
    }
}
