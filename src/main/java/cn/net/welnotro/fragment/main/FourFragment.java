/*
 * Drives the profile tab. On every resume it reloads the stored user from SPManager into the
 * header, refreshes the banner list and the count bean from the network, and maps each entry view
 * to the screen it opens. The header shows a nickname or login name; for members it also shows a
 * membership end date, coloured as a warning when dateDiff finds it 60 days or less away. A
 * Handler advances the banner ViewPager every 3000 ms from onStart until onStop removes its
 * pending message. Tapping the certificate entry fetches questionnaires first, then opens either
 * the certificate screen or a dialog listing them; both paths need the count bean from getNum.
 */
package cn.net.welnotro.fragment.main;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.LoginActivity;
import cn.net.welnotro.activity.fourfrag.address.MineAddressActivity;
import cn.net.welnotro.activity.fourfrag.callme.MessageBoardActivity;
import cn.net.welnotro.activity.fourfrag.car.MineCartActivity;
import cn.net.welnotro.activity.fourfrag.card.MineCardActivity;
import cn.net.welnotro.activity.fourfrag.certificate.CertificateActivity;
import cn.net.welnotro.activity.fourfrag.coupon.MineCouponActivity;
import cn.net.welnotro.activity.fourfrag.course.MineCourseActivity;
import cn.net.welnotro.activity.fourfrag.exam.MineExamActivity;
import cn.net.welnotro.activity.fourfrag.ghk.MyGHKActivity;
import cn.net.welnotro.activity.fourfrag.ghk.MyGHKSCActivity;
import cn.net.welnotro.activity.fourfrag.ghk.VipNoteActivity;
import cn.net.welnotro.activity.fourfrag.invoice.InvoiceManagerActivity;
import cn.net.welnotro.activity.fourfrag.order.MineOrderActivity;
import cn.net.welnotro.activity.fourfrag.order.VipOrderListActivity;
import cn.net.welnotro.activity.fourfrag.pk.PKFirstActivity;
import cn.net.welnotro.activity.fourfrag.qa.MyAnswerActivity;
import cn.net.welnotro.activity.fourfrag.qa.MyQuestionActivity;
import cn.net.welnotro.activity.fourfrag.set.MineInfoActivity;
import cn.net.welnotro.activity.fourfrag.set.SetActivity;
import cn.net.welnotro.activity.fourfrag.studydata.MyStudyDataActivity;
import cn.net.welnotro.activity.fourfrag.studydata.QBReportActivity;
import cn.net.welnotro.activity.fourfrag.studydata.StudyCentreActivity;
import cn.net.welnotro.adapter.fourfrag.MeBannerAdapter;
import cn.net.welnotro.adapter.fourfrag.certificate.QuestionNaireAdapter;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.bean.fourfrag.MyNumBean;
import cn.net.welnotro.bean.fourfrag.certificate.InvestigationActivity;
import cn.net.welnotro.bean.fourfrag.certificate.QuestionNaireBean;
import cn.net.welnotro.bean.splash.AdvertisementBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.SPManager;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 底部第四个fragment
 */
public class FourFragment extends BaseFragment implements View.OnClickListener {
    private RoundedImageView headIv;
    private TextView nameTv, timeTv, cardTv, couponTv, carTv, addressTv, answerTv,
            questionTv, orderTv, qaTv, ghkTv, callmeTv, classTv, ghkscTv, tkbgTv,
            studyTv, viporderTv, studyDataTv, invoiceTv, examTv, certificateTv;
    private ViewPager meVp;
    private MeBannerAdapter adapter;
    private UserBean mUserBean;
    private ImageView setIv;
    private ImageView vipIv;
    /**
     * Banner auto-scroll loop. It is created in initData and used in onStart, so initData must run
     * first or onStart throws a NullPointerException.
     */
    private Handler mHandler;
    private RelativeLayout infoRl;
    private LinearLayout timeLl;

    @Override
    protected int setLayout() {
        return R.layout.frag_four;
    }

