/*
 * Binds one cart group (ShopCartBean): an optional discount banner built from the group's rule,
 * and a nested NoScrollRecyclerView that lists the group's products through a new MineCartAdapter.
 * The nested adapter's check, add and minus events first update the product bean in place. They
 * are then forwarded to this adapter's IOperate with two positions: the group's layout position
 * and the product's index inside the group.
 */
package cn.net.welnotro.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import android.view.View;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.onefrag.goods.ShopCartBean;
import cn.net.welnotro.utils.ToastUtil;
import cn.net.welnotro.util.zdyview.NoScrollRecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MineCartAdapter1 extends BaseQuickAdapter<ShopCartBean, BaseViewHolder> {

    private IOperate mOperater;

    public IOperate getOperater() {
        return mOperater;
    }

    public void setOperater(IOperate mOperater) {
        this.mOperater = mOperater;
    }

    /**
     * position is the group's layout position in this list, and position2 is the product's index
     * in that group's product list.
     */
    public interface IOperate {
        void opCheck(int position, int position2, boolean b);
        void opAdd(int position, int position2);
        void opMinus(int position, int position2);
    }

    public MineCartAdapter1(int layoutResId, List<ShopCartBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopCartBean item) {
        // A null rule hides rl_discount. Otherwise the text depends on ruleType and mode: ruleType
        // 1 shows the rule's count and ruleType 2 its total price, while mode 1 adds the discount
        // rate and mode 2 the reduction price. Only these four pairs set txt_discount_content.
        if(item.getRule() == null){
            helper.getView(R.id.rl_discount).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.rl_discount).setVisibility(View.VISIBLE);
            if(item.getRuleType() == 1 && item.getMode() == 1){
                helper.setText(R.id.txt_discount_content,"满" + item.getRule().getCount() + "件" + item.getRule().getDiscountRate() + "折");
            }else if(item.getRuleType() == 1 && item.getMode() == 2){
                helper.setText(R.id.txt_discount_content,"满" + item.getRule().getCount() + "件减" + item.getRule().getPrice() + "元");
            }else if(item.getRuleType() == 2 && item.getMode() == 1){
                helper.setText(R.id.txt_discount_content,"满" + item.getRule().getTotalPrice() + "元" + item.getRule().getDiscountRate() + "折");
            }else if(item.getRuleType() == 2 && item.getMode() == 2){
                helper.setText(R.id.txt_discount_content,"满" + item.getRule().getTotalPrice() + "元减" + item.getRule().getPrice() + "元");
            }
            // The label follows mode alone, and mode 1 and mode 2 each get their own label text.
            if(item.getMode() == 1){
                helper.setText(R.id.txt_discount,"折扣");
            }else if(item.getMode() == 2){
                helper.setText(R.id.txt_discount,"满减");
            }


        }

        // A new layout manager and inner adapter are created on every bind. The inner adapter
        // wraps the group's own product list, so changes made through it are visible in this
        // adapter's data.
        NoScrollRecyclerView rec_cart = helper.getView(R.id.rec_cart);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        rec_cart.setLayoutManager(linearLayoutManager);
        MineCartAdapter adapter = new MineCartAdapter(R.layout.item_mine_cart, item.getProductList());
        rec_cart.setAdapter(adapter);
        adapter.setOperater(new MineCartAdapter.IOperate() {
            @Override
            public void opCheck(int position, boolean isCheck) {
                // The check state is written to the bean before forwarding, so the receiver reads
                // the new value.
                item.getProductList().get(position).setCheck(isCheck);
                mOperater.opCheck(helper.getLayoutPosition(), position, isCheck);
            }

            @Override
            public void opAdd(int position) {
                // Adding stops at the remaining stock. With remaining 5 and count 4, the count
                // becomes 5 and the event is forwarded; at count 5 nothing changes and a centred
                // toast shows the limit of 5.
                if(item.getProductList().get(position).getRemainingAmount()>item.getProductList().get(position).getCount()){
                    item.getProductList().get(position).setCount(item.getProductList().get(position).getCount() + 1);
                    adapter.notifyDataSetChanged();
                    mOperater.opAdd(helper.getLayoutPosition(), position);
                }else {
                    ToastUtil.showCenter("当前库存最大上限"+item.getProductList().get(position).getRemainingAmount());
                }
            }

            @Override
            public void opMinus(int position) {
                // The count never drops below 1: at 2 it becomes 1, and at 1 the tap is ignored
                // with no message.
                if(item.getProductList().get(position).getCount() > 1) {
                    item.getProductList().get(position).setCount(item.getProductList().get(position).getCount() - 1);
                    adapter.notifyDataSetChanged();
                    mOperater.opMinus(helper.getLayoutPosition(), position);
                }
            }
        });

        helper.getView(R.id.rl_discount).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }
}
