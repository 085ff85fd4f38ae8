/*
 * Shows one compilation, chosen by the int extra "id" (0 if absent), with its list of entries, and
 * lets the user unlock it, toggle its collected state and open an entry. initData starts the
 * profile request and the entry-list request at the same time. Only after the profile arrives does
 * getData fetch the compilation's details, because the unlock label depends on the user's
 * membership fields. getData stores the price, unlock flag, consume type and collect state in
 * fields that the click handlers read later, so any tap before it succeeds sees each of them as 0.
 * If an unlock fails for lack of coins or uses, the czLl panel appears, and its two buttons open
 * the VIP and coin purchase screens.
 */
package cn.net.welnotro.activity.onefrag.ghk;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.onefrag.ghk.GHKCompilationDetailAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.base.BaseApplication;
import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.bean.onefrag.ghk.GHKCompilationDetailBean;
import cn.net.welnotro.bean.onefrag.ghk.GHKCompilationDetailsBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.SPManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class GHKCompilationDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backIv;
    private TextView titleTv;
    private TextView oneTv;
    private TextView twoTv;
    private TextView threeTv;
    private TextView fourTv;
    private ImageView scIv;
    private ListView numLv;
    private GHKCompilationDetailAdapter adapter;
    private LinearLayout bgLl;
    /**
     * Unlock flag from the details response. 0 means locked: entry taps only toast and the bgLl
     * overlay stays shown. It is set to 1 after a successful unlock.
     */
    private int jsType;
    /**
     * Consume type sent with the unlock request. With 0 the request pays the price in coins; with
     * 1 it sends 0 coins. getData sets it to 1 only when getLawIsMember() and getLawIsExpired()
     * both return 1 and getMonthCount() is at least 0.
     */
    private int hyType = 0;
    /**
     * Details price cast to int, so any fraction is dropped; it is sent as coinNumber when hyType
     * is 0.
     */
    private int price;
    private LinearLayout czLl;
    private TextView cz1Tv;
    private TextView cz2Tv;
    private UserBean userBean;
    /**
     * Collect state from the details response: 0 shows ghksc1 and any other value shows ghksc2. It
     * is flipped after each successful collect request.
     */
    private int scType;

    @Override
    protected int setLayout() {
        return R.layout.activity_ghkcompilationdetail;
    }

    @Override
    protected void initView() {
        backIv = findViewById(R.id.iv_back);
        titleTv = findViewById(R.id.tv_title);
        oneTv = findViewById(R.id.tv_one);
        twoTv = findViewById(R.id.tv_two);
        threeTv = findViewById(R.id.tv_three);
        fourTv = findViewById(R.id.tv_four);
        scIv = findViewById(R.id.iv_sc);
        numLv = findViewById(R.id.lv_num);
        bgLl = findViewById(R.id.ll_bg);
        czLl = findViewById(R.id.ll_cz);
        cz1Tv = findViewById(R.id.tv_cz1);
        cz2Tv = findViewById(R.id.tv_cz2);
    }

    @Override
    protected void initData() {
        // The adapter is attached before either request starts so the list response always has
        // somewhere to go.
        adapter = new GHKCompilationDetailAdapter(this);
        numLv.setAdapter(adapter);
        // The profile request comes first because its success is the only place getData is called,
        // so the details depend on having a profile.
        RetrofitFactory.getInstence().API()
                .getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserBean>() {
                    @Override
                    protected void onSuccess(UserBean userBean) throws Exception {
                        GHKCompilationDetailActivity.this.userBean = userBean;
                        getData(userBean);
                        // Caching under "userBean" lets GHKConisPayActivity read and update this
                        // same profile after a successful Alipay payment.
                        SPManager.getInstance(BaseApplication.getContext()).setObject("userBean", GHKCompilationDetailActivity.this.userBean);
                    }
                });

        // The entry list for the same id loads independently of the profile and only fills the
        // adapter.
        RetrofitFactory.getInstence().API()
                .getGHKCompilattionDetail(getIntent().getIntExtra("id", 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<GHKCompilationDetailBean>() {
                    @Override
                    protected void onSuccess(GHKCompilationDetailBean bean) throws Exception {
                        adapter.setList(bean.getRows());
                    }
                });
    }

    /**
     * The profile is passed in rather than read from the field, so the label logic uses exactly
     * the response that triggered this call.
     */
    private void getData(final UserBean userBean) {
        RetrofitFactory.getInstence().API()
                .getGHKCompilattionDetails(getIntent().getIntExtra("id", 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<GHKCompilationDetailsBean>() {
                    @Override
                    protected void onSuccess(GHKCompilationDetailsBean ghkCompilationDetailBean) throws Exception {
                        // The title is capped at 700 px and scrolls as a single-line marquee.
                        // setSelected(true) is what starts the marquee, and -1 repeats it forever.
                        titleTv.setMaxWidth(700);
                        titleTv.setText(ghkCompilationDetailBean.getCompilationName());
                        titleTv.setTextSize(17);
                        titleTv.setTextColor(0xff333333);
                        titleTv.setSelected(true);
                        titleTv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        titleTv.setMarqueeRepeatLimit(-1);
                        titleTv.setSingleLine(true);
                        oneTv.setText(ghkCompilationDetailBean.getCompilationName());
                        twoTv.setText(ghkCompilationDetailBean.getIntroduction());
                        // The monthly-use label appears only when all three membership checks
                        // pass. Every other branch shows the coin price; for example, a price of
                        // 30 gives "30枚西尔币解锁".
                        if (userBean.getLawIsMember() == 1) {
                            if (userBean.getLawIsExpired() == 1) {
                                if (userBean.getMonthCount() >= 0) {
                                    hyType = 1;
                                    // A count of 0 yields "每月解锁剩余0次", the exact text the unlock
                                    // button checks to refuse locally.
                                    threeTv.setText("每月解锁剩余" + userBean.getMonthCount() + "次");
                                } else {
                                    threeTv.setText((int) ghkCompilationDetailBean.getPrice() + "枚西尔币解锁");
                                }
                            } else {
                                threeTv.setText((int) ghkCompilationDetailBean.getPrice() + "枚西尔币解锁");
                            }
                        } else {
                            threeTv.setText((int) ghkCompilationDetailBean.getPrice() + "枚西尔币解锁");
                        }
                        price = (int) ghkCompilationDetailBean.getPrice();
                        jsType = ghkCompilationDetailBean.getUnlockFlag();
                        // Flag 0 keeps the overlay covering the list; any other value hides it.
                        if (ghkCompilationDetailBean.getUnlockFlag() == 0) {
                            bgLl.setVisibility(View.VISIBLE);
                        } else {
                            bgLl.setVisibility(View.GONE);
                        }
                        scType = (int) ghkCompilationDetailBean.getIsCollect();
                        if (ghkCompilationDetailBean.getIsCollect() == 0) {
                            scIv.setImageResource(R.mipmap.ghksc1);
                        } else {
                            scIv.setImageResource(R.mipmap.ghksc2);
                        }
                    }
                });
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
        scIv.setOnClickListener(this);
        fourTv.setOnClickListener(this);
        cz1Tv.setOnClickListener(this);
        cz2Tv.setOnClickListener(this);
        czLl.setOnClickListener(this);
        // Entries open only when jsType is non-zero. The position indexes adapter.getList(), so
        // the order of the rows passed to setList decides which law ID is sent.
        numLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (jsType == 0) {
                    Toast.makeText(GHKCompilationDetailActivity.this, "请先去解锁", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(GHKCompilationDetailActivity.this, GHKHJWebActivity.class);
                    intent.putExtra("id", adapter.getList().get(position).getLawID());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // A fresh map is made for each click; only the collect and unlock cases fill it.
        Map<String, Object> map = new HashMap<>();
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_sc:
                // The collect request carries only the compilation id. Its response body is
                // ignored, and the icon flips based on the local scType.
                map.put("compilationID", getIntent().getIntExtra("id", 0));
                RetrofitFactory.getInstence().API()
                        .postGHKSC(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<Object>() {
                            @Override
                            protected void onSuccess(Object o) throws Exception {
                                if (scType == 1) {
                                    scIv.setImageResource(R.mipmap.ghksc1);
                                } else {
                                    scIv.setImageResource(R.mipmap.ghksc2);
                                }
                                // keep the collect state in step with the shown icon
                                scType = scType == 1 ? 0 : 1;
                            }
                        });

                break;
            case R.id.tv_four:
                // The request is refused locally only for the exact zero-uses text. A coin-price
                // label always goes to the server, which decides whether the balance suffices.
                if (threeTv.getText().toString().equals("每月解锁剩余0次")) {
                    Toast.makeText(this, "本月剩余解锁次数为0", Toast.LENGTH_SHORT).show();
                } else {
                    map.put("compilationID", getIntent().getIntExtra("id", 0));
                    map.put("lawName", titleTv.getText().toString());
                    // With hyType 1, coinNumber is 0, so a monthly use never carries the price.
                    map.put("consumeType", hyType);
                    if (hyType == 0) {
                        map.put("coinNumber", price);
                    } else {
                        map.put("coinNumber", 0);
                    }
                    RetrofitFactory.getInstence().API()
                            .postGHKJS(map)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<Object>() {
                                @Override
                                protected void onSuccess(Object o) throws Exception {
                                    // Hiding the overlay and setting jsType to 1 lets entries open
                                    // right away without reloading the details.
                                    bgLl.setVisibility(View.GONE);
                                    jsType = 1;
                                    Toast.makeText(GHKCompilationDetailActivity.this, "解锁成功", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                protected void onCodeError(int code, String msg) throws Exception {
                                    super.onCodeError(code, msg);
                                    // super.onCodeError runs for every error. The purchase panel
                                    // is shown only when the message matches this exact text.
                                    if (msg.equals("解锁失败！西尔币或次数不足！")) {
                                        czLl.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                }
                break;
            case R.id.ll_cz:
                // Tapping the panel itself dismisses it.
                czLl.setVisibility(View.GONE);
                break;
            case R.id.tv_cz1:
                startActivity(new Intent(this, GHKVIPActivity.class));
                break;
            case R.id.tv_cz2:
                startActivity(new Intent(this, GHKCoinsActivity.class));
                break;

        }
    }

}
