/*
 * Shows the attempt records of one exam in a list and, when the exam allows it, opens the detail
 * screen for a tapped record. The launching Intent's int extra "id" decides which bean class the
 * Serializable "examDetail" extra holds: 0 means MineExamSBean.RowsBean, and any other value,
 * including the default -1, means MineExamBean.RowsBean. The chosen bean goes to the presenter,
 * which later delivers the records through showRecordDialog into the adapter. The same bean's
 * isAllowViewAnswer drives both the adapter and the click handling.
 */
package cn.net.welnotro.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.ExamResultAdapter;
import cn.net.welnotro.base.BaseMvpActivity;
import cn.net.welnotro.bean.ExamRecordBean;
import cn.net.welnotro.bean.MineExamBean;
import cn.net.welnotro.bean.MineExamSBean;
import cn.net.welnotro.contract.ExamRecordContract;
import cn.net.welnotro.newactivity.exam.ExamDetailActivity;
import cn.net.welnotro.presenterimpl.ExamRecordActivityImpl;

import java.util.List;

public class ExamRecordActivity extends BaseMvpActivity<ExamRecordContract.IExamRecordPresenter> implements ExamRecordContract.IExamRecordView {
    ListView listView;
    private ExamResultAdapter adapter;
    /**
     * Overwritten from the Intent in onCreate. Only 0 versus non-zero matters, and it decides
     * which of the two bean fields below is set while the other stays null.
     */
    private int sourceType=0;
    private MineExamSBean.RowsBean mExamBeans;
    private MineExamBean.RowsBean mExamBean;
    /**
     * Record tapped most recently; it is sent to the detail screen as the "examRecord" extra.
     */
    private ExamRecordBean mRecordBean;
    @Override
    protected ExamRecordContract.IExamRecordPresenter createPresenter() {
        return new ExamRecordActivityImpl();
    }

    @Override
    protected void seTitleView() {
        super.seTitleView();
        if (isShowTitle()){
           setTitleName("考试记录");

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sourceType = getIntent().getIntExtra("id",-1);
        if (sourceType == 0){
            mExamBeans= (MineExamSBean.RowsBean) getIntent().getSerializableExtra("examDetail");
            mPresenter.reqRecordList(mExamBeans);
        }else {
            mExamBean= (MineExamBean.RowsBean) getIntent().getSerializableExtra("examDetail");
            mPresenter.reqRecordList(mExamBean);

        }
        if (sourceType==0){
            // isAllowViewAnswer is a double truncated to int for the adapter, so 1.0 becomes 1;
            // the click handler below compares the unconverted double with 0.
            adapter = new ExamResultAdapter(this,(int)mExamBeans.getIsAllowViewAnswer());

        }else {
            adapter = new ExamResultAdapter(this,(int)mExamBean.getIsAllowViewAnswer());

        }
        // listView is filled by ExamRecordActivity_ViewBinding from R.id.lv_exam_record and must
        // already be bound when this line runs.
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter's current list, so a tapped row maps to a
                // record that showRecordDialog supplied.
                mRecordBean = adapter.getList().get(position);
                if (sourceType==0){
                    // With a value of 0.0 the tap does nothing. With a value such as 1.0,
                    // ExamDetailActivity opens with the record and the raw double as
                    // "isViewAnswer".
                    if (mExamBeans.getIsAllowViewAnswer() != 0d){
                        Intent intent = new Intent(ExamRecordActivity.this,ExamDetailActivity.class);
                        intent.putExtra("examRecord",mRecordBean);
                        intent.putExtra("isViewAnswer",mExamBeans.getIsAllowViewAnswer());
                        startActivity(intent);
                    }

                }else {
                    if (mExamBean.getIsAllowViewAnswer() != 0d){
                        Intent intent = new Intent(ExamRecordActivity.this,ExamDetailActivity.class);
                        intent.putExtra("examRecord",mRecordBean);
                        intent.putExtra("isViewAnswer",mExamBean.getIsAllowViewAnswer());
                        startActivity(intent);
                    }


                }

            }
        });

    }


    @Override
    public void showRecordDialog(List<ExamRecordBean> recordBeans) {
        // Presenter callback; it hands the records to the adapter, and the click handler later
        // reads them back through getList.
        adapter.setList(recordBeans);
    }

    class ExamResult extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }



    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_record;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }
}
