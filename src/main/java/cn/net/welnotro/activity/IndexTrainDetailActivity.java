/*
 * Shows a training item's detail as a single-tab pager, with a back button and a share button in
 * its own title bar. The item arrives in the "indexTrainBean" extra and is handed to the single
 * TrainDetailFragment. Sharing needs a ProductBean that reaches this activity only through
 * setProductBean. If the product carries an activity category name, the presenter fetches an
 * invitation code and calls setShare with it. Otherwise a plain share dialog opens. Both paths end
 * in a dialog that either shares to WeChat or copies the product detail link to the clipboard.
 */
package cn.net.welnotro.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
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
import cn.net.welnotro.bean.IndexTrainBean;
import cn.net.welnotro.bean.onefrag.goods.InvitationCodeBean;
import cn.net.welnotro.bean.onefrag.goods.ProductBean;
import cn.net.welnotro.contract.IndexTrainDetailActivityContract;
import cn.net.welnotro.fragment.TrainDetailFragment;
import cn.net.welnotro.presenterimpl.IndexTrainDetailActivityImpl;
import cn.net.welnotro.util.Base64Util;
import cn.net.welnotro.wxapi.WxShareAndLoginUtils;
import cn.net.welnotro.util.tcview.SharePickerView;

import java.util.ArrayList;
import java.util.List;

public class IndexTrainDetailActivity extends BaseMvpActivity<IndexTrainDetailActivityContract.IIndexTrainDetailPresenter> implements IndexTrainDetailActivityContract.IIndexTrainDetailView {

    @BindView(R.id.rl_title_left)
    RelativeLayout mRlLeft;
    @BindView(R.id.rl_title_right)
    RelativeLayout mRlRight;
    @BindView(R.id.tab_title)
    TabLayout mTab;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    private IndexTrainBean mTrainBean;
    private List<String> mTitles = new ArrayList<>();
    private List<BaseFragment> mFrags = new ArrayList<>();
    private IndexFragmentAdapter mFrgAdapter;

    /**
     * Stays null until setProductBean is called, and clickShare does nothing while it is null.
     */
    private ProductBean mProductBean;

    public ProductBean getProductBean() {
        return mProductBean;
    }

    public void setProductBean(ProductBean mProductBean) {
        this.mProductBean = mProductBean;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_index_train_detail;
    }

    @Override
    public boolean isShowTitle() {
        // Returning false leaves out the base title bar. rl_title_left and rl_title_right in this
        // layout take its place.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bean must be read before initViewPager, because the fragment is created with it
        // there.
        mTrainBean = (IndexTrainBean) getIntent().getSerializableExtra("indexTrainBean");
        initViewPager();
    }

    @Override
    protected IndexTrainDetailActivityContract.IIndexTrainDetailPresenter createPresenter() {
        return new IndexTrainDetailActivityImpl();
    }

    @OnClick({R.id.rl_title_left, R.id.rl_title_right})
    public void onViewClick(View view) {
        // The left container closes the screen and the right one starts sharing. @OnClick binds
        // only these two IDs.
        switch (view.getId()) {
            case R.id.rl_title_left:
                finish();
                break;

            case R.id.rl_title_right:
                clickShare();
                break;
        }
    }

