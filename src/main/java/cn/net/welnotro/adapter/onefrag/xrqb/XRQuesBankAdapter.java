/*
 * Binds one question's answer options into rows of item_xrqbchange, each row showing the option's
 * serial number and content. The caller hands the options over through setList, which redraws the
 * list. setSure, setYouA and setSureA do not redraw on their own, so they take effect on the next
 * getView. In reveal mode the number badge marks the options the user picked and the standard
 * answers. Otherwise the badge shows each option's own checked flag.
 */
package cn.net.welnotro.adapter.onefrag.xrqb;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.onefrag.xrqb.XRQB1Bean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class XRQuesBankAdapter extends BaseAdapter {

    private Context context;

    /**
     * getCount and getItem treat a null list as empty, but getView indexes it directly, so it must
     * be set before any row is drawn.
     */
    private List<XRQB1Bean.QuestionListBean.QuestionOptionListBean> list;

    public List<XRQB1Bean.QuestionListBean.QuestionOptionListBean> getList() {
        return list;
    }
    /**
     * Serial numbers of the user's picks, split on "," and compared with each option's
     * getSerialNumber in reveal mode.
     */
    private String youA;
    public String getYouA() {
        return youA;
    }

    public void setYouA(String youA) {
        this.youA = youA;
    }
    /**
     * Serial numbers of the standard answer, split on "、" rather than on the comma that youA uses.
     */
    private String sureA;

    public String getSureA() {
        return sureA;
    }

    public void setSureA(String sureA) {
        this.sureA = sureA;
    }
    public void setList(List<XRQB1Bean.QuestionListBean.QuestionOptionListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Chooses between reveal mode and plain selection mode in getView.
     */
    private boolean isSure;//是否显示标准答案

    public boolean isSure() {
        return isSure;
    }

    public void setSure(boolean sure) {
        isSure = sure;
    }

    public XRQuesBankAdapter(Context context) {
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
            convertView=LayoutInflater.from(context).inflate(R.layout.item_xrqbchange,parent,false);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }

        //选项
        holder.numTv.setText(getList().get(position).getSerialNumber());
        holder.nameTv.setText(getList().get(position).getOptionContent());

        //判断是否显示标准答案
        if (isSure()) {
            List<String> s = new ArrayList<>();
            s.clear();
            // Each option listed in youA gets the picked icon, and its number is blanked so that
            // the icon alone marks it.
            if (!TextUtils.isEmpty(getYouA())) {
                List<String> asList1 = Arrays.asList(getYouA().split(","));
                for (int i = 0; i<asList1.size(); i++)
                    if (asList1.get(i).equals(getList().get(position).getSerialNumber())) {
                        holder.numTv.setBackground(context.getDrawable(R.mipmap.xrchangeexamseeicon1));
                        holder.numTv.setText("");
                    }
            }
            s.clear();
            // This runs after the youA pass, so the standard-answer icon wins for an option that
            // is both picked and correct. For example, with youA "A,C" and sureA "C", row C ends
            // with xrqbchangeseeicon2, row A with xrchangeexamseeicon1, and row B still shows "B".
            if (!TextUtils.isEmpty(getSureA())) {
                List<String> asList = Arrays.asList(getSureA().split("、"));
                for ( int i=0;i<asList.size();i++)
                    if (asList.get(i).equals(getList().get(position).getSerialNumber())) {
                        holder.numTv.setBackground(context.getDrawable(R.mipmap.xrqbchangeseeicon2));
                        holder.numTv.setText("");
                    }
            }
            // The number is still showing only when neither pass matched, so those rows get the
            // plain background.
            if (!TextUtils.isEmpty(holder.numTv.getText().toString())) {
                holder.numTv.setBackground(context.getDrawable(R.mipmap.xrqbchangeicon3));
            }
        }else {
            //判断背景和字体颜色
            //如果已选中
            if (getList().get(position).isCheck()) {
                holder.numTv.setBackground(context.getDrawable(R.mipmap.xrchangeexamicon2));
                holder.numTv.setTextColor(context.getResources().getColor(R.color.white));
            }else {//如果未选中
                holder.numTv.setBackground(context.getDrawable(R.mipmap.xrqbchangeicon3));
                holder.numTv.setTextColor(context.getResources().getColor(R.color.black));
            }
        }

        return convertView;
    }

    class ViewHolder{
        private TextView numTv;
        private TextView nameTv;
        public ViewHolder(View view) {
            numTv = (TextView) view.findViewById(R.id.tv_num);
            nameTv = (TextView) view.findViewById(R.id.tv_name);
        }
    }
}
