/*
 * Shows one order list in a pull-to-refresh RecyclerView, fetched page by page from
 * getOrderList("4", page, size), with row actions to cancel, pay or delete an order. reqOrderData
 * rebuilds the adapter and asks for page 1. It runs from initData, from onResume and whenever a
 * "RUSHORDER" broadcast arrives, and cancelOrderStatus sends that broadcast itself after a
 * successful cancel. getOrderListDetail replaces mList for page 1 and appends to it for later
 * pages, and the empty-state layout noLl is shown only when page 1 comes back empty. The receiver
 * registered in initData is unregistered in onDestroy, so those two calls stay paired.
 */
package cn.net.welnotro.fragment.fourfrag.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.onefrag.goods.PayActivity;
import cn.net.welnotro.adapter.fourfrag.order.MineOrderAdapter;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.bean.fourfrag.order.NewOrderListBean;
import cn.net.welnotro.bean.onefrag.goods.OrderBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.andview.refreshview.XRefreshView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的订单 四个碎片的类
 */
public class MineOrderFragment4 extends BaseFragment {
    private XRefreshView mXRefreshView;
    private RecyclerView mRecyclerLoadingData;
    private MineOrderAdapter adapter;
    /**
     * Rows loaded so far across all pages. The load, delete and cancel paths share it, and it is
     * handed to the adapter through setList.
     */
    private List<NewOrderListBean.RowsBean> mList = new ArrayList<>();
    //  默认页号
    private int mPageNo = 1;
    //  默认每页显示条数
    private int mPageSize = 10;
    /**
     * Empty-state layout, toggled after each load, delete or cancel.
     */
    private LinearLayout noLl;
    /**
     * Kept in a field so onDestroy unregisters the same instance that initData registered.
     */
    private RushOrderBroadcastReceiver rushOrderBroadcastReceiver;

