/*
 * Shows the user's saved delivery addresses and either manages them or picks one, depending on the
 * "type" extra. In mode 1, tapping an entry opens MineAddAddressActivity in edit mode. In mode 2,
 * the tapped entry is returned to the caller with result code 2. The add button opens the same
 * editor in create mode. Both editor launches use request code 1, and any editor result of 2
 * (save, update or delete) reloads the list from the server.
 */
package cn.net.welnotro.activity.fourfrag.address;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.fourfrag.address.MineAddressAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.fourfrag.address.MineAddressBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.AppUtil;
import cn.net.welnotro.util.zdyview.SpaceItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.List;

public class MineAddressActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backIv;
    private TextView titleTv,addTv;
    private RecyclerView dataRv;

    private MineAddressAdapter adapter;
    /**
     * 1 means manage, where a tap edits the entry, and 2 means choose and return. It defaults to
     * 1.
     */
    private int mType;

    @Override
    protected int setLayout() {
        return R.layout.activity_mine_address;
    }

    @Override
    protected void initView() {
        titleTv = findViewById(R.id.tv_title);
        backIv = findViewById(R.id.iv_back);
        addTv = findViewById(R.id.tv_add);
        dataRv = findViewById(R.id.rv_data);
    }

    @Override
    protected void initData() {
        mType = getIntent().getIntExtra("type",1);
        titleTv.setText("收货地址");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Spacing of 10dp, converted to pixels for this device.
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(0, AppUtil.dip2px(this,10));
        dataRv.addItemDecoration(spaceItemDecoration);
        dataRv.setLayoutManager(linearLayoutManager);
        adapter = new MineAddressAdapter(this);
        dataRv.setAdapter(adapter);
        // Loads the list once on start. Later reloads come only from onActivityResult.
        getData();
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
        addTv.setOnClickListener(this);
        adapter.setItemListenter(new MineAddressAdapter.ItemListenter() {
            @Override
            public void onItemClick(int position) {
                if (mType == 1){
                    //更改地址
                    Intent intent = new Intent(MineAddressActivity.this,MineAddAddressActivity.class);
                    intent.putExtra("type",2);
                    // Passes the tapped bean as a Serializable extra, which the editor reads back
                    // in its edit mode.
                    intent.putExtra("addressBean",(Serializable) adapter.getList().get(position));
                    startActivityForResult(intent,1);
                }else if (mType == 2){
                    //选择地址并返回
                    setSelectAddressBean(adapter.getList().get(position));
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Leaving the editor with back sets no result 2, so the list is not reloaded then.
        if (resultCode == 2){
            if (requestCode == 1){
                //更改地址后刷新
                getData();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_add:
                //新增地址
                Intent intent = new Intent(this,MineAddAddressActivity.class);
                intent.putExtra("type",1);
                startActivityForResult(intent,1);
                break;
        }
    }

    private void getData(){
        RetrofitFactory.getInstence().API()
                .getAddressList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<MineAddressBean>>() {
                    @Override
                    protected void onSuccess(List<MineAddressBean> list) throws Exception {
                        adapter.setList(list);
                    }
                });
    }

    /**
     * Returns the chosen bean under the "addressBean" extra with result code 2, the same code the
     * editor uses, so callers test for 2.
     */
    private void setSelectAddressBean(MineAddressBean mineAddressBean){
        Intent intent = new Intent();
        intent.putExtra("addressBean",mineAddressBean);
        setResult(2,intent);
        finish();
    }
}
