/*
 * Shows a membership page in a fragment: it fetches the current user's membership state, then the
 * list of membership plans, and fills the header, the price labels and a twelve-row benefit table
 * from them. initData starts the user request, and its callback picks active-member or non-member
 * styling and calls getVip with 2 or 1, which stores that mode in zsType and loads the plans. The
 * two tabs re-read the cached plan list and user to switch between the quarterly plan "季度会员" and
 * the annual plan "年度会员". Each switch updates the id and money that the purchase button passes on.
 * Whether the renewal bar shows depends on the days left until the user's end date, as counted by
 * dateDiff.
 */
package cn.net.welnotro.fragment.onefrag.vip;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.onefrag.ghk.GHKVIPOpenActivity;
import cn.net.welnotro.base.BaseApplication;
import cn.net.welnotro.base.BaseFragment;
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

public class GHKVipFragment extends BaseFragment implements View.OnClickListener {
    private LinearLayout
            oneLl,     //包季
            twoLl,     //包年
            bgLl,      //背景
            bottomLl;  //底部提示
    private TextView
            oneTv,
            twoTv,
            yxqTv,
            //名称
            tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tv10, tv11, tv12,
            //内容
            tv1s, tv2s, tv3s, tv4s, tv5s, tv6s, tv7s, tv8s, tv9s, tv10s, tv11s, tv12s,
            //背景里面
            bg1Tv, bg2Tv, bg3Tv,
            //图标处
            icon1Tv, icon2Tv, icon3Tv, icon4Tv,
            btn1Tv, btn2Tv, btn3Tv;
    private ImageView
            bgIv,  //背景
            iconIv;//图标
    private View
            oneV,
            twoV;
    /**
     * Plan list from the last getVip response; it is null until that callback runs, which is why
     * the tab handlers check it before looping.
     */
    private List<VipBean> vipBeanList;
    /**
     * User from the getUserInfo callback; it is null before that, so the tab handlers skip the
     * renewal check until then.
     */
    private UserBean mUserBean;
    /**
     * id is the membership ID of the applied plan and stays -1 until a plan name matches; zsType
     * holds the mode last passed to getVip and is 0 before any call.
     */
    private int
            id = -1,
            zsType = 0; //1 非会员（显示价格），2 会员
    /**
     * Price of the applied plan, kept as the full double even though the labels show it cut to an
     * int; it stays -1 until a plan matches.
     */
    private double
            money = -1;

    @Override
    protected int setLayout() {
        return R.layout.frag_ghkvip;
    }

    @Override
    protected void initView() {
        // The callbacks and click handlers use these fields without null checks, so they must all
        // be bound before any of those run.
        oneLl = bindView(R.id.ll_one);
        twoLl = bindView(R.id.ll_two);
        oneTv = bindView(R.id.tv_one);
        twoTv = bindView(R.id.tv_two);
        oneV = bindView(R.id.view_one);
        twoV = bindView(R.id.view_two);

        // tv1 to tv12 are the value column of the benefit table and tv1s to tv12s the matching
        // label column; setText fills both.
        tv1 = bindView(R.id.tv1_1);
        tv2 = bindView(R.id.tv2_1);
        tv3 = bindView(R.id.tv3_1);
        tv4 = bindView(R.id.tv4_1);
        tv5 = bindView(R.id.tv5_1);
        tv6 = bindView(R.id.tv6_1);
        tv7 = bindView(R.id.tv7_1);
        tv8 = bindView(R.id.tv8_1);
        tv9 = bindView(R.id.tv9_1);
        tv10 = bindView(R.id.tv10_1);
        tv11 = bindView(R.id.tv11_1);
        tv12 = bindView(R.id.tv12_1);

        tv1s = bindView(R.id.tv1_2);
        tv2s = bindView(R.id.tv2_2);
        tv3s = bindView(R.id.tv3_2);
        tv4s = bindView(R.id.tv4_2);
        tv5s = bindView(R.id.tv5_2);
        tv6s = bindView(R.id.tv6_2);
        tv7s = bindView(R.id.tv7_2);
        tv8s = bindView(R.id.tv8_2);
        tv9s = bindView(R.id.tv9_2);
        tv10s = bindView(R.id.tv10_2);
        tv11s = bindView(R.id.tv11_2);
        tv12s = bindView(R.id.tv12_2);

        bgLl = bindView(R.id.ll_bg);
        bgIv = bindView(R.id.iv_bg);
        bg1Tv = bindView(R.id.tv_bg1);
        bg2Tv = bindView(R.id.tv_bg2);
        bg3Tv = bindView(R.id.tv_bg3);

        icon1Tv = bindView(R.id.tv_icon1);
        icon2Tv = bindView(R.id.tv_icon2);
        icon3Tv = bindView(R.id.tv_icon3);
        icon4Tv = bindView(R.id.tv_icon4);
        iconIv = bindView(R.id.iv_icon);

        bottomLl = bindView(R.id.ll_bottom);
        btn1Tv = bindView(R.id.tv_btn1);
        btn2Tv = bindView(R.id.tv_btn2);
        btn3Tv = bindView(R.id.tv_btn3);
        yxqTv = bindView(R.id.tv_yxq);
    }

