/*
 * Binds the user's exam rows to the shared item_exam layout and routes each row's buttons to the
 * exam, quiz, record, question-bank and leaderboard screens. setList stores the list and rebinds
 * everything, and getItemCount and onBindViewHolder read that list through getList.
 * onBindViewHolder first sets each view's text and visibility from the row's flags, then attaches
 * click listeners that capture the position and read the row again when tapped. Three of the
 * buttons query the server through RetrofitFactory on an io thread and handle the reply on the
 * main thread. Depending on the reply, they start an activity, show a toast or send a broadcast.
 */
package cn.net.welnotro.adapter.fourfrag.exam;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.fourfrag.exam.ClassExamXueJiActivity;
import cn.net.welnotro.activity.fourfrag.exam.ExamActivity;
import cn.net.welnotro.activity.fourfrag.exam.ExamCeYanActivity;
import cn.net.welnotro.activity.fourfrag.exam.ExamCeYanRecordActivity;
import cn.net.welnotro.activity.fourfrag.exam.ExamRecordActivity;
import cn.net.welnotro.activity.fourfrag.exam.GRLeaderboardActivity;
import cn.net.welnotro.activity.fourfrag.exam.LeaderboardActivity;
import cn.net.welnotro.activity.fourfrag.exam.qb.QuesBankActivity;
import cn.net.welnotro.bean.fourfrag.exam.ExamNumBean;
import cn.net.welnotro.bean.fourfrag.exam.IsStartExamBean;
import cn.net.welnotro.bean.fourfrag.exam.MineExamBean;
import cn.net.welnotro.bean.fourfrag.exam.MineExamSBean;
import cn.net.welnotro.bean.fourfrag.exam.StudyAllBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MineExamAdapter extends RecyclerView.Adapter<MineExamAdapter.MyHolder> {
    /**
     * Held by reference as passed to setList; getItemCount treats null as zero rows, while
     * onBindViewHolder expects it to be set.
     */
    private List<MineExamBean.RowsBean> list;//数据源
    private Context context;
    private String string;

    public String getString() {
        return string;
    }

    public void setString(String string) {
        this.string = string;
        notifyDataSetChanged();
    }

    public MineExamAdapter(Context context) {
        this.context = context;
    }

    public List<MineExamBean.RowsBean> getList() {
        return list;
    }

    /**
     * Replaces the data and rebinds every row through notifyDataSetChanged; there is no per-item
     * diff, so each call redraws all items.
     */
    public void setList(List<MineExamBean.RowsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MineExamAdapter.MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Every row uses item_exam whatever the viewType, and the holder looks up its fifteen
        // views once at creation.
        return new MineExamAdapter.MyHolder(LayoutInflater.from(context).inflate(
                R.layout.item_exam, null));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        // Each visibility below is set in both branches because holders are recycled; leaving out
        // one branch would let a row keep the state of the row it last showed.
        if (getList().get(position).getIsHaveQuestionBank() == 0) {
            holder.quesbankTv.setVisibility(View.GONE);
        } else {
            holder.quesbankTv.setVisibility(View.VISIBLE);
        }
        // The btn2Ll group is shown only when the row is flagged as a city exam.
        if (getList().get(position).isIs_city_exam()) {
            holder.btn2Ll.setVisibility(View.VISIBLE);
        } else {
            holder.btn2Ll.setVisibility(View.GONE);
        }
        // Listeners are created on every bind and replace the previous ones. They call getList()
        // when tapped, so they act on whatever list is current at that position. The question bank
        // receives the exam ID narrowed to int.
        holder.quesbankTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, QuesBankActivity.class);
                intent.putExtra("id", (int) getList().get(position).getExamID());
                context.startActivity(intent);
            }
        });
        holder.nameTv.setText(getList().get(position).getExamTitle());
        holder.timeTv.setText(getList().get(position).getEndTime());
        // The remaining-attempt count is cast to int before concatenation, so the text shows a
        // whole number.
        holder.numTv.setText((int) getList().get(position).getSurplusCount() + "");   //剩余考试次数
        // A score of -1 marks an exam not yet taken and shows the "未考试" label instead of a number;
        // a score of 85 shows "85分".
        if (getList().get(position).getScore() == -1) {
            holder.fenTv.setText("未考试");
        } else {
            holder.fenTv.setText(getList().get(position).getScore() + "分");    //成绩
        }
        if (getList().get(position).getHaveTest() == 0) {
            holder.ceshiTv.setVisibility(View.GONE);
        } else {
            holder.ceshiTv.setVisibility(View.VISIBLE);
        }
        holder.glnTv.setText("关联班级:");
        holder.glTv.setText(getList().get(position).getClassName());
        //如果查看答案、查看成绩、正确结果都是0的话，就不展示考试记录
        if (getList().get(position).getIsAllowViewAnswer() == 0 && getList().get(position).getIsAllowViewResult() == 0 && getList().get(position).getIsAllowViewRight() == 0) {
            holder.recordTv.setVisibility(View.GONE);
        } else {
            // Even when viewing is allowed, the record button appears only after an attempt has
            // been used. With examCount 3, a surplus of 3 hides it and a surplus of 2 shows it.
            if (getList().get(position).getSurplusCount() >= getList().get(position).getExamCount()) {
                holder.recordTv.setVisibility(View.GONE);
            } else {
                holder.recordTv.setVisibility(View.VISIBLE);
            }
        }
        // The start button needs both status 1 and at least one remaining attempt. Status 1 with a
        // surplus of 0, or any other status, hides it.
        if (getList().get(position).getStatus() == 1) {
            if (getList().get(position).getSurplusCount() > 0) {
                holder.examTv.setVisibility(View.VISIBLE);
            } else {
                holder.examTv.setVisibility(View.GONE);
            }
        } else {
            holder.examTv.setVisibility(View.GONE);
        }
        holder.recordTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ExamRecordActivity.class);
                intent.putExtra("examDetail", getList().get(position));
                context.startActivity(intent);
            }
        });
        holder.examTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The visible button is not the final check: the getExamNum reply decides, and a
                // false result only shows a "no attempts left" toast. The request runs on the io
                // scheduler and the callback on the main thread, so it can start activities and
                // show toasts.
                RetrofitFactory.getInstence().API().getExamNum((long) getList().get(position).getExamID())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<ExamNumBean>() {
                            @Override
                            protected void onSuccess(ExamNumBean bean) throws Exception {
                                if (bean.isResult()) {
                                    // School-roll gate: only when the exam requires a roll (1) and
                                    // the user has none (0) does the roll screen open. It receives
                                    // a RowsBean carrying just the class ID as objectID, plus the
                                    // exam row. Every other combination goes straight to the exam.
                                    if (getList().get(position).getIsNeedSchoolRoll() == 1) {
                                        if (getList().get(position).getIsHasSchoolRoll() == 0) {
                                            Intent intent = new Intent(context, ClassExamXueJiActivity.class);
                                            StudyAllBean.RowsBean bean1 = new StudyAllBean.RowsBean();
                                            bean1.setObjectID(getList().get(position).getEclassID());
                                            intent.putExtra("courseBean", bean1);
                                            intent.putExtra("examDetail", getList().get(position));
                                            context.startActivity(intent);
                                        } else {
                                            // Starts the exam with from=1 and then sends the
                                            // "LONG" broadcast. The same pair appears in the else
                                            // branch below, so a change here should be made there
                                            // as well.
                                            Intent intent = new Intent(context, ExamActivity.class);
                                            intent.putExtra("from", 1);
                                            intent.putExtra("examDetail", getList().get(position));
                                            context.startActivity(intent);
                                            context.sendBroadcast(new Intent("LONG"));
                                        }
                                    } else {
                                        Intent intent = new Intent(context, ExamActivity.class);
                                        intent.putExtra("from", 1);
                                        intent.putExtra("examDetail", getList().get(position));
                                        context.startActivity(intent);
                                        context.sendBroadcast(new Intent("LONG"));
                                    }
                                } else {
                                    Toast.makeText(context, "当前无考试次数", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

            }
        });
        // INVISIBLE rather than GONE keeps the score's layout space when results are hidden. The
        // text set above stays on the view but is not shown.
        if (getList().get(position).getIsAllowViewResult() == 0) {
            //  限制查看成绩
            holder.fenTv.setVisibility(View.INVISIBLE);
        } else {
            holder.fenTv.setVisibility(View.VISIBLE);
        }
        holder.ceshiTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fetches in-class tests by class ID and broadcasts only the first returned row
                // under action "CEYAN" instead of starting an activity itself.
                RetrofitFactory.getInstence().API().getSuiTang(getList().get(position).getEclassID())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<List<MineExamSBean.RowsBean>>() {
                            @Override
                            protected void onSuccess(List<MineExamSBean.RowsBean> bean) throws Exception {
                                Intent intent = new Intent();
                                intent.putExtra("examDetail", bean.get(0));
                                intent.setAction("CEYAN");
                                context.sendBroadcast(intent);
                            }
                        });


            }
        });
        holder.ceyanTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks the server whether the class quiz is active, and only isActive 1 proceeds.
                // This is the only observer in the adapter that calls setToastMsg(false).
                RetrofitFactory.getInstence().API().getIsStartExam(getList().get(position).getEclassID())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<IsStartExamBean>() {
                            @Override
                            protected void onSuccess(IsStartExamBean bean) throws Exception {
                                if (bean.getIsActive() == 1) {
                                    // With a roll record, the quiz opens directly with the class
                                    // ID and the int-narrowed exam ID. Without one, the roll
                                    // screen receives the same IDs plus type 3, the course bean
                                    // and the exam row.
                                    if (getList().get(position).isHas_school_roll()) {
                                        Intent intent = new Intent(context, ExamCeYanActivity.class);
                                        intent.putExtra("eclassId", getList().get(position).getEclassID());
                                        intent.putExtra("examId", (int) getList().get(position).getExamID());
                                        context.startActivity(intent);
                                    } else {
                                        Toast.makeText(context, "111", Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent(context, ClassExamXueJiActivity.class);
                                        StudyAllBean.RowsBean bean1 = new StudyAllBean.RowsBean();
                                        bean1.setObjectID(getList().get(position).getEclassID());
                                        intent.putExtra("courseBean", bean1);
                                        intent.putExtra("examDetail", getList().get(position));
                                        intent.putExtra("type", 3);
                                        intent.putExtra("eclassId", getList().get(position).getEclassID());
                                        intent.putExtra("examId", (int) getList().get(position).getExamID());
                                        context.startActivity(intent);
                                    }
                                } else {
                                    Toast.makeText(context, "当前考试未开启", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }.setToastMsg(false));

            }
        });
        holder.cyjlTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The quiz-record button and the two leaderboard buttons make no server call and
                // pass only the class ID.
                Intent intent = new Intent(context, ExamCeYanRecordActivity.class);
                intent.putExtra("eclassId", getList().get(position).getEclassID());
                context.startActivity(intent);
            }
        });
        holder.phbTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, LeaderboardActivity.class);
                intent.putExtra("eclassId", getList().get(position).getEclassID());
                context.startActivity(intent);
            }
        });
        holder.grphbTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, GRLeaderboardActivity.class);
                intent.putExtra("eclassId", getList().get(position).getEclassID());
                context.startActivity(intent);
            }
        });


    }

    @Override
    public int getItemCount() {
        // Returns 0 while no list has been set, so RecyclerView never asks onBindViewHolder to
        // read a null list.
        return getList() != null ? getList().size() : 0;
    }


    /**
     * Caches the view lookups for one item_exam row so binding does not repeat findViewById. The
     * fields are private, but the enclosing adapter can reach them because the class is nested.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private TextView nameTv, timeTv, numTv, fenTv, glnTv, glTv, examTv, ceshiTv, quesbankTv, recordTv, ceyanTv, cyjlTv, phbTv, grphbTv;
        private LinearLayout btn2Ll;

        public MyHolder(@NonNull View view) {
            super(view);
            nameTv = view.findViewById(R.id.tv_name);
            timeTv = view.findViewById(R.id.tv_time);
            numTv = view.findViewById(R.id.tv_number);
            fenTv = view.findViewById(R.id.tv_fen);
            glnTv = view.findViewById(R.id.tv_gln);
            glTv = view.findViewById(R.id.tv_gl);
            examTv = view.findViewById(R.id.tv_exam);
            ceshiTv = view.findViewById(R.id.tv_ceshi);
            quesbankTv = view.findViewById(R.id.tv_quesbank);
            recordTv = view.findViewById(R.id.tv_record);
            ceyanTv = view.findViewById(R.id.tv_ceyan);
            cyjlTv = view.findViewById(R.id.tv_cyjl);
            phbTv = view.findViewById(R.id.tv_paihangbang);
            grphbTv = view.findViewById(R.id.tv_grphb);
            btn2Ll = view.findViewById(R.id.ll_btn2);
        }


    }
}
