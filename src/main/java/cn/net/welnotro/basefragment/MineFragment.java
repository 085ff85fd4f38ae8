/*
 * Drives the profile screen. It binds a header that shows the stored user's avatar, name and
 * membership state, a banner pager that moves forward every three seconds, and a set of entries
 * that each open another activity. The user is read from SPManager storage under the key
 * "userBean", and the info, certificate and contact entries go to LoginActivity when no user is
 * stored. onResume refreshes the header, reloads the banner list and fetches the count object that
 * the certificate flow needs before it will act. The contact entry registers or logs in a chat
 * account named after the user ID, then opens a customer-service chat screen.
 */
package cn.net.welnotro.basefragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.LoginActivity;
import cn.net.welnotro.activity.fourfrag.address.MineAddressActivity;
import cn.net.welnotro.activity.fourfrag.card.MineCardActivity;
import cn.net.welnotro.activity.fourfrag.car.MineCartActivity;
import cn.net.welnotro.activity.fourfrag.coupon.MineCouponActivity;
import cn.net.welnotro.activity.fourfrag.order.MineOrderActivity;
import cn.net.welnotro.activity.fourfrag.order.VipOrderListActivity;
import cn.net.welnotro.base.BaseMvpFragment;
import cn.net.welnotro.bean.fourfrag.certificate.InvestigationActivity;
import cn.net.welnotro.activity.fourfrag.course.MineCourseActivity;
import cn.net.welnotro.activity.fourfrag.set.MineInfoActivity;
import cn.net.welnotro.activity.fourfrag.studydata.MyStudyDataActivity;
import cn.net.welnotro.activity.fourfrag.set.SetActivity;
import cn.net.welnotro.activity.fourfrag.studydata.StudyCentreActivity;
import cn.net.welnotro.activity.fourfrag.exam.MineExamActivity;
import cn.net.welnotro.adapter.fourfrag.MeBannerAdapter;
import cn.net.welnotro.adapter.fourfrag.certificate.QuestionNaireAdapter;
import cn.net.welnotro.bean.fourfrag.certificate.QuestionNaireBean;
import cn.net.welnotro.bean.splash.AdvertisementBean;
import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.contract.MineFragmentContract;
import cn.net.welnotro.controller.RegisterController;
import cn.net.welnotro.util.SPManager;
import cn.net.welnotro.controller.UserInfoController;
import cn.net.welnotro.newactivity.WebViewActivity;
import cn.net.welnotro.activity.fourfrag.certificate.CertificateActivity;
import cn.net.welnotro.activity.fourfrag.invoice.InvoiceManagerActivity;
import cn.net.welnotro.activity.fourfrag.qa.MyAnswerActivity;
import cn.net.welnotro.activity.fourfrag.qa.MyQuestionActivity;
import cn.net.welnotro.bean.fourfrag.MyNumBean;
import cn.net.welnotro.presenterimpl.MineFragmentPresenterImpl;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.utils.ImageLoaderUtil;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Conversation;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.hyphenate.helpdesk.model.ContentFactory;
import com.hyphenate.helpdesk.model.VisitorInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;


/**
 * The fragment is its own click listener for every entry. It also listens to RegisterController
 * and UserInfoController, and the callbacks from both just reload the header from storage.
 */
