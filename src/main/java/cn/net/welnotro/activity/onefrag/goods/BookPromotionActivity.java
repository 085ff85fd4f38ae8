/*
 * Shows the books in one promotion as a two-column grid with pull-to-refresh and load-more; the
 * promotion is described by a ProductCouponBean passed in the Intent under "bean". initData fills
 * the header from that bean and calls getData for page 1. The refresh listener resets mPageNo to
 * 1, and load-more advances it, before calling getData again. Each response either replaces (page
 * 1) or extends preProFragBeans, and the whole list is handed to the adapter together with the
 * explanation text.
 */
package cn.net.welnotro.activity.onefrag.goods;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.onefrag.goods.BookPromotionAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.onefrag.goods.PreProFragBean;
import cn.net.welnotro.bean.onefrag.goods.ProductCouponBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.andview.refreshview.XRefreshView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class BookPromotionActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleTv;
    private ImageView backIv;
    private TextView timeTv;
    private TextView titlesTv;
    private XRefreshView mXRefreshView;
    private RecyclerView bookRv;
    private BookPromotionAdapter adapter;
    /**
     * Set once in initData. getData reads its promotion ID and product scope for every page
     * request, so initData must run before any refresh or load-more.
     */
    private ProductCouponBean bean;
    //分页参数
    private int mPageNo = 1;
    private int mPageSize = 10;
    /**
     * Rows of all pages loaded so far. Page 1 clears it and later pages append to it.
     */
    private List<PreProFragBean.RowsBean> preProFragBeans = new ArrayList<>();

    @Override
    protected int setLayout() {
        return R.layout.activity_bookpromotion;
    }

    @Override
    protected void initView() {
        titleTv = findViewById(R.id.tv_title);
        backIv = findViewById(R.id.iv_back);
        timeTv = findViewById(R.id.tv_time);
        titlesTv = findViewById(R.id.tv_titles);
        mXRefreshView = findViewById(R.id.refresh_view);
        bookRv = findViewById(R.id.rv_book);

    }

    @Override
    protected void initData() {
        bean = (ProductCouponBean) getIntent().getSerializableExtra("bean");
        timeTv.setText("活动时间: "+bean.getReceiveStartTime()+"-"+bean.getReceiveEndTime());
        titlesTv.setText(bean.getShowExplain());
        // Coupon types 1 to 4 pick the title. Any other value leaves the title as the layout set
        // it.
        if (bean.getCouponType()==1){
            titleTv.setText("满减促销");
        }else if (bean.getCouponType()==2){
            titleTv.setText("直减促销");
        }else if (bean.getCouponType()==3){
            titleTv.setText("打折促销");
        }else if (bean.getCouponType()==4){
            titleTv.setText("包邮促销");
        }

        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        bookRv.setLayoutManager(layoutManager);
        adapter = new BookPromotionAdapter(this);
        bookRv.setAdapter(adapter);

        getData();
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);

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

    /**
     * Requests page mPageNo with mPageSize rows on the io scheduler and handles the answer on the
     * main thread. Both bean IDs are narrowed to int for the call.
     */
    private void getData() {
        RetrofitFactory
                .getInstence()
                .API()
                .getYhjShop((int) bean.getPromotionID(), (int) bean.getProductScope(),mPageNo, mPageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PreProFragBean>() {

                    @Override
                    protected void onSuccess(PreProFragBean preProFragBean) throws Exception {
                        // Decides from this page's row count whether more pages may exist, before
                        // the list is changed.
                        initRefreshStatus(preProFragBean.getRows().size());
                        if (mPageNo == 1){
                            preProFragBeans.clear();
                            mXRefreshView.stopRefresh();
                        }else {
                            mXRefreshView.stopLoadMore();
                        }

                        preProFragBeans.addAll(preProFragBean.getRows());

                        // The adapter gets the explanation text read back from titlesTv, which
                        // initData set from the bean.
                        adapter.setString(titlesTv.getText().toString());
                        adapter.setList(preProFragBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed page is asked for again by the next load-more.
                        if (mPageNo > 1) {
                            mPageNo--;
                        }
                        mXRefreshView.stopLoadMore();
                        mXRefreshView.stopRefresh();
                        super.onError(e);
                    }
                });
    }

    /**
     * Stops both spinners, then treats a full page as a sign that more may follow. With mPageSize
     * 10, a page of 10 rows enables load-more, while 7 rows mark the last page and disable it.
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

}
