/*
 * Lists the recorded attempts for one exam and opens ExamDetailActivity for the tapped attempt.
 * The "id" extra picks which bean type the "examDetail" extra holds: 0 means
 * MineExamSBean.RowsBean and anything else means MineExamBean.RowsBean. Both paths read the exam
 * id for the record-list request, and the isAllowViewAnswer flag that configures the
 * ExamResultAdapter and gates taps. Records fetched once are cached in mRecordBeans, so a later
 * reqRecordList call fills the adapter without another request.
 */
package cn.net.welnotro.activity.fourfrag.exam;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.fourfrag.exam.ExamResultAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.fourfrag.exam.ExamRecordBean;
import cn.net.welnotro.bean.fourfrag.exam.MineExamBean;
import cn.net.welnotro.bean.fourfrag.exam.MineExamSBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ExamRecordActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backIv;
    private TextView titleTv;
    private MineExamBean.RowsBean mExamBean;
    /**
     * Cache of the last non-null record list; while it is null, every reqRecordList call makes a
     * network request.
     */
    private List<ExamRecordBean> mRecordBeans;
    private ExamRecordBean mRecordBean;
    private ExamResultAdapter adapter;
    private ListView listView;
    /**
     * Set once in onCreate from the "id" extra; a missing extra gives -1 and so takes the
     * MineExamBean path.
     */
    private int examSource = 0;
    private MineExamSBean.RowsBean mExamBeans;

    @Override
    protected int setLayout() {
        return R.layout.activity_exam_record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        examSource = getIntent().getIntExtra("id",-1);
        if (examSource == 0) {
            mExamBeans = (MineExamSBean.RowsBean) getIntent().getSerializableExtra("examDetail");
            // The request starts before the adapter exists; this works because results come
            // through the main-thread scheduler, after onCreate has finished and the adapter below
            // is set.
            reqRecordList(mExamBeans);
        }else {
            mExamBean = (MineExamBean.RowsBean) getIntent().getSerializableExtra("examDetail");
            reqRecordList(mExamBean);
        }
        if (examSource == 0) {
            adapter = new ExamResultAdapter(ExamRecordActivity.this, (int) mExamBeans.getIsAllowViewAnswer());
        }else {
            adapter = new ExamResultAdapter(ExamRecordActivity.this, (int) mExamBean.getIsAllowViewAnswer());
        }
        // listView is only assigned in initView, so that must have run inside super.onCreate
        // before this line.
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // adapter.getList() is the list last handed to showRecordDialog, so position
                // indexes the records in the order they were received.
                mRecordBean = adapter.getList().get(position);
                if (examSource == 0) {
                    // Taps do nothing when the exam's isAllowViewAnswer is 0; otherwise the tapped
                    // record and the flag go to ExamDetailActivity.
                    if (mExamBeans.getIsAllowViewAnswer() != 0) {
                        Intent intent = new Intent(ExamRecordActivity.this, ExamDetailActivity.class);
                        intent.putExtra("examRecord", mRecordBean);
                        intent.putExtra("isViewAnswer",mExamBeans.getIsAllowViewAnswer());
                        startActivity(intent);
                    }
                } else {
                    if (mExamBean.getIsAllowViewAnswer() != 0) {
                        Intent intent = new Intent(ExamRecordActivity.this, ExamDetailActivity.class);
                        intent.putExtra("examRecord", mRecordBean);
                        intent.putExtra("isViewAnswer",mExamBean.getIsAllowViewAnswer());
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    protected void initView() {
        titleTv = findViewById(R.id.tv_title);
        backIv = findViewById(R.id.iv_back);
        listView = findViewById(R.id.lv_exam_record);
    }


    @Override
    protected void initData() {
        titleTv.setText("考试记录");
    }

    public void reqRecordList(MineExamBean.RowsBean bean) {
        // This overload matches the MineExamSBean one apart from the bean type; only calls made
        // before a non-null list arrives send a request.
        if (mRecordBeans == null) {
            RetrofitFactory.getInstence().API()
                    .getExamRecordList((int) bean.getExamID())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<List<ExamRecordBean>>() {
                        @Override
                        protected void onSuccess(List<ExamRecordBean> list) throws Exception {
                            // A null list leaves both the cache and the adapter untouched, so the
                            // next call requests again.
                            if (list != null) {
                                showRecordDialog(list);
                                mRecordBeans = list;
                            }
                        }
                    });
        } else {
            showRecordDialog(mRecordBeans);
        }
    }

    public void reqRecordList(MineExamSBean.RowsBean bean) {
        if (mRecordBeans == null) {
            RetrofitFactory.getInstence().API()
                    .getExamRecordList((int) bean.getExamID())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<List<ExamRecordBean>>() {
                        @Override
                        protected void onSuccess(List<ExamRecordBean> list) throws Exception {
                            if (list != null) {
                                showRecordDialog(list);
                                mRecordBeans = list;
                            }
                        }
                    });
        } else {
            showRecordDialog(mRecordBeans);
        }
    }

    /**
     * Only replaces the adapter's data; no dialog is shown.
     */
    public void showRecordDialog(List<ExamRecordBean> list) {
        adapter.setList(list);
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    class ExamResult extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

        }
    }
}
