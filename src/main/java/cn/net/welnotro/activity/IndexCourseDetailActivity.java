/*
 * Shows the detail page for one product, taken from the "courseBean" Intent extra. It fetches the
 * product detail over Retrofit and shows one detail fragment in a single-page ViewPager; the
 * fragment is chosen from the product type and the fetched object type. The title's right button
 * starts sharing. If the share ProductBean has an activity category name, the presenter fetches an
 * invitation code and the result comes back through setShare. Otherwise a picker offers a WeChat
 * mini program share, a URL share or copying the link. Every share path reads mProductBean, which
 * is set only through setProductBean, so clickShare does nothing until that setter has been
 * called.
 */
package cn.net.welnotro.activity;

import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.StrictMode;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.fourfrag.order.IndexFragmentAdapter;
import cn.net.welnotro.base.BaseApplication;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.base.BaseMvpActivity;
import cn.net.welnotro.basefragment.course.Course1DetailFragment;
import cn.net.welnotro.basefragment.course.Course2DetailFragment;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;
import cn.net.welnotro.bean.onefrag.goods.InvitationCodeBean;
import cn.net.welnotro.bean.onefrag.goods.ProductBean;
import cn.net.welnotro.contract.IndexCourseDetailActivityContract;
import cn.net.welnotro.fragment.CourseDetailFragment;
import cn.net.welnotro.presenterimpl.IndexCourseDetailActivityImpl;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.Base64Util;
import cn.net.welnotro.wxapi.WxShareAndLoginUtils;
import cn.net.welnotro.util.tcview.SharePickerView;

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
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * 产品详情页
 */
public class IndexCourseDetailActivity extends BaseMvpActivity<IndexCourseDetailActivityContract.IVideoGoodsPresenter> implements IndexCourseDetailActivityContract.IVideoGoodsView {

    @BindView(R.id.rl_title_left)
    RelativeLayout mRlLeft;
    @BindView(R.id.rl_title_right)
    RelativeLayout mRlRight;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    /**
     * Read from the launching Intent and dereferenced in onCreate without a null check, so
     * starting the activity without a "courseBean" extra throws.
     */
    private CourseBean mCourseBean;
    private IndexFragmentAdapter mFrgAdapter;
    /**
     * Stays null until setProductBean is called; clickShare checks for null, but the share
     * callbacks dereference it directly.
     */
    private ProductBean mProductBean;//分享用的对象

    /**
     * Parallel to mFrags: the title at index i labels the fragment at index i, and onSuccess adds
     * exactly one entry to each list.
     */
    private List<String> mTitles = new ArrayList<>();
    private List<BaseFragment> mFrags = new ArrayList<>();

    private TextView titleTv;

    public ProductBean getProductBean() {
        return mProductBean;
    }

    public void setProductBean(ProductBean mProductBean) {
        this.mProductBean = mProductBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be read before initViewPager, which sends the request using this bean's product ID.
        mCourseBean = (CourseBean) getIntent().getSerializableExtra("courseBean");
        // The request is asynchronous, so the pager stays without an adapter until onSuccess runs
        // on the main thread.
        initViewPager();
        titleTv = findViewById(R.id.tv_title);
        // A 700 px cap keeps long product names inside the bar so they scroll instead of widening
        // the title.
        titleTv.setMaxWidth(700);
        titleTv.setText(mCourseBean.getProductName());
        titleTv.setTextSize(18);
        titleTv.setTextColor(0xff333333);
        // The view has to be selected for the marquee to scroll without input focus.
        titleTv.setSelected(true);
        titleTv.setEllipsize(TextUtils.TruncateAt.MARQUEE);//跑马灯显示
        titleTv.setMarqueeRepeatLimit(-1);//无限循环
        titleTv.setSingleLine(true);//单行

        // Allows everything on this thread, including blocking network calls.
        StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(threadPolicy);
    }

    @Override
    protected IndexCourseDetailActivityContract.IVideoGoodsPresenter createPresenter() {
        // The presenter serves reqInvitaitonCode, whose result is delivered back through setShare.
        return new IndexCourseDetailActivityImpl();
    }

    @Override
    public boolean isShowTitle() {
        // The base title is hidden because activity_video_goods supplies its own tv_title and left
        // and right buttons.
        return false;
    }

