/*
 * Shows one book product, fetched by the "id" intent extra, and lets the user share it, add it to
 * the cart or buy it directly. initData requests the cart count (only when a user is stored) and
 * the product detail. The detail callback stores the product in bean, fills the header views and
 * the HTML description, then starts two coupon requests: one fills the horizontal coupon strip and
 * one fills the grid adapter. The share, coupon, add-to-cart and buy taps do nothing until bean is
 * set. Buying builds a one-item order list and a discount computed from the product's first
 * activity, and passes both to the order confirmation screen.
 */
package cn.net.welnotro.newactivity.book;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.StrictMode;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.MineCartActivity;
import cn.net.welnotro.activity.OrderConfirmActivity;
import cn.net.welnotro.adapter.ProductDetailCouponAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.base.BaseApplication;
import cn.net.welnotro.bean.ActivityBean;
import cn.net.welnotro.bean.ProductBean;
import cn.net.welnotro.bean.ProductCouponBean;
import cn.net.welnotro.bean.ShopCartBean;
import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.controller.SPManager;
import cn.net.welnotro.controller.ShopCartController;
import cn.net.welnotro.newadapter.book.BookGvAdapter;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.HttpPackageParams;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.utils.AppUtil;
import cn.net.welnotro.utils.MyGridView;
import cn.net.welnotro.utils.WxShareAndLoginUtils;
import cn.net.welnotro.widget.CouponBookView;
import cn.net.welnotro.widget.NoScrollRecyclerView;
import cn.net.welnotro.widget.SpaceItemDecoration;
import cn.net.welnotro.widget.address.EnvironmentShareView;

