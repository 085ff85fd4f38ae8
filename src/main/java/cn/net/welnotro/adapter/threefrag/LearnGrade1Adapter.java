/*
 * Fills item_learngrade1 cards from CourseBean rows with a thumbnail, a name, a close time and
 * study progress, and turns a tap into a sign-in check. The tap asks the server for a sign-in
 * using the adapter-wide id. If a sign-in comes back, a dimmed dialog opens whose button posts it.
 * If the server instead replies with error code 6008, the course's isCanWatch decides between an
 * expired-course toast and opening LearnPlayerActivity. setId should be called before any tap,
 * because the id is read only when a card is clicked.
 */
package cn.net.welnotro.adapter.threefrag;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.threefrag.LearnPlayerActivity;
import cn.net.welnotro.bean.fourfrag.exam.StudyAllBean;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;
import cn.net.welnotro.bean.threefrag.SignBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LearnGrade1Adapter extends RecyclerView.Adapter<LearnGrade1Adapter.MyHolder> {
    /**
     * An Activity, because bgAlpha changes its window and the callbacks start activities and show
     * toasts from it.
     */
    private Activity context;
    private List<CourseBean> list;
    /**
     * Sent with every sign-in lookup and shared by all rows, not taken from the tapped course. It
     * stays 0 until setId is called.
     */
    private long id;

    public LearnGrade1Adapter(Activity context) {
        this.context = context;
    }

    public long getId() {
        return id;
    }

    /**
     * Redraws all rows, although binding does not read the id. Taps pick up the new value through
     * getId().
     */
    public void setId(long id) {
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

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_learngrade1, null));
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        Glide.with(context).load(getList().get(position).getThumbnailUrl()).into(holder.urlIv);
        if(getList().get(position).getProductName()!=null&&!"".equals(getList().get(position).getProductName())){
            holder.nameTv.setText(getList().get(position).getProductName());
        }else if(getList().get(position).getCourseName()!=null&&!"".equals(getList().get(position).getCourseName())){
            holder.nameTv.setText(getList().get(position).getCourseName());
        }else {
            holder.nameTv.setText("");
        }

        // Only the empty string selects the 无 text. Any other close time is shown exactly as
        // stored, without reformatting.
        if(!"".equals(getList().get(position).getCloseTime())){
            holder.timeTv.setText("结课时间:"+getList().get(position).getCloseTime());
        }else {
            holder.timeTv.setText("结课时间:"+"无");
        }

        // Schedule is parsed as a float and truncated, so "37.8" sets the bar to 37. When it is
        // empty the bar and the text show 0.
        if(!TextUtils.isEmpty(getList().get(position).getSchedule())){
            holder.progress.setProgress((int) Float.parseFloat(getList().get(position).getSchedule()));
            holder.percentTv.setText(getList().get(position).getSchedule()+"%");
        }else {
            holder.progress.setProgress(0);
            holder.percentTv.setText("0%");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The course is taken from the list when the card is tapped, using the position
                // bound here. It is held in a final local so both server callbacks below refer to
                // the same course.
                final CourseBean course = getList().get(position);
                // The sign-in lookup uses the adapter-wide id. Its result arrives on the main
                // thread, so the callbacks can show the dialog, toast, or start an activity.
                RetrofitFactory.getInstence().API()
                        .getSign(getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<SignBean>() {
                            @Override
                            protected void onSuccess(SignBean signBean) throws Exception {
                                // A successful lookup means there is a sign-in to complete. The
                                // window is dimmed and a dialog titled with the sign-in name is
                                // centred over the screen.
                                bgAlpha(0.5f);
                                final PopupWindow popupWindow = new PopupWindow();
                                // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the dialog sizes
                                // itself to its layout.
                                popupWindow.setWidth(-2);
                                popupWindow.setHeight(-2);
                                View longView = LayoutInflater.from(context).inflate(R.layout.dialog_sign, null);
                                popupWindow.setContentView(longView);
                                popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
                                // Being focusable, it takes the back key and touches outside it,
                                // which dismiss it; otherwise it closes when postSign succeeds.
                                popupWindow.setOutsideTouchable(false);
                                popupWindow.setFocusable(true);
                                popupWindow.showAtLocation(holder.itemView, Gravity.CENTER, 0, 0);
                                // This listener runs however the dialog closes, returning the
                                // window to full opacity.
                                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        bgAlpha(1);
                                    }
                                });
                                TextView sureTv = (TextView) popupWindow.getContentView().findViewById(R.id.tv_sign);
                                TextView titleTv = (TextView) popupWindow.getContentView().findViewById(R.id.tv_title);
                                titleTv.setText(signBean.getClassSigninName());
                                sureTv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The body holds only the classSigninID from the lookup.
                                        // The dialog is dismissed only after the post succeeds, so
                                        // a failed post leaves it open for another try.
                                        Map<String, Object> map = new HashMap<>();
                                        map.put("classSigninID",signBean.getClassSigninID());
                                        RetrofitFactory.getInstence().API()
                                                .postSign(map)
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new BaseObserver<Object>() {
                                                    @Override
                                                    protected void onSuccess(Object o) throws Exception {
                                                       popupWindow.dismiss();
                                                    }
                                                }.setToastMsg(false));
                                    }
                                });
                            }

                            @Override
                            protected void onCodeError(int code, String msg) throws Exception {
                                super.onCodeError(code, msg);
                                if(code==6008){
                                    if(course.getIsCanWatch()==0){
                                        Toast.makeText(context,"当前课程已过期",Toast.LENGTH_SHORT).show();
                                    }else if(course.getIsCanWatch()==1){
                                        Intent intent = new Intent(context, LearnPlayerActivity.class);
                                        // The player is given a StudyAllBean.RowsBean, so one is
                                        // built from the course's fields. The course name fills
                                        // both productName and the title. Type 2 is passed here,
                                        // whereas Learn4Adapter passes 1 to VRStudyActivity.
                                        StudyAllBean.RowsBean rowsBean = new StudyAllBean.RowsBean();
                                        rowsBean.setUserStudyID(course.getUserStudyID());
                                        rowsBean.setObjectID(course.getObjectID());
                                        rowsBean.setCourseID(course.getCourseID());
                                        rowsBean.setEpisode(course.getEpisode());
                                        rowsBean.setPreviewImgUrl(course.getPreviewImgUrl());
                                        rowsBean.setProductName(course.getCourseName());
                                        rowsBean.setTeacherName(course.getTeacherName());
                                        intent.putExtra("payerBean", rowsBean);
                                        intent.putExtra("title", course.getCourseName());
                                        intent.putExtra("type", 2);
                                        context.startActivity(intent);
                                    }
                                }
                            }
                        }.setToastMsg(false));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so the RecyclerView can hold this adapter before setList
        // is called.
        return getList() != null ? getList().size() : 0;
    }

    /**
     * 设置屏幕参数
     */
    private void bgAlpha(float f) {
        // Dims or restores the whole activity window: 0.5 when the sign-in dialog opens and 1 when
        // it is dismissed. FLAG_DIM_BEHIND is added on each call and not cleared here.
        WindowManager.LayoutParams params = context.getWindow().getAttributes();
        params.alpha = f;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(params);
    }

    /**
     * Caches the card's views, found once when the holder is created, so binding only fills them.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private RoundedImageView urlIv;
        private TextView nameTv;
        private TextView timeTv;
        private TextView percentTv;
        private ProgressBar progress;

        public MyHolder(View itemView) {
            super(itemView);
            urlIv = (RoundedImageView) itemView.findViewById(R.id.iv_url);
            nameTv = (TextView) itemView.findViewById(R.id.tv_name);
            timeTv = (TextView) itemView.findViewById(R.id.tv_time);
            percentTv= (TextView) itemView.findViewById(R.id.tv_percent);
            progress= (ProgressBar) itemView.findViewById(R.id.progress);
        }
    }
}
