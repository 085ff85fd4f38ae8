/*
 * Lets the user write messages and post them, showing each sent text in a list below a fixed first
 * entry. The first successful post returns a messageGroupID, which is kept and sent with every
 * later post so they join the same group. The check flag allows one request at a time: a click
 * clears it, and success or a code error sets it back. The list is filled locally with each sent
 * text, not reloaded from the server.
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
import cn.net.welnotro.adapter.fourfrag.callme.SendMsgAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.fourfrag.callme.MsgSendFirstBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SendMsgActivity extends BaseActivity implements View.OnClickListener{
    private ImageView backIv;
    private EditText dataEt;
    private TextView dataTv;
    private ListView sendLv;
    /**
     * -1 means no group yet; the first post goes without a group ID and the reply's ID is stored
     * here, so if the reply carries 42, each later post sends 42.
     */
    private int messageGroupID = -1;
    private SendMsgAdapter adapter;
    /**
     * Texts shown in the list in send order, starting with the fixed entry added in initData.
     */
    private List<String> list = new ArrayList<>();
    /**
     * True when no post is pending; a second tap while a request runs sends nothing.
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
        // Clearing first keeps the fixed entry from appearing twice if initData runs again on the
        // same instance.
        list.clear();
        list.add("您好！我是客服小西，有什么问题给我留言呦~");
        adapter = new SendMsgAdapter(this);
        sendLv.setAdapter(adapter);
        adapter.setList(list);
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
                // Empty input shows a short toast and sends nothing.
                if (TextUtils.isEmpty(dataEt.getText().toString())){
                    Toast.makeText(SendMsgActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();
                }else {
                    if (check){
                        check = false;
                        Map<String,Object> map = new HashMap<>();
                        // Read once so the request, the list entry and the later comparison all
                        // use the same text even if the field changes during the request.
                        final String content = dataEt.getText().toString();
                        map.put("messageContent",content);
                        // The key is left out entirely, not sent as -1, until a group ID has been
                        // received.
                        if (messageGroupID != -1)
                        map.put("messageGroupID",messageGroupID);
                        RetrofitFactory.getInstence()
                                .API()
                                .postSaveMsg(map)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<MsgSendFirstBean>() {
                                    @Override
                                    protected void onSuccess(MsgSendFirstBean bean) throws Exception {
                                        // Overwrites the stored group ID with the one from each
                                        // reply.
                                        messageGroupID = bean.getMessageGroupID();
                                        // The text that was sent is added. The field is
                                        // cleared only if it still holds that text.
                                        list.add(content);
                                        adapter.setList(list);
                                        if (content.equals(dataEt.getText().toString()))
                                        dataEt.setText("");
                                        // Sending is re-enabled only after the list and the field
                                        // have been updated.
                                        check = true;
                                    }

                                    @Override
                                    protected void onCodeError(int code, String msg) throws Exception {
                                        super.onCodeError(code, msg);
                                        // Without this reset, one server-side error would leave
                                        // check false and block every later send on this screen.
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
