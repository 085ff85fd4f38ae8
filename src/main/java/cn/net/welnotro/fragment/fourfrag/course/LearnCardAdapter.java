/*
 * Binds a list of study cards to rows showing card number, remaining balance and validity date,
 * with the code field hidden. setList swaps the list and redraws, and a null list counts as zero
 * items.
 */
package cn.net.welnotro.fragment.fourfrag.course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.bean.fourfrag.course.LearnCardBean;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

/**
 * 学习卡列表 Adapter
 */
public class LearnCardAdapter extends RecyclerView.Adapter<LearnCardAdapter.MyHolder> {


    private List<LearnCardBean> list;
    /**
     * Always two decimal places: a balance of 12.5 shows as 12.50, and 3 shows as 3.00.
     */
    private DecimalFormat format = new DecimalFormat("0.00");

    private Context context;

    public LearnCardAdapter(Context context) {
        this.context = context;
    }

    public List<LearnCardBean> getList() {
        return list;
    }

    public void setList(List<LearnCardBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with a null parent, so layout parameters on the item's root are not applied.
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_frag_course, null));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {

        holder.numberTv.setText("卡号 :" + getList().get(position).getLearnCardNo());
        // The balance is wrapped in BigDecimal before formatting with the two-decimal pattern.
        holder.balanceTv.setText("余额 :¥" + format.format(new BigDecimal(getList().get(position).getSurplusAmount())));
        // The code field is hidden on every row, since study cards show no code here.
        holder.codeTv.setVisibility(View.GONE);
        holder.dataTv.setText("有效期 : " + getList().get(position).getValidDate());

    }

    @Override
    public int getItemCount() {
        // Returns 0 before setList is called, so the adapter can be attached with no data.
        return getList() != null ? getList().size() : 0;
    }

    public static class MyHolder extends RecyclerView.ViewHolder {

        private TextView numberTv;        // 卡号
        private TextView codeTv;          // 验证码
        private TextView dataTv;        // 有效期
        private TextView balanceTv;       // 余额


        public MyHolder(View view) {
            super(view);

            numberTv = view.findViewById(R.id.tv_number);
            codeTv = view.findViewById(R.id.tv_code);
            dataTv = view.findViewById(R.id.tv_data);
            balanceTv = view.findViewById(R.id.tv_balance);
        }

    }
}
