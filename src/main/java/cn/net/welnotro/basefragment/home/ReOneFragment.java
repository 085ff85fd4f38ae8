/*
 * Displays one page of up to three recommended products, taken from a list that arrives in the
 * fragment arguments under "bean"; page pageIndex covers list positions pageIndex*3 to
 * pageIndex*3+2. initUI binds the views, fills the slots from the list and then attaches one
 * shared click handler, so the image visibility set while filling is what onClick later checks
 * before it reads the list. A click opens a detail screen: for product types 1, 3 and 5 it first
 * requests the product by id and passes the first returned row as a course, otherwise it passes
 * the id to the book detail screen. pageIndex survives recreation through the saved instance
 * state.
 */
package cn.net.welnotro.basefragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.IndexCourseDetailActivity;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;
import cn.net.welnotro.bean.splash.PageProductBean;
import cn.net.welnotro.activity.onefrag.goods.BookDetailActivity;
import cn.net.welnotro.newbean.RecommendListBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Slot n is made of ll_n, which takes clicks, iv_n for the thumbnail and tv_n for the name; the
 * visibility of iv_n also marks whether the slot holds an item.
 */
public class ReOneFragment extends BaseFragment implements View.OnClickListener {
    private LinearLayout oneLl, twoLl, threeLl;
    private RoundedImageView oneIv, twoIv, threeIv;
    private TextView oneTv, twoTv, threeTv;
    /**
     * Zero-based page number; slot k (0 to 2) shows list index pageIndex*3+k, e.g. page 2 covers
     * indices 6, 7 and 8.
     */
    private int pageIndex;
    /**
     * Starts empty and is replaced by the rows from the arguments in initDatas; onClick reads it
     * with the same index formula.
     */
    private List<RecommendListBean.RowsBean> list = new ArrayList<>();

