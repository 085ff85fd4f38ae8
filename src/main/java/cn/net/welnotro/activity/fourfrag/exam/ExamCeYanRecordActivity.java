/*
 * Lists the user's past quiz results for the eclassId intent extra. Tapping one opens
 * ExamSeeCeYanActivity with that record's id. initData attaches an empty adapter before getData
 * runs, so the list stays blank until the response arrives. A failed request leaves it blank.
 */
package cn.net.welnotro.activity.fourfrag.exam;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.fourfrag.exam.ExamCeYanResultAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.fourfrag.exam.ExamCeYanRecordBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ExamCeYanRecordActivity extends BaseActivity implements View.OnClickListener{
    private TextView titleTv;
    private ImageView backIv;
    private ListView listView;
    private ExamCeYanResultAdapter adapter;

    @Override
    protected int setLayout() {
        return R.layout.activity_exam_ceyanrecord;
    }

    @Override
    protected void initView() {
        titleTv = findViewById(R.id.tv_title);
        backIv = findViewById(R.id.iv_back);
        listView = findViewById(R.id.lv_exam_record);
    }

    @Override
    protected void initData() {
        titleTv.setText("\u6d4b\u9a8c\u8bb0\u5f55");
        adapter = new ExamCeYanResultAdapter(this);
        listView.setAdapter(adapter);

        getData();
    }

    public void getData() {
        RetrofitFactory.getInstence().API()
                .getExamCeYanRecordList(getIntent().getIntExtra("eclassId", -1), 1, 1000)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ExamCeYanRecordBean>() {
                    @Override
                    protected void onSuccess(ExamCeYanRecordBean bean) throws Exception {
                        adapter.setList(bean.getRows());
                    }
                });
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i indexes the adapter's current list, which matches the rows on screen because
                // the adapter backs this list view.
                Intent intent = new Intent(ExamCeYanRecordActivity.this, ExamSeeCeYanActivity.class)
                        .putExtra("id", adapter.getList().get(i).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // The only case, so the missing break has no effect.
            case R.id.iv_back:
                finish();
        }
    }
}
