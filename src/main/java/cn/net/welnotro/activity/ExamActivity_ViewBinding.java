/*
 * Copies the views of an ExamActivity's layout into its fields, and sends clicks on the prior and
 * next buttons to onClickView; unbind undoes both. Views are looked up under the given source
 * view, and the one-argument constructor uses the window's decor view. Each lookup is required: a
 * missing view or one of the wrong type throws at bind time, and the message names the field. The
 * two button views are also kept here, because unbind must remove their listeners after the
 * target's fields are cleared.
 */
package cn.net.welnotro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.welnotro.R;
import cn.net.welnotro.widget.NoScrollRecyclerView;

public class ExamActivity_ViewBinding implements Unbinder {
  private ExamActivity target;

  private View mPriorView;

  private View mNextView;

  @UiThread
  public ExamActivity_ViewBinding(ExamActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamActivity_ViewBinding(final ExamActivity target, View source) {
    this.target = target;

    View view;
    target.mTxtType = Utils.findRequiredViewAsType(source, R.id.txt_type, "field 'mTxtType'", TextView.class);
    target.mTxtScore = Utils.findRequiredViewAsType(source, R.id.txt_score, "field 'mTxtScore'", TextView.class);
    target.mLlSelect = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'mLlSelect'", LinearLayout.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.mRecOption = Utils.findRequiredViewAsType(source, R.id.rl_option, "field 'mRecOption'", NoScrollRecyclerView.class);
    target.mLlEssay = Utils.findRequiredViewAsType(source, R.id.ll_essay, "field 'mLlEssay'", LinearLayout.class);
    target.mTxtEssayTitle = Utils.findRequiredViewAsType(source, R.id.txt_essay_title, "field 'mTxtEssayTitle'", TextView.class);
    target.mEdtEssay = Utils.findRequiredViewAsType(source, R.id.edt_essay, "field 'mEdtEssay'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txt_prior, "field 'mTxtPrior' and method 'onClickView'");
    target.mTxtPrior = Utils.castView(view, R.id.txt_prior, "field 'mTxtPrior'", TextView.class);
    // Kept so that unbind can detach this listener.
    mPriorView = view;
    // The debouncing listener drops further clicks until the main thread runs a posted reset. So a
    // quick double tap on prior or next is handled only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_next, "field 'mTxtNext' and method 'onClickView'");
    target.mTxtNext = Utils.castView(view, R.id.txt_next, "field 'mTxtNext'", TextView.class);
    mNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.mTxtStatus = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'mTxtStatus'", TextView.class);
    target.mTxtRightAnswer = Utils.findRequiredViewAsType(source, R.id.txt_right_answer, "field 'mTxtRightAnswer'", TextView.class);
    target.jiexiTv = Utils.findRequiredViewAsType(source, R.id.tv_exam_jiexi, "field 'jiexiTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamActivity target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of touching the
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtType = null;
    target.mTxtScore = null;
    target.mLlSelect = null;
    target.mTxtTitle = null;
    target.mRecOption = null;
    target.mLlEssay = null;
    target.mTxtEssayTitle = null;
    target.mEdtEssay = null;
    target.mTxtPrior = null;
    target.mTxtNext = null;
    target.mTxtStatus = null;
    target.mTxtRightAnswer = null;
    target.jiexiTv = null;

    // Removing the listeners drops the anonymous listeners' references to the target, which they
    // captured in the constructor.
    mPriorView.setOnClickListener(null);
    mPriorView = null;
    mNextView.setOnClickListener(null);
    mNextView = null;
  }
}
