/*
 * Lists the per-question score breakdown of one level record. The levelRecordID extra drives one
 * request whose result list is handed to PKQDetailsAdapter, which the ListView then draws. Like
 * the report screen, it closes itself when a "PKFINISH" broadcast arrives, registering in initData
 * and unregistering in onDestroy.
 */
package cn.net.welnotro.activity.fourfrag.pk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.fourfrag.pk.PKQDetailsAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.fourfrag.pk.PKQDetailsBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

//我题库的分数报告
public class PKLevelsQDetailsActivity extends BaseActivity implements View.OnClickListener{
    private ListView detailLv;
    private PKQDetailsAdapter adapter;
    private ImageView backIv;
    private PKFinishReceiver pkFinishReceiver;

    @Override
    protected int setLayout() {
        return R.layout.activity_pkqdetails;
    }

    @Override
    protected void initView() {
        detailLv=(ListView)findViewById(R.id.lv_details);
        backIv=(ImageView)findViewById(R.id.iv_back);
    }

    @Override
    protected void initData() {
         // The adapter is attached before the request starts, so the list is empty until onSuccess
         // hands it data.
         adapter=new PKQDetailsAdapter(this);
         detailLv.setAdapter(adapter);
        getData();
        pkFinishReceiver=new PKFinishReceiver();
        IntentFilter filter=new IntentFilter("PKFINISH");
        registerReceiver(pkFinishReceiver,filter);
    }

    private void getData(){
        // Takes 2 and the record id as plain ints, unlike the detail call, which takes strings; a
        // missing levelRecordID sends -1.
        RetrofitFactory.getInstence().API().getQBLevelsDetails(2,getIntent().getIntExtra("levelRecordID",-1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<PKQDetailsBean>() {
            @Override
            protected void onSuccess(PKQDetailsBean bean) throws Exception {
                // Replaces the adapter's list with the reply's list on the main thread.
                adapter.setList(bean.getResultList());
            }
        }.setToastMsg(false));
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.iv_back){
            finish();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initData.
        unregisterReceiver(pkFinishReceiver);
    }

    class PKFinishReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }
}