    /**
     * Used when the pager builds its pages; the value lives only in the field until
     * onSaveInstanceState writes it to the bundle.
     */
    public ReOneFragment(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * Needed when the system recreates the fragment; pageIndex then stays 0 until onCreate reads
     * it back from the saved state.
     */
    public ReOneFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state is null on first creation, so the constructor's value is kept; the default
        // argument also keeps it if the key is absent.
        if (savedInstanceState != null) {
            pageIndex = savedInstanceState.getInt("pageIndex", pageIndex);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same "pageIndex" key that onCreate reads.
        outState.putInt("pageIndex", pageIndex);
    }


    @Override
    public int getLayoutId() {
        return R.layout.frag_reone;
    }

    @Override
    public void initUI() {
        // Order matters: views must be bound before initDatas fills them, and listeners are
        // attached last.
        initViews();
        initDatas();
        initOnclick();
    }

    private void initViews() {
        oneIv = (RoundedImageView) bindView(R.id.iv_one);
        twoIv = (RoundedImageView) bindView(R.id.iv_two);
        threeIv = (RoundedImageView) bindView(R.id.iv_three);
        oneTv = (TextView) bindView(R.id.tv_one);
        twoTv = (TextView) bindView(R.id.tv_two);
        threeTv = (TextView) bindView(R.id.tv_three);
        oneLl = (LinearLayout) bindView(R.id.ll_one);
        twoLl = (LinearLayout) bindView(R.id.ll_two);
        threeLl = (LinearLayout) bindView(R.id.ll_three);
    }

    private void initDatas() {

        // Requires arguments carrying a serialized RecommendListBean under "bean"; every page
        // receives the whole list and picks its own three rows.
        RecommendListBean recommendListBean = (RecommendListBean) getArguments().getSerializable("bean");
        list = recommendListBean.getRows();
        // The ratio size/((pageIndex+1)*3) is above 1 only when the list reaches past this page's
        // last slot, so all three slots are filled; e.g. 7 items on page 1 gives 7/6 ≈ 1.17,
        // showing indices 3, 4 and 5. The double cast keeps the fraction, since integer division
        // would turn 7/6 into 1 and send this case to the next branch.
        if (list.size() != 0&&(double) list.size() / ((pageIndex + 1) * 3) > 1) {
            oneIv.setVisibility(View.VISIBLE);
            twoIv.setVisibility(View.VISIBLE);
            threeIv.setVisibility(View.VISIBLE);
            oneTv.setVisibility(View.VISIBLE);
            twoTv.setVisibility(View.VISIBLE);
            threeTv.setVisibility(View.VISIBLE);
            Glide.with(getContext())
                    .load(list.get(pageIndex * 3 + 0).getThumbnailUrl())
                    .into(oneIv);
            oneTv.setText(list.get(pageIndex * 3 + 0).getProductName());
            Glide.with(getContext())
                    .load(list.get(pageIndex * 3 + 1).getThumbnailUrl())
                    .into(twoIv);
            twoTv.setText(list.get(pageIndex * 3 + 1).getProductName());
            Glide.with(getContext())
                    .load(list.get(pageIndex * 3 + 2).getThumbnailUrl())
                    .into(threeIv);
            threeTv.setText(list.get(pageIndex * 3 + 2).getProductName());
        }else if (list.size() != 0&&(double) list.size() / ((pageIndex + 1) * 3) <= 1){
            setData();
        }else {
            oneIv.setVisibility(View.INVISIBLE);
            twoIv.setVisibility(View.INVISIBLE);
            threeIv.setVisibility(View.INVISIBLE);
            oneTv.setVisibility(View.INVISIBLE);
            twoTv.setVisibility(View.INVISIBLE);
            threeTv.setVisibility(View.INVISIBLE);
        }

    }

    private void initOnclick() {
        oneLl.setOnClickListener(this);
        twoLl.setOnClickListener(this);
        threeLl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case repeats the same steps with its slot offset 0, 1 or 2.
        switch (v.getId()) {
            case R.id.ll_one:
                // An invisible image means the slot has no item, so this check keeps list.get from
                // reading past the end of the list.
                if (oneIv.getVisibility() == View.VISIBLE) {
                    // Product types 1, 3 and 5 go to the course detail screen; every other type
                    // goes to the book detail screen.
                    if (list.get(pageIndex * 3 + 0).getProductType() == 1 || list.get(pageIndex * 3 + 0).getProductType() == 3 || list.get(pageIndex * 3 + 0).getProductType() == 5) {
                        // The product id is cast to int for the request; the call runs on the io
                        // scheduler and the result is delivered on the main thread, where the
                        // activity is started.
                        RetrofitFactory.getInstence().API().getPageProductLists((int) list.get(pageIndex * 3 + 0).getProductID())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<PageProductBean>() {
                                    @Override
                                    protected void onSuccess(PageProductBean pageProductBean) throws Exception {
                                        // Only the first row of the response is used, passed on as
                                        // the "courseBean" extra.
                                        CourseBean courseBean = pageProductBean.getRows().get(0);
                                        Intent intent = new Intent(getContext(), IndexCourseDetailActivity.class);
                                        intent.putExtra("courseBean", courseBean);
                                        startActivity(intent);
                                    }
                                });
                    } else {
                        // No request is made on this path; the detail screen gets only the int
                        // product id under the "id" extra.
                        Intent intent = new Intent(getContext(), BookDetailActivity.class);
                        intent.putExtra("id", (int) list.get(pageIndex * 3 + 0).getProductID());
                        startActivity(intent);
                    }

                }
                break;
            case R.id.ll_two:
                if (twoIv.getVisibility() == View.VISIBLE) {
                    if (list.get(pageIndex * 3 + 1).getProductType() == 1 || list.get(pageIndex * 3 + 1).getProductType() == 3 || list.get(pageIndex * 3 + 1).getProductType() == 5) {
                        RetrofitFactory.getInstence().API().getPageProductLists((int) list.get(pageIndex * 3 + 1).getProductID())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<PageProductBean>() {
                                    @Override
                                    protected void onSuccess(PageProductBean pageProductBean) throws Exception {
                                        CourseBean courseBean = pageProductBean.getRows().get(0);
                                        Intent intent = new Intent(getContext(), IndexCourseDetailActivity.class);
                                        intent.putExtra("courseBean", courseBean);
                                        startActivity(intent);
                                    }
                                });
                    } else {
                        Intent intent = new Intent(getContext(), BookDetailActivity.class);
                        intent.putExtra("id", (int) list.get(pageIndex * 3 + 1).getProductID());
                        startActivity(intent);
                    }

                }
                break;
            case R.id.ll_three:
                if (threeIv.getVisibility() == View.VISIBLE) {
                    if (list.get(pageIndex * 3 + 2).getProductType() == 1 || list.get(pageIndex * 3 + 2).getProductType() == 3 || list.get(pageIndex * 3 + 2).getProductType() == 5) {
                        RetrofitFactory.getInstence().API().getPageProductLists((int) list.get(pageIndex * 3 + 2).getProductID())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<PageProductBean>() {
                                    @Override
                                    protected void onSuccess(PageProductBean pageProductBean) throws Exception {
                                        CourseBean courseBean = pageProductBean.getRows().get(0);
                                        Intent intent = new Intent(getContext(), IndexCourseDetailActivity.class);
                                        intent.putExtra("courseBean", courseBean);
                                        startActivity(intent);
                                    }
                                });
                    } else {
                        Intent intent = new Intent(getContext(), BookDetailActivity.class);
                        intent.putExtra("id", (int) list.get(pageIndex * 3 + 2).getProductID());
                        startActivity(intent);
                    }

                }


