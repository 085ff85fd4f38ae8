/*
 * Shows the closing year-end summary page with two actions: tv_one sends a "YEAREND" broadcast
 * through the fragment's context, and tv_two opens a share dialog. Picking a share type in the
 * dialog starts a worker thread that first fires a share-count report and then shares the user's
 * year-end image as a bitmap through WxShareAndLoginUtils. onAttach supplies the bean whose image
 * address the share uses. initUI must run initViews before initOnclick, which attaches listeners
 * to the bound views.
 */
package cn.net.welnotro.basefragment.near;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseApplication;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.baseactivity.near.YearSunmmaryActivity;
import cn.net.welnotro.newbean.YearEndTwoBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.wxapi.WxShareAndLoginUtils;
import cn.net.welnotro.util.tcview.SharesPickerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class YearEndSevenFragment extends BaseFragment implements View.OnClickListener {


    private ImageView photoIv;
    private TextView oneTv;
    private TextView twoTv;
    private YearEndTwoBean twoBean;
    private int sex;

    /**
     * 获取上下文对象
     *
     * @param context 上下文
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        YearSunmmaryActivity activity = (YearSunmmaryActivity) context;
        twoBean = activity.getBean();
        sex = activity.getSex();
    }

    /**
     * 子类要使用的layoutId
     *
     * @return
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_yearendseven;
    }

    /**
     * 初始化页面
     */
    @Override
    public void initUI() {
        initViews();
        initDatas();
        initOnclick();
    }

    private void initViews() {
        oneTv = bindView(R.id.tv_one);
        twoTv = bindView(R.id.tv_two);
        photoIv = bindView(R.id.iv_photo);
    }

    private void initDatas() {
        if (sex == 1) {
            photoIv.setImageResource(R.mipmap.nearnan7);
        } else {
            photoIv.setImageResource(R.mipmap.nearnv7);
        }
    }

    private void initOnclick() {
        oneTv.setOnClickListener(this);
        twoTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the view id; ids other than tv_one and tv_two are ignored.
        switch (view.getId()) {
            case R.id.tv_one:
                getContext().sendBroadcast(new Intent("YEAREND"));
                break;
            case R.id.tv_two:
                showShareDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 分享弹框
     */
    private void showShareDialog() {
        SharesPickerView sharesPickerView = new SharesPickerView(getContext(), R.style.Dialog);
        sharesPickerView.setGetBack(new SharesPickerView.IShareTypeBack() {
            @Override
            public void getShareTypeBack(int shareType) {
                WxShareAndLoginUtils.getWXAPI(BaseApplication.getContext());
                // The share work runs on a new thread and uses the application context, because
                // the fragment's getContext() returns null once it is detached, which can happen
                // before the thread finishes.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The report is only subscribed here and runs on the io scheduler without
                        // being awaited, so the image share goes ahead whatever the report's
                        // outcome.
                        getShareCount();
                        // 分享图片
                        WxShareAndLoginUtils.WxBitmapShare(BaseApplication.getContext(), WxShareAndLoginUtils.getBitMBitmap(twoBean.getUserYearEndImage()), shareType);
                    }
                }).start();
            }

            @Override
            public void getCopyBack() {

            }
        });
        sharesPickerView.show();
    }

    /**
     * 上报分享年终总结海报
     */
    private void getShareCount() {
        // The result is delivered on the main thread, but onSuccess ignores it, and the observer
        // is given false through setToastMsg.
        RetrofitFactory.getInstence().API()
                .getShareCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) throws Exception {

                    }
                }.setToastMsg(false));
    }
}
