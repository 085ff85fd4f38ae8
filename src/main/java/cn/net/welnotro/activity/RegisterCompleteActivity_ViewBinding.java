/*
 * Binds RegisterCompleteActivity's two password fields and its complete button, whose clicks go
 * through a debouncing listener to onClickView. unbind clears the three fields and the listener,
 * and throws IllegalStateException if called again.
 */
package cn.net.welnotro.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.welnotro.R;

public class RegisterCompleteActivity_ViewBinding implements Unbinder {
  private RegisterCompleteActivity target;

  /**
   * Kept apart from mTxtComplete so unbind can still remove the listener after nulling the
   * activity's field.
   */
  private View btnCompleteView;

  public RegisterCompleteActivity_ViewBinding(RegisterCompleteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterCompleteActivity_ViewBinding(final RegisterCompleteActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is absent from the layout, so a missing view fails when binding
    // rather than later.
    view = Utils.findRequiredView(source, R.id.btn_complete, "field 'mTxtComplete' and method 'onClickView'");
    target.mTxtComplete = Utils.castView(view, R.id.btn_complete, "field 'mTxtComplete'", TextView.class);
    btnCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.mEdtPwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'mEdtPwd'", EditText.class);
    target.mEdtPwdAgain = Utils.findRequiredViewAsType(source, R.id.edt_pwd_again, "field 'mEdtPwdAgain'", EditText.class);
  }

  @Override
  public void unbind() {
    RegisterCompleteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtComplete = null;
    target.mEdtPwd = null;
    target.mEdtPwdAgain = null;

    btnCompleteView.setOnClickListener(null);
    btnCompleteView = null;
  }
}
