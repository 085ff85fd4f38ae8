/*
 * Shows the user's saved invoices in a ListView and lets them add one, pick one, or attach one to
 * an order. getList fetches the list and replaces the adapter's contents. It runs at start, after
 * a save from the add dialog, and whenever an "INVOICE" broadcast arrives, such as the one
 * EditInvoiceActivity sends after an update. The caller's "index" extra decides what a row tap
 * does. The receiver registered in initData is released in onDestroy, so the two must stay paired.
 */
package cn.net.welnotro.activity.fourfrag.invoice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.fourfrag.invoice.InvoiceManagerAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.fourfrag.invoice.FaPiaoBean;
import cn.net.welnotro.bean.fourfrag.invoice.InvoiceBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.tcview.InvoiceView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvoiceManagerActivity extends BaseActivity implements View.OnClickListener {

    private InvoiceBean mInvoiceBean;
    private TextView titleTv;
    private ImageView backIv;
    private ListView listView;
    private TextView addTv;
    private InvoiceManagerAdapter adapter;
    @Override
    protected void initView() {
        titleTv = findViewById(R.id.tv_title);
        backIv = findViewById(R.id.iv_back);
        listView = findViewById(R.id.lv_invoice);
        addTv = findViewById(R.id.tv_add);
    }

    @Override
    protected void initData() {
        titleTv.setText("发票管理");
        adapter = new InvoiceManagerAdapter(this);
        listView.setAdapter(adapter);
        getList();
        // The receiver is registered after the first getList call. An "INVOICE" broadcast simply
        // triggers another full reload.
        rushList = new RushList();
        final IntentFilter intentFilter = new IntentFilter("INVOICE");
        registerReceiver(rushList,intentFilter);
    }
    /**
     * Created in initData and unregistered in onDestroy. unregisterReceiver throws
     * IllegalArgumentException for a receiver that was never registered, so initData must have run
     * before the activity is destroyed.
     */
    RushList rushList;
    class RushList extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            getList();
        }
    }
    @Override
    protected void initOnclick() {
        addTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getIntExtra defaults to 0 when "index" is absent, and no branch matches 0, so a
                // tap then does nothing. With index 1 the screen acts as a picker.
                if (getIntent().getIntExtra("index",0)==1){
                    Intent intent = new Intent();
                    // The cast needs InvoiceBean to implement Serializable, otherwise it throws
                    // ClassCastException. The caller reads the bean under key "bean" with result
                    // code 100.
                    intent.putExtra("bean", (Serializable) adapter.getList().get(position));
                    setResult(100, intent);
                    finish();
                } else if (getIntent().getIntExtra("index",0)==2){
                    // The int "id" extra widens to the long orderId. Note the crossing: index 2
                    // calls bkfp, which posts to postBkfps, while index 3 calls bkfps, which posts
                    // to postBkfp.
                    bkfp(getIntent().getIntExtra("id",0),adapter.getList().get(position).getInvoiceID());
                }
                else if (getIntent().getIntExtra("index",0)==3){
                    bkfps(getIntent().getIntExtra("id",0),adapter.getList().get(position).getInvoiceID());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add:
                InvoiceView invoiceDialog = new InvoiceView(this, R.style.Dialog, mInvoiceBean);
                invoiceDialog.setGetBack(new InvoiceView.IGetInvoiceBack() {
                    @Override
                    public void getInvoiceBack(int invoiceType,int ii,String companyName,String taxpayerNo,
                                               int contentType,String email ,String companyAddress,String phone,String
                                               bankName, String bankAccount) {
                        // Numeric values from the dialog are turned into strings with "" +, while
                        // text values go in as the dialog returns them. ii is sent as invoiceRise.
                        Map<String, Object> map = new HashMap<>();
                        map.put("invoiceType", ""+invoiceType);
                        map.put("invoiceRise", ""+ii);
                        map.put("companyName", companyName);
                        map.put("taxpayerNo", taxpayerNo);
                        map.put("contentType", ""+contentType);
                        map.put("email", email);
                        map.put("companyAddress", companyAddress);
                        map.put("phone", phone);
                        map.put("bankName", bankName);
                        map.put("bankAccount", bankAccount);
                        RetrofitFactory.getInstence().API().postSaveInvoice(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<FaPiaoBean>() {
                            @Override
                            protected void onSuccess(FaPiaoBean faPiaoBean) throws Exception {
                                // After a save the list is reloaded from the server rather than
                                // inserting the returned bean, so the order and IDs match what the
                                // server holds.
                                getList();
                            }
                        });
                    }
                });
                invoiceDialog.show();
                break;
        }
    }

    private void getList(){
        RetrofitFactory.getInstence().API().getInvoice().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<List<InvoiceBean>>() {
            @Override
            protected void onSuccess(List<InvoiceBean> invoiceBean) throws Exception {
                // setList receives the whole server list each time, so repeated refreshes from
                // broadcasts or saves do not add duplicate rows.
                adapter.setList(invoiceBean);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(rushList);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_invoicemanager;
    }
    /**
     * bkfp and bkfps build the same two-key body and differ only in the endpoint. Both broadcast
     * "RUSHORDER" and close this screen, but only on success.
     */
    private void bkfp(long orderId, int invoiceId) {
        Map<String, String> boyd = new HashMap<>();
        boyd.put("orderID", ""+orderId);
        boyd.put("invoiceID", ""+invoiceId);
        RetrofitFactory.getInstence().API().postBkfps(boyd).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Object>() {
            @Override
            protected void onSuccess(Object o) throws Exception {
                sendBroadcast(new Intent("RUSHORDER"));
                finish();
            }
        });
    }
    private void bkfps(long orderId, int invoiceId) {
        Map<String, String> boyd = new HashMap<>();
        boyd.put("orderID", ""+orderId);
        boyd.put("invoiceID", ""+invoiceId);
        RetrofitFactory.getInstence().API().postBkfp(boyd).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Object>() {
            @Override
            protected void onSuccess(Object o) throws Exception {
                sendBroadcast(new Intent("RUSHORDER"));
                finish();
            }
        });
    }
}
