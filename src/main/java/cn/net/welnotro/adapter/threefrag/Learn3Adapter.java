/*
 * Binds StudyAllBean.RowsBean live-course rows into item_learn3 cards, showing playback and xueji
 * buttons according to row flags and sending taps to playback, school-roll, player or live RTC
 * activities. setList and setI replace the rows or the mode, and both rebind everything through
 * notifyDataSetChanged. In mode 0, a card tap on a live-class row runs two chained network
 * requests, getRtc and then getProductDetail. Only after both succeed does it check runtime
 * permissions through checkSelfPermission and open AliRtcActivity. Any other mode dims the window
 * and shows a popup instead.
 */
package cn.net.welnotro.adapter.threefrag;

import android.Manifest;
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

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.threefrag.AliRtcActivity;
import cn.net.welnotro.activity.threefrag.BackPlayerActivity;
import cn.net.welnotro.activity.threefrag.PlayerActivity;
import cn.net.welnotro.activity.threefrag.ZhiBoXueJiActivity;
import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.bean.fourfrag.exam.StudyAllBean;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;
import cn.net.welnotro.bean.onefrag.goods.ProductBean;
import cn.net.welnotro.bean.threefrag.RtcBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.SPManager;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class Learn3Adapter extends RecyclerView.Adapter<Learn3Adapter.MyHolder>{

    /**
     * Must be an Activity because it is passed to ActivityCompat.requestPermissions and its window
     * is dimmed by bgAlpha.
     */
    private Activity context;
    /**
     * A value of 0 enables the normal card-tap routing; any other value makes a tap only show the
     * popup.
     */
    private int mode = 0;
    /**
     * Request code given to requestPermissions, so the grant result arrives in the host activity's
     * onRequestPermissionsResult under this value.
     */
    private static final int PERMISSION_REQ_ID = 2;

    /**
     * Order matters. Indices 0 to 2 are checked on every launch attempt, and index 3 only from API
     * level S, where BLUETOOTH_CONNECT became a runtime permission. The whole array is requested
     * whenever any single check fails.
     */
    private static final String[] REQUESTED_PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.BLUETOOTH_CONNECT
    };

    public Learn3Adapter(Activity context) {
        this.context = context;
    }

    /**
     * Null until setList is called; getItemCount then reports zero rows.
     */
    private List<StudyAllBean.RowsBean> list;

    public List<StudyAllBean.RowsBean> getList() {
        return list;
    }

    public void setList(List<StudyAllBean.RowsBean> list) {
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
        // There is a single view type, so every holder wraps a new item_learn3 view and viewType
        // is unused.
        MyHolder holder = new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_learn3, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {

        Glide.with(context).load(getList().get(position).getThumbnailUrl()).into(holder.urlIv);

        // Only a value of exactly 1 shows the playback button.
        if (getList().get(position).getIsHavePlayback()==1){
            holder.backPlayTv.setVisibility(View.VISIBLE);
        }else {
            holder.backPlayTv.setVisibility(View.GONE);
        }

        // The xueji button appears only when the row both needs and has a school roll.
        if (getList().get(position).getIsHasSchoolRoll()==1&&getList().get(position).getIsNeedSchoolRoll()==1){
            holder.xuejiTv.setVisibility(View.VISIBLE);
        }else {
            holder.xuejiTv.setVisibility(View.GONE);
        }

        // Listeners are reassigned on each bind because holders are recycled, and every click
        // reads the row at the position captured here.
        holder.xuejiTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, ZhiBoXueJiActivity.class);
                // Only live type, object ID and product ID are copied into the CourseBean here,
                // with live type and product ID narrowed to int, and from is set to 2.
                CourseBean bean = new CourseBean();
                bean.setLiveType((int) getList().get(position).getLiveType());
                bean.setObjectID(getList().get(position).getObjectID());
                bean.setProductID((int) getList().get(position).getProductID());
                intent.putExtra("from",2);
                intent.putExtra("courseBean",bean);
                context.startActivity(intent);

            }
        });

        holder.backPlayTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Expired playback only shows a toast. Otherwise BackPlayerActivity receives the
                // user study ID and the episode, both narrowed to int, plus the object ID.
                if (getList().get(position).getPlaybackIsExpired()==1){

                    Toast.makeText(context,"当前直播回放已过期",Toast.LENGTH_SHORT).show();

                }else {

                    Intent intent = new Intent(context, BackPlayerActivity.class);
                    intent.putExtra("ids", (int) getList().get(position).getUserStudyID());
                    intent.putExtra("index", (int) getList().get(position).getEpisode());
                    intent.putExtra("id", getList().get(position).getObjectID());
                    context.startActivity(intent);

                }

            }
        });

        holder.nameTv.setText(getList().get(position).getProductName());
        holder.teacherTv.setText("授课老师："+getList().get(position).getTeacherName());
        holder.timeTv.setText("开始时间："+getList().get(position).getStartTime());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mode==0){

                    // A row that needs a school roll but lacks one goes to ZhiBoXueJiActivity
                    // first. Its CourseBean also carries the name, live course type, manager ID
                    // and teacher ID, and no from extra is set.
                    if (getList().get(position).getIsNeedSchoolRoll()==1&&getList().get(position).getIsHasSchoolRoll()==0){

                        Intent intent = new Intent(context, ZhiBoXueJiActivity.class);
                        CourseBean bean = new CourseBean();
                        bean.setLiveType((int) getList().get(position).getLiveType());
                        bean.setObjectID(getList().get(position).getObjectID());
                        bean.setProductID((int) getList().get(position).getProductID());
                        bean.setProductName(getList().get(position).getProductName());
                        bean.setLiveCourseType(getList().get(position).getLiveCourseType());
                        bean.setManagerUserID(getList().get(position).getManagerUserID());
                        bean.setLiveTeacherID(getList().get(position).getLiveTeacherID());
                        intent.putExtra("courseBean",bean);
                        context.startActivity(intent);

                    }else {

                        // Only isCanLearn 0 opens anything; any other value makes the tap do
                        // nothing, with no toast.
                        if (getList().get(position).getIsCanLearn()==0){

                            // Live course type 0 plays through PlayerActivity with the whole row
                            // as the payerBean extra; any other type takes the RTC path below.
                            if (getList().get(position).getLiveCourseType()==0){

                                Intent intent = new Intent(context, PlayerActivity.class);
                                intent.putExtra("payerBean",getList().get(position));
                                context.startActivity(intent);

                            }else {

                                // The user object stored in SPManager under the userBean key is
                                // read back. Its user ID is then sent as a string, together with
                                // the row's object ID.
                                UserBean userBean = SPManager.getInstance(context).getObject("userBean", UserBean.class);

                                // Subscribes on the IO scheduler and delivers on the main thread,
                                // so onSuccess can start activities and request permissions
                                // directly.
                                RetrofitFactory.getInstence().API()
                                        .getRtc(""+userBean.getUserID(), ""+getList().get(position).getObjectID())
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new BaseObserver<RtcBean>() {
                                            @Override
                                            protected void onSuccess(RtcBean rtcBean) throws Exception {

                                                // The product request is nested in the RTC success
                                                // callback, so it starts only after getRtc succeeds.
                                                // Both rtcBean and productBean are therefore in
                                                // scope when the activity is launched.
                                                RetrofitFactory.getInstence().API()
                                                        .getProductDetail((int) getList().get(position).getProductID())
                                                        .subscribeOn(Schedulers.io())
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe(new BaseObserver<ProductBean>() {
                                                            @Override
                                                            protected void onSuccess(ProductBean productBean) throws Exception {

                                                                // From API 23, the checks include Bluetooth on S and
                                                                // later. Below 23, only the first three permissions
                                                                // are checked, and then the same AliRtcActivity
                                                                // launch follows.
                                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                                                                    // The && chain stops at the first missing
                                                                    // permission. For example, with audio granted and
                                                                    // camera denied, the camera check requests all four
                                                                    // permissions and returns false. The storage check
                                                                    // never runs, and nothing is launched until the user
                                                                    // taps the card again.
                                                                    if (checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID) &&
                                                                            checkSelfPermission(REQUESTED_PERMISSIONS[1], PERMISSION_REQ_ID) &&
                                                                            checkSelfPermission(REQUESTED_PERMISSIONS[2], PERMISSION_REQ_ID)&&
                                                                            (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || checkSelfPermission(REQUESTED_PERMISSIONS[3], PERMISSION_REQ_ID))) {

                                                                        // In the extras, bean holds the RTC response, glyid
                                                                        // and zhuboid are the manager and teacher IDs turned
                                                                        // into strings, and gonggao is the product's web
                                                                        // introduction.
                                                                        Intent intent = new Intent(context, AliRtcActivity.class);
                                                                        intent.putExtra("bean",rtcBean);
                                                                        intent.putExtra("name",getList().get(position).getProductName());
                                                                        intent.putExtra("glyid",""+getList().get(position).getManagerUserID());
                                                                        intent.putExtra("zhuboid",""+getList().get(position).getLiveTeacherID());
                                                                        intent.putExtra("gonggao",productBean.getWebIntroduce());
                                                                        context.startActivity(intent);

                                                                    }

                                                                } else {

                                                                    if (checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID) &&
                                                                            checkSelfPermission(REQUESTED_PERMISSIONS[1], PERMISSION_REQ_ID) &&
                                                                            checkSelfPermission(REQUESTED_PERMISSIONS[2], PERMISSION_REQ_ID)) {

                                                                        Intent intent = new Intent(context, AliRtcActivity.class);
                                                                        intent.putExtra("bean",rtcBean);
                                                                        intent.putExtra("name",getList().get(position).getProductName());
                                                                        intent.putExtra("glyid",""+getList().get(position).getManagerUserID());
                                                                        intent.putExtra("zhuboid",""+getList().get(position).getLiveTeacherID());
                                                                        intent.putExtra("gonggao",productBean.getWebIntroduce());
                                                                        context.startActivity(intent);


                                                                    }

                                                                }

                                                            }
                                                        });

                                            }
                                        }.setToastMsg(false));

                            }

                        }

                    }

                }else {


                    // Dims the window to half alpha and shows popup_learnzhibo1 with its layout
                    // text unchanged. Dismissing it with the sure button, an outside tap or Back
                    // runs the listener that restores alpha 1.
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

    /**
     * Returns true when the permission is already granted. Otherwise it asks for the whole
     * REQUESTED_PERMISSIONS array, not just this permission, and returns false, so the caller
     * skips the launch for this tap.
     */
    private boolean checkSelfPermission(String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(context, REQUESTED_PERMISSIONS, requestCode);
            return false;
        }

        return true;
    }

    /**
     * 1代表完全不透明，0代表完全透明
     *
     * @param alpha
     */
    private void bgAlpha(float alpha) {
        // Writes the alpha into the activity window's attributes and adds FLAG_DIM_BEHIND; the
        // change applies when setAttributes is called.
        WindowManager.LayoutParams layoutParams = context.getWindow().getAttributes();
        layoutParams.alpha = alpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(layoutParams);
    }

    @Override
    public int getItemCount() {
        return getList() != null ? getList().size() : 0;
    }

    /**
     * Looks up the six child views of item_learn3 once per inflated view.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {

        private RoundedImageView urlIv;

        private TextView nameTv;
        private TextView teacherTv;
        private TextView timeTv;
        private TextView backPlayTv;
        private TextView xuejiTv;

        public MyHolder(View itemView) {
            super(itemView);
            urlIv = itemView.findViewById(R.id.iv_url);
            nameTv = itemView.findViewById(R.id.tv_name);
            teacherTv = itemView.findViewById(R.id.tv_teacher);
            timeTv = itemView.findViewById(R.id.tv_time);
            backPlayTv = itemView.findViewById(R.id.tv_backplay);
            xuejiTv = itemView.findViewById(R.id.tv_xueji);
        }
    }

}
