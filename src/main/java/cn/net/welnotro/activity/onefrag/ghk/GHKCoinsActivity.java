/*
 * Shows the user's coin balance and a grid of coin packages, and buys the selected package.
 * initData loads the balance and the package list separately. The list answer and grid taps both
 * copy the chosen package's price, original price and coin count into fields. Tapping confirm
 * posts an order built from those fields; once the server answers with an order ID, it opens the
 * pay screen with that ID and the payment amount.
 */
package cn.net.welnotro.activity.onefrag.ghk;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.onefrag.ghk.GHKCoinsAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.base.BaseApplication;
import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.bean.fourfrag.order.VipBuyBean;
import cn.net.welnotro.bean.onefrag.ghk.GHKCoinsBean;
import cn.net.welnotro.bean.onefrag.ghk.GHKCoinsSaveOrderBean;
import cn.net.welnotro.bean.onefrag.ghk.GHKCoinsSaveOrderSuccessBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.SPManager;
import cn.net.welnotro.util.zdyview.MyGridView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class GHKCoinsActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backIv;
    private TextView detailTv;
    private TextView numTv;
    private MyGridView gridView;
    private TextView sureTv;

    private GHKCoinsAdapter adapter;
    /**
     * Values of the selected package, read when an order is built. Until the package list arrives
     * they hold their defaults of zero. paymentAmount is set from the same price as price.
     */
    private double price;
    private double originalPrice;
    private double paymentAmount;
    private int coinNumber;

    @Override
    protected void initView() {
        backIv = (ImageView) findViewById(R.id.iv_back);
        detailTv = (TextView) findViewById(R.id.tv_detail);
        numTv = (TextView) findViewById(R.id.tv_num);
        gridView = (MyGridView) findViewById(R.id.gv_num);
        sureTv = (TextView) findViewById(R.id.tv_sure);
    }

    @Override
    protected void initData() {
        adapter = new GHKCoinsAdapter(this);
        gridView.setAdapter(adapter);
        RetrofitFactory.getInstence().API().getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserBean>() {
                    @Override
                    protected void onSuccess(UserBean bean) throws Exception {
                        // The balance is shown from the residue count, and the whole user bean is
                        // also stored under the "userBean" key in SPManager.
                        numTv.setText("" + bean.getResidueNumber());
                        SPManager.getInstance(BaseApplication.getContext()).setObject("userBean", bean);
                    }
                });
        RetrofitFactory.getInstence().API().getGHKCoinsList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<GHKCoinsBean>() {
                    @Override
                    protected void onSuccess(GHKCoinsBean bean) throws Exception {
                        adapter.setList(bean.getRows());
                        // The first package is preselected and its values copied, so confirming
                        // without touching the grid buys the first package.
                        adapter.setPosition(0);
                        price = bean.getRows().get(0).getPrice();
                        originalPrice = bean.getRows().get(0).getOriginalPrice();
                        paymentAmount = bean.getRows().get(0).getPrice();
                        coinNumber = bean.getRows().get(0).getCoinNumber();
                    }
                }.setToastMsg(false));
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_ghkcoins;
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
        detailTv.setOnClickListener(this);
        sureTv.setOnClickListener(this);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Highlights the tapped package and copies its values; position indexes the list
                // the adapter was given from the server answer.
                adapter.setPosition(position);
                price = adapter.getList().get(position).getPrice();
                originalPrice = adapter.getList().get(position).getOriginalPrice();
                paymentAmount = adapter.getList().get(position).getPrice();
                coinNumber = adapter.getList().get(position).getCoinNumber();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_detail:
                startActivity(new Intent(this, GHKCoinsDeatailActivity.class));
                break;
            case R.id.tv_sure:
                // The order carries price, original price and coin count; the pay channel value 2
                // is sent as it stands.
                GHKCoinsSaveOrderBean bean = new GHKCoinsSaveOrderBean();
                bean.setPrice(price);
                bean.setOriginalPrice(originalPrice);
                bean.setCoinNumber(coinNumber);
                bean.setPayChannel(2);
                RetrofitFactory.getInstence().API().postSaveGHKCoinsOrder(bean)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<GHKCoinsSaveOrderSuccessBean>() {
                            @Override
                            protected void onSuccess(GHKCoinsSaveOrderSuccessBean bean) throws Exception {
                                // The pay screen gets the amount kept at selection time, not a
                                // value from the order answer, together with the returned order
                                // ID.
                                VipBuyBean vipBuyBean = new VipBuyBean();
                                vipBuyBean.setPayPrice(paymentAmount);
                                vipBuyBean.setOrderID(bean.getLawOrderID());
                                Intent intent = new Intent(GHKCoinsActivity.this, GHKConisPayActivity.class);
                                intent.putExtra("bean", vipBuyBean);
                                startActivity(intent);
                            }
                        });
                break;
        }
    }
}
