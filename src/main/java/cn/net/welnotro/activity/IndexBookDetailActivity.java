/*
 * Shows the book passed in as the "indexBookBean" extra in a tab pager with a single "商品" tab, and
 * offers sharing from the title bar. The product used for sharing lives in mProductBean, which
 * only setProductBean writes; until it is set, the share button does nothing. A product with no
 * activity category shares a link that carries only its ID. Otherwise the presenter is asked for
 * an invitation code, and setShare builds the share dialog from an invitation code bean. It shares
 * an image when the code decodes to a bitmap, and a link with the code otherwise.
 */
package cn.net.welnotro.activity;

import android.content.ClipboardManager;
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
import cn.net.welnotro.bean.onefrag.goods.CourseBean;
import cn.net.welnotro.bean.onefrag.goods.IndexBookBean;
import cn.net.welnotro.bean.onefrag.goods.InvitationCodeBean;
import cn.net.welnotro.bean.onefrag.goods.ProductBean;
import cn.net.welnotro.contract.IndexBookDetailActivityContract;
import cn.net.welnotro.fragment.BookDetailFragment;
import cn.net.welnotro.presenterimpl.IndexBookDetailActivityImpl;
import cn.net.welnotro.util.Base64Util;
import cn.net.welnotro.wxapi.WxShareAndLoginUtils;
import cn.net.welnotro.util.tcview.SharePickerView;

import java.util.ArrayList;
import java.util.List;

