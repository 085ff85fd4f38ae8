/*
 * Runs a timed quiz. It loads the questions for the eclassId and examId intent extras, shows them
 * one at a time with selectable options, and posts the chosen answers with the elapsed seconds.
 * After a successful load, reqQuestionData stores the list in bean, builds the TimeCount and shows
 * the start dialog; that dialog's button starts the clock. The up and down buttons move position
 * and call setData. Submitting happens either from the sure button or back dialog through
 * saveAnswer and setAnswer, or automatically when time runs out. A successful post opens the
 * result dialog from end(). Check flags live on the option objects inside bean, so choices survive
 * paging, and the submitted flag keeps a second post from starting while one is in flight.
 */
package cn.net.welnotro.activity.fourfrag.exam;

import android.app.AlertDialog;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.fourfrag.exam.ExamCeYanAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.fourfrag.exam.ExamCeYanBean;
import cn.net.welnotro.bean.fourfrag.exam.ExamCeYanEndBean;
import cn.net.welnotro.bean.fourfrag.exam.SaveCenYanAnswerBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.tcview.ExamCeYanSureView;
import cn.net.welnotro.util.zdyview.MyListView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExamCeYanActivity extends BaseActivity implements View.OnClickListener {
    private TextView timeTv, numTv, allnumTv, upTv, downTv, sureTv, typeTv, textTv;
    private MyListView listView;
    private ExamCeYanAdapter adapter;
    private ImageView backIv;
    /**
     * Zero-based index of the question on screen. onClick keeps it between 0 and index - 1.
     */
    private int position = 0;
    /**
     * Number of questions loaded. It is set once on load and shown after the slash as the total.
     */
    private int index;
    /**
     * Created on load but only started by the start dialog's button. onCodeError replaces it with
     * a shorter timer, and onDestroy cancels it if it exists.
     */
    private TimeCount mTime;
    private boolean isBack = false;  // set once the exam has started; back then asks before leaving
    /**
     * Counts onTick calls, one per second, and is sent as durationSeconds. It is not reset when
     * the timer is rebuilt after a failed submit, so that count carries on.
     */
    private int miao = 0;
    /**
     * Holds the whole seconds remaining at the last tick, or -1 before the first tick. sure() reads
     * it to decide whether to submit.
     */
    private int tijiao = -1;

    /**
     * Built by saveAnswer and completed and posted by setAnswer, so setAnswer relies on saveAnswer
     * having run first.
     */
    private SaveCenYanAnswerBean mSaveAnswerBean;

    /**
     * True from the start of a post until it fails. It stays true after success, so later submit
     * calls return early.
     */
    private boolean submitted = false;

    @Override
    protected int setLayout() {
        return R.layout.activity_examceyan;
    }

    @Override
    protected void initView() {
        timeTv = findViewById(R.id.tv_time);
        numTv = findViewById(R.id.tv_num);
        allnumTv = findViewById(R.id.tv_allnum);
        upTv = findViewById(R.id.tv_up);
        downTv = findViewById(R.id.tv_down);
        sureTv = findViewById(R.id.tv_sure);
        backIv = findViewById(R.id.iv_back);
        typeTv = findViewById(R.id.tv_type);
        textTv = findViewById(R.id.tv_text);
        listView = findViewById(R.id.lv_answer);

    }

    @Override
    protected void initData() {
        reqQuestionData();

    }

    public void reqQuestionData() {
        Map<String, Long> map = new HashMap<>();
        // getIntExtra falls back to -1 when the extra is absent. The cast widens the value to fit
        // the Map<String, Long> request body.
        map.put("eclassId", (long) getIntent().getIntExtra("eclassId", -1));
        map.put("examId", (long) getIntent().getIntExtra("examId", -1));
        RetrofitFactory.getInstence().API()
                .postCeYanQuestion(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ExamCeYanBean>() {
                    @Override
                    protected void onSuccess(ExamCeYanBean bean) throws Exception {
                        // The limit is taken as minutes and converted to milliseconds with one
                        // tick per second. For example, a limit of 30 gives 30 * 60 * 1000 =
                        // 1,800,000 ms, about 1,800 ticks.
                        mTime = new TimeCount(bean.getTimeLimit() * 60 * 1000, 1000);
                        ExamCeYanActivity.this.bean = bean.getData();
                        index = bean.getData().size();
                        // With an empty list no question is drawn, but the start dialog still
                        // appears and the clock can still run.
                        if (bean.getData().size() > 0) {
                            setData(0);
                        }
                        start();
                    }

                    @Override
                    protected void onCodeError(int code, String msg) throws Exception {
                        super.onCodeError(code, msg);
                        Toast.makeText(ExamCeYanActivity.this, msg, Toast.LENGTH_SHORT).show();
                        // Only code 400 closes the screen. Other error codes leave it open after
                        // the toast.
                        if (code == 400) {
                            finish();
                        }
                    }
                });
    }


    /**
     * Questions from the server, null until the load succeeds. The sure button checks for that
     * null before collecting answers.
     */
    private List<ExamCeYanBean.DataDTO> bean;

    /**
     * The parameter shadows the field, and the click listener below captures this parameter, not
     * the field. A new adapter is built on every call over the same option objects, so earlier
     * check marks reappear when the user pages back. Types other than 1, 2 and 4 leave the
     * previous type label in place.
     */
    private void setData(int position) {
        numTv.setText((position + 1) + "");
        allnumTv.setText("/" + index);
        if (("" + bean.get(position).getBasicType()).equals("1")) {
            typeTv.setText("\u3010\u5355\u9009\u9898\u3011");
        } else if (("" + bean.get(position).getBasicType()).equals("2")) {
            typeTv.setText("\u3010\u591a\u9009\u9898\u3011");
        } else if (("" + bean.get(position).getBasicType()).equals("4")) {
            typeTv.setText("\u3010\u5224\u65ad\u9898\u3011");
        }
        textTv.setText((position + 1) + "\u3001" + bean.get(position).getQuestionTitle());
        adapter = new ExamCeYanAdapter(this);
        listView.setAdapter(adapter);
        listView.setVisibility(View.VISIBLE);
        adapter.setList(bean.get(position).getOptions());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                // Types 1 and 4 behave as single choice: tapping option 2 of three gives checks
                // [false, false, true]. Any other type toggles only the tapped option, so tapping
                // it twice clears it again.
                if (bean.get(position).getBasicType() == 1 || bean.get(position).getBasicType() == 4) {
                    for (int i = 0; i < adapter.getList().size(); i++) {
                        if (position1 == i) {
                            adapter.getList().get(position1).setCheck(true);
                        } else {
                            adapter.getList().get(i).setCheck(false);
                        }
                    }
                } else {
                    if (adapter.getList().get(position1).isCheck()) {
                        adapter.getList().get(position1).setCheck(false);
                    } else {
                        adapter.getList().get(position1).setCheck(true);
                    }
                }
                // The adapter reads the check flags only when redrawn, so without this refresh the
                // taps would not show.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initOnclick() {
        upTv.setOnClickListener(this);
        downTv.setOnClickListener(this);
        sureTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_up:
                // At either end a toast is shown and position stays unchanged.
                if (position == 0) {
                    Toast.makeText(this, "\u5f53\u524d\u5df2\u662f\u7b2c\u4e00\u9898", Toast.LENGTH_SHORT).show();
                } else {
                    setData(--position);
                }
                break;
            case R.id.tv_down:
                // With zero questions index - 1 is -1, so position 0 always hits this branch and
                // setData is never called on an empty list.
                if (position >= index - 1) {
                    Toast.makeText(this, "\u5f53\u524d\u5df2\u662f\u6700\u540e\u4e00\u9898", Toast.LENGTH_SHORT).show();
                } else {
                    setData(++position);
                }
                break;
            case R.id.tv_sure:
                // Ignored before the questions have loaded, because saveAnswer iterates bean.
                if (bean != null) {
                    saveAnswer();
                }
                break;
            case R.id.iv_back:
                // Before the start button is pressed, isBack is false and back simply closes the
                // screen. After that it asks first.
                if (isBack) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setCancelable(false);
                    View view1 = View.inflate(this, R.layout.dialog_learn, null);
                    TextView title = view1.findViewById(R.id.tv_title);
                    // The view with id tv_sure is wired as the submit button and tv_delete as the
                    // cancel button.
                    TextView delete = view1.findViewById(R.id.tv_sure);
                    TextView cancle = view1.findViewById(R.id.tv_delete);
                    title.setText("\u8fd4\u56de\u4f1a\u5f71\u54cd\u60a8\u5f53\u524d\u7684\u8003\u8bd5\u6210\u7ee9\uff0c\u60a8\u786e\u5b9a\u8981\u79bb\u5f00\u5417\uff1f");
                    delete.setText("\u63d0\u4ea4");
                    cancle.setText("\u53d6\u6d88");
                    builder.setView(view1).create();
                    AlertDialog dialog = builder.show();
                    cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            // saveAnswer only opens the review view, while setAnswer posts at
                            // once, so this path submits without waiting for the review view's
                            // confirm.
                            saveAnswer();
                            setAnswer();
                        }
                    });
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * Produces one AnswerBean per question, unanswered ones included, whose userAnswer joins the
     * serial numbers of the checked options with commas. For example, options with serial numbers
     * 1 and 3 checked give "1,3", and none checked gives "". It then shows ExamCeYanSureView over
     * that bean, and its callbacks decide what happens next.
     */
    private void saveAnswer() {
        mSaveAnswerBean = new SaveCenYanAnswerBean();
        List<SaveCenYanAnswerBean.AnswerBean> beanList = new ArrayList<>();
        for (int i = 0; i < bean.size(); i++) {
            SaveCenYanAnswerBean.AnswerBean answerBean = new SaveCenYanAnswerBean.AnswerBean();
            String strAnswer = "";
            for (int l = 0; l < bean.get(i).getOptions().size(); l++) {
                if (bean.get(i).getOptions().get(l).isCheck()) {
                    strAnswer += bean.get(i).getOptions().get(l).getSerialNumber() + ",";
                }
            }
            // Drops the separator left after the last serial number. An empty string is left as it
            // is.
            if (strAnswer.endsWith(",")) {
                strAnswer = strAnswer.substring(0, strAnswer.length() - 1);
            }
            answerBean.setUserAnswer(strAnswer);
            answerBean.setQuestionId(bean.get(i).getQuestionId());
            beanList.add(answerBean);
        }
        mSaveAnswerBean.setAnswers(beanList);
        ExamCeYanSureView tipsView = new ExamCeYanSureView(this, R.style.Dialog1, mSaveAnswerBean);
        tipsView.setExamBack(new ExamCeYanSureView.ExamBack() {
            @Override
            public void getExamBack(int tag) {
                // The tag is ignored; the current question is redrawn, which picks up any change
                // to the check flags.
                setData(position);
            }


            @Override
            public void getExamSave(boolean isSure) {
                // Confirming leads to the second dialog in sure(), which posts. Declining only
                // shows a centered custom toast.
                if (isSure) {
                    sure();
                } else {
                    // cancelled
                    View view = LayoutInflater.from(ExamCeYanActivity.this).inflate(R.layout.toast_newexam, null);
                    Toast toast = new Toast(ExamCeYanActivity.this);
                    toast.setView(view);
                    toast.setGravity(Gravity.CENTER, 30, 0);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.show();
                }
            }
        });
        tipsView.show();
    }

    /**
     * The guard makes repeat calls do nothing while a post is in flight or after one has
     * succeeded. An example is onFinish firing after the back dialog already submitted.
     */
    private void setAnswer() {
        if (submitted) {
            return;
        }
        submitted = true;
        // Stops the ticks so miao is fixed at the value sent below, and so onFinish cannot trigger
        // a second submit.
        mTime.cancel();
        mSaveAnswerBean.setCityName("android");
        mSaveAnswerBean.setExamId(getIntent().getIntExtra("examId", -1));
        mSaveAnswerBean.setEclassId(getIntent().getIntExtra("eclassId", -1));
        mSaveAnswerBean.setDurationSeconds(miao);
        RetrofitFactory.getInstence().API()
                .postExamCeYanResult(mSaveAnswerBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        submitted = false;
                    }
                })
                .subscribe(new BaseObserver<ExamCeYanEndBean>() {
                    @Override
                    protected void onSuccess(ExamCeYanEndBean bean) throws Exception {
                        end(bean);
                        Toast.makeText(ExamCeYanActivity.this, "\u63d0\u4ea4\u6210\u529f", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onCodeError(int code, String msg) throws Exception {
                        super.onCodeError(code, msg);
                        submitted = false;
                        // Rebuilds the clock from the seconds left at the last tick. For example,
                        // tijiao 125 gives a new 125,000 ms timer. After onFinish tijiao is 0, so
                        // the clock stays stopped.
                        if (tijiao > 0) {
                            mTime = new TimeCount(tijiao * 1000L, 1000);
                            mTime.start();
                        }
                        Toast.makeText(ExamCeYanActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                }.setToastMsg(false));
    }


    /**
     * The dialog cannot be cancelled, so its button is the only way past it. That button both arms
     * the back confirmation and starts the clock.
     */
    private void start() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        View view = View.inflate(this, R.layout.dialog_newexam1, null);
        TextView tvStart = view.findViewById(R.id.tv_start);
        builder.setView(view).create();
        AlertDialog dialog = builder.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.CENTER;
            // The dialog is sized from dimension resources instead of wrapping its content.
            attributes.width = getResources().getDimensionPixelOffset(R.dimen.px_519);
            attributes.height = getResources().getDimensionPixelOffset(R.dimen.px_566);
            dialog.getWindow().setAttributes(attributes);
        }

        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isBack = true;
                mTime.start();
                dialog.dismiss();
            }
        });
    }

    /**
     * Second confirmation before posting. Its cancel button only closes the dialog, leaving the
     * answers unsent and the clock running.
     */
    private void sure() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        View view = View.inflate(this, R.layout.dialog_newexam3, null);
        TextView cancle = view.findViewById(R.id.tv_cancle);
        TextView sure = view.findViewById(R.id.tv_sure);
        builder.setView(view).create();
        AlertDialog dialog = builder.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.CENTER;
            attributes.width = getResources().getDimensionPixelOffset(R.dimen.px_519);
            attributes.height = getResources().getDimensionPixelOffset(R.dimen.px_566);
            dialog.getWindow().setAttributes(attributes);
        }

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refused only while exactly 1 second of time remains. Before
                // the first tick it is -1, and that passes.
                if (tijiao >= 2 || tijiao <= 0) {
                    setAnswer();
                    dialog.dismiss();
                } else {
                    Toast.makeText(ExamCeYanActivity.this, "\u6b63\u5728\u63d0\u4ea4\uff0c\u8bf7\u7a0d\u540e", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Drives the on-screen countdown and the automatic submit. It updates miao, tijiao and timeTv
     * on every tick.
     */
    class TimeCount extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            miao++;
            long hour = l / (60 * 60 * 1000);
            long minute = l % (60 * 60 * 1000) / (60 * 1000);
            long second = l % (60 * 1000) / 1000;
            tijiao = (int) (l / 1000);
            timeTv.setText("\u5012\u8ba1\u65f6\uff1a" + hour + ":" + minute + ":" + second);
        }

        @Override
        public void onFinish() {
            // Time is up, so the answers are submitted whatever their state. saveAnswer() builds
            // mSaveAnswerBean from the current choices first, as the back dialog does. No time is
            // left to restart the clock from if this submit fails.
            tijiao = 0;
            saveAnswer();
            setAnswer();
        }
    }

    /**
     * Shows the accuracy, duration and correct/total values from the server response. Its only
     * button dismisses the dialog and closes the screen.
     */
    private void end(ExamCeYanEndBean bean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        View view = View.inflate(this, R.layout.popup_examceyantc, null);
        TextView one = view.findViewById(R.id.tv_one);
        TextView two = view.findViewById(R.id.tv_two);
        TextView three = view.findViewById(R.id.tv_three);
        TextView sure = view.findViewById(R.id.tv_sure);
        one.setText("\u6b63\u786e\u7387\uff1a\n" + bean.getAccuracy() + "%");
        two.setText("\u7528\u65f6\uff1a\n" + bean.getDurationSeconds() + "\u79d2");
        three.setText("\u6b63\u786e\uff1a\n" + bean.getCorrectCount() + "/" + bean.getTotalCount());
        builder.setView(view).create();
        AlertDialog dialog = builder.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.CENTER;
            attributes.width = getResources().getDimensionPixelOffset(R.dimen.px_800);
            attributes.height = getResources().getDimensionPixelOffset(R.dimen.px_760);
            dialog.getWindow().setAttributes(attributes);
        }
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // mTime is null if the question load never succeeded. Cancelling keeps ticks and onFinish
        // from touching views after the activity is gone.
        if (mTime != null) {
            mTime.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false without calling super, so Activity's default key handling does not run for
        // any key.
        return false;
    }
}
