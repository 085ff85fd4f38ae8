/*
 * Searches the user's orders by typed text and lists the results, with cancel, pay and delete
 * actions for each row. Pressing the keyboard's search action with non-empty text calls getList.
 * Each successful response replaces mList and installs a fresh adapter whose callbacks route to
 * cancelOrderStatus, PayActivity or delOrder. Cancel and delete update the list locally on success
 * instead of fetching it again. A "RUSHORDER" broadcast, registered in initData and unregistered
 * in onDestroy, runs the search again with whatever text is in the box.
 */
package cn.net.welnotro.activity.fourfrag.order;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import cn.net.welnotro.activity.onefrag.goods.PayActivity;
import cn.net.welnotro.adapter.fourfrag.order.SearchOrderAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.fourfrag.order.NewOrderListBean;
import cn.net.welnotro.bean.onefrag.goods.OrderBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能:订单搜索页
 */
public class SearchOrderActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleTv;
    private ImageView backIv;
    private EditText searchEt;
    private RecyclerView searchLv;
    /**
     * Latest search rows; replaced on every successful search, and cancel and delete remove their
     * row from it before the adapter is refreshed.
     */
    private List<NewOrderListBean.RowsBean> mList = new ArrayList<>();
    private SearchOrderAdapter adapter;
    private RushOrderBroadcastReceiver rushOrderBroadcastReceiver; //广播接收者

    @Override
    protected void initView() {
        titleTv = findViewById(R.id.tv_title);
        backIv = findViewById(R.id.iv_back);
        searchEt = findViewById(R.id.et_searchorder);
        searchLv = findViewById(R.id.lv_searchorder);
    }

    @Override
    protected void initData() {
        titleTv.setText("订单搜索");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        searchLv.setLayoutManager(layoutManager);
        rushOrderBroadcastReceiver = new RushOrderBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter("RUSHORDER");
        // The registration must be paired with the unregisterReceiver call in onDestroy, or the
        // receiver would outlive the activity.
        registerReceiver(rushOrderBroadcastReceiver, intentFilter);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_searchorder;
    }

    @Override
    protected void initOnclick() {

        backIv.setOnClickListener(this);

        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; returning false leaves the editor's default
                // handling of the key in place.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        // Only an exactly empty string is rejected, so a query of spaces is still
                        // sent.
                        if (searchEt.getText().toString().equals("")) {
                            Toast.makeText(SearchOrderActivity.this, "请输入搜索的内容", Toast.LENGTH_SHORT).show();
                        } else {
                            getList();
                        }
                        break;
                    default:
                        break;
                }

                return false;
            }
        });
    }

    private void getList() {
        // Reads the box's current text at call time, so a broadcast-triggered refresh uses
        // whatever is typed then.
        RetrofitFactory.getInstence().API().getSearchOrder(searchEt.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<NewOrderListBean>() {
                    @Override
                    protected void onSuccess(NewOrderListBean orderBeans) throws Exception {
                        mList = orderBeans.getRows();
                        // A new adapter is made per response, so cancel and delete, which use this
                        // field, can only run after a search has succeeded.
                        adapter = new SearchOrderAdapter(SearchOrderActivity.this);
                        searchLv.setAdapter(adapter);
                        adapter.setList(mList);

                        adapter.setOperater(new SearchOrderAdapter.IOperate() {
                            @Override
                            public void cancelOrder(NewOrderListBean.RowsBean orderBean) {
                                cancelOrderStatus(orderBean);
                            }

                            @Override
                            public void payOrder(NewOrderListBean.RowsBean orderBean) {
                                Intent intent = new Intent(SearchOrderActivity.this, PayActivity.class);
                                OrderBean orderBean1 = new OrderBean();
                                orderBean1.setPrice(orderBean.getPrice());
                                orderBean1.setPaymentAmount(orderBean.getPaymentAmount());
                                orderBean1.setTotalPrice(orderBean.getPrice());
                                orderBean1.setOrderID((int) orderBean.getOrderID());
                                // Same rule as the detail screen: product type 2 if any item line
                                // has type 2 or 4, otherwise 1.
                                int productType = 1;
                                for (int i = 0; i < orderBean.getDetailList().size(); i++) {
                                    if (orderBean.getDetailList().get(i).getProductType() == 2
                                            || orderBean.getDetailList().get(i).getProductType() == 4) {
                                        productType = 2;
                                    }
                                }
                                orderBean1.setProductType(productType);
                                intent.putExtra("orderBean", orderBean1);
                                startActivity(intent);
                            }

                            @Override
                            public void deleteOrder(NewOrderListBean.RowsBean orderBean) {
                                delOrder(orderBean);
                            }
                        });

                    }
                }.setToastMsg(false));
    }

    /**
     * 取消订单
     */
    private void cancelOrderStatus(NewOrderListBean.RowsBean orderBean) {
        Map<String, String> map = new HashMap<>();
        map.put("orderID", "" + (int) orderBean.getOrderID());
        // Sends status "4" for this order; on success the row handed back by the adapter is
        // removed from mList and the adapter is given the list again.
        map.put("status", "4");
        RetrofitFactory.getInstence().API().postUpdateOrderStatus(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String bean) throws Exception {
                        mList.remove(orderBean);
                        adapter.setList(mList);
                    }
                });

    }

    /**
     * 删除订单
     */
    private void delOrder(NewOrderListBean.RowsBean orderBean) {
        Map<String, String> map = new HashMap<>();
        // The delete request carries only the int order ID; on success the local list is updated
        // the same way as after a cancel.
        map.put("orderID", "" + (int) orderBean.getOrderID());
        RetrofitFactory.getInstence().API().postDeleteOrder(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String bean) throws Exception {
                        mList.remove(orderBean);
                        adapter.setList(mList);
                    }
                });
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy; skipping this would leak the receiver registered in
        // initData.
        unregisterReceiver(rushOrderBroadcastReceiver);
    }

    /**
     * 收到刷新广播后重新搜索
     */
    class RushOrderBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Re-runs the search without the empty-text check, so an empty box is sent as the
            // query.
            getList();
        }
    }

}
