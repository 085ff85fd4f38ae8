/*
 * Manages stored-value cards: it lists the user's cards when the screen opens and activates a new
 * card from the entered card number and password. Both the activation and the list fetch are
 * Retrofit calls that run on the IO scheduler and deliver results on the main thread. After each
 * successful activation the list is fetched again, so the newly activated card shows up without
 * reopening the screen.
 */
package cn.net.welnotro.baseactivity.meactivity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.LearnCardAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.LearnCardBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.HttpPackageParams;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.utils.AppUtil;
import cn.net.welnotro.utils.ToastUtil;
import cn.net.welnotro.widget.SpaceItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MineCourseActivity extends BaseActivity implements View.OnClickListener {
    private EditText numEt, pwdEt;
    private TextView sureTv;
    private RecyclerView cardRv;
    private LinearLayout recordLl;
    /**
     * Kept across refreshes so the spacing decoration is added to cardRv only once.
     */
    private SpaceItemDecoration cardSpace;

    @Override
    protected void initView() {
        super.initView();
        numEt = findViewById(R.id.et_num);
        pwdEt = findViewById(R.id.et_pwd);
        sureTv = findViewById(R.id.tv_sure);
        cardRv = findViewById(R.id.rv_card);
        recordLl = findViewById(R.id.ll_record);
    }

    @Override
    protected void initData() {
        super.initData();
        setTitleName("储值卡");
        getList();

    }
    @Override
    protected void initOnclick() {
        super.initOnclick();
        sureTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
                // Nothing is sent unless both fields are non-empty. The text is sent exactly as
                // typed, without trimming.
                if (checkEdt()){
                    RetrofitFactory.getInstence().API()
                            .postActiviteLearnCard(HttpPackageParams.PostActiviteLearnCard(numEt.getText().toString(),pwdEt.getText().toString()))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Object>() {
                        // Only the success case is handled here, and the input fields keep their
                        // text after a successful activation.
                        @Override
                        protected void onSuccess(Object o) throws Exception {
                            getList();

                        }
                    });
                }
                break;
        }
    }

    /**
     * Called from initData and after each successful activation. Each success replaces the whole
     * card list through setLearnCardView.
     */
    private void getList() {
        RetrofitFactory.getInstence().API()
                .getLearnCardList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<List<LearnCardBean>>() {
            @Override
            protected void onSuccess(List<LearnCardBean> learnCardBeans) throws Exception {
                setLearnCardView(learnCardBeans);
            }
        });
    }

    /**
     * Checks the card number first, so when both fields are empty only the card-number toast
     * appears. A lone space counts as filled because nothing is trimmed.
     */
    private boolean checkEdt() {
        if (TextUtils.isEmpty(numEt.getText().toString())) {
            ToastUtil.showCenter("请输入储值卡卡号");
            return false;
        }
        if (TextUtils.isEmpty(pwdEt.getText().toString())) {
            ToastUtil.showCenter("请输入密码");
            return false;
        }
        return true;
    }

    public void setLearnCardView(List<LearnCardBean> result) {
        // A null or empty list hides the whole record section instead of showing an empty list.
        if (result != null && result.size() > 0) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recordLl.setVisibility(View.VISIBLE);
            // RecyclerView keeps every decoration it is given, so adding one on each refresh would
            // widen the gaps each time. The null check limits it to one.
            if (cardSpace == null) {
                cardSpace = new SpaceItemDecoration(0, AppUtil.dip2px(this, 10));
                cardRv.addItemDecoration(cardSpace);
            }
            // A new layout manager and adapter are set on every refresh, so the list is rebuilt
            // from scratch rather than updated in place.
            cardRv.setLayoutManager(layoutManager);
            LearnCardAdapter learnCardAdapter = new LearnCardAdapter(R.layout.item_cards, result);
            cardRv.setAdapter(learnCardAdapter);
        } else {
            recordLl.setVisibility(View.GONE);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_course;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }

}
