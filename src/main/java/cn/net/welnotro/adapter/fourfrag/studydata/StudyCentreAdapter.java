/*
 * Fills a ListView with study products. Each row shows a thumbnail loaded by Glide, the product
 * name, a close time and a linked class name, and rows are recycled through a ViewHolder kept in
 * the view tag. The thumbnail and the fourth text view both start StudyDetailActivity with the
 * row's eclassID, so either tap leads to the same detail screen.
 */
package cn.net.welnotro.adapter.fourfrag.studydata;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.fourfrag.studydata.StudyDetailActivity;
import cn.net.welnotro.bean.fourfrag.studydata.StudyCentreBean;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class StudyCentreAdapter extends BaseAdapter {
    private Context context;
    private List<StudyCentreBean> list;

    public StudyCentreAdapter(Context context) {
        this.context = context;
    }

    public List<StudyCentreBean> getList() {
        return list;
    }

    public void setList(List<StudyCentreBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return getList() != null ? getList().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null when no list is set; getCount then reports zero, so ListView asks for no
        // rows.
        return getList() != null ? getList().get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_studycentre, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Glide loads the thumbnail asynchronously into the recycled image view. A new request on
        // the same view replaces the one left over from the row it showed before.
        Glide.with(context).load(getList().get(position).getThumbnailUrl()).into(holder.photoIv);
        holder.oneTv.setText(getList().get(position).getProductName());
        holder.twoTv.setText("结束时间：" + getList().get(position).getCloseTime());
        holder.threeTv.setText("关联班级：" + getList().get(position).getClassName());
        // Both listeners are set again on every getView, so a recycled row never keeps the
        // eclassID of the item it showed earlier.
        holder.fourTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The eclassID is read from the list at tap time, so the list must still hold this
                // position when the tap happens.
                Intent intent = new Intent(context, StudyDetailActivity.class);
                intent.putExtra("eclassID", getList().get(position).getEclassID());
                context.startActivity(intent);
            }
        });
        holder.photoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, StudyDetailActivity.class);
                intent.putExtra("eclassID", getList().get(position).getEclassID());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        private RoundedImageView photoIv;
        private TextView oneTv, twoTv, threeTv, fourTv;

        public ViewHolder(View v) {
            photoIv = v.findViewById(R.id.iv_photo);
            oneTv = v.findViewById(R.id.tv_one);
            twoTv = v.findViewById(R.id.tv_two);
            threeTv = v.findViewById(R.id.tv_three);
            fourTv = v.findViewById(R.id.tv_four);
        }
    }
}
