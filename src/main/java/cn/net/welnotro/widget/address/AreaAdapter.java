/*
 * Binds each AddressBean to a list row, showing its region name in the row's text view and
 * coloring the text by the bean's status flag.
 */
package cn.net.welnotro.widget.address;

import android.graphics.Color;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.fourfrag.address.AddressBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AreaAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {
    public AreaAdapter(int layoutResId, List<AddressBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AddressBean areaBean) {
        baseViewHolder.setText(R.id.textview, areaBean.getRegionName());
        // A status of true picks #65C15C and false picks #444444; the picker sets true on the
        // clicked bean, so the current choice stands out.
        baseViewHolder.setTextColor(R.id.textview,Color.parseColor(areaBean.isStatus()?"#65C15C":"#444444"));
    }
}
