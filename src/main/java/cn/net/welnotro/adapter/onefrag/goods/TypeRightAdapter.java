/*
 * RecyclerView adapter for the children (CourseClassifyBean.ChildrenListBean) of one category,
 * each shown as its series name. Taps reach the ItemListenter as the item's position, and the
 * caller looks the item up through getList. setList swaps the shown children and rebinds, and a
 * missing list counts as empty.
 */
package cn.net.welnotro.adapter.onefrag.goods;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.onefrag.goods.CourseClassifyBean;

import java.util.List;

public class TypeRightAdapter extends RecyclerView.Adapter<TypeRightAdapter.MyHolder>{
    private Context context;
    private List<CourseClassifyBean.ChildrenListBean> list;
    private ItemListenter itemListenter;

    public TypeRightAdapter(Context context) {
        this.context = context;
    }

    public List<CourseClassifyBean.ChildrenListBean> getList() {
        return list;
    }

    public void setList(List<CourseClassifyBean.ChildrenListBean> childrenList) {
        this.list = childrenList;
        notifyDataSetChanged();
    }
    /**
     * Must be set before any item is tapped, because the click handler calls it without a null
     * check.
     */
    public void setItemListenter(ItemListenter itemListenter) {
        this.itemListenter = itemListenter;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_type_right,null));
    }

    @Override
    public void onBindViewHolder(MyHolder myHolder, final int position) {
        myHolder.nameTv.setText(getList().get(position).getSeriesName());
        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the position captured when this holder was last bound.
                itemListenter.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return getList()!=null?getList().size():0;
    }

    /**
     * Callback that receives the bound position of a tapped child.
     */
    public interface ItemListenter{
        void onItemClick(int position);
    }
    public static class MyHolder extends RecyclerView.ViewHolder{
        private TextView nameTv;

        public MyHolder(View view) {
            super(view);
            nameTv = (TextView) view.findViewById(R.id.tv_name);

        }
    }
}
