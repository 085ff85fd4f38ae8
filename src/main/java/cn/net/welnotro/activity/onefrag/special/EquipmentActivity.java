/*
 * Equipment introduction page that sets a fixed title and loads a header image with Glide. It then
 * fetches a list of EquipmentBean through Retrofit and shows it in a grid. The grid stays empty
 * until the request succeeds. Tapping a cell opens NewsDetailActivity with a HotNewsDetailBean
 * holding that item's page ID. The item's page name, series name and update time are passed as
 * extras.
 */
package cn.net.welnotro.activity.onefrag.special;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.onefrag.information.NewsDetailActivity;
import cn.net.welnotro.adapter.onefrag.special.EquipmentAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.onefrag.information.HotNewsDetailBean;
import cn.net.welnotro.bean.onefrag.special.EquipmentBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.HostSettings;

import com.bumptech.glide.Glide;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class EquipmentActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleTv;
    private ImageView photoIv;
    private ImageView backIv;
    private GridView gridView;

    private EquipmentAdapter adapter;

    @Override
    protected void initView() {
        titleTv=findViewById(R.id.tv_title);
        photoIv=findViewById(R.id.iv_photo);
        backIv=findViewById(R.id.iv_back);
        gridView=findViewById(R.id.gv_equipment);
    }

    @Override
    protected void initData() {
        titleTv.setText("恒远检测设备介绍");
        Glide.with(this).load(HostSettings.url("https://data.vendor.example/images/equipment/shebei.png")).into(photoIv);
        adapter=new EquipmentAdapter(this);
        gridView.setAdapter(adapter);
        // The request runs on the io scheduler and its result is observed on the main thread, so
        // onSuccess can touch the adapter directly.
        RetrofitFactory.getInstence().API()
                .getEquipment()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<EquipmentBean>>(){

                    @Override
                    protected void onSuccess(List<EquipmentBean> data) throws Exception {
                        // The fetched list replaces the adapter's contents, and the item click
                        // handler later reads from it.
                        adapter.setList(data);
                    }
                }.setToastMsg(false));
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HotNewsDetailBean item=new HotNewsDetailBean();
                // The position indexes adapter.getList(), which is the list delivered by the
                // request. Items appear in the same order the server returned them.
                item.setPageID(adapter.getList().get(position).getPageID());
                // The page name is a fixed label, not taken from the item. The item's own page
                // name is sent separately as the "title" extra.
                item.setPageName("资讯详情");
                Intent intent=new Intent(EquipmentActivity.this, NewsDetailActivity.class);
                intent.putExtra("newsDetail",item);
                intent.putExtra("title",adapter.getList().get(position).getPageName());
                intent.putExtra("name",adapter.getList().get(position).getSeriesName());
                intent.putExtra("time",adapter.getList().get(position).getUpdateTime());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_equipment;
    }
}