import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class BookDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView photoIv, backIv, rightIv;
    private TextView buypnTv, likeTv, priceTv, nameTv, carTv, addCarTv, collecotTv, buyTv, numTv;
    private WebView webView;
    private LinearLayout couponLl;
    private NoScrollRecyclerView book1rv;
    private MyGridView gridView;
    /**
     * Product from getProductDetail. It stays null until that request succeeds, which is why the
     * click handlers check it first.
     */
    private ProductBean bean;
    private BookGvAdapter adapter;
    private UserBean mUserBean;
    /**
     * Discount handed to the order confirmation screen. initDiscountMoney sets it; if no rule
     * qualifies, it keeps its earlier value, which starts at 0.
     */
    private float mDiscountMoney;
    /**
     * Quantity used for the direct-buy order and its discount. Nothing in this class changes it
     * from 1.
     */
    private int mProductNumber = 1;

    @Override
    protected void initView() {
        photoIv = findViewById(R.id.iv_photo);
        backIv = findViewById(R.id.iv_back);
        rightIv = findViewById(R.id.iv_right);
        buypnTv = findViewById(R.id.tv_buypn);
        likeTv = findViewById(R.id.tv_like);
        priceTv = findViewById(R.id.tv_price);
        nameTv = findViewById(R.id.tv_name);
        webView = findViewById(R.id.wv_detail);
        book1rv = findViewById(R.id.rv_coupon);
        gridView = findViewById(R.id.gv_book);
        couponLl = findViewById(R.id.ll_coupon);
        carTv = findViewById(R.id.tv_car);
        addCarTv = findViewById(R.id.tv_addcar);
        collecotTv = findViewById(R.id.tv_collecot);
        buyTv = findViewById(R.id.tv_buy);
        numTv = findViewById(R.id.tv_num);
    }

    @Override
    protected void initData() {
        // Permits network I/O on the main thread. getBitMBitmap downloads the share thumbnail
        // on a worker thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        adapter = new BookGvAdapter(this);
        gridView.setAdapter(adapter);
        // The cart badge is requested only when a user object is saved under "userBean". The
        // product detail is fetched either way.
        mUserBean = SPManager.getInstance(this).getObject("userBean", UserBean.class);
        if (mUserBean != null) {
            getCartList();
        }
        getProductDetail();
    }

    @Override
    protected void initOnclick() {
        couponLl.setOnClickListener(this);
        buyTv.setOnClickListener(this);
        addCarTv.setOnClickListener(this);
        carTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        rightIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_right:
                if (bean == null) break;
                showShareDialog();
                break;
            case R.id.ll_coupon:
                if (bean == null) break;
                CouponBookView view = new CouponBookView(BookDetailActivity.this, R.style.Dialog, bean);
                view.show();
                break;
            case R.id.tv_addcar:
                if (bean == null) break;
                reqAddCart(bean.getProductID());
                break;
            case R.id.tv_buy:
                if (bean == null) break;
                // The discount must be computed before the order is built so that the
                // "discountMoney" extra matches the quantity in the order item.
                initDiscountMoney();
                List<ShopCartBean.ProductListBean> list = new ArrayList<>();
                ShopCartBean.ProductListBean bean2 = new ShopCartBean.ProductListBean();
                bean2.setProductID(bean.getProductID());
                bean2.setThumbnailUrl(bean.getThumbnailUrl());
                bean2.setPreviewImgUrl(bean.getPreviewImgUrl());
                bean2.setProductName(bean.getProductName());
                bean2.setCount(mProductNumber);
                bean2.setCourseType(bean.getCourseType());
                bean2.setVipPrice(bean.getVipPrice());
                // Type 2 is the same product type that reqAddCart sends for this item.
                bean2.setType(2);
                bean2.setPrice(bean.getBasicPrice());
                bean2.setIsStudyCardPay(bean.getIsStudyCardPay());
                bean2.setIsStudyCardPay(bean2.getIsStudyCardPay());
                list.add(bean2);
                Intent intent = new Intent(BookDetailActivity.this, OrderConfirmActivity.class);
                // The ArrayList is passed as a Serializable extra under "orderBeans", together
                // with the discount under "discountMoney".
                intent.putExtra("orderBeans", (Serializable) list);
                intent.putExtra("discountMoney", mDiscountMoney);
                startActivity(intent);
                break;
            case R.id.tv_car:
                startActivity(new Intent(this, MineCartActivity.class));
                break;
        }
    }

    //添加到购物车
    private void reqAddCart(int productID) {
        // Each tap adds exactly one unit with product type 2, independent of mProductNumber.
        int type = 2;
        int productCount = 1;
        RetrofitFactory.getInstence().API()
                .postAddCart(HttpPackageParams.PostAddCart(productID, type, productCount))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object bean) throws Exception {
                        // After a successful add, the cart is fetched again, so the badge count
                        // comes from the server rather than a local increment.
                        getCartList();
                    }
                });
    }

    //购物车列表
    private void getCartList() {
        RetrofitFactory.getInstence().API()
                .getCartList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<ShopCartBean>>() {
                    @Override
                    protected void onSuccess(List<ShopCartBean> listBeans) throws Exception {
                        dealData(listBeans);
                    }
                });
    }

    /**
     * Counts product entries across all cart groups, not unit quantities. For example, groups
     * holding 2 and 3 products give 5. The count goes to this screen's badge and to
     * ShopCartController, and then callAll is invoked on it.
     */
    private void dealData(List<ShopCartBean> listBeans) {
        int mCartNumber = 0;
        for (int i = 0; i < listBeans.size(); i++) {
            mCartNumber += listBeans.get(i).getProductList().size();
        }
        setCartNumber(mCartNumber);
        ShopCartController.getInstance().setCartNumber(mCartNumber);
        ShopCartController.getInstance().callAll();
    }

    //购物车数量
    public void setCartNumber(int mCartNumber) {
        // A zero count hides the badge instead of showing "0".
        if (mCartNumber == 0) {
            numTv.setVisibility(View.GONE);
        } else {
            numTv.setVisibility(View.VISIBLE);
            numTv.setText(mCartNumber + "");
        }
    }

    /**
     * Only the first entry of the activity list is used. Its rules are scanned in order, and each
     * rule whose threshold is met overwrites mDiscountMoney, so the last qualifying rule wins.
     * Rule type 1 compares quantity with the rule's count, and rule type 2 compares the subtotal
     * with its totalPrice. Mode 1 derives the amount from discountRate, and mode 2 takes the
     * rule's price as the amount.
     */
    private void initDiscountMoney() {
        if (bean.getActivityList() != null && bean.getActivityList().size() > 0) {
            ActivityBean activityBean = bean.getActivityList().get(0);
            for (int i = 0; i < activityBean.getRuleList().size(); i++) {
                if (activityBean.getRuleType() == 1 && activityBean.getMode() == 1) {
                    if (mProductNumber >= activityBean.getRuleList().get(i).getCount()) {
                        // Worked example: basic price 50, quantity 1, discountRate 8 gives 50 × 1
                        // × (10 − 8) × 10 / 100 = 10. A rate of 10 gives 0.
                        mDiscountMoney = bean.getBasicPrice() * mProductNumber * (10.0F - activityBean.getRuleList().get(i).getDiscountRate()) * 10.0F / 100.0F;
                    }
                } else if (activityBean.getRuleType() == 1 && activityBean.getMode() == 2) {
                    if (mProductNumber >= activityBean.getRuleList().get(i).getCount()) {
                        // In mode 2 the rule's price is used directly as the discount amount,
                        // whatever the quantity.
                        mDiscountMoney = activityBean.getRuleList().get(i).getPrice();
                    }
                } else if (activityBean.getRuleType() == 2 && activityBean.getMode() == 1) {
                    // A total that reaches the threshold qualifies, as with the count rules.
                    if (mProductNumber * bean.getBasicPrice() >= activityBean.getRuleList().get(i).getTotalPrice()) {
                        mDiscountMoney = mProductNumber * bean.getBasicPrice() * (10.0F - activityBean.getRuleList().get(i).getDiscountRate()) * 10.0F / 100.0F;
                    }
                } else if (activityBean.getRuleType() == 2 && activityBean.getMode() == 2) {
                    if (mProductNumber * bean.getBasicPrice() >= activityBean.getRuleList().get(i).getTotalPrice()) {
                        mDiscountMoney = activityBean.getRuleList().get(i).getPrice();
                    }
                }
            }
        }
    }

    private void getProductDetail() {
        // A missing "id" extra defaults to 0, and 0 is sent to the API unchanged.
        int id = getIntent().getIntExtra("id", 0);
        RetrofitFactory.getInstence().API()
                .getProductDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ProductBean>() {
                    @Override
                    protected void onSuccess(ProductBean productBean) throws Exception {
                        bean = productBean;
                        Glide.with(BookDetailActivity.this).load(bean.getPreviewImgUrl()).into(photoIv);
                        buypnTv.setText(bean.getBuyCount() + "人已购买");
                        likeTv.setText(bean.getLikeCount() + "人喜欢");
                        priceTv.setText(bean.getBasicPrice() + "");
                        nameTv.setText(bean.getProductName());
                        // The description HTML is rendered here. The two coupon requests after it
                        // run only once the detail has arrived, because they need its product ID
                        // and type.
                        setWebView(bean.getWebIntroduce());
                        initCoupon(productBean);
                        initCoupon(bean.getProductID(), bean.getProductType());
                    }
                });
    }

    /**
     * Fetches coupons with getProductCoupon and turns each one into a label for the horizontal
     * strip. Types 1 to 4 become a reduction over a threshold, a direct reduction, a discount rate
     * and a free-shipping threshold; any other type is skipped. An empty result hides the strip.
     */
    private void initCoupon(ProductBean productBean) {
        List<ProductCouponBean> couponList = new ArrayList<>();
        RetrofitFactory.getInstence().API()
                .getProductCoupon(productBean.getProductID(), productBean.getProductType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<ProductCouponBean>>() {
                    @Override
                    protected void onSuccess(List<ProductCouponBean> beans) throws Exception {
                        couponList.clear();
                        couponList.addAll(beans);
                        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(BookDetailActivity.this);
                        // The spacing decoration puts 10dp, converted to pixels, between the
                        // horizontal coupon labels.
                        SpaceItemDecoration decoration = new SpaceItemDecoration(AppUtil.dip2px(BookDetailActivity.this, 10), 0);
                        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        book1rv.addItemDecoration(decoration);
                        book1rv.setLayoutManager(mLinearLayoutManager);
                        List<String> courseList = new ArrayList<>();
                        if (couponList != null && couponList.size() > 0) {
                            for (int i = 0; i < couponList.size(); i++) {
                                if (couponList.get(i).getCouponType() == 1) {
                                    courseList.add("满" + couponList.get(i).getTotalPrice() + "元减" + couponList.get(i).getReductionPrice() + "元");
                                } else if (couponList.get(i).getCouponType() == 2) {
                                    courseList.add("直减" + couponList.get(i).getReductionPrice() + "元");
                                } else if (couponList.get(i).getCouponType() == 3) {
                                    courseList.add(couponList.get(i).getDiscountRate() + "折");
                                } else if (couponList.get(i).getCouponType() == 4) {
                                    courseList.add("满" + couponList.get(i).getTotalPrice() + "包邮");
                                }
                            }
                            ProductDetailCouponAdapter book1Adapter = new ProductDetailCouponAdapter(R.layout.item_product_detail_book_coupon, courseList);
                            book1rv.setAdapter(book1Adapter);
                        } else {
                            book1rv.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Fetches coupons with getProductCoupons and hands them to the grid adapter. A null or empty
     * result hides couponLl, which also removes the tap target that opens CouponBookView.
     */
    private void initCoupon(int id, int productType) {
        RetrofitFactory.getInstence().API()
                .getProductCoupons(id, productType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<ProductCouponBean>>() {
                    @Override
                    protected void onSuccess(List<ProductCouponBean> beans) throws Exception {
                        if (beans != null && beans.size() > 0) {
                            adapter.setList(beans);
                        } else {
                            couponLl.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Loads the product description into the WebView, with JavaScript and the "android" bridge
     * enabled.
     */
    private void setWebView(String webIntroduce) {
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        WebSettings settings = webView.getSettings();
        settings.setLoadWithOverviewMode(true);
        // 隐藏webview滚动条
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        // 支持自动打开webview
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // Page scripts reach AndroidJavaScript as the global "android"; this works only because
        // JavaScript is enabled above.
        webView.addJavascriptInterface(new AndroidJavaScript(BookDetailActivity.this), "android");
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // The prefixed style block forces every img to 100% width, so description images scale to
        // the WebView width in the single-column layout.
        String js = "</Div><head><style>img{ width:100% !important;}</style></head>";
        String html = js + webIntroduce;
        // With a null base URL the content loads as about:blank, so relative resource paths in the
        // description do not resolve against any host.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    /**
     * Bridge object for page scripts. Its only method callable from JavaScript is returnAndroid.
     */
    private class AndroidJavaScript {
        // 自定义的类
        Context mContxt;

        // 接收传递的上下文context

        public AndroidJavaScript(Context c) {
            mContxt = c;
        }

        /**
         * Page scripts call this with a non-empty string. It shows the string as a toast and opens
         * another detail screen with this screen's extras (its "id") and the string as the "name"
         * extra.
         */
        @JavascriptInterface
        public void returnAndroid(String str) {
            if ((!str.isEmpty()) && (!str.equals(""))) {
                Toast.makeText(getApplication(), str, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(BookDetailActivity.this, BookDetailActivity.class);
                intent.putExtras(getIntent());
                intent.putExtra("name", str);
                startActivity(intent);
            }
        }
    }

    /**
     * Share type 0 builds a mini-program card on a new thread, because getBitMBitmap blocks on the
     * network. Every other type goes to WxShareAndLoginUtils.WxUrlShare with the product page
     * link, the name, the preview image and the type passed through unchanged.
     */
    private void showShareDialog() {
        EnvironmentShareView view = new EnvironmentShareView(BookDetailActivity.this, R.style.Dialogs);
        view.setGetBack(new EnvironmentShareView.IShareTypeBack() {
            @Override
            public void getShareTypeBack(int type) {
                if (type == 0) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            IWXAPI api = WXAPIFactory.createWXAPI(BookDetailActivity.this, "YOUR_WX_APP_ID", false);
                            api.registerApp("YOUR_WX_APP_ID");
                            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                            miniProgramObj.webpageUrl = "https://www.shop.example/mobile/cdetail?id=" + bean.getProductID(); // 兼容低版本的网页链接
                            miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPROGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
                            miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
                            miniProgramObj.path = "pages/courseList/product_detail/product_detail?productID=" + bean.getProductID();            //小程序页面路径
                            WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                            msg.title = bean.getProductName();                    // 小程序消息title
                            msg.description = "小程序消息Desc";               // 小程序消息desc

                            // This is a blocking download on a worker thread. A failed download
                            // returns null, and then no thumbnail is set.
                            Bitmap bmp = getBitMBitmap(bean.getPreviewImgUrl());
                            if (bmp != null) {
                                msg.thumbData = getThumb(bmp);
                            }

                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            // The transaction tag is "webpage" followed by the current
                            // milliseconds, so each request gets a distinct tag.
                            req.transaction = buildTransaction("webpage");
                            req.message = msg;
                            // WXSceneSession sends the card to a chat session.
                            req.scene = SendMessageToWX.Req.WXSceneSession;
                            api.sendReq(req);
                        }
                    }).start();
                } else {
                    WxShareAndLoginUtils.getWXAPI(BaseApplication.getContext());
                    WxShareAndLoginUtils.WxUrlShare(BaseApplication.getContext(),
                            "https://www.shop.example/mobile/cdetail?id=" + bean.getProductID(),
                            bean.getProductName(),
                            "",
                            bean.getPreviewImgUrl(),
                            type);
                }

            }
        });
        view.show();
    }

    /**
     * Returns null when the connection or read throws an IOException, and this includes a
     * malformed URL. It also returns null when decodeStream cannot decode the data.
     * Try-with-resources closes the stream on both paths.
     */
    public static Bitmap getBitMBitmap(String picPath) {
        Bitmap bitmap = null;
        try {
            URL fileUrl = new URL(picPath);
            URLConnection urlConnection = fileUrl.openConnection();
            urlConnection.connect();
            try (InputStream in = urlConnection.getInputStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Scales to 400×400 whatever the source aspect ratio, then compresses it as JPEG. Both the
     * scaled and the source bitmap are recycled, so callers must not use the bitmap they passed in
     * afterwards.
     */
    private byte[] getThumb(Bitmap bmp) {
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 400, 400, true);
        byte[] bytes = bmpToByteArray(thumbBmp, true);
        bmp.recycle(); // 清理资源
        return bytes;
    }

    /**
     * Compresses to JPEG at quality 100. When needRecycle is true, the bitmap is recycled after
     * compression, so it becomes unusable.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private static String buildTransaction(final String type) {
        // A null type gives the milliseconds alone; otherwise the type is prefixed, for example
        // "webpage" followed by the millis value.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bookdetail;
    }

    @Override
    public boolean isShowTitle() {
        return false;
    }
}
