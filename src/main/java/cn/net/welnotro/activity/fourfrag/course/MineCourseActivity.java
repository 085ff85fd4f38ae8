/*
 * Lets the user activate a stored-value card by entering its number and password, and shows the
 * cards already held. initData loads the list at startup, and each successful activation loads it
 * again, so setLearnCardView can run many times on the same RecyclerView. The record area is
 * visible only when the server returns at least one card.
 */
package cn.net.welnotro.activity.fourfrag.course;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.fourfrag.course.LearnCardBean;
import cn.net.welnotro.fragment.fourfrag.course.LearnCardAdapter;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.AppUtil;
import cn.net.welnotro.util.zdyview.SpaceItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 储值卡激活与列表
 */
public class MineCourseActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backIv;
    private TextView titleTv;
    private LinearLayout recordLl;
    private EditText numEt;
    private EditText pwdEt;
    private TextView sureTv;
    private RecyclerView cardRv;

    @Override
    protected void initView() {
        titleTv = findViewById(R.id.tv_title);
        backIv = findViewById(R.id.iv_back);

        recordLl = findViewById(R.id.ll_record);
        numEt = findViewById(R.id.et_num);
        pwdEt = findViewById(R.id.et_pwd);
        sureTv = findViewById(R.id.tv_sure);

        cardRv = findViewById(R.id.rv_card);
    }

    @Override
    protected void initData() {
        titleTv.setText("储值卡");
        getList();
    }

    @Override
    protected void initOnclick() {
        sureTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_sure:
                // Nothing is sent unless checkEdt passes, and the card number and password are
                // sent exactly as typed, without trimming.
                if(checkEdt()){
                    Map<String, String> map = new HashMap<>();
                    map.put("learnCardNo", numEt.getText().toString());
                    map.put("password", pwdEt.getText().toString());
                    RetrofitFactory.getInstence().API().postActiviteLearnCard(map)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<Object>() {
                                // The response body is ignored, and the card list is fetched again
                                // so the newly activated card shows up. Failures go to
                                // BaseObserver's own handling.
                                @Override
                                protected void onSuccess(Object result) throws Exception {
                                    getList();
                                }
                            });
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * The full card list is fetched in one request, without paging, and the result goes straight
     * to setLearnCardView.
     */
    private void getList() {
        RetrofitFactory.getInstence().API().getLearnCardList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<LearnCardBean>>() {
                    @Override
                    protected void onSuccess(List<LearnCardBean> list) throws Exception {
                        setLearnCardView(list);
                    }
                });
    }

    /**
     * The card number is checked first, so when both fields are empty only the card-number prompt
     * appears. A field holding only spaces counts as filled, because only an empty string fails
     * the check.
     */
    private boolean checkEdt(){
        if(TextUtils.isEmpty(numEt.getText().toString())){
            Toast.makeText(this,"请输入储值卡卡号",Toast.LENGTH_SHORT).show();
            return false;
        }else if(TextUtils.isEmpty(pwdEt.getText().toString())){
            Toast.makeText(this,"请输入密码",Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * A null or empty list hides the whole record area instead of binding an empty adapter.
     */
    public void setLearnCardView(List<LearnCardBean> list) {
        if(list != null && list.size() > 0) {
            recordLl.setVisibility(View.VISIBLE);
            // A new layout manager and a new adapter are built on every call, replacing the
            // previous ones rather than updating them.
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            // 列表会在激活后重新加载，间距只添加一次
            if (cardRv.getItemDecorationCount() == 0) {
                SpaceItemDecoration itemDecoration = new SpaceItemDecoration(0, AppUtil.dip2px(this, 10));
                cardRv.addItemDecoration(itemDecoration);
            }
            cardRv.setLayoutManager(manager);
            LearnCardAdapter adapter = new LearnCardAdapter(this);
            cardRv.setAdapter(adapter);
            adapter.setList(list);
        } else {
            // GONE also removes the record area from the layout, so it takes up no space while
            // there are no cards.
            recordLl.setVisibility(View.GONE);
        }

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_course;
    }

}