                break;
        }
    }

    /**
     * Called only when this page holds the end of the list, so the remainder size % 3 tells how
     * many slots are filled: 1 shows slot one, 2 shows slots one and two, 0 shows all three. E.g.
     * 7 items on page 2 gives remainder 1, so only index 6 is shown.
     */
    private void setData() {
        if (list.size() % 3 == 1) {
            oneIv.setVisibility(View.VISIBLE);
            // Hidden rather than removed, so the layout keeps its three positions and onClick
            // skips these slots.
            twoIv.setVisibility(View.INVISIBLE);
            threeIv.setVisibility(View.INVISIBLE);
            oneTv.setVisibility(View.VISIBLE);
            twoTv.setVisibility(View.INVISIBLE);
            threeTv.setVisibility(View.INVISIBLE);
            Glide.with(getContext())
                    .load(list.get(pageIndex * 3 + 0).getThumbnailUrl())
                    .into(oneIv);
            oneTv.setText(list.get(pageIndex * 3 + 0).getProductName());
        } else if (list.size() % 3 == 2) {
            oneIv.setVisibility(View.VISIBLE);
            twoIv.setVisibility(View.VISIBLE);
            threeIv.setVisibility(View.INVISIBLE);
            oneTv.setVisibility(View.VISIBLE);
            twoTv.setVisibility(View.VISIBLE);
            threeTv.setVisibility(View.INVISIBLE);
            Glide.with(getContext())
                    .load(list.get(pageIndex * 3 + 0).getThumbnailUrl())
                    .into(oneIv);
            oneTv.setText(list.get(pageIndex * 3 + 0).getProductName());
            Glide.with(getContext())
                    .load(list.get(pageIndex * 3 + 1).getThumbnailUrl())
                    .into(twoIv);
            twoTv.setText(list.get(pageIndex * 3 + 1).getProductName());
        } else if (list.size() % 3 == 0) {
            oneIv.setVisibility(View.VISIBLE);
            twoIv.setVisibility(View.VISIBLE);
            threeIv.setVisibility(View.VISIBLE);
            oneTv.setVisibility(View.VISIBLE);
            twoTv.setVisibility(View.VISIBLE);
            threeTv.setVisibility(View.VISIBLE);
            Glide.with(getContext())
                    .load(list.get(pageIndex * 3 + 0).getThumbnailUrl())
                    .into(oneIv);
            oneTv.setText(list.get(pageIndex * 3 + 0).getProductName());
            Glide.with(getContext())
                    .load(list.get(pageIndex * 3 + 1).getThumbnailUrl())
                    .into(twoIv);
            twoTv.setText(list.get(pageIndex * 3 + 1).getProductName());
            Glide.with(getContext())
                    .load(list.get(pageIndex * 3 + 2).getThumbnailUrl())
                    .into(threeIv);
            threeTv.setText(list.get(pageIndex * 3 + 2).getProductName());
        }
    }
}
