/*
 * Lists question categories from getQATitle and returns the user's choice to QActivity. getData
 * fills the adapter and preselects the first category, storing its name and id, and each tap on an
 * item overwrites those two fields through the adapter callback. Confirming sends them back with
 * result code 4004 and closes; back closes with no result.
 */
package cn.net.welnotro.baseactivity.findactivity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.baseadapter.find.QTypeAdapter;
import cn.net.welnotro.newbean.qa.QATitleBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.utils.AppUtil;
import cn.net.welnotro.widget.MyLayoutManager;
import cn.net.welnotro.widget.NoScrollRecyclerView;
import cn.net.welnotro.widget.SpaceItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class QTypeActivity extends BaseActivity implements View.OnClickListener {

    private NoScrollRecyclerView qTypeRv;
    private QTypeAdapter adapter;
    private ImageView backIv;
    private TextView sureTv;
    /**
     * Name and id of the selected category; both are null until the list loads or an item is
     * tapped, and confirm does nothing while either is null.
     */
    private String name;
    private String id;
    @Override
    protected void initView() {
        qTypeRv = findViewById(R.id.rv_qtype);
        backIv = findViewById(R.id.iv_back);
        sureTv = findViewById(R.id.tv_sure);
    }

    @Override
    protected void initData() {
        MyLayoutManager layoutManager = new MyLayoutManager(this);
        // 10dp spacing on both axes, converted to pixels for the screen density.
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(AppUtil.dip2px(this,10),AppUtil.dip2px(this,10));
        qTypeRv.addItemDecoration(itemDecoration);
        qTypeRv.setLayoutManager(layoutManager);
        adapter = new QTypeAdapter(this);
        qTypeRv.setAdapter(adapter);

        getData();
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
        sureTv.setOnClickListener(this);
        adapter.setListener(new QTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String name, String id) {
                QTypeActivity.this.name = name;
                QTypeActivity.this.id = id;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sure:
                if (name == null || id == null) {
                    break;
                }
                Intent intent = new Intent();
                intent.putExtra("name",name);
                intent.putExtra("id",id);
                // This result is sent only once the list has loaded and a category is chosen, so
                // name and id are set.
                setResult(4004,intent);
                finish();
                break;
        }

    }


    private void getData() {
        RetrofitFactory.getInstence().API()
                .getQATitle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<QATitleBean>>() {
                    @Override
                    protected void onSuccess(List<QATitleBean> qaTypes) throws Exception {
                        // The adapter is set to index 0 and the fields to the first category, so
                        // confirming without a tap still returns a choice.
                        adapter.setList(qaTypes);
                        adapter.setIndex(0);
                        name = qaTypes.get(0).getCategoryName();
                        // The category ID is cast to int before becoming the string id, so any
                        // fractional part is dropped.
                        id = String.valueOf((int) qaTypes.get(0).getAskCategoryID());
                    }
                });

    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_qtype;
    }

    @Override
    public boolean isShowTitle() {
        return false;
    }
}
