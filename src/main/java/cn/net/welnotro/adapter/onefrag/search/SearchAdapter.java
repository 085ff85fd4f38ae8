/*
 * Shows search terms as clickable RecyclerView rows. onBindViewHolder sets each row's text and
 * attaches a click listener that reports the row's position to the ItemListenter, if one is set.
 * The caller maps that position back to its own list.
 */
package cn.net.welnotro.adapter.onefrag.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;

import java.util.List;

/**
 * 搜索页的搜索历史和热门搜索:每个搜索词一格,点击按位置回调。
 * 列表按引用保存,调用方改了列表后 notifyDataSetChanged 即可刷新。
 */
public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.MyHolder> {
    private Context context;
    private List<String> list;
    /**
     * Optional; clicks are ignored while it is null, and it can be set before or after setList.
     */
    private ItemListenter itemListenter;

    public SearchAdapter(Context context) {
        this.context = context;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setItemListenter(ItemListenter itemListenter) {
        this.itemListenter = itemListenter;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_search, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(MyHolder myHolder, final int position) {
        myHolder.searchTv.setText(getList().get(position));
        // A new listener is attached on each bind, replacing the one left from the row's previous
        // position.
        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListenter != null) {
                    // The position passed here is the one captured when the row was bound.
                    itemListenter.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return getList() != null ? getList().size() : 0;
    }

    public interface ItemListenter {
        void onItemClick(int position);
    }

    /**
     * Static holder; the text view is looked up once per inflated row.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private TextView searchTv;

        public MyHolder(View view) {
            super(view);
            searchTv = (TextView) view.findViewById(R.id.txt_search);
        }
    }
}
