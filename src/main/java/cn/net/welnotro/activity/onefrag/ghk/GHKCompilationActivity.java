/*
 * Lists compilations fetched by keyword and opens the detail screen for a tapped one. The first
 * load uses an empty keyword; later loads run only when the search text view is tapped, using the
 * edit text's contents. Each answer replaces the adapter's list, so taps always index into the
 * latest results.
 */
package cn.net.welnotro.activity.onefrag.ghk;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.onefrag.ghk.GHKCompilationAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.onefrag.ghk.GHKCompilationListBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class GHKCompilationActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backIv;
    private TextView titleTv;
    private ListView compiLv;
    private TextView searchTv;
    private EditText textEt;

    private GHKCompilationAdapter adapter;

    @Override
    protected void initView() {
        backIv = (ImageView) findViewById(R.id.iv_back);
        titleTv = (TextView) findViewById(R.id.tv_title);
        compiLv = (ListView) findViewById(R.id.lv_comp);
        searchTv = (TextView) findViewById(R.id.tv_search);
        textEt = (EditText) findViewById(R.id.et_text);
    }

    @Override
    protected void initData() {
        titleTv.setText("精品合辑");
        adapter = new GHKCompilationAdapter(this);
        compiLv.setAdapter(adapter);
        getData("");
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_ghkcompilation;
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
        searchTv.setOnClickListener(this);
        compiLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(GHKCompilationActivity.this, GHKCompilationDetailActivity.class);
                // The item's compilation ID goes to the detail screen under the "id" extra;
                // position indexes the adapter's current list.
                intent.putExtra("id", adapter.getList().get(position).getCompilationID());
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
            case R.id.tv_search:
                // The keyword is sent as typed, without trimming; an empty box sends the same
                // empty keyword as the first load.
                getData(textEt.getText().toString());
                break;
        }
    }

    /**
     * Requests compilations for the keyword and hands the rows to the adapter, replacing whatever
     * was shown.
     */
    private void getData(String keyword){
        RetrofitFactory.getInstence().API().getGHKCompilattionList(keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<GHKCompilationListBean>() {
                    @Override
                    protected void onSuccess(GHKCompilationListBean bean) throws Exception {
                        adapter.setList(bean.getRows());
                    }
                });
    }

}
