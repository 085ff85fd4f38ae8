/*
 * Lets the user choose a question category from a list fetched from the server and hands the
 * choice back to the caller. A successful fetch preselects the first category, and tapping an item
 * overwrites the chosen name and id. The confirm button returns them with result code 4004, which
 * the ask screen checks for, while back closes without a result.
 */
package cn.net.welnotro.activity.onefrag.qa;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.onefrag.qa.QTypeAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.onefrag.qa.QATitleBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.AppUtil;
import cn.net.welnotro.util.zdyview.MyLayoutManager;
import cn.net.welnotro.util.zdyview.NoScrollRecyclerView;
import cn.net.welnotro.util.zdyview.SpaceItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

//选择提问类型
public class QTypeActivity extends BaseActivity implements View.OnClickListener {

    private NoScrollRecyclerView qTypeRv;
    private ImageView backIv;
    private QTypeAdapter adapter;
    private TextView sureTv;
    /**
     * Id and name of the current choice. Both stay null until the fetch succeeds or an item is
     * tapped.
     */
    private String id;
    private String name;

    @Override
    protected void initView() {
        qTypeRv = findViewById(R.id.rv_qtype);
        backIv = findViewById(R.id.iv_back);
        sureTv = findViewById(R.id.tv_sure);
    }

    @Override
    protected void initData() {
        MyLayoutManager layoutManager = new MyLayoutManager(this);
        // Spacing of 10dp on both axes, converted to pixels for this device.
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(AppUtil.dip2px(this, 10), AppUtil.dip2px(this, 10));
        qTypeRv.addItemDecoration(spaceItemDecoration);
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_sure:
                // Confirming does nothing while no category is known, for example if the fetch has
                // not returned.
                if (name == null || id == null) {
                    break;
                }
                Intent intent = new Intent();
                // Reached only once getData has succeeded, so name and id are set.
                intent.putExtra("name", name);
                intent.putExtra("id", id);
                // 4004 must match the code QActivity.onActivityResult tests for.
                setResult(4004, intent);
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
                    protected void onSuccess(List<QATitleBean> o) throws Exception {
                        adapter.setList(o);
                        // Highlights item 0 so the list matches the name and id preselected just
                        // below.
                        adapter.setIndex(0);
                        name = o.get(0).getCategoryName();
                        // The category id is cast to int and then turned into text, dropping any
                        // fractional part.
                        id = String.valueOf((int) o.get(0).getAskCategoryID());
                    }
                });

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_qtype;
    }
}
