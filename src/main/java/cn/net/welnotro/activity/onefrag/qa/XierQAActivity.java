/*
 * Browses questions and answers with filters for a list type, a category tab and a search key, and
 * routes to asking, login or the unanswered list. initData loads the categories, puts an
 * all-categories entry with ID 0 in front, builds one tab per entry, then loads page 1. After
 * that, label taps, tab changes, searches, pull-down, load-more and a "RUSHQ" broadcast each set
 * type, id or mPageNo and call getList. Each callback compares its request's filters with the
 * fields, so only a reply matching the current state changes the list.
 */
package cn.net.welnotro.activity.onefrag.qa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.LoginActivity;
import cn.net.welnotro.adapter.onefrag.qa.QAAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.bean.onefrag.qa.QAListBean;
import cn.net.welnotro.bean.onefrag.qa.QATitleBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.SPManager;

import com.andview.refreshview.XRefreshView;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class XierQAActivity extends BaseActivity implements View.OnClickListener {

    private TabLayout tabLayout;
    private ImageView backIv;
    private TextView oneTv;
    private TextView twoTv;
    private TextView threeTv;
    private TextView qTv;
    private View oneV;
    private View twoV;
    private View threeV;
    /**
     * List type sent with each request: 1 or 2, chosen by the first two labels.
     */
    private int type = 1;
    private EditText qaEt;
    private XRefreshView mXRefreshView;
    private RecyclerView qaRv;
    private int mPageNo = 1;
    private int mPageSize = 10;
    private QAAdapter qaAdapter;
    /**
     * Category entries in tab order, so tab position i matches qaTitleBeans.get(i).
     */
    private List<QATitleBean> qaTitleBeans = new ArrayList<>();
    private List<QAListBean.RowsBean> rowsBeans = new ArrayList<>();
    private RushQReceiver receiver;
    /**
     * Category ID of the current tab. It is -1 until the categories load, then 0 for the all entry
     * or the chosen tab's ID.
     */
    private int id = -1;
    /**
     * Stored user, read once in initData; when it is null, asking a question goes to login
     * instead.
     */
    private UserBean mUserBean;
    /**
     * Stays false until a list reply has been applied, and until then onTabSelected starts no
     * requests.
     */
    private boolean selected = false;

    @Override
    protected void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tab_qa);
        backIv = (ImageView) findViewById(R.id.iv_back);
        oneTv = (TextView) findViewById(R.id.tv_qa_one);
        twoTv = (TextView) findViewById(R.id.tv_qa_two);
        threeTv = (TextView) findViewById(R.id.tv_qa_three);
        qTv = (TextView) findViewById(R.id.tv_qa_q);
        oneV = (View) findViewById(R.id.v_qa_one);
        twoV = (View) findViewById(R.id.v_qa_two);
        threeV = (View) findViewById(R.id.v_qa_three);
        qaEt = (EditText) findViewById(R.id.et_qa);
        mXRefreshView = (XRefreshView) findViewById(R.id.refresh_view);
        qaRv = (RecyclerView) findViewById(R.id.rv_qa);

    }

    @Override
    protected void initData() {
        mUserBean = SPManager.getInstance(this).getObject("userBean", UserBean.class);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(XierQAActivity.this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        qaRv.setLayoutManager(linearLayoutManager);
        qaAdapter = new QAAdapter(XierQAActivity.this);
        qaRv.setAdapter(qaAdapter);
        //广播
        receiver = new RushQReceiver();
        IntentFilter intentFilter = new IntentFilter("RUSHQ");
        this.registerReceiver(receiver, intentFilter);

        RetrofitFactory.getInstence().API()
                .getQATitle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<QATitleBean>>() {
                    @Override
                    protected void onSuccess(List<QATitleBean> qaTitleBeans1) throws Exception {
                        qaTitleBeans.clear();
                        QATitleBean qaTitleBean = new QATitleBean();
                        qaTitleBean.setCategoryName("全部");
                        // The all-categories entry uses ID 0 and comes before the server's
                        // categories, so it becomes tab 0 and the first load uses ID 0.
                        qaTitleBean.setAskCategoryID(0.0);
                        qaTitleBeans.add(qaTitleBean);
                        qaTitleBeans.addAll(qaTitleBeans1);
                        for (int i = 0; i < qaTitleBeans.size(); i++) {
                            // Each tab is added empty and then labelled by position, which relies
                            // on the tab list growing in step with qaTitleBeans.
                            tabLayout.addTab(tabLayout.newTab());
                            tabLayout.getTabAt(i).setText(qaTitleBeans.get(i).getCategoryName());
                        }
                        id = (int) qaTitleBeans.get(0).getAskCategoryID();
                        getList(type, mPageNo, mPageSize, (int) qaTitleBeans.get(0).getAskCategoryID(), qaEt.getText().toString());
                    }
                });
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
        oneTv.setOnClickListener(this);
        twoTv.setOnClickListener(this);
        threeTv.setOnClickListener(this);
        qTv.setOnClickListener(this);
        qaEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action queries from here, and an empty key shows a
                // prompt instead. Refresh, tabs and labels do send an empty key.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = qaEt.getText().toString();
                    if (key.equals("")) {
                        Toast.makeText(XierQAActivity.this, "请输入搜索的内容", Toast.LENGTH_SHORT).show();
                    } else {
                        mPageNo = 1;
                        getList(type, mPageNo, mPageSize, id, key);
                    }
                }
                return false;
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Any selection before the first list reply is ignored here, such as the one
                // TabLayout makes when the first tab is added.
                if (selected) {
                    id = (int) qaTitleBeans.get(tab.getPosition()).getAskCategoryID();
                    mPageNo = 1;
                    getList(type, mPageNo, mPageSize, id, qaEt.getText().toString());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                mPageNo = 1;
                getList(type, mPageNo, mPageSize, id, qaEt.getText().toString());
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // The page is raised before the call; if that request fails, onError lowers it
                // again.
                mPageNo++;
                getList(type, mPageNo, mPageSize, id, qaEt.getText().toString());
            }
        });
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_xierqa;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // The two list labels follow one pattern. The chosen label turns black at size 17 with
            // its underline shown, and the others take the unselected color value at size 15 with
            // their underlines hidden. Then type and page reset and page 1 is loaded.
            case R.id.tv_qa_one:
                oneTv.setTextColor(Color.BLACK);
                twoTv.setTextColor(-10000530);
                threeTv.setTextColor(-10000530);
                oneTv.setTextSize(17);
                twoTv.setTextSize(15);
                threeTv.setTextSize(15);
                oneV.setVisibility(View.VISIBLE);
                twoV.setVisibility(View.INVISIBLE);
                threeV.setVisibility(View.INVISIBLE);
                type = 1;
                mPageNo = 1;
                // The literal 1s equal the type and page just stored, so the reply passes the
                // staleness check in getList.
                getList(1, 1, mPageSize, id, qaEt.getText().toString());
                break;
            case R.id.tv_qa_two:
                oneTv.setTextColor(-10000530);
                twoTv.setTextColor(Color.BLACK);
                threeTv.setTextColor(-10000530);
                oneTv.setTextSize(15);
                twoTv.setTextSize(17);
                threeTv.setTextSize(15);
                oneV.setVisibility(View.INVISIBLE);
                twoV.setVisibility(View.VISIBLE);
                threeV.setVisibility(View.INVISIBLE);
                type = 2;
                mPageNo = 1;
                getList(2, 1, mPageSize, id, qaEt.getText().toString());
                break;
            case R.id.tv_qa_three:
                // Opens the unanswered list for the current category, and also puts this screen
                // back to type 1 on page 1, as the first label does.
                Intent intent = new Intent(this, ToBeAnswerActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
                oneTv.setTextColor(Color.BLACK);
                twoTv.setTextColor(-10000530);
                threeTv.setTextColor(-10000530);
                oneTv.setTextSize(17);
                twoTv.setTextSize(15);
                threeTv.setTextSize(15);
                oneV.setVisibility(View.VISIBLE);
                twoV.setVisibility(View.INVISIBLE);
                threeV.setVisibility(View.INVISIBLE);
                type = 1;
                mPageNo = 1;
                getList(1, 1, mPageSize, id, qaEt.getText().toString());
                break;
            case R.id.tv_qa_q:
                // mUserBean is only set in initData, so this choice follows the user that was
                // stored when the screen started.
                if (mUserBean != null) {
                    Intent intent1 = new Intent(this, QActivity.class);
                    startActivity(intent1);
                } else {
                    Intent intent1 = new Intent(this, LoginActivity.class);
                    startActivity(intent1);
                }
                break;
        }
    }

    /**
     * The parameters hide the fields type and id, so the callbacks reach the fields through
     * XierQAActivity.this. Meanwhile pageNo, type and id keep the values this request was made
     * with.
     */
    private void getList(int type, int pageNo, int pageSize, int id, String key) {
        RetrofitFactory.getInstence().API()
                .getQAList(type, pageNo, pageSize, id, key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<QAListBean>() {
                    // For example, if page 2 of category 3 is still loading when the user switches
                    // to category 5, mPageNo becomes 1 and id becomes 5, so that late reply is
                    // dropped by the check below.
                    @Override
                    protected void onSuccess(QAListBean qaListBean) throws Exception {
                        // An answer for a page or tab that is no longer current is dropped.
                        if (pageNo != mPageNo || type != XierQAActivity.this.type || id != XierQAActivity.this.id) {
                            return;
                        }
                        initRefreshStatus(qaListBean.getRows().size());
                        if (mPageNo == 1) {
                            rowsBeans.clear();
                            mXRefreshView.stopRefresh();
                        } else {
                            mXRefreshView.stopLoadMore();
                        }
                        rowsBeans.addAll(qaListBean.getRows());
                        qaAdapter.setList(rowsBeans);
                        selected = true;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed page is asked for again by the next load-more.
                        if (pageNo == mPageNo && type == XierQAActivity.this.type && id == XierQAActivity.this.id) {
                            // A stale failure leaves the counter and indicators alone, because
                            // they belong to the newer request. The page never drops below 1, so a
                            // failed page 3 sets it back to 2.
                            if (mPageNo > 1) {
                                mPageNo--;
                            }
                            mXRefreshView.stopLoadMore();
                            mXRefreshView.stopRefresh();
                        }
                        super.onError(e);
                    }
                });
    }

    private void initRefreshStatus(int size) {
        mXRefreshView.stopLoadMore();
        mXRefreshView.stopRefresh();
        // With mPageSize 10, a reply of 10 rows keeps load-more on and a reply of 6 turns it off,
        // since a short page is taken as the last one.
        if (size >= mPageSize) {
            mXRefreshView.setPullLoadEnable(true);
        } else {
            mXRefreshView.setPullLoadEnable(false);
        }

    }

    //内部类的形式，收到广播后刷新第一页
    class RushQReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A "RUSHQ" broadcast reloads page 1 with the current type, category and search text,
            // which replaces the rows shown.
            mPageNo = 1;
            getList(type, 1, mPageSize, id, qaEt.getText().toString());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData, so the receiver does not outlive the activity.
        unregisterReceiver(receiver);//关闭
    }
}