    @Override
    protected void initData() {

        // The request runs on the io scheduler and delivers on the main thread, so onSuccess may
        // touch views; it runs after setText(0) below has already filled the table.
        RetrofitFactory.getInstence().API()
                .getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserBean>() {
                    @Override
                    protected void onSuccess(final UserBean userBean) throws Exception {
                        mUserBean = userBean;

                        // Only getLawIsMember() == 1 together with getLawIsExpired() == 1 gets the
                        // member layout; any other value of either falls to the same non-member
                        // styling, which is repeated in both else branches.
                        if (userBean.getLawIsMember() == 1) {

                            if (userBean.getLawIsExpired() == 1) { //会员有效
                                // Mode 2 makes getVip leave icon1Tv to icon3Tv alone, so the
                                // membership text set just below is kept.
                                getVip(2);
                                bgLl.setBackgroundResource(R.mipmap.ghkvip2_1);
                                bgIv.setImageResource(R.mipmap.ghkvip3_1);
                                bg1Tv.setText("等级： " + userBean.getLawMembershipName());
                                bg2Tv.setText("会员有效期：" + userBean.getLawStartTime() + " — " + userBean.getLawValidTime());
                                iconIv.setImageResource(R.mipmap.ghkvip6_2);
                                // Any membership name other than the quarterly one is shown as the
                                // annual plan.
                                if (userBean.getLawMembershipName().toString().equals("季度会员")) {
                                    icon4Tv.setText("尊享季度会员12项会员权益");
                                    icon1Tv.setText("已开通季度会员");
                                } else {
                                    icon4Tv.setText("尊享年度会员12项会员权");
                                    icon1Tv.setText("已开通年度会员");
                                }
                                // For members these two views would otherwise hold the price parts
                                // that getVip writes in mode 1.
                                icon2Tv.setVisibility(View.GONE);
                                icon3Tv.setVisibility(View.GONE);

                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                                Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                                String nowStr = format.format(curDate);

                                // ts is the count of whole days from today to the end date; a past
                                // end date gives a negative count and a parse failure gives 0, and
                                // both pass the <= 60 test below.
                                long ts = dateDiff(nowStr, userBean.getLawValidTime(), "yyyy-MM-dd");
                                // With ts = 60 the renewal bar shows and with 61 it hides, but on
                                // this path only quarterly members can get it.
                                if (ts <= 60) {
                                    //小于60天显示续费布局
                                    if (userBean.getLawMembershipName().toString().equals("季度会员")) { //显示续费
                                        bottomLl.setVisibility(View.VISIBLE);
                                        yxqTv.setVisibility(View.VISIBLE);
                                    } else {
                                        bottomLl.setVisibility(View.GONE);
                                        yxqTv.setVisibility(View.GONE);
                                    }

                                } else {
                                    //正常显示
                                    bottomLl.setVisibility(View.GONE);
                                    yxqTv.setVisibility(View.GONE);
                                }
                            } else { //按非会员显示
                                bgLl.setBackgroundResource(R.mipmap.ghkvip2_2);
                                bgIv.setImageResource(R.mipmap.ghkvip3_2);
                                bg1Tv.setText("等级： 非会员");
                                bg1Tv.setTextColor(0xffdbdbdb);
                                bg2Tv.setVisibility(View.GONE);
                                bg3Tv.setTextColor(0xffdbdbdb);
                                icon4Tv.setText("开通后尊享下方12项会员权益");
                                iconIv.setImageResource(R.mipmap.ghkvip6_1);
                                // Mode 1 makes getVip also write the quarterly original and
                                // current price into icon1Tv to icon3Tv.
                                getVip(1);
                            }
                        } else {
                            //不是会员的单独处理
                            bgLl.setBackgroundResource(R.mipmap.ghkvip2_2);
                            bgIv.setImageResource(R.mipmap.ghkvip3_2);
                            bg1Tv.setText("等级： 非会员");
                            bg1Tv.setTextColor(0xffdbdbdb);
                            bg2Tv.setVisibility(View.GONE);
                            bg3Tv.setTextColor(0xffdbdbdb);
                            icon4Tv.setText("开通后尊享下方12项会员权益");
                            iconIv.setImageResource(R.mipmap.ghkvip6_1);
                            getVip(1);
                        }

                        // Saved under "userBean" after the views are updated, on every branch.
                        SPManager.getInstance(BaseApplication.getContext()).setObject("userBean", userBean);
                    }
                });

