/*
 * Fills item_learn4 cards from StudyAllBean rows with a thumbnail, a name, a close date, days
 * remaining, and extend and buy actions. A per-row status request decides which action is shown
 * after the card is bound. The field i, changed through setI, selects the mode. In mode 0 the
 * remaining-days views are shown and tapping the card opens VRStudyActivity. In mode 1 those views
 * are hidden and the status request reveals either extend or buy. Extend asks for confirmation in
 * a dimmed popup, posts the row's userStudyID and broadcasts LONG. Buy looks up the product and
 * opens its course detail.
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.onefrag.goods.CourseDetailActivity;
import cn.net.welnotro.activity.threefrag.VRStudyActivity;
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

public class Learn4Adapter extends RecyclerView.Adapter<Learn4Adapter.MyHolder> {

    /**
     * An Activity rather than a plain Context, because bgAlpha needs its window and the handlers
     * start activities and send broadcasts from it.
     */
    private Activity context;
    private List<StudyAllBean.RowsBean> list;
    /**
     * Mode flag: 0 is the remaining-days view and 1 is the view with extend or buy buttons. It is
     * read at bind time, when each status request returns, and on each card tap. Inside
     * onBindViewHolder a later local long i hides this field, so the card's click handler reads it
     * through getI().
     */
    private int i=0;

    public Learn4Adapter(Activity context) {
        this.context = context;
    }

    public List<StudyAllBean.RowsBean> getList() {
        return list;
    }

    /**
     * Keeps the caller's list reference rather than a copy and redraws every row, so later changes
     * to that list appear only after another notify.
     */
    public void setList(List<StudyAllBean.RowsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public int getI() {
        return i;
    }

    /**
     * Redraws all rows so visibility and click behaviour follow the new mode. Status requests
     * already in flight read the field when they return, so they use the new value too.
     */
    public void setI(int i) {
        this.i = i;
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without the parent, so the layout_ attributes on the item layout's root are not
        // resolved against the RecyclerView.
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_learn4, null));
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        // Each bind reads the row from getList() by position. The handlers created below capture
        // this same position, so they act on whatever row sits at that index when they run.
        Glide.with(context).load(getList().get(position).getThumbnailUrl()).into(holder.urlIv);
        // Product name wins over course name. If both are null or empty, nameTv is cleared.
        if(getList().get(position).getProductName()!=null&&!"".equals(getList().get(position).getProductName())){
            holder.nameTv.setText(getList().get(position).getProductName());
        }else if(getList().get(position).getCourseName()!=null&&!"".equals(getList().get(position).getCourseName())){
            holder.nameTv.setText(getList().get(position).getCourseName());
        }else {
            holder.nameTv.setText("");
        }

        // A non-empty validTime must have at least ten characters for substring(0, 10). With the
        // yyyy-MM-dd HH:mm:ss form parsed further down, those ten characters are the date part.
        if (!TextUtils.isEmpty(getList().get(position).getValidTime())) {
            holder.endTimeTv.setText("结课时间:  " + getList().get(position).getValidTime().substring(0, 10));
        } else {
            holder.endTimeTv.setText("结课时间:  " + "无");
        }
        // Both branches hide extend and buy first, so a recycled holder shows neither button from
        // its previous row until the status request below decides again.
        if(i==1){
            holder.remainTv.setVisibility(View.GONE);
            holder.remainEndTv.setVisibility(View.GONE);
            holder.remainTimeTv.setVisibility(View.GONE);
            holder.longTv.setVisibility(View.GONE);
            holder.buyTv.setVisibility(View.GONE);
        }else {
            holder.remainTv.setVisibility(View.VISIBLE);
            holder.remainEndTv.setVisibility(View.VISIBLE);
            holder.remainTimeTv.setVisibility(View.VISIBLE);
            holder.longTv.setVisibility(View.GONE);
            holder.buyTv.setVisibility(View.GONE);
        }
        // Requests the status list for this row's userStudyID on the io scheduler. The result is
        // delivered on the main thread, so the callback can change views directly.
        RetrofitFactory.getInstence().API()
                .getLearnCourseListS(5,1, (int) getList().get(position).getUserStudyID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<CourseSBean>>() {
                    @Override
                    protected void onSuccess(List<CourseSBean> list) throws Exception {
                        // While the request ran, the holder may have been rebound to another row.
                        // Comparing its current adapter position with the bound one drops such
                        // stale results. An empty result leaves both buttons hidden.
                        if(holder.getAdapterPosition()!=position||list.isEmpty()){
                            return;
                        }
                        // This i is the adapter field, read when the response arrives. Mode 0
                        // keeps both buttons hidden. Otherwise, status 0 on the first entry shows
                        // extend and any other status shows buy.
                        if(i==0){
                            holder.longTv.setVisibility(View.GONE);
                            holder.buyTv.setVisibility(View.GONE);
                        }else {
                            if(list.get(0).getStatus()==0){
                                holder.longTv.setVisibility(View.VISIBLE);
                                holder.buyTv.setVisibility(View.GONE);
                            }else {
                                holder.longTv.setVisibility(View.GONE);
                                holder.buyTv.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });

        // Extend flow: dims the activity, shows a confirmation popup centred on the screen, and
        // posts the extension only when the user confirms.
        holder.longTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bgAlpha(0.5f);
                final PopupWindow popupWindow = new PopupWindow();
                popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                View longView = LayoutInflater.from(context).inflate(R.layout.popup_learnkecheng1, null);
                popupWindow.setContentView(longView);
                // The transparent background, together with outside-touchable and focusable, lets
                // an outside tap or the back key dismiss the popup. Dismissal fires the listener
                // that restores full opacity.
                popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                popupWindow.showAtLocation(holder.longTv, Gravity.CENTER, 0, 0);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        bgAlpha(1);
                    }
                });
                TextView sureTv = (TextView) popupWindow.getContentView().findViewById(R.id.tv_sure);
                TextView cancelTv = (TextView) popupWindow.getContentView().findViewById(R.id.tv_cancel);
                cancelTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
                sureTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The body holds only this row's userStudyID, widened to long.
                        Map<String, Long> map = new HashMap<>();
                        map.put("userStudyID", (long) getList().get(position).getUserStudyID());
                        RetrofitFactory.getInstence().API()
                                .postLong(map)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<Object>() {
                                    @Override
                                    protected void onSuccess(Object o) throws Exception {
                                        // Only a successful post sends the LONG broadcast and
                                        // closes the popup. If the post fails, the popup stays
                                        // open.
                                        context.sendBroadcast(new Intent("LONG"));
                                        popupWindow.dismiss();
                                    }
                                });
                    }
                });
            }
        });
        // Buy flow: looks up products by this row's productID when tapped and opens
        // CourseDetailActivity with the first result. An empty result does nothing.
        holder.buyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RetrofitFactory.getInstence().API()
                        .getPageProductLists((int) getList().get(position).getProductID())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<PageProductBean>() {
                            @Override
                            protected void onSuccess(PageProductBean courseBeanList) throws Exception {
                                if (courseBeanList.getRows().isEmpty()) {
                                    return;
                                }
                                CourseBean c = courseBeanList.getRows().get(0);
                                Intent intent = new Intent(context, CourseDetailActivity.class);
                                intent.putExtra("courseBean", c);
                                context.startActivity(intent);
                            }
                        });
            }
        });
        // Both the valid time and the current time go through the same format, so the current time
        // loses its milliseconds before the subtraction. The local i declared next hides the
        // adapter field.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time2 = sdf.format(new Date(System.currentTimeMillis()));
        long i = 0;
        try {
            if (!TextUtils.isEmpty(getList().get(position).getValidTime())) {
                Date date1 = sdf.parse(getList().get(position).getValidTime());
                Date date2 = sdf.parse(time2);
                i = date1.getTime() - date2.getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Integer division by 86,400,000 truncates toward zero. For example, 2 days 5 hours ahead
        // gives 2, 30 hours past gives -1, and less than a day on either side gives 0. An empty or
        // unparsable validTime leaves the difference at 0, so 0 days is shown.
        long day = i / (3600000 * 24);
        holder.remainTimeTv.setText(day + "");
        // The row is passed as Serializable under payerBean, with its product name as the title
        // and type 1. In any mode other than 0 the tap does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getI()==0){
                    Intent intent = new Intent(context, VRStudyActivity.class);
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
        // A null list reports zero items, so the adapter can be attached before setList is called.
        return getList() != null ? getList().size() : 0;
    }

    /**
     * 设置屏幕参数
     */
    private void bgAlpha(float f) {
        // Changes the alpha of the whole activity window: the popup calls this with 0.5 when shown
        // and 1 when dismissed. FLAG_DIM_BEHIND is added on every call and is never cleared here.
        WindowManager.LayoutParams params = context.getWindow().getAttributes();
        params.alpha = f;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(params);
    }

    /**
     * Looks up the card's views once at creation, so each bind only sets content and visibility.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private RoundedImageView urlIv;
        private TextView nameTv;
        private TextView endTimeTv;
        private TextView remainTv;
        private TextView remainTimeTv;
        private TextView remainEndTv;
        private TextView longTv;
        private TextView buyTv;

        public MyHolder(View itemView) {
            super(itemView);
            urlIv = (RoundedImageView) itemView.findViewById(R.id.iv_url);
            nameTv = (TextView) itemView.findViewById(R.id.tv_name);
            endTimeTv = (TextView) itemView.findViewById(R.id.tv_end_time);
            remainTv = (TextView) itemView.findViewById(R.id.tv_remain);
            remainTimeTv = (TextView) itemView.findViewById(R.id.tv_remain_time);
            remainEndTv = (TextView) itemView.findViewById(R.id.tv_remain_end);
            longTv = (TextView) itemView.findViewById(R.id.tv_long);
            buyTv = (TextView) itemView.findViewById(R.id.tv_buy);
        }
    }
}
