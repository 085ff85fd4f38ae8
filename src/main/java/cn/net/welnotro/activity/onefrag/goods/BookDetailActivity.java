/*
 * Shows one book product's details and lets the user add it to the cart, buy it directly or share
 * it. initData loads the product by the "id" extra and, when a saved user exists, also loads the
 * cart count. The product response is stored in the bean field and then triggers two coupon
 * requests: one for the horizontal label strip and one for the coupon grid. The click handlers
 * other than back and cart read bean, so they do nothing until the product has loaded. Buying
 * builds a one-item cart entry plus a discount taken from the product's first activity, and passes
 * both to the order confirmation screen.
 */
package cn.net.welnotro.activity.onefrag.goods;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.StrictMode;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.fourfrag.car.MineCartActivity;
import cn.net.welnotro.adapter.onefrag.goods.BookGvAdapter;
import cn.net.welnotro.adapter.onefrag.goods.ProductDetailCouponAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.base.BaseApplication;
import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.bean.onefrag.goods.ActivityBean;
import cn.net.welnotro.bean.onefrag.goods.ProductBean;
import cn.net.welnotro.bean.onefrag.goods.ProductCouponBean;
import cn.net.welnotro.bean.onefrag.goods.ShopCartBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.AppUtil;
import cn.net.welnotro.util.SPManager;
import cn.net.welnotro.util.tcview.CouponBookView;
import cn.net.welnotro.util.tcview.EnvironmentShareView;
import cn.net.welnotro.util.zdyview.MyGridView;
import cn.net.welnotro.util.zdyview.NoScrollRecyclerView;
import cn.net.welnotro.util.zdyview.SpaceItemDecoration;
import cn.net.welnotro.wxapi.WxShareAndLoginUtils;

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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView photoIv, backIv, rightIv;
    private TextView buypnTv, likeTv, priceTv,nameTv;
    private WebView webView;
    private NoScrollRecyclerView book1rv;
    private MyGridView gridView;
    private LinearLayout couponLl;
    private TextView carTv, addCarTv, collecotTv, buyTv, numTv;
    private BookGvAdapter adapter;
    /**
     * Quantity used for buying and for the discount rules; nothing in this class changes it, so it
     * stays 1.
     */
    private int mProductNumber = 1;
    /**
     * Discount computed by initDiscountMoney and passed to the order screen; it is kept between
     * clicks and is only overwritten when a rule matches.
     */
    private float mDiscountMoney;
    private UserBean mUserBean;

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
        // Replaces this thread's StrictMode policy with one that permits every operation, so
        // nothing done on this thread is flagged by the policy.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        adapter = new BookGvAdapter(this);
        gridView.setAdapter(adapter);

        // The cart badge is only requested when a user object has been saved; without one the
        // badge stays as laid out.
        mUserBean = SPManager.getInstance(this).getObject("userBean", UserBean.class);
        if (mUserBean != null)
            getCartList();

        getProductDetail();

    }

    /**
     * Product from the detail request; it is null until that request succeeds, which is why the
     * click handlers check it first.
     */
    private ProductBean bean;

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
            case R.id.iv_back: {
                finish();
                break;
            }
            case R.id.tv_car: {
                Intent intent = new Intent(this, MineCartActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.ll_coupon: {
                // The coupon dialog is built from the loaded product, so the tap is ignored until
                // it arrives.
                if (bean == null) break;
                CouponBookView view = new CouponBookView(this, R.style.Dialog, bean);
                view.show();
                break;
            }
            case R.id.tv_addcar: {
                if (bean == null) break;
                reqAddCart(bean.getProductID());
                break;
            }

            case R.id.tv_buy: {
                if (bean == null) break;
                // Must run before the intent extras are filled in, since it sets mDiscountMoney
                // from the current product and quantity.
                initDiscountMoney();
                //将在确认订单页面用到实体类对象集合
                List<ShopCartBean.ProductListBean> orderBeans = new ArrayList<>();
                //直接封装一个购物车对象
                ShopCartBean.ProductListBean productListBean = new ShopCartBean.ProductListBean();
                productListBean.setProductID(bean.getProductID());
                productListBean.setThumbnailUrl(bean.getThumbnailUrl());
                productListBean.setPreviewImgUrl(bean.getPreviewImgUrl());
                productListBean.setProductName(bean.getProductName());
                productListBean.setCount(mProductNumber);
                productListBean.setCourseType(bean.getCourseType());
                productListBean.setVipPrice(bean.getVipPrice());
                // Type 2 is the same value that reqAddCart sends as "type" when adding this
                // product to the cart.
                productListBean.setType(2);
                productListBean.setPrice(bean.getBasicPrice());
                productListBean.setIsStudyCardPay(bean.getIsStudyCardPay());
                productListBean.setIsStudyCardPay(productListBean.getIsStudyCardPay());
                orderBeans.add(productListBean);
                Intent intent = new Intent(BookDetailActivity.this, OrderConfirmActivity.class);
                // The list is written as Serializable, so ShopCartBean.ProductListBean has to stay
                // serializable for the extra to be delivered.
                intent.putExtra("orderBeans", (Serializable) orderBeans);
                intent.putExtra("discountMoney", mDiscountMoney);
                startActivity(intent);
                break;
            }
            case R.id.iv_right:
                if (bean == null) break;
                showShareDialog();
                break;
        }
    }

    /**
     * 添加购物车请求
     */
    private void reqAddCart(int id) {
        // Always adds a single unit; on success it re-reads the whole cart rather than bumping the
        // badge locally, so the badge follows the server's count.
        Map<String, String> map = new HashMap<>();
        map.put("productID", "" + id);
        map.put("type", "2");
        map.put("count", "1");
        RetrofitFactory.getInstence().API().postAddCart(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {

                    @Override
                    protected void onSuccess(Object beans) throws Exception {
                        getCartList();
                    }
                });
    }

    private void getCartList() {
        RetrofitFactory.getInstence().API().getCartList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<ShopCartBean>>() {

                    @Override
                    protected void onSuccess(List<ShopCartBean> list) throws Exception {
                        dealData(list);
                    }
                });
    }

    /**
     * Counts product lines, not quantities: groups holding 3 and 1 products give a badge of 4,
     * even if one line has a count of 5. An empty list gives 0, which hides the badge.
     */
    private void dealData(List<ShopCartBean> list) {
        int totalNum = 0;
        for (int i = 0; i < list.size(); i++) {
            int num = 0;
            num = list.get(i).getProductList().size();
            totalNum = totalNum + num;
        }
        setCartNumber(totalNum);
    }


    /**
     * Zero hides the badge entirely instead of showing "0".
     */
    public void setCartNumber(int number) {
        if (number == 0) {
            numTv.setVisibility(View.GONE);
        } else {
            numTv.setVisibility(View.VISIBLE);
            numTv.setText("" + number);
        }

    }

    /**
     * Only the first activity is considered. Each of its rules is checked in order and every match
     * overwrites the result, so the last matching rule wins. Rule type 1 compares the quantity
     * with the rule's count, and type 2 compares quantity times base price with the rule's total.
     * Mode 1 applies a discount rate and mode 2 a fixed amount. Any other type and mode pair
     * leaves the value unchanged.
     */
    private void initDiscountMoney() {
        //取第一个活动中最后一条满足条件的规则计算优惠金额
        ActivityBean activityBean;
        if (bean.getActivityList() != null && bean.getActivityList().size() > 0) {
            activityBean = bean.getActivityList().get(0);
            for (int i = 0; i < activityBean.getRuleList().size(); i++) {
                //折扣
                if (activityBean.getRuleType() == 1 && activityBean.getMode() == 1) {
                    if (mProductNumber >= activityBean.getRuleList().get(i).getCount()) {
                        // The rate works on a scale of 10: a base price of 50, a quantity of 2 and
                        // a rate of 8 give 50*2*(10-8)*10/100 = 20 off.
                        mDiscountMoney = (float) (bean.getBasicPrice() * mProductNumber * (10 - activityBean.getRuleList().get(i).getDiscountRate()) * 10 / 100);
                    }
                } else if (activityBean.getRuleType() == 1 && activityBean.getMode() == 2) {
                    //减价格
                    if (mProductNumber >= activityBean.getRuleList().get(i).getCount()) {
                        // The reduction is fixed; the quantity does not scale it.
                        mDiscountMoney = (float) activityBean.getRuleList().get(i).getPrice();
                    }
                } else if (activityBean.getRuleType() == 2 && activityBean.getMode() == 1) {
                    //满金额减折扣
                    if (mProductNumber * bean.getBasicPrice() >= activityBean.getRuleList().get(i).getTotalPrice()) {
                        mDiscountMoney = (float) (bean.getBasicPrice() * mProductNumber * (10 - activityBean.getRuleList().get(i).getDiscountRate()) * 10 / 100);
                    }
                    //满金额减金额
                } else if (activityBean.getRuleType() == 2 && activityBean.getMode() == 2) {
                    if (mProductNumber * bean.getBasicPrice() >= activityBean.getRuleList().get(i).getTotalPrice()) {
                        mDiscountMoney = (float) (activityBean.getRuleList().get(i).getPrice());
                    }
                }
            }
        }
    }
    private void getProductDetail() {
        // A missing extra falls back to id 0.
        int id = getIntent().getIntExtra("id", 0);
        RetrofitFactory.getInstence().API().getProductDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ProductBean>() {

                    @Override
                    protected void onSuccess(ProductBean beans) throws Exception {
                        // Stored first so that later clicks and the coupon requests can use it.
                        bean = beans;
                        Glide.with(BookDetailActivity.this).load(bean.getPreviewImgUrl()).into(photoIv);
                        buypnTv.setText(bean.getBuyCount() + "人已购买");
                        likeTv.setText(bean.getLikeCount() + "人喜欢");
                        priceTv.setText(bean.getBasicPrice() + "");
                        nameTv.setText(bean.getProductName());
                        // The argument is HTML markup rather than an address; setWebView loads it
                        // as page content.
                        setWebView(bean.getWebIntroduce());

                        // The two coupon calls run independently: the first fills the label strip,
                        // and the second fills the grid and decides whether the coupon row is
                        // shown.
                        initCoupon(beans);
                        initCoupon(bean.getProductID(), bean.getProductType());
                    }
                });

    }


    private void initCoupon(ProductBean bean) {
        List<ProductCouponBean> lists = new ArrayList<>();
        RetrofitFactory.getInstence().API().getProductCoupon(bean.getProductID(), bean.getProductType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<ProductCouponBean>>() {

                    @Override
                    protected void onSuccess(List<ProductCouponBean> list) throws Exception {
                        //在这里把数据源复制出来，注意此时一定要用clear
                        lists.clear();
                        lists.addAll(list);
                        LinearLayoutManager layoutManager1 = new LinearLayoutManager(BookDetailActivity.this);
                        // Puts 10 dp of horizontal spacing between the labels in the strip.
                        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(AppUtil.dip2px(BookDetailActivity.this, 10), 0);
                        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
                        book1rv.addItemDecoration(itemDecoration);
                        book1rv.setLayoutManager(layoutManager1);
                        List<String> strings = new ArrayList<>();
                        // Builds one label per coupon by type: 1 is a reduction above a spending
                        // threshold, 2 a direct reduction, 3 a discount rate and 4 free shipping
                        // above a threshold. Any other type gets no label, so the strip can be
                        // shorter than the coupon list. An empty response hides the strip.
                        if (lists != null && lists.size() > 0) {
                            for (int i = 0; i < lists.size(); i++) {
                                //满减
                                if (lists.get(i).getCouponType() == 1) {
                                    strings.add("满" + lists.get(i).getTotalPrice() + "元减" + lists.get(i).getReductionPrice() + "元");
                                    //直减
                                } else if (lists.get(i).getCouponType() == 2) {
                                    strings.add("直减" + lists.get(i).getReductionPrice() + "元");
                                    //折扣
                                } else if (lists.get(i).getCouponType() == 3) {
                                    strings.add(lists.get(i).getDiscountRate() + "折");
                                    //包邮
                                } else if (lists.get(i).getCouponType() == 4) {
                                    strings.add("满" + lists.get(i).getTotalPrice() + "包邮");
                                }
                            }
                            // A new adapter is created for each response and given the finished
                            // label list.
                            ProductDetailCouponAdapter book1Adapter = new ProductDetailCouponAdapter(BookDetailActivity.this);
                            book1rv.setAdapter(book1Adapter);
                            book1Adapter.setList(strings);
                        } else {
                            book1rv.setVisibility(View.GONE);
                        }
                    }
                });
    }

    //优惠券
    private void initCoupon(int id, int type) {
        RetrofitFactory.getInstence().API().getProductCoupons(id, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<ProductCouponBean>>() {

                    @Override
                    protected void onSuccess(List<ProductCouponBean> list) throws Exception {
                        // An empty or null list hides the whole coupon row, so its tap, which
                        // opens the coupon dialog, can no longer be reached.
                        if (list != null && list.size() > 0) {
                            adapter.setList(list);
                        } else {
                            couponLl.setVisibility(View.GONE);
                        }
                    }
                });
    }



    /**
     * 设置webview基础信息
     */
    private void setWebView(String url) {
        // A wide viewport together with overview mode scales the content to the screen width.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        WebSettings setting = webView.getSettings();
        setting.setLoadWithOverviewMode(true); //自适应屏幕
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false); //来隐藏滚动条
        setting.setTextSize(WebSettings.TextSize.NORMAL);
        setting.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过js打开新窗口
        // JavaScript must be enabled for the page to call the "android" bridge registered below.
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new AndroidJavaScript(this), "android");
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Prepends a style rule that forces every image to the full view width, so wide images do
        // not overflow the single-column layout.
        String url1 = "</Div><head><style>img{ width:100% !important;}</style></head>" + url;
        // With a null base URL the content loads as about:blank, so relative resource paths in the
        // markup have nothing to resolve against.
        webView.loadDataWithBaseURL(null, url1, "text/html", "utf-8", null);//加载网页内容
    }

    private class AndroidJavaScript {
        Context mContxt;

        public AndroidJavaScript(Context mContxt) {
            this.mContxt = mContxt;
        }

        //JS调用android的方法
        @JavascriptInterface
        public void returnAndroid(String str) {
            // For a non-empty string it shows the string as a toast and opens a new instance of
            // this screen with the same extras plus "name". WebView calls bridge methods on its
            // own background thread, not on the main thread.
            if (!str.isEmpty()&&!str.equals("")){
                Toast.makeText(getApplication(),str,Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(BookDetailActivity.this, BookDetailActivity.class);
                intent.putExtras(getIntent());
                intent.putExtra("name",str);
                startActivity(intent);
            }

        }
    }

    //分享:
    private void showShareDialog() {
        // The dialog reports a share type: 0 sends a mini-program card, and any other value is
        // passed to WxShareAndLoginUtils as a link share with that type.
        EnvironmentShareView view = new EnvironmentShareView(this, R.style.Dialogs);
        view.setGetBack(new EnvironmentShareView.IShareTypeBack() {
            @Override
            public void getShareTypeBack(int type) {
                if (type == 0){
                    // Runs on a separate thread because getBitMBitmap opens a blocking network
                    // connection to fetch the cover image.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            //小程序分享
                            IWXAPI api = WXAPIFactory.createWXAPI(BookDetailActivity.this, "WX_APP_ID", false);

                            // 将该app注册到微信
                            api.registerApp("WX_APP_ID");

                            String url = "https://mall.example/mobile/cdetail"+"?id="+bean.getProductID();
                            Bitmap bitmap = getBitMBitmap(bean.getPreviewImgUrl());
                            // 初始化一个WXMiniProgramObject，填写小程序原始id
                            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                            miniProgramObj.webpageUrl = url; // 兼容低版本的网页链接
                            // 正式版:0，测试版:1，体验版:2
                            miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
                            miniProgramObj.userName = "MINI_PROGRAM_ID";     // 小程序原始id
                            // Opens the mini program's product page with the same product id as
                            // the web link.
                            miniProgramObj.path = "pages/courseList/product_detail/product_detail?productID=" + bean.getProductID();            //小程序页面路径；

                            WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                            msg.title = bean.getProductName();                    // 小程序消息title
                            msg.description = "小程序消息Desc";               // 小程序消息desc

                            // May be null when the cover failed to download; the message is then
                            // sent without a thumbnail.
                            msg.thumbData = getThumb(bitmap);


                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            // Gives each request a distinct id: "webpage" followed by the current
                            // time in milliseconds.
                            req.transaction = buildTransaction("webpage");
                            req.message = msg;
                            req.scene = SendMessageToWX.Req.WXSceneSession;        // 分享到会话
                            api.sendReq(req);
                        }
                    }).start();
                }else{
                    // Uses the application context, so the share does not hold on to this
                    // activity.
                    WxShareAndLoginUtils.getWXAPI(BaseApplication.getContext());
                    WxShareAndLoginUtils.WxUrlShare(BaseApplication.getContext(),
                            "https://mall.example/mobile/cdetail"+"?id="+ bean.getProductID(),
                            bean.getProductName(), "",
                            bean.getPreviewImgUrl(),
                            type);
                }

            }
        });
        view.show();
    }

    /**
     * Downloads and decodes synchronously on the caller's thread. Returns null on an I/O error or
     * when the stream is not a decodable image.
     */
    public static Bitmap getBitMBitmap(String url) {
        Bitmap bitmap = null;
        try {
            URLConnection conn = new URL(url).openConnection();
            conn.connect();
            try (InputStream in = conn.getInputStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Scales to exactly 400x400 whatever the aspect ratio, so non-square covers are stretched. The
     * scaled copy is recycled inside bmpToByteArray and the original is recycled here, so neither
     * bitmap may be used afterwards.
     */
    private byte[] getThumb(Bitmap bitmap) {
        // 封面图加载失败时不带缩略图
        if (bitmap == null) {
            return null;
        }
        Bitmap resizedBitmap;
        resizedBitmap = Bitmap.createScaledBitmap(bitmap, 400, 400, true);
        byte[] tbs = bmpToByteArray(resizedBitmap, true);
        bitmap.recycle();
        return tbs;
    }

    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Compresses to JPEG at quality 100. The bytes are already in the stream at this point, so
        // recycling the bitmap afterwards does not change the result.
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
        // A null type gives just the timestamp.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
    @Override
    protected int setLayout() {
        // The layout's view ids must match the ones looked up in initView.
        return R.layout.activity_bookdetail;
    }

}
