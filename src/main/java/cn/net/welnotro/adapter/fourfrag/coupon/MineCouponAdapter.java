/*
 * Binds a list of coupon records into coupon cards, each showing validity dates, a scope line, a
 * type label with an amount or discount, and a background picked by coupon type. The caller sets
 * the display mode through the constructor and the data through setList, which also resets the
 * per-position expand flags in toggled. On each bind, onBindViewHolder combines that set with the
 * holder's layout default to decide whether the scope line shows, and a tap on the arrow icon
 * flips both. When the display mode is 0, tapping a card opens PreferentialProductActivity with
 * that coupon record.
 */
package cn.net.welnotro.adapter.fourfrag.coupon;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.fourfrag.coupon.PreferentialProductActivity;
import cn.net.welnotro.bean.fourfrag.coupon.MeCouponBean;

import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MineCouponAdapter extends RecyclerView.Adapter<MineCouponAdapter.MyHolder> {


    /**
     * Used for inflating rows, loading resources and images, and starting the detail activity.
     */
    private Context context;
    private List<MeCouponBean.RowsBean> list;
    /**
     * Holds the positions whose expand state differs from the layout default, so the state
     * survives view recycling.
     */
    private final Set<Integer> toggled = new HashSet<>();

    public List<MeCouponBean.RowsBean> getList() {
        return list;
    }

    /**
     * Clears toggled because its positions refer to the previous list and would flip the wrong
     * rows of the new one.
     */
    public void setList(List<MeCouponBean.RowsBean> list) {
        this.list = list;
        toggled.clear();
        notifyDataSetChanged();
    }

    /**
     * Display mode fixed at construction: 2 gives every coupon type the same background and label
     * shape, and 0 makes rows clickable.
     */
    private int type = -1;

    public MineCouponAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }


    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_me_coupon, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        // Dates are inserted as the bean returns them, joined by "至".
        holder.twoTv.setText("有效期: " + getList().get(position).getReceiveStartTime() + "至" + getList().get(position).getReceiveEndTime());


        holder.oneTv.setText("适用范围：" + getList().get(position).getProductScopeStr());

        // Maps productScope codes to labels: 0, 1, 2, 3, 5 and 6 have text, while 4 or any other
        // value gives an empty string.
        String productScope = getList().get(position).getProductScope() == 0 ? "全部品类" :
                getList().get(position).getProductScope() == 1 ? "课程" :
                        getList().get(position).getProductScope() == 2 ? "书籍" :
                                getList().get(position).getProductScope() == 3 ? "班级" :
                                        getList().get(position).getProductScope() == 5 ? "直播" :
                                                getList().get(position).getProductScope() == 6 ? "指定产品" : "";

        String crowdScope = getList().get(position).getCrowdScope() == 0 ? "全部用户" :
                getList().get(position).getCrowdScope() == 1 ? "新用户" :
                        getList().get(position).getCrowdScope() == 2 ? "VIP用户" :
                                getList().get(position).getCrowdScope() == 3 ? "指定用户" : "";

        // The two labels are joined with no separator, so productScope 2 with crowdScope 1 shows
        // "书籍新用户".
        holder.threeTv.setText(productScope + crowdScope);

        // Types 1, 2 and 4 show fourTv and the reduction price. Type 3 shows fiveTv and the
        // discount rate instead. A couponType outside 1 to 4 leaves the label, amount and
        // background as they are.
        if (getList().get(position).getCouponType() == 1) {
            holder.typeTv.setText("满减券");
            holder.fourTv.setVisibility(View.VISIBLE);
            holder.fiveTv.setVisibility(View.GONE);
            holder.moneyTv.setText(getList().get(position).getReductionPrice() + "");
            // With mode 2 the background is the same for every coupon type. Otherwise each type
            // has its own background and label shape.
            if (type == 2) {
                holder.bgRl.setBackground(context.getResources().getDrawable(R.mipmap.yhjicon51));
                holder.typeTv.setBackground(context.getResources().getDrawable(R.drawable.shape_yj_yhj5));
            } else {
                holder.bgRl.setBackground(context.getResources().getDrawable(R.mipmap.yhjicon21));
                holder.typeTv.setBackground(context.getResources().getDrawable(R.drawable.shape_yj_yhj2));
            }
        } else if (getList().get(position).getCouponType() == 2) {
            holder.typeTv.setText("代金券");
            holder.fourTv.setVisibility(View.VISIBLE);
            holder.fiveTv.setVisibility(View.GONE);
            holder.moneyTv.setText(getList().get(position).getReductionPrice() + "");
            if (type == 2) {
                holder.bgRl.setBackground(context.getResources().getDrawable(R.mipmap.yhjicon51));
                holder.typeTv.setBackground(context.getResources().getDrawable(R.drawable.shape_yj_yhj5));

            } else {
                holder.bgRl.setBackground(context.getResources().getDrawable(R.mipmap.yhjicon31));
                holder.typeTv.setBackground(context.getResources().getDrawable(R.drawable.shape_yj_yhj3));
            }
        } else if (getList().get(position).getCouponType() == 3) {
            // The discount rate replaces the reduction price here, and fiveTv takes fourTv's
            // place.
            holder.typeTv.setText("折扣券");
            holder.fiveTv.setVisibility(View.VISIBLE);
            holder.fourTv.setVisibility(View.GONE);
            holder.moneyTv.setText(getList().get(position).getDiscountRate() + "");
            if (type == 2) {
                holder.bgRl.setBackground(context.getResources().getDrawable(R.mipmap.yhjicon51));
                holder.typeTv.setBackground(context.getResources().getDrawable(R.drawable.shape_yj_yhj5));

            } else {
                holder.bgRl.setBackground(context.getResources().getDrawable(R.mipmap.yhjicon11));
                holder.typeTv.setBackground(context.getResources().getDrawable(R.drawable.shape_yj_yhj1));
            }
        } else if (getList().get(position).getCouponType() == 4) {
            holder.typeTv.setText("包邮券");
            holder.fourTv.setVisibility(View.VISIBLE);
            holder.fiveTv.setVisibility(View.GONE);
            holder.moneyTv.setText(getList().get(position).getReductionPrice() + "");
            if (type == 2) {
                holder.bgRl.setBackground(context.getResources().getDrawable(R.mipmap.yhjicon51));
                holder.typeTv.setBackground(context.getResources().getDrawable(R.drawable.shape_yj_yhj5));

            } else {
                holder.bgRl.setBackground(context.getResources().getDrawable(R.mipmap.yhjicon41));
                holder.typeTv.setBackground(context.getResources().getDrawable(R.drawable.shape_yj_yhj4));
            }
        }


        // The expand state is kept per position in the adapter, not in the bean, and is restored
        // on every bind. yhjicon3 marks the open state and yhjicon4 the
        // closed one.
        boolean open = holder.defaultOpen != toggled.contains(position);
        // A position in toggled inverts the default. For example, if the layout hides oneTv
        // (defaultOpen false) and position 3 is in the set, row 3 binds open with the yhjicon3
        // arrow.
        holder.oneTv.setVisibility(open ? View.VISIBLE : View.GONE);
        Glide.with(context).load(open ? R.mipmap.yhjicon3 : R.mipmap.yhjicon4).into(holder.zkIv);
        holder.zkIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove returns false when the position was absent, so this one line adds or
                // removes it and keeps the set in step with the click.
                if (!toggled.remove(position)) toggled.add(position);
                // The current visibility matches the set because bind just applied it, so flipping
                // the view mirrors the set change.
                if (holder.oneTv.getVisibility() == View.GONE) {
                    holder.oneTv.setVisibility(View.VISIBLE);
                    Glide.with(context).load(R.mipmap.yhjicon3).into(holder.zkIv);
                } else {
                    holder.oneTv.setVisibility(View.GONE);
                    Glide.with(context).load(R.mipmap.yhjicon4).into(holder.zkIv);
                }
            }
        });


        // Only mode 0 attaches a row click. The arrow's own listener still works in every mode.
        if (type == 0) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PreferentialProductActivity.class);
                    // The record is sent as a Serializable extra, so RowsBean must implement
                    // Serializable or this cast throws.
                    intent.putExtra("COUPON", (Serializable) getList().get(position));
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 before setList is called, so an adapter with no list shows nothing.
        return getList() != null ? getList().size() : 0;
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private TextView oneTv, twoTv, threeTv, fourTv, typeTv, fiveTv, moneyTv;
        private ImageView zkIv;
        private RelativeLayout bgRl;
        /**
         * Taken from the inflated layout before any bind, this is the baseline that toggled
         * entries invert.
         */
        private final boolean defaultOpen;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            oneTv = (TextView) itemView.findViewById(R.id.tv_yhj_r2);
            twoTv = (TextView) itemView.findViewById(R.id.tv_yhj_r3);
            threeTv = (TextView) itemView.findViewById(R.id.tv_yhj_r1);
            fourTv = (TextView) itemView.findViewById(R.id.tv_yhj_l1);
            fiveTv = (TextView) itemView.findViewById(R.id.tv_yhj_l2);
            typeTv = (TextView) itemView.findViewById(R.id.tv_type);
            moneyTv = itemView.findViewById(R.id.tv_item_coupon_money);
            zkIv = (ImageView) itemView.findViewById(R.id.iv_zk);
            bgRl = (RelativeLayout) itemView.findViewById(R.id.rl_bg);
            defaultOpen = oneTv.getVisibility() != View.GONE;

        }
    }
}
