/*
 * Shows one page of two recommended products and opens a detail screen when one of them is tapped.
 * RecommendTwoFragment builds one instance per page, passing the page number to the constructor
 * and the whole RecommendListBean in the arguments under "bean". initUI reads that list and fills
 * the slots for items index * 2 and index * 2 + 1. The visibility of the two images marks which
 * slots hold an item, and onClick relies on it to ignore taps on empty slots. A tap fetches the
 * product over Retrofit on an IO thread and starts the detail activity on the main thread.
 */
package cn.net.welnotro.newfragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The lint suppression covers the constructor that takes an argument. The no-argument constructor
 * is the one used on re-creation, and index is then restored in onCreate.
 */
@SuppressLint("ValidFragment")
public class ReTwoFragment extends BaseFragment implements View.OnClickListener {

    /**
     * oneIv, oneTv and twoTv show the first item's thumbnail, name and price. twoIv, threeTv and
     * fourTv show the second item's. oneRl and twoRl are the tap targets for each slot.
     */
    @BindView(R.id.tv_four)
    TextView fourTv;
    @BindView(R.id.iv_one)
    ImageView oneIv;
    @BindView(R.id.rl_one)
    RelativeLayout oneRl;
    @BindView(R.id.tv_one)
    TextView oneTv;
    @BindView(R.id.tv_three)
    TextView threeTv;
    @BindView(R.id.iv_two)
    ImageView twoIv;
    @BindView(R.id.rl_two)
    RelativeLayout twoRl;
    @BindView(R.id.tv_two)
    TextView twoTv;

    /**
     * Holds the rows for every page, not just this one. initUI replaces this empty list with the
     * rows from the arguments, and the click handler indexes into the same list.
     */
    private List<RecommendListBean.RowsBean> list = new ArrayList<>();
    /**
     * Page number, starting at 0. The constructor sets it, and the saved instance state keeps it
     * when the fragment is re-created.
     */
    private int index;

    /**
     * Used when the fragment is re-created. index starts at 0 here and is then taken from the
     * saved state.
     */
    public ReTwoFragment() {
    }

