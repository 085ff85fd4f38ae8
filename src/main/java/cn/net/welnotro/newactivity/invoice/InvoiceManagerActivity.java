/*
 * Lists the user's invoices and lets the user add new ones. A tapped row is handled according to
 * the int extra "index". With 1, the tapped bean is returned to the caller under "bean" with
 * result code 100. With 2 or 3, the tapped invoice ID and the "id" extra are sent to one of two
 * endpoints, then "RUSHORDER" is broadcast and the screen closes; any other value, including a
 * missing extra (0), makes taps do nothing. getList fetches the whole list at start, after each
 * successful save, and whenever the RushList receiver hears an "INVOICE" broadcast. The receiver
 * is registered in initData and unregistered in onDestroy.
 */
package cn.net.welnotro.newactivity.invoice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.FaPiaoBean;
import cn.net.welnotro.bean.InvoiceBean;
import cn.net.welnotro.newadapter.InvoiveManagerAdapter;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.HttpPackageParams;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.widget.InvoiceView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.List;

public class InvoiceManagerActivity extends BaseActivity implements View.OnClickListener {
    private TextView addTv;
    private ListView listView;
    private InvoiveManagerAdapter adapter;
    private RushList rushList;
    /**
     * Not assigned anywhere in this class, so InvoiceView is built with the field's default null.
     */
    private InvoiceBean mInvoiceBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_invoicemanager;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }

    @Override
    protected void initView() {
        listView = findViewById(R.id.lv_invoice);
        addTv = findViewById(R.id.tv_add);
    }

    @Override
    protected void initData() {
        setTitleName("发票管理");
        adapter = new InvoiveManagerAdapter(this);
        listView.setAdapter(adapter);
        // The first fetch starts before the receiver is registered; an "INVOICE" broadcast sent in
        // that gap is not heard.
        getList();
        rushList = new RushList();
        IntentFilter intentFilter = new IntentFilter("INVOICE");
        // This registration is paired with unregisterReceiver in onDestroy; the same rushList
        // instance must be used for both.
        registerReceiver(rushList, intentFilter);
    }

    @Override
    protected void initOnclick() {
        addTv.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The extra is re-read on every tap and defaults to 0, so a launch without "index"
                // leaves rows inert.
                if (getIntent().getIntExtra("index", 0)==1){
                    Intent intent = new Intent();
                    // The cast needs the adapter's element to implement Serializable, otherwise
                    // this throws ClassCastException.
                    intent.putExtra("bean", (Serializable) adapter.getList().get(i));
                    setResult(100, intent);
                    InvoiceManagerActivity.this.finish();
                }
                else if (getIntent().getIntExtra("index", 0)==2){
                    // The "id" extra is read as int with default 0 and widened to long for
                    // orderId; index 2 routes through bkfp (postBkfps) and index 3 through bkfps
                    // (postBkfp).
                    bkfp(getIntent().getIntExtra("id", 0),((InvoiceBean) adapter.getList().get(i)).getInvoiceID());
                }
                else if (getIntent().getIntExtra("index", 0)==3){
                    bkfps(getIntent().getIntExtra("id", 0),((InvoiceBean) adapter.getList().get(i)).getInvoiceID());
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add:
                // The dialog reports the entered values through IGetInvoiceBack; nothing is sent
                // until that callback fires.
                InvoiceView invoiceView = new InvoiceView(this, R.style.Dialog,mInvoiceBean);
                invoiceView.setGetBack(new InvoiceView.IGetInvoiceBack() {
                    @Override
                    public void getInvoiceBack(int type,int rise,String name,String no,int five,String email) {
                        // The six callback values are forwarded in the same order to
                        // PostSaveInvoice; the FaPiaoBean reply is not read, only used as the
                        // trigger to reload.
                        RetrofitFactory.getInstence().API()
                                .postSaveInvoice(HttpPackageParams.PostSaveInvoice(type, rise, name, no, five, email))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<FaPiaoBean>() {
                                    @Override
                                    protected void onSuccess(FaPiaoBean beans) throws Exception {
                                        getList();
                                    }
                                });
                    }
                });
                invoiceView.show();
                break;
        }
    }

    private void getList() {
        RetrofitFactory.getInstence().API()
                .getInvoice( )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<InvoiceBean>>() {
                    @Override
                    protected void onSuccess(List<InvoiceBean> beans) throws Exception {
                        // Each fetch replaces the adapter's whole list; there is no paging here.
                        adapter.setList(beans);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(rushList);
    }

    /**
     * Refetches the list on every "INVOICE" broadcast, such as the one EditInvoiceActivity sends
     * after a successful update.
     */
    class RushList extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            getList();
        }
    }

    /**
     * Sends the order id and invoice id through postBkfps; the screen is closed only from
     * onSuccess, after telling "RUSHORDER" listeners to refresh.
     */
    private void bkfp(long orderId,int id) {
        RetrofitFactory.getInstence().API()
                .postBkfps(HttpPackageParams.PostBkfp(orderId,id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object bean) throws Exception {
                        sendBroadcast(new Intent("RUSHORDER"));
                        InvoiceManagerActivity.this.finish();
                    }
                });
    }

    /**
     * Builds the same PostBkfp payload as bkfp but sends it to postBkfp, with the same
     * broadcast-then-finish step on success.
     */
    private void bkfps(long orderId,int id) {
        RetrofitFactory.getInstence().API()
                .postBkfp(HttpPackageParams.PostBkfp(orderId,id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object bean) throws Exception {
                        sendBroadcast(new Intent("RUSHORDER"));
                        InvoiceManagerActivity.this.finish();
                    }
                });
    }

}
