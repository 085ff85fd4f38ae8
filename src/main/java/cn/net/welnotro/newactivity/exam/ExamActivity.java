/*
 * Runs a timed exam: it reads the exam summary from the launching intent, fetches that paper's
 * questions, shows one ExamFragment page per question in a ViewPager, and posts the checked
 * options to the server. Posting happens on request, when the countdown ends, or after too many
 * switches away from the screen. The TimeCount clock is created alongside the question request but
 * started only from the start dialog; its onTick and onFinish feed the shared fields miao and
 * tijiao that submission reads. setAnswer is the only place that posts, and isUp keeps it from
 * running twice until the server reports an error code. After a successful post, end shows a
 * result dialog that closes the activity three seconds later.
 */
package cn.net.welnotro.newactivity.exam;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.MineExamBean;
import cn.net.welnotro.bean.MineExamSBean;
import cn.net.welnotro.bean.QuestionBean;
import cn.net.welnotro.newadapter.ViewPagerNoAdapter;
import cn.net.welnotro.newfragment.ExamFragment;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.retrofit.SaveAnswerBean;
import cn.net.welnotro.widget.address.ExamSureView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class ExamActivity extends BaseActivity implements View.OnClickListener {

    private TextView timeTv, numTv, allnumTv, upTv, downTv, sureTv;
    private ViewPager viewPager;
    /**
     * Every question of the paper, flattened across question types in paper order; pager page i
     * shows list.get(i), and saveAnswer reads the options' checked flags from these same objects.
     */
    private List<QuestionBean.QuestionTypeListBean.QuestionListBean> list = new ArrayList<>();
    private List<Fragment> fragments;
    private ExamFragment examFragment;
    private QuestionBean bean;
    private ViewPagerNoAdapter adapter;
    private MineExamSBean.RowsBean mExamBeans;//模拟考试列表数据
    private MineExamBean.RowsBean mExamBean;//大纲考试列表数据
    private ImageView backIv;
    private SaveAnswerBean mSaveAnswerBean;
    /**
     * index ends up as the question count, so the last page is index - 1. position is the selected
     * page, time is the seconds left on the end dialog, and miao counts timer ticks and is sent as
     * the answer time. examType 0 selects the simulated-exam bean and any other value selects the
     * outline-exam bean. tijiao holds the seconds left, and cutCount holds the remaining screen
     * switches.
     */
    private int index = 0, position, time = 3, miao = 0, examType, tijiao = -1, cutCount = 0;
    private final Handler handler = new Handler();
    /**
     * count is armed once cutCount reaches zero, so the next onStop submits. isUp is true from the
     * start of a submission until an error code clears it. isBack becomes true when the exam is
     * started, which makes the back icon ask for confirmation.
     */
    private boolean count = false, isUp = false, isBack = false;
    private TimeCount mTime;

    // 考试界面屏蔽所有按键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    protected void initView() {
        timeTv = findViewById(R.id.tv_time);
        numTv = findViewById(R.id.tv_num);
        allnumTv = findViewById(R.id.tv_allnum);
        viewPager = findViewById(R.id.vp_exam);
        upTv = findViewById(R.id.tv_up);
        downTv = findViewById(R.id.tv_down);
        sureTv = findViewById(R.id.tv_sure);
        backIv = findViewById(R.id.iv_back);
    }

    @Override
    protected void initData() {
        adapter = new ViewPagerNoAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);//设置适配器
        // A missing extra gives -1, which falls into the outline-exam branch.
        examType = getIntent().getIntExtra("id", -1);
        if (examType == 0) {//0->模拟考试
            mExamBeans = (MineExamSBean.RowsBean) getIntent().getSerializableExtra("examDetail");
            reqQuestionData(mExamBeans);
        } else {//大纲考试
            mExamBean = (MineExamBean.RowsBean) getIntent().getSerializableExtra("examDetail");
            reqQuestionData(mExamBean);
            // Only outline exams load a switch allowance. Simulated exams keep 0, so their first
            // onStop makes it -1; it never reaches zero again, and the auto-submit is never armed.
            cutCount = ((MineExamBean.RowsBean) getIntent().getSerializableExtra("examDetail")).getCutCount();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_exam;
    }

    @Override
    public boolean isShowTitle() {
        return false;
    }


    @Override
    protected void initOnclick() {
        upTv.setOnClickListener(this);
        downTv.setOnClickListener(this);
        sureTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

                // The previous and next buttons hide on the first and last pages, which matches
                // the bounds checks in onClick.
                if (i == 0) {
                    upTv.setVisibility(View.INVISIBLE);
                } else {
                    upTv.setVisibility(View.VISIBLE);
                }
                if (i == index - 1) {
                    downTv.setVisibility(View.INVISIBLE);
                } else {
                    downTv.setVisibility(View.VISIBLE);
                }
                position = i;
                numTv.setText("" + (i + 1));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_up:
                if (position == 0) {
                    Toast.makeText(ExamActivity.this, "当前已是第一题", Toast.LENGTH_SHORT).show();
                } else {
                    viewPager.setCurrentItem(position - 1, false); //设置当前显示的界面
                }
                break;
            case R.id.tv_down:
                if (position == index - 1) {
                    Toast.makeText(ExamActivity.this, "当前已是最后一题", Toast.LENGTH_SHORT).show();
                } else {
                    viewPager.setCurrentItem(position + 1, false);
                }
                break;
            case R.id.tv_sure:
                // While a submission is in flight or done, the summary dialog is not offered
                // again.
                if (!isUp) {
                    // Builds the answer snapshot first so ExamSureView receives the current
                    // selections.
                    saveAnswer();
                    ExamSureView sureView = new ExamSureView(ExamActivity.this, R.style.Dialog1, mSaveAnswerBean);
                    sureView.setExamBack(new ExamSureView.ExamBack() {
                        @Override
                        public void getExamBack(int i) {
                            // Jumps straight to question i without a scroll animation.
                            viewPager.setCurrentItem(i, false);
                        }

                        @Override
                        public void getExamSave(boolean b) {
                            // true leads to the final confirmation dialog. false only shows a
                            // centred custom toast and nothing is submitted.
                            if (b) {
                                sure();
                            } else {
                                View view = LayoutInflater.from(ExamActivity.this).inflate(R.layout.toast_newexam, null);
                                Toast toast = new Toast(ExamActivity.this);
                                toast.setView(view);
                                toast.setGravity(Gravity.CENTER, 30, 0);
                                toast.setDuration(Toast.LENGTH_LONG);
                                toast.show();
                            }
                        }
                    });
                    sureView.show();
                }

                break;
            case R.id.iv_back:
                // Before the start dialog has been confirmed, the back icon just closes the
                // screen.
                if (isBack) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setCancelable(false);
                    View dialogView = View.inflate(this, R.layout.dialog_learn, null);
                    TextView titleTv = dialogView.findViewById(R.id.tv_title);
                    TextView sureTv = dialogView.findViewById(R.id.tv_sure);
                    TextView deleteTv = dialogView.findViewById(R.id.tv_delete);
                    titleTv.setText("返回会影响您当前的考试成绩，您确定要离开吗？");
                    sureTv.setText("提交");
                    deleteTv.setText("取消");
                    builder.setView(dialogView).create();
                    final AlertDialog show = builder.show();
                    deleteTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            show.dismiss();
                        }
                    });
                    sureTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The isUp check keeps a second post from starting if one is already
                            // under way.
                            if (!isUp) {
                                setAnswer(2);
                            }
                            show.dismiss();
                        }
                    });
                } else {
                    finish();
                }
                break;
        }
    }

    private void saveAnswer() {
        mSaveAnswerBean = new SaveAnswerBean();
        List<SaveAnswerBean.AnswerBean> list1 = new ArrayList<>();
        // Joins the serial numbers of each question's checked options with commas. For example, if
        // options with serials 1 and 3 are checked, this gives "1,3"; with none checked it gives
        // an empty string.
        for (int i = 0; i < list.size(); i++) {
            SaveAnswerBean.AnswerBean answerBean = new SaveAnswerBean.AnswerBean();
            String content = "";
            for (int j = 0; j < list.get(i).getOptionList().size(); j++) {
                if (list.get(i).getOptionList().get(j).isCheck()) {
                    content = content + list.get(i).getOptionList().get(j).getSerialNumber() + ",";
                }
            }
            if (content.endsWith(",")) {
                content = content.substring(0, content.length() - 1);
            }
            // bean is only set by setExam, which is why onStop checks it for null before calling
            // setAnswer, which calls this.
            answerBean.setPaperID(bean.getPaperID());
            answerBean.setContent(content);
            answerBean.setPaperNo(bean.getPaperNo());
            answerBean.setQuestionID(list.get(i).getQuestionID());
            answerBean.setType(list.get(i).getBasicType());
            if (examType == 0) {
                answerBean.setExamID((int) mExamBeans.getExamID());
            } else {
                answerBean.setExamID((int) mExamBean.getExamID());
            }
            list1.add(answerBean);
        }
        mSaveAnswerBean.setAnswers(list1);
        mSaveAnswerBean.setChannel(1);
        SaveAnswerBean.CommonDataBean commonDataBean = new SaveAnswerBean.CommonDataBean();
        if (examType == 0) {
            commonDataBean.setExamID((int) mExamBeans.getExamID());
        } else {
            commonDataBean.setExamID((int) mExamBean.getExamID());
        }
        // The answer time is the tick count, not the remaining time.
        commonDataBean.setAnswerTime(miao);
        commonDataBean.setPaperID(bean.getPaperID());
        commonDataBean.setPaperNo(bean.getPaperNo());
        mSaveAnswerBean.setCommonData(commonDataBean);

    }

    private void setAnswer(final int type) {
        // isUp is set and the clock cancelled before the request, so neither another button press
        // nor onFinish can start a second post while this one is pending.
        isUp = true;
        mTime.cancel();
        saveAnswer();
        RetrofitFactory.getInstence().API()
                .postExamResult(mSaveAnswerBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) throws Exception {

                        // Clearing count keeps a later onStop from posting again.
                        count = false;
                        end(type);
                    }


                    @Override
                    protected void onCodeError(int code, String message) throws Exception {
                        super.onCodeError(code, message);
                        // On a server error code the exam resumes: isUp is cleared for a retry,
                        // and if tijiao is 125 a new clock runs for 125000 ms from where the old
                        // one stopped.
                        isUp = false;
                        if (tijiao > 0) {
                            mTime = new TimeCount(tijiao * 1000L, 1000);
                            mTime.start();
                        }
                    }
                }.setToastMsg(false));
    }

    public void reqQuestionData(MineExamBean.RowsBean bean) {

        // The limit is in minutes. For example, 90 gives 90 * 60 * 1000 = 5400000 ms. The clock is
        // only created here; the start dialog starts it.
        mTime = new TimeCount((long) bean.getLimitTime() * 60 * 1000, 1000);
        RetrofitFactory.getInstence().API()
                .getQuestion((int) bean.getPaperID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<QuestionBean>() {
                    @Override
                    protected void onSuccess(QuestionBean questionBean) throws Exception {
                        setExam(questionBean);
                    }
                });
    }

    public void reqQuestionData(MineExamSBean.RowsBean bean) {

        mTime = new TimeCount((long) (bean.getLimitTime() * 60 * 1000), 1000);
        RetrofitFactory.getInstence().API()
                .getQuestion((int) bean.getPaperID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<QuestionBean>() {
                    @Override
                    protected void onSuccess(QuestionBean questionBean) throws Exception {
                        setExam(questionBean);
                    }
                });
    }


    private void setExam(QuestionBean questionBean) {
        // The start dialog goes up before the pages are built, and the clock waits for its button.
        start();
        bean = questionBean;
        fragments = new ArrayList<Fragment>();
        fragments.clear();
        for (int i = 0; i < questionBean.getQuestionTypeList().size(); i++) {
            for (int j = 0; j < questionBean.getQuestionTypeList().get(i).getQuestionList().size(); j++) {
                // Each question inherits its group's basicType, which saveAnswer sends as the
                // answer type.
                questionBean.getQuestionTypeList().get(i).getQuestionList().get(j).setBasicType(questionBean.getQuestionTypeList().get(i).getBasicType());
                list.add(questionBean.getQuestionTypeList().get(i).getQuestionList().get(j));
            }
        }
        for (int i = 0; i < list.size(); i++) {
            examFragment = new ExamFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", list.get(i));
            // The page labels are 1-based. For example, groups of 3 and 2 questions give labels
            // "1" to "5", and allnumTv shows "/5".
            index = index + 1;
            bundle.putString("index", index + "");
            examFragment.setArguments(bundle);
            fragments.add(examFragment);

        }
        numTv.setText("1");
        allnumTv.setText("/" + index);
        adapter.setFragments(fragments);
    }

    private void start() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        View view = View.inflate(this, R.layout.dialog_newexam1, null);
        TextView startTv = view.findViewById(R.id.tv_start);
        builder.setView(view).create();
        final AlertDialog show = builder.show();
        Window window = show.getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own shape show, and the dialog
            // gets a fixed width and height from the dimension resources.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = getResources().getDimensionPixelOffset(R.dimen.px_519);
            params.height = getResources().getDimensionPixelOffset(R.dimen.px_566);
            show.getWindow().setAttributes(params);
        }
        startTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starting the clock and setting isBack both wait for this click, so time spent on
                // the start dialog is not counted.
                mTime.start();
                isBack = true;
                show.dismiss();
            }
        });
    }

    private void sure() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        View view = View.inflate(this, R.layout.dialog_newexam3, null);
        TextView cancelTv = view.findViewById(R.id.tv_cancle);
        TextView sureTv = view.findViewById(R.id.tv_sure);
        builder.setView(view).create();
        final AlertDialog show = builder.show();
        Window window = show.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = getResources().getDimensionPixelOffset(R.dimen.px_519);
            params.height = getResources().getDimensionPixelOffset(R.dimen.px_566);
            show.getWindow().setAttributes(params);
        }
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show.dismiss();
            }
        });
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // tijiao holds the whole seconds left, and is -1 before the first tick. Submission
                // is refused only in the last two seconds, before onFinish submits on its own.
                if (tijiao < 3 && tijiao > 0) {
                    Toast.makeText(ExamActivity.this, "正在提交，请稍后", Toast.LENGTH_SHORT).show();
                } else {
                    setAnswer(2);
                    show.dismiss();
                }
            }
        });


    }


    private void end(int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        View view = View.inflate(this, R.layout.dialog_newexam2, null);
        final TextView timeTv = view.findViewById(R.id.tv_time);
        TextView titleTv = view.findViewById(R.id.tv_title);
        TextView endTv = view.findViewById(R.id.tv_end);
        // Type 1 comes only from TimeCount.onFinish. Manual, back-icon and screen-switch
        // submissions pass 2.
        if (type == 1) {
            titleTv.setText("考试时间已到，已为您提交答卷,考试结束！");
        } else {
            titleTv.setText("您已成功提交答案，考试结束！");
        }
        builder.setView(view).create();
        final AlertDialog show = builder.show();
        Window window = show.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = getResources().getDimensionPixelOffset(R.dimen.px_519);
            params.height = getResources().getDimensionPixelOffset(R.dimen.px_566);
            show.getWindow().setAttributes(params);
        }

        // Counts time down once per second. With time at 3, the first run shows "2S", the next
        // "1S", and the third reaches 0 and closes the screen three seconds after the dialog
        // appears.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The runnable reposts itself first; removeCallbacks in the branches below cancels
                // that repost to end the loop.
                handler.postDelayed(this, 1000);
                time = time - 1;
                // This branch is reached after endTv has set time to 0: the next run makes it -1
                // and only stops the loop, so finish is not called twice.
                if (time < 0) {
                    handler.removeCallbacks(this);
                } else if (time == 0) {
                    handler.removeCallbacks(this);
                    show.dismiss();
                    finish();
                } else {
                    String s = time + "S";
                    timeTv.setText(s + "");

                }
            }
        }, 1000);
        endTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting time to 0 makes the still-pending countdown run take the stopping
                // branch.
                time = 0;
                show.dismiss();
                finish();
            }
        });


    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Type 1 makes end() show the time-up message. No time is left to restart the clock
            // from if this submit fails.
            tijiao = 0;
            setAnswer(1);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示

            // Each tick adds one, so the count includes ticks from a clock restarted after a
            // failed submission.
            miao = miao + 1;
            // For example, 3725000 ms left gives hour 1, minute 2 and second 5, shown as "1:2:5"
            // with no zero padding.
            long hour = millisUntilFinished / (60 * 60 * 1000);
            long minute = millisUntilFinished % (60 * 60 * 1000) / (60 * 1000);
            long second = millisUntilFinished % (60 * 1000) / 1000;
            // The whole seconds left. sure() reads it to hold back manual submission.
            tijiao = (int) (millisUntilFinished / 1000);
            timeTv.setText("倒计时：" + hour + ":" + minute + ":" + second);
        }
    }


    @Override
    protected void onDestroy() {
        // Cancelling the clock keeps onTick and onFinish from touching views or posting after the
        // activity is destroyed.
        mTime.cancel();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Each time the screen is left, one switch is used up. With an allowance of 2, the first
        // stop leaves 1, the second reaches 0 and shows the warning, and the third posts the
        // answers.
        cutCount--;
        // The submission also needs loaded questions and no post already under way. count is
        // cleared first so that only one post follows.
        if (count && bean != null && !isUp) {
            count = false;
            setAnswer(2);
        }
        if (cutCount == 0) {
            // Arming count here makes the next onStop submit, which is what the warning dialog
            // tells the user.
            count = true;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            View view = View.inflate(this, R.layout.dialog_learn, null);
            TextView titleTv = view.findViewById(R.id.tv_title);
            TextView sureTv = view.findViewById(R.id.tv_sure);
            TextView deleteTv = view.findViewById(R.id.tv_delete);
            View view1 = view.findViewById(R.id.view_line);
            titleTv.setText("您只剩一次切屏机会,如再次切屏将自动交卷");
            sureTv.setText("确定");
            deleteTv.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
            builder.setView(view).create();
            final AlertDialog show = builder.show();
            sureTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    show.dismiss();
                }
            });
        }
    }
}