    public ReTwoFragment(int index) {
        this.index = index;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores only on re-creation. The current index is the fallback if the key is missing.
        if (savedInstanceState != null) {
            index = savedInstanceState.getInt("index", index);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("index", index);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void initUI() {


        // Expects arguments holding a RecommendListBean under "bean", as RecommendTwoFragment sets
        // them. The listeners are attached before the views are filled.
        list = ((RecommendListBean) getArguments().getSerializable("bean")).getRows();

        onClick();

        // With an empty list every view is made INVISIBLE rather than GONE, so the layout keeps
        // its size, and onClick ignores taps because the images are not visible.
        if (list.size() != 0) {
            // The page is full when the list holds more than (index + 1) * 2 items. For 5 rows,
            // page 1 gives 5 / 4 = 1.25, so items 2 and 3 are shown here. Page 2 gives 5 / 6 ≈
            // 0.83 and goes to setData. The double cast keeps the fraction, which integer division
            // would drop (5 / 4 would be 1).
            if ((double) list.size() / ((index + 1) * 2) > 1) {
                oneIv.setVisibility(View.VISIBLE);
                twoIv.setVisibility(View.VISIBLE);
                oneTv.setVisibility(View.VISIBLE);
                twoTv.setVisibility(View.VISIBLE);
                threeTv.setVisibility(View.VISIBLE);
                fourTv.setVisibility(View.VISIBLE);

                Glide.with(getContext()).load(list.get(index * 2 + 0).getThumbnailUrl()).into(oneIv);
                oneTv.setText(list.get(index * 2 + 0).getProductName());
                // The price text is a yuan sign followed by the value getBasicPrice returns,
                // joined by string concatenation.
                twoTv.setText("¥" + list.get(index * 2 + 0).getBasicPrice());
                Glide.with(getContext()).load(list.get(index * 2 + 1).getThumbnailUrl()).into(twoIv);
                threeTv.setText(list.get(index * 2 + 1).getProductName());
                fourTv.setText("¥" + list.get(index * 2 + 1).getBasicPrice());
            } else {
                setData();
            }
        } else {
            oneIv.setVisibility(View.INVISIBLE);
            twoIv.setVisibility(View.INVISIBLE);
            oneTv.setVisibility(View.INVISIBLE);
            twoTv.setVisibility(View.INVISIBLE);
            threeTv.setVisibility(View.INVISIBLE);
            fourTv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Registers this fragment for both slot containers. onClick(View) then routes each click by
     * view id.
     */
    private void onClick() {
        oneRl.setOnClickListener(this);
        twoRl.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_retwo;
    }

    /**
     * A tap does something only when its slot's image is VISIBLE. initUI and setData set VISIBLE
     * only on slots that hold an item, so list.get is called only for positions present on this
     * page.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_one:
                if (oneIv.getVisibility() == View.VISIBLE) {
                    // Product types 1, 3 and 5 are looked up through getPageProductLists and open
                    // IndexCourseDetailActivity. Any other type goes through getBookLists and
                    // opens IndexBookDetailActivity. The product id is cast to int for both calls.
                    if (list.get(index * 2 + 0).getProductType() == 1 || list.get(index * 2 + 0).getProductType() == 3 || list.get(index * 2 + 0).getProductType() == 5) {
                        RetrofitFactory.getInstence().API().getPageProductLists((int) list.get(index * 2 + 0).getProductID())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<PageProductBean>() {
                                    @Override
                                    protected void onSuccess(PageProductBean pageProductBean) throws Exception {
                                        // Only the first returned row is passed on, under the
                                        // extra key "courseBean".
                                        CourseBean courseBean = pageProductBean.getRows().get(0);
                                        Intent intent = new Intent(getContext(), IndexCourseDetailActivity.class);
                                        intent.putExtra("courseBean", courseBean);
                                        startActivity(intent);
                                    }
                                });
                    } else {
                        // The first two arguments are fixed at 1. Only the product id changes from
                        // tap to tap.
                        RetrofitFactory.getInstence().API().getBookLists(1, 1, (int) list.get(index * 2 + 0).getProductID()).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<PageBookBean>() {
                                    @Override
                                    protected void onSuccess(PageBookBean pageBooklBean) throws Exception {
                                        IndexBookBean indexBookBean = pageBooklBean.getRows().get(0);
                                        Intent intent = new Intent(getContext(), IndexBookDetailActivity.class);
                                        intent.putExtra("indexBookBean", indexBookBean);
                                        startActivity(intent);
                                    }
                                });
                    }

                }
                break;
            case R.id.rl_two:
                // Same flow as the first slot, for item index * 2 + 1. On an odd last page this
                // image is INVISIBLE, so the tap does nothing.
                if (twoIv.getVisibility() == View.VISIBLE) {
                    if (list.get(index * 2 + 1).getProductType() == 1 || list.get(index * 2 + 1).getProductType() == 3 || list.get(index * 2 + 1).getProductType() == 5) {
                        RetrofitFactory.getInstence().API().getPageProductLists((int) list.get(index * 2 + 1).getProductID())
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
                        RetrofitFactory.getInstence().API().getBookLists(1, 1, (int) list.get(index * 2 + 1).getProductID()).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<PageBookBean>() {
                                    @Override
                                    protected void onSuccess(PageBookBean pageBooklBean) throws Exception {
                                        IndexBookBean indexBookBean = pageBooklBean.getRows().get(0);
                                        Intent intent = new Intent(getContext(), IndexBookDetailActivity.class);
                                        intent.putExtra("indexBookBean", indexBookBean);
                                        startActivity(intent);

                                    }
                                });
                    }
                }
                break;
        }

    }

    /**
     * Handles a page that is not full, reached when the list holds at most (index + 1) * 2 items.
     * An even size means the last page has both slots filled: 4 rows on page 1 show items 2 and 3.
     * An odd size means the last page holds one item: 5 rows on page 2 show only item 4.
     */
    private void setData() {
        if (list.size() % 2 == 0) {
            oneIv.setVisibility(View.VISIBLE);
            twoIv.setVisibility(View.VISIBLE);
            oneTv.setVisibility(View.VISIBLE);
            twoTv.setVisibility(View.VISIBLE);
            threeTv.setVisibility(View.VISIBLE);
            fourTv.setVisibility(View.VISIBLE);

            Glide.with(getContext()).load(list.get(index * 2 + 0).getThumbnailUrl()).into(oneIv);
            oneTv.setText(list.get(index * 2 + 0).getProductName());
            twoTv.setText("¥" + list.get(index * 2 + 0).getBasicPrice());
            Glide.with(getContext()).load(list.get(index * 2 + 1).getThumbnailUrl()).into(twoIv);
            threeTv.setText(list.get(index * 2 + 1).getProductName());
            fourTv.setText("¥" + list.get(index * 2 + 1).getBasicPrice());
        } else if (list.size() % 2 == 1) {
            oneIv.setVisibility(View.VISIBLE);
            // The second image, name and price are hidden so the slot looks empty and its taps are
            // ignored. twoTv stays visible because it shows the first item's price.
            twoIv.setVisibility(View.INVISIBLE);
            oneTv.setVisibility(View.VISIBLE);
            twoTv.setVisibility(View.VISIBLE);
            threeTv.setVisibility(View.INVISIBLE);
            fourTv.setVisibility(View.INVISIBLE);

            Glide.with(getContext()).load(list.get(index * 2 + 0).getThumbnailUrl()).into(oneIv);
            oneTv.setText(list.get(index * 2 + 0).getProductName());
            twoTv.setText("¥" + list.get(index * 2 + 0).getBasicPrice());
        }
    }
}
