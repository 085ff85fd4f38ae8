/*
 * Shows a list of product rows, each with a preview image, price, name and badge, and opens a
 * detail screen when a row is tapped. The caller passes the rows to setBeans, which redraws the
 * list, and getItemCount and onBindViewHolder both read that one list. NoteHolder caches a row's
 * views, and onBindViewHolder fills them by position and attaches the click handler. On a tap,
 * some product types first fetch the course from the server and open the course page, while others
 * open the book page at once with just the ID.
 */
package cn.net.welnotro.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.IndexCourseDetailActivity;
import cn.net.welnotro.bean.CourseBean;
import cn.net.welnotro.bean.PageProductBean;
import cn.net.welnotro.bean.PreProFragBean;
import cn.net.welnotro.newactivity.book.BookDetailActivity;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.bumptech.glide.Glide;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class PreProFragAdapter extends RecyclerView.Adapter<PreProFragAdapter.NoteHolder> {
    private Context context;

    /**
     * Null until setBeans is first called; getItemCount treats null as an empty list, so no row is
     * bound before then.
     */
    private List<PreProFragBean.RowsBean> beans;

    public PreProFragAdapter(Context context) {
        this.context = context;
    }

    public List<PreProFragBean.RowsBean> getBeans() {
        return beans;
    }

    /**
     * Keeps the given list itself rather than a copy, and rebinds every visible row; passing null
     * empties the list.
     */
    public void setBeans(List<PreProFragBean.RowsBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public NoteHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attach false gives the row the parent's layout params and leaves
        // it to RecyclerView to add the view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_fragprepro, parent, false);
        return new NoteHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NoteHolder holder, final int position) {
        Glide.with(context).load(getBeans().get(position).getPreviewImgUrl()).into(holder.ivs);
        // Appending an empty string turns the price into a String so it is shown as text; an int
        // passed on its own would pick the resource-ID overload of setText.
        holder.moneyTv.setText(getBeans().get(position).getBasicPrice() + "");
        holder.titleTv.setText(getBeans().get(position).getProductName());
        // A course type of 0 gets the jingpinsign badge; every other value gets the vipsign badge.
        if (getBeans().get(position).getCourseType() == 0) {
            holder.leixingIv.setImageResource(R.mipmap.home_list_jingpinsign);
        } else {
            holder.leixingIv.setImageResource(R.mipmap.home_list_vipsign);
        }
        // The handler reads the list at the position captured at bind time, which holds because
        // setBeans rebinds all rows after each change.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // types 1, 3 and 5 load the course first; types 2 and 4 open the book detail page
                if (getBeans().get(position).getProductType() == 1) {
                    // The request runs on the IO scheduler and its result arrives on the main
                    // thread, so the activity starts from the UI thread; the product ID is
                    // narrowed to int for the call.
                    RetrofitFactory.getInstence().API()
                            .getPageProductLists((int) getBeans().get(position).getProductID())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<PageProductBean>() {
                                @Override
                                protected void onSuccess(PageProductBean bean) throws Exception {
                                    // Only the first row of the response is used, and it goes to
                                    // the course page under the key courseBean.
                                    CourseBean indexPageBean = bean.getRows().get(0);
                                    Intent intent2 = new Intent(context, IndexCourseDetailActivity.class);
                                    intent2.putExtra("courseBean", indexPageBean);
                                    context.startActivity(intent2);
                                }
                            });
                } else if (getBeans().get(position).getProductType() == 2) {
                    // No request is made; the book page gets the product ID, narrowed to int,
                    // under the key id.
                    Intent intent2 = new Intent(context, BookDetailActivity.class);
                    intent2.putExtra("id", (int)getBeans().get(position).getProductID());
                    context.startActivity(intent2);
                } else if (getBeans().get(position).getProductType() == 3) {
                    RetrofitFactory.getInstence().API()
                            .getPageProductLists((int) getBeans().get(position).getProductID())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<PageProductBean>() {
                                @Override
                                protected void onSuccess(PageProductBean bean) throws Exception {
                                    CourseBean indexPageBean = bean.getRows().get(0);
                                    Intent intent2 = new Intent(context, IndexCourseDetailActivity.class);
                                    intent2.putExtra("courseBean", indexPageBean);
                                    context.startActivity(intent2);
                                }
                            });
                } else if (getBeans().get(position).getProductType() == 4) {
                    Intent intent2 = new Intent(context, BookDetailActivity.class);
                    intent2.putExtra("id", (int)getBeans().get(position).getProductID());
                    context.startActivity(intent2);
                } else if (getBeans().get(position).getProductType() == 5) {
                    RetrofitFactory.getInstence().API()
                            .getPageProductLists((int) getBeans().get(position).getProductID())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<PageProductBean>() {
                                @Override
                                protected void onSuccess(PageProductBean bean) throws Exception {
                                    CourseBean indexPageBean = bean.getRows().get(0);
                                    Intent intent2 = new Intent(context, IndexCourseDetailActivity.class);
                                    intent2.putExtra("courseBean", indexPageBean);
                                    context.startActivity(intent2);
                                }
                            });
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return getBeans() != null ? getBeans().size() : 0;
    }

    /**
     * Looks up the four row views once per holder, so binding only sets their content.
     */
    class NoteHolder extends RecyclerView.ViewHolder {
        private ImageView ivs;
        private ImageView leixingIv;
        private TextView titleTv, moneyTv;

        NoteHolder(@NonNull View itemView) {
            super(itemView);
            ivs = itemView.findViewById(R.id.ivs);
            leixingIv = itemView.findViewById(R.id.leixing);
            titleTv = itemView.findViewById(R.id.tv_title);
            moneyTv = itemView.findViewById(R.id.tv_money);

        }
    }
}