        // Runs right after subscribing, so the quarterly benefit table is in place before any
        // network result arrives and matches the quarterly prices that getVip applies later.
        setText(0);

    }

    /**
     * Loads all plans and applies the one named "季度会员" to the price and validity labels and to id
     * and money; guoqi is 1 for non-members and 2 for active members.
     */
    private void getVip(final int guoqi) {
        // Stored so the tab handlers can repeat the same non-member price check later.
        zsType = guoqi;
        RetrofitFactory.getInstence().API()
                .getMemberShipName("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<VipBean>>() {
                    @Override
                    protected void onSuccess(List<VipBean> userShipNames) throws Exception {
                        vipBeanList = userShipNames;

                        // Only the quarterly plan is applied here: if no plan has that name, the
                        // labels keep their layout text and id and money stay -1, and if several
                        // share the name, the last one wins.
                        for (int i = 0; i < vipBeanList.size(); i++) {
                            if (vipBeanList.get(i).getMembershipName().toString().equals("季度会员")) {
                                if (guoqi == 1) {
                                    icon1Tv.setText("原价" + vipBeanList.get(i).getOriginalPrice() + ", 现价");
                                    // The cast drops the fraction, so a price of 99.9 shows as
                                    // "99" while money keeps 99.9.
                                    icon2Tv.setText("" + (int) vipBeanList.get(i).getMembershipPrice());
                                    icon3Tv.setText("/季度");
                                }

                                btn1Tv.setText("" + (int) vipBeanList.get(i).getMembershipPrice());

                                btn2Tv.setText("原价" + vipBeanList.get(i).getOriginalPrice());
                                // Adds strike-through while keeping the other paint flags.
                                btn2Tv.getPaint().setFlags(btn2Tv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                // These two values are what the tv_btn3 click sends to the
                                // purchase screen.
                                id = vipBeanList.get(i).getMembershipID();
                                money = vipBeanList.get(i).getMembershipPrice();
                                yxqTv.setText("有效期" + userShipNames.get(i).getEffectiveDate() + "天");

                            }
                        }
                    }
                });
    }

    @Override
    protected void initEvent() {
        // Only the two tabs and the purchase button react to clicks.
        oneLl.setOnClickListener(this);
        twoLl.setOnClickListener(this);
        btn3Tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_one:
                // Restores the quarterly benefit table, the tab underline and the tab colors, then
                // re-applies the quarterly plan from the cached list in the same way as getVip.
                setText(0);
                oneV.setVisibility(View.VISIBLE);
                twoV.setVisibility(View.INVISIBLE);
                oneTv.setTextColor(0xff333333);
                twoTv.setTextColor(0xff666666);
                // vipBeanList and mUserBean are only assigned inside the network callbacks of
                // getVip and initData; until then they are skipped.
                for (int i = 0; vipBeanList != null && i < vipBeanList.size(); i++) {
                    if (vipBeanList.get(i).getMembershipName().toString().equals("季度会员")) {
                        if (zsType == 1) {
                            icon1Tv.setText("原价" + vipBeanList.get(i).getOriginalPrice() + ", 现价");
                            icon2Tv.setText("" + (int) vipBeanList.get(i).getMembershipPrice());
                            icon3Tv.setText("/季度");
                        }
                        btn1Tv.setText("" + (int) vipBeanList.get(i).getMembershipPrice());
                        btn2Tv.setText("原价" + vipBeanList.get(i).getOriginalPrice());
                        btn2Tv.getPaint().setFlags(btn2Tv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        id = vipBeanList.get(i).getMembershipID();
                        money = vipBeanList.get(i).getMembershipPrice();
                        yxqTv.setText("有效期" + vipBeanList.get(i).getEffectiveDate() + "天");

                    }
                }

                // On this tab the renewal bar appears only for an active quarterly member with 60
                // days or fewer left; every other active member gets it hidden, and non-members
                // keep whatever visibility they had.
                if (mUserBean != null && mUserBean.getLawIsMember() == 1) {

                    if (mUserBean.getLawIsExpired() == 1) { //会员有效
                        if (mUserBean.getLawMembershipName().toString().equals("季度会员")) {
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                            String nowStr = format.format(curDate);

                            long ts = dateDiff(nowStr, mUserBean.getLawValidTime(), "yyyy-MM-dd");
                            if (ts <= 60) {
                                //小于60天显示续费布局
                                bottomLl.setVisibility(View.VISIBLE);
                                yxqTv.setVisibility(View.VISIBLE);

                            } else {
                                //正常显示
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
                // Mirrors the quarterly branch but selects the annual table and plan.
                setText(1);
                oneV.setVisibility(View.INVISIBLE);
                twoV.setVisibility(View.VISIBLE);
                oneTv.setTextColor(0xff666666);
                twoTv.setTextColor(0xff333333);
                // Same loop as the quarterly tab, but it matches "年度会员" and labels the price per
                // year.
                for (int i = 0; vipBeanList != null && i < vipBeanList.size(); i++) {
                    if (vipBeanList.get(i).getMembershipName().toString().equals("年度会员")) {
                        if (zsType == 1) {
                            icon1Tv.setText("原价" + vipBeanList.get(i).getOriginalPrice() + ", 现价");
                            icon2Tv.setText("" + (int) vipBeanList.get(i).getMembershipPrice());
                            icon3Tv.setText("/年度");
                        }

                        btn1Tv.setText("" + (int) vipBeanList.get(i).getMembershipPrice());
                        btn2Tv.setText("原价" + vipBeanList.get(i).getOriginalPrice());
                        btn2Tv.getPaint().setFlags(btn2Tv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        id = vipBeanList.get(i).getMembershipID();
                        money = vipBeanList.get(i).getMembershipPrice();
                        yxqTv.setText("有效期" + vipBeanList.get(i).getEffectiveDate() + "天");
                    }
                }

                // Unlike the quarterly tab, this check ignores the membership name, so any active
                // member within 60 days of the end date sees the renewal bar while this tab is
                // selected.
                if (mUserBean != null && mUserBean.getLawIsMember() == 1) {
                    if (mUserBean.getLawIsExpired() == 1) { //会员有效
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                        String nowStr = format.format(curDate);

                        long ts = dateDiff(nowStr, mUserBean.getLawValidTime(), "yyyy-MM-dd");
                        if (ts <= 60) {
                            //小于60天显示续费布局
                            bottomLl.setVisibility(View.VISIBLE);
                            yxqTv.setVisibility(View.VISIBLE);

                        } else {
                            //正常显示
                            bottomLl.setVisibility(View.GONE);
                            yxqTv.setVisibility(View.GONE);
                        }
                    }
                }

                break;
            case R.id.tv_btn3:
                // Sends the id and money of whichever plan was applied last; before the plan list
                // arrives, or if no plan name matched, both are -1.
                Intent intent = new Intent(getContext(), GHKVIPOpenActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("money", money);
                startActivity(intent);
                break;
        }
    }

    /**
     * Fills the twelve benefit rows: 0 gives the quarterly values and any other int gives the
     * annual ones. Only rows 1, 5, 7 (label only), 10 and 12 differ between the two.
     */
    private void setText(int i) {
        if (i == 0) {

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

            tv10.setText("高级VIP学员群");
            tv10s.setText("学员群");

            tv11.setText("1次/每月");
            tv11s.setText("商城免邮");

            tv12.setText("体验卡14天");
            tv12s.setText("课程学习");
        }
    }

    //String 类型的日期时间转化为 Date日期时间 再计算两个时间的间隔，并以天数显示
    public long dateDiff(String startTime, String endTime, String format) {
        // 按照传入的格式生成一个simpledateformate对象
        SimpleDateFormat sd = new SimpleDateFormat(format);
        // This is 86,400,000 ms; the product is computed in int and fits, since the int limit is
        // about 2.1 billion.
        long nd = 1000 * 24 * 60 * 60;// 一天的毫秒数
        long diff;
        try {
            // 获得两个时间的毫秒时间差异
            diff = sd.parse(endTime).getTime() - sd.parse(startTime).getTime();
            // Division truncates toward zero: a gap of 2.5 days gives 2 and one of -2.5 gives -2.
            // With the "yyyy-MM-dd" pattern both times parse to midnight, so the gap is usually a
            // whole number of days.
            long day = diff / nd;   // 计算差多少天
            return day;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only after a ParseException, so an unparsable date counts as 0 days, which the
        // callers treat as inside the 60-day renewal window.
        return 0;
    }

}
