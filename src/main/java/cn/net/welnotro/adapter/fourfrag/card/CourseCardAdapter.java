/*
 * Shows activation cards in a RecyclerView and lets the user activate one through the server.
 * setList replaces the whole list and redraws, and onBindViewHolder fills each row from that list,
 * with mType choosing between two layouts of the same item view. When mType is 1 the row shows the
 * creation time and has no code or button, and tapping the row opens MainActivity and sends a
 * broadcast. For any other mType the row shows the code and valid date. An activate button,
 * labelled while status is 0, posts the card number and code and on success takes the same
 * navigation path.
 */
package cn.net.welnotro.adapter.fourfrag.card;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.MainActivity;
import cn.net.welnotro.bean.fourfrag.card.CourseCardBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseCardAdapter extends RecyclerView.Adapter<CourseCardAdapter.MyHolder> {
    private Context context;
    private List<CourseCardBean.CardBean> list;
    /**
     * Set once at construction. Only the value 1 is tested, so any other value gets the second
     * layout.
     */
    private int mType;

    public CourseCardAdapter(Context context, int type) {
        this.context = context;
        this.mType = type;
    }

    public List<CourseCardBean.CardBean> getList() {
        return list;
    }

    public void setList(List<CourseCardBean.CardBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout_* attributes on the item root are not applied
        // from the XML.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_card, null);
        return new MyHolder(inflate);
    }

    @Override
    public int getItemCount() {
        // Returns 0 until setList gets a non-null list, so onBindViewHolder never reads a null
        // list.
        return getList() != null ? getList().size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // Type 1 shows createTime under the validity label and hides both the activation code and
        // the button.
        if (mType == 1) {
            holder.numberTv.setText("卡号 :" + getList().get(position).getCardNo());
            holder.balanceTv.setText("关联班级 : " + getList().get(position).getProductName());
            holder.codeTv.setVisibility(View.GONE);
            holder.dataTv.setText("有效期 : " + getList().get(position).getCreateTime());
            holder.sureTv.setVisibility(View.GONE);
        } else {
            holder.numberTv.setText("卡号 :" + getList().get(position).getCardNo());
            holder.balanceTv.setText("关联班级 : " + getList().get(position).getProductName());
            holder.codeTv.setText("激活码：" + getList().get(position).getCode());
            holder.dataTv.setText("有效期 : " + getList().get(position).getValidDate());
            holder.sureTv.setVisibility(View.VISIBLE);
        }

        // Status 0 labels the button "立即激活" and status 1 hides it. Any other status keeps the
        // visibility chosen above. For mType 1 the button is already gone, so this only matters
        // for the second layout.
        if (getList().get(position).getStatus() == 0) {
            holder.sureTv.setText("立即激活");
        } else if (getList().get(position).getStatus() == 1) {
            holder.sureTv.setVisibility(View.GONE);
        }

        // Only type-1 rows get a row click listener. It starts MainActivity with fromType1 set to
        // course_detail1, then broadcasts action "P" with index "3".
        if (mType == 1) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.putExtra("fromType1", "course_detail1");
                    context.startActivity(intent);
                    Intent intent1 = new Intent();
                    intent1.putExtra("index", "3");
                    intent1.setAction("P");
                    context.sendBroadcast(intent1);
                }
            });
        }

        // Sends this row's cardNo and code. The request runs on an io thread and is observed on
        // the main thread, so starting an activity in onSuccess happens on the UI thread.
        holder.sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> params = new HashMap<>();
                params.put("cardNo", getList().get(position).getCardNo());
                params.put("code", getList().get(position).getCode());
                RetrofitFactory.getInstence()
                        .API()
                        .postActiviteClassCardS(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<Object>() {
                            // A successful activation repeats the type-1 row click: start
                            // MainActivity, then send the "P" broadcast.
                            @Override
                            protected void onSuccess(Object object) throws Exception {
                                Intent intent = new Intent(context, MainActivity.class);
                                intent.putExtra("fromType1", "course_detail1");
                                context.startActivity(intent);
                                Intent intent1 = new Intent();
                                intent1.putExtra("index", "3");
                                intent1.setAction("P");
                                context.sendBroadcast(intent1);
                            }
                        });
            }
        });

        // Runs after both branches, so the card number text set above is filled in but its view is
        // hidden in every row.
        holder.numberTv.setVisibility(View.GONE);
    }

    /**
     * Looks up the five text views of item_card once per inflated view, so binding does no
     * repeated findViewById calls.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {


        private TextView numberTv;
        private TextView codeTv;
        private TextView dataTv;
        private TextView balanceTv;
        private TextView sureTv;

        public MyHolder(@NonNull View itemView) {
            super(itemView);

            numberTv = itemView.findViewById(R.id.tv_number);//卡号
            codeTv = itemView.findViewById(R.id.tv_code);//激活码
            dataTv = itemView.findViewById(R.id.tv_date);//有效期
            balanceTv = itemView.findViewById(R.id.tv_balance);//关联班级
            sureTv = itemView.findViewById(R.id.tv_sure);//立即激活

        }
    }
}
