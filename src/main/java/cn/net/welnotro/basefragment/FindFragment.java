/*
 * Shows a paged list of questions in a question-and-answer feature, filtered by a category tab, a
 * list mode and a search text. initUI binds the views, wires the listeners and registers a
 * broadcast receiver, then loads the category titles and builds one tab per title before it asks
 * for the first page. Every refresh, tab change, mode click, search and broadcast goes through
 * getList. getList compares each answer with the shared fields type, mPageNo and id, so only the
 * latest request changes the list. onDestroy unregisters the receiver that initData registered.
 */
package cn.net.welnotro.basefragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import com.google.android.material.tabs.TabLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.baseactivity.findactivity.QActivity;
import cn.net.welnotro.baseadapter.find.QAAdapter;
import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.newactivity.qa.ToBeAnswerActivity;
import cn.net.welnotro.bean.onefrag.qa.QAListBean;
import cn.net.welnotro.bean.onefrag.qa.QATitleBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.utils.ToastUtil;

import com.andview.refreshview.XRefreshView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FindFragment extends BaseFragment implements View.OnClickListener {
    private TabLayout tabLayout;
    private TextView oneTv;
    private TextView twoTv;
    private TextView threeTv;
    private TextView qTv;
    private View oneV;
    private View twoV;
    private View threeV;
    private EditText qaEt;
    private XRefreshView mXRefreshView;
    private RecyclerView qaRv;
    /**
     * Registered in initData and unregistered in onDestroy; each broadcast makes the list reload
     * from page 1.
     */
    private RushQReceiver receiver;

    /**
     * List mode sent to the server: 1 or 2, set by the two mode labels in onClick.
     */
    private int type = 1;
    /**
     * Page that is currently wanted. A refresh or any change of filter sets it to 1, load-more
     * raises it by one, and a failed load lowers it again.
     */
    private int mPageNo = 1;
    private int mPageSize = 10;

    /**
     * Category list behind the tabs, with the same order and index as the tabs, so a tab position
     * maps straight to its category ID.
     */
    private List<QATitleBean> qaTitleBeans = new ArrayList<>();
    /**
     * Accumulated rows shown by the adapter; page 1 replaces them and later pages append to them.
     */
    private List<QAListBean.RowsBean> rowsBeans = new ArrayList<>();
    private QAAdapter qaAdapter;

    /**
     * Current category ID, -1 until the titles arrive; afterwards the first entry's ID, 0.
     */
    private int id = -1;

    /**
     * Stays false until the first list page loads, so tab-selected events fired while the tabs are
     * being built start no request.
     */
    private boolean selected = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_find;
    }

    @Override
    public void initUI() {
        initView();
        initData();
        initOnclick();

        RetrofitFactory.getInstence().API().getQATitle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<QATitleBean>>() {
                    @Override
                    protected void onSuccess(List<QATitleBean> qaTitleBeansP) throws Exception {
                        // The leading entry with category ID 0 is prepended to the server's
                        // categories, and tab i shows entry i.
                        qaTitleBeans.clear();
                        QATitleBean qaTitleBean = new QATitleBean();
                        qaTitleBean.setCategoryName("全部");
                        qaTitleBean.setAskCategoryID(0);
                        qaTitleBeans.add(qaTitleBean);
                        qaTitleBeans.addAll(qaTitleBeansP);
                        for (int i = 0; i < qaTitleBeans.size(); i++) {
                            tabLayout.addTab(tabLayout.newTab());
                            tabLayout.getTabAt(i).setText(qaTitleBeans.get(i).getCategoryName());
                        }
                        // Starts on the leading entry; the first tab added is selected, but
                        // selected is still false, so only this explicit call loads the list.
                        id = (int) qaTitleBeans.get(0).getAskCategoryID();
                        getList(type, mPageNo, mPageSize, (int) qaTitleBeans.get(0).getAskCategoryID(), qaEt.getText().toString());
                    }
                });
    }

    private void initView() {
        tabLayout = bindView(R.id.tab_qa);
        oneTv = bindView(R.id.tv_qa_one);
        twoTv = bindView(R.id.tv_qa_two);
        threeTv = bindView(R.id.tv_qa_three);
        qTv = bindView(R.id.tv_qa_q);
        oneV = bindView(R.id.v_qa_one);
        twoV = bindView(R.id.v_qa_two);
        threeV = bindView(R.id.v_qa_three);
        qaEt = bindView(R.id.et_qa);
        mXRefreshView = bindView(R.id.refresh_view);
        qaRv = bindView(R.id.rv_qa);
    }

    /**
     * Sets up a vertical list and its adapter, and registers for the "RUSHQ" broadcast through the
     * fragment's context.
     */
    private void initData() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        qaRv.setLayoutManager(manager);

        qaAdapter = new QAAdapter(getContext());
        qaRv.setAdapter(qaAdapter);

        receiver = new RushQReceiver();
        IntentFilter filter = new IntentFilter("RUSHQ");
        getContext().registerReceiver(receiver, filter);
    }

    private void initOnclick() {
        oneTv.setOnClickListener(this);
        twoTv.setOnClickListener(this);
        threeTv.setOnClickListener(this);
        qTv.setOnClickListener(this);
        qaEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a load. Blank text shows a prompt,
                // and other text reloads page 1 with the current mode and category.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String search = qaEt.getText().toString();
                    if (search.equals(""))
                        ToastUtil.showCenter("请输入搜索的内容");
                    else {
                        mPageNo = 1;
                        getList(type, mPageNo, mPageSize, id, search);
                    }
                }
                // Returning false leaves the editor's default handling of the action in place.
                return false;
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (selected) {
                    // Tab positions index qaTitleBeans directly, so tab 2 loads the category
                    // stored at index 2.
                    id = (int) qaTitleBeans.get(tab.getPosition()).getAskCategoryID();
                    mPageNo = 1;
                    getList(type, mPageNo, mPageSize, id,qaEt.getText().toString());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Pull-down restarts at page 1. Pull-up asks for the next page with the same filters and
        // search text.
        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                mPageNo = 1;
                getList(type, mPageNo, mPageSize, id,qaEt.getText().toString());

            }

            @Override
            public void onLoadMore(boolean isSilence) {
                mPageNo++;
                getList(type, mPageNo, mPageSize, id,qaEt.getText().toString());
            }
        });
    }

    /**
     * The two mode labels restyle the header, set type, reset to page 1 and reload. The third
     * label opens another screen and restores mode 1. The question label opens the ask screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_qa_one:
                oneTv.setTextColor(Color.BLACK);
                // Non-selected labels get this fixed color value, and the selected one gets black
                // and a larger size.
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
                getList(1, 1, mPageSize, id,qaEt.getText().toString());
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
                getList(2, 1, mPageSize, id,qaEt.getText().toString());
                break;
            case R.id.tv_qa_three:
                //去往待回答
                Intent intent = new Intent(getContext(), ToBeAnswerActivity.class);
                // Passes the current category ID, -1 if the titles have not loaded yet.
                intent.putExtra("id", id);
                startActivity(intent);

                // After opening the other screen, the header and the list go back to mode 1, page
                // 1.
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
                getList(1, 1, mPageSize, id,qaEt.getText().toString());
                break;
            case R.id.tv_qa_q:
                //提问
                RetrofitFactory.getInstence().API().getUserInfo()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<UserBean>() {
                            // The ask screen opens only after the user-info request succeeds; a
                            // failed request leaves the screen as it is.
                            @Override
                            protected void onSuccess(UserBean userBean) throws Exception {
                                Intent intent = new Intent(getContext(), QActivity.class);
                                startActivity(intent);
                            }
                        });
                break;
        }
    }

    /**
     * Each request carries its own type, page and category, and the callbacks compare these with
     * the fields. For example, if page 2 of category 3 is still in flight when the user switches
     * to category 5, id and mPageNo have changed, so the late page-2 rows are not appended.
     */
    private void getList(final int type, int pageNo, int pageSize, int categoryID, String AskContext) {
        RetrofitFactory.getInstence().API().getQAList(type, pageNo, pageSize, categoryID, AskContext)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<QAListBean>() {
                    @Override
                    protected void onSuccess(QAListBean qaListBean) throws Exception {
                        // An answer for a page or tab that is no longer current is dropped.
                        if (pageNo != mPageNo || type != FindFragment.this.type || categoryID != id) {
                            return;
                        }
                        // Enables or disables load-more from the size of this page before the rows
                        // are merged.
                        initRefreshStatus(qaListBean.getRows().size());
                        // Page 1 replaces the accumulated rows, which clears stale rows after a
                        // filter change, and a later page appends to them.
                        if (mPageNo == 1) {
                            rowsBeans.clear();
                            mXRefreshView.stopRefresh();
                        } else
                            mXRefreshView.stopLoadMore();
                        rowsBeans.addAll(qaListBean.getRows());
                        // Hands the same accumulated list to the adapter on every load.
                        qaAdapter.setList(rowsBeans);
                        selected = true;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed page is asked for again by the next load-more.
                        if (pageNo == mPageNo && type == FindFragment.this.type && categoryID == id) {
                            // Example: a load-more that raised mPageNo to 3 fails, so mPageNo goes
                            // back to 2, and the next load-more asks for 3 again; page 1 is never
                            // lowered.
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

    /**
     * Stops both refresh indicators, then enables load-more only if the page was full. With a page
     * size of 10, a page of 10 rows allows another page, and 7 rows disables it.
     */
    private void initRefreshStatus(int size) {
        mXRefreshView.stopLoadMore();
        mXRefreshView.stopRefresh();
        if (size >= mPageSize) {
            mXRefreshView.setPullLoadEnable(true);
        } else {
            mXRefreshView.setPullLoadEnable(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver on the same context that initData registered it on.
        getContext().unregisterReceiver(receiver);
    }

    /**
     * Reloads page 1 with the current mode, category and search text whenever a "RUSHQ" broadcast
     * arrives.
     */
    class RushQReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            mPageNo = 1;
            getList(type, 1, mPageSize, id, qaEt.getText().toString());
        }
    }
}