    private void initViewPager() {
        // There is only one page and one title, so the tab strip always shows a single tab.
        mFrags.add(new TrainDetailFragment().setTrainBean(mTrainBean));
        mTitles.add("商品");
        // With one page the limit is 1, which keeps the fragment alive.
        mViewPager.setOffscreenPageLimit(mFrags.size());
        mFrgAdapter = new IndexFragmentAdapter(getSupportFragmentManager(), mFrags, mTitles);
        mViewPager.setAdapter(mFrgAdapter);
        //将TabLayout与ViewPager绑定
        mTab.setupWithViewPager(mViewPager);
        // 设置tablayout 自定义布局，必须放在setupWithViewPager之后
        for (int i = 0; i < mTab.getTabCount(); i++) {
            TabLayout.Tab tab = mTab.getTabAt(i);
            if (null != tab) {
                tab.setCustomView(getTabView(i));
            }
        }

        // The same restyling as the course list. With one tab, onTabUnselected does not fire in
        // practice, because no other tab can be selected.
        mTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
                TextView textView = (TextView) mTab.getTabAt(tab.getPosition()).getCustomView().findViewById(R.id.tv_tab);
                textView.setTextSize(16);
                textView.setTextColor(getResources().getColor(R.color.text_font_black));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView = (TextView) mTab.getTabAt(tab.getPosition()).getCustomView().findViewById(R.id.tv_tab);
                textView.setTextSize(14);
                textView.setTextColor(getResources().getColor(R.color.text_font_black1));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private View getTabView(int i) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_index_course_title, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_tab);
        tv.setText(mTitles.get(i));
        if (i == 0) {
            tv.setTextSize(16);
            tv.setTextColor(getResources().getColor(R.color.text_font_black));
        } else {
            tv.setTextSize(14);
            tv.setTextColor(getResources().getColor(R.color.text_font_black1));
        }
        return view;
    }

    @Override
    public void setShare(InvitationCodeBean invitationCodeBean) {
        // The returned code is decoded as an image. A null bitmap sends the flow to the link-share
        // branch instead of an image share.
        Bitmap bitmap = Base64Util.stringToBitmap(invitationCodeBean.getCode());

        if (bitmap != null) {
            SharePickerView picAddress = new SharePickerView(this, R.style.Dialog);
            // The image branch shares the decoded bitmap itself, while copy still puts the detail
            // link with the invitation code on the clipboard.
            picAddress.setGetBack(new SharePickerView.IShareTypeBack() {
                @Override
                public void getShareTypeBack(int shareType) {
                    // Both share paths call getWXAPI before the share call.
                    WxShareAndLoginUtils.getWXAPI(BaseApplication.getContext());
                    WxShareAndLoginUtils.WxBitmapShare(BaseApplication.getContext(), bitmap, shareType);
                }

                @Override
                public void getCopyBack() {
                    ClipboardManager cmb = (ClipboardManager) IndexTrainDetailActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                    // mProductBean is read when the user taps, not when the dialog opens, so a
                    // later setProductBean changes the copied link.
                    cmb.setText("http://www.learning.example/mobile/cdetail?id=" + mProductBean.getProductID() + "&invitationCode=" + invitationCodeBean.getInvitationCode());
                }
            });
            picAddress.show();
        } else {
            SharePickerView picAddress = new SharePickerView(this, R.style.Dialog);
            picAddress.setGetBack(new SharePickerView.IShareTypeBack() {
                @Override
                public void getShareTypeBack(int shareType) {
                    WxShareAndLoginUtils.getWXAPI(BaseApplication.getContext());
                    // The link carries the product ID and the invitation code, and the share also
                    // passes the product name, an empty string and the preview image URL.
                    WxShareAndLoginUtils.WxUrlShare(BaseApplication.getContext(), "http://www.learning.example/mobile/cdetail?id=" + mProductBean.getProductID() + "&invitationCode=" + invitationCodeBean.getInvitationCode(),
                            mProductBean.getProductName(), "", mProductBean.getPreviewImgUrl(), shareType);
                }

                @Override
                public void getCopyBack() {
                    ClipboardManager cmb = (ClipboardManager) IndexTrainDetailActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText("http://www.learning.example/mobile/cdetail?id=" + mProductBean.getProductID() + "&invitationCode=" + invitationCodeBean.getInvitationCode());
                }
            });
            picAddress.show();
        }
    }

    /**
     * An invitation code is requested only when the product has an activity map with a non-null
     * category name. Any other product shares the plain link.
     */
    public void clickShare() {
        if (mProductBean != null) {
            if (mProductBean.getActivityMap() != null && mProductBean.getActivityMap().getActivityCategoryName() != null) {
                // The dialog opens later, when the presenter calls setShare with the fetched code.
                mPresenter.reqInvitaitonCode(mProductBean);
            } else {
                showShareDialog();
            }
        }
    }

    /**
     * This is the dialog used when no invitation code applies. The link holds only the product ID,
     * with no invitationCode parameter.
     */
    private void showShareDialog() {
        SharePickerView picAddress = new SharePickerView(this, R.style.Dialog);
        picAddress.setGetBack(new SharePickerView.IShareTypeBack() {
            @Override
            public void getShareTypeBack(int shareType) {
                WxShareAndLoginUtils.getWXAPI(BaseApplication.getContext());
                WxShareAndLoginUtils.WxUrlShare(BaseApplication.getContext(), "http://www.learning.example/mobile/cdetail?id=" + mProductBean.getProductID(),
                        mProductBean.getProductName(), "", mProductBean.getPreviewImgUrl(), shareType);
            }

            @Override
            public void getCopyBack() {
                ClipboardManager cmb = (ClipboardManager) IndexTrainDetailActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText("http://www.learning.example/mobile/cdetail?id=" + mProductBean.getProductID());
            }
        });
        picAddress.show();
    }
}
