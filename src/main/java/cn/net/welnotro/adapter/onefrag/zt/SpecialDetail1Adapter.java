/*
 * Builds one row per Plat3Bean category: an icon and the category name, over a nested vertical
 * RecyclerView of that category's topic relations. The icon is chosen by matching the category
 * name against four fixed titles, with a fifth icon as the default. Each bind creates a fresh
 * SpecialDetail2Adapter and feeds it the category's getPlatTopicRelationList. The nested adapter
 * in turn opens a news detail screen when a title is tapped.
 */
package cn.net.welnotro.adapter.onefrag.zt;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.onefrag.zt.Plat3Bean;

import java.util.List;

public class SpecialDetail1Adapter extends BaseAdapter {
    private Context context;

    private List<Plat3Bean> list;

    public List<Plat3Bean> getList() {
        return list;
    }

    public void setList(List<Plat3Bean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public SpecialDetail1Adapter(Context context) {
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
            convertView=LayoutInflater.from(context).inflate(R.layout.item_plat3_1,parent,false);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }

        // Names are compared exactly. Any name that matches none of the four titles falls through
        // to zticon5.
        if(getList().get(position).getCategoryName().equals("远程培训")){
            Drawable drawable = context.getResources().getDrawable(R.mipmap.zticon1);
            // setCompoundDrawables draws a drawable at its current bounds, so the bounds are set
            // to its minimum size first. Without this the icon would have zero size.
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            holder.nameTv.setCompoundDrawables(drawable,null,null,null);
        }else if(getList().get(position).getCategoryName().equals("执法大练兵")){
            Drawable drawable = context.getResources().getDrawable(R.mipmap.zticon2);
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            holder.nameTv.setCompoundDrawables(drawable,null,null,null);
        }else if(getList().get(position).getCategoryName().equals("师资培训")){
            Drawable drawable = context.getResources().getDrawable(R.mipmap.zticon3);
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            holder.nameTv.setCompoundDrawables(drawable,null,null,null);
        }else if(getList().get(position).getCategoryName().equals("大比武")){
            Drawable drawable = context.getResources().getDrawable(R.mipmap.zticon4);
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            holder.nameTv.setCompoundDrawables(drawable,null,null,null);
        }else{
            Drawable drawable = context.getResources().getDrawable(R.mipmap.zticon5);
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            holder.nameTv.setCompoundDrawables(drawable,null,null,null);
        }

        //名称
        holder.nameTv.setText(getList().get(position).getCategoryName());

        //内容
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        holder.recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new SpecialDetail2Adapter(context);
        holder.recyclerView.setAdapter(adapter);
        adapter.setList(getList().get(position).getPlatTopicRelationList());

        return convertView;
    }
    /**
     * Holds only the nested adapter created by the most recent getView call.
     */
    private SpecialDetail2Adapter adapter;

    class ViewHolder{
        private TextView nameTv;
        private RecyclerView recyclerView;
        public ViewHolder(View view) {
            nameTv = (TextView) view.findViewById(R.id.tv_name);
            recyclerView = (RecyclerView) view.findViewById(R.id.rv_zt);
        }
    }
}
