/*
 * Presenter for one tab of the user's order list, chosen by the type passed to the constructor.
 * reqOrderData wires the RecyclerView, its adapter and the XRefreshView, then loads the first
 * page. Every later page, refresh, cancel or delete changes the shared mList and redraws the
 * adapter, which is built over that same list. Paging state lives in mPageNo: a refresh resets it
 * to 1, load-more increments it and a failed load-more rolls it back. Row buttons either post a
 * status change or deletion to the server or open PayActivity with an OrderBean built from the
 * row.
 */
package cn.net.welnotro.presenterimpl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.PayActivity;
import cn.net.welnotro.adapter.MineOrderAdapter;
import cn.net.welnotro.base.BaseMvpPresenter;
import cn.net.welnotro.bean.fourfrag.order.NewOrderListBean;
import cn.net.welnotro.bean.onefrag.goods.OrderBean;
import cn.net.welnotro.contract.MineOrderFragmentContract;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.HttpPackageParams;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.andview.refreshview.XRefreshView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心-Fragment(全部，待支付，未完成，已完成)
 */
public class MineOrderFragmentImpl extends BaseMvpPresenter<MineOrderFragmentContract.IMineOrderView> implements MineOrderFragmentContract.IMineOrderPresenter {

    private RecyclerView mRecyclerView;
    /**
     * Backs the adapter directly; it is changed only in main-thread request callbacks, and each
     * change is followed by notifyDataSetChanged.
     */
    private List<NewOrderListBean.RowsBean> mList = new ArrayList<>();
    private MineOrderAdapter mAdapter;
    /**
     * Number of the last requested page, starting at 1; mPageSize is both the request size and the
     * threshold for enabling load-more.
     */
    private int mPageNo = 1;
    private int mPageSize = 10;
    /**
     * Tab type: 0 sends an empty type string to the order list request, and any other value is
     * sent as its decimal text, for example 3 becomes "3".
     */
    private int mType;

    public MineOrderFragmentImpl(int type) {
        mType = type;

    }

    @Override
    public void onMvpAttachView(Context context, MineOrderFragmentContract.IMineOrderView iMineOrderView, Bundle savedInstanceState) {
        super.onMvpAttachView(context, iMineOrderView, savedInstanceState);

    }

    /**
     * 订单列表
     *
     * @param xRefreshView
     * @param recyclerView
     */
    @Override
    public void reqOrderData(XRefreshView xRefreshView, RecyclerView recyclerView) {
        // Must run after attach, since mContext and getView() are used; calling it again builds a
        // new adapter over the same mList.
        mRecyclerView = recyclerView;
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new MineOrderAdapter(R.layout.item_mine_order1, mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOperater(new MineOrderAdapter.IOperate() {
            @Override
            public void cancelOrder(NewOrderListBean.RowsBean bean) {
                cancelOrderStatus(bean);
            }

            @Override
            public void payOrder(NewOrderListBean.RowsBean bean) {
                Intent mIntent = new Intent(getContext(), PayActivity.class);
                OrderBean orderBean = new OrderBean();
                orderBean.setPrice(bean.getPrice());
                orderBean.setPaymentAmount(bean.getPaymentAmount());
                orderBean.setTotalPrice(bean.getPrice());
                orderBean.setOrderID((int) bean.getOrderID());
                // The payment product type defaults to 1 and becomes 2 if any detail line has
                // product type 2 or 4; for example lines of types 1 and 4 give 2, while lines of
                // types 1 and 3 stay at 1.
                int type = 1;
                for (int i = 0; i < bean.getDetailList().size(); i++) {
                    if (bean.getDetailList().get(i).getProductType() == 2 || bean.getDetailList().get(i).getProductType() == 4) {
                        type = 2;
                    }
                }
                orderBean.setProductType(type);
                mIntent.putExtra("orderBean", orderBean);
                getContext().startActivity(mIntent);
            }

            @Override
            public void deleteOrder(NewOrderListBean.RowsBean bean) {
                delOrder(bean);
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mList directly, because the adapter shows that list as it is.
                getView().setIntentDetail(mList.get(position));
            }
        });
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // A refresh restarts at page 1, so the success callback clears mList before adding
                // rows.
                mPageNo = 1;
                getOrderListDetail(xRefreshView);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Increments first; if the request fails, the doOnError step below decrements it
                // again.
                mPageNo++;
                getOrderListDetail(xRefreshView);
            }
        });
        getOrderListDetail(xRefreshView);
    }

    private void getOrderListDetail(XRefreshView xRefreshView) {
        String type = "";
        if (mType == 0) {
            type = "";
        } else {
            type = mType + "";
        }
        // Captures the page this request is for, so the error step can tell whether mPageNo has
        // moved since.
        final int pageNo = mPageNo;
        RetrofitFactory.getInstence()
                .API()
                .getOrderList(type, mPageNo, mPageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Rolls back only a failed load-more whose page is still current: if page
                        // 3 fails while mPageNo is 3, it returns to 2 and the next load-more asks
                        // for page 3 again; a refresh in between sets mPageNo to 1, so nothing is
                        // undone.
                        if (pageNo > 1 && mPageNo == pageNo) {
                            mPageNo--;
                        }
                    }
                })
                .subscribe(new BaseObserver<NewOrderListBean>() {
                    @Override
                    protected void onSuccess(NewOrderListBean bean) throws Exception {
                        // Load-more stays enabled only when a full page came back: 10 rows with a
                        // page size of 10 enables it, 7 rows disables it.
                        initRefreshStatus(xRefreshView, bean.getRows().size());
                        // Page 1 replaces the list contents, and later pages append to them.
                        if (mPageNo == 1) {
                            mList.clear();
                            xRefreshView.stopRefresh();
                        } else
                            xRefreshView.stopLoadMore();
                        mList.addAll(bean.getRows());
                        mAdapter.notifyDataSetChanged();
                    }
                }.setToastMsg(false));
    }


    /**
     * 取消订单状态(4):关闭订单
     */

    private void cancelOrderStatus(NewOrderListBean.RowsBean orderBean) {
        // Sends status 4 for this order and, on success, drops the row from mList without
        // reloading the page.
        RetrofitFactory.getInstence()
                .API()
                .postUpdateOrderStatus(HttpPackageParams.PostUpdateOrderStatus((int) orderBean.getOrderID(), 4))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String bean) throws Exception {
                        mList.remove(orderBean);
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * 删除订单
     */
    private void delOrder(NewOrderListBean.RowsBean orderBean) {
        // Deletes the order on the server, then removes the same row object locally; other rows
        // and the page counter are untouched.
        RetrofitFactory.getInstence()
                .API()
                .postDeleteOrder(HttpPackageParams.PostDeleteOrder((int) orderBean.getOrderID()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String bean) throws Exception {
                        mList.remove(orderBean);
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Stops both the refresh and load-more indicators, then sets load-more by whether size reached
     * mPageSize.
     */
    private void initRefreshStatus(XRefreshView mRefreshView, int size) {
        mRefreshView.stopLoadMore();
        mRefreshView.stopRefresh();
        if (size >= mPageSize) {
            mRefreshView.setPullLoadEnable(true);
        } else {
            mRefreshView.setPullLoadEnable(false);
        }
    }
}
