/*
 * Shows an endlessly scrolling ViewPager of rounded banner images built from a list of
 * advertisement beans, and turns a tap on a banner into navigation. getCount reports
 * Integer.MAX_VALUE once a list is set, and every page position is folded back onto the list with
 * a modulo, so the pager can keep paging in either direction. A tap branches on the banner's type:
 * type 2 opens a product screen, type 1 opens its path with a VIEW intent, and type 3 opens
 * VipOpenActivity. For type 2, product types 1, 3 and 5 first fetch the product and open the
 * course page with it, while 2 and 4 pass the ID straight to the book page.
 */
package cn.net.welnotro.adapter.fourfrag;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import cn.net.welnotro.activity.onefrag.goods.BookDetailActivity;
import cn.net.welnotro.activity.onefrag.goods.CourseDetailActivity;
import cn.net.welnotro.activity.onefrag.vip.VipOpenActivity;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;
import cn.net.welnotro.bean.splash.AdvertisementBean;
import cn.net.welnotro.bean.splash.PageProductBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MeBannerAdapter extends PagerAdapter {
    private Context mContext;
    /**
     * Banners to show; stays null until setList is called, and getCount reports zero pages while
     * it is null.
     */
    private List<AdvertisementBean> list;

    public MeBannerAdapter(Context context) {
        mContext = context;
    }


    /**
     * Swaps in the list by reference and asks the pager to rebuild; returns this so it can be
     * chained after the constructor, as in new MeBannerAdapter(ctx).setList(ads).
     */
    public MeBannerAdapter setList(List<AdvertisementBean> list) {
        this.list = list;
        notifyDataSetChanged();
        return this;
    }

    @Override
    public int getCount() {
        // Any non-null list, even an empty one, gives Integer.MAX_VALUE virtual pages;
        // instantiateItem reduces each position modulo the list size, so with 3 banners positions
        // 0, 1, 2, 3, 4 show banners 0, 1, 2, 0, 1.
        return list == null ? 0 : Integer.MAX_VALUE;
    }

    /**
     * Number of distinct banners, as opposed to the virtual page count, and the figure a pager
     * position must be reduced by to find its banner.
     */
    public int getImageCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page is keyed by its own image view, because instantiateItem returns the same view
        // it builds.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A fresh view is built for every page and nothing is recycled; destroyItem drops it from
        // the container again.
        final RoundedImageView imageView = new RoundedImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setCornerRadius(12);
        // With an empty list the view is neither filled nor attached to the container, though it
        // is still returned as the page key.
        if (list.size() != 0) {
            // For example, position 7 with 3 banners loads the image of banner 1, since 7 % 3 = 1.
            Glide.with(mContext).load(list.get(position % list.size()).getImageUrl()).into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The banner index is worked out again at tap time from the captured position
                    // and the current list field, so it follows any list set after the page was
                    // built.
                    int p = position%list.size();
                    // Type 2 banners point at a product, and the product type picks the target
                    // screen.
                    if (list.get(p).getType() == 2) {
                        if (list.get(p).getProductType() == 1) {
                            // Product type 1: the product is looked up by ID on the io scheduler,
                            // then on the main thread the course page opens with the first
                            // returned row as its courseBean extra; nothing opens unless the
                            // request succeeds.
                            RetrofitFactory.getInstence().API()
                                    .getPageProductLists((int) list.get(p).getProductID())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BaseObserver<PageProductBean>() {

                                        @Override
                                        protected void onSuccess(PageProductBean baseBean) throws Exception {
                                            CourseBean courseBean = baseBean.getRows().get(0);
                                            Intent intent = new Intent(mContext, CourseDetailActivity.class);
                                            intent.putExtra("courseBean", courseBean);
                                            mContext.startActivity(intent);

                                        }
                                    });
                        } else if (list.get(p).getProductType() == 2) {
                            Intent intent = new Intent(mContext, BookDetailActivity.class);
                            // The product ID is cast to int before it is put into the extra, and
                            // the book page receives only this ID.
                            intent.putExtra("id", (int) list.get(p).getProductID());
                            mContext.startActivity(intent);
                        } else if (list.get(p).getProductType() == 3) {
                            // Product type 3 takes the same fetch-then-open-course path as type 1.
                            RetrofitFactory.getInstence().API()
                                    .getPageProductLists((int) list.get(p).getProductID())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BaseObserver<PageProductBean>() {

                                        @Override
                                        protected void onSuccess(PageProductBean baseBean) throws Exception {
                                            CourseBean courseBean = baseBean.getRows().get(0);
                                            Intent intent = new Intent(mContext, CourseDetailActivity.class);
                                            intent.putExtra("courseBean", courseBean);
                                            mContext.startActivity(intent);

                                        }
                                    });
                        } else if (list.get(p).getProductType() == 4) {
                            // Product type 4 goes straight to the book page like type 2, with no
                            // request.
                            Intent intent = new Intent(mContext, BookDetailActivity.class);
                            intent.putExtra("id", (int) list.get(p).getProductID());
                            mContext.startActivity(intent);
                        } else if (list.get(p).getProductType() == 5) {
                            // Product type 5 also fetches the product first and opens the course
                            // page, as types 1 and 3 do.
                            RetrofitFactory.getInstence().API()
                                    .getPageProductLists((int) list.get(p).getProductID())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BaseObserver<PageProductBean>() {

                                        @Override
                                        protected void onSuccess(PageProductBean baseBean) throws Exception {
                                            CourseBean courseBean = baseBean.getRows().get(0);
                                            Intent intent = new Intent(mContext, CourseDetailActivity.class);
                                            intent.putExtra("courseBean", courseBean);
                                            mContext.startActivity(intent);

                                        }
                                    });
                        }
                    }
                    // The type checks are separate ifs rather than else-ifs, but the values
                    // differ, so at most one branch runs on a tap.
                    if (list.get(p).getType() == 1) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        String url = list.get(p).getPath();
                        String prefix = url.substring(0, 4);
                        if (!prefix.equals("http")) {
                            url = "http://" + url;
                        }
                        Uri uri = Uri.parse(url);
                        intent.setData(uri);
                        // An implicit VIEW intent, so whichever installed app handles the URI
                        // opens it.
                        mContext.startActivity(intent);
                    }
                    if(list.get(p).getType() == 3){
                        // Type 3 opens the VIP screen with no extras, whatever the banner's
                        // product fields hold.
                        Intent intent = new Intent(mContext, VipOpenActivity.class);
                        mContext.startActivity(intent);
                    }
                }
            });

        }
        return imageView;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Pager positions run far past the child count, so remove by view rather than by index
        container.removeView((View) object);
    }
}
