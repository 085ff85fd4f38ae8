/*
 * Binds up to six course products of one home-page section into grid cells. The caller supplies
 * the products through setList, which triggers a redraw. getCount caps the cells at six. getView
 * then reads each product from that list by position and fills the thumbnail, title, course badge,
 * teacher, price and delivery tag into views cached in a per-cell holder.
 */
package cn.net.welnotro.newadapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.newbean.NewHomeListBean;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 首页gridview  Adapter
 */
public class HomeGvAdapter extends BaseAdapter{

    private Context context;
    /**
     * Null until setList is called, and then the grid shows no cells.
     */
    private List<NewHomeListBean.ProductListBean> list; //内容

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
        // Caps the cell count at six: ten products give 6, four give 4, and a null list gives 0,
        // so products past the sixth are never bound.
        int index = getList() != null ? getList().size() : 0;
        if (index > 6){
            return 6; //最多展示6个数据
        }else {
            return index;
        }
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        HomeGvAdapter.ViewHolder holder;
        // A cell is inflated only when no recycled view is offered. Its holder is stored in the
        // view tag so later binds skip the findViewById lookups.
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_homefloor, parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (HomeGvAdapter.ViewHolder) convertView.getTag();
        }

        Glide.with(context).load(getList().get(position).getThumbnailUrl()).into(holder.headIv); //缩略图
        // The product name is preceded by nine carriage-return characters.
        holder.titleTv.setText("\r\r\r\r\r\r\r\r\r" + getList().get(position).getProductName()); //课程名称
        // Course types 0 and 1 each pick a badge image; any other value sets no image here.
        if (getList().get(position).getCourseType() == 0){  //课程属性
            holder.iconIv.setImageResource(R.mipmap.homejingpin);
        }else if (getList().get(position).getCourseType() == 1){
            holder.iconIv.setImageResource(R.mipmap.homevip);
        }
        holder.teacherTv.setText("主讲老师:" + getList().get(position).getTeacherName()); //老师名字
        // Any price above -1, including 0, counts as a member price. For example, 30 shows the
        // member label, "¥30" in the layout's own color and the basic price marked as the
        // original. Otherwise only the basic price is shown, in black, and the original-price line
        // is cleared.
        if (getList().get(position).getVipPrice() > -1){
            holder.vipsTv.setVisibility(View.VISIBLE); //会员购买显示
            holder.vipTv.setText("¥" + getList().get(position).getVipPrice());
            // Puts back the color saved when the holder was built, because the other branch may
            // have turned this recycled view black.
            holder.vipTv.setTextColor(holder.vipColors);
            holder.priceTv.setText("￥" + getList().get(position).getBasicPrice() + "原价");
        }else {
            holder.vipsTv.setVisibility(View.GONE);   //没有会员购买隐藏
            holder.vipTv.setText("￥" + getList().get(position).getBasicPrice());
            holder.priceTv.setText("");
            holder.vipTv.setTextColor(context.getResources().getColor(R.color.text_color_black1));
        }
        // Product type 1 is labelled online and 5 live. Type 3 splits on object type: 2 is
        // face-to-face and anything else is remote.
        if (getList().get(position).getProductType() == 1){//在线课程
            holder.tabTv.setText("在线");
        }else if (getList().get(position).getProductType() == 3){//面授
            if (getList().get(position).getObjectType() == 2){
                holder.tabTv.setText("面授");
            }else {
                holder.tabTv.setText("远程");
            }
        }else if (getList().get(position).getProductType() == 5){//直播
            holder.tabTv.setText("直播");
        }

        return convertView;
    }
    class ViewHolder{
        private ImageView headIv;
        private ImageView iconIv;
        private TextView titleTv;
        private TextView vipsTv;
        private TextView priceTv;
        private TextView vipTv;
        private TextView teacherTv;
        private TextView tabTv;
        /**
         * Text colors of the member-price view as inflated, kept so the member branch can restore
         * them.
         */
        private ColorStateList vipColors;
        public ViewHolder(View itemView) {
            titleTv = (TextView) itemView.findViewById(R.id.tv_title);
            teacherTv = (TextView) itemView.findViewById(R.id.tv_teacher);
            headIv = (ImageView) itemView.findViewById(R.id.iv_head);
            vipTv = (TextView) itemView.findViewById(R.id.tv_vip);
            vipColors = vipTv.getTextColors();
            vipsTv = (TextView) itemView.findViewById(R.id.tv_vips);
            priceTv = (TextView) itemView.findViewById(R.id.tv_price);
            tabTv = (TextView) itemView.findViewById(R.id.tv_tab);
            iconIv = (ImageView) itemView.findViewById(R.id.iv_icon);
        }
    }
}
