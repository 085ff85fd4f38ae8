/*
 * Binds saved addresses to rows of name, phone and full address, with an edit icon that reopens
 * the address form for that item. The form is started for a result, so the hosting activity
 * receives its outcome through onActivityResult with request code 1.
 */
package cn.net.welnotro.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.fourfrag.address.MineAddAddressActivity;
import cn.net.welnotro.bean.fourfrag.address.MineAddressBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MineAddressAdapter extends BaseQuickAdapter<MineAddressBean, BaseViewHolder> {
    public MineAddressAdapter(int layoutResId, List<MineAddressBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MineAddressBean item) {
        helper.setText(R.id.txt_name, item.getUserName());
        helper.setText(R.id.txt_phone_number, item.getPhone());
        // The five address parts are joined with no separator, in province, city, county, street,
        // detail order.
        helper.setText(R.id.txt_address, item.getProvinceName()+item.getCityName()+item.getCountyName()+item.getStreetName()+item.getAddress());
        helper.getView(R.id.img_edt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mContext is inherited from the base adapter and is cast to Activity below,
                // because startActivityForResult belongs to Activity.
                Intent intent=new Intent(mContext, MineAddAddressActivity.class);
                intent.putExtra("type",2);
                intent.putExtra("addressBean",item);
                ((Activity)mContext).startActivityForResult(intent,1);
            }
        });
    }
}
