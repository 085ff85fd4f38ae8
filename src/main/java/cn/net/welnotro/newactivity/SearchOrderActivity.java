/*
 * Lets the user search orders by keyword and act on the matches. Pressing the keyboard's search
 * action, or receiving a "RUSHORDER" broadcast, runs getList. getList queries the server off the
 * main thread and rebuilds the list adapter from the returned rows. The adapter's callbacks send
 * cancel and delete to server calls that, on success, drop the row from mList and refresh the
 * view, while pay builds an OrderBean and opens PayActivity. The broadcast receiver is registered
 * in initData and unregistered in onDestroy, so both must run for each instance.
 */
package cn.net.welnotro.newactivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.PayActivity;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.NewOrderListBean;
import cn.net.welnotro.bean.OrderBean;
import cn.net.welnotro.newadapter.SearchOrderAdapter;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.HttpPackageParams;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SearchOrderActivity extends BaseActivity {
    private EditText searchEt;
    private RecyclerView searchLv;
    /**
     * Rows from the latest search. Each successful getList replaces the whole list, and the cancel
     * and delete handlers remove entries from it.
     */
    private List<NewOrderListBean.RowsBean> mList = new ArrayList<>();
    /**
     * Recreated on every successful search, and null until the first one succeeds.
     */
    private SearchOrderAdapter adapter;
    private RushOrderBroadcastReceiver rushOrderBroadcastReceiver;

    @Override
    protected void setTitleName(String titleName){
        super.setTitleName(titleName);
    }

    @Override
    protected void initView() {
        super.initView();
        searchEt = (EditText) findViewById(R.id.et_searchorder);
        searchLv = (RecyclerView) findViewById(R.id.lv_searchorder);
    }

    @Override
    protected void initData() {
        super.initData();
        setTitleName("订单搜索");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SearchOrderActivity.this);
        searchLv.setLayoutManager(linearLayoutManager);

        // Any "RUSHORDER" broadcast received while this activity exists re-runs the current search
        // through RushOrderBroadcastReceiver.
        rushOrderBroadcastReceiver = new RushOrderBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter("RUSHORDER");
        registerReceiver(rushOrderBroadcastReceiver, intentFilter);
    }

    @Override
    protected void initOnclick() {
        super.initOnclick();
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action starts a query; other actions do nothing here. An
                // empty field shows a toast instead of querying, but text made only of spaces
                // still queries.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (searchEt.getText().toString().equals("")){
                        ToastUtil.showCenter("请输入搜索的内容");
                    }else {
                        getList();
                    }
                }
                // Returning false leaves the event unconsumed, so the editor's default handling
                // for the action still runs.
                return false;
            }
        });
    }

    /**
     * Reads the field's text at call time. The request runs on the io scheduler and results arrive
     * on the main thread, so onSuccess can touch the views directly.
     */
    private void getList(){
        RetrofitFactory.getInstence()
                .API()
                .getSearchOrder(searchEt.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<NewOrderListBean>() {
                    @Override
                    protected void onSuccess(NewOrderListBean bean) throws Exception {
                        // Each result gets a new adapter and a new operator rather than updating
                        // the old adapter.
                        mList = bean.getRows();
                        adapter = new SearchOrderAdapter(R.layout.item_mine_order1,mList);
                        searchLv.setAdapter(adapter);
                        adapter.setOperater(new SearchOrderAdapter.IOperate() {
                            @Override
                            public void cancelOrder(NewOrderListBean.RowsBean orderBean) {
                                cancelOrderStatus(orderBean);
                            }

                            @Override
                            public void payOrder(NewOrderListBean.RowsBean bean) {
                                Intent intent = new Intent(SearchOrderActivity.this,PayActivity.class);
                                OrderBean orderBean = new OrderBean();
                                orderBean.setPrice(bean.getPrice());
                                orderBean.setPaymentAmount(bean.getPaymentAmount());
                                // TotalPrice is given the same value as price, not paymentAmount.
                                orderBean.setTotalPrice(bean.getPrice());
                                // The order ID is narrowed to int for OrderBean.
                                orderBean.setOrderID((int) bean.getOrderID());
                                // ht starts at 1 and becomes 2 if any detail line has product type
                                // 2 or 4. For example, types [1, 4] give 2 and types [1, 3] give
                                // 1. The loop never stops early, so the order of the lines does
                                // not change the result.
                                int ht = 1;
                                for (int i = 0; i < bean.getDetailList().size(); i++) {
                                    if (bean.getDetailList().get(i).getProductType()==2 || bean.getDetailList().get(i).getProductType()==4){
                                        ht = 2;
                                    }
                                }
                                orderBean.setProductType(ht);
                                intent.putExtra("orderBean",orderBean);
                                startActivity(intent);
                            }

                            @Override
                            public void deleteOrder(NewOrderListBean.RowsBean bean) {
                                delOrder(bean);
                            }
                        });
                    }
                }.setToastMsg(false));
    }

    /**
     * Sets the order's status to 4 on the server, then in onSuccess removes that row locally
     * instead of searching again.
     */
    private void cancelOrderStatus(final NewOrderListBean.RowsBean orderBean) {
        RetrofitFactory.getInstence()
                .API()
                .postUpdateOrderStatus(HttpPackageParams.PostUpdateOrderStatus((int) orderBean.getOrderID(),4))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String s) throws Exception {
                        // List.remove(Object) matches by equals, so it finds the row whose
                        // RowsBean the adapter passed to cancelOrder.
                        mList.remove(orderBean);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Deletes the order on the server, then in onSuccess removes the row from mList the same way
     * cancelOrderStatus does.
     */
    private void delOrder(final NewOrderListBean.RowsBean orderBean) {
        RetrofitFactory.getInstence()
                .API()
                .postDeleteOrder(HttpPackageParams.PostDeleteOrder((int) orderBean.getOrderID()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String s) throws Exception {
                        mList.remove(orderBean);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Re-runs the search with whatever text the field holds. Unlike the editor path, this path
     * does not check for empty text.
     */
    class RushOrderBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            getList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initData. Unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        unregisterReceiver(rushOrderBroadcastReceiver);
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_searchorder;
    }
}