public class IndexBookDetailActivity extends BaseMvpActivity<IndexBookDetailActivityContract.IIndexBookDetailPresenter> implements IndexBookDetailActivityContract.IIndexBookDetailView {
    @BindView(R.id.rl_title_left)
    RelativeLayout mRlLeft;
    @BindView(R.id.rl_title_right)
    RelativeLayout mRlRight;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.tab_title)
    TabLayout mTab;
    /**
     * mTitles and mFrags run in parallel: title i belongs to fragment i. The adapter and
     * getTabView both read them by position.
     */
    private List<String> mTitles = new ArrayList<>();
    private List<BaseFragment> mFrags = new ArrayList<>();
    private IndexFragmentAdapter mFrgAdapter;
    private IndexBookBean mBook;
    private CourseBean mCourseBean;

    /**
     * Null until setProductBean is called. The share handlers read it again on each click.
     */
    private ProductBean mProductBean;


    public ProductBean getProductBean() {
        return mProductBean;
    }

    public void setProductBean(ProductBean mProductBean) {
        this.mProductBean = mProductBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initViewPager, which passes it to the detail fragment.
        mBook = (IndexBookBean) getIntent().getSerializableExtra("indexBookBean");
        initViewPager();
    }

    @Override
    protected IndexBookDetailActivityContract.IIndexBookDetailPresenter createPresenter() {
        return new IndexBookDetailActivityImpl();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_index_book_detail;
    }

    @Override
    public boolean isShowTitle() {
        return false;
    }

    @OnClick({R.id.rl_title_left, R.id.rl_title_right})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rl_title_left:
                finish();
                break;
            case R.id.rl_title_right:
                this.clickShare();
                //点击分享
                break;
            default:
                break;
        }
    }

    private void initViewPager() {
        mFrags.add(new BookDetailFragment().setBookBean(mBook));
        mTitles.add("商品");
        // With one fragment this is 1, which keeps every page alive when it is off screen.
        mViewPager.setOffscreenPageLimit(mFrags.size());
        mFrgAdapter = new IndexFragmentAdapter(getSupportFragmentManager(), mFrags, mTitles);
        mViewPager.setAdapter(mFrgAdapter);
        // Builds the tabs from the adapter's titles, so custom tab views can only be attached
        // after this call.
        mTab.setupWithViewPager(mViewPager);
        for (int i = 0; i < mTab.getTabCount(); i++) {
            TabLayout.Tab tab = mTab.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabView(i));
            }
        }
        // Selection swaps between the two styles that getTabView sets up: 16sp text_font_black
        // when selected, 14sp text_font_black1 when not. Each handler relies on the tab having the
        // custom view from the loop above.
        mTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
                TextView tabSelect = mTab.getTabAt(tab.getPosition()).getCustomView().findViewById(R.id.tv_tab);
                tabSelect.setTextSize(16);
                tabSelect.setTextColor(getResources().getColor(R.color.text_font_black));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tabSelect = mTab.getTabAt(tab.getPosition()).getCustomView().findViewById(R.id.tv_tab);
                tabSelect.setTextSize(14);
                tabSelect.setTextColor(getResources().getColor(R.color.text_font_black1));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private View getTabView(int position) {
        View tab = LayoutInflater.from(this).inflate(R.layout.item_index_course_title, null);
        TextView tabNmae = tab.findViewById(R.id.tv_tab);
        tabNmae.setText(mTitles.get(position));
        // Position 0 is the selected tab after setup, so it starts with the selected style.
        if (position == 0) {
            tabNmae.setTextSize(16);
            tabNmae.setTextColor(getResources().getColor(R.color.text_font_black));
        } else {
            tabNmae.setTextSize(14);
            tabNmae.setTextColor(getResources().getColor(R.color.text_font_black1));
        }
        return tab;
    }

    @Override
    public void setShare(InvitationCodeBean code) {
        // getCode() is decoded by Base64Util as an image. A null result takes the link-share
        // branch below.
        Bitmap bitmap = Base64Util.stringToBitmap(code.getCode());
        if (bitmap != null) {
            //有分享图片
            SharePickerView sharePickerView = new SharePickerView(IndexBookDetailActivity.this, R.style.Dialog);
            sharePickerView.setGetBack(new SharePickerView.IShareTypeBack() {
                @Override
                public void getShareTypeBack(int shareType) {
                    // The helper's API getter runs before every share call, in all three dialogs.
                    WxShareAndLoginUtils.getWXAPI(BaseApplication.getContext());
                    WxShareAndLoginUtils.WxBitmapShare(BaseApplication.getContext(), bitmap, shareType);
                }

                @Override
                public void getCopyBack() {
                    ClipboardManager mClipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    // In both branches, copy puts the product link with the invitation code on the
                    // clipboard.
                    mClipboardManager.setText("http://www.cei.example/mobile/cdetail?id=" + mProductBean.getProductID() + "&invitationCode=" + code.getInvitationCode());
                }
            });
            sharePickerView.show();
        } else {
            //无分享图片
            SharePickerView sharePickerView = new SharePickerView(IndexBookDetailActivity.this, R.style.Dialog);
            sharePickerView.setGetBack(new SharePickerView.IShareTypeBack() {
                @Override
                public void getShareTypeBack(int shareType) {
                    WxShareAndLoginUtils.getWXAPI(BaseApplication.getContext());
                    // Passes the link with the invitation code, the product name, an empty string
                    // and the preview image URL.
                    WxShareAndLoginUtils.WxUrlShare(BaseApplication.getContext(), "http://www.cei.example/mobile/cdetail?id=" + mProductBean.getProductID() + "&invitationCode=" + code.getInvitationCode(), mProductBean.getProductName(), "", mProductBean.getPreviewImgUrl(), shareType);
                }

                @Override
                public void getCopyBack() {
                    ClipboardManager mClipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    mClipboardManager.setText("http://www.cei.example/mobile/cdetail?id=" + mProductBean.getProductID() + "&invitationCode=" + code.getInvitationCode());
                }
            });
            sharePickerView.show();

        }
    }

    public void clickShare() {
        // Does nothing while mProductBean is null.
        if (mProductBean != null) {
            // A missing activity map or category name skips the invitation code request and shows
            // the dialog at once.
            if (mProductBean.getActivityMap() == null || mProductBean.getActivityMap().getActivityCategoryName() == null) {
                this.showShareDialog();
            } else {
                mPresenter.reqInvitaitonCode(mProductBean);
            }

        }
    }

    private void showShareDialog() {
        SharePickerView sharePickerView = new SharePickerView(IndexBookDetailActivity.this, R.style.Dialog);
        sharePickerView.setGetBack(new SharePickerView.IShareTypeBack() {
            @Override
            public void getShareTypeBack(int shareType) {
                WxShareAndLoginUtils.getWXAPI(BaseApplication.getContext());
                // This dialog's link and copied text carry only the product ID, with no invitation
                // code.
                WxShareAndLoginUtils.WxUrlShare(BaseApplication.getContext(), "http://www.cei.example/mobile/cdetail?id=" + mProductBean.getProductID(), mProductBean.getProductName(), "", mProductBean.getPreviewImgUrl(), shareType);
            }

            @Override
            public void getCopyBack() {
                ClipboardManager mClipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                mClipboardManager.setText("http://www.cei.example/mobile/cdetail?id=" + mProductBean.getProductID());
            }
        });
        sharePickerView.show();
    }
}
