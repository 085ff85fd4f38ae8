/*
 * Binds quiz rows to the same item_exam layout as the exam list, but uses only eight of its views
 * and relabels two buttons. setList stores the list and rebinds, and onBindViewHolder sets text
 * and visibility from each row before attaching two listeners that read the row when tapped. The
 * start button asks the server for remaining attempts before opening the exam screen, while the
 * record button opens the record screen directly. Both intents add an "id" extra of 0 alongside
 * the row.
 */
package cn.net.welnotro.adapter.fourfrag.exam;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.fourfrag.exam.ExamActivity;
import cn.net.welnotro.activity.fourfrag.exam.ExamRecordActivity;
import cn.net.welnotro.bean.fourfrag.exam.ExamNumBean;
import cn.net.welnotro.bean.fourfrag.exam.MineExamSBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MineExamSAdapter extends RecyclerView.Adapter<MineExamSAdapter.MyHolder> {
    /**
     * Held by reference as passed to setList; null means zero rows in getItemCount.
     */
    private List<MineExamSBean.RowsBean> list;//数据源
    private Context context;
    private String string;

    public String getString() {
        return string;
    }

    public void setString(String string) {
        this.string = string;
        notifyDataSetChanged();
    }

    public MineExamSAdapter(Context context) {
        this.context = context;
    }

    public List<MineExamSBean.RowsBean> getList() {
        return list;
    }

    public void setList(List<MineExamSBean.RowsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MineExamSAdapter.MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The layout's other buttons are never looked up or bound by this adapter, so nothing here
        // changes their visibility.
        return new MineExamSAdapter.MyHolder(LayoutInflater.from(context).inflate(
                R.layout.item_exam, null));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        holder.nameTv.setText(getList().get(position).getExamTitle());
        holder.timeTv.setText(getList().get(position).getEndTime());
        holder.numTv.setText((int) getList().get(position).getSurplusCount() + "");
        // The remaining count is still written but always hidden, unlike in the exam list.
        holder.numTv.setVisibility(View.GONE);
        // -1 marks an untaken quiz; any other score shows with the "分" suffix, for example "90分".
        if (getList().get(position).getScore() == -1) {
            holder.fenTv.setText("未考试");
        } else {
            holder.fenTv.setText(getList().get(position).getScore() + "分");
        }

        // Same rule as the exam list: the button shows only for status 1 with a surplus above 0.
        if (getList().get(position).getStatus() == 1) {
            if (getList().get(position).getSurplusCount() > 0) {
                holder.examTv.setVisibility(View.VISIBLE);
            } else {
                holder.examTv.setVisibility(View.GONE);
            }
        } else {
            holder.examTv.setVisibility(View.GONE);
        }


        // Overrides the shared layout's button labels so they read "start quiz" and "view exam"
        // for this list.
        holder.examTv.setText("开始测验");
        holder.recordTv.setText("查看考试");

        holder.glnTv.setText("关联班级:");
        holder.glTv.setText(getList().get(position).getClassName());
        holder.recordTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ExamRecordActivity.class);
                // The record screen receives "id" 0 with the row; the exam list sends no id extra.
                intent.putExtra("id", 0);
                intent.putExtra("examDetail", getList().get(position));
                context.startActivity(intent);
            }
        });
        holder.examTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The server reply decides. A true result always opens ExamActivity with from=1
                // and id=0 and then sends "LONG", with no school-roll branch as in the exam list.
                // A false result shows the "no attempts" toast.
                RetrofitFactory.getInstence().API().getExamNum((long) getList().get(position).getExamID()).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<ExamNumBean>() {
                            @Override
                            protected void onSuccess(ExamNumBean bean) throws Exception {
                                if (bean.isResult()) {

                                    Intent intent = new Intent(context, ExamActivity.class);
                                    intent.putExtra("from", 1);
                                    intent.putExtra("id", 0);
                                    intent.putExtra("examDetail", getList().get(position));
                                    context.startActivity(intent);
                                    context.sendBroadcast(new Intent("LONG"));
                                } else {
                                    Toast.makeText(context, "当前无考试次数", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

            }
        });
        //如果查看答案、查看成绩、正确结果都是0的话，就不展示考试记录
        if (getList().get(position).getIsAllowViewAnswer() == 0 && getList().get(position).getIsAllowViewResult() == 0 && getList().get(position).getIsAllowViewRight() == 0) {
            holder.recordTv.setVisibility(View.GONE);
        } else {
            // The record button shows only after at least one attempt is used; for example,
            // examCount 1 with surplus 0 shows it.
            if (getList().get(position).getSurplusCount() >= getList().get(position).getExamCount()) {
                holder.recordTv.setVisibility(View.GONE);
            } else {
                holder.recordTv.setVisibility(View.VISIBLE);
            }
        }

        // INVISIBLE keeps the score's space in the row when results may not be viewed.
        if (getList().get(position).getIsAllowViewResult() == 0) {
            //  限制查看成绩
            holder.fenTv.setVisibility(View.INVISIBLE);
        } else {
            holder.fenTv.setVisibility(View.VISIBLE);
        }


    }


    @Override
    public int getItemCount() {
        // Returns 0 before setList is called, so binding never reads a null list.
        return getList() != null ? getList().size() : 0;
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private TextView nameTv, timeTv, numTv, fenTv, glnTv, glTv, examTv, recordTv;

        public MyHolder(@NonNull View view) {
            super(view);
            nameTv = view.findViewById(R.id.tv_name);
            timeTv = view.findViewById(R.id.tv_time);
            numTv = view.findViewById(R.id.tv_number);
            fenTv = view.findViewById(R.id.tv_fen);
            glnTv = view.findViewById(R.id.tv_gln);
            glTv = view.findViewById(R.id.tv_gl);
            examTv = view.findViewById(R.id.tv_exam);
            recordTv = view.findViewById(R.id.tv_record);
        }

    }
}
