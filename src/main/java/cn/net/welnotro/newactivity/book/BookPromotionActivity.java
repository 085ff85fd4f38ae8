/*
 * Lists the products covered by one promotion coupon, received as the "bean" extra, in a
 * two-column grid with pull-to-refresh and load-more paging. The coupon supplies the header text,
 * the title chosen by coupon type, and the promotion ID and product scope sent with every page
 * request. Refresh resets mPageNo to 1 and load-more increments it before getData runs. A failed
 * request undoes the increment. Rows accumulate in preProFragBeans, which is cleared on page 1,
 * and the adapter receives the whole list after each page.
 */
package cn.net.welnotro.newactivity.book;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.PreProFragBean;
import cn.net.welnotro.bean.ProductCouponBean;
import cn.net.welnotro.newadapter.book.BookPromotionAdapter;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.andview.refreshview.XRefreshView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class BookPromotionActivity extends BaseActivity {

    private RecyclerView bookRv;
    private TextView timeTv, titleTv;
    private ProductCouponBean bean;
    private int mPageNo = 1;
    private int mPageSize = 10;
    private BookPromotionAdapter adapter;
    private XRefreshView mXRefreshView;
    /**
     * All rows loaded so far across pages. The adapter gets this same list on every update.
     */
    private List<PreProFragBean.RowsBean> preProFragBeans = new ArrayList<>();

    @Override
    protected void initView() {
        timeTv = findViewById(R.id.tv_time);
        titleTv = findViewById(R.id.tv_title);
        mXRefreshView = findViewById(R.id.refresh_view);
        bookRv = findViewById(R.id.rv_book);
    }

    @Override
    protected void initData() {
        // The header, the title and every page request read this coupon.
        bean = (ProductCouponBean) getIntent().getSerializableExtra("bean");
        timeTv.setText("活动时间: " + bean.getReceiveStartTime() + "-" + bean.getReceiveEndTime());
        titleTv.setText(bean.getShowExplain());
        // Coupon types outside 1 to 4 leave the title unchanged.
        if (bean.getCouponType() == 1) {
            setTitleName("满减促销");
        } else if (bean.getCouponType() == 2) {
            setTitleName("直减促销");
        } else if (bean.getCouponType() == 3) {
            setTitleName("打折促销");
        } else if (bean.getCouponType() == 4) {
            setTitleName("包邮促销");
        }
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 2);
        mGridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        bookRv.setLayoutManager(mGridLayoutManager);
        adapter = new BookPromotionAdapter(this);
        bookRv.setAdapter(adapter);
        getData();
    }

    @Override
    protected void initOnclick() {
        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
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
                .getYhjShop((int) bean.getPromotionID(), (int) bean.getProductScope(), mPageNo, mPageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Rolls back a failed load-more. For example, load-more moves the page
                        // from 2 to 3; the failure sets it back to 2, so the next load-more asks
                        // for page 3 again. Page 1 is never decremented.
                        if (mPageNo > 1) {
                            mPageNo--;
                        }
                    }
                })
                .subscribe(new BaseObserver<PreProFragBean>() {
                    @Override
                    protected void onSuccess(PreProFragBean bean) throws Exception {
                        initRefreshStatus(bean.getRows().size());
                        if (mPageNo == 1) {
                            preProFragBeans.clear();
                            mXRefreshView.stopRefresh();
                        } else {
                            mXRefreshView.stopLoadMore();
                        }
                        preProFragBeans.addAll(bean.getRows());
                        // The adapter also receives the promotion explanation text currently shown
                        // in the title view.
                        adapter.setString(titleTv.getText().toString());
                        adapter.setList(preProFragBeans);
                    }
                });
    }

    /**
     * A full page, at least mPageSize (10) rows, enables load-more. A short page, for example 7
     * rows, disables it because no later page is expected. Both indicators are stopped first,
     * whichever action started the request.
     */
    private void initRefreshStatus(int size) {
        mXRefreshView.stopLoadMore();
        mXRefreshView.stopRefresh();
        if (size >= mPageSize) {
            mXRefreshView.setPullLoadEnable(true);
        } else {
            mXRefreshView.setPullLoadEnable(false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bookpromotion;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }
}
