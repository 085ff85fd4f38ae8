/*
 * Runs a timed exam screen. initData reads one of two exam record types from the launching intent,
 * builds a countdown from its time limit and loads the paper. setExam then flattens every question
 * into one paged list of ExamFragment pages and opens a start dialog whose button starts the
 * clock. Manual submit goes through saveAnswer, ExamSureView and sure; the clock running out, the
 * back-icon dialog and the screen-switch check in onStop also lead to setAnswer. setAnswer posts
 * the answers and, on success, shows a closing dialog that finishes the activity. Most submit
 * paths check isUp first, while isBack and count record whether the exam has started and whether
 * the screen-switch warning has been shown.
 */
package cn.net.welnotro.activity.fourfrag.exam;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.onefrag.xrqb.ViewPagerNoAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.fourfrag.exam.MineExamBean;
import cn.net.welnotro.bean.fourfrag.exam.MineExamSBean;
import cn.net.welnotro.bean.fourfrag.exam.QuestionBean;
import cn.net.welnotro.bean.fourfrag.exam.SaveAnswerBean;
import cn.net.welnotro.fragment.fourfrag.exam.ExamFragment;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.tcview.ExamSureView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ExamActivity extends BaseActivity implements View.OnClickListener {
    private TextView timeTv, numTv, allnumTv, upTv, downTv, sureTv;
    private ImageView backIv;
    private QuestionBean bean;
    private List<QuestionBean.QuestionTypeListBean.QuestionListBean> list = new ArrayList<>();
    private TimeCount mTime;
    private ExamFragment examFragment;
    private List<Fragment> fragments;
    private ViewPagerNoAdapter adapter;
    private ViewPager viewPager;
    /**
     * Counts the question pages built by setExam, so after loading it equals the number of
     * questions and pages run from 0 to index - 1.
     */
    private int index = 0;
    /**
     * Selected page, 0-based, kept in step by onPageSelected and read by the up and down buttons.
     */
    private int position;
    /**
     * Intent extra "id": 0 means the record arrived as MineExamSBean.RowsBean, and any other
     * value, including the -1 default, means MineExamBean.RowsBean; saveAnswer reads the exam ID
     * from the matching field.
     */
    private int examSource;
    private SaveAnswerBean mSaveAnswerBean;
    private final Handler handler = new Handler();
    /**
     * Seconds left on the closing dialog's auto-finish countdown in end().
     */
    private int time = 3;
    /**
     * Incremented on every one-second tick of the exam clock, so it approximates seconds spent
     * answering; it is sent as the answer time.
     */
    private int miao = 0;
    private MineExamSBean.RowsBean mExamBeans;
    private MineExamBean.RowsBean mExamBean;
    /**
     * Screen switches left before the warning; decremented in every onStop and read from the
     * intent only on the MineExamBean path.
     */
    private int cutCount = 0;
    /**
     * Armed once the one-switch-left warning has been shown; the next onStop with it armed submits
     * the exam.
     */
    private boolean count = false;
    /**
     * Set when setAnswer begins and cleared only if the server reports an error; while set, the
     * sure button, the back dialog and onStop do not submit, and saveAnswer shows no dialog.
     */
    private boolean isUp = false;
    /**
     * Becomes true when the start dialog's button starts the clock; before that the back icon
     * simply finishes.
     */
    private boolean isBack = false;
    /**
     * Whole seconds left on the clock from the latest tick, -1 before the first tick and 0 once
     * time is up; used to restart the clock after a failed submit.
     */
    private int tijiao = -1;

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
        viewPager.setAdapter(adapter);
        // The record travels as a Serializable under "examDetail", and its class depends on this
        // value.
        examSource = getIntent().getIntExtra("id", -1);
        if (examSource == 0) {
            mExamBeans = (MineExamSBean.RowsBean) getIntent().getSerializableExtra("examDetail");
            reqQuestionData(mExamBeans);
        } else {
            mExamBean = (MineExamBean.RowsBean) getIntent().getSerializableExtra("examDetail");
            reqQuestionData(mExamBean);
            // Only this path reads the allowed screen-switch count; on the other path cutCount
            // stays 0.
            cutCount = ((MineExamBean.RowsBean) getIntent().getSerializableExtra("examDetail")).getCutCount();
        }
    }
    @Override
    protected int setLayout() {
        return R.layout.activity_exam;
    }
    @Override
    protected void initOnclick() {
        upTv.setOnClickListener(this);
        downTv.setOnClickListener(this);
        sureTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The first page hides the up button and page index - 1, the last, hides the down
                // button.
                if (position==0){
                    upTv.setVisibility(View.INVISIBLE);
                }else {
                    upTv.setVisibility(View.VISIBLE);
                }
                if (position==index - 1){
                    downTv.setVisibility(View.INVISIBLE);
                }else {
                    downTv.setVisibility(View.VISIBLE);
                }
                ExamActivity.this.position = position;
                // Shown 1-based, so page 0 reads 1.
                numTv.setText(position + 1 + "");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_up:
                if (position == 0) {
                    Toast.makeText(this, "当前已是第一题", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    viewPager.setCurrentItem(position - 1, false);
                }
                break;
            case R.id.iv_back:
                // Once the exam is running, leaving goes through a confirm dialog whose 提交 button
                // submits rather than leaves; the activity then closes from the end() dialog after
                // a successful submit.
                if (isBack) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setCancelable(false);
                    final View dialog = View.inflate(this, R.layout.dialog_learn, null);
                    TextView title = dialog.findViewById(R.id.tv_title);
                    TextView sure = dialog.findViewById(R.id.tv_sure);
                    TextView delete = dialog.findViewById(R.id.tv_delete);
                    title.setText("返回会影响您当前的考试成绩，您确定要离开吗？");
                    sure.setText("提交");
                    delete.setText("取消");
                    builder.setView(dialog).create();
                    final AlertDialog show = builder.show();
                    delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            show.dismiss();
                        }
                    });
                    // A one-element array so the anonymous listener can change it; together with
                    // isUp it stops repeated taps from submitting more than once from this dialog.
                    final boolean[] is = {true};
                    sure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (is[0] && !isUp) {
                                setAnswer(2);
                                is[0] = false;
                            }
                            show.dismiss();
                        }
                    });
                } else {
                    finish();
                }
                break;
            case R.id.tv_down:
                if (position == index - 1) {
                    Toast.makeText(this, "当前已是最后一题", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    viewPager.setCurrentItem(position + 1, false);
                }
                break;

            case R.id.tv_sure:
                if (!isUp) {
                    // This only builds the answers and opens the review dialog; posting happens
                    // later through sure().
                    saveAnswer();
                }
                break;
            default:
                break;
        }
    }
    /**
     * Rebuilds mSaveAnswerBean from every question in list, one AnswerBean per question in page
     * order, then shows an ExamSureView for review unless a submit has begun. setAnswer calls it
     * just to refresh the bean before posting; isUp is already set then, so no dialog appears.
     */
    private void saveAnswer() {
        mSaveAnswerBean = new SaveAnswerBean();
        List<SaveAnswerBean.AnswerBean> listAn = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            SaveAnswerBean.AnswerBean answerBean = new SaveAnswerBean.AnswerBean();
            String json = "";
            // Types 5 and 6 send the getTkjd() text; all other types send the serial numbers of
            // the checked options joined by commas. For example, checked serials x and z give
            // "x,z,", which the trim below turns into "x,z". No checked option leaves an empty
            // string.
            if (list.get(i).getBasicType() == 5) {
                json = list.get(i).getTkjd() + ",";
            } else if (list.get(i).getBasicType() == 6) {
                json = list.get(i).getTkjd() + ",";
            } else {
                for (int j = 0; j < list.get(i).getOptionList().size(); j++) {
                    if (list.get(i).getOptionList().get(j).isCheck()) {
                        json = json + list.get(i).getOptionList().get(j).getSerialNumber() + ",";
                    }
                }
            }
            // Removes the single trailing separator that either branch leaves.
            if (json.endsWith(",")) {
                json = json.substring(0, json.length() - 1);
            }
            answerBean.setPaperID(bean.getPaperID());
            answerBean.setContent(json);
            answerBean.setPaperNo(bean.getPaperNo());
            answerBean.setQuestionID(list.get(i).getQuestionID());
            answerBean.setType(list.get(i).getBasicType());
            if (examSource == 0) {
                // The exam ID is cast down to int for the request.
                answerBean.setExamID((int) mExamBeans.getExamID());
            } else {
                answerBean.setExamID((int) mExamBean.getExamID());
            }
            listAn.add(answerBean);
        }
        mSaveAnswerBean.setAnswers(listAn);
        mSaveAnswerBean.setChannel(1);
        SaveAnswerBean.CommonDataBean commonDataBean = new SaveAnswerBean.CommonDataBean();
        if (examSource == 0) {
            commonDataBean.setExamID((int) mExamBeans.getExamID());
        } else {
            commonDataBean.setExamID((int) mExamBean.getExamID());
        }
        // miao counts clock ticks, one per second, so this is roughly the time spent in seconds.
        commonDataBean.setAnswerTime(miao);
        commonDataBean.setPaperID(bean.getPaperID());
        commonDataBean.setPaperNo(bean.getPaperNo());
        mSaveAnswerBean.setCommonData(commonDataBean);
        ExamSureView view = new ExamSureView(this, R.style.Dialog1, mSaveAnswerBean);
        view.setExamBack(new ExamSureView.ExamBack() {
            @Override
            public void getExamBack(int p) {
                // Lets the review dialog jump to question p, a 0-based page, without animation.
                viewPager.setCurrentItem(p, false);
            }

            @Override
            public void getExamSave(boolean flag) {
                // true leads to the final confirm dialog; false shows a custom long toast centred
                // on screen instead.
                if (flag) {
                    sure();
                } else {
                    LayoutInflater inflater = LayoutInflater.from(ExamActivity.this);
                    View item = inflater.inflate(R.layout.toast_newexam, null);
                    Toast toast = new Toast(ExamActivity.this);
                    toast.setView(item);
                    toast.setGravity(Gravity.CENTER, 30, 0);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.show();
                }
            }
        });
        if (!isUp) {
            view.show();
        }
    }
    /**
     * type 1 marks a time-out and 2 a user or forced submit; it is passed on to end() to choose
     * the closing text. isUp is set and the clock cancelled before saveAnswer runs, so the review
     * dialog stays hidden and no tick or onFinish fires during the request.
     */
    private void setAnswer(final int type) {
        isUp = true;
        mTime.cancel();
        saveAnswer();
        RetrofitFactory.getInstence().API().postExamResult(mSaveAnswerBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object bean) throws Exception {
                        // Disarms the screen-switch auto submit now that the exam is in.
                        count = false;
                        end(type);
                        Toast.makeText(ExamActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onCodeError(int code, String msg) throws Exception {
                        super.onCodeError(code, msg);
                        // On failure the exam reopens: isUp clears and a new clock starts from the
                        // seconds saved at the last tick, e.g. tijiao 125 restarts a 125,000 ms
                        // countdown. With tijiao 0, after time ran out, or -1, no clock runs.
                        isUp = false;
                        if (tijiao > 0) {
                            mTime = new TimeCount(tijiao * 1000L, 1000);
                            mTime.start();
                        }
                        Toast.makeText(ExamActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                }.setToastMsg(false));
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The superclass is not called, so Activity's own key handling, which includes back, is
        // skipped; leaving goes through the back icon.
        return false;
    }
    public void reqQuestionData(MineExamBean.RowsBean rowsBean) {
        // The limit is in minutes: a limit of 90 gives 5,400,000 ms. The clock is created here but
        // started only from the start dialog.
        mTime = new TimeCount((long) (60000L * rowsBean.getLimitTime()), 1000);
        RetrofitFactory.getInstence().API().getQuestion((int) rowsBean.getPaperID(), (long) rowsBean.getExamID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<QuestionBean>() {
                    @Override
                    protected void onSuccess(QuestionBean questionBean) throws Exception {
                        setExam(questionBean);
                    }

                    @Override
                    protected void onCodeError(int code, String msg) throws Exception {
                        super.onCodeError(code, msg);
                        Toast.makeText(ExamActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });

    }
    public void reqQuestionData(MineExamSBean.RowsBean rowsBean) {
        // Same as the other overload but for the MineExamSBean record; here the minutes are scaled
        // as a double before being cast to long.
        mTime = new TimeCount((long) (rowsBean.getLimitTime() * 60000.0), 1000);
        RetrofitFactory.getInstence().API().getQuestion((int) rowsBean.getPaperID(), (long) rowsBean.getExamID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<QuestionBean>() {
                    @Override
                    protected void onSuccess(QuestionBean questionBean) throws Exception {
                        setExam(questionBean);
                    }

                    @Override
                    protected void onCodeError(int code, String msg) throws Exception {
                        super.onCodeError(code, msg);
                        Toast.makeText(ExamActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });

    }
    /**
     * Copies each type's basicType onto its questions because saveAnswer reads the type per
     * question, and appends them to list in order. Each question gets its own ExamFragment, with
     * the question under "data" and its 1-based number as a string under "index".
     */
    private void setExam(QuestionBean bean) {
        this.bean = bean;
        fragments = new ArrayList<>();
        fragments.clear();
        for (int i = 0; i < bean.getQuestionTypeList().size(); i++) {
            for (int j = 0; j < bean.getQuestionTypeList().get(i).getQuestionList().size(); j++) {
                bean.getQuestionTypeList().get(i).getQuestionList().get(j).setBasicType(bean.getQuestionTypeList().get(i).getBasicType());
                list.add(bean.getQuestionTypeList().get(i).getQuestionList().get(j));
            }
        }
        for (int i = 0; i < list.size(); i++) {
            examFragment = new ExamFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", list.get(i));
            index++;
            bundle.putString("index", index + "");
            examFragment.setArguments(bundle);
            fragments.add(examFragment);
        }
        numTv.setText(1+"");
        allnumTv.setText("/" + index);
        adapter.setFragments(fragments);
        // Keeps every question page alive instead of recreating pages as the user moves; ViewPager
        // raises values below 1, as with a single question, to its default of 1.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);//设置viewpager的预加载页面，进行缓存
        // With the questions ready, the start dialog is shown; the clock waits for its button.
        start();
    }
    /**
     * Counts the exam down in one-second ticks, updates the clock text and the shared miao and
     * tijiao counters, and submits when it reaches zero.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            //参数millisInFuture表示以毫秒为单位 millisInFuture总长度，
            // 参数countDownInterval表示间隔 countDownInterval 毫秒调用一次public void onTick(long millisUntilFinished)
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {//onTick方法是每隔countDownInterval在调用
            miao++;
            // Splits the remaining milliseconds: 3,725,000 gives 1 hour, 2 minutes and 5 seconds,
            // shown as 1:2:5 without zero padding.
            long hour = millisUntilFinished / (1000 * 60 * 60);
            long minute = millisUntilFinished % (1000 * 60 * 60) / (1000 * 60);
            long second = millisUntilFinished % (1000 * 60) / 1000;
            tijiao = (int) (millisUntilFinished / 1000);
            timeTv.setText("倒计时：" + hour + ":" + minute + ":" + second);
        }

        @Override
        public void onFinish() {//计时完毕就会调用该方法
            // Time ran out; type 1 picks the time-up text in end(). No time is left to restart the
            // clock from if this submit fails.
            tijiao = 0;
            setAnswer(1);
        }
    }
    /**
     * Shows the start dialog, which cannot be cancelled; the clock starts and the back icon
     * switches to its confirm dialog only after the button is tapped.
     */
    private void start() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        final View dialog = View.inflate(this, R.layout.dialog_newexam1, null);
        TextView start = dialog.findViewById(R.id.tv_start);
        builder.setView(dialog).create();
        final AlertDialog show = builder.show();
        final Window window = show.getWindow();
        if (window != null) {
            // Clears the default dialog background and sets a fixed, centred size from the
            // dimension resources.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            //设置对话框的宽度和高度等
            //注意：这里传入的单位需为像素
            lp.width = getResources().getDimensionPixelOffset(R.dimen.px_519);
            lp.height = getResources().getDimensionPixelOffset(R.dimen.px_566);
            show.getWindow().setAttributes(lp);
        }
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTime.start();
                isBack = true;
                show.dismiss();
            }
        });
    }
    /**
     * Final confirmation before a manual submit, reached when the review dialog reports true.
     */
    private void sure() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        final View dialog = View.inflate(this, R.layout.dialog_newexam3, null);
        TextView cancle = dialog.findViewById(R.id.tv_cancle);
        TextView sure = dialog.findViewById(R.id.tv_sure);
        builder.setView(dialog).create();
        final AlertDialog show = builder.show();
        final Window window = show.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            //设置对话框的宽度和高度等
            //注意：这里传入的单位需为像素
            lp.width = getResources().getDimensionPixelOffset(R.dimen.px_519);
            lp.height = getResources().getDimensionPixelOffset(R.dimen.px_566);
            show.getWindow().setAttributes(lp);
        }
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tijiao holds the whole seconds left, so this refuses the tap only in the last
                // seconds before the automatic submit. Before the first tick it is -1, and the
                // tap goes through.
                if (tijiao < 3&&tijiao>0) {
                    Toast.makeText(ExamActivity.this,"正在提交，请稍后",Toast.LENGTH_SHORT).show();
                } else {
                    setAnswer(2);
                    show.dismiss();
                }
            }
        });
    }
    /**
     * Shows the closing dialog after a successful submit, with text chosen by type, and finishes
     * the activity either when its button is tapped or after a three-second countdown.
     */
    private void end(int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        final View dialog = View.inflate(this, R.layout.dialog_newexam2, null);
        final TextView timeTv = dialog.findViewById(R.id.tv_time);
        TextView title = dialog.findViewById(R.id.tv_title);
        TextView end = dialog.findViewById(R.id.tv_end);
        if (type == 1) {
            title.setText("考试时间已到，已为您提交答卷,考试结束！");
        } else {
            title.setText("您已成功提交答案，考试结束！");
        }
        builder.setView(dialog).create();
        final AlertDialog show = builder.show();
        final Window window = show.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            //设置对话框的宽度和高度等
            //注意：这里传入的单位需为像素
            lp.width = getResources().getDimensionPixelOffset(R.dimen.px_519);
            lp.height = getResources().getDimensionPixelOffset(R.dimen.px_566);
            show.getWindow().setAttributes(lp);
        }
        // The runnable reposts itself first and removes itself when it is done. Starting from time
        // = 3, it shows 2S after one second and 1S after two, and at zero it dismisses the dialog
        // and finishes. If the button has already set time to 0, the next run takes it to -1 and
        // only stops.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // handler自带方法实现定时器
                handler.postDelayed(this, 1 * 1000);
                time--;
                if (time < 0) {
                    handler.removeCallbacks(this);
                } else {
                    if (time == 0) {
                        handler.removeCallbacks(this);
                        show.dismiss();
                        finish();
                    } else {
                        String s = time + "";
                        s = s + "S";
                        timeTv.setText(s + "");
                    }
                }
            }
        }, 1 * 1000);

        end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zeroing time makes the pending runnable stop on its next run without touching
                // the dismissed dialog.
                time = 0;
                show.dismiss();
                finish();
            }
        });
    }
    @Override
    protected void onDestroy() {
        // Stops the clock so no tick or onFinish submit runs after the activity is gone.
        mTime.cancel();
        super.onDestroy();
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Each stop uses up one switch. With cutCount 2 from the intent, the first stop leaves 1
        // and does nothing; the second leaves 0, shows the warning and arms count; the third finds
        // count armed and submits. On the examSource 0 path cutCount starts at 0 and reaches -1 on
        // the first stop, so neither branch fires.
        --cutCount;
        if (count && bean != null && !isUp) {
            // Disarmed first so a later stop cannot submit again.
            count = false;
            setAnswer(2);
        }
        if (cutCount == 0) {
            count = true;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            final View dialog = View.inflate(this, R.layout.dialog_learn, null);
            TextView title = dialog.findViewById(R.id.tv_title);
            final TextView sure = dialog.findViewById(R.id.tv_sure);
            final TextView delete = dialog.findViewById(R.id.tv_delete);
            final View view_line = dialog.findViewById(R.id.view_line);
            title.setText("您只剩一次切屏机会,如再次切屏将自动交卷");
            sure.setText("确定");
            delete.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
            builder.setView(dialog).create();
            final AlertDialog show = builder.show();
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    show.dismiss();
                }
            });
        }
    }
}
