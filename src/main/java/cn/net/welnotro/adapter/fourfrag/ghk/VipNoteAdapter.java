/*
 * Shows VipNoteBean membership records, styling every row by one adapter-wide flag set through
 * setPosition rather than per row. When that flag is 0, each row gets the grey palette with one
 * fixed status label and a visible action text; otherwise each row gets the gold palette with
 * another label, and the action text appears only when validTime is at most 60 days away as
 * measured by dateDiff. The action text opens VipOpenActivity. setList and setPosition both call
 * notifyDataSetChanged so every visible row rebinds.
 */
package cn.net.welnotro.adapter.fourfrag.ghk;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.onefrag.vip.VipOpenActivity;
import cn.net.welnotro.bean.fourfrag.ghk.VipNoteBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class VipNoteAdapter extends BaseAdapter {

    private Context context;
    private List<VipNoteBean> list;
    /**
     * Shared style flag for all rows; only 0 is tested, and any other value selects the second
     * style.
     */
    private int position;

    public VipNoteAdapter(Context context) {
        this.context = context;
    }

    public List<VipNoteBean> getList() {
        return list;
    }

    public void setList(List<VipNoteBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public int getPosition() {
        return position;
    }

    /**
     * Changing the flag rebinds all rows, which is how the whole list switches between the two
     * styles at once.
     */
    public void setPosition(int position) {
        this.position = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return getList() != null ? getList().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getList() != null ? getList().get(position) : position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_vipnote, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (getPosition() == 0) {
            holder.oneTv.setText("已过期");
            holder.oneTv.setTextColor(0xffdbdbdb);
            holder.bgRl.setBackground(context.getResources().getDrawable(R.mipmap.vipnote1));
            holder.twoTv.setTextColor(0xffd6d6d6);
            holder.threeTv.setTextColor(0xffdbdbdb);
            holder.fourTv.setTextColor(0xffdbdbdb);
            // An exact match on one fixed membership name picks the first icon; any other name
            // takes the second. The name must be non-null here or equals throws.
            if (getList().get(position).getMembershipName().equals("尊享课程年度vip会员")) {
                holder.oneIv.setImageResource(R.mipmap.vipnote4_2);
            } else {
                holder.oneIv.setImageResource(R.mipmap.vipnote5_2);
            }
            holder.fiveTv.setBackground(context.getResources().getDrawable(R.mipmap.vipnote3));
            holder.fiveTv.setTextColor(0xff534e4e);
            // Visibility is set in both branches because a recycled row may arrive hidden from the
            // other style.
            holder.fiveTv.setVisibility(View.VISIBLE);
        } else {
            holder.oneTv.setText("生效中");
            holder.oneTv.setTextColor(0xff454043);
            holder.bgRl.setBackground(context.getResources().getDrawable(R.mipmap.vipnote2));
            holder.twoTv.setTextColor(0xffd19c69);
            holder.threeTv.setTextColor(0xffdfba9a);
            holder.fourTv.setTextColor(0xffdfba9a);
            if (getList().get(position).getMembershipName().equals("尊享课程年度vip会员")) {
                holder.oneIv.setImageResource(R.mipmap.vipnote4_1);
            } else {
                holder.oneIv.setImageResource(R.mipmap.vipnote5_1);
            }
            holder.fiveTv.setBackground(context.getResources().getDrawable(R.drawable.shape_5yj_d7b395));
            holder.fiveTv.setTextColor(0xffd7b395);
            // Today is formatted with the same pattern dateDiff parses with, so both ends are
            // whole dates; parse reads only the leading date of validTime and ignores any time
            // text after it.
            long day = dateDiff(new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())), getList().get(position).getValidTime(),"yyyy-MM-dd");
            // A record 61 or more days from its validTime hides the action text; at 60 days or
            // less, including dates already passed where day is negative, it shows.
            if (day > 60) {
                holder.fiveTv.setVisibility(View.GONE);
            }else {
                holder.fiveTv.setVisibility(View.VISIBLE);
            }
        }

        holder.twoTv.setText(getList().get(position).getMembershipName());
        // payDate, startTime and validTime must each be at least 10 characters long, since
        // substring takes exactly their first 10.
        holder.threeTv.setText("购买时间："+getList().get(position).getPayDate().substring(0,10));
        holder.fourTv.setText("有效期："+getList().get(position).getStartTime().substring(0,10)+"—"+getList().get(position).getValidTime().substring(0,10));
        holder.fiveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VipOpenActivity.class);
                context.startActivity(intent);
            }
        });
        return view;
    }

    // Whole days from startTime to endTime; 0 if either date cannot be parsed
    public long dateDiff(String startTime, String endTime, String format) {
        // A difference of 90,000,000 ms divided by 86,400,000 gives 1 day because long division
        // truncates; a negative difference truncates toward zero the same way, so -90,000,000 ms
        // gives -1.
        long day = 0;
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            Date now = sdf.parse(endTime);
            Date date = sdf.parse(startTime);
            long l2 = now.getTime() - date.getTime();
            day = l2 / (24 * 60 * 60 * 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return day;
    }

    class ViewHolder {
        private RelativeLayout bgRl;
        private TextView oneTv, twoTv, threeTv, fourTv, fiveTv;
        private ImageView oneIv;


        public ViewHolder(View v) {
            bgRl = v.findViewById(R.id.rl_bg);
            oneTv = v.findViewById(R.id.tv_one);
            twoTv = v.findViewById(R.id.tv_two);
            threeTv = v.findViewById(R.id.tv_three);
            fourTv = v.findViewById(R.id.tv_four);
            fiveTv = v.findViewById(R.id.tv_five);
            oneIv = v.findViewById(R.id.iv_one);
        }
    }
}
