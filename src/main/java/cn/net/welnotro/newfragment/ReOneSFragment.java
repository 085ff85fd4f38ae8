/*
 * Shows one page of up to six recommended products from a list passed in the fragment arguments.
 * Each slot has a clickable container, a rounded thumbnail loaded with Glide and a name label, and
 * slot k shows list item pageIndex * 6 + k, so page 0 covers items 0 to 5 and page 2 covers items
 * 12 to 17. initUI reads the list, wires the click listener, and then either fills all six slots
 * or hands a short page to setData, which shows only as many slots as the list size leaves over
 * after dividing by six. A tap on a visible slot fetches that product's full record through
 * Retrofit and RxJava, then opens a course or book detail screen chosen by the product type. The
 * page number is written to the saved instance state and read back in onCreate.
 */
package cn.net.welnotro.newfragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.IndexBookDetailActivity;
import cn.net.welnotro.activity.IndexCourseDetailActivity;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;
import cn.net.welnotro.bean.onefrag.goods.IndexBookBean;
import cn.net.welnotro.bean.onefrag.goods.PageBookBean;
import cn.net.welnotro.bean.splash.PageProductBean;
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
 * Lint's fragment-constructor check is silenced because the class keeps a constructor taking the
 * page number; the empty constructor beside it is the one the system calls when it recreates the
 * fragment.
 */
