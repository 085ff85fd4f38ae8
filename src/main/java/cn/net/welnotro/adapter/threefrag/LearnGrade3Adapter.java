/*
 * Shows a list of VR courses as cards with cover, course name, teacher and close time. Each card
 * opens VRStudyActivity when the course's isCanWatch flag allows it. On a tap, the RowsBean
 * carries the course name and VR course ID, along with a title and type 1. A list left null shows
 * no rows, and each setter redraws the whole list.
 */
package cn.net.welnotro.adapter.threefrag;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.threefrag.VRStudyActivity;
import cn.net.welnotro.bean.fourfrag.exam.StudyAllBean;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class LearnGrade3Adapter extends RecyclerView.Adapter<LearnGrade3Adapter.MyHolder> {
    private Activity context;
    private long ids;//课程id
    private int id;//商品id
    /**
     * Stays null until setList; getItemCount turns that into zero rows.
     */
    private List<CourseBean> list;// 返回实体

    public LearnGrade3Adapter(Activity context) {
        this.context = context;
    }

    public long getIds() {
        return ids;
    }

    public void setIds(long ids) {
        this.ids = ids;
        notifyDataSetChanged();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
        notifyDataSetChanged();
    }

    public List<CourseBean> getList() {
        return list;
    }

    public void setList(List<CourseBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Holds the four views found once per inflated row; this layout has no record or replay
     * buttons.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {

        private RoundedImageView urlIv;//封面
        private TextView nameTv;// 名称
        private TextView teacherTv;// 授课老师
        private TextView timeTv;// 结束时间

        public MyHolder(View view) {
            super(view);
            urlIv = view.findViewById(R.id.iv_url);
            nameTv = view.findViewById(R.id.tv_name);
            teacherTv = view.findViewById(R.id.tv_teacher);
            timeTv = view.findViewById(R.id.tv_time);
        }
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each new row inflates item_learngrade3, whatever the viewType.
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_learngrade3, null));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // These cards use courseName and closeTime for the name and end time.
        Glide.with(context).load(getList().get(position).getThumbnailUrl()).into(holder.urlIv);
        // 封面
        holder.nameTv.setText(getList().get(position).getCourseName());
        // 名称
        holder.teacherTv.setText("授课老师：" + getList().get(position).getTeacherName());
        // 授课老师
        holder.timeTv.setText("结束时间：" + getList().get(position).getCloseTime());
        // 时间
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("LearnGrade3", "" + getList().get(position).getIsCanWatch());
                // Only 0 blocks viewing and shows the expired toast; any other value opens the VR
                // screen.
                if (getList().get(position).getIsCanWatch() == 0) {// 不可看
                    Toast.makeText(context, "当前课程已过期", Toast.LENGTH_SHORT).show();
                } else {// 可看
                    Intent intent = new Intent(context, VRStudyActivity.class);
                    // The bean carries just the name and the VR course ID as objectID. The
                    // screen's type (1) and title go as separate extras.
                    StudyAllBean.RowsBean bean = new StudyAllBean.RowsBean();
                    bean.setProductName(getList().get(position).getCourseName());// 课程名称
                    bean.setObjectID(getList().get(position).getVrCourseID());// 课程id
                    intent.putExtra("payerBean", bean);
                    intent.putExtra("title", getList().get(position).getCourseName());// VR课程 name
                    intent.putExtra("type", 1);
                    context.startActivity(intent);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return getList() != null ? getList().size() : 0;
    }
}
