/*
 * Shows product cards with a preview image, base price, name and a badge chosen by courseType. A
 * tap routes on productType. Types 2 and 4 open BookDetailActivity directly with the product id.
 * Types 1, 3 and 5 first request the product through getPageProductLists on an IO thread, then on
 * the main thread open CourseDetailActivity with the first returned CourseBean. Any other
 * productType makes the tap do nothing. Data arrives through setBeans, which redraws the whole
 * list.
 */
package cn.net.welnotro.adapter.fourfrag.coupon;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.onefrag.goods.BookDetailActivity;
import cn.net.welnotro.activity.onefrag.goods.CourseDetailActivity;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;
import cn.net.welnotro.bean.onefrag.goods.PreProFragBean;
import cn.net.welnotro.bean.splash.PageProductBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.bumptech.glide.Glide;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class PreProFragAdapter extends RecyclerView.Adapter<PreProFragAdapter.NoteHolder> {

    /**
     * Needed for inflating rows, Glide loads and starting the detail activities.
     */
    private Context context;
    private List<PreProFragBean.RowsBean> beans;


    public PreProFragAdapter(Context context) {
        this.context = context;
    }

    public List<PreProFragBean.RowsBean> getBeans() {
        return beans;
    }

    /**
     * Replaces the list reference and refreshes every row. No per-item diff is done.
     */
    public void setBeans(List<PreProFragBean.RowsBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    @Override
    public NoteHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_fragprepro, viewGroup, false);
        return new NoteHolder(view);
    }

    @Override
    public void onBindViewHolder(NoteHolder holder, final int position) {
        // Glide loads the preview URL asynchronously into the image view of this holder.
        Glide.with(context).load(getBeans().get(position).getPreviewImgUrl()).into(holder.ivs);

        // The price is shown as its plain string form, with no currency or formatting added.
        holder.moneyTv.setText(getBeans().get(position).getBasicPrice() + "");
        holder.titleTv.setText(getBeans().get(position).getProductName());
        // courseType 0 gets the premium badge, and any other value, not only VIP, gets the VIP
        // badge.
        if (getBeans().get(position).getCourseType() == 0) {
            //精品
            holder.leixingIv.setImageResource(R.mipmap.home_list_jingpinsign);
        } else {
            //vip专享
            holder.leixingIv.setImageResource(R.mipmap.home_list_vipsign);
        }
        // The listener reads the bean at the bound position when tapped, not when bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getBeans().get(position).getProductType() == 1) {
                    // productID is narrowed to int because the request takes an int id.
                    RetrofitFactory.getInstence().API().getPageProductLists((int) (getBeans().get(position).getProductID()))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<PageProductBean>() {
                                @Override
                                protected void onSuccess(PageProductBean bean) throws Exception {
                                    // Only the first row of the response is used. It is passed as
                                    // the courseBean extra that CourseDetailActivity reads.
                                    CourseBean courseBean = bean.getRows().get(0);

                                    Intent intent = new Intent(context, CourseDetailActivity.class);
                                    intent.putExtra("courseBean", courseBean);
                                    context.startActivity(intent);
                                }
                            });

                } else if (getBeans().get(position).getProductType() == 2) {
                    // Book-like types skip the network request and pass just the int id under the
                    // "id" key.
                    Intent intent = new Intent(context, BookDetailActivity.class);
                    intent.putExtra("id", (int) getBeans().get(position).getProductID());
                    context.startActivity(intent);
                } else if (getBeans().get(position).getProductType() == 3) {
                    // This is the same request-then-open flow as type 1, repeated for type 3.
                    RetrofitFactory.getInstence().API().getPageProductLists((int) (getBeans().get(position).getProductID()))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<PageProductBean>() {
                                @Override
                                protected void onSuccess(PageProductBean bean) throws Exception {
                                    CourseBean courseBean = bean.getRows().get(0);

                                    Intent intent = new Intent(context, CourseDetailActivity.class);
                                    intent.putExtra("courseBean", courseBean);
                                    context.startActivity(intent);
                                }
                            });
                } else if (getBeans().get(position).getProductType() == 4) {
                    Intent intent = new Intent(context, BookDetailActivity.class);
                    intent.putExtra("id", (int) getBeans().get(position).getProductID());
                    context.startActivity(intent);
                } else if (getBeans().get(position).getProductType() == 5) {
                    // Type 5 uses the same request-then-open flow again, so a change to the course
                    // route must be made in all three branches.
                    RetrofitFactory.getInstence().API().getPageProductLists((int) (getBeans().get(position).getProductID()))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<PageProductBean>() {
                                @Override
                                protected void onSuccess(PageProductBean bean) throws Exception {
                                    CourseBean courseBean = bean.getRows().get(0);

                                    Intent intent = new Intent(context, CourseDetailActivity.class);
                                    intent.putExtra("courseBean", courseBean);
                                    context.startActivity(intent);
                                }
                            });
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the field directly, and a null list yields zero rows.
        return beans != null ? beans.size() : 0;
    }

    /**
     * This is an inner class rather than a static one. It only caches the four row views looked up
     * once at creation.
     */
    class NoteHolder extends RecyclerView.ViewHolder {
        private ImageView ivs, leixingIv;
        private TextView titleTv, moneyTv;

        NoteHolder(View itemView) {
            super(itemView);

            ivs = itemView.findViewById(R.id.ivs);
            leixingIv = itemView.findViewById(R.id.leixing);
            titleTv = itemView.findViewById(R.id.tv_title);
            moneyTv = itemView.findViewById(R.id.tv_money);
        }
    }
}
