/*
 * Runs a timed exam screen as its presenter: one of three reqQuestionData overloads fetches a
 * paper, dealData flattens its question groups into one ordered list, and initData pushes the
 * current question and its options to the view. reqOptionData must run before any paper arrives,
 * because initData refreshes the option adapter it creates and dealData reads the mode it stores.
 * reqPrior and reqNext move mIndex through the flattened list. reqSubmit turns every question's
 * state into answers and posts them. The countdown starts only once a fetched paper has been
 * processed, and when it runs out it submits on its own.
 */
package cn.net.welnotro.presenterimpl;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.MainActivity;
import cn.net.welnotro.adapter.QuestionOptionAdapter;
import cn.net.welnotro.base.BaseMvpPresenter;
import cn.net.welnotro.bean.fourfrag.exam.ExamRecordBean;
import cn.net.welnotro.bean.fourfrag.exam.MineExamBean;
import cn.net.welnotro.bean.fourfrag.exam.MineExamSBean;
import cn.net.welnotro.bean.fourfrag.exam.QuestionBean;
import cn.net.welnotro.contract.ExamActivityContract;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.bean.fourfrag.exam.SaveAnswerBean;
import cn.net.welnotro.utils.ToastUtil;
import cn.net.welnotro.util.zdyview.NoScrollRecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * @类功能说明:答题试卷界面
 */
public class ExamActivityImpl extends BaseMvpPresenter<ExamActivityContract.IExamActivityView> implements ExamActivityContract.IExamActivityPresenter {
    /**
     * Only one of these two is set, by the matching reqQuestionData overload; reqSubmit reads
     * mExamBeans when examType is 0 and mExamBean when it is -1.
     */
    private MineExamBean mExamBean;
    private MineExamSBean mExamBeans;
    private QuestionBean mQuestionBean;
    private TimeCount mTime;
    private QuestionOptionAdapter mAdapter;
    private NoScrollRecyclerView mRecOption;
    /**
     * All questions from every type group, in group order; mIndex points into it and
     * mCurrentQuestion is the element at mIndex.
     */
    private List<QuestionBean.QuestionTypeListBean.QuestionListBean> mQuestionList = new ArrayList<>();
    private QuestionBean.QuestionTypeListBean.QuestionListBean mCurrentQuestion;

    private int mIndex = 0;
    /**
     * The list the option adapter displays; initData refills it with the current question's own
     * option objects, so toggling a check here also changes that question's state, which reqSubmit
     * later reads.
     */
    private List<QuestionBean.QuestionTypeListBean.QuestionListBean.OptionListBean> mOptionList = new ArrayList<>();
    /**
     * Passed on by the countdown's onFinish to reqSubmit, where 0 and -1 pick which bean supplies
     * the exam ID.
     */
    private int mExamType = -2;
    /**
     * Mode stored by reqOptionData: 1 enables option taps and 2 makes dealData pre-check the
     * recorded answers. The constructor's from field is separate and is read only by reqNext.
     */
    private int mFrom;
    private int from = -1;
    private SaveAnswerBean mSaveAnswerBean;

    public ExamActivityImpl(int mExamType, int from) {
        this.mExamType = mExamType;
        this.from = from;
    }

    @Override
    public void onMvpAttachView(Context context, ExamActivityContract.IExamActivityView view, Bundle savedInstanceState) {
        super.onMvpAttachView(context, view, savedInstanceState);

    }

