package cn.net.welnotro.adapter.onefrag.goods;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;

import java.util.List;

/**
 * 课程详情页的课程特色标签(characteristicList 按逗号拆开):每个字符串一格。
 */
public class ProductDetailOnlyclassAdapter extends RecyclerView.Adapter<ProductDetailOnlyclassAdapter.MyHolder> {
    private Context context;
    private List<String> list;

    public ProductDetailOnlyclassAdapter(Context context) {
        this.context = context;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_product_detail_onlyclass, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(MyHolder myHolder, int position) {
        myHolder.nameTv.setText(getList().get(position));
    }

    @Override
    public int getItemCount() {
        return getList() != null ? getList().size() : 0;
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private TextView nameTv;

        public MyHolder(View view) {
            super(view);
            nameTv = (TextView) view.findViewById(R.id.txt_coupon_onlyclass);
        }
    }
}
