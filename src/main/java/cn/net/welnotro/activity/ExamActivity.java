/*
 * Runs an exam screen in one of two modes, chosen by the "from" extra: taking an exam (1) or
 * reviewing a past record (2). The activity only shows data and passes clicks on. The presenter
 * holds the questions, fills the option list and handles submission. It calls back
 * setCurrentQuestion, setExamTime and setSubmitSuccess. In taking mode, a text watcher copies the
 * essay box into the question on screen, held in mQuestion. Each submit the user starts sets
 * mFinishing first, so the success callback knows it should close the screen.
 */
package cn.net.welnotro.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseMvpActivity;
import cn.net.welnotro.bean.ExamRecordBean;
import cn.net.welnotro.bean.MineExamBean;
import cn.net.welnotro.bean.MineExamSBean;
import cn.net.welnotro.bean.QuestionBean;
import cn.net.welnotro.contract.ExamActivityContract;
import cn.net.welnotro.presenterimpl.ExamActivityImpl;
import cn.net.welnotro.widget.NoScrollRecyclerView;

public class ExamActivity extends BaseMvpActivity<ExamActivityContract.IExamActivityPresenter> implements ExamActivityContract.IExamActivityView {

    @BindView(R.id.txt_type)
    TextView mTxtType;
    @BindView(R.id.txt_score)
    TextView mTxtScore;
    @BindView(R.id.ll_select)
    LinearLayout mLlSelect;
    @BindView(R.id.txt_title)
    TextView mTxtTitle;
    @BindView(R.id.rl_option)
    NoScrollRecyclerView mRecOption;
    @BindView(R.id.ll_essay)
    LinearLayout mLlEssay;
    @BindView(R.id.txt_essay_title)
    TextView mTxtEssayTitle;
    @BindView(R.id.edt_essay)
    EditText mEdtEssay;
    @BindView(R.id.txt_prior)
    TextView mTxtPrior;
    @BindView(R.id.txt_next)
    TextView mTxtNext;
    @BindView(R.id.txt_status)
    TextView mTxtStatus;
    @BindView(R.id.txt_right_answer)
    TextView mTxtRightAnswer;
    @BindView(R.id.tv_exam_jiexi)
    TextView jiexiTv;
    private MineExamBean mExamBean;
    private MineExamSBean mExamBeans;
    private int mFrom;
    private ExamRecordBean mRecordBean;
    /**
     * Set to true only just before a user-started reqSubmit. setSubmitSuccess closes the screen
     * only when this is true, so any other success callback leaves the screen open.
     */
    private boolean mFinishing = false;
    /**
     * Stays -2 unless taking mode reads the "id" extra. It is passed unchanged to every reqSubmit
     * call.
     */
    private int mExamId = -2;
    /**
     * The question on screen, as last handed to setCurrentQuestion.
     */
    private QuestionBean.QuestionTypeListBean.QuestionListBean mQuestion;


    @Override
    protected ExamActivityContract.IExamActivityPresenter createPresenter() {
        // Reads the same "id" and "from" extras as onCreate, with the same defaults, so the
        // presenter and the activity agree on the exam and the mode.
        return new ExamActivityImpl(getIntent().getIntExtra("id", -1), getIntent().getIntExtra("from", 1));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam;
    }