    @Override
    public void reqQuestionData(MineExamBean examBean) {
        this.mExamBean = examBean;
        // The limit is in minutes, so a 30 minute paper gives 30 * 60 * 1000 = 1,800,000 ms,
        // ticking once a second.
        mTime = new TimeCount(examBean.getLimitTime() * 60 * 1000, 1000);
        RetrofitFactory.getInstence().API().getQuestion(examBean.getPaperID())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<QuestionBean>() {
                    @Override
                    protected void onSuccess(QuestionBean bean) throws Exception {
                        if (bean != null) {
                            mQuestionBean = bean;

                            dealData();
                            // The timer starts only when a non-null paper came back and has been
                            // shown.
                            mTime.start();
                        }
                    }
                });
    }

    @Override
    public void reqQuestionData(MineExamSBean examBeans) {
        this.mExamBeans = examBeans;
        // The product is cast to long, dropping any fractional millisecond, and the paper ID below
        // is cast to int for the request.
        mTime = new TimeCount((long) (examBeans.getLimitTime() * 60 * 1000), 1000);
        RetrofitFactory.getInstence().API().getQuestion((int) examBeans.getPaperID())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<QuestionBean>() {
                    @Override
                    protected void onSuccess(QuestionBean bean) throws Exception {
                        if (bean != null) {
                            mQuestionBean = bean;

                            dealData();
                            mTime.start();
                        }
                    }
                });
    }

    @Override
    public void reqOptionData(NoScrollRecyclerView mRecOption, int from) {
        // Sets up the adapter and mode that initData and dealData depend on, so it must be called
        // before the paper response is handled.
        this.mRecOption = mRecOption;
        this.mFrom = from;
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        this.mRecOption.setLayoutManager(manager);
        mAdapter = new QuestionOptionAdapter(R.layout.item_question_option, mOptionList);
        this.mRecOption.setAdapter(mAdapter);
        // Only mode 1 accepts taps; other modes show the options read-only.
        if (from == 1) {
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int p) {
                    // Types 1 and 4 behave as single choice, so the tapped option becomes the only
                    // checked one. Any other type toggles the tapped option, allowing several
                    // checked at once.
                    if (mCurrentQuestion.getBasicType() == 1 || mCurrentQuestion.getBasicType() == 4) {
                        for (int i = 0; i < mOptionList.size(); i++) {
                            if (i == p) {
                                mOptionList.get(i).setCheck(true);
                            } else {
                                mOptionList.get(i).setCheck(false);
                            }
                        }
                    } else {
                        if (mOptionList.get(p).isCheck()) {
                            mOptionList.get(p).setCheck(false);
                        } else {
                            mOptionList.get(p).setCheck(true);
                        }
                    }
                    //刷新
                    mAdapter.notifyDataSetChanged();
                }
            });
        }

    }

    /**
     * Loads a past attempt by exam, paper, paper number and user paper ID; no timer is created, so
     * this path is for reviewing.
     */
    @Override
    public void reqQuestionData(ExamRecordBean examRecordBean) {
        RetrofitFactory.getInstence().API().getExamRecordDetail(examRecordBean.getExamID(), examRecordBean.getPaperID(),
                examRecordBean.getPaperNo(), examRecordBean.getUserPaperID())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<QuestionBean>() {
                    @Override
                    protected void onSuccess(QuestionBean bean) throws Exception {
                        if (bean != null) {
                            mQuestionBean = bean;
                            dealData();
                        }
                    }
                });
    }

    /**
     * falge true posts every answer without checks. With falge false, the first choice question
     * that has nothing checked becomes current; if temp is not 1 a prompt is shown and nothing is
     * posted. With temp 1, used by the timer, the jump still happens and submission continues with
     * blanks.
     */
    @Override
    public void reqSubmit(boolean falge, int examType, int temp) {
        mSaveAnswerBean = new SaveAnswerBean();
        List<SaveAnswerBean.AnswerBean> list = new ArrayList<>();

        for (int i = 0; i < mQuestionList.size(); i++) {
            SaveAnswerBean.AnswerBean answer = new SaveAnswerBean.AnswerBean();
            // Types 1, 2 and 4 are choice questions, whose answer is built from the checked
            // options.
            if (mQuestionList.get(i).getBasicType() == 1 || mQuestionList.get(i).getBasicType() == 2 ||
                    mQuestionList.get(i).getBasicType() == 4) {
                //层选择处理
                String str = "";
                for (int j = 0; j < mQuestionList.get(i).getOptionList().size(); j++) {
                    if (mQuestionList.get(i).getOptionList().get(j).isCheck()) {
                        // Checked serial numbers are joined with commas and the trailing comma is
                        // cut below, so options A and C checked give "A,C".
                        str = str + mQuestionList.get(i).getOptionList().get(j).getSerialNumber() + ",";
                    }
                }
                if (str.endsWith(",")) {
                    str = str.substring(0, str.length() - 1);
                }
                if(!falge) {
                    if (str.equals("")) {
                        mIndex = i;
                        mCurrentQuestion = mQuestionList.get(mIndex);
                        initData();
                        if (temp != 1) {
                            ToastUtil.showCenter("您有未作答的题目，请继续作答");
                            return;
                        }
                    }
                }
                answer.setPaperID(mQuestionBean.getPaperID());
                answer.setContent(str);
                answer.setPaperNo(mQuestionBean.getPaperNo());
                answer.setQuestionID(mQuestionList.get(i).getQuestionID());
                answer.setType(mQuestionList.get(i).getBasicType());
                // For any examType other than 0 or -1, no exam ID is set on the answer.
                if (examType == 0) {
                    answer.setExamID((int) mExamBeans.getExamID());
                } else if (examType == -1) {
                    answer.setExamID(mExamBean.getExamID());
                }
            } else {
                answer.setPaperID(mQuestionBean.getPaperID());
                // Non-choice answers come from the question's content, which the exam screen
                // stores for type 3 as the essay is typed (and reqNext again when leaving it).
                answer.setContent(mQuestionList.get(i).getContent());
                answer.setPaperNo(mQuestionBean.getPaperNo());
                answer.setQuestionID(mQuestionList.get(i).getQuestionID());
                answer.setType(mQuestionList.get(i).getBasicType());
                if (examType == 0) {
                    answer.setExamID((int) mExamBeans.getExamID());
                } else if (examType == -1) {
                    answer.setExamID(mExamBean.getExamID());
                }
            }
            list.add(answer);
        }
        mSaveAnswerBean.setAnswers(list);
        RetrofitFactory.getInstence().API().postExamResult(mSaveAnswerBean)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) throws Exception {
                        // The view is notified only after the server accepts the answers.
                        getView().setSubmitSuccess();
                    }
                });


    }

    @Override
    public void reqPrior(TextView textNext) {
        textNext.setText("下一题");
        // Uses the type of the question being left; initData sets it again for choice questions
        // after the move.
        mAdapter.setI(mQuestionList.get(mIndex).getBasicType());
        if (mIndex == 0) {
            ToastUtil.showCenter("当前已经是第一题");
        } else {
            mIndex--;
            mCurrentQuestion = mQuestionList.get(mIndex);
            initData();

        }
    }

    @Override
    public void reqNext(String strContent, TextView textNext) {
        // Outside mode 2 the button label is managed here; mIndex equal to size - 2 means this
        // move lands on the last question, e.g. with 5 questions, going from index 3 to 4 turns
        // the label into submit.
        if (from != 2) {
            mAdapter.setI(mQuestionList.get(mIndex).getBasicType());
        }
        if (from != 2) {
            if (mQuestionList.size() == 0 || mIndex == mQuestionList.size() - 2) {
                textNext.setText("提交答卷");
            }
        }
        // On the last question nothing moves and only a notice is shown; the essay text is stored
        // only when moving away.
        if (mQuestionList.size() == 0 || mIndex == mQuestionList.size() - 1) {
            ToastUtil.showCenter("当前已经是最后一题");
        } else {
            //问答题
            if (mCurrentQuestion.getBasicType() == 3) {
                mCurrentQuestion.setContent(strContent);
            }
            mIndex++;
            mCurrentQuestion = mQuestionList.get(mIndex);
            initData();
        }


    }

    /**
     * 处理数据
     */
    private void dealData() {
        // Copies each group's type name, type ID and basic type onto every question in it, so
        // later code can read the type from the question alone.
        for (int i = 0; i < mQuestionBean.getQuestionTypeList().size(); i++) {
            for (int j = 0; j < mQuestionBean.getQuestionTypeList().get(i)
                    .getQuestionList().size(); j++) {
                mQuestionBean.getQuestionTypeList().get(i).getQuestionList().get(j)
                        .setQuestionTypeName(mQuestionBean.getQuestionTypeList().get(i)
                                .getQuestionTypeName());
                mQuestionBean.getQuestionTypeList().get(i).getQuestionList().get(j)
                        .setQuestionTypeID(mQuestionBean.getQuestionTypeList().get(i)
                                .getQuestionTypeID());
                mQuestionBean.getQuestionTypeList().get(i).getQuestionList().get(j)
                        .setBasicType(mQuestionBean.getQuestionTypeList().get(i)
                                .getBasicType());
                // In mode 2 the recorded answer string is split on commas and each option whose
                // serial number matches is checked, e.g. answer "B,D" checks B and D; a null or
                // empty answer leaves all options unchecked.
                if (mFrom == 2) {
                    //做题记录界面选项对应解析
                    if (mQuestionBean.getQuestionTypeList().get(i).getQuestionList().get(j).getBasicType() == 1 || mQuestionBean.getQuestionTypeList().get(i).getQuestionList().get(j).getBasicType() == 2 ||
                            mQuestionBean.getQuestionTypeList().get(i).getQuestionList().get(j).getBasicType() == 4) {
                        for (int k = 0; k < mQuestionBean.getQuestionTypeList().get(i).getQuestionList().get(j).getOptionList().size(); k++) {
                            if (mQuestionBean.getQuestionTypeList().get(i).getQuestionList().get(j).getAnswer() == null || "".equals(mQuestionBean.getQuestionTypeList().get(i).getQuestionList().get(j).getAnswer())) {

                            } else {
                                String answers[] = (mQuestionBean.getQuestionTypeList().get(i).getQuestionList().get(j).getAnswer()).split(",");

                                for (int l = 0; l < answers.length; l++) {
                                    if (answers[l].equals(mQuestionBean.getQuestionTypeList().get(i).getQuestionList().get(j).getOptionList().get(k).getSerialNumber())) {
                                        mQuestionBean.getQuestionTypeList().get(i).getQuestionList().get(j).getOptionList().get(k).setCheck(true);
                                    }
                                }

                            }
                        }
                    }
                }
                // Questions are appended to mQuestionList, which this method does not clear.
                mQuestionList.add(mQuestionBean.getQuestionTypeList().get(i).getQuestionList().get(j));
            }
        }
        // Needs at least one question in the paper; the view then starts on the first one.
        mCurrentQuestion = mQuestionList.get(0);
        mIndex = 0;
        initData();
    }

    /**
     * 给控件赋值
     */
    private void initData() {
        // The view receives the index and question first; for non-choice types the option list is
        // left as it was.
        getView().setCurrentQuestion(mIndex, mCurrentQuestion);
        if (mCurrentQuestion.getBasicType() == 1 || mCurrentQuestion.getBasicType() == 2 ||
                mCurrentQuestion.getBasicType() == 4) {
            mOptionList.clear();
            // The same option objects are added, not copies, so checks made through the adapter
            // land on the question itself.
            mOptionList.addAll(mCurrentQuestion.getOptionList());
            mAdapter.setI(mQuestionList.get(mIndex).getBasicType());
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Countdown that shows the remaining time every interval and submits the exam when it reaches
     * zero.
     */
    class TimeCount extends CountDownTimer {
        private long millisInFuture;

        //millisInFuture表示以“阅读秒表”形式回调“onTick()”的总时间
        //countDownInterval表示调用“onTick()”的时间间隔
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.millisInFuture = millisInFuture;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole minutes and the leftover seconds, e.g. 125,000 ms gives 2 and 5, shown as
            // "2:5".
            long minutes = millisUntilFinished / 1000 / 60;
            long secondes = millisUntilFinished % (1000 * 60) / 1000;
            if (getView() != null) {
                getView().setExamTime(minutes + ":" + secondes);
            } else {
                // Stops the timer when no view is attached, so no further ticks or finish handling
                // reach a missing screen.
                cancel();
            }
        }

        /**
         * 调用“onFinish()”方法表示一个时间段已经结束
         */

        @Override
        public void onFinish() {
            // Submits with falge false and temp 1, so unanswered choice questions move the screen
            // but do not stop the automatic submission.
            reqSubmit(false, mExamType, 1);
            //做题时间到
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

            View dialog = View.inflate(getContext(), R.layout.dialog_learn, null);
            TextView tvTitle = dialog.findViewById(R.id.tv_title);
            TextView tvSure = dialog.findViewById(R.id.tv_sure);
            TextView tvDelete = dialog.findViewById(R.id.tv_delete);
            tvTitle.setText("答卷时间已到，已自动为您交卷");
            tvSure.setText("确定");
            tvDelete.setVisibility(View.GONE);
            // The dialog's own delete button is hidden above, so its single sure button is the
            // only action.
            final AlertDialog alertDialog = builder.setView(dialog).create();
            alertDialog.show();
            tvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    // Confirming opens MainActivity with a fromType1 extra and then broadcasts
                    // action "P" carrying index "3".
                    Intent intent = new Intent(getContext(), MainActivity.class);
                    intent.putExtra("fromType1", "course_detail1");
                    getContext().startActivity(intent);
                    Intent i = new Intent();   //实例化Intent
                    i.putExtra("index", "3");//放入数据，格式：数据类型(key,value)
                    i.setAction("P");//设置Action属性
                    getContext().sendBroadcast(i);
                }
            });
        }

    }
}
