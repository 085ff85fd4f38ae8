/*
 * Renders a ranking table, one row per LeaderboardBean, with a rank number, the city name and
 * several numeric statistics. The list is handed in through setList, which triggers a redraw. Row
 * order is taken as the ranking, since the rank numbers and the top-row images come from the
 * position alone. Rows are recycled through a ViewHolder saved as the view's tag, so every bind
 * rewrites each view it uses.
 */
package cn.net.welnotro.adapter.fourfrag.exam;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.fourfrag.exam.LeaderboardBean;

import java.util.List;

public class ExamLeaderboardAdapter extends BaseAdapter {
    private Context context;

    public ExamLeaderboardAdapter(Context context) {
        this.context = context;
    }
    private List<LeaderboardBean> list;

    public List<LeaderboardBean> getList() {
        return list;
    }

    public void setList(List<LeaderboardBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return getList() != null ? getList().size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return getList() != null ? getList().get(i) : i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_examleaderboard, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Positions 0, 1 and 2 each get their own image. Later rows hide the image with INVISIBLE
        // rather than GONE, so it still takes up its space and the columns stay aligned with the
        // top three.
        if (i==0){
            viewHolder.oneIv.setVisibility(View.VISIBLE);
            viewHolder.oneIv.setImageResource(R.mipmap.pkphb1_3);
        }else if (i==1){
            viewHolder.oneIv.setVisibility(View.VISIBLE);
            viewHolder.oneIv.setImageResource(R.mipmap.pkphb2_3);
        }else if (i==2){
            viewHolder.oneIv.setVisibility(View.VISIBLE);
            viewHolder.oneIv.setImageResource(R.mipmap.pkphb3_3);
        }else {
            viewHolder.oneIv.setVisibility(View.INVISIBLE);
            viewHolder.oneIv.setImageResource(R.mipmap.pkphb3_3);
        }

        // The rank text is the position plus one with a trailing dot, so position 0 shows 1. and
        // position 9 shows 10.
        viewHolder.oneTv.setText((i+1)+".");
        viewHolder.twoTv.setText(getList().get(i).getCityName());
        // Numeric fields are joined with an empty string to turn them into text, because setText
        // given a bare int treats it as a string resource id.
        viewHolder.threeTv.setText(getList().get(i).getAvgDuration()+"");
        viewHolder.fourTv.setText(getList().get(i).getAvgAccuracy() + "");
        viewHolder.fiveTv.setText(getList().get(i).getRegionTotalCorrect() + "");
        viewHolder.sixTv.setText(getList().get(i).getPlayerTotalCorrect() + "");
        viewHolder.sevenTv.setText(getList().get(i).getTotalScore() + "");
        return view;
    }

    class ViewHolder {
        private TextView oneTv, twoTv, threeTv, fourTv, fiveTv, sixTv, sevenTv;
        private ImageView oneIv;

        public ViewHolder(View v) {
            oneTv = v.findViewById(R.id.tv_one);
            twoTv = v.findViewById(R.id.tv_two);
            threeTv = v.findViewById(R.id.tv_three);
            fourTv = v.findViewById(R.id.tv_four);
            fiveTv = v.findViewById(R.id.tv_five);
            sixTv = v.findViewById(R.id.tv_six);
            sevenTv = v.findViewById(R.id.tv_seven);
            oneIv = v.findViewById(R.id.iv_one);
        }
    }
}