    @Override
    public void onResume() {
        super.onResume();
        // All three refreshes run on each resume, so returning from login, settings or any opened
        // screen shows current user data, banner and counts.
        initUserInfo();
        getBanner();
        getNum();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts the cycle with what = 1. handleMessage re-posts one message per tick, so each
        // start keeps a single chain alive until onStop cancels it.
        mHandler.sendEmptyMessageDelayed(1, 3000);
    }

    @Override
    protected void initView() {
        infoRl = bindView(R.id.rl_info);
        setIv = bindView(R.id.iv_set);
        vipIv = bindView(R.id.iv_vip);
        headIv = bindView(R.id.iv_head);
        nameTv = bindView(R.id.tv_name);
        timeTv = bindView(R.id.tv_time);
        timeLl = bindView(R.id.ll_time);
        orderTv = bindView(R.id.tv_order);
        carTv = bindView(R.id.tv_car);
        viporderTv = bindView(R.id.tv_viporder);
        couponTv = bindView(R.id.tv_coupon);
        qaTv = bindView(R.id.tv_pk);
        studyDataTv = bindView(R.id.tv_studydata);
        certificateTv = bindView(R.id.tv_certificate);
        studyTv = bindView(R.id.tv_study);
        tkbgTv = bindView(R.id.tv_tkbg);
        examTv = bindView(R.id.tv_exam); // 我的考试
        cardTv = bindView(R.id.tv_card);
        classTv = bindView(R.id.tv_class);
        addressTv = bindView(R.id.tv_address);
        invoiceTv = bindView(R.id.tv_invoice);
        questionTv = bindView(R.id.tv_question);
        answerTv = bindView(R.id.tv_answer);
        callmeTv = bindView(R.id.tv_callme);
        ghkTv = bindView(R.id.tv_ghk);
        ghkscTv = bindView(R.id.tv_ghksc);
        meVp = bindView(R.id.vp_me);
    }