    @OnClick({R.id.rl_title_left, R.id.rl_title_right})
    public void onViewClick(View view) {
        // Both IDs reach here through the debouncing listeners set in the view-binding class.
        switch (view.getId()) {
            case R.id.rl_title_left:
                finish();
                break;
            case R.id.rl_title_right:
                clickShare();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_goods;
    }

    /**
     * Builds the pager only after the product-detail response arrives; a failed request leaves it
     * empty.
     */
    private void initViewPager() {
        //拉取详情接口
        RetrofitFactory
                .getInstence().API()
                .getProductDetail(mCourseBean.getProductID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ProductBean>() {
                    @Override
                    protected void onSuccess(ProductBean t) throws Exception {
                        // Product type 1 uses Course1DetailFragment. Type 3 uses
                        // CourseDetailFragment when the fetched objectType is 2, otherwise
                        // Course2DetailFragment; for example type 3 with objectType 1 gives
                        // Course2DetailFragment. Any other type uses CourseDetailFragment. Each
                        // fragment receives mCourseBean, and the fetched bean is used only for
                        // objectType and is not stored.
                        if (mCourseBean.getProductType() == 1) {
                            mFrags.add(new Course1DetailFragment().setProductBean(mCourseBean));
                        } else {
                            if (mCourseBean.getProductType() == 3) {
                                if (t.getObjectType() == 2) {
                                    mFrags.add(new CourseDetailFragment().setProductBean(mCourseBean));
                                } else {
                                    mFrags.add(new Course2DetailFragment().setProductBean(mCourseBean));
                                }
                            } else {
                                mFrags.add(new CourseDetailFragment().setProductBean(mCourseBean));
                            }
                        }
                        mTitles.add("商品");
                        // With exactly one page this limit is 1, so the page is never destroyed
                        // while offscreen.
                        mViewPager.setOffscreenPageLimit(mFrags.size());
                        mFrgAdapter = new IndexFragmentAdapter(getSupportFragmentManager(), mFrags, mTitles);
                        mViewPager.setAdapter(mFrgAdapter);
                    }
                });
    }


    @Override
    public void setShare(final InvitationCodeBean code) {
        // If the code string does not decode to a bitmap, the else branch shares a link instead of
        // an image.
        final Bitmap bitmap = Base64Util.stringToBitmap(code.getCode());
        if (bitmap != null) {
            // Image path: every WeChat option shares the decoded image, and copy puts the
            // invitation link on the clipboard.
            SharePickerView view = new SharePickerView(this, R.style.Dialog);
            view.setGetBack(new SharePickerView.IShareTypeBack() {
                @Override
                public void getShareTypeBack(int type) {
                    WxShareAndLoginUtils.getWXAPI(BaseApplication.getContext());
                    WxShareAndLoginUtils.WxBitmapShare(BaseApplication.getContext(), bitmap, type);
                }
                @Override
                public void getCopyBack() {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    // The link combines product ID and invitation code; ID 12 with code AB gives
                    // ...cdetail?id=12&invitationCode=AB.
                    cmb.setText("https://www.courses.example/mobile/cdetail?id="+mProductBean.getProductID()+"&invitationCode="+code.getInvitationCode());
                }
            });
            view.show();
        } else {
            // Fallback path: WeChat shares the invitation link with the product name, an empty
            // description and the preview image URL.
            SharePickerView view = new SharePickerView(this, R.style.Dialog);
            view.setGetBack(new SharePickerView.IShareTypeBack() {
                @Override
                public void getShareTypeBack(int type) {
                    WxShareAndLoginUtils.getWXAPI(BaseApplication.getContext());
                    WxShareAndLoginUtils.WxUrlShare(BaseApplication.getContext(), "https://www.courses.example/mobile/cdetail?id="+mProductBean.getProductID()+"&invitationCode="+code.getInvitationCode(),
                            mProductBean.getProductName(), "", mProductBean.getPreviewImgUrl(), type);

                }
                @Override
                public void getCopyBack() {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    cmb.setText("https://www.courses.example/mobile/cdetail?id="+mProductBean.getProductID()+"&invitationCode="+code.getInvitationCode());

                }
            });
            view.show();
        }

    }

    /**
     * Invoked by the right title button; does nothing while mProductBean is null.
     */
    public void clickShare() {
        if (mProductBean != null) {
            // Both the activity map and its category name must be non-null to take the
            // invitation-code path.
            if (mProductBean.getActivityMap() != null && mProductBean.getActivityMap().getActivityCategoryName() != null) {
                mPresenter.reqInvitaitonCode(mProductBean);
            } else {
                showShareDialog();
            }
        }
    }

    private void showShareDialog() {
        SharePickerView view = new SharePickerView(this, R.style.Dialog);
        view.setGetBack(new SharePickerView.IShareTypeBack() {
            @Override
            public void getShareTypeBack(int type) {
                // Picker type 0 means a mini program share; any other type is passed unchanged to
                // WxUrlShare.
                if (type == 0) {
                    //小程序
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final IWXAPI wxapi = WXAPIFactory.createWXAPI(IndexCourseDetailActivity.this, "YOUR_WX_APP_ID", false);
                            // 将该app注册到微信
                            wxapi.registerApp("YOUR_WX_APP_ID");
                            final WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                            miniProgramObj.webpageUrl = "https://www.courses.example/mobile/cdetail?id=" + mProductBean.getProductID();//微信版本过低时会进入到这链接
                            miniProgramObj.miniprogramType = 0;//正式版
                            miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
                            miniProgramObj.path = "pages/courseList/product_detail/product_detail?productID=" + mProductBean.getProductID();            // 小程序页面路径
                            WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                            msg.title = mProductBean.getProductName();                    // 小程序消息title
                            msg.description = "小程序消息Desc";               // 小程序消息desc
                            // Downloads the preview image on this background thread. getThumb
                            // needs a non-null bitmap.
                            Bitmap previewBmp = getBitMBitmap(mProductBean.getPreviewImgUrl());
                            // If the download fails, the message is still sent, just without a
                            // cover image.
                            if (previewBmp != null) {
                                msg.thumbData = getThumb(previewBmp);             // 小程序消息封面图片
                            }
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            // The tag is "webpage" followed by the current milliseconds, e.g.
                            // "webpage" + 1234 gives "webpage1234".
                            req.transaction = buildTransaction("webpage"); // transaction字段用于唯一标识一个请求
                            req.message = msg;
                            // Always sent to a chat session, whatever the picker offered.
                            req.scene = SendMessageToWX.Req.WXSceneSession;  // 发送到会话
                            wxapi.sendReq(req);
                        }
                    }).start();


                } else {
                    WxShareAndLoginUtils.getWXAPI(BaseApplication.getContext());
                    WxShareAndLoginUtils.WxUrlShare(BaseApplication.getContext(), "https://www.courses.example/mobile/cdetail?id="+mProductBean.getProductID(),
                            mProductBean.getProductName(), "", mProductBean.getPreviewImgUrl(), type);
                }
            }

            @Override
            public void getCopyBack() {
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Unlike the invitation path, this link has no invitationCode parameter.
                cmb.setText("https://www.courses.example/mobile/cdetail?id="+mProductBean.getProductID());

            }
        });
        view.show();
    }

    /**
     * 获取网络图片
     *
     * @param path 图片地址
     * @return 位图，失败时为null
     */
    public static Bitmap getBitMBitmap(String path) {
        // Blocking download that returns null on any IOException, including a malformed or null
        // path (new URL then throws MalformedURLException). It also returns null when
        // BitmapFactory cannot decode the stream.
        Bitmap bitmap = null;
        URLConnection conn = null;
        InputStream in = null;
        try {
            URL url = new URL(path);
            conn = url.openConnection();
            conn.connect();
            in = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(in);//创建位图
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Only HTTP connections have disconnect; other URL schemes just have their stream
            // closed.
            if (conn instanceof HttpURLConnection) {
                ((HttpURLConnection) conn).disconnect();
            }
        }
        return bitmap;
    }

    private byte[] getThumb(Bitmap bitmap) {
        // Scales to exactly 400x400 whatever the aspect ratio, so an 800x400 image is squashed to
        // half its width. Both the scaled and the source bitmap are recycled, so callers must not
        // use the argument afterwards.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 400, 400, true);
        byte[] thumbdata = bmpToByteArray(thumbBmp, true);
        bitmap.recycle();
        return thumbdata;
    }

    /**
     * 名称：bmpToByteArray
     * 作用：将bitmap转换成数组
     *
     * @param bmp         bitmap
     * @param needRecycle 是否需要回收
     * @return JPEG数据
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Quality 100 keeps the full JPEG, and no size limit is applied to the result.
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
        // Recycling has to wait until compress has read the pixels.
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
        // A null type yields just the millisecond count; otherwise the type is used as a prefix.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

}
