/*
 * Shows one row per Plat2Bean.RowsBean region with its name and a summary line of training periods
 * and participant count. A detail link appears only when the row has a related topic. Tapping the
 * link opens SpecialDetailActivity with the topic's ID, name and both counts as extras.
 */
package cn.net.welnotro.adapter.onefrag.zt;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.onefrag.zt.SpecialDetailActivity;
import cn.net.welnotro.bean.onefrag.zt.Plat2Bean;

import java.util.List;

public class SpecialTrainingAdapter extends BaseAdapter {
    private Context context;

    private List<Plat2Bean.RowsBean> list;

    public List<Plat2Bean.RowsBean> getList() {
        return list;
    }

    public void setList(List<Plat2Bean.RowsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public SpecialTrainingAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return getList()!=null?getList().size():0;
    }

    @Override
    public Object getItem(int position) {
        return getList()!=null?getList().get(position):null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView==null) {
            convertView=LayoutInflater.from(context).inflate(R.layout.item_plat2,parent,false);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }

        //地区
        holder.cityTv.setText(getList().get(position).getRegionName());

        //内容
        holder.textTv.setText("参与培训 "+getList().get(position).getPeriodsNumber()+" 期，总参训人数 "+getList().get(position).getPeopleNumber()+" 人");
        // Only the value 0 hides the link. Any other value shows it.
        if(getList().get(position).getIsHaveRelation()==0){
            holder.detailTv.setVisibility(View.GONE);//无关联隐藏
        }else {
            holder.detailTv.setVisibility(View.VISIBLE);//有关联显示
        }
        // The listener is replaced on every bind, so a recycled row opens the topic of its current
        // position.
        holder.detailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SpecialDetailActivity.class);
                intent.putExtra("id",getList().get(position).getTopicDetailID());
                // num1 carries the period count and num2 the participant count, matching the
                // summary text above.
                intent.putExtra("num1",getList().get(position).getPeriodsNumber());
                intent.putExtra("num2",getList().get(position).getPeopleNumber());
                intent.putExtra("name",getList().get(position).getTopicDetailName());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    class ViewHolder{
        private TextView cityTv;
        private TextView textTv;
        private TextView detailTv;

        public ViewHolder(View view) {
            cityTv = (TextView) view.findViewById(R.id.tv_city);
            textTv = (TextView) view.findViewById(R.id.tv_text);
            detailTv = (TextView) view.findViewById(R.id.tv_detail);
        }
    }
}
