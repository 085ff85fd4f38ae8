/*
 * Shows a header image and a grid of detection equipment loaded from the server, and opens a news
 * detail screen for a tapped item. initData creates the adapter and attaches it to the grid before
 * the request starts, so the grid stays empty until onSuccess hands the list to the adapter. The
 * click handler reads the adapter's current list at the tapped position to build the detail
 * screen's extras.
 */
package cn.net.welnotro.baseactivity.homeactivity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.NewsDetailActivity;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.baseadapter.home.EquipmentAdapter;
import cn.net.welnotro.basebean.home.EquipmentBean;
import cn.net.welnotro.bean.NewsBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.bumptech.glide.Glide;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 检测设备列表
 */
public class EquipmentActivity extends BaseActivity {

    private ImageView photoIv;

    private GridView gridView;
    private EquipmentAdapter adapter;

    @Override
    protected void initView() {
        super.initView();
        photoIv = findViewById(R.id.iv_photo);

        gridView = findViewById(R.id.gv_equipment);
    }

    @Override
    protected void initData() {
        super.initData();
        setTitleName("蓝石检测设备介绍");

        // Loads a fixed remote header image into photoIv with Glide, independent of the equipment
        // request.
        Glide.with(this).load("https://data.example/images/equipment/shebei.png").into(photoIv);

        // The adapter must exist before the request completes, because onSuccess calls
        // adapter.setList on this instance.
        adapter = new EquipmentAdapter(this);
        gridView.setAdapter(adapter);

        RetrofitFactory.getInstence().API().getEquipment()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<EquipmentBean>>() {
                    // The observer is created with setToastMsg(false); the result is delivered on
                    // the main thread, where setList can update the grid.
                    @Override
                    protected void onSuccess(List<EquipmentBean> equipmentBeans) throws Exception {
                        adapter.setList(equipmentBeans);
                    }
                }.setToastMsg(false));
    }

    @Override
    protected void initOnclick() {
        super.initOnclick();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the page ID and the fixed page name 资讯详情 go into the NewsBean. The item's
                // page name, series name and update time travel as separate "title", "name" and
                // "time" extras.
                NewsBean newsBean = new NewsBean();
                newsBean.setPageID(adapter.getList().get(position).getPageID());
                newsBean.setPageName("资讯详情");
                Intent intent = new Intent(EquipmentActivity.this, NewsDetailActivity.class);
                intent.putExtra("newsDetail", newsBean);

                intent.putExtra("title", adapter.getList().get(position).getPageName());
                intent.putExtra("name", adapter.getList().get(position).getSeriesName());
                intent.putExtra("time", adapter.getList().get(position).getUpdateTime());
                startActivity(intent);
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_equipment;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }
}