    /**
     * Reloads from page 1 every time the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        reqOrderData();
    }

    @Override
    protected void initView() {
        noLl = (LinearLayout) bindView(R.id.ll_no);
        mXRefreshView = (XRefreshView) bindView(R.id.refresh_view);
        mRecyclerLoadingData = (RecyclerView) bindView(R.id.recycler_view_data);
    }


    @Override
    protected void initEvent() {
    }

    @Override
    protected void initData() {
        reqOrderData();
        rushOrderBroadcastReceiver = new RushOrderBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter("RUSHORDER");
        // Registered on getContext(). The unregister call in onDestroy must use the same context
        // and receiver.
        getContext().registerReceiver(rushOrderBroadcastReceiver,intentFilter);
    }

    /**
     * Any broadcast with the "RUSHORDER" action triggers a full reload through reqOrderData,
     * including the one this fragment sends from cancelOrderStatus.
     */
    class RushOrderBroadcastReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            reqOrderData();
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.frag_mine_order;
    }

    /**
     * Each call builds a new layout manager and adapter, rebinds the row callbacks and refresh
     * listener, then fetches page 1. mList is not passed to the new adapter here, so rows
     * appear only after the next response calls setList.
     */
    public void reqOrderData() {
        LinearLayoutManager linearLayout = new LinearLayoutManager(getContext());
        mRecyclerLoadingData.setLayoutManager(linearLayout);
        adapter = new MineOrderAdapter(getContext());
        mRecyclerLoadingData.setAdapter(adapter);
        // Row callbacks are bound to the new adapter, so each rebuild has to set them again.
        adapter.setOperater(new MineOrderAdapter.IOperate() {
            @Override
            public void cancelOrder(NewOrderListBean.RowsBean rowsBean) {
                cancelOrderStatus(rowsBean);
            }

            @Override
            public void payOrder(NewOrderListBean.RowsBean rowsBean) {
                Intent i = new Intent(getContext(), PayActivity.class);
                OrderBean orderBean = new OrderBean();
                orderBean.setPrice(rowsBean.getPrice());
                orderBean.setPaymentAmount(rowsBean.getPaymentAmount());
                // The total price is filled from getPrice, the same value as the price.
                orderBean.setTotalPrice(rowsBean.getPrice());
                // The order id is narrowed to int for OrderBean.
                orderBean.setOrderID((int) rowsBean.getOrderID());
                // uu starts at 1 and becomes 2 if any detail row has product type 2 or 4. For
                // example, types [1, 4] give 2, types [1, 3] give 1, and an empty detail list
                // keeps 1.
                int uu = 1;
                for (int j = 0; j < rowsBean.getDetailList().size(); j++) {
                    if (rowsBean.getDetailList().get(j).getProductType() == 2 || rowsBean.getDetailList().get(j).getProductType() == 4) {
                        uu = 2;
                    }

                }
                orderBean.setProductType(uu);
                // putExtra with an object compiles only if OrderBean is Serializable or
                // Parcelable.
                i.putExtra("orderBean", orderBean);
                startActivity(i);
            }

            @Override
            public void deleteOrder(NewOrderListBean.RowsBean rowsBean) {
                delOrder(rowsBean);
            }
        });

        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh(boolean isPullDown) {
                // A pull-down resets the page so the response replaces mList instead of appending
                // to it.
                mPageNo = 1;
                getOrderListDetail();
            }


            @Override
            public void onLoadMore(boolean isSilence) {
                // The page is advanced before the request. The response is appended because
                // the page it asked for is not 1.
                mPageNo++;
                getOrderListDetail();
            }
        });
        // Resetting the page before the first fetch makes its response replace any rows left from
        // an earlier load.
        mPageNo = 1;
        getOrderListDetail();
    }

    private void getOrderListDetail() {
        // The page is captured locally, so the callbacks know which page this response belongs to
        // even if mPageNo changes while the request is in flight.
        final int pageNo = mPageNo;
        RetrofitFactory.getInstence().API()
                .getOrderList("4",
                        pageNo, mPageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<NewOrderListBean>() {
                    @Override
                    protected void onSuccess(NewOrderListBean newOrderListBean) throws Exception {
                        // This stops both indicators and enables or disables load-more from the
                        // number of returned rows.
                        initRefreshStatus(mXRefreshView, newOrderListBean.getRows().size());
                        if (pageNo == 1) {
                            mList.clear();
                            mXRefreshView.stopRefresh();
                        } else {
                            mXRefreshView.stopLoadMore();
                        }
                        // The same list instance is passed to the adapter on every load.
                        mList.addAll(newOrderListBean.getRows());
                        adapter.setList(mList);
                        // An empty later page leaves the rows already loaded on screen, so the
                        // empty view appears only for an empty page 1.
                        if (pageNo == 1 && newOrderListBean.getRows().size() == 0) {
                            noLl.setVisibility(View.VISIBLE);
                        } else {
                            noLl.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed page is asked for again by the next load-more.
                        if (pageNo == mPageNo) {
                            // Page 1 is never decremented, so mPageNo stays at least 1.
                            if (pageNo > 1) {
                                mPageNo--;
                            }
                            mXRefreshView.stopLoadMore();
                            mXRefreshView.stopRefresh();
                        }
                        super.onError(e);
                    }
                }.setToastMsg(false));
    }

    /**
     * Posts the order id with status "4". On success it broadcasts "RUSHORDER", which reloads this
     * fragment and every other registered receiver. The empty check runs on the current mList,
     * before that reload's response arrives.
     */
    private void cancelOrderStatus(NewOrderListBean.RowsBean rowsBean) {
        Map<String, String> map = new HashMap<>();
        map.put("orderID", (int) rowsBean.getOrderID() + "");
        map.put("status", "4");
        RetrofitFactory.getInstence().API()
                .postUpdateOrderStatus(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String s) throws Exception {
                        getContext().sendBroadcast(new Intent("RUSHORDER"));
                        if (mList.size() == 0) {
                            noLl.setVisibility(View.VISIBLE);
                        } else {
                            noLl.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * On success the row is removed locally instead of reloading the list. List.remove(Object)
     * drops the first element equal to bean; if none matches, the list is unchanged.
     */
    private void delOrder(NewOrderListBean.RowsBean bean) {
        Map<String, String> map = new HashMap<>();
        map.put("orderID", (int) bean.getOrderID() + "");
        RetrofitFactory.getInstence().API()
                .postDeleteOrder(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String s) throws Exception {
                        mList.remove(bean);
                        adapter.setList(mList);
                        if (mList.size() == 0) {
                            noLl.setVisibility(View.VISIBLE);
                        } else {
                            noLl.setVisibility(View.GONE);
                        }
                    }
                });

    }

    /**
     * A full page means more rows may exist. With mPageSize 10, 10 rows keep load-more enabled and
     * 7 rows disable it. A last page of exactly 10 rows leaves load-more on until the next page
     * returns 0 rows.
     */
    private void initRefreshStatus(XRefreshView xRefreshView, int size) {
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
        //判断是否加载完最后一页数据
        if (size >= mPageSize) {
            xRefreshView.setPullLoadEnable(true);
        } else {
            xRefreshView.setPullLoadEnable(false);
        }
    }

    /**
     * Unregisters the receiver registered in initData.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getContext().unregisterReceiver(rushOrderBroadcastReceiver);
    }
}
