/*
 * Binds one cart product row: the image, name, check state, price and count come from the
 * ShopCartBean.ProductListBean. User actions are not applied here. The checkbox, a tap on rl_item
 * and the add and minus buttons each pass the row's layout position to the IOperate set through
 * setOperater, and every such call is skipped while no listener is set. Items of type 1 or 3 get
 * no quantity controls.
 */
package cn.net.welnotro.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.onefrag.goods.ShopCartBean;
import cn.net.welnotro.utils.ImageLoaderUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MineCartAdapter extends BaseQuickAdapter<ShopCartBean.ProductListBean, BaseViewHolder> {

    /**
     * Receives check, add and minus events; it stays null until setOperater is called.
     */
    private IOperate mOperater;

    public IOperate getOperater() {
        return mOperater;
    }

    public void setOperater(IOperate mOperater) {
        this.mOperater = mOperater;
    }

    /**
     * The positions passed here are layout positions in this adapter's list, so the receiver
     * indexes the same data list it supplied.
     */
    public interface IOperate {
        void opCheck(int position, boolean isCheck);
        void opAdd(int position);
        void opMinus(int position);
    }

    public MineCartAdapter(int layoutResId, List<ShopCartBean.ProductListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopCartBean.ProductListBean item) {

        ImageLoaderUtil.setImageUrl(item.getThumbnailUrl(),helper.getView(R.id.img_goods_url));
        helper.setText(R.id.txt_goods_name, item.getProductName());
        // Check state comes from the bean on each bind. The listener is reattached so that a
        // recycled holder reports the item it now shows, and getLayoutPosition is read when the
        // event happens, not at bind time.
        helper.setChecked(R.id.checkbox_goods, item.isCheck());
        ((CheckBox) helper.getView(R.id.checkbox_goods)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(mOperater != null){
                    mOperater.opCheck(helper.getLayoutPosition(),b);
                }
            }
        });
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Types 1 and 3 hide ll_operate, and the add and minus listeners are attached only for
        // other types.
        if(item.getType() == 1 || item.getType() == 3){
            helper.getView(R.id.ll_operate).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.ll_operate).setVisibility(View.VISIBLE);

            helper.getView(R.id.img_add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOperater != null){
                        mOperater.opAdd(helper.getLayoutPosition());
                    }
                }
            });

            helper.getView(R.id.img_minus).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOperater != null){
                        mOperater.opMinus(helper.getLayoutPosition());
                    }
                }
            });
        }

        helper.setText(R.id.txt_goods_price, "￥" + item.getPrice());
        // The count is joined with an empty string so that setText receives text rather than a
        // string resource id.
        helper.setText(R.id.txt_number, item.getCount() + "");
        // A tap anywhere on rl_item reports the inverse of the checkbox's current state and then
        // flips the checkbox to match it.
        helper.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOperater != null){
                    mOperater.opCheck(helper.getLayoutPosition(),!((CheckBox) helper.getView(R.id.checkbox_goods)).isChecked());
                    ((CheckBox) helper.getView(R.id.checkbox_goods)).setChecked(!((CheckBox) helper.getView(R.id.checkbox_goods)).isChecked());
                }
            }
        });
    }
}
