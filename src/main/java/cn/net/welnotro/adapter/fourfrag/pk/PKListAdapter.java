/*
 * Fills a ranking list from PKListBean.ResultListBean entries: setList stores them and redraws,
 * and getView shows each entry's rank, nickname and score, with an image on the first three rows.
 * Rank comes only from the row position, so the list must arrive already in rank order.
 */
package cn.net.welnotro.adapter.fourfrag.pk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.fourfrag.pk.PKListBean;

import java.util.List;

public class PKListAdapter extends BaseAdapter {
    private Context context;
    private List<PKListBean.ResultListBean> list;
    private int selectedIndex;


    public List<PKListBean.ResultListBean> getList() {
        return list;
    }

    public void setList(List<PKListBean.ResultListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public int getI() {
        return selectedIndex;
    }

    public void setI(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public PKListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return getList() != null ? getList().size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // With no list this returns the boxed position instead of an entry.
        return getList() != null ? getList().get(i) : i;

    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        PKListAdapter.ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pklist, viewGroup, false);
            holder = new PKListAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PKListAdapter.ViewHolder) convertView.getTag();
        }
        // Positions 0, 1 and 2 get pkphb1_3, pkphb2_3 and pkphb3_3. Every later row sets the image
        // INVISIBLE rather than GONE, so it still takes up its space and the names stay aligned
        // with the top three.
        if (i == 0) {
            holder.oneIv.setVisibility(View.VISIBLE);
            holder.oneIv.setImageResource(R.mipmap.pkphb1_3);
        } else if (i == 1) {
            holder.oneIv.setVisibility(View.VISIBLE);
            holder.oneIv.setImageResource(R.mipmap.pkphb2_3);
        } else if (i == 2) {
            holder.oneIv.setVisibility(View.VISIBLE);
            holder.oneIv.setImageResource(R.mipmap.pkphb3_3);
        } else {
            holder.oneIv.setVisibility(View.INVISIBLE);
            holder.oneIv.setImageResource(R.mipmap.pkphb3_3);
        }
        // i + 1 is added as numbers before the string joins, so position 0 reads "1、" followed by
        // the nickname.
        holder.oneTv.setText(i + 1 + "、   " + getList().get(i).getNickName());
        holder.twoTv.setText(getList().get(i).getRankScore());

        return convertView;
    }

    class ViewHolder {
        private TextView oneTv,twoTv;
        private ImageView oneIv;

        public ViewHolder(View view) {
            oneTv = (TextView) view.findViewById(R.id.tv_one);
            twoTv = (TextView) view.findViewById(R.id.tv_two);
            oneIv = (ImageView) view.findViewById(R.id.iv_one);



        }
    }
}
