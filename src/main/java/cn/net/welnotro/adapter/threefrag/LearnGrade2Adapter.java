/*
 * Shows a list of live-course cards, each with cover, name, teacher and end time, plus a
 * student-record button and a replay button that appear only when the course's flags allow. The
 * record button opens ZhiBoXueJiActivity, and the replay button opens BackPlayerActivity unless
 * the replay has expired. Tapping a card calls getSign with the course id held in ids. A
 * successful reply shows a sign-in popup whose button posts the sign-in. Error code 6008 routes
 * the user to the record screen, the external GradePlayerActivity, or a chain of getRtc, then
 * getProductDetail with the product id, then a permission check before AliRtcActivity opens.
 * Callers set ids, id and list; each setter redraws the whole list, and the hosting Activity is
 * shared by inflation, window dimming and permission requests.
 */
package cn.net.welnotro.adapter.threefrag;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.threefrag.AliRtcActivity;
import cn.net.welnotro.activity.threefrag.BackPlayerActivity;
import cn.net.welnotro.activity.threefrag.GradePlayerActivity;
import cn.net.welnotro.activity.threefrag.ZhiBoXueJiActivity;
import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.bean.fourfrag.exam.StudyAllBean;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;
import cn.net.welnotro.bean.onefrag.goods.ProductBean;
import cn.net.welnotro.bean.threefrag.RtcBean;
import cn.net.welnotro.bean.threefrag.SignBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.SPManager;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LearnGrade2Adapter extends RecyclerView.Adapter<LearnGrade2Adapter.MyHolder> {

    /**
     * Must be an Activity, not just a Context: bgAlpha changes its window attributes and
     * checkSelfPermission asks for permissions through it.
     */
    private Activity context;
    /**
     * Read at click time by getSign and copied into the RowsBean's courseID on the external-player
     * path; it stays 0 until setIds is called.
     */
    private long ids;//课程id
    /**
     * Used only by getProductDetail, whose webIntroduce becomes the "gonggao" extra for the live
     * room.
     */
    private int id;//商品id
    /**
     * Null until setList is called; getItemCount then reports 0 rows, so onBindViewHolder never
     * indexes a null list.
     */
    private List<CourseBean> list;// 返回实体

    public LearnGrade2Adapter(Activity context) {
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
     * Looks up the six row views once per inflated layout, so rebinding a recycled row only
     * updates their content.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {

        private RoundedImageView urlIv;//封面
        private TextView nameTv;// 名称
        private TextView teacherTv;// 授课老师
        private TextView timeTv;// 结束时间
        private TextView xuejiTv;// 学籍信息
        private TextView playBackTv;// 回放

        public MyHolder(View view) {
            super(view);
            urlIv = view.findViewById(R.id.iv_url);
            nameTv = view.findViewById(R.id.tv_name);
            teacherTv = view.findViewById(R.id.tv_teacher);
            timeTv = view.findViewById(R.id.tv_time);
            xuejiTv = view.findViewById(R.id.tv_xueji);
            playBackTv = view.findViewById(R.id.tv_backplay);

        }
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each new row inflates item_learngrade2; viewType is ignored because every row uses the
        // same layout.
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_learngrade2, null));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {

        // Glide loads the thumbnail asynchronously; when a recycled row is rebound, the new load
        // on the same ImageView replaces the earlier one.
        Glide.with(context).load(getList().get(position).getThumbnailUrl()).into(holder.urlIv);
        // 封面
        holder.nameTv.setText(getList().get(position).getProductName());
        // 名称
        holder.teacherTv.setText("授课老师：" + getList().get(position).getTeacherName());
        // 授课老师
        holder.timeTv.setText("结束时间：" + getList().get(position).getEndTime());
        // 时间
        if (getList().get(position).getIsHasSchoolRoll() == 1 && getList().get(position).getIsNeedSchoolRoll() == 1) {// 有学籍信息
            // The button shows only when both flags are 1. A course that needs a record but has
            // none (need 1, has 0) keeps it hidden and is sent to the record screen by the card
            // tap's 6008 path. Both branches set visibility because a recycled holder keeps the
            // previous row's state.
            holder.xuejiTv.setVisibility(View.VISIBLE);
        } else {// 没有学籍信息
            holder.xuejiTv.setVisibility(View.GONE);
        }
        // Only the value 1 shows the replay button, and the else branch resets recycled rows the
        // same way.
        if (getList().get(position).getIsHavePlayback() == 1)// 是否有回放  是
            holder.playBackTv.setVisibility(View.VISIBLE);
        else
            holder.playBackTv.setVisibility(View.GONE);
        // Opens the record screen with from=2 and the whole bean. The card tap's route to the same
        // screen sets no "from" extra.
        holder.xuejiTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ZhiBoXueJiActivity.class);
                intent.putExtra("from",2);
                // The cast requires CourseBean to implement Serializable; otherwise it would throw
                // a ClassCastException when tapped.
                intent.putExtra("courseBean", (Serializable) getList().get(position));
                context.startActivity(intent);
            }
        });
        holder.playBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Expiry is read from the bean at tap time. An expired replay only shows a toast
                // and opens nothing.
                if (getList().get(position).getPlaybackIsExpired() == 1)
                    Toast.makeText(context, "直播回放已过期", Toast.LENGTH_SHORT).show();
                else {
                    Intent intent = new Intent(context, BackPlayerActivity.class);
                    // The player receives userStudyID as "ids", the episode as "index" and
                    // liveCourseID as "id".
                    intent.putExtra("ids", getList().get(position).getUserStudyID());
                    intent.putExtra("index", getList().get(position).getEpisode());
                    intent.putExtra("id", getList().get(position).getLiveCourseID());
                    context.startActivity(intent);
                }
            }
        });
        // Everything a tap does depends on how getSign answers: success means there is a sign-in
        // to show, and code 6008 moves on to entering the course.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Captured once so every nested callback, each of which runs later on the main
                // thread, works on the same bean.
                final CourseBean course = getList().get(position);
                //判断是否签到
                RetrofitFactory.getInstence().API().getSign(getIds()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<SignBean>() {
                    // The returned SignBean supplies the popup's title and the classSigninID that
                    // the sign button posts back.
                    @Override
                    protected void onSuccess(SignBean signBean) throws Exception {
                        //签到弹窗
                        bgAlpha(0.5f);
                        // Being focusable, the popup takes the back key and touches outside it,
                        // which dismiss it; otherwise it stays until postSign answers and dismisses it.
                        PopupWindow popupWindow = new PopupWindow();
                        // Wrap-content sizing lets dialog_sign set its own size.
                        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                        popupWindow.setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_sign, null));
                        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                        popupWindow.setOutsideTouchable(false);
                        popupWindow.setFocusable(true);
                        // Centering on the tapped row's view places the popup in the middle of
                        // that row's window.
                        popupWindow.showAtLocation(holder.itemView, Gravity.CENTER, 0, 0);
                        // Restores full window alpha however the popup closes: back key, outside
                        // touch, or a postSign reply.
                        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                bgAlpha(1f);
                            }
                        });
                        // Both views come from the popup's own content view, because dialog_sign
                        // is inflated apart from the row.
                        TextView signTv = popupWindow.getContentView().findViewById(R.id.tv_sign);
                        TextView titleTv = popupWindow.getContentView().findViewById(R.id.tv_title);
                        titleTv.setText(signBean.getClassSigninName());
                        signTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //点击签到
                                Map<String, Object> map = new HashMap<>();
                                // The only field posted is the sign-in ID taken from the getSign
                                // reply.
                                map.put("classSigninID", signBean.getClassSigninID());
                                RetrofitFactory.getInstence().API().postSign(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Object>() {
                                    @Override
                                    protected void onSuccess(Object o) throws Exception {
                                        // On a success reply the popup closes, and the dismiss
                                        // listener then undims the window.
                                        popupWindow.dismiss();
                                    }

                                    @Override
                                    protected void onCodeError(int code, String msg) throws Exception {
                                        super.onCodeError(code, msg);
                                        // A coded error also closes the popup, so the user is not
                                        // left with a dimmed screen after the server answers.
                                        popupWindow.dismiss();
                                    }
                                }.setToastMsg(false));
                            }
                        });

                    }

                    @Override
                    protected void onCodeError(int code, String msg) throws Exception {
                        super.onCodeError(code, msg);
                        // Only code 6008 continues into the course. With any other code, nothing
                        // happens after the base handling.
                        if (code == 6008) {
                            // Needs a record (1) but has none (0): the record screen must be
                            // completed first, and no player opens.
                            if (course.getIsNeedSchoolRoll() == 1 && course.getIsHasSchoolRoll() == 0) {// 需要学籍和没有学籍
                                Intent intent = new Intent(context, ZhiBoXueJiActivity.class);
                                intent.putExtra("courseBean", (Serializable) course);
                                context.startActivity(intent);
                            } else {
                                // Only isCanLearn == 0 proceeds; any other value ends the tap
                                // here.
                                if (course.getIsCanLearn() == 0) {
                                    // Type 0 goes to the external GradePlayerActivity; every other
                                    // type goes through the RTC token request.
                                    if (course.getLiveCourseType() == 0) {
                                        // 外部播放器播放
                                        Intent intent = new Intent(context, GradePlayerActivity.class);
                                        // Builds the player's RowsBean from the course fields, but
                                        // courseID comes from this adapter's ids rather than from
                                        // the bean.
                                        StudyAllBean.RowsBean bean = new StudyAllBean.RowsBean();
                                        bean.setLiveType(course.getLiveType());// 直播类型
                                        bean.setObjectID(course.getLiveCourseID());// 直播课程ID
                                        bean.setProductID(course.getProductID());// 继续学习id
                                        bean.setProductName(course.getProductName());// 继续学习name
                                        bean.setCourseID(getIds());// 继续学习 课程id
                                        bean.setUserStudyID(course.getUserStudyID());// 用户课程表id 继续学习
                                        intent.putExtra("payerBean", bean);
                                        context.startActivity(intent);
                                    } else {
                                        // The user is read from the "userBean" entry in SPManager.
                                        // Its userID and the course's objectID are sent to getRtc
                                        // as strings.
                                        UserBean user = SPManager.getInstance(context).getObject("userBean", UserBean.class);
                                        // 自己播放器播放
                                        RetrofitFactory.getInstence().API().getRtc("" + user.getUserID(), "" + course.getObjectID()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<RtcBean>() {
                                            // The token in rtcBean is held until the product
                                            // detail arrives, so the intent can carry both.
                                            @Override
                                            protected void onSuccess(RtcBean rtcBean) throws Exception {
                                                // 获取公告
                                                RetrofitFactory.getInstence().API().getProductDetail(getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<ProductBean>() {
                                                    // The room opens after the token and the product detail
                                                    // have both arrived; on API 23 and above permissions are checked first.
                                                    @SuppressLint("NewApi")
                                                    @Override
                                                    protected void onSuccess(ProductBean bean) throws Exception {
                                                        //检查设备权限
                                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                            // 麦克风、相机、存储、蓝牙
                                                            if (checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID)
                                                                    &&
                                                                    checkSelfPermission(REQUESTED_PERMISSIONS[1], PERMISSION_REQ_ID)
                                                                    &&
                                                                    checkSelfPermission(REQUESTED_PERMISSIONS[2], PERMISSION_REQ_ID)
                                                                    &&
                                                                    checkSelfPermission(REQUESTED_PERMISSIONS[3], PERMISSION_REQ_ID)
                                                            ) {
                                                                //进入直播
                                                                Intent intent = new Intent(context, AliRtcActivity.class);
                                                                // This branch runs when all four permissions are
                                                                // granted.
                                                                intent.putExtra("bean", rtcBean);
                                                                intent.putExtra("name", course.getProductName());
                                                                intent.putExtra("glyid", "" + course.getManagerUserID());
                                                                intent.putExtra("zhuboid", "" + course.getLiveTeacherID());
                                                                intent.putExtra("gonggao", bean.getWebIntroduce());
                                                                context.startActivity(intent);
                                                            } else if (
                                                                    checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID)
                                                                            &&
                                                                            checkSelfPermission(REQUESTED_PERMISSIONS[1], PERMISSION_REQ_ID)
                                                                            &&
                                                                            checkSelfPermission(REQUESTED_PERMISSIONS[2], PERMISSION_REQ_ID)
                                                            ) {
                                                                //进入直播
                                                                Intent intent = new Intent(context, AliRtcActivity.class);
                                                                // Evaluated only after the first check failed. It
                                                                // admits a device where recording, camera and
                                                                // storage are granted but BLUETOOTH_CONNECT is not.
                                                                // If one of the first three is missing, nothing
                                                                // starts, the system request is shown, and the user
                                                                // must tap the card again after granting.
                                                                intent.putExtra("bean", rtcBean);
                                                                intent.putExtra("name", course.getProductName());
                                                                intent.putExtra("glyid", "" + course.getManagerUserID());
                                                                intent.putExtra("zhuboid", "" + course.getLiveTeacherID());
                                                                intent.putExtra("gonggao", bean.getWebIntroduce());
                                                                context.startActivity(intent);
                                                            }
                                                        } else {
                                                            // Below API 23, permissions are granted at install
                                                            // time, so the room opens without any check.
                                                            Intent intent = new Intent(context, AliRtcActivity.class);
                                                            intent.putExtra("bean", rtcBean);
                                                            intent.putExtra("name", course.getProductName());
                                                            intent.putExtra("glyid", "" + course.getManagerUserID());
                                                            intent.putExtra("zhuboid", "" + course.getLiveTeacherID());
                                                            intent.putExtra("gonggao", bean.getWebIntroduce());
                                                            context.startActivity(intent);
                                                        }
                                                    }
                                                });
                                            }
                                        }.setToastMsg(false));
                                    }

                                }

                            }
                        }
                    }
                }.setToastMsg(false));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return getList() != null ? getList().size() : 0;
    }

    /**
     * Dims or restores the whole activity window through its alpha: 0.5f while the sign-in popup
     * is up, 1f on dismiss. FLAG_DIM_BEHIND is added on every call.
     */
    private void bgAlpha(float f) {
        WindowManager.LayoutParams layoutParams = context.getWindow().getAttributes();
        layoutParams.alpha = f;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(layoutParams);
    }

    //蓝牙权限方法
    private boolean checkBlue(String permission) {
        // Only reports whether the permission is granted; unlike checkSelfPermission below, it
        // never asks for it.
        int result = ContextCompat.checkSelfPermission(context, permission);
        if (result != PackageManager.PERMISSION_GRANTED) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * The checks in onBindViewHolder address entries by index, so this order matters: index 3 is
     * the one the fallback branch lets be missing.
     */
    private static final String[] REQUESTED_PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            "android.permission.BLUETOOTH_CONNECT"
    };

    /**
     * The request code comes back with the result in the hosting Activity's
     * onRequestPermissionsResult, not in this adapter.
     */
    private static final int PERMISSION_REQ_ID = 2;

    @TargetApi(23)
    private boolean checkSelfPermission(String permission, int requestCode) {
        // If the permission is denied, this asks for the whole REQUESTED_PERMISSIONS array, not
        // only the one checked, and returns false at once. The user's answer arrives later and
        // asynchronously.
        if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(context, REQUESTED_PERMISSIONS, requestCode);
            return false;
        }
        return true;
    }

}
