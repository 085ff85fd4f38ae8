/*
 * Assigns the activity's view fields by id and attaches one listener. unbind undoes both and
 * throws IllegalStateException if the binding was already cleared, because target is null after
 * the first call.
 */
package cn.net.welnotro.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.welnotro.R;

/**
 * Binds ResetPwdActivity's two password fields and its complete button. Only the button sends
 * clicks to onClick.
 */
public class ResetPwdActivity_ViewBinding implements Unbinder {
  private ResetPwdActivity target;

  private View btnCompleteView;

  public ResetPwdActivity_ViewBinding(ResetPwdActivity target) {
    // Searches from the window's decor view, so the content view must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public ResetPwdActivity_ViewBinding(final ResetPwdActivity target, View source) {
    this.target = target;

    View view;
    target.mEdtNewPwd = Utils.findRequiredViewAsType(source, R.id.edt_new_pwd, "field 'mEdtNewPwd'", EditText.class);
    target.mEdtConfirmPwd = Utils.findRequiredViewAsType(source, R.id.edt_confirm_pwd, "field 'mEdtConfirmPwd'", EditText.class);
    // Unlike the register screens, this button calls the activity's onClick, not onClickView.
    view = Utils.findRequiredView(source, R.id.btn_complete, "field 'mTxtComplete' and method 'onClick'");
    target.mTxtComplete = Utils.castView(view, R.id.btn_complete, "field 'mTxtComplete'", TextView.class);
    btnCompleteView = view;
    // Debounced, so a fast double tap triggers one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ResetPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled through the local copy, since this.target was cleared above to mark the
    // binding as spent.
    target.mEdtNewPwd = null;
    target.mEdtConfirmPwd = null;
    target.mTxtComplete = null;

    btnCompleteView.setOnClickListener(null);
    btnCompleteView = null;
  }
}
