/*
 * Hosts a course's detail page and its sharing actions. initData shows the product name from the
 * Intent's "courseBean" as a scrolling title. It then asks the server for product details and,
 * from the course type and the returned object type, adds one of three detail fragments. The share
 * button goes through clickShare, which works from mProductBean. A course with an activity
 * category first fetches an invitation code and then calls setShare; any other course opens
 * showShareDialog. The static helpers download, shrink and encode a preview image for the
 * mini-program share.
 */
package cn.net.welnotro.activity.onefrag.goods;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.base.BaseApplication;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;
import cn.net.welnotro.bean.onefrag.goods.InvitationCodeBean;
import cn.net.welnotro.bean.onefrag.goods.ProductBean;
import cn.net.welnotro.fragment.onefrag.course.Course1DetailFragment;
import cn.net.welnotro.fragment.onefrag.course.Course2DetailFragment;
import cn.net.welnotro.fragment.onefrag.course.CourseDetailFragment;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.Base64Util;
import cn.net.welnotro.util.tcview.SharePickerView;
import cn.net.welnotro.wxapi.WxShareAndLoginUtils;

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
import java.net.URL;
import java.net.URLConnection;

/**
 *@Description:课程详情
 */
public class CourseDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backIv;
    private TextView titleTv;
    private ImageView rightIv;
    private CourseBean mCourseBean;
    /**
     * Begun in initData before the request and committed once in its success callback, so it
     * carries exactly one fragment add.
     */
    private FragmentTransaction transaction;
    /**
     * Assigned only through setProductBean. clickShare does nothing while it is null.
     */
    private ProductBean mProductBean;

    public ProductBean getProductBean() {
        return mProductBean;
    }

    public void setProductBean(ProductBean productBean) {
        mProductBean = productBean;
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_coursedetail;
    }

    @Override
    protected void initView() {
        titleTv = findViewById(R.id.tv_title);
        backIv = findViewById(R.id.iv_back);
        rightIv = findViewById(R.id.iv_right);
    }

    @Override
    protected void initData() {
        mCourseBean = (CourseBean) getIntent().getSerializableExtra("courseBean");
        // Single line with a marquee that repeats without limit (-1). The 700 px cap keeps long
        // names within the width so they scroll, and setSelected(true) lets the marquee run.
        titleTv.setMaxWidth(700);
        titleTv.setText(mCourseBean.getProductName());
        titleTv.setTextSize(18);
        titleTv.setTextColor(0xff333333);
        titleTv.setSelected(true);
        titleTv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        titleTv.setMarqueeRepeatLimit(-1);
        titleTv.setSingleLine(true);
        // Permits network access on the main thread; showShareDialog calls getBitMBitmap from a
        // worker thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        transaction = getSupportFragmentManager().beginTransaction();
        RetrofitFactory
                .getInstence()
                .API()
                .getProductDetail(mCourseBean.getProductID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ProductBean>() {
                    @Override
                    protected void onSuccess(ProductBean bean) throws Exception {
                        //初始化 判断是什么类型的课程
                        if (mCourseBean.getProductType() == 1 || mCourseBean.getProductType() == 7) {
                            transaction.add(R.id.fg_coursedetail, new Course1DetailFragment().setProductBean(mCourseBean));
                            transaction.commitAllowingStateLoss();
                        } else if (mCourseBean.getProductType() == 3 && bean.getObjectType() != 2) {
                            transaction.add(R.id.fg_coursedetail, new Course2DetailFragment().setProductBean(mCourseBean));
                            transaction.commitAllowingStateLoss();
                        } else {
                            transaction.add(R.id.fg_coursedetail, new CourseDetailFragment().setProductBean(mCourseBean));
                            transaction.commitAllowingStateLoss();
                        }
                    }
                });
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
        rightIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_right:
                clickShare();
                break;
        }
    }

    /**
     * Shares a promotion course together with the invitation code from bean. If the code field
     * decodes from Base64 into a bitmap, that image is shared. Otherwise a link carrying the
     * product ID and the invitation code is shared, with the product name and preview image. The
     * copy action puts that same link on the clipboard in both cases.
     */
    public void setShare(final InvitationCodeBean bean) {
        final Bitmap bitmap = Base64Util.stringToBitmap(bean.getCode());
        if (bitmap != null) {
            SharePickerView shareview = new SharePickerView(this, R.style.Dialog);
            shareview.setGetBack(new SharePickerView.IShareTypeBack() {
                @Override
                public void getShareTypeBack(int type) {
                    WxShareAndLoginUtils.getWXAPI(BaseApplication.getContext());
                    WxShareAndLoginUtils.WxBitmapShare(BaseApplication.getContext(), bitmap, type);
                }

                @Override
                public void getCopyBack() {
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText("https://www.edu-portal.example/mobile/cdetail?id="
                            +mProductBean.getProductID()+"&invitationCode="+ bean.getInvitationCode());
                }
            });
            shareview.show();
        }else {
            SharePickerView shareview = new SharePickerView(this, R.style.Dialog);
            shareview.setGetBack(new SharePickerView.IShareTypeBack() {
                @Override
                public void getShareTypeBack(int type) {
                    WxShareAndLoginUtils.getWXAPI(BaseApplication.getContext());
                    WxShareAndLoginUtils.WxUrlShare(BaseApplication.getContext(),
                            "https://www.edu-portal.example/mobile/cdetail?id="
                                    + mProductBean.getProductID()+"&invitationCode="+ bean.getInvitationCode(),
                            mProductBean.getProductName(), "", mProductBean.getPreviewImgUrl(), type);
                }

                @Override
                public void getCopyBack() {
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText("https://www.edu-portal.example/mobile/cdetail?id="
                            +mProductBean.getProductID()+"&invitationCode="+ bean.getInvitationCode());
                }
            });
            shareview.show();
        }

    }

    public void clickShare() {
//分享前 判断是否是人气课程 人气课程分享时 需要得到邀请码
        if (mProductBean != null) {
            //人气课程 进行分享
            if (mProductBean.getActivityMap() != null && mProductBean.getActivityMap().getActivityCategoryName() != null) {
                // The code request needs the activity ID, so this path is taken only when
                // getActivityMap is non-null and has a category name.
                reqInvitaitonCode(mProductBean);
            } else {
                //普通课程分享
                showShareDialog();
            }
        }
    }


    /**
     * Fetches an invitation code for the product and its activity. setShare is reached only
     * through onSuccess, on the main thread.
     */
    public void reqInvitaitonCode(ProductBean bean) {
        RetrofitFactory
                .getInstence()
                .API()
                .getInvitationCode(bean.getProductID(), bean.getActivityMap().getActivityID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<InvitationCodeBean>() {
                    @Override
                    protected void onSuccess(InvitationCodeBean bean) throws Exception {
                        setShare(bean);
                    }
                });
    }

    /**
     * Share dialog for ordinary courses. Type 0 sends a mini-program card built on a new thread,
     * because its thumbnail is downloaded synchronously. Any other type shares the course link
     * through the util. Copy puts the plain course link, without an invitation code, on the
     * clipboard.
     */
    private void showShareDialog() {
        SharePickerView shareview = new SharePickerView(this, R.style.Dialog);
        shareview.setGetBack(new SharePickerView.IShareTypeBack() {
            @Override
            public void getShareTypeBack(int type) {
                if (type == 0) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            IWXAPI api = WXAPIFactory.createWXAPI(CourseDetailActivity.this, "YOUR_WX_APP_ID", false);
                            // 将应用的appId注册到微信
                            api.registerApp("YOUR_WX_APP_ID");

                            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                            // Both the web page URL and the mini-program page path carry the
                            // product ID.
                            miniProgramObj.webpageUrl = "https://www.edu-portal.example/mobile/cdetail?id="+mProductBean.getProductID();
                            miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
                            miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
                            miniProgramObj.path = "pages/courseList/product_detail/product_detail?productID="+mProductBean.getProductID();            //小程序页面路径
                            WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                            msg.title = mProductBean.getProductName();                    // 小程序消息title
                            msg.description = "小程序消息Desc";                // 小程序消息desc
                            // Blocking download on a worker thread. If it fails, bmp is null and
                            // no thumbnail is set.
                            Bitmap bmp = getBitMBitmap(mProductBean.getPreviewImgUrl());
                            if (bmp != null) {
                                msg.thumbData = getThumb(bmp);
                            }

                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            // A tag made of "webpage" plus the current milliseconds labels this
                            // request.
                            req.transaction = buildTransaction("webpage");
                            req.message = msg;
                            // WXSceneSession sends the card to a chat.
                            req.scene = SendMessageToWX.Req.WXSceneSession;
                            api.sendReq(req);
                        }
                    }).start();
                } else {
                    WxShareAndLoginUtils.getWXAPI(BaseApplication.getContext());
                    WxShareAndLoginUtils.WxUrlShare(BaseApplication.getContext(),
                            "https://www.edu-portal.example/mobile/cdetail?id="+mProductBean.getProductID(), mProductBean.getProductName(), "", mProductBean.getPreviewImgUrl(), type);
                }
            }

            @Override
            public void getCopyBack() {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText("https://www.edu-portal.example/mobile/cdetail?id="+mProductBean.getProductID());
            }
        });
        shareview.show();
    }

    /**
     * 获取网络图片
     */
    public static Bitmap getBitMBitmap(String url) {
        // Opens the URL, decodes the stream into a bitmap and closes the stream in finally.
        // Returns null when connecting or reading throws an IOException, including a malformed URL
        // string. It also returns null when decodeStream cannot decode the data.
        Bitmap bitmap = null;
        try {
            URL imgUrl = new URL(url);
            URLConnection conn = imgUrl.openConnection();
            conn.connect();
            InputStream is = conn.getInputStream();
            try {
                //将输入流转化为Bitmap对象
                bitmap = BitmapFactory.decodeStream(is);
            } finally {
                is.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private byte[] getThumb(Bitmap bitmap) {
        // Scales to a fixed 400x400 regardless of aspect ratio, with filtering, and then encodes
        // the result. The scaled copy is recycled inside bmpToByteArray and the source bitmap
        // here, so the caller must not use bitmap afterwards.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 400, 400, true);
        byte[] result = bmpToByteArray(thumbBmp, true);
        bitmap.recycle();
        return result;
    }

    public static byte[] bmpToByteArray(Bitmap bmp, final boolean needRecycle) {
        // Encodes as JPEG at quality 100 into memory. With needRecycle set, the bitmap is recycled
        // after compress, once its pixels are no longer needed. Closing a ByteArrayOutputStream
        // has no effect, so the catch only covers the exception close declares.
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
        // Returns type followed by the current time in milliseconds; for example, "webpage" at
        // 1234 ms gives "webpage1234". A null type gives the digits alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
