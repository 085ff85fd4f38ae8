/*
 * Fills the VIP page's product rows from VipListBean.RowsBean. Each bind loads the thumbnail with
 * Glide, picks a corner badge from courseType, writes the title, learner count and teacher, styles
 * the price by whether a VIP price exists, and sets the tab label from productType. setList swaps
 * in the rows and redraws them all, and getItemCount reads the same list, so no row binds before
 * setList is called. A click either requests the product and opens the course detail, or opens the
 * book detail directly.
 */
package cn.net.welnotro.adapter.twofrag;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.onefrag.goods.BookDetailActivity;
import cn.net.welnotro.activity.onefrag.goods.CourseDetailActivity;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;
import cn.net.welnotro.bean.splash.PageProductBean;
import cn.net.welnotro.bean.twofrag.VipListBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.bumptech.glide.Glide;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * VIP 页的产品列表（TwoFragment），行与楼层全部页（FloorAllAdapter）相同，用同一个 item_floorall。
 * 课程类产品（1、3、5、7）先取产品再打开课程详情，其它打开图书详情。
 */
public class VipListAdapter extends RecyclerView.Adapter<VipListAdapter.MyHolder> {
    /**
     * Null until setList is first called; getItemCount reports 0 for null, so no row is bound
     * while the list is null.
     */
    private List<VipListBean.RowsBean> list;
    private Context context;

    public VipListAdapter(Context context) {
        this.context = context;
    }

    public List<VipListBean.RowsBean> getList() {
        return list;
    }

    /**
     * Keeps the caller's list itself, not a copy, and redraws every row; later changes to that
     * list reach the screen only after another notify call.
     */
    public void setList(List<VipListBean.RowsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the RecyclerView without attaching, so the item root's layout_
        // attributes are resolved against it.
        MyHolder myHolder = new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_floorall, parent, false));
        return myHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        Glide.with(context).load(getList().get(position).getThumbnailUrl()).into(holder.headIv);
        // Holders are reused, so the badge must be set or cleared on every bind; without the null
        // branch, a row of another course type would keep the badge of the row bound before it.
        if (getList().get(position).getCourseType() == 0) {
            holder.jiaobiaoIv.setImageResource(R.mipmap.home_list_jingpinsign);
        } else if (getList().get(position).getCourseType() == 1) {
            holder.jiaobiaoIv.setImageResource(R.mipmap.home_list_vipsign);
        } else {
            holder.jiaobiaoIv.setImageDrawable(null);
        }
        holder.titleTv.setText(getList().get(position).getProductName());
        holder.peopleTv.setText((int) getList().get(position).getBuyCount() + "人在学");
        holder.teacherTv.setText("主讲老师:" + getList().get(position).getTeacherName());
        // A VIP price above -1 shows vipTv and puts plain text in priceTv, which also drops any
        // spans that a non-VIP row left on a reused holder.
        if (getList().get(position).getVipPrice() > -1) {
            holder.vipTv.setVisibility(View.VISIBLE);
            SpannableString ss = new SpannableString("¥" + getList().get(position).getVipPrice() + "VIP价");
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(50);
            // The span skips the leading sign and the trailing four characters of "VIP价": for
            // "¥30VIP价" (length 8) it covers indices 1 to 3, the "30".
            ss.setSpan(ass, 1, ss.length() - 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            holder.vipTv.setText(ss);
            holder.priceTv.setText("￥" + getList().get(position).getBasicPrice() + "原价");
        } else {
            SpannableString ss = new SpannableString("￥" + getList().get(position).getBasicPrice() + "原价");
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(50);
            // Here only "原价" (two characters) stays unstyled: for "￥45原价" (length 5), the size
            // span covers "45" (1 to 3) and the opaque orange-red colour span covers "￥45" (0 to
            // 3).
            ss.setSpan(ass, 1, ss.length() - 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            ForegroundColorSpan span = new ForegroundColorSpan(0xffff4400);
            ss.setSpan(span, 0, ss.length() - 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.priceTv.setText(ss);
            holder.vipTv.setVisibility(View.GONE);
        }
        // The listener reads the list when it is clicked, using the position captured at bind
        // time, so a row that moves without a rebind opens whatever item now sits at that index.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types 1, 3, 5 and 7 need a CourseBean, so the product is fetched first. Only the
                // first row of the result is used, so the response must hold at least one row.
                if (getList().get(position).getProductType() == 1 || getList().get(position).getProductType() == 3 || getList().get(position).getProductType() == 5 || getList().get(position).getProductType() == 7) {
                    // The request runs on the io scheduler and its answer arrives on the main
                    // thread, where startActivity is called; the product id is cast to int for the
                    // call.
                    RetrofitFactory.getInstence().API()
                            .getPageProductLists((int) getList().get(position).getProductID())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<PageProductBean>() {
                                @Override
                                protected void onSuccess(PageProductBean pageProductBean) throws Exception {
                                    CourseBean courseBean = pageProductBean.getRows().get(0);
                                    Intent intent = new Intent(context, CourseDetailActivity.class);
                                    // putExtra accepts the bean only because CourseBean is
                                    // Serializable or Parcelable; it is passed under the key
                                    // "courseBean".
                                    intent.putExtra("courseBean", courseBean);
                                    context.startActivity(intent);
                                }
                            });
                } else {
                    // Every other product type opens the book detail at once, with no request,
                    // passing only the id cast to int under "id".
                    Intent intent = new Intent(context, BookDetailActivity.class);
                    intent.putExtra("id", (int) getList().get(position).getProductID());
                    context.startActivity(intent);
                }
            }
        });
        // Tab text comes from product type, with type 3 split by objectType 2. Other types clear
        // the tab text.
        if (getList().get(position).getProductType() == 1) {
            holder.tabTv.setText("在线");
        } else if (getList().get(position).getProductType() == 3) {
            if (getList().get(position).getObjectType() == 2) {//面授
                holder.tabTv.setText("面授");
            } else {
                holder.tabTv.setText("远程");
            }
        } else if (getList().get(position).getProductType() == 5) {
            holder.tabTv.setText("直播");
        } else {
            // Type 7 reaches this branch too: it opens the course detail on click but shows no tab
            // label.
            holder.tabTv.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return getList() != null ? getList().size() : 0;
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private ImageView headIv;
        private TextView titleTv;
        private TextView peopleTv;
        private TextView teacherTv;
        private TextView vipTv;
        private TextView priceTv;
        private ImageView jiaobiaoIv;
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
