/*
 * Binds the password-change screen's three EditText fields and sends clicks on the complete button
 * to target.onClickView through a debouncing listener. The one-argument constructor binds against
 * the activity window's decor view. unbind clears every bound field and the click listener, and
 * may run only once per binding.
 */
package cn.net.welnotro.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.welnotro.R;

public class MineChangePwdActivity_ViewBinding implements Unbinder {
  private MineChangePwdActivity target;

  /**
   * Kept only so unbind can detach the click listener from the same view.
   */
  private View viewTxtComplete;

  public MineChangePwdActivity_ViewBinding(MineChangePwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MineChangePwdActivity_ViewBinding(final MineChangePwdActivity target, View source) {
    this.target = target;

    View view;
    target.mEdtOldPwd = Utils.findRequiredViewAsType(source, R.id.edt_old_pwd, "field 'mEdtOldPwd'", EditText.class);
    target.mEdtNewPwd = Utils.findRequiredViewAsType(source, R.id.edt_new_pwd, "field 'mEdtNewPwd'", EditText.class);
    target.mEdtAgainPwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd_again, "field 'mEdtAgainPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txt_complete, "method 'onClickView'");
    viewTxtComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    MineChangePwdActivity target = this.target;
    // A second unbind fails fast here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtOldPwd = null;
    target.mEdtNewPwd = null;
    target.mEdtAgainPwd = null;

    viewTxtComplete.setOnClickListener(null);
    viewTxtComplete = null;
  }
}
