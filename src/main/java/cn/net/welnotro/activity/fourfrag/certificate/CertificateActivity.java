/*
 * Shows the user's electronic certificates one at a time, with left and right arrows to page
 * through them, a tap on the image to open it full size, and a button to order a physical copy.
 * initData fetches the certificate rows on the io scheduler and, on the main thread, fills four
 * parallel lists. onClick reads those lists by a shared index that starts at 0. The arrow handlers
 * move the index and toggle the arrows and the order button so the index stays inside the lists.
 * Ordering fetches the product for the current certificate and hands a one-item order to
 * OrderConfirmActivity.
 */
package cn.net.welnotro.activity.fourfrag.certificate;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.onefrag.goods.OrderConfirmActivity;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.bean.fourfrag.certificate.CertificateBean;
import cn.net.welnotro.bean.onefrag.goods.ProductBean;
import cn.net.welnotro.bean.onefrag.goods.ShopCartBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.SPManager;

import com.bumptech.glide.Glide;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CertificateActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backIv;

    private ImageView headIv;
    private TextView nameTv;
    private TextView cnameTv;
    private TextView numTv;
    private ImageView leftIv;
    private ImageView rightIv;
    private ImageView photoIv;
    private LinearLayout photoLl;
    private LinearLayout noLl;
    /**
     * Parallel lists filled per row in the same order: certificate image URLs here, class names in
     * list1, entity flags in list2 (1 shows the order button) and product IDs in list3.
     */
    private List<String> list =new ArrayList<>();
    private List<String> list1 =new ArrayList<>();
    private List<Integer> list2 =new ArrayList<>();
    private List<Integer> list3 =new ArrayList<>();
    /**
     * Position of the displayed certificate in all four lists.
     */
    private int index = 0;
    private TextView slTv;
    private UserBean mUserBean;

    @Override
    protected int setLayout() {
        return R.layout.activity_certificate;
    }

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
        // Certificate count passed by the caller as a string. It is shown in the summary text, and
        // when it equals "0" the class name is hidden.
        String i = getIntent().getStringExtra("i");
        numTv.setText("您目前获得了"+i+"个电子证书");
        RetrofitFactory.getInstence().API().getCertificate()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CertificateBean>() {
                    @Override
                    protected void onSuccess(CertificateBean certificateBean) throws Exception {
                        // The profile is read from SPManager under the "userBean" key when the
                        // response arrives. The shown name is the nickname, or the login name when
                        // the nickname is empty.
                        mUserBean = SPManager.getInstance(CertificateActivity.this).getObject("userBean", UserBean.class);
                        nameTv.setText("".equals(mUserBean.getNickName())?mUserBean.getLoginName():mUserBean.getNickName());
                        Glide.with(CertificateActivity.this).load(mUserBean.getHeadUrl()).into(headIv);
                        // Clearing first keeps the lists from doubling up if the response is
                        // delivered again, so list indexes match row indexes.
                        list.clear();
                        list1.clear();
                        list2.clear();
                        list3.clear();
                        for (int j = 0;j < certificateBean.getRows().size();j++){
                            list.add(certificateBean.getRows().get(j).getCertificateUrl());
                            list1.add(certificateBean.getRows().get(j).getClassName());
                            list2.add(certificateBean.getRows().get(j).getIsHaveEntity());
                            list3.add((int) certificateBean.getRows().get(j).getProductID());
                        }
                        // With no rows, the photo area and order button are hidden and the
                        // empty-state layout is shown instead.
                        if (certificateBean.getRows().size() == 0){
                            photoLl.setVisibility(View.GONE);
                            slTv.setVisibility(View.GONE);
                            noLl.setVisibility(View.VISIBLE);
                        }
                        if (certificateBean.getRows().size() >0){
                            // The order button starts out matching the first row's entity flag,
                            // since the index begins at 0.
                            if (certificateBean.getRows().get(0).getIsHaveEntity() == 1){
                                slTv.setVisibility(View.VISIBLE);
                            }else {
                                slTv.setVisibility(View.GONE);
                            }
                        }
                        if (certificateBean.getRows().size() >0){
                            Glide.with(CertificateActivity.this).load(certificateBean.getRows().get(0).getCertificateUrl()).into(photoIv);
                        }
                        // The right arrow is shown only when there is a second certificate to move
                        // to.
                        if (certificateBean.getRows().size() >1){
                            rightIv.setVisibility(View.VISIBLE);
                        }
                        if (i.equals("0")){
                            cnameTv.setVisibility(View.GONE);
                        }else {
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
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_left:
                // Moves back one. Hiding leftIv at index 0 keeps the next tap from stepping below
                // the first entry, and the right arrow is always reshown because a later entry now
                // exists.
                index--;
                Glide.with(CertificateActivity.this).load(list.get(index)).into(photoIv);
                cnameTv.setText(list1.get(index));
                if (index == 0){
                    leftIv.setVisibility(View.INVISIBLE);
                }
                rightIv.setVisibility(View.VISIBLE);
                if (list2.get(index) == 1){
                    slTv.setVisibility(View.VISIBLE);
                }else {
                    slTv.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_right:
                // Moves forward one. With 3 certificates the index goes from 0 to 1 to 2, and at 2
                // (size minus 1) rightIv is hidden so no tap reaches index 3.
                index++;
                Glide.with(CertificateActivity.this).load(list.get(index)).into(photoIv);
                cnameTv.setText(list1.get(index));
                leftIv.setVisibility(View.VISIBLE);
                if (index ==list.size()-1){
                    rightIv.setVisibility(View.INVISIBLE);
                }
                if (list2.get(index) == 1){
                    slTv.setVisibility(View.VISIBLE);
                }else {
                    slTv.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_photo:
                // Guards the empty case: with no rows the index is 0 and the size is 0, so nothing
                // is opened.
                if (index >= list.size()) {
                    break;
                }
                // Passes the current image URL and class name, which DownImageActivity shows and
                // can save.
                Intent intent = new Intent(CertificateActivity.this,DownImageActivity.class);
                intent.putExtra("url",list.get(index));
                intent.putExtra("name",list1.get(index));
                startActivity(intent);
                break;
            case R.id.tv_sl:
                // Looks up the product tied to the current certificate, using its ID from list3.
                RetrofitFactory.getInstence().API().getProductDetail(list3.get(index))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<ProductBean>(){
                            @Override
                            protected void onSuccess(ProductBean o) throws Exception {
                                // Builds a single cart entry from the product: count 1, type 3,
                                // price taken from the basic price, plus the product's VIP price,
                                // course type and images.
                                List<ShopCartBean.ProductListBean> beans = new ArrayList<>();
                                ShopCartBean.ProductListBean productListBean =new ShopCartBean.ProductListBean();
                                productListBean.setProductID(o.getProductID());
                                productListBean.setThumbnailUrl(o.getThumbnailUrl());
                                productListBean.setPreviewImgUrl(o.getPreviewImgUrl());
                                productListBean.setProductName(o.getProductName());
                                productListBean.setCount(1);
                                productListBean.setCourseType(o.getCourseType());
                                productListBean.setVipPrice(o.getVipPrice());
                                productListBean.setType(3);
                                productListBean.setPrice(o.getBasicPrice());
                                productListBean.setIsStudyCardPay(o.getIsStudyCardPay());
                                productListBean.setIsStudyCardPay(productListBean.getIsStudyCardPay());beans.add(productListBean);

                                Intent intent1 = new Intent(CertificateActivity.this, OrderConfirmActivity.class);
                                // The list goes as a Serializable extra, together with
                                // discountMoney 0 and zhengshu 1, for OrderConfirmActivity to
                                // read.
                                intent1.putExtra("orderBeans", (Serializable) beans);
                                intent1.putExtra("discountMoney", 0);
                                intent1.putExtra("zhengshu",1);
                                startActivity(intent1);
                            }
                        });
                break;
        }
    }
}
