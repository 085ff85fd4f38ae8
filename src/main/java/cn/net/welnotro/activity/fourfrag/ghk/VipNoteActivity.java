/*
 * Shows the membership record list, split into two tabs that request type 1 and type 0 from the
 * server. Each tab tap fetches the full list for that type, replaces the adapter's rows and passes
 * the same number to the adapter through setPosition. The list view is hidden when an answer has
 * no rows. The first tab and type 1 are loaded when the screen opens.
 */
package cn.net.welnotro.activity.fourfrag.ghk;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.fourfrag.ghk.VipNoteAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.fourfrag.ghk.VipNoteBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class VipNoteActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backIv;
    private TextView titleTv;
    private ListView listLv;
    private TextView oneTv, twoTv;
    private View oneV, twoV;
    private VipNoteAdapter adapter;

    @Override
    protected void initView() {
        backIv = (ImageView) findViewById(R.id.iv_back);
        titleTv = (TextView) findViewById(R.id.tv_title);
        listLv = (ListView) findViewById(R.id.lv_list);
        oneTv = (TextView) findViewById(R.id.tv_one);
        twoTv = (TextView) findViewById(R.id.tv_two);
        oneV = findViewById(R.id.view_one);
        twoV = findViewById(R.id.view_two);
    }

    @Override
    protected void initData() {
        titleTv.setText("会员记录页");
        adapter = new VipNoteAdapter(this);
        listLv.setAdapter(adapter);
        // Position and request type are kept equal: 1 for the first tab, 0 for the second.
        adapter.setPosition(1);
        getData(1);
    }

    /**
     * Every answer replaces the adapter's whole list, because there is no paging. Answers are
     * handled in whatever order they arrive, so the last answer to come back decides what is
     * shown.
     */
    private void getData(int type) {
        RetrofitFactory.getInstence().API()
                .getGHKVipList(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<VipNoteBean>>() {
                    @Override
                    protected void onSuccess(List<VipNoteBean> vipNoteBeans) throws Exception {
                        // An empty answer hides the list view, but the adapter still receives the
                        // empty list on the next line.
                        if (vipNoteBeans.size() == 0) {
                            listLv.setVisibility(View.GONE);
                        } else {
                            listLv.setVisibility(View.VISIBLE);
                        }
                        adapter.setList(vipNoteBeans);
                    }
                });
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
        oneTv.setOnClickListener(this);
        twoTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_one:
                // The request goes out before the position and label styles change. Its answer
                // arrives later on the main thread, after this tap has been fully handled.
                getData(1);
                adapter.setPosition(1);
                oneTv.setTextColor(0xFF333333);
                oneTv.setTextSize(18);
                oneV.setVisibility(View.VISIBLE);
                twoTv.setTextColor(0xFF666666);
                twoTv.setTextSize(16);
                twoV.setVisibility(View.INVISIBLE);
                break;
            case R.id.tv_two:
                // The second tab requests type 0 and sets the adapter position to 0 to match. It
                // also enlarges its own label to 18 while the first label drops to 16.
                getData(0);
                adapter.setPosition(0);
                oneTv.setTextColor(0xFF666666);
                oneTv.setTextSize(16);
                oneV.setVisibility(View.INVISIBLE);
                twoTv.setTextColor(0xFF333333);
                twoTv.setTextSize(18);
                twoV.setVisibility(View.VISIBLE);
                break;

        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_vipnote;
    }
}
