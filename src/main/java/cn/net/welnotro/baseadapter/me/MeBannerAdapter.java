/*
 * Feeds an endlessly scrolling image banner. Once a list is set, getCount reports a huge page
 * count, and instantiateItem maps each pager position back onto the list with a modulo, loads that
 * entry's image with rounded corners and attaches a click handler. The click handler branches on
 * the entry's type and product type. It either opens a screen directly or first fetches data over
 * the API on an IO thread and opens the screen from the result on the main thread. Each page is
 * its own key object, so destroyItem and isViewFromObject work on the view itself.
 */
package cn.net.welnotro.baseadapter.me;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;

import cn.net.welnotro.activity.IndexCourseDetailActivity;
import cn.net.welnotro.baseactivity.near.NearSummaryActivity;
import cn.net.welnotro.bean.AdvertisementBean;
import cn.net.welnotro.bean.CourseBean;
import cn.net.welnotro.bean.PageProductBean;
import cn.net.welnotro.newactivity.WebViewActivity;
import cn.net.welnotro.newactivity.book.BookDetailActivity;
import cn.net.welnotro.newbean.YearEndFirstBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MeBannerAdapter extends PagerAdapter {
    private Context mContext;
    private List<AdvertisementBean.DataBean> list;

    public MeBannerAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Returns the adapter so a caller can set the list and attach it in one expression. The
     * refresh makes the pager recount, since a null list counts as zero pages.
     */
    public MeBannerAdapter setList(List<AdvertisementBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
        return this;
    }

    @Override
    public int getCount() {
        if (list == null)
            return 0;
        // Integer.MAX_VALUE pages let the pager run far past the real number of entries. Positions
        // are folded back onto the list with a modulo, and getImageCount gives the real count.
        return Integer.MAX_VALUE;
    }

    public int getImageCount() {
        return list.size();
    }

    /**
     * The Disposables returned by the subscribe calls below are not kept, which the CheckResult
     * suppression covers.
     */
    @SuppressLint("CheckResult")
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        RoundedImageView view = new RoundedImageView(mContext);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setCornerRadius(12f);
        // With an empty list the page is returned without an image or a click listener, and
        // without being added to the container.
        if (list.size() == 0)
            return view;
        // position % list.size() wraps pager positions onto the list: with three entries, position
        // 7 shows entry 1.
        Glide.with(mContext).load(list.get(position % list.size()).getImageUrl()).into(view);
        container.addView(view, RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.MATCH_PARENT);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is recomputed from the position captured when the page was created,
                // against the list held at the moment of the click.
                int index = position % list.size();
                // Type 2 is a product. Product types 1, 3 and 5 need a lookup to build a
                // CourseBean for the course detail screen, while types 2 and 4 pass only the
                // product id to the book detail screen. Any other product type does nothing.
                if (list.get(index).getType() == 2) {//课程
                    if (list.get(index).getProductType() == 1) {
                        // The request runs on an IO thread and its result arrives on the main
                        // thread, so startActivity is called from the UI thread.
                        RetrofitFactory.getInstence().API()
                                .getPageProductLists((int) list.get(index).getProductID())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<PageProductBean>() {
                                    @Override
                                    protected void onSuccess(PageProductBean t) throws Exception {
                                        List<CourseBean> rows = t.getRows();
                                        // Only the first row of the response is opened.
                                        CourseBean courseBean = rows.get(0);
                                        Intent intent = new Intent(mContext, IndexCourseDetailActivity.class);
                                        intent.putExtra("courseBean", courseBean);
                                        mContext.startActivity(intent);
                                    }
                                });
                    } else if (list.get(index).getProductType() == 2) {
                        //电子书
                        Intent intent = new Intent(mContext, BookDetailActivity.class);
                        intent.putExtra("id", (int) list.get(index).getProductID());
                        mContext.startActivity(intent);
                    } else if (list.get(index).getProductType() == 3) {
                        RetrofitFactory.getInstence().API()
                                .getPageProductLists((int) list.get(index).getProductID())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<PageProductBean>() {
                                    @Override
                                    protected void onSuccess(PageProductBean t) throws Exception {
                                        List<CourseBean> rows = t.getRows();
                                        CourseBean courseBean = rows.get(0);
                                        Intent intent = new Intent(mContext, IndexCourseDetailActivity.class);
                                        intent.putExtra("courseBean", courseBean);
                                        mContext.startActivity(intent);
                                    }
                                });
                    } else if (list.get(index).getProductType() == 4) {
                        Intent intent = new Intent(mContext, BookDetailActivity.class);
                        intent.putExtra("id", (int) list.get(index).getProductID());
                        mContext.startActivity(intent);
                    } else if (list.get(index).getProductType() == 5) {
                        RetrofitFactory.getInstence().API()
                                .getPageProductLists((int) list.get(index).getProductID())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<PageProductBean>() {
                                    @Override
                                    protected void onSuccess(PageProductBean t) throws Exception {
                                        List<CourseBean> rows = t.getRows();
                                        CourseBean courseBean = rows.get(0);
                                        Intent intent = new Intent(mContext, IndexCourseDetailActivity.class);
                                        intent.putExtra("courseBean", courseBean);
                                        mContext.startActivity(intent);
                                    }
                                });
                    }
                } else if (list.get(index).getType() == 1) {//外链
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    String path = list.get(index).getPath();
                    if (!path.substring(0, 4).equals("http")) {
                        path = "http://" + path;
                    }
                    Uri content_url = Uri.parse(path);
                    intent.setData(content_url);
                    mContext.startActivity(intent);
                } else if (list.get(index).getType() == 3) {
                    // Type 3 opens the web view screen with no extras.
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    mContext.startActivity(intent);
                } else if (list.get(index).getType() == 4) {//年底总结
                    // Type 4 fetches the year-end data first and passes its sex, check flag and
                    // display type as the extras sex, isCHeck and type. Types outside 1 to 4
                    // ignore the click.
                    RetrofitFactory.getInstence().API().getYearEnd()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<YearEndFirstBean>() {
                                @Override
                                protected void onSuccess(YearEndFirstBean t) throws Exception {
                                    Intent intent = new Intent(mContext, NearSummaryActivity.class);
                                    intent.putExtra("sex", t.getSex());
                                    intent.putExtra("isCHeck", t.getIsCheck());
                                    intent.putExtra("type", t.getDisplayType());
                                    mContext.startActivity(intent);
                                }
                            });
                }
            }
        });
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The pager position is not a child index, so remove the page view itself
        container.removeView((View) object);
    }

    /**
     * instantiateItem returns the page view itself as the key object, so an identity comparison is
     * enough here.
     */
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
