/*
 * Renders the products of one cart group and turns user taps into IOperate calls that carry the
 * row index. Each row shows name, price, thumbnail, check box and count, and only types other than
 * 1 and 3 show the plus and minus controls. The adapter never writes to the beans itself. The
 * IOperate owner, MineCartAdapter here, updates the bean and calls notifyDataSetChanged so numTv
 * is redrawn.
 */
package cn.net.welnotro.adapter.fourfrag.cart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.onefrag.goods.ShopCartBean;

import com.bumptech.glide.Glide;

import java.util.List;

public class MineCartAdapters extends RecyclerView.Adapter<MineCartAdapters.ViewHolder> {
    private Context context;
    private List<ShopCartBean.ProductListBean> list;

    public MineCartAdapters(Context context) {
        this.context = context;
    }

    public List<ShopCartBean.ProductListBean> getList() {
        return list;
    }

    public void setList(List<ShopCartBean.ProductListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mine_carts, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {

        holder.nameTv.setText(getList().get(i).getProductName());
        // The price gets a "￥" prefix in front of the raw value.
        holder.priceTv.setText("￥" + getList().get(i).getPrice());
        Glide.with(context).load(getList().get(i).getThumbnailUrl()).into(holder.urlIv);

        // Restores the bean's check state on a checkbox that may be recycled from another row.
        holder.goodsCb.setChecked(getList().get(i).isCheck());
        // Each change of the box reports the holder's current position and the new state. With no
        // mOperater the box changes but nothing is reported.
        holder.goodsCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mOperater != null) {
                    mOperater.opCheck(holder.getLayoutPosition(), isChecked);
                }
            }
        });

        //类型为1或3时没有加减
        if (getList().get(i).getType() == 1 || getList().get(i).getType() == 3) {
            holder.operateLl.setVisibility(View.GONE);
        } else {
            holder.operateLl.setVisibility(View.VISIBLE);

            // Add only reports the position. Whether the count changes is up to the listener, such
            // as the stock check in MineCartAdapter.
            holder.addIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOperater != null) {
                        mOperater.opAdd(holder.getLayoutPosition());
                    }
                }
            });

            // Minus only reports the position. The listener decides whether to decrement, such as
            // the floor of 1 in MineCartAdapter.
            holder.miusIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOperater != null) {
                        mOperater.opMinus(holder.getLayoutPosition());
                    }
                }
            });
        }
        // The count is concatenated into a String, because setText with an int would treat it as a
        // resource id.
        holder.numTv.setText(getList().get(i).getCount() + "");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOperater != null) {
                    // opCheck gets the inverted state first. setChecked then flips the box, which
                    // fires onCheckedChanged and reports the same state a second time.
                    mOperater.opCheck(holder.getLayoutPosition(), !holder.goodsCb.isChecked());
                    holder.goodsCb.setChecked(!holder.goodsCb.isChecked());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return getList() != null ? getList().size() : 0;
    }

    /**
     * Holds the views of item_mine_carts, looked up once per inflated view.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView miusIv;
        private TextView numTv;
        private ImageView addIv;
        private TextView priceTv;
        private TextView nameTv;
        private ImageView urlIv;
        private CheckBox goodsCb;
        private LinearLayout operateLl;

        public ViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.tv_name);
            priceTv = itemView.findViewById(R.id.tv_price);
            numTv = itemView.findViewById(R.id.tv_number);
            miusIv = itemView.findViewById(R.id.iv_minus);
            urlIv = itemView.findViewById(R.id.iv_url);
            addIv = itemView.findViewById(R.id.iv_add);
            goodsCb = itemView.findViewById(R.id.cb_goods);
            operateLl = itemView.findViewById(R.id.ll_operate);
        }
    }

    private IOperate mOperater;

    public void setOperater(IOperate operater) {
        mOperater = operater;
    }

    /**
     * Positions are indexes into this adapter's list as laid out when the tap happened.
     */
    public interface IOperate {
        void opAdd(int position);

        void opMinus(int position);

        void opCheck(int position, boolean isCheck);
    }
}
