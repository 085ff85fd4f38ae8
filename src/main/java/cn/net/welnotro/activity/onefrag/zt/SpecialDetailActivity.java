/*
 * Shows a detail screen built from two sources: a title and two counts read from the launching
 * intent's extras, and a grid filled by a getPlat3 request keyed by the intent's "id" extra. The
 * adapter is created and attached to the grid before the request starts, so the asynchronous
 * result only has to hand its list to that adapter on the main thread. The back icon closes the
 * screen.
 */
package cn.net.welnotro.activity.onefrag.zt;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.onefrag.zt.SpecialDetail1Adapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.onefrag.zt.Plat3Bean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

//专题详情
public class SpecialDetailActivity extends BaseActivity implements View.OnClickListener{

    private ImageView backIv;
    private TextView titleTv,text1Tv,text2Tv;
    private GridView gridView;
    private SpecialDetail1Adapter adapter;
    @Override
    protected void initView() {
        backIv = findViewById(R.id.iv_back);
        titleTv = findViewById(R.id.tv_title);
        text1Tv = findViewById(R.id.tv_text1);
        text2Tv = findViewById(R.id.tv_text2);
        gridView = findViewById(R.id.gv_zt);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_specialdetail;
    }

    @Override
    protected void initData() {
        // initData relies on the views found in initView, so initView must have run first or these
        // calls hit null fields.
        titleTv.setText(getIntent().getStringExtra("name"));
        // Missing int extras default to 0, so the counters show "0" rather than failing; the +""
        // turns the int into text, because setText(int) would treat it as a string resource id.
        text1Tv.setText(getIntent().getIntExtra("num1",0)+"");
        text2Tv.setText(getIntent().getIntExtra("num2",0)+"");
        adapter = new SpecialDetail1Adapter(this);
        gridView.setAdapter(adapter);
        getListData();
    }

    private void getListData() {
        // The id extra also defaults to 0 when absent; work runs on the io scheduler and results
        // come back on the main thread, where the grid adapter may be touched.
        RetrofitFactory.getInstence().API()
                .getPlat3(getIntent().getIntExtra("id",0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<Plat3Bean>>(){
                    @Override
                    protected void onSuccess(List<Plat3Bean> plat3Bean) throws Exception {
                        // Replaces the grid's whole content with the returned list rather than
                        // appending to it.
                        adapter.setList(plat3Bean);
                    }
                }.setToastMsg(false));
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back)
            finish();
    }
}
