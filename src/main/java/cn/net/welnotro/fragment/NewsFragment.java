/*
 * Shows a web page in an embedded web view. The page is loaded once the UI is set up, and the view
 * is destroyed when the fragment is destroyed.
 */
package cn.net.welnotro.fragment;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.net.welnotro.R;
import cn.net.welnotro.util.HostSettings;
import cn.net.welnotro.base.BaseMvpFragment;
import cn.net.welnotro.contract.NewsFragmentContract;
import cn.net.welnotro.presenterimpl.NewsFragmentPresenterImpl;
import cn.net.welnotro.widget.X5WebView;

import com.andview.refreshview.XRefreshView;

/**
 * 资讯Fragment
 */
public class NewsFragment extends BaseMvpFragment<NewsFragmentContract.INewsPresenter> implements NewsFragmentContract.INewsView {


    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_view)
    XRefreshView mXRefreshView;
    @BindView(R.id.webView)
    X5WebView mWebView;

    @Override
    protected NewsFragmentContract.INewsPresenter createPresenter() {
        return new NewsFragmentPresenterImpl();
    }

    @Override
    public void initUI() {
        // The address goes through HostSettings.url before loading.
        mWebView.loadUrl(HostSettings.url("http://www.news.example/mobile/Laws"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check skips the destroy call when no web view was bound.
        if (mWebView != null) {
            mWebView.destroy();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_news;
    }
}