    @Override
    protected void seTitleView() {
        super.seTitleView();
        if (isShowTitle()) {
            setTitleName("倒计时");
            setTitleRight(true, "交卷", 0);
        }
        // mFrom is read when the back icon is clicked, not when the listener is set, so it holds
        // the mode that onCreate stored.
        mImgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFrom == 2) {//考试记录查看答案的不提示结束
                    finish();
                } else {
                    // In taking mode, leaving needs confirmation in a custom dialog. Confirming
                    // submits with a last argument of 1, while the explicit submit buttons pass 2.
                    // The screen closes only when setSubmitSuccess follows.
                    AlertDialog.Builder dialog = new AlertDialog.Builder(ExamActivity.this);
                    View inflate = View.inflate(ExamActivity.this, R.layout.dialog_learn, null);
                    TextView tvTitle = inflate.findViewById(R.id.tv_title);
                    TextView tvSure = inflate.findViewById(R.id.tv_sure);
                    TextView tvDeltele = inflate.findViewById(R.id.tv_delete);
                    tvTitle.setText("返回会影响您当前的考试成绩，您确定要离开吗");
                    tvSure.setText("确定");
                    tvDeltele.setText("取消");
                    dialog.setView(inflate).create();
                    final AlertDialog show = dialog.show();
                    tvDeltele.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            show.dismiss();
                        }
                    });
                    tvSure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mFinishing = true;
                            mPresenter.reqSubmit(false, mExamId, 1);
                        }
                    });
                }
            }
        });
        mTxtRightTitleName.setTextSize(17);
        // An opaque ARGB color for the submit label on the right of the title bar.
        mTxtRightTitleName.setTextColor(0xFF1FA2F8);
        // The right title area submits the exam at once, with no confirmation dialog.
        mRlRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFinishing = true;
                mPresenter.reqSubmit(false, mExamId, 2);
            }
        });
    }

    //判断是否显示正确答案和答案解析
    private int mIsViewAnswer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFrom = getIntent().getIntExtra("from", 1);
        if (mFrom == 1) {
            // A missing "id" gives -1, which takes the MineExamBean branch. Only 0 selects
            // MineExamSBean, and the extra must hold that type or the cast throws
            // ClassCastException.
            mExamId = getIntent().getIntExtra("id", -1);
            if (mExamId == 0) {
                mExamBeans = (MineExamSBean) getIntent().getSerializableExtra("examDetail");
                mPresenter.reqQuestionData(mExamBeans);
            } else {
                mExamBean = (MineExamBean) getIntent().getSerializableExtra("examDetail");
                mPresenter.reqQuestionData(mExamBean);
            }

            // Taking mode hides the mark, the right answer and the analysis.
            mTxtStatus.setVisibility(View.GONE);
            mTxtRightAnswer.setVisibility(View.GONE);
            jiexiTv.setVisibility(View.GONE);
            // Keeps the typed essay on the question on screen, so stepping back, submitting from
            // the last question or the timer's submit all send it.
            mEdtEssay.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // mQuestion is null until the first setCurrentQuestion call. Only basic type 3
                    // has its typed text kept here.
                    if (mQuestion != null && mQuestion.getBasicType() == 3) {
                        mQuestion.setContent(s.toString());
                    }
                }
            });
        } else if (mFrom == 2) {
            // Review mode adds no text watcher, so edits in the essay box are not stored anywhere.
            mRecordBean = (ExamRecordBean) getIntent().getSerializableExtra("examRecord");
            mPresenter.reqQuestionData(mRecordBean);

            mTxtStatus.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the space in the title layout but hides submit, since a record
            // cannot be submitted again.
            mRlRight.setVisibility(View.INVISIBLE);
            setTitleName("考试结果");

            // The value is -1 when the extra is absent. Only a positive value shows the answers
            // and analysis, both here and in setCurrentQuestion.
            mIsViewAnswer = getIntent().getIntExtra("isViewAnswer", -1);
            if (mIsViewAnswer > 0) {
                mTxtRightAnswer.setVisibility(View.VISIBLE);
                jiexiTv.setVisibility(View.VISIBLE);
            } else {
                mTxtRightAnswer.setVisibility(View.GONE);
                jiexiTv.setVisibility(View.GONE);

            }

        }

        // In taking mode, mIsViewAnswer still holds its default of 0 at this point.
        log(mIsViewAnswer);

        // Runs in both modes, after the question data has been requested.
        mPresenter.reqOptionData(mRecOption, mFrom);
    }


    @Override
    public void setCurrentQuestion(int pos, QuestionBean.QuestionTypeListBean.QuestionListBean questionBean) {
        // Set before the essay box is refilled below, so the refill lands on this question.
        mQuestion = questionBean;
        // Types 1, 2 and 4 use the option list. Any other type, such as 3, shows the essay box
        // instead.
        if (questionBean.getBasicType() == 1 || questionBean.getBasicType() == 2 || questionBean.getBasicType() == 4) {
            mLlSelect.setVisibility(View.VISIBLE);
            mLlEssay.setVisibility(View.GONE);
        } else {
            mLlSelect.setVisibility(View.GONE);
            mLlEssay.setVisibility(View.VISIBLE);
        }
        mTxtType.setText(questionBean.getQuestionTypeName());
        mTxtScore.setText(questionBean.getScore() + "‘");
        // pos starts at zero. For pos 0, both titles read "1." followed by the title, because
        // ++pos changes pos before the next line uses it.
        mTxtTitle.setText(++pos + "." + questionBean.getQuestionTitle());
        mTxtEssayTitle.setText(pos + "." + questionBean.getQuestionTitle());

        // In taking mode this triggers the watcher, which writes the same text back into the
        // question just stored. So text never leaks from one question into another.
        mEdtEssay.setText(questionBean.getContent());

        if (mFrom == 2) {
            // An isRight above 0 shows a check mark; any other value shows "X".
            if (questionBean.isRight() > 0) {
                mTxtStatus.setText("√");
            } else {
                mTxtStatus.setText("X");
            }
            if (mIsViewAnswer > 0) {
                mTxtRightAnswer.setText("正确答案：" + questionBean.getRightAnswer());
                jiexiTv.setText("答案解析:" + questionBean.getAnswerAnalyze());
            }

            //basicType 为 2 时显示作答内容
            int basicType = questionBean.getBasicType();
            if (basicType == 2) {
                mEdtEssay.setText(questionBean.getAnswer());
            }
        }

    }

    @Override
    public void setExamTime(String time) {
        // Replaces the whole title, so it shows only the latest time string passed in.
        setTitleName("倒计时 " + time);
    }

    @Override
    public void setSubmitSuccess() {
        if (mFinishing) {
            finish();
        }
    }

    @OnClick({R.id.txt_prior, R.id.txt_next})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.txt_prior:
                // Gets the next button, not this one, just as reqNext does.
                mPresenter.reqPrior(mTxtNext);
                break;
            case R.id.txt_next:
                // The label is compared as text. When it reads "提交答卷", the click submits with a
                // last argument of 2 instead of moving on.
                if (mTxtNext.getText().toString().equals("提交答卷")) {
                    mFinishing = true;
                    mPresenter.reqSubmit(false, mExamId, 2);
                } else {
                    // Passes the current essay text along with the next button.
                    mPresenter.reqNext(mEdtEssay.getText().toString(), mTxtNext);
                }

                break;

        }
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }


}
