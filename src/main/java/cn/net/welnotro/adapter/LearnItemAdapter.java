/*
 * Binds study records to rows showing a title, close date, progress and the days left until the
 * valid time, plus an extension button and a buy button. The type first sets their visibility at
 * bind time. Then a per-row asynchronous request for the record's course list may overwrite it on
 * the main thread, and a tag on the extension button ties each response to the item it was made
 * for. The extension button opens a confirm popup that dims the activity, posts the extension and
 * then broadcasts "LONG". The buy button loads the product and opens its detail screen.
 */
package cn.net.welnotro.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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

import cn.net.welnotro.R;
import cn.net.welnotro.activity.IndexCourseDetailActivity;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;
import cn.net.welnotro.bean.threefrag.CourseSBean;
import cn.net.welnotro.bean.splash.PageProductBean;
import cn.net.welnotro.bean.fourfrag.exam.StudyAllBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.HttpPackageParams;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LearnItemAdapter extends BaseQuickAdapter<StudyAllBean.RowsBean, BaseViewHolder> {

    /**
     * Must be an Activity because bgAlpha changes its window attributes.
     */
    private Activity mContext;

    /**
     * A value of 0 keeps the extension and buy buttons hidden even after the request returns, and
     * 1 hides the remaining-days views at bind time. Any non-zero value lets the first course's
     * status pick a button.
     */
    private int type = 0;

    public LearnItemAdapter(Activity context, int layoutResId, List<StudyAllBean.RowsBean> data, int type) {
        super(layoutResId, data);
        this.mContext = context;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, final StudyAllBean.RowsBean item) {
        Glide.with(mContext).load(item.getThumbnailUrl()).into((RoundedImageView) helper.getView(R.id.img_video_url));
        // Prefers the product name and falls back to the course name. When both are null or empty,
        // the title is cleared.
        if (item.getProductName() != null && !"".equals(item.getProductName())) {
            helper.setText(R.id.txt_video_name, item.getProductName());
        } else if (item.getCourseName() != null && !"".equals(item.getCourseName())) {
            helper.setText(R.id.txt_video_name, item.getCourseName());
        } else {
            helper.setText(R.id.txt_video_name, "");
        }
        if (!TextUtils.isEmpty(item.getValidTime())) {
            // Only the first 10 characters of validTime are shown: the yyyy-MM-dd part of a value
            // in the pattern parsed below.
            helper.setText(R.id.txt_end_time,"结课时间:  "+item.getValidTime().substring(0,10));
        }else{
            helper.setText(R.id.txt_end_time,"结课时间:  "+"无");
        }


        // Both branches hide the extension and buy buttons; only the network response below can
        // show one of them.
        if (type == 1) {
            helper.getView(R.id.txt_remain).setVisibility(View.GONE);
            helper.getView(R.id.txt_remain_end).setVisibility(View.GONE);
            helper.getView(R.id.txt_remain_time).setVisibility(View.GONE);
            helper.getView(R.id.txt_long).setVisibility(View.GONE);
            helper.getView(R.id.txt_buy).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.txt_remain).setVisibility(View.VISIBLE);
            helper.getView(R.id.txt_remain_end).setVisibility(View.VISIBLE);
            helper.getView(R.id.txt_remain_time).setVisibility(View.VISIBLE);
            helper.getView(R.id.txt_long).setVisibility(View.GONE);
            helper.getView(R.id.txt_buy).setVisibility(View.GONE);
        }

        // The row's item is stored as a tag before the request so that onSuccess can compare it by
        // identity. If the holder was rebound to another item while the request was in flight, the
        // stale response is ignored instead of toggling buttons on the wrong row.
        helper.getView(R.id.txt_long).setTag(R.id.txt_long, item);
        // A request is made on every bind, with userStudyID narrowed to int. It runs on the io
        // scheduler, and its result is handled on the main thread, where views may be touched.
        RetrofitFactory.getInstence().API().getLearnCourseListS(2, 1, (int)item.getUserStudyID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<CourseSBean>>() {
                    @Override
                    protected void onSuccess(List<CourseSBean> courseSBeans) throws Exception {
                        if (helper.getView(R.id.txt_long).getTag(R.id.txt_long) != item) {
                            return;
                        }
                        if (type == 0) {
                            helper.getView(R.id.txt_long).setVisibility(View.GONE);
                            helper.getView(R.id.txt_buy).setVisibility(View.GONE);
                        } else {
                            // Only the first element's status is read: 0 shows the extension
                            // button, and any other value shows the buy button.
                            if (courseSBeans.get(0).getStatus() == 0) {
                                helper.getView(R.id.txt_long).setVisibility(View.VISIBLE);
                                helper.getView(R.id.txt_buy).setVisibility(View.GONE);
                            } else {
                                helper.getView(R.id.txt_long).setVisibility(View.GONE);
                                helper.getView(R.id.txt_buy).setVisibility(View.VISIBLE);
                            }
                        }

                    }
                });

        helper.getView(R.id.txt_long).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity window drops to half alpha while the popup shows. The dismiss
                // listener restores 1 for cancel, for outside touches and for the dismiss after a
                // successful post.
                bgAlpha(0.5f);
                PopupWindow popupWindow = new PopupWindow();
                popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                View popView = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_learnkecheng1, null);
                popupWindow.setContentView(popView);
                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                popupWindow.setOutsideTouchable(true);
                // With a background set and both focusable and outside-touchable on, a tap outside
                // or the back key closes the popup and fires the dismiss listener.
                popupWindow.setFocusable(true);
                popupWindow.showAtLocation((View) helper.getView(R.id.txt_long), Gravity.CENTER, 0, 0);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        bgAlpha(1f);
                    }
                });
                TextView txt_sure = (TextView) popupWindow.getContentView().findViewById(R.id.tv_sure);
                TextView txt_cancel = (TextView) popupWindow.getContentView().findViewById(R.id.tv_cancel);
                txt_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
                txt_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirm posts the extension for this userStudyID. The "LONG" broadcast
                        // and the dismiss happen only inside onSuccess.
                        RetrofitFactory.getInstence().API()
                                .postLong(HttpPackageParams.PostLong((long) item.getUserStudyID()))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<Object>() {
                                    @Override
                                    protected void onSuccess(Object o) throws Exception {
                                        mContext.sendBroadcast(new Intent("LONG"));
                                        popupWindow.dismiss();
                                    }
                                });
                    }
                });
            }
        });

        helper.getView(R.id.txt_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The product is fetched by productID narrowed to int, and the first row of the
                // returned page is opened in IndexCourseDetailActivity as courseBean.
                RetrofitFactory.getInstence().API().getPageProductLists((int)item.getProductID()).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<PageProductBean>() {
                            @Override
                            protected void onSuccess(PageProductBean pageProductBean) throws Exception {
                                CourseBean courseBean = pageProductBean.getRows().get(0);
                                Intent intent = new Intent(mContext, IndexCourseDetailActivity.class);
                                intent.putExtra("courseBean", courseBean);
                                mContext.startActivity(intent);
                            }
                        });
            }
        });
        // schedule is a percent string, parsed as a float and truncated: "45.8" sets progress 45.
        // The label shows the raw string, so "45.8" appears as "45.8%". An empty value shows 0.
        if (!TextUtils.isEmpty(item.getSchedule())) {
            ((ProgressBar) helper.getView(R.id.progress)).setProgress((int) Float.parseFloat(item.getSchedule()));
            helper.setText(R.id.txt_percent, item.getSchedule() + "%");
        } else {
            ((ProgressBar) helper.getView(R.id.progress)).setProgress(0);
            helper.setText(R.id.txt_percent, "0%");
        }

        // Today is formatted and re-parsed with the same pattern, so both dates drop milliseconds
        // and are compared at second precision.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String today = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        long remain = 0;
        try {
            if (!TextUtils.isEmpty(item.getValidTime())) {
                Date end = simpleDateFormat.parse(item.getValidTime());
                Date start = simpleDateFormat.parse(today);
                // A missing validTime or a parse error leaves remain at 0, so the row shows "0"
                // days.
                remain = end.getTime() - start.getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Integer division by 86,400,000 ms truncates toward zero: 36 hours left shows 1, and 36
        // hours past the valid time shows -1.
        helper.setText(R.id.txt_remain_time, "" + remain / (1000 * 60 * 60 * 24));
    }

    /**
     * Sets the activity window's alpha and adds FLAG_DIM_BEHIND. Alpha 0.5 dims the whole activity
     * behind the popup, and 1 restores it.
     */
    private void bgAlpha(float i) {
        WindowManager.LayoutParams layoutParams = mContext.getWindow().getAttributes();
        layoutParams.alpha = i;
        mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mContext.getWindow().setAttributes(layoutParams);
    }

}
