/*
 * Shows a paged, pull-to-refresh list of the products that one coupon row applies to. The caller
 * must pass in the coupon with setProductBean before the view is built. initUI sets up the
 * RecyclerView and adapter, loads page 1, and wires the refresh view: pull-down reloads page 1 and
 * load-more asks for the next page. getData sends the coupon's promotion ID and product scope with
 * mPageNo and mPageSize, then replaces or appends to mDataList. initRefreshStatus uses the
 * returned row count to decide whether another page may be loaded.
 */
package cn.net.welnotro.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.fourfrag.coupon.PreProFragAdapter;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.bean.fourfrag.coupon.MeCouponBean;
import cn.net.welnotro.bean.onefrag.goods.PreProFragBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.andview.refreshview.XRefreshView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PreferentialProductFragment extends BaseFragment {
    /**
     * Both views are filled in by PreferentialProductFragment_ViewBinding, so they are null until
     * binding has run and again after unbind.
     */
    RecyclerView listView;
    XRefreshView xRefreshView;

    /**
     * Page index starting at 1: reset to 1 on refresh, raised on load-more, and lowered again if
     * that load-more fails.
     */
    private int mPageNo = 1;
    private int mPageSize = 10;
    private List<PreProFragBean.RowsBean> mDataList = new ArrayList<>();
    private PreProFragAdapter adapter;
    /**
     * Must be set before initUI runs, because getData reads its promotion ID and product scope
     * directly.
     */
    private MeCouponBean.RowsBean beans;
    private int mType;


    public MeCouponBean.RowsBean getProductBean() {
        return beans;
    }

    /**
     * Returns this so the call can be chained with setType on a newly created fragment.
     */
    public PreferentialProductFragment setProductBean(MeCouponBean.RowsBean beans) {
        this.beans = beans;
        return this;
    }

    public int getType() {
        return mType;
    }

    public PreferentialProductFragment setType(int mType) {
        this.mType = mType;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_prepro;
    }

    @Override
    public void initUI() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(manager);

        adapter = new PreProFragAdapter(getContext());
        listView.setAdapter(adapter);

        getData();
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                mPageNo = 1;
                getData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                mPageNo++;
                getData();
            }
        });
    }

    private void getData() {
        RetrofitFactory.getInstence().API()
                .getYhjShop((int) beans.getPromotionID(), (int) beans.getProductScope(), mPageNo, mPageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Only a failed load-more is rolled back: with mPageNo at 3 it returns to
                        // 2, so the next load-more asks for page 3 again. A failed page-1 load
                        // just ends the refresh animation.
                        if (mPageNo > 1) {
                            mPageNo--;
                            xRefreshView.stopLoadMore();
                        } else {
                            xRefreshView.stopRefresh();
                        }
                    }
                })
                .subscribe(new BaseObserver<PreProFragBean>() {
                    @Override
                    protected void onSuccess(PreProFragBean data) throws Exception {
                        initRefreshStatus(data.getRows().size());
                        // Page 1 replaces the collected rows and later pages append to them, so
                        // after two pages of 10 rows the adapter holds 20.
                        if (mPageNo == 1) {
                            mDataList.clear();
                            xRefreshView.stopRefresh();
                        } else {
                            xRefreshView.stopLoadMore();
                        }
                        mDataList.addAll(data.getRows());
                        adapter.setBeans(mDataList);
                    }
                });
    }

    /**
     * 根据返回的数据条数，设置是否可以继续加载
     */
    private void initRefreshStatus(int size) {
        // Stops both indicators whichever one was running. With mPageSize 10, a page of 10 rows
        // keeps load-more on and a page of 7 turns it off, so an exactly full last page still
        // allows one more request that returns no rows.
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
        if (size >= mPageSize) {
            xRefreshView.setPullLoadEnable(true);
        } else {
            xRefreshView.setPullLoadEnable(false);
        }
    }
}
