/*
 * Shows exam attempt records in a dialog, fetching them per exam and remembering the last result.
 * Both reqRecordList overloads share mRecordBeans and mRecordExamID. A row of either type
 * therefore reuses the cached list when its exam ID matches the one last fetched.
 */
package cn.net.welnotro.presenterimpl;

import android.content.Context;
import android.os.Bundle;

import cn.net.welnotro.base.BaseMvpPresenter;
import cn.net.welnotro.bean.fourfrag.exam.ExamRecordBean;
import cn.net.welnotro.bean.fourfrag.exam.MineExamBean;
import cn.net.welnotro.bean.fourfrag.exam.MineExamSBean;
import cn.net.welnotro.contract.ExamRecordContract;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ExamRecordActivityImpl extends BaseMvpPresenter<ExamRecordContract.IExamRecordView>
        implements ExamRecordContract.IExamRecordPresenter{
    /**
     * Holds the last non-null record list. Later calls for the same exam reuse it without a request.
     */
    private List<ExamRecordBean> mRecordBeans;
    /**
     * Exam ID that the cached list belongs to. It starts at 0 and is only meaningful once
     * mRecordBeans is non-null.
     */
    private int mRecordExamID;

    @Override
    public void onMvpAttachView(Context context, ExamRecordContract.IExamRecordView view, Bundle savedInstanceState) {
        super.onMvpAttachView(context, view, savedInstanceState);
    }

    @Override
    public void reqRecordList(MineExamBean.RowsBean bean) {
        // The exam ID is narrowed to int, and that value serves as both the request argument and
        // the cache key.
        final int examID = (int) bean.getExamID();
        // Asking for exam 7 twice makes one request and then reuses the cache. Asking for exam 9
        // next fetches again and replaces the cache.
        if (mRecordBeans==null || mRecordExamID != examID){
            RetrofitFactory.getInstence().API().getExamRecordList(examID)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<List<ExamRecordBean>>() {
                        @Override
                        protected void onSuccess(List<ExamRecordBean> list) throws Exception {
                            // A null list shows nothing and leaves the cache as it was, so the
                            // next call for this exam sends the request again.
                            if (list!=null){
                                getView().showRecordDialog(list);
                                mRecordBeans = list;
                                mRecordExamID = examID;
                            }
                        }
                    });
        }else {
            getView().showRecordDialog(mRecordBeans);
        }
    }

    @Override
    public void reqRecordList(MineExamSBean.RowsBean bean) {
        // Same flow as the other overload; the MineExamSBean row only supplies the exam ID.
        final int examID = (int) bean.getExamID();
        if (mRecordBeans==null || mRecordExamID != examID){
            RetrofitFactory.getInstence().API().getExamRecordList(examID)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<List<ExamRecordBean>>() {
                        @Override
                        protected void onSuccess(List<ExamRecordBean> list) throws Exception {
                            if (list!=null){
                                getView().showRecordDialog(list);
                                mRecordBeans = list;
                                mRecordExamID = examID;
                            }
                        }
                    });
        }else {
            getView().showRecordDialog(mRecordBeans);
        }
    }
}
