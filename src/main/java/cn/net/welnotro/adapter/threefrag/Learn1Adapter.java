/*
 * Shows the user's study records in a RecyclerView: thumbnail, name, end date, progress, remaining
 * days, and a renew or buy button. The mode field i, changed through setI, switches rows between
 * the unfinished (0) and finished (1) layouts. Each bind sends a request keyed by userStudyID
 * whose answer decides which button shows. Renew posts that id and broadcasts "LONG"; buy loads
 * the product and opens its detail screen. A row click opens the player only in mode 0, and
 * bgAlpha dims the host window while the renew popup is open.
 */
package cn.net.welnotro.adapter.threefrag;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.onefrag.goods.CourseDetailActivity;
import cn.net.welnotro.activity.threefrag.LearnPlayerActivity;
import cn.net.welnotro.bean.fourfrag.exam.StudyAllBean;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;
import cn.net.welnotro.bean.splash.PageProductBean;
import cn.net.welnotro.bean.threefrag.CourseSBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Learn1Adapter extends RecyclerView.Adapter<Learn1Adapter.MyHolder> {
    private Activity context;
    private List<StudyAllBean.RowsBean> list;
    /**
     * Mode flag read by binding, by the async callback and by row clicks; setI rebinds every row.
     */
    private int i = 0;

    public List<StudyAllBean.RowsBean> getList() {
        return list;
    }

    public void setList(List<StudyAllBean.RowsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public int getI() {
        return i;
    }

    public void setI(int i) {
        this.i = i;
        notifyDataSetChanged();
    }

    public Learn1Adapter(Activity context) {
        this.context = context;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_learn1, null);
        return new MyHolder(v);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull final MyHolder holder, final int position) {
        Glide.with(context).load(getList().get(position).getThumbnailUrl()).into(holder.urlIv);
        // The name falls back from product name to course name to empty text; the empty case
        // clears text left over from a recycled row.
        if (getList().get(position).getProductName() != null && !"".equals(getList().get(position).getProductName())) {
            holder.nameTv.setText(getList().get(position).getProductName());
        } else if (getList().get(position).getCourseName() != null && !"".equals(getList().get(position).getCourseName())) {
            holder.nameTv.setText(getList().get(position).getCourseName());
        } else {
            holder.nameTv.setText("");
        }
        if (!TextUtils.isEmpty(getList().get(position).getValidTime())) {
            // substring(0, 10) keeps the date part of a "yyyy-MM-dd HH:mm:ss" value, so the string
            // must have at least ten characters.
            holder.endTimeTv.setText("结课时间:  " + getList().get(position).getValidTime().substring(0, 10));
        } else {
            holder.endTimeTv.setText("结课时间:  " + "无");
        }
        // Both modes hide the renew and buy buttons first. The request below then shows at most
        // one of them, so a recycled row shows no stale button while the request is pending.
        if (i == 1) {
            //学完
            holder.remainTv.setVisibility(View.GONE);
            holder.remainEndTv.setVisibility(View.GONE);
            holder.remainTimeTv.setVisibility(View.GONE);
            holder.longTv.setVisibility(View.GONE);
            holder.buyTv.setVisibility(View.GONE);
        } else {
            //未学完
            holder.remainTv.setVisibility(View.VISIBLE);
            holder.remainEndTv.setVisibility(View.VISIBLE);
            holder.remainTimeTv.setVisibility(View.VISIBLE);
            holder.longTv.setVisibility(View.GONE);
            holder.buyTv.setVisibility(View.GONE);
        }
        /**
         * 请求显示或者隐藏续费按钮
         * */
        RetrofitFactory.getInstence().API()
                .getLearnCourseListS(2, 1, (int) getList().get(position).getUserStudyID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<CourseSBean>>() {
                    @Override
                    protected void onSuccess(List<CourseSBean> list) throws Exception {
                        // Compares the position captured at bind time with the holder's current
                        // position; if the holder has since been rebound or moved, the late reply
                        // is dropped so it cannot set another row's buttons.
                        if (holder.getAdapterPosition() != position) {
                            return;
                        }
                        // Reads i when the reply arrives, not at bind time. In finished mode a
                        // first element with status 0 shows renew, and any other status shows buy;
                        // only the first element of the reply is used.
                        if (i == 0) {
                            //未学完
                            holder.longTv.setVisibility(View.GONE);
                            holder.buyTv.setVisibility(View.GONE);
                        } else {//学完
                            if (list.get(0).getStatus() == 0) {
                                holder.longTv.setVisibility(View.VISIBLE);
                                holder.buyTv.setVisibility(View.GONE);
                            } else {
                                holder.longTv.setVisibility(View.GONE);
                                holder.buyTv.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
        /**
         * 点击续费，弹出确认窗口
         * */
        holder.longTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dims the window to half opacity. The dismiss listener sets it back to 1, and a
                // focusable, outside-touchable popup lets outside taps or back dismiss it so that
                // restore runs.
                bgAlpha(0.5f);
                final PopupWindow popupWindow = new PopupWindow();
                popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                View contentView = LayoutInflater.from(context).inflate(R.layout.popup_learnkecheng1, null);
                popupWindow.setContentView(contentView);
                popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                popupWindow.showAtLocation(holder.longTv, Gravity.CENTER, 0, 0);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        bgAlpha(1f);
                    }
                });
                TextView sureTv = popupWindow.getContentView().findViewById(R.id.tv_sure);
                TextView cancelTv = popupWindow.getContentView().findViewById(R.id.tv_cancel);
                cancelTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
                sureTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the record's userStudyID as a Long. Only on success does it
                        // broadcast the "LONG" action and close the popup, so after a failure
                        // nothing here closes it.
                        Map<String, Long> map = new HashMap<>();
                        map.put("userStudyID", (long) getList().get(position).getUserStudyID());
                        RetrofitFactory.getInstence().API()
                                .postLong(map)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<Object>() {
                                    @Override
                                    protected void onSuccess(Object o) throws Exception {
                                        context.sendBroadcast(new Intent("LONG"));
                                        popupWindow.dismiss();
                                    }
                                });
                    }
                });
            }
        });
        holder.buyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RetrofitFactory.getInstence().API()
                        .getPageProductLists((int) getList().get(position).getProductID())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<PageProductBean>() {
                            @Override
                            protected void onSuccess(PageProductBean pageProductBean) throws Exception {
                                // Only the first row of the product page is passed on, under the
                                // "courseBean" key.
                                CourseBean bean = pageProductBean.getRows().get(0);
                                Intent intent = new Intent(context, CourseDetailActivity.class);
                                intent.putExtra("courseBean", bean);
                                context.startActivity(intent);
                            }
                        });
            }
        });
        //显示进度条与百分比
        if (!TextUtils.isEmpty(getList().get(position).getSchedule())) {
            holder.progress.setProgress((int) Float.parseFloat(getList().get(position).getSchedule()));
            holder.percentTv.setText(getList().get(position).getSchedule() + "%");
        } else {
            holder.progress.setProgress(0);
            holder.percentTv.setText("0%");
        }
        //计算结课时间还有几天
        long day = 0;
        long day1;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long sysnow = System.currentTimeMillis();
        Date curDate = new Date(sysnow);
        // Formatting the current time and parsing it back drops milliseconds, so both sides of the
        // subtraction have whole-second precision.
        String nowTime = formatter.format(curDate);
        try {
            if (!TextUtils.isEmpty(getList().get(position).getValidTime())) {
                Date firstTime = formatter.parse(getList().get(position).getValidTime());
                Date secondTime = formatter.parse(nowTime);
                day = firstTime.getTime() - secondTime.getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Integer division truncates: a gap of 36 hours (129,600,000 ms) shows 1 day, and an end
        // time already past shows 0 or a negative number.
        day1 = day / (1000 * 60 * 60 * 24);
        holder.remainTimeTv.setText(day1 + "");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入正常播放
                if (getI() == 0) {
                    Intent intent = new Intent(context, LearnPlayerActivity.class);
                    intent.putExtra("payerBean", (Serializable) getList().get(position));
                    intent.putExtra("title", getList().get(position).getProductName());
                    intent.putExtra("type", 1);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return getList() != null ? getList().size() : 0;
    }

    /**
     * Sets the alpha of the whole Activity window and adds FLAG_DIM_BEHIND, then applies the
     * changed attributes.
     */
    private void bgAlpha(float alpha) {
        WindowManager.LayoutParams params = context.getWindow().getAttributes();
        params.alpha = alpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(params);
    }

    /**
     * Caches every view the bind step touches, so each bind avoids repeated findViewById lookups.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private RoundedImageView urlIv;
        private TextView nameTv;
        private TextView endTimeTv;
        private TextView percentTv;
        private TextView remainTv;
        private TextView remainTimeTv;
        private TextView remainEndTv;
        private TextView longTv;
        private TextView buyTv;
        private ProgressBar progress;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            urlIv = itemView.findViewById(R.id.iv_url);
            nameTv = itemView.findViewById(R.id.tv_name);
            endTimeTv = itemView.findViewById(R.id.tv_end_time);
            percentTv = itemView.findViewById(R.id.tv_percent);
            remainTv = itemView.findViewById(R.id.tv_remain);
            remainTimeTv = itemView.findViewById(R.id.tv_remain_time);
            remainEndTv = itemView.findViewById(R.id.tv_remain_end);
            longTv = itemView.findViewById(R.id.tv_long);
            buyTv = itemView.findViewById(R.id.tv_buy);
            progress = itemView.findViewById(R.id.progress);
        }
    }
}
