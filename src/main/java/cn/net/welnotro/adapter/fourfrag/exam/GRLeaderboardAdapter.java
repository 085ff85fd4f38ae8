/*
 * Binds leaderboard rows in a RecyclerView. setList replaces the data and redraws,
 * onCreateViewHolder inflates a row, and onBindViewHolder fills the row from the entry at its
 * position. The rank is taken from the position, not from the data, so the list must already be in
 * final order when it is set.
 */
package cn.net.welnotro.adapter.fourfrag.exam;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.fourfrag.exam.GRLeaderboardBean;

import java.util.List;

/**
 * 个人排行榜列表：按给定顺序排列，位置 0 为第 1 名，前三名带奖牌图。
 * 每行显示名次、姓名、得分、正确率与用时。
 */
public class GRLeaderboardAdapter extends RecyclerView.Adapter<GRLeaderboardAdapter.MyHolder> {
    private Context context;
    /**
     * Null until setList is called; getItemCount returns zero for it.
     */
    private List<GRLeaderboardBean.RowsDTO> list;

    public GRLeaderboardAdapter(Context context) {
        this.context = context;
    }

    public List<GRLeaderboardBean.RowsDTO> getList() {
        return list;
    }

    public void setList(List<GRLeaderboardBean.RowsDTO> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_grleaderboard, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // 每个分支都设置可见性，复用的前三名行不会带着奖牌
        if (position == 0) {
            holder.oneIv.setVisibility(View.VISIBLE);
            holder.oneIv.setImageResource(R.mipmap.pkphb1_3);
        } else if (position == 1) {
            holder.oneIv.setVisibility(View.VISIBLE);
            holder.oneIv.setImageResource(R.mipmap.pkphb2_3);
        } else if (position == 2) {
            holder.oneIv.setVisibility(View.VISIBLE);
            holder.oneIv.setImageResource(R.mipmap.pkphb3_3);
        } else {
            holder.oneIv.setVisibility(View.INVISIBLE);
        }
        // The displayed rank is position + 1, so position 4 shows "5.".
        holder.oneTv.setText((position + 1) + ".");
        holder.twoTv.setText(getList().get(position).getUserName());
        // Values are shown as given, with a unit suffix added (a score of 90 shows "90分"); no
        // rounding or formatting is applied here.
        holder.threeTv.setText(getList().get(position).getScore() + "分");
        holder.fourTv.setText(getList().get(position).getAccuracy() + "%");
        holder.fiveTv.setText(getList().get(position).getDurationSeconds() + "秒");
    }

    @Override
    public int getItemCount() {
        return getList() != null ? getList().size() : 0;
    }

    /**
     * Static, so the holder keeps no reference to the adapter; the views are looked up once per
     * inflated row.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private TextView oneTv, twoTv, threeTv, fourTv, fiveTv;
        private ImageView oneIv;

        public MyHolder(View v) {
            super(v);
            oneTv = v.findViewById(R.id.tv_one);
            twoTv = v.findViewById(R.id.tv_two);
            threeTv = v.findViewById(R.id.tv_three);
            fourTv = v.findViewById(R.id.tv_four);
            fiveTv = v.findViewById(R.id.tv_five);
            oneIv = v.findViewById(R.id.iv_one);
        }
    }
}
