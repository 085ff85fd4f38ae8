/*
 * Binds a RecyclerView of catalogue products (FloorAllBean.RowsBean) to item_floorall cards
 * showing a thumbnail, corner badge, title, learner count, teacher, price and type tab. Tapping a
 * card routes by product type. Course types fetch the product through RetrofitFactory and open
 * IndexCourseDetailActivity with the first returned CourseBean, and the other types open
 * BookDetailActivity directly. setList replaces the list wholesale, and the count stays 0 until it
 * is called.
 */
package cn.net.welnotro.newadapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.IndexCourseDetailActivity;
import cn.net.welnotro.bean.CourseBean;
import cn.net.welnotro.bean.PageProductBean;
import cn.net.welnotro.newactivity.book.BookDetailActivity;
import cn.net.welnotro.newbean.FloorAllBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.bumptech.glide.Glide;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class FloorAllAdapter extends RecyclerView.Adapter<FloorAllAdapter.MyHolder> {
    private List<FloorAllBean.RowsBean> list;
    private Context context;

    public List<FloorAllBean.RowsBean> getList() {
        return list;
    }

    public void setList(List<FloorAllBean.RowsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public FloorAllAdapter(Context context) {
        this.context = context;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_floorall, parent, false);
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        // Glide loads the thumbnail asynchronously; on a recycled holder, loading into the same
        // ImageView replaces that view's earlier request.
        Glide.with(context).load(getList().get(position).getThumbnailUrl()).into(holder.headIv);
        // courseType 0 and 1 each pick a corner badge; other values show none.
        if (getList().get(position).getCourseType() == 0) {
            holder.jiaobiaoIv.setImageResource(R.mipmap.home_list_jingpinsign);
        } else if (getList().get(position).getCourseType() == 1) {
            holder.jiaobiaoIv.setImageResource(R.mipmap.home_list_vipsign);
        } else {
            holder.jiaobiaoIv.setImageDrawable(null);
        }
        holder.titleTv.setText(getList().get(position).getProductName());
        // The buy count is cast to int before the suffix is added, so the number prints without a
        // fractional part.
        holder.peopleTv.setText((int) getList().get(position).getBuyCount() + "人在学");
        holder.teacherTv.setText("主讲老师:" + getList().get(position).getTeacherName());
        // A VIP price above -1 shows both prices, the VIP one enlarged and the basic one plain; -1
        // or lower hides the VIP line and styles the basic price instead, while a VIP price of 0
        // still counts as present.
        if (getList().get(position).getVipPrice() > -1) {
            holder.vipTv.setVisibility(View.VISIBLE);
            SpannableString vipText = new SpannableString("\u00a5" + getList().get(position).getVipPrice() + "VIP价");
            // The span starts after the one-character currency sign and stops before the four
            // characters "VIP价", so only the number is drawn at 50 px; for example, "¥99.0VIP价"
            // has length 10, so indices 1 to 6 ("99.0") are enlarged.
            vipText.setSpan(new AbsoluteSizeSpan(50), 1, vipText.length() - 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            holder.vipTv.setText(vipText);
            holder.priceTv.setText("\uffe5" + getList().get(position).getBasicPrice() + "原价");
        } else {
            SpannableString priceText = new SpannableString("\uffe5" + getList().get(position).getBasicPrice() + "原价");
            // The size span runs from index 1 to length minus 2, skipping the two-character "原价"
            // suffix, while the colour span starts at 0 so that the currency sign shares the
            // number's colour.
            priceText.setSpan(new AbsoluteSizeSpan(50), 1, priceText.length() - 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            priceText.setSpan(new ForegroundColorSpan(0xFFFF4400), 0, priceText.length() - 2,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.priceTv.setText(priceText);
            holder.vipTv.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types 1, 3 and 5 go to the course page; every other type opens the book detail
                // screen.
                if (getList().get(position).getProductType() == 1 || getList().get(position).getProductType() ==
                        3 || getList().get(position).getProductType() == 5) {
                    // The request runs on the io scheduler and its result is handled on the main
                    // thread, so onSuccess can start the activity directly; only the first row of
                    // the response is used.
                    RetrofitFactory.getInstence().API().getPageProductLists((int) getList().get(position).getProductID()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<PageProductBean>() {
                        @Override
                        protected void onSuccess(PageProductBean t) throws Exception {
                            CourseBean bean = t.getRows().get(0);
                            Intent intent = new Intent(context, IndexCourseDetailActivity.class);
                            intent.putExtra("courseBean", bean);
                            context.startActivity(intent);
                        }
                    });
                }else{
                    Intent intent = new Intent(context, BookDetailActivity.class);
                    // The product id is narrowed to an int for the "id" extra.
                    intent.putExtra("id", (int) getList().get(position).getProductID());
                    context.startActivity(intent);
                }
            }
        });
        // Tab label by product type: 1 online, 3 face-to-face when objectType is 2 and remote
        // otherwise, 5 live. Other types clear the label.
        if (getList().get(position).getProductType() == 1) {
            holder.tabTv.setText("在线");
        } else if (getList().get(position).getProductType() == 3) {
            if (getList().get(position).getObjectType() == 2) {
                holder.tabTv.setText("面授");
            } else {
                holder.tabTv.setText("远程");
            }
        } else if (getList().get(position).getProductType() == 5) {
            holder.tabTv.setText("直播");
        } else {
            holder.tabTv.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return getList() != null ? getList().size() : 0;
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private TextView titleTv, teacherTv, peopleTv, vipTv, priceTv;
        private ImageView jiaobiaoIv, headIv;
        private TextView tabTv;

        public MyHolder(View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.tv_title);
            teacherTv = itemView.findViewById(R.id.tv_teacher);
            peopleTv = itemView.findViewById(R.id.tv_people);
            vipTv = itemView.findViewById(R.id.tv_vip);
            priceTv = itemView.findViewById(R.id.tv_price);
            jiaobiaoIv = itemView.findViewById(R.id.jiaobiao);
            headIv = itemView.findViewById(R.id.iv_head);
            tabTv = itemView.findViewById(R.id.tv_tab);
        }
    }
}
