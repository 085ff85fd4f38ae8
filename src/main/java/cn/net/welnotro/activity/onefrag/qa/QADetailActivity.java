/*
 * Shows one question with its answers. A header view holds the title, view count, ask time, answer
 * count and answer button, and sits above the list of answers. The question is fetched by the "id"
 * intent extra when the click handlers are attached. It is fetched again on every "RUSHQ"
 * broadcast, which the answer, comment and ask screens send after saving. The answer button opens
 * the answer screen with the current bean, or the login screen when no stored user exists. An
 * answer row opens its comments, and the share icon offers a link to the question.
 */
package cn.net.welnotro.activity.onefrag.qa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.LoginActivity;
import cn.net.welnotro.adapter.onefrag.qa.QADetailAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.base.BaseApplication;
import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.bean.onefrag.qa.QAListBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.SPManager;
import cn.net.welnotro.util.tcview.EnvironmentShareView;
import cn.net.welnotro.wxapi.WxShareAndLoginUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;

//问题详情
public class QADetailActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backIv;
    private TextView titleTv;
    private ListView listView;
    private View view;
    private TextView titlesTv;
    private TextView answerTv;
    private TextView numTv;
    private TextView seeTv;
    private TextView timeTv;
    private ImageView rightIv;
    private QAListBean.RowsBean bean;
    private QADetailAdapter adapter;
    private RushQReceiver receiver;
    /**
     * Question id from the intent, reused by the first fetch and by every reload the receiver
     * triggers.
     */
    private String id;
    /**
     * Read once in initData from stored preferences. It decides whether the answer button leads to
     * login or to the answer screen.
     */
    private UserBean mUserBean;

    @Override
    protected void initView() {
        backIv = findViewById(R.id.iv_back);
        titleTv = findViewById(R.id.tv_title);
        rightIv = findViewById(R.id.iv_right);
        // The header is inflated with no parent and added to the list, so it takes list position 0
        // and every answer row is shifted down by one.
        view = LayoutInflater.from(this).inflate(R.layout.head_qadetail, null);
        titlesTv = view.findViewById(R.id.tv_qadetail_title);
        answerTv = view.findViewById(R.id.tv_qadetail_answer);
        numTv = view.findViewById(R.id.tv_qadetail_num);
        seeTv = view.findViewById(R.id.tv_see);
        timeTv = view.findViewById(R.id.tv_time);
        listView = findViewById(R.id.lv_qadetail);
        listView.addHeaderView(view);
    }

    @Override
    protected void initData() {
        mUserBean = SPManager.getInstance(this).getObject("userBean", UserBean.class);
        titleTv.setText("问题详情");
        rightIv.setVisibility(View.VISIBLE);
        rightIv.setImageResource(R.mipmap.findshare);
        id = getIntent().getStringExtra("id");
        // Holds the copy passed in by the caller until the fetch in initOnclick replaces it with
        // the server's version.
        bean = (QAListBean.RowsBean) getIntent().getSerializableExtra("bean");
        adapter = new QADetailAdapter(this);
        listView.setAdapter(adapter);
        receiver = new RushQReceiver();
        IntentFilter intentFilter = new IntentFilter("RUSHQ");
        // Registered here and unregistered in onDestroy, so reloads happen only while this
        // activity exists.
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void initOnclick() {
        answerTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        rightIv.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header. Answers start at 1, so a tap at position 3 opens
                // adapter item 2.
                if (position != 0) {
                    Intent intent = new Intent(QADetailActivity.this, SeeCommentActivity.class);
                    // The selected answer object itself is passed under the "id" key as a
                    // Serializable.
                    intent.putExtra("id", (Serializable) adapter.getList().get(position - 1));
                    startActivity(intent);
                }
            }
        });
        // The first load starts when listeners are attached, so it relies on id and adapter
        // already having been set.
        RetrofitFactory.getInstence().API()
                .getOneQa(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<QAListBean.RowsBean>() {
                    @Override
                    protected void onSuccess(QAListBean.RowsBean bean) throws Exception {
                        // Replaces the field so that later answer and share actions use the
                        // fetched question rather than the intent's copy.
                        QADetailActivity.this.bean = bean;
                        titlesTv.setText("        " + bean.getTitle());
                        seeTv.setText((int) bean.getViewingCount() + "次");
                        timeTv.setText(bean.getAskTime());
                        adapter.setList(bean.getAnswerList());
                        // The header count is the size of the list just handed to the adapter.
                        numTv.setText("共回答  " + QADetailActivity.this.bean.getAnswerList().size());
                    }
                }.setToastMsg(false));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_qadetail_answer://回答
                // With no stored user, the tap goes to login instead of the answer screen.
                if (mUserBean==null) {
                    startActivity(new Intent(this,LoginActivity.class));
                }else {
                    Intent intent = new Intent(this, AnswerActivity.class);
                    intent.putExtra("bean", bean);
                    startActivity(intent);
                }
                break;

            case R.id.iv_right:
                showShareDialog();
                break;

        }
    }

    private void showShareDialog() {
        EnvironmentShareView qq = new EnvironmentShareView(this, R.style.Dialogs);

        qq.setGetBack(new EnvironmentShareView.IShareTypeBack() {
            @Override
            public void getShareTypeBack(int type) {
                WxShareAndLoginUtils.getWXAPI(BaseApplication.getContext());
                // The link is built from the site's problem path plus the question's askID and
                // titled with the question title. The share type chosen in the dialog is passed
                // straight through.
                WxShareAndLoginUtils.WxUrlShares(BaseApplication.getContext(),"https://www.welnotro.net.cn/front/tProblemi/"+bean.getAskID(),bean.getTitle(),"",R.mipmap.logo,type);
            }
        });
        qq.show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData.
        unregisterReceiver(receiver);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_qadetail;
    }


    /**
     * Reloads the question on each "RUSHQ" broadcast. Unlike the first load, it leaves the view
     * count and time untouched and words the answer count differently.
     */
    class RushQReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            RetrofitFactory.getInstence().API()
                    .getOneQa(id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<QAListBean.RowsBean>() {
                        @Override
                        protected void onSuccess(QAListBean.RowsBean bean) throws Exception {
                            QADetailActivity.this.bean = bean;
                            titlesTv.setText("        " + bean.getTitle());
                            adapter.setList(bean.getAnswerList());
                            numTv.setText("共有" + QADetailActivity.this.bean.getAnswerList().size() + "条回答");
                        }
                    }.setToastMsg(false));
        }
    }
}
