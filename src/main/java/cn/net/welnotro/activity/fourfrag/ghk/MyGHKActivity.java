/*
 * Shows the user's own dry-goods library as a paged list that can be filtered by a tab (lawType 0,
 * 2 or 3) and by a two-way toggle (consumeType 0 or 1). Every filter change, pull-down refresh or
 * load-more goes through getData, which fetches one page of mPageSize rows on an IO thread and
 * handles the answer on the main thread. Answers are appended to the shared mList and handed to
 * the adapter. Answers whose page number or filters no longer match the activity's fields are
 * ignored. A tapped row opens one of two detail screens depending on whether it carries a law ID.
 */
package cn.net.welnotro.activity.fourfrag.ghk;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.onefrag.ghk.GHKCompilationDetailActivity;
import cn.net.welnotro.activity.onefrag.ghk.GHKWKWebActivity;
import cn.net.welnotro.adapter.fourfrag.ghk.MyGHKAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.fourfrag.ghk.MyGHKBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.andview.refreshview.XRefreshView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MyGHKActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backIv;
    private TextView titleTv;
    private TextView oneTv, twoTv, threeTv, ptTv, vipTv;
    private View oneV, twoV, threeV;
    private ListView numLv;
    private MyGHKAdapter adapter;
    private XRefreshView mXRefreshView;

    @Override
    protected void initView() {
        backIv = findViewById(R.id.iv_back);
        titleTv = findViewById(R.id.tv_title);
        oneTv = findViewById(R.id.tv_one);
        oneV = findViewById(R.id.view_one);
        twoTv = findViewById(R.id.tv_two);
        twoV = findViewById(R.id.view_two);
        threeTv = findViewById(R.id.tv_three);
        threeV = findViewById(R.id.view_three);
        ptTv = findViewById(R.id.tv_pt);
        vipTv = findViewById(R.id.tv_vip);
        mXRefreshView = findViewById(R.id.refresh_view);//刷新
        numLv = findViewById(R.id.lv_num);
    }

    /**
     * Current filter pair. onClick changes it, and when an answer arrives getData compares it with
     * the values the request was made with. So these fields must be set before getData is called,
     * or the answer would be dropped as stale.
     */
    private int consumeType = 0;
    private int lawType = 0;
    /**
     * 1-based page most recently requested. Refresh and filter changes reset it to 1, load-more
     * raises it by one, and a failed request lowers it again.
     */
    private int mPageNo = 1;
    private int mPageSize = 10;
    /**
     * Rows of pages 1 through mPageNo for the current filters. It is cleared only when a page-1
     * answer arrives, so the old rows stay on screen while a reload is pending.
     */
    private List<MyGHKBean.RowsBean> mList = new ArrayList<>();

    @Override
    protected void initData() {
        titleTv.setText("我的干货库");
        adapter = new MyGHKAdapter(this);
        numLv.setAdapter(adapter);
        // The first load uses tab 0, toggle 0 and page 1.
        getData(consumeType, lawType);
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
        oneTv.setOnClickListener(this);
        twoTv.setOnClickListener(this);
        threeTv.setOnClickListener(this);
        ptTv.setOnClickListener(this);
        vipTv.setOnClickListener(this);
        numLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A row with an empty law ID is treated as a compilation and opened by its
                // compilation ID; any other row opens the law page. trim strips surrounding spaces
                // before parseInt, which throws NumberFormatException on any other non-digit text.
                if (TextUtils.isEmpty(adapter.getList().get(i).getLawID())) {
                    startActivity(new Intent(MyGHKActivity.this, GHKCompilationDetailActivity.class)
                            .putExtra("id", Integer.parseInt(adapter.getList().get(i).getCompilationID().trim())));
                } else {
                    startActivity(new Intent(MyGHKActivity.this, GHKWKWebActivity.class)
                            .putExtra("id", Integer.parseInt(adapter.getList().get(i).getLawID().trim())));
                }
            }
        });
        //刷新
        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Pull-down restarts at page 1, so the answer replaces mList instead of extending
                // it.
                mPageNo = 1;
                getData(consumeType, lawType);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // The page number is raised before the request is made, so getData asks for the
                // next page and captures that number for its stale check.
                mPageNo++;
                getData(consumeType, lawType);
            }
        });
    }

    /**
     * The parameters shadow the fields of the same names. The callbacks compare these captured
     * values, along with the captured page number, with the fields as they are when the answer
     * arrives. For example, if tab 2 is tapped while a tab-0 request is in flight, the tab-0
     * answer finds lawType 2 and is dropped.
     */
    private void getData(int consumeType, int lawType) {
        final int pageNo = mPageNo;
        RetrofitFactory.getInstence().API()
                .getGHKMyGHK(consumeType, lawType, mPageNo, mPageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MyGHKBean>() {
                    @Override
                    protected void onSuccess(MyGHKBean myGHKBean) throws Exception {
                        // An answer for a page or tab that is no longer current is dropped.
                        if (pageNo != mPageNo || consumeType != MyGHKActivity.this.consumeType
                                || lawType != MyGHKActivity.this.lawType) {
                            return;
                        }
                        //结束刷新
                        initRefreshStatus(mXRefreshView, myGHKBean.getRows().size());
                        // A page-1 answer starts the list over. Any later page is added to the
                        // rows already shown.
                        if (mPageNo == 1) {
                            mList.clear();
                            mXRefreshView.stopRefresh();
                        } else {
                            mXRefreshView.stopLoadMore();
                        }
                        // The adapter gets the same mList instance each time, after the new rows
                        // have been appended.
                        mList.addAll(myGHKBean.getRows());
                        adapter.setList(mList);
                        // The refresh view is hidden when the list has no rows and shown when
                        // it has any.
                        if (mList.size() == 0) {
                            mXRefreshView.setVisibility(View.GONE);
                        } else {
                            mXRefreshView.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed page is asked for again by the next load-more.
                        if (pageNo == mPageNo && consumeType == MyGHKActivity.this.consumeType
                                && lawType == MyGHKActivity.this.lawType) {
                            // When a load-more for page 3 fails, mPageNo drops back to 2, so the
                            // next load-more asks for page 3 again. A failed page 1 leaves it at
                            // 1.
                            if (mPageNo > 1) {
                                mPageNo--;
                            }
                            mXRefreshView.stopLoadMore();
                            mXRefreshView.stopRefresh();
                        }
                        // The base observer's error handling runs whether or not the failure was
                        // stale.
                        super.onError(e);
                    }
                });
    }

    /**
     * 刷新状态
     *
     * @param xRefreshView 刷新控件
     * @param size         本次返回的条数，不足一页时关闭上拉加载
     */
    private void initRefreshStatus(XRefreshView xRefreshView, int size) {
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
        // Pull-up loading stays on only when a full page came back. With mPageSize 10, an answer
        // of 10 rows allows another load-more, while an answer of 7 rows marks the end of the
        // list.
        if (size >= mPageSize) {
            xRefreshView.setPullLoadEnable(true);
        } else {
            xRefreshView.setPullLoadEnable(false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Each tab resets the toggle to consumeType 0 and its highlight, sets both filter
            // fields and resets the page before fetching. The restyling after getData only changes
            // the tab labels and underlines.
            case R.id.tv_one:
                lawType = 0;
                consumeType = 0;
                ptTv.setBackground(getResources().getDrawable(R.drawable.shape_xyj_blue));
                ptTv.setTextColor(Color.WHITE);
                vipTv.setBackground(getResources().getDrawable(R.drawable.shape_4_f0f0f0));
                vipTv.setTextColor(0xFF666666);
                mPageNo = 1;
                getData(consumeType, lawType);

                oneTv.setTextColor(0xFF333333);
                oneTv.setTextSize(15);
                oneV.setVisibility(View.VISIBLE);
                twoTv.setTextColor(0xFF666666);
                twoTv.setTextSize(14);
                twoV.setVisibility(View.INVISIBLE);
                threeTv.setTextColor(0xFF666666);
                threeTv.setTextSize(14);
                threeV.setVisibility(View.INVISIBLE);
                break;
            case R.id.tv_two:
                lawType = 2;
                consumeType = 0;
                ptTv.setBackground(getResources().getDrawable(R.drawable.shape_xyj_blue));
                ptTv.setTextColor(Color.WHITE);
                vipTv.setBackground(getResources().getDrawable(R.drawable.shape_4_f0f0f0));
                vipTv.setTextColor(0xFF666666);
                mPageNo = 1;
                getData(consumeType, lawType);

                oneTv.setTextColor(0xFF666666);
                oneTv.setTextSize(14);
                twoTv.setTextColor(0xFF333333);
                twoTv.setTextSize(15);
                oneV.setVisibility(View.INVISIBLE);
                twoV.setVisibility(View.VISIBLE);
                threeTv.setTextColor(0xFF666666);
                threeTv.setTextSize(14);
                threeV.setVisibility(View.INVISIBLE);
                break;
            case R.id.tv_three:
                lawType = 3;
                consumeType = 0;
                ptTv.setBackground(getResources().getDrawable(R.drawable.shape_xyj_blue));
                ptTv.setTextColor(Color.WHITE);
                vipTv.setBackground(getResources().getDrawable(R.drawable.shape_4_f0f0f0));
                vipTv.setTextColor(0xFF666666);
                mPageNo = 1;
                getData(consumeType, lawType);

                oneTv.setTextColor(0xFF666666);
                oneTv.setTextSize(14);
                twoTv.setTextColor(0xFF666666);
                twoTv.setTextSize(14);
                oneV.setVisibility(View.INVISIBLE);
                twoV.setVisibility(View.INVISIBLE);
                threeTv.setTextColor(0xFF333333);
                threeTv.setTextSize(15);
                threeV.setVisibility(View.VISIBLE);
                break;
            // The toggle keeps the selected tab's lawType and only changes consumeType. The list
            // therefore reloads from page 1 under the same tab.
            case R.id.tv_pt:
                consumeType = 0;
                mPageNo = 1;
                getData(consumeType, lawType);
                ptTv.setBackground(getResources().getDrawable(R.drawable.shape_xyj_blue));
                ptTv.setTextColor(Color.WHITE);
                vipTv.setBackground(getResources().getDrawable(R.drawable.shape_4_f0f0f0));
                vipTv.setTextColor(0xFF666666);
                break;
            // Picking the second toggle value reloads page 1 with consumeType 1 and swaps the two
            // toggle highlights.
            case R.id.tv_vip:
                consumeType = 1;
                mPageNo = 1;
                getData(consumeType, lawType);
                ptTv.setBackground(getResources().getDrawable(R.drawable.shape_4_f0f0f0));
                ptTv.setTextColor(0xFF666666);
                vipTv.setBackground(getResources().getDrawable(R.drawable.shape_xyj_blue));
                vipTv.setTextColor(Color.WHITE);
                break;
            default:
                break;
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_myghk;
    }
}
