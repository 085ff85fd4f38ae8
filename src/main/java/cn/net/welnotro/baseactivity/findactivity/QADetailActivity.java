/*
 * Shows one question with its answers in a list whose header holds the title, view count, ask time
 * and answer count. initData reads the question id and a bean from the intent and registers a
 * receiver for "RUSHQ"; initOnclick then loads the question by id and fills the header and
 * adapter. The bean field is replaced by each server response, and the answer screen and the share
 * dialog read it from there. Answering first calls getUserInfo and opens AnswerActivity only if
 * that succeeds; a "RUSHQ" broadcast makes the receiver load the question again.
 */
package cn.net.welnotro.baseactivity.findactivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.base.BaseApplication;
import cn.net.welnotro.baseadapter.find.QADetailAdapter;
import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.newactivity.qa.SeeCommentActivity;
import cn.net.welnotro.newbean.qa.QAListBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.utils.WxShareAndLoginUtils;
import cn.net.welnotro.widget.address.EnvironmentShareView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;

public class QADetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Starts as the "bean" extra and is overwritten by every getOneQa response, so AnswerActivity
     * and sharing get the latest copy once a load has finished.
     */
    private QAListBean.RowsBean bean;
    private TextView titleTv,answerTv,seeTv,timeTv,numTv;
    private ListView listView;
    private View view;
    private QADetailAdapter adapter;
    private RushQReceiver receiver;
    /**
     * Question id from the "id" extra, used for the first load and for every refresh.
     */
    private String id;

    @Override
    protected void initView() {
        // The header is added before the adapter is set, so it takes list position 0 and moves
        // every answer down by one.
        view = LayoutInflater.from(this).inflate(R.layout.head_qadetail, null);
        titleTv = view.findViewById(R.id.tv_qadetail_title);
        answerTv = view.findViewById(R.id.tv_qadetail_answer);
        numTv = view.findViewById(R.id.tv_qadetail_num);
        seeTv = view.findViewById(R.id.tv_see);
        timeTv = view.findViewById(R.id.tv_time);
        listView = findViewById(R.id.lv_qadetail);
        listView.addHeaderView(view);
    }

    @Override
    protected void initData() {
        setTitleName("问题详情");
        rightIv.setVisibility(View.VISIBLE);
        rightIv.setImageResource(R.mipmap.findshare);
        id = getIntent().getStringExtra("id");
        bean = (QAListBean.RowsBean) getIntent().getSerializableExtra("bean");
        adapter = new QADetailAdapter(this);
        listView.setAdapter(adapter);
        // Registered here and removed in onDestroy; the two calls are paired, so a receiver left
        // registered would outlive the activity.
        receiver = new RushQReceiver();
        IntentFilter filter = new IntentFilter("RUSHQ");
        registerReceiver(receiver,filter);
    }

    @Override
    protected void initOnclick() {
        answerTv.setOnClickListener(this);
        rightIv.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the header, so taps there do nothing and position i maps to
                // adapter item i - 1; the first answer sits at position 1 and reads index 0.
                if (i != 0) {
                    Intent intent = new Intent(QADetailActivity.this, SeeCommentActivity.class);
                    // The answer object itself is cast to Serializable and passed under the "id"
                    // key.
                    intent.putExtra("id", (Serializable) adapter.getList().get(i - 1));
                    startActivity(intent);
                }
            }
        });

        // The detail request starts here, after initData, so the header views and the adapter it
        // fills already exist.
        RetrofitFactory.getInstence().API()
                .getOneQa(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<QAListBean.RowsBean>() {
                    @Override
                    protected void onSuccess(QAListBean.RowsBean rowsBean) throws Exception {
                        bean = rowsBean;
                        titleTv.setText("\r\r\r\r\r\r\r\r\r"+rowsBean.getTitle());
                        seeTv.setText((int) rowsBean.getViewingCount()+"次");
                        timeTv.setText(rowsBean.getAskTime());
                        adapter.setList(rowsBean.getAnswerList());
                        // The count is taken from the answers in the response; three answers show
                        // "共回答  3".
                        numTv.setText("共回答  "+bean.getAnswerList().size());
                    }
                }.setToastMsg(false));


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_qadetail_answer:
                // The user info itself is not read; it only gates opening AnswerActivity, so a
                // failed lookup keeps the user on this screen.
                RetrofitFactory.getInstence()
                        .API()
                        .getUserInfo()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<UserBean>() {
                            @Override
                            protected void onSuccess(UserBean userBean) throws Exception {
                                Intent intent = new Intent(QADetailActivity.this, AnswerActivity.class);
                                // Sends the current bean, which stays the intent extra until a
                                // getOneQa response replaces it.
                                intent.putExtra("bean",bean);
                                startActivity(intent);
                            }
                        });

                break;
            case R.id.iv_right:
                showShareDialog();
                break;
        }

    }

    /**
     * Shares a page link built from the current ask ID, with the question title, an empty
     * description, the app logo and the share type the dialog reports.
     */
    private void showShareDialog() {
        EnvironmentShareView view = new EnvironmentShareView(this, R.style.Dialogs);
        view.setGetBack(new EnvironmentShareView.IShareTypeBack() {
            @Override
            public void getShareTypeBack(int shareType) {
                WxShareAndLoginUtils.getWXAPI(BaseApplication.getContext());
                WxShareAndLoginUtils.WxUrlShares(BaseApplication.getContext(),"https://www.qa-site.example/front/tProblemi/"+bean.getAskID(),bean.getTitle(),"",R.mipmap.logo_icon,shareType);
            }
        });
        view.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qadetail;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // The receiver registered in initData is removed after the base class has run its own
        // teardown.
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    /**
     * Reloads the question with the same id on each "RUSHQ" broadcast; unlike the first load it
     * sets the title without the \r prefix and words the count as "共有N条回答".
     */
    class RushQReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            RetrofitFactory
                    .getInstence()
                    .API()
                    .getOneQa(id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<QAListBean.RowsBean>() {
                        @Override
                        protected void onSuccess(QAListBean.RowsBean rowsBean) throws Exception {
                            bean = rowsBean;
                            titleTv.setText(rowsBean.getTitle());
                            adapter.setList(rowsBean.getAnswerList());
                            numTv.setText("共有"+bean.getAnswerList().size()+"条回答");
                        }
                    }.setToastMsg(false));
        }
    }

}