public class MineFragment extends BaseMvpFragment<MineFragmentContract.IMinePresenter>
        implements MineFragmentContract.IMineView, RegisterController.RegisterSucBack,
        UserInfoController.IUserInfoCallBack, View.OnClickListener {

    private RelativeLayout infoRl;
    private ImageView setIv;
    private ImageView vipIv;
    private SimpleDraweeView headIv;
    private TextView nameTv;
    private TextView timeTv;
    private ImageView buyIv;
    private TextView orderTv;
    private TextView carTv;
    private TextView viporderTv;
    private TextView couponTv;
    private ViewPager meVp;
    /**
     * Banner adapter; getBanner replaces its list on every resume.
     */
    private MeBannerAdapter adapter;
    /**
     * Drives banner auto-advance. onStart posts the first message with what 1, handleMessage posts
     * again after each one, and onStop removes pending ones, so scrolling runs only between those
     * two callbacks.
     */
    private Handler mHandler;
    private TextView studyDataTv;
    private TextView certificateTv;
    private TextView studyTv;
    private TextView examTv;
    private TextView cardTv;
    private TextView classTv;
    private TextView addressTv;
    private TextView invoiceTv;
    private TextView questionTv;
    private TextView answerTv;
    private TextView callmeTv;

    /**
     * Null means no user is stored, and the login-gated clicks treat that as signed out.
     * initUserInfo reloads it from storage.
     */
    private UserBean mUserBean;
    /**
     * Counts from getMyNum, null until the first response arrives. While it is null the
     * certificate flow does nothing; otherwise its certificate count goes into the extras.
     */
    private MyNumBean numBean;


    @Override
    protected MineFragmentContract.IMinePresenter createPresenter() {
        return new MineFragmentPresenterImpl();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initUI() {
        // Order matters: views must be bound before initDatas sets the pager adapter and before
        // onClick attaches listeners, since both dereference the fields.
        initViews();
        initDatas();
        onClick();
        // These registrations are paired with removal in onDestroy, so the singletons stop calling
        // back into a destroyed fragment.
        RegisterController.getInstance().add(this);
        UserInfoController.getInstance().add(this);
        initUserInfo();
    }

    private void initViews() {
        infoRl = (RelativeLayout) bindView(R.id.rl_info);
        setIv = (ImageView) bindView(R.id.iv_set);
        vipIv = (ImageView) bindView(R.id.iv_vip);
        headIv = (SimpleDraweeView) bindView(R.id.iv_head);
        nameTv = (TextView) bindView(R.id.tv_name);
        timeTv = (TextView) bindView(R.id.tv_time);
        buyIv = (ImageView) bindView(R.id.iv_buy);
        orderTv = (TextView) bindView(R.id.tv_order);
        carTv = (TextView) bindView(R.id.tv_car);
        viporderTv = (TextView) bindView(R.id.tv_viporder);
        couponTv = (TextView) bindView(R.id.tv_coupon);
        studyDataTv = (TextView) bindView(R.id.tv_studydata);
        certificateTv = (TextView) bindView(R.id.tv_certificate);
        studyTv = (TextView) bindView(R.id.tv_study);
        examTv = (TextView) bindView(R.id.tv_exam);
        cardTv = (TextView) bindView(R.id.tv_card);
        classTv = (TextView) bindView(R.id.tv_class);
        addressTv = (TextView) bindView(R.id.tv_address);
        invoiceTv = (TextView) bindView(R.id.tv_invoice);
        questionTv = (TextView) bindView(R.id.tv_question);
        answerTv = (TextView) bindView(R.id.tv_answer);
        callmeTv = (TextView) bindView(R.id.tv_callme);
        meVp = (ViewPager) bindView(R.id.vp_me);
    }

    private void initDatas() {
        adapter = new MeBannerAdapter(getContext());
        meVp.setAdapter(adapter);
        // Auto-scrolls the banner every 3 seconds
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The null check guards only the page change; any message, whatever its what,
                // still schedules the next tick below.
                if (meVp != null && msg.what == 1) {
                    // Moves one page forward each tick, for example from item 4 to 5. The index is
                    // never wrapped here.
                    int index = meVp.getCurrentItem() + 1;
                    meVp.setCurrentItem(index);
                }
                // Posting again inside the handler keeps the ticks going on their own;
                // removeMessages in onStop is what breaks the chain.
                sendEmptyMessageDelayed(1, 3000);
            }
        };
    }

    private void onClick() {
        setIv.setOnClickListener(this);
        infoRl.setOnClickListener(this);
        buyIv.setOnClickListener(this);
        orderTv.setOnClickListener(this);
        carTv.setOnClickListener(this);
        viporderTv.setOnClickListener(this);
        couponTv.setOnClickListener(this);
        studyDataTv.setOnClickListener(this);
        certificateTv.setOnClickListener(this);
        studyTv.setOnClickListener(this);
        examTv.setOnClickListener(this);
        cardTv.setOnClickListener(this);
        classTv.setOnClickListener(this);
        addressTv.setOnClickListener(this);
        invoiceTv.setOnClickListener(this);
        questionTv.setOnClickListener(this);
        answerTv.setOnClickListener(this);
        callmeTv.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Dispatches by view ID. Each entry registered in onClick() reaches one case, and IDs
        // without a case are ignored.
        switch (v.getId()) {
            case R.id.iv_set:
                startActivity(new Intent(getActivity(), SetActivity.class));
                break;
            case R.id.rl_info:
                // The info header opens the profile editor only for a stored user; otherwise it
                // asks the user to log in.
                if (mUserBean != null) {
                    startActivity(new Intent(getActivity(), MineInfoActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.iv_buy:
                startActivity(new Intent(getContext(), WebViewActivity.class));
                break;
            case R.id.tv_order:
                startActivity(new Intent(getActivity(), MineOrderActivity.class));
                break;
            case R.id.tv_car:
                startActivity(new Intent(getActivity(), MineCartActivity.class));
                break;
            case R.id.tv_viporder:
                startActivity(new Intent(getActivity(), VipOrderListActivity.class));
                break;
            case R.id.tv_coupon:
                startActivity(new Intent(getActivity(), MineCouponActivity.class));
                break;
            case R.id.tv_studydata:
                startActivity(new Intent(getContext(), MyStudyDataActivity.class));
                break;
            case R.id.tv_certificate:
                // The certificate entry needs a stored user here, and inside getQuestionNaire it
                // also needs the loaded counts.
                if (mUserBean!=null){
                    getQuestionNaire();
                }else{
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.tv_study:
                startActivity(new Intent(getContext(), StudyCentreActivity.class));
                break;
            case R.id.tv_exam:
                startActivity(new Intent(getContext(), MineExamActivity.class));
                break;
            case R.id.tv_card:
                startActivity(new Intent(getContext(), MineCourseActivity.class));
                break;
            case R.id.tv_class:
                startActivity(new Intent(getContext(), MineCardActivity.class));
                break;
            case R.id.tv_address:
                startActivity(new Intent(getContext(), MineAddressActivity.class));
                break;
            case R.id.tv_invoice:
                startActivity(new Intent(getContext(), InvoiceManagerActivity.class));
                break;

            case R.id.tv_question:
                startActivity(new Intent(getContext(), MyQuestionActivity.class));
                break;
            case R.id.tv_answer:
                startActivity(new Intent(getContext(), MyAnswerActivity.class));
                break;
            case R.id.tv_callme:
                // Support chat needs a user. If the chat client reports an earlier login it goes
                // straight to the chat screen; otherwise it registers first.
                if (mUserBean != null) {
                    if (ChatClient.getInstance().isLoggedInBefore()) {
                        toChatActivity();
                    } else {
                        createRandomAccountThenLoginChatServer();
                    }
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;

        }
    }

    /**
     * Fetches questionnaires. An empty list opens CertificateActivity directly, and a non-empty
     * one shows the picker dialog.
     */
    private void getQuestionNaire() {
        RetrofitFactory.getInstence().API()
                .getQuestionNaire()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<QuestionNaireBean>>() {
                    @Override
                    protected void onSuccess(List<QuestionNaireBean> bean) throws Exception {
                        // The result is dropped if getMyNum has not answered yet, because both
                        // branches read the certificate count.
                        if (numBean == null) {
                            return;
                        }
                        if (bean.size() == 0) {
                            Intent intent2 = new Intent(getContext(), CertificateActivity.class);
                            // The count is passed as the string extra "i": a count of 3.0 is cast
                            // to 3 and sent as "3".
                            intent2.putExtra("i",""+(int) numBean.getCertificatesCount());
                            startActivity(intent2);
                        } else {
                            popupwindow(bean);
                        }
                    }
                }.setToastMsg(false));
    }

    /**
     * Builds a dialog that lists questionnaires. Tapping a row opens InvestigationActivity for
     * that questionnaire; the back image or a choice dismisses the dialog.
     */
    private void popupwindow(List<QuestionNaireBean> bean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = View.inflate(getContext(), R.layout.dialog_mequestionnaire, null);
        final ListView dialog_lv = (ListView) view.findViewById(R.id.lv_dialog);
        ImageView img_back = (ImageView) view.findViewById(R.id.iv_back);
        QuestionNaireAdapter referWinningAdapter = new QuestionNaireAdapter(getContext());
        dialog_lv.setAdapter(referWinningAdapter);
        referWinningAdapter.setList(bean);
        builder.setView(view).create();
        // The dialog kept for dismissal below is the one returned by show(), which creates its own
        // instance.
        final AlertDialog dialog = builder.show();
        img_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(getContext(), InvestigationActivity.class);
                // position indexes the same list given to the adapter, so each row maps directly
                // into bean. The ID is cast to int and passed with the name and the count string.
                intent.putExtra("id", (int) bean.get(position).getQuestionnaireID());
                intent.putExtra("name", bean.get(position).getQuestionnaireName());
                intent.putExtra("i",""+(int) numBean.getCertificatesCount());
                startActivity(intent);
                dialog.dismiss();
            }
        });
    }

    /**
     * Registers a chat account whose name is the user's numeric ID. Success and the
     * already-registered error both go on to login; any other error shows the failure toast.
     */
    private void createRandomAccountThenLoginChatServer() {
        final String account = String.valueOf(mUserBean.getUserID());
        ChatClient.getInstance().register(account, "CHAT_PASSWORD_PLACEHOLDER", new Callback() {

            @Override
            public void onSuccess() {
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // Login runs on the UI thread, and the step is skipped when the fragment has no
                // activity.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        login(account, "CHAT_PASSWORD_PLACEHOLDER");
                    }
                });
            }

            @Override
            public void onError(int i, String s) {
                // 203: the account is already registered
                if (i == 203) {
                    login(account, "CHAT_PASSWORD_PLACEHOLDER");
                } else {
                    showChatError();
                }
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }


    /**
     * Logs the chat client in. Success opens the chat screen and any error shows the failure
     * toast; both of those switch to the UI thread themselves.
     */
    private void login(String account , String password) {
        ChatClient.getInstance().login(account, password, new Callback() {

            @Override
            public void onSuccess() {
                toChatActivity();
            }

            @Override
            public void onError(int i, String s) {
                showChatError();
            }

            @Override
            public void onProgress(int i, String s) {
            }
        });
    }

    /**
     * Shows a short failure toast on the UI thread, and does nothing once the fragment has no
     * activity.
     */
    private void showChatError() {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, "联系客服失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Opens the customer-service chat on the UI thread. The screen is titled with the
     * conversation's official account name when there is one, and the visitor is identified by the
     * user's nickname.
     */
    private void toChatActivity() {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                bundle.putInt("img_selected", 0);
                Conversation conversation = ChatClient.getInstance().chatManager().getConversation
                        ("SERVICE_IM_NUMBER_PLACEHOLDER");
                String groupName = null;
                // Without an official account the title stays null and is passed as null to the
                // intent builder.
                if (conversation.officialAccount() != null) {
                    groupName = conversation.officialAccount().getName();
                }
                VisitorInfo visitorInfo = ContentFactory.createVisitorInfo(null);
                // The nickname fills both visitor fields. This reads mUserBean, which the click
                // handler checked was non-null before starting the flow.
                visitorInfo.nickName(mUserBean.getNickName()).name(mUserBean.getNickName());
                Intent intent = new IntentBuilder(activity)
                        .setServiceIMNumber("SERVICE_IM_NUMBER_PLACEHOLDER")
                        .setVisitorInfo(visitorInfo)
                        .setTitleName(groupName)
                        .build();
                activity.startActivity(intent);
            }
        });

    }


    /**
     * Runs on each return to the screen, so the header, banner and counts pick up changes made in
     * the activities opened from here.
     */
    @Override
    public void onResume() {
        super.onResume();
        initUserInfo();
        getBanner();
        // numBean is replaced only on success. A failed request keeps the previous value, or
        // leaves null on the first resume.
        RetrofitFactory.getInstence().API()
                .getMyNum()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MyNumBean>() {
                    @Override
                    protected void onSuccess(MyNumBean bean) throws Exception {
                        numBean = bean;
                    }
                }.setToastMsg(false));
    }

    /**
     * Presenter callback. The header is rebuilt from storage, so the stored object replaces the
     * one assigned here.
     */
    @Override
    public void setUserInfo(UserBean userBean) {
        this.mUserBean = userBean;
        initUserInfo();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts the first banner tick three seconds after the fragment becomes visible.
        mHandler.sendEmptyMessageDelayed(1, 3000);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removes only pending what-1 messages, which stops the loop that keeps posting itself.
        mHandler.removeMessages(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RegisterController.getInstance().remove(this);
        UserInfoController.getInstance().remove(this);
    }

    /**
     * Refreshes the header from storage; mUserBean always ends as the stored object or null.
     */
    private void initUserInfo() {
        mUserBean = SPManager.getInstance(getContext()).getObject("userBean", UserBean.class);
        if (mUserBean != null) {
            ImageLoaderUtil.setImageUrl(mUserBean.getHeadUrl(), headIv);
            // Shows the nickname unless it is exactly the empty string, in which case it shows the
            // login name.
            nameTv.setText("".equals(mUserBean.getNickName()) ? mUserBean.getLoginName() : mUserBean.getNickName());
            // A member flag of 1 enters the VIP branch. Any other value hides the VIP icon, the
            // expiry text and the buy button.
            if (mUserBean.getIsMember() == 1) {
                vipIv.setVisibility(View.VISIBLE);
                // An isExpired value of 0 shows only the buy button. Any other value shows the
                // expiry text and picks the icons by the days remaining.
                if (mUserBean.getIsExpired() == 0) {
                    timeTv.setVisibility(View.GONE);
                    buyIv.setVisibility(View.VISIBLE);
                    vipIv.setVisibility(View.GONE);
                } else {
                    timeTv.setVisibility(View.VISIBLE);
                    timeTv.setText("VIP会员截止时间：" + mUserBean.getValidTime());
                    // Today is formatted in the same pattern, so dateDiff compares both dates at
                    // midnight of their days.
                    String startDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
                    long day = dateDiff(startDate, mUserBean.getValidTime(), "yyyy-MM-dd");
                    // Thirty or fewer days, for example 12, shows the buy button. So does a past
                    // date, which gives a negative count, and an unparsable validTime, which gives
                    // 0. A count of 31 or more shows the VIP icon instead.
                    if (day <= 30) {
                        buyIv.setVisibility(View.VISIBLE);
                        vipIv.setVisibility(View.GONE);
                    } else {
                        buyIv.setVisibility(View.GONE);
                        vipIv.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                vipIv.setVisibility(View.GONE);
                timeTv.setVisibility(View.GONE);
                buyIv.setVisibility(View.GONE);
            }
        } else {
            vipIv.setVisibility(View.GONE);
            buyIv.setVisibility(View.GONE);
            timeTv.setVisibility(View.GONE);
            ImageLoaderUtil.setImageUrl(null, headIv);
            nameTv.setText("登录/注册");
        }
    }

    @Override
    public void registerBack() {
        initUserInfo();
    }

    @Override
    public void updateUserInfo() {
        initUserInfo();
    }

    /**
     * Loads banner ads and hands the list to the adapter. A failed request leaves the current list
     * in place.
     */
    private void getBanner() {
        RetrofitFactory.getInstence().API().getMeBanner().
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<List<AdvertisementBean>>() {
                    @Override
                    protected void onSuccess(List<AdvertisementBean> bean) throws Exception {
                        adapter.setList(bean);
                    }
                }.setToastMsg(false));
    }

    // Whole days from startTime to endTime; 0 if either date cannot be parsed
    public long dateDiff(String startTime, String endTime, String format) {
        // A new formatter is built on each call. Both strings must parse from their start in this
        // pattern, or the catch below takes over.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        long day = 0;
        try {
            Date beginDate = sdf.parse(startTime);
            Date endDate = sdf.parse(endTime);
            // Integer division by 86,400,000 ms truncates toward zero: 2,592,000,000 ms gives 30,
            // and 1.5 days gives 1. An end before the start gives a negative count.
            day = (endDate.getTime() - beginDate.getTime()) / (24 * 60 * 60 * 1000);
        } catch (ParseException e) {
            // On a parse failure day stays 0, so callers cannot tell it apart from a same-day
            // result.
            e.printStackTrace();
        }
        return day;
    }
}
