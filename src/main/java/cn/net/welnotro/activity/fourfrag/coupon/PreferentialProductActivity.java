/*
 * Lists the products a coupon can be used on, loaded from the server page by page with
 * pull-to-refresh and load-more. The coupon arrives as a serialized "COUPON" intent extra, and its
 * promotion ID and product scope go into every request. getData is the only loader: refresh resets
 * mPageNo to 1 and load-more increments it. Each response then either replaces or extends
 * mDataList, and the whole list is handed to the adapter.
 */
package cn.net.welnotro.activity.fourfrag.coupon;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.fourfrag.coupon.PreProFragAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.fourfrag.coupon.MeCouponBean;
import cn.net.welnotro.bean.onefrag.goods.PreProFragBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.andview.refreshview.XRefreshView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券可使用商品列表
 */
public class PreferentialProductActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backIv;
    private TextView titleTv;
    private RecyclerView preproRv;

    /**
     * This is read once in initData and used by every getData call, so the extra must be present
     * before the first request is sent.
     */
    private MeCouponBean.RowsBean beans;
    private PreProFragAdapter adapter;
    private XRefreshView xRefreshView;

    /**
     * This holds the page being requested or last loaded. getData reads it, the refresh listener
     * resets it, load-more raises it, and onError may lower it again.
     */
    private int mPageNo = 1; //加载数据直接从第一页开始加载
    private int mPageSize = 10;
    /**
     * Rows build up here across pages, and the adapter receives this same list after every
     * successful page.
     */
    private List<PreProFragBean.RowsBean> mDataList = new ArrayList<>(); //创建容器

    @Override
    protected void initView() {
        titleTv = findViewById(R.id.tv_title);
        backIv = findViewById(R.id.iv_back);
        preproRv = findViewById(R.id.rv_prepro);
        xRefreshView = findViewById(R.id.refresh_view);
    }

    @Override
    protected void initData() {
        //标题
        titleTv.setText("优惠券可使用商品列表");
        beans = (MeCouponBean.RowsBean) getIntent().getSerializableExtra("COUPON");
        //RecyclerView
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        preproRv.setLayoutManager(manager);
        //Adapter
        adapter = new PreProFragAdapter(this);
        preproRv.setAdapter(adapter);
        getData();

        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                mPageNo = 1;//重置页码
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
        // The page is captured so the callbacks know which page a response belongs to, even if
        // mPageNo has moved on by the time the response arrives.
        final int pageNo = mPageNo;
        // The two coupon fields are cast to int before they go into the request, together with the
        // page number and page size.
        RetrofitFactory.getInstence().API()
                .getYhjShop((int)beans.getPromotionID(),(int)beans.getProductScope(),pageNo,mPageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PreProFragBean>() {
                    @Override
                    protected void onSuccess(PreProFragBean bean) throws Exception {
                        //刷新控件状态
                        initRefreshStatus(bean.getRows().size());

                        // The page number is the one captured when the request was sent.
                        if (pageNo == 1) {
                            mDataList.clear();//如果是刷新加载就先清空之前的内容
                            xRefreshView.stopRefresh();
                        } else {
                            xRefreshView.stopLoadMore();
                        }
                        // For example, page 2 with 10 rows, added after page 1 with 10 rows, gives
                        // the adapter 20 rows.
                        mDataList.addAll(bean.getRows());//将从网络加载的数据添加到列表集合中
                        adapter.setBeans(mDataList);//给适配器设置新的数据源
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed page is asked for again by the next load-more.
                        if (pageNo == mPageNo) {
                            // Page 1 is never decremented, so a failed refresh leaves mPageNo at
                            // 1. If page 3 fails, mPageNo drops to 2, and the next load-more
                            // raises it to 3 and asks for that page again.
                            if (pageNo > 1) {
                                mPageNo--;
                            }
                            xRefreshView.stopLoadMore();
                            xRefreshView.stopRefresh();
                        }
                        // The parent observer's own error handling still runs after the refresh
                        // view has been reset.
                        super.onError(e);
                    }
                });
    }

    /**
     * This runs on every successful response before the list changes, and it stops both the
     * refresh and load-more indicators whichever action started the request.
     */
    private void initRefreshStatus(int size) {
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
        // A full page means more rows may follow. With mPageSize 10, a page of 10 rows keeps
        // load-more on, while a page of 7 turns it off until a later full page turns it back on.
        if (size >= mPageSize) {
            xRefreshView.setPullLoadEnable(true);
        } else {
            xRefreshView.setPullLoadEnable(false);
        }
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                // The back icon closes the screen.
                finish();
                break;
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_preferentialproduct;
    }

}
