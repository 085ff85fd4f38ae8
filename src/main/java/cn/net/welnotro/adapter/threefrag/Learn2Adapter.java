/*
 * Binds a list of StudyAllBean.RowsBean course rows into item_learn2 cards and sends taps on each
 * card and its two buttons to other activities. setList sets the list and setI sets the mode, and
 * each setter calls notifyDataSetChanged so every visible card is rebound. During binding, mode 1
 * hides both buttons, and in any other mode the row flags decide them. On a card tap, mode 0
 * either shows a toast, opens ClassXueJiActivity or opens LearnGradeActivity, while any other mode
 * dims the window and shows a popup instead.
 */
package cn.net.welnotro.adapter.threefrag;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.fourfrag.exam.ClassExamXueJiActivity;
import cn.net.welnotro.activity.fourfrag.exam.ExamActivity;
import cn.net.welnotro.activity.threefrag.ClassXueJiActivity;
import cn.net.welnotro.activity.threefrag.LearnGradeActivity;
import cn.net.welnotro.bean.fourfrag.exam.MineExamBean;
import cn.net.welnotro.bean.fourfrag.exam.StudyAllBean;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class Learn2Adapter extends RecyclerView.Adapter<Learn2Adapter.MyHolder> {

    /**
     * Held as an Activity rather than a plain Context because the adapter starts activities, sends
     * a broadcast and changes this activity's window attributes in bgAlpha.
     */
    private Activity context;
    /**
     * Starts at 0. Binding tests it against 1 to hide the buttons, while card taps test it against
     * 0, so a value such as 2 shows the buttons by their flags but still opens the popup.
     */
    private int mode = 0;

    public Learn2Adapter(Activity context) {
        this.context = context;
    }

    /**
     * Null until setList is called; getItemCount treats null as zero rows, so no binding runs
     * before then.
     */
    private List<StudyAllBean.RowsBean> list;

    public List<StudyAllBean.RowsBean> getList() {
        return list;
    }

    public void setList(List<StudyAllBean.RowsBean> list) {
        // The caller's list reference is stored without a copy, so later changes to it appear only
        // after another notify call.
        this.list = list;

        notifyDataSetChanged();
    }

    public int getI() {
        return mode;
    }

    public void setI(int mode) {
        this.mode = mode;

        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only one view type exists, so viewType is ignored and every holder wraps a newly
        // inflated item_learn2 view.
        MyHolder holder = new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_learn2, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {

        Glide.with(context).load(getList().get(position).getThumbnailUrl()).into(holder.urlIv);
        holder.nameTv.setText(getList().get(position).getProductName());
        holder.timeTv.setText("结课时间:"+getList().get(position).getCloseTime());
        // Mode 1 hides both action buttons whatever the row flags say.
        if (getI()==1){

            holder.examTv.setVisibility(View.GONE);
            holder.xuejiTv.setVisibility(View.GONE);

        }else {

            // The xueji button needs both flags equal to 1. For example, needSchoolRoll 1 with
            // hasSchoolRoll 0 hides it, and that same pair sends a card tap to ClassXueJiActivity
            // below.
            if (getList().get(position).getIsNeedSchoolRoll()==1&&getList().get(position).getIsHasSchoolRoll()==1){

                holder.xuejiTv.setVisibility(View.VISIBLE);

            }else {

                holder.xuejiTv.setVisibility(View.GONE);

            }


            // Only an exact 0 hides the exam button; any other value shows it.
            if (getList().get(position).getIsHaveExam()==0){

                holder.examTv.setVisibility(View.GONE);

            }else {

                holder.examTv.setVisibility(View.VISIBLE);

            }

        }


        // Listeners are set again on every bind because holders are recycled, and each one reads
        // the row at the position captured in this bind.
        holder.xuejiTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, ClassXueJiActivity.class);
                intent.putExtra("from",2);
                intent.putExtra("courseBean",getList().get(position));
                context.startActivity(intent);

            }
        });

        holder.examTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The exam target depends on hasSchoolRoll. A value of 0 opens
                // ClassExamXueJiActivity with the row plus an exam bean that also carries the
                // row's objectID as eclassID. Any other value opens ExamActivity with the exam
                // bean alone.
                if (getList().get(position).getIsHasSchoolRoll()==0){
                    Intent intent = new Intent(context, ClassExamXueJiActivity.class);
                    intent.putExtra("courseBean",getList().get(position));
                    MineExamBean.RowsBean bean = new MineExamBean.RowsBean();
                    bean.setExamID(getList().get(position).getExamID());
                    bean.setPaperID(getList().get(position).getPaperID());
                    bean.setLimitTime(getList().get(position).getLimitTime());
                    bean.setCutCount(getList().get(position).getCutCount());
                    bean.setEclassID(getList().get(position).getObjectID());
                    intent.putExtra("examDetail", bean);
                    context.startActivity(intent);

                }else {

                    Intent intent = new Intent(context, ExamActivity.class);
                    MineExamBean.RowsBean bean = new MineExamBean.RowsBean();
                    bean.setExamID(getList().get(position).getExamID());
                    bean.setPaperID(getList().get(position).getPaperID());
                    bean.setLimitTime(getList().get(position).getLimitTime());
                    bean.setCutCount(getList().get(position).getCutCount());
                    intent.putExtra("examDetail", bean);
                    context.startActivity(intent);

                    // The broadcast with action LONG is sent only on the ExamActivity path, right
                    // after that activity is started.
                    context.sendBroadcast(new Intent("LONG"));

                }

            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mode==0){

                    // A value of 1 only shows a toast, and the tap opens nothing.
                    if (getList().get(position).getIsCanLearn()==1){
                        Toast.makeText(context,"别太着急，还没开课呢！",Toast.LENGTH_SHORT).show();
                    }else {

                        // Rows that need a school roll but lack one go to ClassXueJiActivity
                        // without the from extra. All others open LearnGradeActivity with the row
                        // and with id set to mode, which is 0 on this path.
                        if (getList().get(position).getIsNeedSchoolRoll()==1&&getList().get(position).getIsHasSchoolRoll()==0){
                            Intent intent = new Intent(context, ClassXueJiActivity.class);
                            intent.putExtra("courseBean",getList().get(position));
                            context.startActivity(intent);
                        }else {
                            Intent intent = new Intent(context, LearnGradeActivity.class);
                            intent.putExtra("learnDetail",getList().get(position));
                            intent.putExtra("id",mode);
                            context.startActivity(intent);
                        }

                    }

                }else {

                    // Dims the window to half alpha before showing the popup, and the dismiss
                    // listener restores it to 1. The transparent background, together with
                    // outside-touchable and focusable, lets an outside tap or Back dismiss the
                    // popup, so the alpha is always reset through the listener.
                    bgAlpha(.5f);
                    PopupWindow popupWindow = new PopupWindow();
                    popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                    popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    popupWindow.setContentView(LayoutInflater.from(context).inflate(R.layout.popup_learnzhibo1, null));
                    popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.setFocusable(true);
                    popupWindow.showAtLocation(holder.itemView, Gravity.CENTER, 0, 0);
                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            bgAlpha(1f);
                        }
                    });

                    TextView tvSure = popupWindow.getContentView().findViewById(R.id.tv_sure);

                    TextView tvTitle = popupWindow.getContentView().findViewById(R.id.tv_title);
                    // The title of the shared popup_learnzhibo1 layout is replaced with an
                    // expired-class message here.
                    tvTitle.setText("该班级已经过期！");

                    tvSure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            popupWindow.dismiss();

                        }
                    });


                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return getList() != null ? getList().size() : 0;
    }

    /**
     * 1代表完全不透明，0代表完全透明
     *
     * @param alpha
     */
    private void bgAlpha(float alpha) {
        // Changes the alpha of the activity's own window and adds FLAG_DIM_BEHIND. The new alpha
        // takes effect only when the attributes are written back with setAttributes.
        WindowManager.LayoutParams layoutParams = context.getWindow().getAttributes();
        layoutParams.alpha = alpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(layoutParams);
    }


    /**
     * Looks up the five child views of item_learn2 once per inflated view, so binding avoids
     * repeated findViewById calls.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {

        private RoundedImageView urlIv;

        private TextView examTv;
        private TextView xuejiTv;
        private TextView timeTv;
        private TextView nameTv;

        public MyHolder(View itemView) {
            super(itemView);
            urlIv = itemView.findViewById(R.id.iv_url);
            examTv = itemView.findViewById(R.id.tv_exam);
            xuejiTv = itemView.findViewById(R.id.tv_xueji);
            timeTv = itemView.findViewById(R.id.tv_time);
            nameTv = itemView.findViewById(R.id.tv_name);
        }
    }

}
