/*
 * Shows a paged, pull-to-refresh order list fetched with getOrderList using "2" as the first
 * argument; each row can be paid for, cancelled or deleted. reqOrderData sets up a new adapter and
 * refresh listener and asks for page 1. getOrderListDetail either replaces or appends to mList
 * depending on the page and gives the result to the adapter. A successful cancel broadcasts
 * "RUSHORDER", which all three fragments in the package handle by reloading page 1. The receiver
 * must be registered in initData before onDestroy unregisters it.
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

public class MineOrderFragment3 extends BaseFragment {
    private LinearLayout noLl;
    private XRefreshView mXRefreshView;
    private RecyclerView mRecyclerLoadingData;
    private MineOrderAdapter adapter;
    private RushOrderBroadcastReceiver rushOrderBroadcastReceiver;
    /**
     * The rows currently listed: page 1 resets it, later pages add to its end, and a successful
     * delete removes one row.
     */
    private List<NewOrderListBean.RowsBean> mList = new ArrayList();
    /**
     * The page to request next, starting at 1. It returns to 1 on refresh, grows on load-more and
     * shrinks back after a failed current request.
     */
    private int mPageNo = 1;
    /**
     * Doubles as the requested page size and the full-page test that keeps load-more enabled.
     */
    private int mPageSize = 10;


    @Override
    protected void initView() {
        noLl = (LinearLayout) bindView(R.id.ll_no);
        mXRefreshView = (XRefreshView) bindView(R.id.refresh_view);
        mRecyclerLoadingData = (RecyclerView) bindView(R.id.recycler_view_data);
    }

    /**
     * Requests data first and then registers the receiver, which is removed again in onDestroy.
     */
    @Override
    protected void initData() {
        reqOrderData();
        rushOrderBroadcastReceiver = new MineOrderFragment3.RushOrderBroadcastReceiver();
        IntentFilter filter = new IntentFilter("RUSHORDER");
        getContext().registerReceiver(rushOrderBroadcastReceiver, filter);
    }

    @Override
    protected void initEvent() {

    }

    /**
     * Reloads page 1 on every resume, for example when coming back from PayActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
        reqOrderData();
    }

    @Override
    protected int setLayout() {
        return R.layout.frag_mine_order;
    }

    /**
     * Every "RUSHORDER" broadcast, including the one sent after a cancel, restarts the list from
     * page 1.
     */
    class RushOrderBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            reqOrderData();
        }
    }

    /**
     * 请求订单信息
     */
    public void reqOrderData() {
        //可以设置网格布局管理者  也可以流布局管理者
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // Each call rebuilds the layout manager, adapter and listeners, then fetches page 1,
        // which replaces mList.
        mRecyclerLoadingData.setLayoutManager(manager);
        //创建适配器，传入必要参数
        adapter = new MineOrderAdapter(getContext());
        //设置适配器
        mRecyclerLoadingData.setAdapter(adapter);

        adapter.setOperater(new MineOrderAdapter.IOperate() {

            @Override
            public void cancelOrder(NewOrderListBean.RowsBean orderBean) {
                cancelOrderStatus(orderBean);
            }

            // Turns the row into an OrderBean for PayActivity; price and totalPrice both take the
            // row's price.
            @Override
            public void payOrder(NewOrderListBean.RowsBean orderBean) {
                Intent intent = new Intent(getContext(), PayActivity.class);
                OrderBean orderBean1 = new OrderBean();
                orderBean1.setPrice(orderBean.getPrice());
                orderBean1.setPaymentAmount(orderBean.getPaymentAmount());
                orderBean1.setTotalPrice(orderBean.getPrice());
                orderBean1.setOrderID((int) orderBean.getOrderID());
                // The type becomes 2 as soon as any detail line has product type 2 or 4. With
                // details of types [1, 1] it stays 1, and with [2] it becomes 2.
                int type = 1;
                for (int i = 0; i < orderBean.getDetailList().size(); i++) {
                    if (orderBean.getDetailList().get(i).getProductType() == 2 || orderBean.getDetailList().get(i).getProductType() == 4) {
                        type = 2;
                    }
                }
                orderBean1.setProductType(type);
                //支付页传值
                intent.putExtra("orderBean", orderBean1);
                startActivity(intent);
            }

            @Override
            public void deleteOrder(NewOrderListBean.RowsBean orderBean) {
                delOrder(orderBean);
            }

        });

        //设置监听事件
        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            // A refresh goes back to page 1, so the response discards the earlier rows.
            @Override
            public void onRefresh(boolean isPullDown) {
                mPageNo = 1;
                getOrderListDetail();
            }

            // The page is raised before the fetch and lowered again by onError if that fetch
            // fails.
            @Override
            public void onLoadMore(boolean isSilence) {
                mPageNo++;
                getOrderListDetail();
            }

        });

        mPageNo = 1;
        getOrderListDetail();
    }

    /**
     * 获取订单列表详情
     */
    private void getOrderListDetail() {
        // Fixes the page number for this request's callbacks, whatever later happens to mPageNo.
        final int pageNo = mPageNo;
        // Passing "2" as the first argument is all that sets this fragment apart from the
        // siblings, which pass "" and "1".
        RetrofitFactory.getInstence().API().getOrderList("2",pageNo, mPageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.
                        mainThread()).subscribe(new BaseObserver<NewOrderListBean>() {
            @Override
            protected void onSuccess(NewOrderListBean data) throws Exception {
                // Both indicators stop, and load-more stays on only for a full page: 10 rows with
                // mPageSize 10 keep it on, 9 rows turn it off.
                initRefreshStatus(mXRefreshView, data.getRows().size());
                // On page 1 the old rows are cleared; on later pages new rows are added after
                // them.
                if (pageNo == 1) {
                    mList.clear();
                    mXRefreshView.stopRefresh();
                } else {
                    mXRefreshView.stopLoadMore();
                }
                mList.addAll(data.getRows());
                adapter.setList(mList);

                // Only an empty first page shows the empty view; an empty later page leaves the
                // loaded rows visible.
                if (pageNo == 1 && data.getRows().size() == 0) {
                    noLl.setVisibility(View.VISIBLE);
                } else {
                    noLl.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(Throwable e) {
                // A failed page is asked for again by the next load-more.
                if (pageNo == mPageNo) {
                    // The enclosing check skips failures for a page that is no longer current.
                    // After a failed page 4, mPageNo drops back to 3; a failed page 1 stays at 1.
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
     * 取消订单
     */
    private void cancelOrderStatus(NewOrderListBean.RowsBean orderBean) {
        Map<String, String> map = new HashMap<>();
        // The int cast means the posted orderID is a whole-number string such as "8".
        map.put("orderID", "" + (int) orderBean.getOrderID());
        map.put("status", "4");
        RetrofitFactory.getInstence().API().postUpdateOrderStatus(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<String>() {
            @Override
            protected void onSuccess(String data) throws Exception {
                // mList is left as it is; the broadcast makes each registered fragment call
                // reqOrderData and refetch page 1.
                getContext().sendBroadcast(new Intent("RUSHORDER"));
                // Evaluated against mList before the refetch returns.
                if (mList.size() == 0) {
                    noLl.setVisibility(View.VISIBLE);
                } else {
                    noLl.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 删除订单
     */
    private void delOrder(NewOrderListBean.RowsBean orderBean) {
        Map<String, String> map = new HashMap<>();
        map.put("orderID", "" + (int) orderBean.getOrderID());
        RetrofitFactory.getInstence().API().postDeleteOrder(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<String>() {
            @Override
            protected void onSuccess(String data) throws Exception {
                // Removes the row object given to deleteOrder, matched by equals, and updates the
                // adapter without reloading from the server.
                mList.remove(orderBean);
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
     * 刷新状态
     */
    private void initRefreshStatus(XRefreshView mXRefreshView, int size) {
        mXRefreshView.stopLoadMore();
        mXRefreshView.stopRefresh();
        // A full page of mPageSize rows always enables load-more, so with 30 orders a fourth
        // request returns zero rows and only then disables it.
        if (size >= mPageSize) {
            mXRefreshView.setPullLoadEnable(true);
        } else {
            mXRefreshView.setPullLoadEnable(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration from initData so no broadcast reaches the fragment after it is
        // destroyed.
        getContext().unregisterReceiver(rushOrderBroadcastReceiver);
    }
}
