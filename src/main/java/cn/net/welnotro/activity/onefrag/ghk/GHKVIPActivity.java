/*
 * Shows the VIP membership screen: it loads the user's membership status and the list of paid
 * plans, then fills a header card, a two-tab benefits table and a purchase bar. initData starts
 * two asynchronous requests: user info, whose handler picks the header styling and then calls
 * getVip, and the plan list, whose handler stores prices and the selected plan id. The tab click
 * handlers reuse the stored vipBeanList, mUserBean and zsType, so they only update prices once
 * those responses have arrived. The buy button forwards the currently selected id and money to
 * GHKVIPOpenActivity, and dateDiff supplies the day counts that decide whether the renewal bar is
 * shown.
 */
package cn.net.welnotro.activity.onefrag.ghk;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.base.BaseApplication;
import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.bean.onefrag.vip.VipBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.SPManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class GHKVIPActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backIv;
    private LinearLayout oneLl, twoLl, bgLl;
    private LinearLayout bottomLl;
    private TextView oneTv, twoTv, bg1Tv, bg2Tv, bg3Tv, icon1Tv, icon2Tv, icon3Tv, icon4Tv;
    private TextView btn1Tv, btn2Tv, btn3Tv, yxqTv, tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tv10, tv11, tv12;
    private TextView tv1s, tv2s, tv3s, tv4s, tv5s, tv6s, tv7s, tv8s, tv9s, tv10s, tv11s, tv12s;
    private View oneV, twoV;
    private ImageView iconIv, bgIv;
    /**
     * Plan list from the last getVip response; it stays null until that response arrives, which is
     * why both tab handlers check it before looping.
     */
    private List<VipBean> vipBeanList;
    /**
     * User info from the getUserInfo response; it is null before then, so onClick checks it before
     * reading membership fields.
     */
    private UserBean mUserBean;
    /**
     * id is the selected plan's membership id and stays -1 until a plan matches. zsType is 0 at
     * first, 1 for non-members or expired members, and 2 for active members; only 1 makes the tabs
     * write prices into the header.
     */
    private int id = -1, zsType = 0;
    /**
     * Price of the selected plan, forwarded with id to the purchase screen; it is -1 if no plan
     * has been matched yet.
     */
    private double money = -1;

    /**
     * Binds every view by id; tv1 to tv12 are the value cells and tv1s to tv12s the label cells of
     * the benefits table that setText fills.
     */
    @Override
    protected void initView() {
        backIv = (ImageView) findViewById(R.id.iv_back);
        oneLl = (LinearLayout) findViewById(R.id.ll_one);
        twoLl = (LinearLayout) findViewById(R.id.ll_two);
        oneTv = (TextView) findViewById(R.id.tv_one);
        twoTv = (TextView) findViewById(R.id.tv_two);
        oneV = (View) findViewById(R.id.view_one);
        twoV = (View) findViewById(R.id.view_two);
        tv1 = (TextView) findViewById(R.id.tv1_1);
        tv2 = (TextView) findViewById(R.id.tv2_1);
        tv3 = (TextView) findViewById(R.id.tv3_1);
        tv4 = (TextView) findViewById(R.id.tv4_1);
        tv5 = (TextView) findViewById(R.id.tv5_1);
        tv6 = (TextView) findViewById(R.id.tv6_1);
        tv7 = (TextView) findViewById(R.id.tv7_1);
        tv8 = (TextView) findViewById(R.id.tv8_1);
        tv9 = (TextView) findViewById(R.id.tv9_1);
        tv10 = (TextView) findViewById(R.id.tv10_1);
        tv11 = (TextView) findViewById(R.id.tv11_1);
        tv12 = (TextView) findViewById(R.id.tv12_1);
        tv1s = (TextView) findViewById(R.id.tv1_2);
        tv2s = (TextView) findViewById(R.id.tv2_2);
        tv3s = (TextView) findViewById(R.id.tv3_2);
        tv4s = (TextView) findViewById(R.id.tv4_2);
        tv5s = (TextView) findViewById(R.id.tv5_2);
        tv6s = (TextView) findViewById(R.id.tv6_2);
        tv7s = (TextView) findViewById(R.id.tv7_2);
        tv8s = (TextView) findViewById(R.id.tv8_2);
        tv9s = (TextView) findViewById(R.id.tv9_2);
        tv10s = (TextView) findViewById(R.id.tv10_2);
        tv11s = (TextView) findViewById(R.id.tv11_2);
        tv12s = (TextView) findViewById(R.id.tv12_2);
        bgLl = (LinearLayout) findViewById(R.id.ll_bg);
        bgIv = (ImageView) findViewById(R.id.iv_bg);
        bg1Tv = (TextView) findViewById(R.id.tv_bg1);
        bg2Tv = (TextView) findViewById(R.id.tv_bg2);
        bg3Tv = (TextView) findViewById(R.id.tv_bg3);
        icon1Tv = (TextView) findViewById(R.id.tv_icon1);
        icon2Tv = (TextView) findViewById(R.id.tv_icon2);
        icon3Tv = (TextView) findViewById(R.id.tv_icon3);
        icon4Tv = (TextView) findViewById(R.id.tv_icon4);
        iconIv = (ImageView) findViewById(R.id.iv_icon);
        bottomLl = (LinearLayout) findViewById(R.id.ll_bottom);
        btn1Tv = (TextView) findViewById(R.id.tv_btn1);
        btn2Tv = (TextView) findViewById(R.id.tv_btn2);
        btn3Tv = (TextView) findViewById(R.id.tv_btn3);
        yxqTv = (TextView) findViewById(R.id.tv_yxq);
    }

    @Override
    protected void initData() {
        // The request runs on the io scheduler and delivers to the main thread, so onSuccess can
        // touch views directly.
        RetrofitFactory.getInstence().API().getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserBean>() {
                    @Override
                    protected void onSuccess(UserBean bean) throws Exception {
                        mUserBean = bean;
                        // getLawIsMember() == 1 marks a member and getLawIsExpired() == 1 marks
                        // one still valid; any other value falls through to the non-member
                        // styling.
                        if (bean.getLawIsMember() == 1) {
                            //是会员
                            if (bean.getLawIsExpired() == 1) {
                                //未过期
                                getVip(2);
                                // getVip only starts a request, so this styling is applied before
                                // the plan list arrives; with zsType 2 the header icon texts are
                                // never replaced by prices.
                                bgLl.setBackgroundResource(R.mipmap.ghkvip2_1);
                                bgIv.setImageResource(R.mipmap.ghkvip3_1);
                                bg1Tv.setText("等级： " + bean.getLawMembershipName());
                                bg2Tv.setText("会员有效期：" + bean.getLawStartTime() + " — " + bean.getLawValidTime());
                                iconIv.setImageResource(R.mipmap.ghkvip6_2);
                                // Only the exact quarterly name counts as quarterly; any other
                                // membership name gets the annual wording.
                                if (bean.getLawMembershipName().toString().equals("季度会员")) {
                                    icon4Tv.setText("尊享季度会员12项会员权益");
                                    icon1Tv.setText("已开通季度会员");
                                } else {
                                    icon4Tv.setText("尊享年度会员12项会员权");
                                    icon1Tv.setText("已开通年度会员");
                                }
                                icon2Tv.setVisibility(View.GONE);
                                icon3Tv.setVisibility(View.GONE);
                                // Today's date is formatted without a time so both sides parse to
                                // midnight; for example, a valid time 45 days ahead gives 45.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                Date date = new Date(System.currentTimeMillis());
                                long nowAsDate = dateDiff(sdf.format(date), bean.getLawValidTime(), "yyyy-MM-dd");
                                // The renewal bar appears only for quarterly members with 60 or
                                // fewer days left, including zero or negative values once the end
                                // date has passed or failed to parse.
                                if (nowAsDate <= 60) {
                                    if (bean.getLawMembershipName().toString().equals("季度会员")) {
                                        bottomLl.setVisibility(View.VISIBLE);
                                        yxqTv.setVisibility(View.VISIBLE);
                                    } else {
                                        bottomLl.setVisibility(View.GONE);
                                        yxqTv.setVisibility(View.GONE);
                                    }
                                } else {
                                    bottomLl.setVisibility(View.GONE);
                                    yxqTv.setVisibility(View.GONE);
                                }
                            } else {
                                //已过期
                                bgLl.setBackgroundResource(R.mipmap.ghkvip2_2);
                                bgIv.setImageResource(R.mipmap.ghkvip3_2);
                                bg1Tv.setText("等级： " + "非会员");
                                bg1Tv.setTextColor(0xffdbdbdb);
                                bg2Tv.setVisibility(View.GONE);
                                bg3Tv.setTextColor(0xffdbdbdb);
                                icon4Tv.setText("开通后尊享下方12项会员权益");
                                iconIv.setImageResource(R.mipmap.ghkvip6_1);
                                // Expired members get the same card as non-members, and zsType 1
                                // makes the plan response write the quarterly price into the
                                // header.
                                getVip(1);
                            }
                        } else {
                            //不是会员
                            bgLl.setBackgroundResource(R.mipmap.ghkvip2_2);
                            bgIv.setImageResource(R.mipmap.ghkvip3_2);
                            bg1Tv.setText("等级： " + "非会员");
                            bg1Tv.setTextColor(0xffdbdbdb);
                            bg2Tv.setVisibility(View.GONE);
                            bg3Tv.setTextColor(0xffdbdbdb);
                            icon4Tv.setText("开通后尊享下方12项会员权益");
                            iconIv.setImageResource(R.mipmap.ghkvip6_1);
                            getVip(1);
                        }
                        // The fresh bean is cached under "userBean" after every branch, so other
                        // screens reading that key see this response.
                        SPManager.getInstance(BaseApplication.getContext()).setObject("userBean", bean);

                    }
                });
        // Runs synchronously, before either response, so the table first shows the quarterly
        // benefits to match the default first tab.
        setText(0);
    }

    /**
     * Loads the plan list and preselects the quarterly plan; guoqi is 1 for non-members or expired
     * members and 2 for active members.
     */
    private void getVip(int guoqi) {
        // Stored before the request so later tab clicks apply the same rule about writing prices
        // into the header.
        zsType = guoqi;
        RetrofitFactory.getInstence().API().getMemberShipName("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<VipBean>>() {
                    @Override
                    protected void onSuccess(List<VipBean> list) throws Exception {
                        vipBeanList = list;
                        // Every entry is checked and not stopped at the first match, so if two
                        // plans share the quarterly name the last one sets id and money.
                        for (int i = 0; i < vipBeanList.size(); i++) {
                            if (vipBeanList.get(i).getMembershipName().toString().equals("季度会员")) {
                                if (guoqi == 1) {
                                    icon1Tv.setText("原价" + vipBeanList.get(i).getOriginalPrice() + ", " + "现价");
                                    // The cast to int drops any fraction, so a price of 99.9 shows
                                    // as 99 while money keeps 99.9.
                                    icon2Tv.setText((int) vipBeanList.get(i).getMembershipPrice() + "");
                                    icon3Tv.setText("/季度");
                                }
                                btn1Tv.setText(((int) vipBeanList.get(i).getMembershipPrice() + ""));
                                btn2Tv.setText("原价" + vipBeanList.get(i).getOriginalPrice());
                                // Adds strike-through while keeping the other paint flags.
                                btn2Tv.getPaint().setFlags(btn2Tv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                // These two values are what the purchase button forwards, so the
                                // quarterly plan is selected until the user switches tabs.
                                id = vipBeanList.get(i).getMembershipID();
                                money = vipBeanList.get(i).getMembershipPrice();
                                yxqTv.setText("有效期" + list.get(i).getEffectiveDate() + "天");
                            }
                        }
                    }
                });
    }

    @Override
    protected void initOnclick() {
        // Only the back icon, the two tabs and the buy button react; onClick's switch handles
        // exactly these ids.
        backIv.setOnClickListener(this);
        oneLl.setOnClickListener(this);
        twoLl.setOnClickListener(this);
        btn3Tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_one:
                // The first tab shows the quarterly benefits, marks its underline and darker text,
                // and selects the quarterly plan.
                setText(0);
                oneV.setVisibility(View.VISIBLE);
                twoV.setVisibility(View.INVISIBLE);
                oneTv.setTextColor(0xff333333);
                twoTv.setTextColor(0xff666666);
                // Uses vipBeanList and mUserBean once they have been set by the two requests in
                // initData.
                for (int i = 0; vipBeanList != null && i < vipBeanList.size(); i++) {
                    if (vipBeanList.get(i).getMembershipName().toString().equals("季度会员")) {
                        if (zsType == 1) {
                            icon1Tv.setText("原价" + vipBeanList.get(i).getOriginalPrice() + ", " + "现价");
                            icon2Tv.setText((int) vipBeanList.get(i).getMembershipPrice() + "");
                            icon3Tv.setText("/季度");
                        }

                        btn1Tv.setText(((int) vipBeanList.get(i).getMembershipPrice() + ""));
                        btn2Tv.setText("原价" + vipBeanList.get(i).getOriginalPrice());
                        btn2Tv.getPaint().setFlags(btn2Tv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        id = vipBeanList.get(i).getMembershipID();
                        money = vipBeanList.get(i).getMembershipPrice();
                        yxqTv.setText("有效期" + vipBeanList.get(i).getEffectiveDate() + "天");
                    }
                }
                // If user info has not arrived, or the user is not an active member, visibility is
                // left as initData set it.
                if (mUserBean != null && mUserBean.getLawIsMember() == 1) {
                    //是会员
                    if (mUserBean.getLawIsExpired() == 1) {
                        //未过期
                        if (mUserBean.getLawMembershipName().toString().equals("季度会员")) {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            Date date = new Date(System.currentTimeMillis());
                            long nowAsDate = dateDiff(sdf.format(date), mUserBean.getLawValidTime(), "yyyy-MM-dd");
                            // Same 60-day renewal rule as in initData, applied here only when the
                            // active membership is quarterly.
                            if (nowAsDate <= 60) {
                                bottomLl.setVisibility(View.VISIBLE);
                                yxqTv.setVisibility(View.VISIBLE);
                            } else {
                                bottomLl.setVisibility(View.GONE);
                                yxqTv.setVisibility(View.GONE);
                            }
                        } else {
                            bottomLl.setVisibility(View.GONE);
                            yxqTv.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            case R.id.ll_two:
                // The second tab mirrors the first for the annual plan, using the "/年度" suffix in
                // the header.
                setText(1);
                oneV.setVisibility(View.INVISIBLE);
                twoV.setVisibility(View.VISIBLE);
                oneTv.setTextColor(0xff666666);
                twoTv.setTextColor(0xff333333);
                for (int i = 0; vipBeanList != null && i < vipBeanList.size(); i++) {
                    // Selection matches the annual plan name, so id and money switch to that plan
                    // while this tab is shown.
                    if (vipBeanList.get(i).getMembershipName().toString().equals("年度会员")) {
                        if (zsType == 1) {
                            icon1Tv.setText("原价" + vipBeanList.get(i).getOriginalPrice() + ", " + "现价");
                            icon2Tv.setText((int) vipBeanList.get(i).getMembershipPrice() + "");
                            icon3Tv.setText("/年度");
                        }
                        btn1Tv.setText(((int) vipBeanList.get(i).getMembershipPrice() + ""));
                        btn2Tv.setText("原价" + vipBeanList.get(i).getOriginalPrice());
                        btn2Tv.getPaint().setFlags(btn2Tv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        id = vipBeanList.get(i).getMembershipID();
                        money = vipBeanList.get(i).getMembershipPrice();
                        yxqTv.setText("有效期" + vipBeanList.get(i).getEffectiveDate() + "天");
                    }
                }
                // Here any active member with 60 or fewer days left sees the bar, whatever their
                // current plan name.
                if (mUserBean != null && mUserBean.getLawIsMember() == 1) {
                    //是会员
                    if (mUserBean.getLawIsExpired() == 1) {
                        //未过期
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        Date date = new Date(System.currentTimeMillis());
                        long nowAsDate = dateDiff(sdf.format(date), mUserBean.getLawValidTime(), "yyyy-MM-dd");
                        if (nowAsDate <= 60) {
                            bottomLl.setVisibility(View.VISIBLE);
                            yxqTv.setVisibility(View.VISIBLE);
                        } else {
                            bottomLl.setVisibility(View.GONE);
                            yxqTv.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            case R.id.tv_btn3:
                // Extras "id" (int) and "money" (double) carry the selected plan; both are -1 if
                // no plan matched before the tap.
                intent = new Intent(this, GHKVIPOpenActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("money", money);
                startActivity(intent);
                break;
        }
    }

    /**
     * Page 0 fills the quarterly benefits and any other value fills the annual ones; the two
     * differ only in the validity cell, the paid-library limit, the seventh label and the trial
     * length.
     */
    private void setText(int page) {
        if (page == 0) {
            tv1.setText("3个月");
            tv1s.setText("有效期");
            tv2.setText("支持");
            tv2s.setText("搜索");
            tv3.setText("支持");
            tv3s.setText("免广告");
            tv4.setText("免费下载");
            tv4s.setText("公开文库");
            tv5.setText("7次/每周");
            tv5s.setText("付费文库");
            tv6.setText("1次/每月");
            tv6s.setText("解锁合辑");
            tv7.setText("10个/每天");
            tv7s.setText("文库下载");
            tv8.setText("无上限");
            tv8s.setText("收藏夹");
            tv9.setText("支持");
            tv9s.setText("赠送好友");
            tv10.setText("VIP学员群");
            tv10s.setText("学员群");
            tv11.setText("1次/每月");
            tv11s.setText("商城免邮");
            tv12.setText("体验卡1天");
            tv12s.setText("课程学习");
        } else {
            tv1.setText("365天");
            tv1s.setText("有效期");
            tv2.setText("支持");
            tv2s.setText("搜索");
            tv3.setText("支持");
            tv3s.setText("免广告");
            tv4.setText("免费下载");
            tv4s.setText("公开文库");
            tv5.setText("无限下载");
            tv5s.setText("付费文库");
            tv6.setText("1次/每月");
            tv6s.setText("解锁合辑");
            tv7.setText("10个/每天");
            tv7s.setText("无水印下载");
            tv8.setText("无上限");
            tv8s.setText("收藏夹");
            tv9.setText("支持");
            tv9s.setText("赠送好友");
            tv10.setText("VIP学员群");
            tv10s.setText("学员群");
            tv11.setText("1次/每月");
            tv11s.setText("商城免邮");
            tv12.setText("体验卡14天");
            tv12s.setText("课程学习");
        }
    }

    /**
     * Returns whole days from startTime to endTime, both parsed with the given pattern; it is
     * negative when endTime is earlier.
     */
    public long dateDiff(String startTime, String endTime, String format) {
        // 按照传入的格式生成一个simpledateformate对象
        SimpleDateFormat sd = new SimpleDateFormat(format);
        // 86,400,000 still fits in an int, so the int product is exact before being widened to
        // long.
        long nd = 1000 * 24 * 60 * 60;// 一天的毫秒数
        long diff;
        long day = 0;
        try {
            // 获得两个时间的毫秒时间差异
            diff = sd.parse(endTime).getTime() - sd.parse(startTime).getTime();
            // Long division truncates toward zero: 5.5 days of milliseconds gives 5 and -1.5 days
            // gives -1.
            day = diff / nd;// 计算差多少天
        } catch (ParseException e) {
            // The failure is only printed, and callers receive 0, which passes their 60-day check.
            e.printStackTrace();
        }
        return day;
    }

    /**
     * Supplies the layout resource whose views initView looks up.
     */
    @Override
    protected int setLayout() {
        return R.layout.activity_ghkvip;
    }
}
