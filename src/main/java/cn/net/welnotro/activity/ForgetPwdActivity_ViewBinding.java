/*
 * Connects ForgetPwdActivity's phone-number and code inputs and its get-code and next controls to
 * views in a layout. Clicks on both controls go to the activity's single onClickView, which must
 * tell them apart by the view passed in.
 */
package cn.net.welnotro.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.welnotro.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  /**
   * Kept so that unbind can detach the click listener from the get-code view after the target's
   * fields are nulled.
   */
  private View txtGetCodeView;

  private View btnNextView;

  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    target.mEdtNumber = Utils.findRequiredViewAsType(source, R.id.edt_phone_number, "field 'mEdtNumber'", EditText.class);
    target.mEdtCode = Utils.findRequiredViewAsType(source, R.id.edt_check_code, "field 'mEdtCode'", EditText.class);
    // findRequiredView followed by castView lets one lookup both fill the field and receive the
    // listener; a missing or wrongly typed view fails here with the quoted description.
    view = Utils.findRequiredView(source, R.id.txt_get_code, "field 'mTxtGetCode' and method 'onClickView'");
    target.mTxtGetCode = Utils.castView(view, R.id.txt_get_code, "field 'mTxtGetCode'", TextView.class);
    txtGetCodeView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // reaches onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mTxtNext' and method 'onClickView'");
    target.mTxtNext = Utils.castView(view, R.id.btn_next, "field 'mTxtNext'", TextView.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtNumber = null;
    target.mEdtCode = null;
    target.mTxtGetCode = null;
    target.mTxtNext = null;

    // Listeners are removed so the views stop referencing anonymous listeners that hold the
    // target.
    txtGetCodeView.setOnClickListener(null);
    txtGetCodeView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
