/*
 * Connects RegisterActivity's fields to views by id and sends clicks from three of them to
 * RegisterActivity.onClickView. The constructor looks each view up, casts it to the field's type
 * and assigns it. The name field, the code field and the agreement checkbox get no listener.
 * unbind reverses all of this and may run only once per binding.
 */
package cn.net.welnotro.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.welnotro.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the activity's fields. It is set to null there, which is also how a
   * second unbind is detected.
   */
  private RegisterActivity target;

  private View txtGetCodeView;

  private View btnNextView;

  private View txtAgreementView;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Without an explicit root, the window's decor view is searched, so this form must be used
    // after the activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.mEdtName = Utils.findRequiredViewAsType(source, R.id.edt_register_name, "field 'mEdtName'", EditText.class);
    target.mEdtCode = Utils.findRequiredViewAsType(source, R.id.edt_register_code, "field 'mEdtCode'", EditText.class);
    // findRequiredView throws if the id is missing, using this description to name the field and
    // method that needed the view.
    view = Utils.findRequiredView(source, R.id.txt_get_code, "field 'mTxtGetCode' and method 'onClickView'");
    target.mTxtGetCode = Utils.castView(view, R.id.txt_get_code, "field 'mTxtGetCode'", TextView.class);
    txtGetCodeView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so onClickView is
    // not run twice for one double tap.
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
    target.mCheckAgreement = Utils.findRequiredViewAsType(source, R.id.checkbox_agreement, "field 'mCheckAgreement'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.txt_agreement, "field 'mTxtAgreement' and method 'onClickView'");
    target.mTxtAgreement = Utils.castView(view, R.id.txt_agreement, "field 'mTxtAgreement'", TextView.class);
    txtAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtName = null;
    target.mEdtCode = null;
    target.mTxtGetCode = null;
    target.mTxtNext = null;
    target.mCheckAgreement = null;
    target.mTxtAgreement = null;

    // Listeners are removed through the stored view references, since the matching target fields
    // were nulled just above.
    txtGetCodeView.setOnClickListener(null);
    txtGetCodeView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    txtAgreementView.setOnClickListener(null);
    txtAgreementView = null;
  }
}