    @Override
    protected void initData() {
        adapter = new MeBannerAdapter(getContext());
        meVp.setAdapter(adapter);
        // The no-argument Handler constructor binds it to the Looper of the thread running
        // initData.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (meVp != null) {
                    if (msg.what == 1) {
                        // Each tick moves one page forward from the current item; what happens
                        // after the last page depends on the adapter's page count.
                        int currentItem = meVp.getCurrentItem();
                        meVp.setCurrentItem(currentItem + 1);
                    }
                }
                // Re-posted every time, even when meVp is null, so the loop only ends when onStop
                // removes the pending message.
                sendEmptyMessageDelayed(1, 3000);
            }
        };
    }

    private void initUserInfo() {
        SPManager manager = SPManager.getInstance(getContext());
        // A null result means no stored user and leads to the logged-out header in the final else
        // branch.
        mUserBean = manager.getObject("userBean", UserBean.class);
        if (mUserBean != null) {
            Glide.with(this).load(mUserBean.getHeadUrl()).into(headIv);
            // An empty nickname falls back to the login name.
            nameTv.setText("".equals(mUserBean.getNickName()) ? mUserBean.getLoginName() : mUserBean.getNickName());
            boolean isMember;
            boolean timeValid;
            // Membership counts if either the general or the law flag is 1. timeValid then needs
            // getLawIsExpired or getIsExpired to return 1; members with neither at 1 take the
            // hiding branch below.
            if (mUserBean.getIsMember() == 1 || mUserBean.getLawIsMember() == 1) {// 是会员1
                isMember = true;
                if (mUserBean.getLawIsExpired() == 1 || mUserBean.getIsExpired() == 1) {
                    timeValid = true;
                } else {
                    timeValid = false;
                }
            } else {  // 不是会员
                isMember = false;
                timeValid = false;
            }
            if (isMember && timeValid) {  // 是会员并且在有效期内
                timeLl.setVisibility(View.VISIBLE);

                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                Date date = new Date(System.currentTimeMillis());
                // Picks the end date to show. When the general validTime is null or empty the law
                // date is used; when the law date is missing the general one is used; when both
                // exist the earlier of the two is chosen.
                if (mUserBean.getValidTime() == null || TextUtils.isEmpty(mUserBean.getValidTime())) {
                    // dateDiff(today, end) counts whole days left. A result of 60 or fewer,
                    // including a negative result for a date already passed, gets the "  会员到期"
                    // suffix and the 0xFFFF0101 colour; anything larger shows the plain date in
                    // 0xFF333333.
                    if (dateDiff(format.format(date), mUserBean.getLawValidTime(), "yyyy-MM-dd") <= 60) {
                        vipIv.setVisibility(View.VISIBLE);
                        timeTv.setText(mUserBean.getLawValidTime() + "  会员到期");
                        timeTv.setTextColor(0xFFFF0101);
                    } else {
                        vipIv.setVisibility(View.VISIBLE);
                        timeTv.setText(mUserBean.getLawValidTime());
                        timeTv.setTextColor(0xFF333333);
                    }
                } else {
                    if (mUserBean.getLawValidTime() == null || TextUtils.isEmpty(mUserBean.getLawValidTime())) {
                        if (dateDiff(format.format(date), mUserBean.getValidTime(), "yyyy-MM-dd") <= 60) {
                            vipIv.setVisibility(View.VISIBLE);
                            timeTv.setText(mUserBean.getValidTime() + "  会员到期");
                            timeTv.setTextColor(0xFFFF0101);
                        } else {
                            vipIv.setVisibility(View.VISIBLE);
                            timeTv.setText(mUserBean.getValidTime());
                            timeTv.setTextColor(0xFF333333);
                        }
                    } else {
                        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            String validTime;
                            // Compares the parsed millisecond values. If validTime is later, the
                            // earlier law date is kept; otherwise validTime is kept, so equal
                            // dates pick validTime.
                            if (format1.parse(mUserBean.getValidTime()).getTime() > format1.parse(mUserBean.getLawValidTime()).getTime()) {
                                validTime = mUserBean.getLawValidTime();
                            } else {
                                validTime = mUserBean.getValidTime();
                            }
                            if (dateDiff(format.format(date), validTime, "yyyy-MM-dd") <= 60) {
                                vipIv.setVisibility(View.VISIBLE);
                                timeTv.setText(validTime + "  会员到期");
                                timeTv.setTextColor(0xFFFF0101);
                            } else {
                                vipIv.setVisibility(View.VISIBLE);
                                timeTv.setText(validTime);
                                timeTv.setTextColor(0xFF333333);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (isMember && !timeValid) {   // 是会员过期了
                // Both non-showing cases hide the VIP badge and the date row the same way.
                vipIv.setVisibility(View.GONE);
                timeLl.setVisibility(View.GONE);
            } else {
                vipIv.setVisibility(View.GONE);
                timeLl.setVisibility(View.GONE);
            }
        } else {
            // Logged-out header: default avatar and the login/register label; rl_info then leads
            // to LoginActivity.
            vipIv.setVisibility(View.GONE);
            timeLl.setVisibility(View.GONE);
            Glide.with(this).load(R.mipmap.mehead).into(headIv);
            nameTv.setText("登录/注册");
        }
    }

    /**
     * Returns the day difference end minus start after parsing both strings with the given
     * pattern. The millisecond gap is divided by 86,400,000 using long division, which truncates
     * toward zero. For example, an end three days after the start gives 259,200,000 / 86,400,000 =
     * 3. If either string fails to parse, day stays 0, which initUserInfo treats as inside the
     * 60-day warning window.
     */
    public long dateDiff(String startTime, String endTime,
                         String format) {
        // 按照传入的格式生成一个simpledateformate对象
        SimpleDateFormat sd = new SimpleDateFormat(format);
        long nd = 1000 * 24 * 60 * 60;// 一天的毫秒数
        long diff;
        long day = 0;
        try {
            // 获得两个时间的毫秒时间差异
            diff = sd.parse(endTime).getTime()
                    - sd.parse(startTime).getTime();
            day = diff / nd;// 计算差多少天
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return day;
    }

    /**
     * Latest counts from getNum. It is null until the first request succeeds, and getQuestionNaire
     * depends on it for the certificate count.
     */
    private MyNumBean numBean;

    /**
     * 广告
     */
    private void getBanner() {
        // The request runs on the io scheduler and results arrive on the main thread, so onSuccess
        // can touch the adapter and views directly.
        RetrofitFactory.getInstence()
                .API()
                .getMeBanner()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<AdvertisementBean>>() {
                    @Override
                    protected void onSuccess(List<AdvertisementBean> str) throws Exception {
                        // Replaces the banner pages with the latest response each time the
                        // fragment resumes.
                        adapter.setList(str);
                    }
                }.setToastMsg(false));

    }

    /**
     * 获取数量
     */
    private void getNum() {
        RetrofitFactory.getInstence()
                .API()
                .getMyNum()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MyNumBean>() {
                    @Override
                    protected void onSuccess(MyNumBean str) throws Exception {
                        numBean = str;
                    }
                }.setToastMsg(false));
    }

    @Override
    protected void initEvent() {
        setIv.setOnClickListener(this);
        infoRl.setOnClickListener(this);
        orderTv.setOnClickListener(this);
        carTv.setOnClickListener(this);
        viporderTv.setOnClickListener(this);
        couponTv.setOnClickListener(this);
        qaTv.setOnClickListener(this);
        studyDataTv.setOnClickListener(this);
        certificateTv.setOnClickListener(this);
        studyTv.setOnClickListener(this);
        tkbgTv.setOnClickListener(this);
        examTv.setOnClickListener(this);   // 我的考试
        cardTv.setOnClickListener(this);
        classTv.setOnClickListener(this);
        addressTv.setOnClickListener(this);
        invoiceTv.setOnClickListener(this);
        questionTv.setOnClickListener(this);
        answerTv.setOnClickListener(this);
        callmeTv.setOnClickListener(this);
        ghkTv.setOnClickListener(this);
        ghkscTv.setOnClickListener(this);
        // The membership date row is clickable too and opens the membership notes screen.
        timeLl.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the info header, the message board and the certificate entry check mUserBean and
        // send logged-out users to LoginActivity; every other entry opens its screen whatever the
        // login state.
        switch (view.getId()) {
            case R.id.iv_set:// 设置
                startActivity(new Intent(getContext(), SetActivity.class));
                break;
            case R.id.ll_time:// 会员须知
                startActivity(new Intent(getContext(), VipNoteActivity.class));
                break;
            case R.id.rl_info:// 我的信息
                if (mUserBean == null) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getContext(), MineInfoActivity.class));
                }
                break;
            case R.id.tv_address:// 地址
                startActivity(new Intent(getContext(), MineAddressActivity.class));
                break;
            case R.id.tv_answer:// 我的回答
                startActivity(new Intent(getContext(), MyAnswerActivity.class));
                break;
            case R.id.tv_callme:// 留言
                if (mUserBean == null) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getContext(), MessageBoardActivity.class));
                }
                break;
            case R.id.tv_car:// 小车
                startActivity(new Intent(getContext(), MineCartActivity.class));
                break;
            case R.id.tv_card:// 咨询卡
                startActivity(new Intent(getContext(), MineCourseActivity.class));
                break;
            case R.id.tv_certificate:// 证书
                if (mUserBean != null) {
                    // Navigation happens later, in getQuestionNaire's callback, once the
                    // questionnaire list arrives.
                    getQuestionNaire();
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.tv_class:// 课程卡
                startActivity(new Intent(getContext(), MineCardActivity.class));
                break;
            case R.id.tv_coupon:// 优惠券
                startActivity(new Intent(getContext(), MineCouponActivity.class));
                break;
            case R.id.tv_exam:// 我的考试
                startActivity(new Intent(getContext(), MineExamActivity.class));
                break;
            case R.id.tv_ghk:// 国会库
                startActivity(new Intent(getContext(), MyGHKActivity.class));
                break;
            case R.id.tv_ghksc:// 国会库收藏
                startActivity(new Intent(getContext(), MyGHKSCActivity.class));
                break;
            case R.id.tv_invoice:// 发票
                startActivity(new Intent(getContext(), InvoiceManagerActivity.class));
                break;
            case R.id.tv_order:// 普通订单
                startActivity(new Intent(getContext(), MineOrderActivity.class));
                break;
            case R.id.tv_pk:// 知道
                startActivity(new Intent(getContext(), PKFirstActivity.class));
                break;
            case R.id.tv_question:// 我的提问
                startActivity(new Intent(getContext(), MyQuestionActivity.class));
                break;
            case R.id.tv_study:// 学习中心
                startActivity(new Intent(getContext(), StudyCentreActivity.class));
                break;
            case R.id.tv_studydata:// 我的学习资料
                startActivity(new Intent(getContext(), MyStudyDataActivity.class));
                break;
            case R.id.tv_tkbg:// 题库报告
                startActivity(new Intent(getContext(), QBReportActivity.class));
                break;
            case R.id.tv_viporder:// 套餐订单
                startActivity(new Intent(getContext(), VipOrderListActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 获取问卷调查
     */
    private void getQuestionNaire() {
        RetrofitFactory.getInstence()
                .API()
                .getQuestionNaire()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<QuestionNaireBean>>() {
                    @Override
                    protected void onSuccess(List<QuestionNaireBean> data) throws Exception {
                        // Without counts the tap has no visible effect: it requests them again and
                        // returns, so the user must tap once more after getNum succeeds.
                        if (numBean == null) {
                            getNum();
                            return;
                        }
                        // With no questionnaires the certificate screen opens directly. The count
                        // travels as a String; a count of 3 is cast to int and concatenated into
                        // "3".
                        if (data.size() == 0) {
                            Intent intent = new Intent(getContext(), CertificateActivity.class);
                            intent.putExtra("i", (int) numBean.getCertificatesCount() + "");
                            startActivity(intent);
                        } else {
                            // Otherwise the user picks a questionnaire from a dialog first.
                            popupwindow(data);
                        }
                    }
                }.setToastMsg(false));

    }

    /**
     * Shows the questionnaires in a custom dialog. Choosing one opens InvestigationActivity with
     * its id, its name and the same certificate-count string, then closes the dialog.
     */
    private void popupwindow(List<QuestionNaireBean> questionBeans) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = View.inflate(getContext(), R.layout.dialog_questionnaire, null);
        ListView listView = view.findViewById(R.id.lv_dialog);
        ImageView backIv = view.findViewById(R.id.iv_back);

        QuestionNaireAdapter adapter = new QuestionNaireAdapter(getContext());
        listView.setAdapter(adapter);
        adapter.setList(questionBeans);

        builder.setView(view).create();
        AlertDialog show = builder.show();
        // Clearing the window background leaves only the inflated layout visible as the dialog's
        // shape.
        show.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        backIv.setOnClickListener(view1 -> show.dismiss());

        listView.setOnItemClickListener((parent, view1, position, id) -> {
            Intent intent = new Intent(getContext(), InvestigationActivity.class);
            intent.putExtra("id", (int) questionBeans.get(position).getQuestionnaireID());
            intent.putExtra("name", questionBeans.get(position).getQuestionnaireName());
            // getQuestionNaire opens this dialog only after its numBean check has passed.
            intent.putExtra("i", (int) numBean.getCertificatesCount() + "");
            startActivity(intent);
            show.dismiss();
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels the pending what = 1 tick. Because handleMessage always re-posts, this is what
        // stops the banner loop while the fragment is stopped.
        mHandler.removeMessages(1);
    }
}