@SuppressLint("ValidFragment")
public class ReOneSFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Container for slot 0, the first of six click targets registered in onClick() and told apart
     * in onClick(View) by view id.
     */
    @BindView(R.id.ll_one)
    LinearLayout oneLl;
    @BindView(R.id.ll_two)
    LinearLayout twoLl;
    @BindView(R.id.ll_three)
    LinearLayout threeLl;
    @BindView(R.id.ll_four)
    LinearLayout fourLl;
    @BindView(R.id.ll_five)
    LinearLayout fiveLl;
    /**
     * Container for slot 5, the last item of a page, list index pageIndex * 6 + 5.
     */
    @BindView(R.id.ll_six)
    LinearLayout sixLl;
    /**
     * Thumbnail for slot 0. The visibility of each image view also decides whether its slot reacts
     * to taps, so initUI and setData must keep it INVISIBLE whenever the slot has no list item
     * behind it.
     */
    @BindView(R.id.iv_one)
    RoundedImageView oneIv;
    @BindView(R.id.iv_two)
    RoundedImageView twoIv;
    @BindView(R.id.iv_three)
    RoundedImageView threeIv;
    @BindView(R.id.iv_four)
    RoundedImageView fourIv;
    @BindView(R.id.iv_five)
    RoundedImageView fiveIv;
    /**
     * Thumbnail for slot 5; it is VISIBLE only when the page is full, because no branch of setData
     * shows it for a remainder below six.
     */
    @BindView(R.id.iv_six)
    RoundedImageView sixIv;
    /**
     * Name label for slot 0. Each label is shown and hidden together with the image in the same
     * slot and receives the product name of the item at that slot's index.
     */
    @BindView(R.id.tv_one)
    TextView oneTv;
    @BindView(R.id.tv_two)
    TextView twoTv;
    @BindView(R.id.tv_three)
    TextView threeTv;
    @BindView(R.id.tv_four)
    TextView fourTv;
    @BindView(R.id.tv_five)
    TextView fiveTv;
    @BindView(R.id.tv_six)
    TextView sixTv;


    /**
     * Holds the rows of the whole recommendation list, not just this page. initUI replaces it with
     * the rows of the "bean" argument, so the empty list here only matters before initUI runs.
     */
    private List<RecommendListBean.RowsBean> list = new ArrayList<>();
    /**
     * Zero-based page number. With six slots per page it fixes the first list index this fragment
     * reads; for example, page 3 starts at index 18.
     */
    private int pageIndex;



    /**
     * Stores the page number only in this instance and not in the arguments, so
     * onSaveInstanceState and onCreate are what carry it across recreation.
     */
    public ReOneSFragment(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * Used when the fragment is recreated; pageIndex stays 0 here until onCreate restores it from
     * the saved state.
     */
    public ReOneSFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh fragment has no saved state and keeps the value given to its constructor. On
        // recreation the stored value wins, and the current value is the fallback if the key is
        // absent.
        if (savedInstanceState != null) {
            pageIndex = savedInstanceState.getInt("pageIndex", pageIndex);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the same "pageIndex" key that onCreate reads, so the two strings must stay
        // in step.
        outState.putInt("pageIndex", pageIndex);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void initUI() {
        // Requires the arguments to hold a RecommendListBean under "bean". The whole list is kept,
        // and this page's slice is picked by index below.
        list = ((RecommendListBean) getArguments().getSerializable("bean")).getRows();
        // Listeners are set before any data checks, so every container is clickable even when
        // empty; onClick(View) filters those taps by image visibility instead.
        onClick();
        // An empty list skips both fill paths and hides all twelve views. INVISIBLE rather than
        // GONE keeps the six slots in their places, and the hidden images make onClick(View)
        // ignore every tap, so the empty list is never indexed.
        if (list.size() != 0) {
            // True when the list reaches the end of this page, which is the same as size >=
            // (pageIndex + 1) * 6. With pageIndex 1 and 14 items, 14 / 12.0 is about 1.17, so the
            // slots show items 6 to 11. With 10 items, 10 / 12.0 is about 0.83, and setData
            // handles the short page.
            if (list.size() / ((double) (pageIndex + 1) * 6) >= 1){
                // Every slot is made visible so that all six fill with data and respond to taps in
                // onClick(View).
                oneIv.setVisibility(View.VISIBLE);
                twoIv.setVisibility(View.VISIBLE);
                threeIv.setVisibility(View.VISIBLE);
                fourIv.setVisibility(View.VISIBLE);
                fiveIv.setVisibility(View.VISIBLE);
                sixIv.setVisibility(View.VISIBLE);
                oneTv.setVisibility(View.VISIBLE);
                twoTv.setVisibility(View.VISIBLE);
                threeTv.setVisibility(View.VISIBLE);
                fourTv.setVisibility(View.VISIBLE);
                fiveTv.setVisibility(View.VISIBLE);
                sixTv.setVisibility(View.VISIBLE);
                // Slot k reads index pageIndex * 6 + k. For a full page that index is at most
                // (pageIndex + 1) * 6 - 1, which the check above keeps inside the list. Glide
                // loads the thumbnail URL into the image while the name is set directly.
                Glide.with(getContext()).load(list.get(pageIndex * 6 + 0).getThumbnailUrl()).into(oneIv);
                oneTv.setText(list.get(pageIndex * 6 + 0).getProductName());
                Glide.with(getContext()).load(list.get(pageIndex * 6 + 1).getThumbnailUrl()).into(twoIv);
                twoTv.setText(list.get(pageIndex * 6 + 1).getProductName());
                Glide.with(getContext()).load(list.get(pageIndex * 6 + 2).getThumbnailUrl()).into(threeIv);
                threeTv.setText(list.get(pageIndex * 6 + 2).getProductName());
                Glide.with(getContext()).load(list.get(pageIndex * 6 + 3).getThumbnailUrl()).into(fourIv);
                fourTv.setText(list.get(pageIndex * 6 + 3).getProductName());
                Glide.with(getContext()).load(list.get(pageIndex * 6 + 4).getThumbnailUrl()).into(fiveIv);
                fiveTv.setText(list.get(pageIndex * 6 + 4).getProductName());
                Glide.with(getContext()).load(list.get(pageIndex * 6 + 5).getThumbnailUrl()).into(sixIv);
                sixTv.setText(list.get(pageIndex * 6 + 5).getProductName());
            } else {
                // Fewer than six items reach this page, so only some slots are filled.
                setData();
            }
        } else {
            //一张都没有
            oneIv.setVisibility(View.INVISIBLE);
            twoIv.setVisibility(View.INVISIBLE);
            threeIv.setVisibility(View.INVISIBLE);
            fourIv.setVisibility(View.INVISIBLE);
            fiveIv.setVisibility(View.INVISIBLE);
            sixIv.setVisibility(View.INVISIBLE);
            oneTv.setVisibility(View.INVISIBLE);
            twoTv.setVisibility(View.INVISIBLE);
            threeTv.setVisibility(View.INVISIBLE);
            fourTv.setVisibility(View.INVISIBLE);
            fiveTv.setVisibility(View.INVISIBLE);
            sixTv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Registers this fragment as the listener for all six containers. This no-argument overload
     * only wires listeners, and onClick(View) does the work. It dereferences the bound views, so
     * it must run after binding.
     */
    private void onClick() {
        oneLl.setOnClickListener(this);
        twoLl.setOnClickListener(this);
        threeLl.setOnClickListener(this);
        fourLl.setOnClickListener(this);
        fiveLl.setOnClickListener(this);
        sixLl.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        // Layout resource holding the ll_, iv_ and tv_ ids that the fields above are bound to.
        return R.layout.frag_reones;
    }

    /**
     * Handles a tap on one of the six containers. Each case repeats the same steps for its slot k:
     * ignore the tap unless the slot's image is visible, read list item pageIndex * 6 + k, and
     * choose the request by product type. Types 1, 3 and 5 go through getPageProductLists and open
     * IndexCourseDetailActivity; every other type goes through getBookLists and opens
     * IndexBookDetailActivity.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_one:
                // The visibility test is the only guard before the list lookup below. It relies on
                // initUI and setData leaving the image INVISIBLE for any slot that has no item.
                if (oneIv.getVisibility() == View.VISIBLE) {
                    // Product type is compared against the double values 1.0, 3.0 and 5.0; a type
                    // of 2 or 4, for instance, falls to the book branch.
                    if (list.get(pageIndex * 6 + 0).getProductType() == 1.0 || list.get(pageIndex * 6 + 0).getProductType() == 3.0 || list.get(pageIndex * 6 + 0).getProductType() == 5.0) {
                        // The request runs on the IO scheduler and is observed on the main thread,
                        // so the callback can build the Intent and call startActivity on the UI
                        // thread. The product ID is narrowed to int for the call.
                        RetrofitFactory.getInstence().API()
                                .getPageProductLists((int) list.get(pageIndex * 6 + 0).getProductID())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<PageProductBean>() {
                                    @Override
                                    protected void onSuccess(PageProductBean pageBookBean) throws Exception {
                                        // Only the first row of the response is used. It is handed
                                        // to the detail screen under the "courseBean" key, which
                                        // that activity must read under the same name.
                                        CourseBean bookBean = pageBookBean.getRows().get(0);
                                        Intent intent = new Intent(getContext(), IndexCourseDetailActivity.class);
                                        intent.putExtra("courseBean", bookBean);
                                        startActivity(intent);
                                    }
                                });
                    } else {
                        // Non-course products are looked up with getBookLists, passing 1 for both
                        // leading arguments and the product ID last.
                        RetrofitFactory.getInstence().API()
                                .getBookLists(1, 1, (int) list.get(pageIndex * 6 + 0).getProductID())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<PageBookBean>() {
                                    @Override
                                    protected void onSuccess(PageBookBean pageBookBean) throws Exception {
                                        // Only the first row of the book response is used; it goes
                                        // to the detail screen under the "indexBookBean" key.
                                        IndexBookBean bookBean = pageBookBean.getRows().get(0);
                                        Intent intent = new Intent(getContext(), IndexBookDetailActivity.class);
                                        intent.putExtra("indexBookBean", bookBean);
                                        startActivity(intent);
                                    }
                                });
                    }
                }
                break;
            // Slot 1 follows the same steps with offset 1; with pageIndex 2 it reads list index
            // 13.
            case R.id.ll_two:
                // Taps are ignored when setData left this slot hidden, which happens for a
                // remainder of 1.
                if (twoIv.getVisibility() == View.VISIBLE) {
                    if (list.get(pageIndex * 6 + 1).getProductType() == 1.0 || list.get(pageIndex * 6 + 1).getProductType() == 3.0 || list.get(pageIndex * 6 + 1).getProductType() == 5.0) {
                        RetrofitFactory.getInstence().API()
                                .getPageProductLists((int) list.get(pageIndex * 6 + 1).getProductID())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<PageProductBean>() {
                                    @Override
                                    protected void onSuccess(PageProductBean pageBookBean) throws Exception {
                                        CourseBean bookBean = pageBookBean.getRows().get(0);
                                        Intent intent = new Intent(getContext(), IndexCourseDetailActivity.class);
                                        intent.putExtra("courseBean", bookBean);
                                        startActivity(intent);
                                    }
                                });
                    } else {
                        RetrofitFactory.getInstence().API()
                                .getBookLists(1, 1, (int) list.get(pageIndex * 6 + 1).getProductID())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<PageBookBean>() {
                                    @Override
                                    protected void onSuccess(PageBookBean pageBookBean) throws Exception {
                                        IndexBookBean bookBean = pageBookBean.getRows().get(0);
                                        Intent intent = new Intent(getContext(), IndexBookDetailActivity.class);
                                        intent.putExtra("indexBookBean", bookBean);
                                        startActivity(intent);
                                    }
                                });
                    }
                }
                break;
            // Slot 2 follows the same steps with offset 2; with pageIndex 0 it reads index 2.
            case R.id.ll_three:
                // Hidden, and so ignored, for remainders 1 and 2 in setData.
                if (threeIv.getVisibility() == View.VISIBLE) {
                    if (list.get(pageIndex * 6 + 2).getProductType() == 1.0 || list.get(pageIndex * 6 + 2).getProductType() == 3.0 || list.get(pageIndex * 6 + 2).getProductType() == 5.0) {
                        RetrofitFactory.getInstence().API()
                                .getPageProductLists((int) list.get(pageIndex * 6 + 2).getProductID())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<PageProductBean>() {
                                    @Override
                                    protected void onSuccess(PageProductBean pageBookBean) throws Exception {
                                        CourseBean bookBean = pageBookBean.getRows().get(0);
                                        Intent intent = new Intent(getContext(), IndexCourseDetailActivity.class);
                                        intent.putExtra("courseBean", bookBean);
                                        startActivity(intent);
                                    }
                                });
                    } else {
                        RetrofitFactory.getInstence().API()
                                .getBookLists(1, 1, (int) list.get(pageIndex * 6 + 2).getProductID())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<PageBookBean>() {
                                    @Override
                                    protected void onSuccess(PageBookBean pageBookBean) throws Exception {
                                        IndexBookBean bookBean = pageBookBean.getRows().get(0);
                                        Intent intent = new Intent(getContext(), IndexBookDetailActivity.class);
                                        intent.putExtra("indexBookBean", bookBean);
                                        startActivity(intent);
                                    }
                                });
                    }
                }
                break;
            // Slot 3 follows the same steps with offset 3; with pageIndex 1 it reads index 9.
            case R.id.ll_four:
                // Hidden, and so ignored, for remainders 1 to 3 in setData.
                if (fourIv.getVisibility() == View.VISIBLE) {
                    if (list.get(pageIndex * 6 + 3).getProductType() == 1.0 || list.get(pageIndex * 6 + 3).getProductType() == 3.0 || list.get(pageIndex * 6 + 3).getProductType() == 5.0) {
                        RetrofitFactory.getInstence().API()
                                .getPageProductLists((int) list.get(pageIndex * 6 + 3).getProductID())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<PageProductBean>() {
                                    @Override
                                    protected void onSuccess(PageProductBean pageBookBean) throws Exception {
                                        CourseBean bookBean = pageBookBean.getRows().get(0);
                                        Intent intent = new Intent(getContext(), IndexCourseDetailActivity.class);
                                        intent.putExtra("courseBean", bookBean);
                                        startActivity(intent);
                                    }
                                });
                    } else {
                        RetrofitFactory.getInstence().API()
                                .getBookLists(1, 1, (int) list.get(pageIndex * 6 + 3).getProductID())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<PageBookBean>() {
                                    @Override
                                    protected void onSuccess(PageBookBean pageBookBean) throws Exception {
                                        IndexBookBean bookBean = pageBookBean.getRows().get(0);
                                        Intent intent = new Intent(getContext(), IndexBookDetailActivity.class);
                                        intent.putExtra("indexBookBean", bookBean);
                                        startActivity(intent);
                                    }
                                });
                    }
                }
                break;
            // Slot 4 follows the same steps with offset 4; with pageIndex 1 it reads index 10.
            case R.id.ll_five:
                // Visible on a short page only when the remainder is 5.
                if (fiveIv.getVisibility() == View.VISIBLE) {
                    if (list.get(pageIndex * 6 + 4).getProductType() == 1.0 || list.get(pageIndex * 6 + 4).getProductType() == 3.0 || list.get(pageIndex * 6 + 4).getProductType() == 5.0) {
                        RetrofitFactory.getInstence().API()
                                .getPageProductLists((int) list.get(pageIndex * 6 + 4).getProductID())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<PageProductBean>() {
                                    @Override
                                    protected void onSuccess(PageProductBean pageBookBean) throws Exception {
                                        CourseBean bookBean = pageBookBean.getRows().get(0);
                                        Intent intent = new Intent(getContext(), IndexCourseDetailActivity.class);
                                        intent.putExtra("courseBean", bookBean);
                                        startActivity(intent);
                                    }
                                });
                    } else {
                        RetrofitFactory.getInstence().API()
                                .getBookLists(1, 1, (int) list.get(pageIndex * 6 + 4).getProductID())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<PageBookBean>() {
                                    @Override
                                    protected void onSuccess(PageBookBean pageBookBean) throws Exception {
                                        IndexBookBean bookBean = pageBookBean.getRows().get(0);
                                        Intent intent = new Intent(getContext(), IndexBookDetailActivity.class);
                                        intent.putExtra("indexBookBean", bookBean);
                                        startActivity(intent);
                                    }
                                });
                    }
                }

                break;
            // Slot 5 follows the same steps with offset 5. It is the last item of a page, so with
            // pageIndex 0 it reads index 5.
            case R.id.ll_six:
                // Only a full page from initUI makes this image visible, so a short page never
                // indexes past its last item here.
                if (sixIv.getVisibility() == View.VISIBLE) {
                    if (list.get(pageIndex * 6 + 5).getProductType() == 1.0 || list.get(pageIndex * 6 + 5).getProductType() == 3.0 || list.get(pageIndex * 6 + 5).getProductType() == 5.0) {
                        RetrofitFactory.getInstence().API()
                                .getPageProductLists((int) list.get(pageIndex * 6 + 5).getProductID())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<PageProductBean>() {
                                    @Override
                                    protected void onSuccess(PageProductBean pageBookBean) throws Exception {
                                        CourseBean bookBean = pageBookBean.getRows().get(0);
                                        Intent intent = new Intent(getContext(), IndexCourseDetailActivity.class);
                                        intent.putExtra("courseBean", bookBean);
                                        startActivity(intent);
                                    }
                                });
                    } else {
                        RetrofitFactory.getInstence().API()
                                .getBookLists(1, 1, (int) list.get(pageIndex * 6 + 5).getProductID())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<PageBookBean>() {
                                    @Override
                                    protected void onSuccess(PageBookBean pageBookBean) throws Exception {
                                        IndexBookBean bookBean = pageBookBean.getRows().get(0);
                                        Intent intent = new Intent(getContext(), IndexBookDetailActivity.class);
                                        intent.putExtra("indexBookBean", bookBean);
                                        startActivity(intent);
                                    }
                                });
                    }
                }

                break;
        }
    }

    /**
     * Fills a page that has fewer than six items by showing the first size % 6 slots and hiding
     * the rest. The visible slots still read from pageIndex * 6, so for 10 items on page 1 the
     * remainder 4 shows items 6 to 9. A remainder of 0 matches none of the branches, and the views
     * then keep the visibility they already have.
     */
    @SuppressLint("WrongConstant")
    private void setData() {
        // One leftover item, so only slot 0 is visible; for example, 13 items on page 2 show just
        // item 12.
        if (list.size() % 6 == 1) {
            oneIv.setVisibility(View.VISIBLE);
            // Trailing slots are set INVISIBLE explicitly because their image visibility is what
            // onClick(View) checks before reading the list.
            twoIv.setVisibility(View.INVISIBLE);
            threeIv.setVisibility(View.INVISIBLE);
            fourIv.setVisibility(View.INVISIBLE);
            fiveIv.setVisibility(View.INVISIBLE);
            sixIv.setVisibility(View.INVISIBLE);
            oneTv.setVisibility(View.VISIBLE);
            twoTv.setVisibility(View.INVISIBLE);
            threeTv.setVisibility(View.INVISIBLE);
            fourTv.setVisibility(View.INVISIBLE);
            fiveTv.setVisibility(View.INVISIBLE);
            sixTv.setVisibility(View.INVISIBLE);
            // Slot 0 reads index pageIndex * 6, the first item of this page.
            Glide.with(getContext()).load(list.get(pageIndex * 6 + 0).getThumbnailUrl()).into(oneIv);
            oneTv.setText(list.get(pageIndex * 6 + 0).getProductName());
        } else if (list.size() % 6 == 2) {
            oneIv.setVisibility(View.VISIBLE);
            twoIv.setVisibility(View.VISIBLE);
            // Slots 2 to 5 are hidden so taps on them do not read past the end of the list.
            threeIv.setVisibility(View.INVISIBLE);
            fourIv.setVisibility(View.INVISIBLE);
            fiveIv.setVisibility(View.INVISIBLE);
            sixIv.setVisibility(View.INVISIBLE);
            oneTv.setVisibility(View.VISIBLE);
            twoTv.setVisibility(View.VISIBLE);
            threeTv.setVisibility(View.INVISIBLE);
            fourTv.setVisibility(View.INVISIBLE);
            fiveTv.setVisibility(View.INVISIBLE);
            sixTv.setVisibility(View.INVISIBLE);
            Glide.with(getContext()).load(list.get(pageIndex * 6 + 0).getThumbnailUrl()).into(oneIv);
            oneTv.setText(list.get(pageIndex * 6 + 0).getProductName());
            Glide.with(getContext()).load(list.get(pageIndex * 6 + 1).getThumbnailUrl()).into(twoIv);
            twoTv.setText(list.get(pageIndex * 6 + 1).getProductName());
        } else if (list.size() % 6 == 3) {
            oneIv.setVisibility(View.VISIBLE);
            twoIv.setVisibility(View.VISIBLE);
            threeIv.setVisibility(View.VISIBLE);
            fourIv.setVisibility(View.INVISIBLE);
            fiveIv.setVisibility(View.INVISIBLE);
            sixIv.setVisibility(View.INVISIBLE);
            oneTv.setVisibility(View.VISIBLE);
            twoTv.setVisibility(View.VISIBLE);
            threeTv.setVisibility(View.VISIBLE);
            fourTv.setVisibility(View.INVISIBLE);
            fiveTv.setVisibility(View.INVISIBLE);
            sixTv.setVisibility(View.INVISIBLE);
            Glide.with(getContext()).load(list.get(pageIndex * 6 + 0).getThumbnailUrl()).into(oneIv);
            oneTv.setText(list.get(pageIndex * 6 + 0).getProductName());
            Glide.with(getContext()).load(list.get(pageIndex * 6 + 1).getThumbnailUrl()).into(twoIv);
            twoTv.setText(list.get(pageIndex * 6 + 1).getProductName());
            Glide.with(getContext()).load(list.get(pageIndex * 6 + 2).getThumbnailUrl()).into(threeIv);
            threeTv.setText(list.get(pageIndex * 6 + 2).getProductName());
        } else if (list.size() % 6 == 4) {
            oneIv.setVisibility(View.VISIBLE);
            twoIv.setVisibility(View.VISIBLE);
            threeIv.setVisibility(View.VISIBLE);
            fourIv.setVisibility(View.VISIBLE);
            // Slots 4 and 5 stay hidden and therefore ignore taps.
            fiveIv.setVisibility(View.INVISIBLE);
            sixIv.setVisibility(View.INVISIBLE);
            oneTv.setVisibility(View.VISIBLE);
            twoTv.setVisibility(View.VISIBLE);
            threeTv.setVisibility(View.VISIBLE);
            fourTv.setVisibility(View.VISIBLE);
            fiveTv.setVisibility(View.INVISIBLE);
            sixTv.setVisibility(View.INVISIBLE);
            Glide.with(getContext()).load(list.get(pageIndex * 6 + 0).getThumbnailUrl()).into(oneIv);
            oneTv.setText(list.get(pageIndex * 6 + 0).getProductName());
            Glide.with(getContext()).load(list.get(pageIndex * 6 + 1).getThumbnailUrl()).into(twoIv);
            twoTv.setText(list.get(pageIndex * 6 + 1).getProductName());
            Glide.with(getContext()).load(list.get(pageIndex * 6 + 2).getThumbnailUrl()).into(threeIv);
            threeTv.setText(list.get(pageIndex * 6 + 2).getProductName());
            Glide.with(getContext()).load(list.get(pageIndex * 6 + 3).getThumbnailUrl()).into(fourIv);
            fourTv.setText(list.get(pageIndex * 6 + 3).getProductName());
        } else if (list.size() % 6 == 5) {
            oneIv.setVisibility(View.VISIBLE);
            twoIv.setVisibility(View.VISIBLE);
            threeIv.setVisibility(View.VISIBLE);
            fourIv.setVisibility(View.VISIBLE);
            fiveIv.setVisibility(View.VISIBLE);
            sixIv.setVisibility(View.INVISIBLE);
            oneTv.setVisibility(View.VISIBLE);
            twoTv.setVisibility(View.VISIBLE);
            threeTv.setVisibility(View.VISIBLE);
            fourTv.setVisibility(View.VISIBLE);
            fiveTv.setVisibility(View.VISIBLE);
            sixTv.setVisibility(View.INVISIBLE);
            Glide.with(getContext()).load(list.get(pageIndex * 6 + 0).getThumbnailUrl()).into(oneIv);
            oneTv.setText(list.get(pageIndex * 6 + 0).getProductName());
            Glide.with(getContext()).load(list.get(pageIndex * 6 + 1).getThumbnailUrl()).into(twoIv);
            twoTv.setText(list.get(pageIndex * 6 + 1).getProductName());
            Glide.with(getContext()).load(list.get(pageIndex * 6 + 2).getThumbnailUrl()).into(threeIv);
            threeTv.setText(list.get(pageIndex * 6 + 2).getProductName());
            Glide.with(getContext()).load(list.get(pageIndex * 6 + 3).getThumbnailUrl()).into(fourIv);
            fourTv.setText(list.get(pageIndex * 6 + 3).getProductName());
            // The last filled index here is pageIndex * 6 + 4; for page 1 with 11 items that is
            // 10, the final list entry.
            Glide.with(getContext()).load(list.get(pageIndex * 6 + 4).getThumbnailUrl()).into(fiveIv);
            fiveTv.setText(list.get(pageIndex * 6 + 4).getProductName());
        } else if (list.size() % 6 == 6) {
            oneIv.setVisibility(View.VISIBLE);
            twoIv.setVisibility(View.VISIBLE);
            threeIv.setVisibility(View.VISIBLE);
            fourIv.setVisibility(View.VISIBLE);
            fiveIv.setVisibility(View.VISIBLE);
            sixIv.setVisibility(View.VISIBLE);
            oneTv.setVisibility(View.VISIBLE);
            twoTv.setVisibility(View.VISIBLE);
            threeTv.setVisibility(View.VISIBLE);
            fourTv.setVisibility(View.VISIBLE);
            fiveTv.setVisibility(View.VISIBLE);
            sixTv.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(list.get(pageIndex * 6 + 0).getThumbnailUrl()).into(oneIv);
            oneTv.setText(list.get(pageIndex * 6 + 0).getProductName());
            Glide.with(getContext()).load(list.get(pageIndex * 6 + 1).getThumbnailUrl()).into(twoIv);
            twoTv.setText(list.get(pageIndex * 6 + 1).getProductName());
            Glide.with(getContext()).load(list.get(pageIndex * 6 + 2).getThumbnailUrl()).into(threeIv);
            threeTv.setText(list.get(pageIndex * 6 + 2).getProductName());
            Glide.with(getContext()).load(list.get(pageIndex * 6 + 3).getThumbnailUrl()).into(fourIv);
            fourTv.setText(list.get(pageIndex * 6 + 3).getProductName());
            Glide.with(getContext()).load(list.get(pageIndex * 6 + 4).getThumbnailUrl()).into(fiveIv);
            fiveTv.setText(list.get(pageIndex * 6 + 4).getProductName());
            Glide.with(getContext()).load(list.get(pageIndex * 6 + 5).getThumbnailUrl()).into(sixIv);
            sixTv.setText(list.get(pageIndex * 6 + 5).getProductName());
        }
    }
}
