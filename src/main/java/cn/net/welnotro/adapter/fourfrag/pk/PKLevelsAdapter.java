/*
 * Draws a fixed ladder of 100 level rows, numbered 100 at the top down to 1 at the bottom, against
 * a current level held in index. setIndex stores the level and redraws, and getView compares each
 * row's level with it to choose one of three looks: below, equal to, or above the current level.
 */
package cn.net.welnotro.adapter.fourfrag.pk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.welnotro.R;

public class PKLevelsAdapter extends BaseAdapter {
    private Context context;
    /**
     * Current level, compared with 100 - position. It defaults to 0, and since row levels run from
     * 1 to 100, every row then takes the last, above-level style.
     */
    private int index;


    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
        notifyDataSetChanged();
    }

    public PKLevelsAdapter(Context context) {
        this.context = context;
    }


    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pklevels, viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Position 0 shows level 100 and position 99 shows level 1. The + "" turns the int into
        // text so setText does not read it as a string resource ID.
        holder.oneTv.setText(100 - position + "");
        // Example: with index 5, position 96 (level 4) takes this style with the image hidden,
        // position 95 (level 5) takes the next branch with the image shown, and position 94 (level
        // 6) falls to the last branch where all extra views are gone.
        if (getIndex() > (100 - position)) {
            holder.oneLl.setVisibility(View.VISIBLE);
            holder.oneIv.setVisibility(View.GONE);
            holder.oneV.setVisibility(View.VISIBLE);
            holder.oneTv.setBackground(context.getResources().getDrawable(R.mipmap.pklevels5));
        } else if (getIndex() == (100 - position)) {
            holder.oneLl.setVisibility(View.VISIBLE);
            holder.oneIv.setVisibility(View.VISIBLE);
            holder.oneV.setVisibility(View.VISIBLE);
            holder.oneTv.setBackground(context.getResources().getDrawable(R.mipmap.pklevels4));
        } else {
            holder.oneLl.setVisibility(View.GONE);
            holder.oneIv.setVisibility(View.GONE);
            holder.oneV.setVisibility(View.GONE);
            holder.oneTv.setBackground(context.getResources().getDrawable(R.mipmap.pklevels6));
        }
        return convertView;
    }

    @Override
    public int getCount() {
        // Always 100 rows whatever index holds, so getItem and getItemId only echo the position.
        return 100;
    }

    class ViewHolder {
        private TextView oneTv;
        private ImageView oneIv;
        private LinearLayout oneLl;
        private View oneV;

        public ViewHolder(View view) {
            oneTv = (TextView) view.findViewById(R.id.tv_one);
            oneIv = (ImageView) view.findViewById(R.id.iv_one);
            oneLl = (LinearLayout) view.findViewById(R.id.ll_one);
            oneV = view.findViewById(R.id.v_one);

        }
    }
}
