/*
 * Binds StudyCentreBean rows into list items that show a thumbnail, the product name, the end time
 * and the class name. The thumbnail and one text view each open the study detail screen for that
 * row's class. Data arrives through setList, which refreshes the list. getView reads the current
 * list on every bind and again on every click.
 */
package cn.net.welnotro.baseadapter.me;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.baseactivity.meactivity.StudyDetailActivity;
import cn.net.welnotro.basebean.me.StudyCentreBean;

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
        // A null list counts as zero rows, and getItem likewise returns null in that case.
        return getList() != null ? getList().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getList() != null ? getList().get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and view lookups happen only for new rows; recycled rows reuse the ViewHolder
        // stored in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_studycentre, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Glide replaces whatever image a recycled row was still showing with this row's
        // thumbnail.
        Glide.with(context).load(getList().get(position).getThumbnailUrl()).into(holder.photoIv);
        holder.oneTv.setText(getList().get(position).getProductName());
        // The end time and the class name are prefixed with fixed labels and shown as the bean
        // returns them.
        holder.twoTv.setText("结束时间：" + getList().get(position).getCloseTime());
        holder.threeTv.setText("关联班级：" + getList().get(position).getClassName());
        // Listeners are set on every bind so that a recycled row opens the class of its current
        // position. The click reads getList() when it happens, so the list must still hold that
        // position at that time.
        holder.fourTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, StudyDetailActivity.class);
                intent.putExtra("eclassID", getList().get(position).getEclassID());
                context.startActivity(intent);
            }
        });
        // The thumbnail click opens the same screen with the same eclassID extra as the tv_four
        // click.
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
        private TextView oneTv;
        private TextView twoTv;
        private TextView threeTv;
        private TextView fourTv;
        private RoundedImageView photoIv;

        public ViewHolder(View view) {
            photoIv = (RoundedImageView) view.findViewById(R.id.iv_photo);
            oneTv = (TextView) view.findViewById(R.id.tv_one);
            twoTv = (TextView) view.findViewById(R.id.tv_two);
            threeTv = (TextView) view.findViewById(R.id.tv_three);
            fourTv = (TextView) view.findViewById(R.id.tv_four);

        }
    }
}
