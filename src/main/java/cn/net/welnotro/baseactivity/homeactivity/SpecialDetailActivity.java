/*
 * Shows a detail screen whose title and two counters come from the launching Intent. Its grid is
 * filled from a request keyed by the Intent's "id" extra. initData sets up the texts and the grid
 * adapter before making that request, so the response always has an adapter to fill. The back icon
 * closes the screen.
 */
package cn.net.welnotro.baseactivity.homeactivity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.baseadapter.home.zt.SpecialDetail1Adapter;
import cn.net.welnotro.basebean.home.Plat3Bean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SpecialDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backIv;
    private TextView titleTv;
    private TextView text1Tv;
    private TextView text2Tv;
    private GridView gridView;
    private SpecialDetail1Adapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_specialdetail;
    }

    @Override
    public boolean isShowTitle() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        backIv = (ImageView) findViewById(R.id.iv_back);
        titleTv = (TextView) findViewById(R.id.tv_title);
        text1Tv = (TextView) findViewById(R.id.tv_text1);
        text2Tv = (TextView) findViewById(R.id.tv_text2);
        gridView = (GridView) findViewById(R.id.gv_zt);
    }

    @Override
    protected void initData() {
        super.initData();
        // The title is taken from the "name" extra as it is; the two counters fall back to 0 when
        // their extras are absent and are turned into text with "".
        titleTv.setText(getIntent().getStringExtra("name"));
        text1Tv.setText(getIntent().getIntExtra("num1", 0) + "");
        text2Tv.setText(getIntent().getIntExtra("num2", 0) + "");
        adapter = new SpecialDetail1Adapter(this);
        gridView.setAdapter(adapter);
        getListData();
    }

    private void getListData() {
        // A missing "id" extra sends 0 as the request key. The request is made once per initData.
        RetrofitFactory.getInstence().API().getPlat3(getIntent().getIntExtra("id", 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<Plat3Bean>>() {
                    @Override
                    protected void onSuccess(List<Plat3Bean> list) throws Exception {
                        // The response list is handed to the grid adapter in one call; errors are
                        // not toasted because of setToastMsg(false).
                        adapter.setList(list);
                    }
                }.setToastMsg(false));
    }

    @Override
    protected void initOnclick() {
        super.initOnclick();
        // Only the back icon is registered, and clicking it finishes the activity.
        backIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
