/*
 * Shows a shopping cart grouped by discount rule, and each group holds its own nested list of
 * products. onBindViewHolder writes the group's rule text and builds a MineCartAdapters for the
 * group's productList. It then handles that inner adapter's add, minus and check callbacks by
 * changing the product bean in place and passing group and child index on to the IOperate given to
 * setOperater. Because the beans are shared, the outer list carries the updated counts and check
 * flags, so the listener can recompute from getList(). setOperater must be called before the user
 * taps a product, since the forwarding calls are not null-checked.
 */
package cn.net.welnotro.adapter.fourfrag.cart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.onefrag.goods.ShopCartBean;
import cn.net.welnotro.util.zdyview.NoScrollRecyclerView;

import java.util.List;

public class MineCartAdapter extends RecyclerView.Adapter<MineCartAdapter.ViewHolder> {
    private Context context;
    private List<ShopCartBean> list;

    public MineCartAdapter(Context context) {
        this.context = context;
    }

    public List<ShopCartBean> getList() {
        return list;
    }

    public void setList(List<ShopCartBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mine_cart, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // A null rule hides the whole discount bar. Otherwise ruleType picks the threshold and
        // mode picks the reward.
        if (getList().get(position).getRule() == null) {
            holder.discountRl.setVisibility(View.GONE);
        } else {
            holder.discountRl.setVisibility(View.VISIBLE);

            // ruleType 1 is a count threshold and 2 is a total-price threshold. mode 1 gives a
            // discount rate and 2 gives a fixed reduction. For example, ruleType 2 and mode 2 with
            // totalPrice 100 and price 20 gives "满100元减20元". Any other pair leaves contentTv's
            // text untouched.
            if (getList().get(position).getRuleType() == 1 && getList().get(position).getMode() == 1) {
                holder.contentTv.setText("满" + getList().get(position).getRule().getCount() + "件" + getList().get(position).getRule().getDiscountRate() + "折");
            } else if (getList().get(position).getRuleType() == 1 && getList().get(position).getMode() == 2) {
                holder.contentTv.setText("满" + getList().get(position).getRule().getCount() + "件减" + getList().get(position).getRule().getPrice() + "元");
            } else if (getList().get(position).getRuleType() == 2 && getList().get(position).getMode() == 1) {
                holder.contentTv.setText("满" + getList().get(position).getRule().getTotalPrice() + "元" + getList().get(position).getRule().getDiscountRate() + "折");
            } else if (getList().get(position).getRuleType() == 2 && getList().get(position).getMode() == 2) {
                holder.contentTv.setText("满" + getList().get(position).getRule().getTotalPrice() + "元减" + getList().get(position).getRule().getPrice() + "元");
            }

            // The tag beside the rule reads "折扣" for mode 1 and "满减" for mode 2.
            if (getList().get(position).getMode() == 1) {
                holder.discountTv.setText("折扣");
            } else if (getList().get(position).getMode() == 2) {
                holder.discountTv.setText("满减");
            }
        }

        // A new layout manager and inner adapter are built on every bind, so the inner list
        // matches the group now bound to this holder.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        holder.dataRv.setLayoutManager(linearLayoutManager);
        MineCartAdapters mineCartAdapters = new MineCartAdapters(context);
        holder.dataRv.setAdapter(mineCartAdapters);
        // Calling setList before setOperater works because the inner rows bind on a later layout
        // pass, after the listener is in place.
        mineCartAdapters.setList(getList().get(position).getProductList());
        mineCartAdapters.setOperater(new MineCartAdapters.IOperate() {
            @Override
            public void opAdd(int positionItem) {
                // Increments only while stock exceeds count. With remaining 5 and count 4 the
                // count becomes 5, and the next tap shows a toast with the cap of 5 and changes
                // nothing.
                if ((getList().get(position).getProductList().get(positionItem).getRemainingAmount()) > (getList().get(position).getProductList().get(positionItem).getCount())) {
                    getList().get(position).getProductList().get(positionItem).setCount(getList().get(position).getProductList().get(positionItem).getCount() + 1);
                    mineCartAdapters.notifyDataSetChanged();
                    // The group index sent on comes from holder.getLayoutPosition(), while the
                    // list lookups above use the position captured at bind time.
                    mOperater.opAdd(holder.getLayoutPosition(), positionItem);
                } else {
                    Toast.makeText(context, "当前库存最大上限" + getList().get(position).getProductList().get(positionItem).getRemainingAmount(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void opMinus(int positionItem) {
                // The count never drops below 1 here, and a tap at 1 is ignored without any
                // message.
                if (getList().get(position).getProductList().get(positionItem).getCount() > 1) {
                    getList().get(position).getProductList().get(positionItem).setCount(getList().get(position).getProductList().get(positionItem).getCount() - 1);
                    mineCartAdapters.notifyDataSetChanged();
                    mOperater.opMinus(holder.getLayoutPosition(), positionItem);
                }
            }

            @Override
            public void opCheck(int positionItem, boolean isChecked) {
                // The flag is written to the bean before forwarding, so the listener sees the new
                // check state in getList().
                getList().get(position).getProductList().get(positionItem).setCheck(isChecked);
                mOperater.opCheck(holder.getLayoutPosition(), positionItem, isChecked);
            }
        });
    }

    @Override
    public int getItemCount() {
        return getList() != null ? getList().size() : 0;
    }


    /**
     * Holds the views of item_mine_cart: the nested product list and the discount bar with its tag
     * and rule text.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {


        private NoScrollRecyclerView dataRv;
        private TextView discountTv;
        private TextView contentTv;
        private RelativeLayout discountRl;

        public ViewHolder(View itemView) {
            super(itemView);

            dataRv = itemView.findViewById(R.id.rv_data);
            discountTv = itemView.findViewById(R.id.tv_discount);
            contentTv = itemView.findViewById(R.id.tv_content);
            discountRl = itemView.findViewById(R.id.rl_discount);
        }
    }

    private IOperate mOperater;

    public void setOperater(IOperate operater) {
        mOperater = operater;
    }

    /**
     * Each callback carries the group index in this adapter and the product index within that
     * group. It fires only after the bean has been changed.
     */
    public interface IOperate {
        void opAdd(int groupPosition, int childPosition);

        void opMinus(int groupPosition, int childPosition);

        void opCheck(int groupPosition, int childPosition, boolean isCheck);
    }
}
