/*
 * Feeds an AdapterView with at most six product cells, each showing a thumbnail, a title, a
 * purchase count and a like count. setList replaces the data and triggers a redraw. getCount caps
 * the count, so items past the sixth are never bound.
 */
package cn.net.welnotro.adapter.onefrag.goods;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.onefrag.tg.NewHomeListBean;

import com.bumptech.glide.Glide;

import java.util.List;

public class HomeGvAdapter extends BaseAdapter {
    private List<NewHomeListBean.ProductListBean> list;
    private Context context;

    public HomeGvAdapter(Context context) {
        this.context = context;
    }

    public List<NewHomeListBean.ProductListBean> getList() {
        return list;
    }

    public void setList(List<NewHomeListBean.ProductListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Starts at zero, so a null list gives no cells. Ten products give 6 cells, and four give
        // 4.
        int i = 0;
        if (getList() != null) {
            i = getList().size();
        }
        if (i > 6) {
            return 6;
        }
        return i;
    }

    @Override
    public Object getItem(int i) {
        // Returns null instead of indexing when no list has been set.
        return getList() != null ? getList().get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A fresh view is inflated only when there is none to reuse. Its holder is stored as the
        // tag, so later calls skip findViewById.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_homefloor, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Glide.with(context).load(getList().get(i).getThumbnailUrl()).into(holder.headIv);
        holder.titleTv.setText(getList().get(i).getProductName());
        // Both counts are cast to int before being joined to their text, so whole numbers are
        // printed.
        holder.buyTv.setText((int) getList().get(i).getBuyCount() + "人购买");
        holder.likeTv.setText((int) getList().get(i).getLikeCount() + "人喜欢");
        return view;
    }

    /**
     * Caches the four views of one cell so that rebinding a reused view only sets content.
     */
    class ViewHolder {
        private TextView titleTv;
        private TextView buyTv;
        private TextView likeTv;
        private ImageView headIv;


        public ViewHolder(View inflate) {
            titleTv = inflate.findViewById(R.id.tv_title);
            buyTv = inflate.findViewById(R.id.tv_buy);
            likeTv = inflate.findViewById(R.id.tv_like);
            headIv = inflate.findViewById(R.id.iv_head);
        }
    }
}
