/*
 * Presents a fixed list of course items in a two-column, non-scrolling grid and turns a tap on an
 * item into a share flow. reqCourseData builds the adapter over the list given to the constructor
 * and wires its click callback to reqInvitaitonCode. That method fetches an invitation code on an
 * IO thread and hands the result to setShare on the main thread. setShare decodes the code into a
 * bitmap and opens a SharePickerView whose choices share that image or a course link, or copy the
 * link to the clipboard.
 */
package cn.net.welnotro.presenterimpl;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.IndexCourseAdapter1;
import cn.net.welnotro.base.BaseApplication;
import cn.net.welnotro.base.BaseMvpPresenter;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;
import cn.net.welnotro.bean.onefrag.goods.InvitationCodeBean;
import cn.net.welnotro.contract.IndexCourseFragmentContract;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.AppUtil;
import cn.net.welnotro.util.Base64Util;
import cn.net.welnotro.wxapi.WxShareAndLoginUtils;
import cn.net.welnotro.util.GridSpacingItemDecoration;
import cn.net.welnotro.widget.MyGridLayoutManager;
import cn.net.welnotro.util.tcview.SharePickerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class IndexCourseFragmentImpl extends BaseMvpPresenter<IndexCourseFragmentContract.IIndexCourseView> implements IndexCourseFragmentContract.IIndexCoursePresenter {

    /**
     * Course list stored exactly as the caller passed it, with no copy made here; reqCourseData
     * hands this same reference to the adapter.
     */
    private List<CourseBean> mList;
    private IndexCourseAdapter1 mAdapter;

    public IndexCourseFragmentImpl(List<CourseBean> list) {
        mList = list;
    }

    @Override
    public void onMvpAttachView(Context context, IndexCourseFragmentContract.IIndexCourseView indexCourseView, Bundle savedInstanceState) {
        super.onMvpAttachView(context, indexCourseView, savedInstanceState);

    }

    @Override
    public void reqCourseData(RecyclerView mRvData) {
        // getContext() is cast to Activity, so the presenter must be attached with an Activity
        // context before this runs.
        mAdapter = new IndexCourseAdapter1((Activity) getContext(), R.layout.item_index_course1, mList);
        mAdapter.setClickBack(new IndexCourseAdapter1.IClickBack() {
            @Override
            public void onClickBack(CourseBean bean) {
                reqInvitaitonCode(bean);
            }
        });

        // Two columns, matching the column count given to the decoration below; scrolling is
        // switched off on the layout manager itself.
        MyGridLayoutManager gridLayoutManager = new MyGridLayoutManager(getContext(), 2);
        gridLayoutManager.setScrollEnabled(false);


        // The spacings are given in dp and converted to pixels for the current screen density: 10
        // dp for the first and 20 dp for the second.
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(2,
                AppUtil.dip2px(mContext, 10),
                AppUtil.dip2px(mContext, 20), false);
        mRvData.setLayoutManager(gridLayoutManager);
        mRvData.addItemDecoration(itemDecoration);
        mRvData.setAdapter(mAdapter);


    }


    /**
     * 获取邀请码
     */
    private void reqInvitaitonCode(final CourseBean courseBean) {


        // The request needs both the product ID and the activity ID from the bean's activity map,
        // so getActivityMap() must be non-null for any clicked item. The call runs on an IO thread
        // and its result is delivered on the main thread, where setShare can create a dialog.
        RetrofitFactory.getInstence().API()
                .getInvitationCode(courseBean.getProductID(), courseBean.getActivityMap().getActivityID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new BaseObserver<InvitationCodeBean>() {
                    @Override
                    protected void onSuccess(InvitationCodeBean invitationCodeBean) throws Exception {
                        // Only the success path continues; the courseBean captured from the click
                        // is passed along so the share options can build the course link.
                        setShare(invitationCodeBean, courseBean);
                    }
                });
    }

    /**
     * Chooses the share content by whether the returned code decodes to a bitmap. A non-null
     * bitmap is shared as an image. Otherwise the course is shared as a link with its product
     * name, its preview image URL and an empty description. In both branches the copy option puts
     * the same course-detail link, ending in the product ID, on the clipboard.
     */
    public void setShare(InvitationCodeBean bean, final CourseBean courseBean) {
        final Bitmap bitmap = Base64Util.stringToBitmap(bean.getCode());
        if (bitmap != null) {
            final SharePickerView sharePickerView = new SharePickerView(getContext(), R.style.Dialog);
            sharePickerView.setGetBack(new SharePickerView.IShareTypeBack() {
                @Override
                public void getShareTypeBack(int type) {

                    // getWXAPI is called before each share with the application context rather
                    // than the dialog's context, and the type chosen in the picker is passed
                    // through unchanged.
                    WxShareAndLoginUtils.getWXAPI(BaseApplication.getContext());
                    WxShareAndLoginUtils.WxBitmapShare(BaseApplication.getContext(),
                            bitmap, type);

                }

                @Override
                public void getCopyBack() {
                    //获取剪贴板管理器：
                    ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The product ID becomes the id query parameter of the detail link; for
                    // example, product ID 42 makes the link end in id=42.
                    cm.setText("https://www.course-portal.example/mobile/cdetail?id=" + courseBean.getProductID());
                }


            });
            sharePickerView.show();
        } else {
            // Fallback for when decoding returns null: the same picker is shown, but sharing sends
            // a web link instead of an image.
            final SharePickerView sharePickerView = new SharePickerView(getContext(), R.style.Dialog);
            sharePickerView.setGetBack(new SharePickerView.IShareTypeBack() {
                @Override
                public void getShareTypeBack(int type) {

                    WxShareAndLoginUtils.getWXAPI(BaseApplication.getContext());
                    WxShareAndLoginUtils.WxUrlShare(BaseApplication.getContext(),
                            "https://www.course-portal.example/mobile/cdetail?id=" + courseBean.getProductID(),
                            courseBean.getProductName(), "", courseBean.getPreviewImgUrl(), type);

                }

                @Override
                public void getCopyBack() {
                    //获取剪贴板管理器：
                    ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText("https://www.course-portal.example/mobile/cdetail?id=" + courseBean.getProductID());
                }


            });
            sharePickerView.show();
        }
    }
}
