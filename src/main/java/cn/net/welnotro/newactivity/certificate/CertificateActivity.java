/*
 * Shows the signed-in user's electronic certificates one at a time, with arrows to page through
 * them. initData fetches the certificate rows, copies each row's image URL, class name, entity
 * flag and product ID into four parallel lists, and shows the first row. onClick then moves the
 * shared index i through those lists. Tapping the image opens DownImageActivity for the current
 * certificate, and tapping slTv loads the current product's details and opens OrderConfirmActivity
 * with a one-item order.
 */
package cn.net.welnotro.newactivity.certificate;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.OrderConfirmActivity;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.ProductBean;
import cn.net.welnotro.bean.ShopCartBean;
import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.controller.SPManager;
import cn.net.welnotro.newbean.CertificateBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.bumptech.glide.Glide;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CertificateActivity extends BaseActivity implements View.OnClickListener {
    private TextView nameTv, cnameTv, numTv;
    private ImageView backIv, leftIv, rightIv, photoIv, headIv;
    private LinearLayout photoLl, noLl;
    private TextView slTv;
    /**
     * Parallel lists filled in server row order: list holds image URLs, list1 class names, list2
     * entity flags and list3 product IDs, so one index i addresses the same certificate in all
     * four.
     */
    private List<String> list = new ArrayList<>();
    private List<String> list1 = new ArrayList<>();
    private List<Integer> list2 = new ArrayList<>();
    private List<Integer> list3 = new ArrayList<>();
    /**
     * Index of the certificate currently shown; it starts at 0 to match the first row displayed by
     * initData and is changed only by the two arrow handlers.
     */
    private int i = 0;
    private UserBean mUserBean;

    @Override
    protected void initView() {

        nameTv = findViewById(R.id.tv_name);
        cnameTv = findViewById(R.id.tv_cname);
        numTv = findViewById(R.id.tv_num);
        backIv = findViewById(R.id.iv_back);
        leftIv = findViewById(R.id.iv_left);
        rightIv = findViewById(R.id.iv_right);
        photoIv = findViewById(R.id.iv_photo);
        photoLl = findViewById(R.id.ll_photo);
        noLl = findViewById(R.id.ll_no);
        headIv = findViewById(R.id.iv_head);
        slTv = findViewById(R.id.tv_sl);
    }

    @Override
    protected void initData() {
        // The count in this text comes from the caller's "i" extra, not from the number of rows
        // the request returns; the same string decides below whether the class name is shown.
        String s = getIntent().getStringExtra("i");
        numTv.setText("您目前获得了" + s + "个电子证书");
        RetrofitFactory.getInstence().API().getCertificate().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<CertificateBean>() {
                    @Override
                    protected void onSuccess(CertificateBean certificateBean) throws Exception {
                        // Name and avatar come from the locally stored userBean, falling back to
                        // the login name when the nickname is an empty string.
                        mUserBean = SPManager.getInstance(CertificateActivity.this).getObject("userBean", UserBean.class);
                        nameTv.setText("".equals(mUserBean.getNickName()) ? mUserBean.getLoginName() : mUserBean.getNickName());
                        Glide.with(CertificateActivity.this).load(mUserBean.getHeadUrl()).into(headIv);
                        // Clearing first keeps a repeated response from appending duplicate
                        // entries.
                        list.clear();
                        list1.clear();
                        list2.clear();
                        list3.clear();
                        // This loop's i shadows the field i, so filling the lists leaves the
                        // current index untouched.
                        for (int i = 0; i < certificateBean.getRows().size(); i++) {
                            list.add(certificateBean.getRows().get(i).getCertificateUrl());
                            list1.add(certificateBean.getRows().get(i).getClassName());
                            list2.add(certificateBean.getRows().get(i).getIsHaveEntity());
                            // The product ID is narrowed to int; this value is later passed to
                            // getProductDetail when slTv is tapped.
                            list3.add((int) certificateBean.getRows().get(i).getProductID());
                        }
                        // With no rows, the photo area and slTv are hidden and the empty-state
                        // layout is shown instead.
                        if (certificateBean.getRows().size() == 0) {
                            photoLl.setVisibility(View.GONE);
                            slTv.setVisibility(View.GONE);
                            noLl.setVisibility(View.VISIBLE);
                        }
                        if (certificateBean.getRows().size() > 0) {
                            // slTv is offered only when the first certificate's isHaveEntity flag
                            // equals 1; the arrow handlers repeat this check for each certificate
                            // they move to.
                            if (certificateBean.getRows().get(0).getIsHaveEntity() == 1) {
                                slTv.setVisibility(View.VISIBLE);
                            } else {
                                slTv.setVisibility(View.GONE);
                            }
                        }

                        if (certificateBean.getRows().size() > 0) {
                            Glide.with(CertificateActivity.this).load(certificateBean.getRows().get(0).getCertificateUrl()).into(photoIv);
                        }
                        // The right arrow is made visible only when a second certificate exists;
                        // with one row it keeps its layout visibility.
                        if (certificateBean.getRows().size() > 1) {
                            rightIv.setVisibility(View.VISIBLE);
                        }

                        // A count extra of "0" hides the class name; any other value shows the
                        // first row's class name.
                        if (s.equals("0")) {
                            cnameTv.setVisibility(View.GONE);
                        } else {
                            cnameTv.setText(certificateBean.getRows().get(0).getClassName());
                        }
                    }
                }.setToastMsg(false));
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
        leftIv.setOnClickListener(this);
        rightIv.setOnClickListener(this);
        photoIv.setOnClickListener(this);
        slTv.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_certificate;
    }

    @Override
    public boolean isShowTitle() {
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Steps back one certificate and hides the left arrow at index 0. Example with three
            // rows at i = 2: one tap gives i = 1 with both arrows visible, a second gives i = 0
            // and hides the left arrow.
            case R.id.iv_left:
                i = i - 1;
                Glide.with(CertificateActivity.this).load(list.get(i)).into(photoIv);
                cnameTv.setText(list1.get(i));
                if (i == 0) {
                    leftIv.setVisibility(View.INVISIBLE);
                }
                rightIv.setVisibility(View.VISIBLE);
                if (list2.get(i) == 1) {
                    slTv.setVisibility(View.VISIBLE);
                } else {
                    slTv.setVisibility(View.GONE);
                }
                break;
            // Steps forward and hides the right arrow at the last index: with three rows, taps
            // from i = 0 give 1 and then 2, which equals size - 1, so the arrow is hidden.
            case R.id.iv_right:
                i = i + 1;
                Glide.with(CertificateActivity.this).load(list.get(i)).into(photoIv);
                cnameTv.setText(list1.get(i));
                leftIv.setVisibility(View.VISIBLE);
                if (i == list.size() - 1) {
                    rightIv.setVisibility(View.INVISIBLE);
                }
                if (list2.get(i) == 1) {
                    slTv.setVisibility(View.VISIBLE);
                } else {
                    slTv.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_photo:
                // Skips the tap when the lists hold nothing at index i, as when no certificate was
                // returned.
                if (i >= list.size()) {
                    break;
                }
                Intent intent = new Intent(CertificateActivity.this, DownImageActivity.class);
                intent.putExtra("url", list.get(i));
                intent.putExtra("name", list1.get(i));
                startActivity(intent);
                break;
            case R.id.tv_sl:
                // Looks up the product tied to the current certificate and, on success, builds a
                // one-item order from its details with count 1, type 3 and the price taken from
                // the basic price.
                RetrofitFactory.getInstence().API().getProductDetail(list3.get(i)).subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<ProductBean>() {
                    @Override
                    protected void onSuccess(ProductBean productBean) throws Exception {
                        List<ShopCartBean.ProductListBean> beans = new ArrayList<>();
                        ShopCartBean.ProductListBean bean = new ShopCartBean.ProductListBean();
                        bean.setProductID(productBean.getProductID());
                        bean.setThumbnailUrl(productBean.getThumbnailUrl());
                        bean.setPreviewImgUrl(productBean.getPreviewImgUrl());
                        bean.setProductName(productBean.getProductName());
                        bean.setCount(1);
                        bean.setCourseType(productBean.getCourseType());
                        bean.setVipPrice(productBean.getVipPrice());
                        bean.setType(3);
                        bean.setPrice(productBean.getBasicPrice());
                        bean.setIsStudyCardPay(productBean.getIsStudyCardPay());
                        bean.setIsStudyCardPay(productBean.getIsStudyCardPay());
                        beans.add(bean);
                        // OrderConfirmActivity receives the order list as a Serializable under
                        // "orderBeans", a discount of 0 and the zhengshu extra set to 1.
                        Intent intent2 = new Intent(CertificateActivity.this, OrderConfirmActivity.class);
                        intent2.putExtra("orderBeans", (Serializable) beans);
                        intent2.putExtra("discountMoney", 0);
                        intent2.putExtra("zhengshu", 1);
                        startActivity(intent2);
                    }
                });
                break;
        }

    }
}
