/*
 * Connects a ThirdRegisterActivity to its layout. The constructor looks up six views by id and
 * stores them in the activity's fields. Three of them (the get-code text, the next button and the
 * agreement text) call the activity's onClickView through debouncing listeners. Those three views
 * are also kept here so that unbind can detach their listeners, and unbind may run only once per
 * binding.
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

public class ThirdRegisterActivity_ViewBinding implements Unbinder {
  private ThirdRegisterActivity target;

  /**
   * Holds the get-code view so its click listener can be cleared in unbind; the other two View
   * fields do the same for the next button and the agreement text.
   */
  private View view2131297479;

  private View view2131296375;

  private View view2131297419;

  /**
   * Uses the window's decor view as the search root, so every bound id must exist in the
   * activity's content view.
   */
  public ThirdRegisterActivity_ViewBinding(ThirdRegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ThirdRegisterActivity_ViewBinding(final ThirdRegisterActivity target, View source) {
    this.target = target;

    View view;
    target.mEdtName = Utils.findRequiredViewAsType(source, R.id.edt_register_name, "field 'mEdtName'", EditText.class);
    target.mEdtCode = Utils.findRequiredViewAsType(source, R.id.edt_register_code, "field 'mEdtCode'", EditText.class);
    // findRequiredView fails when the id is missing, and the quoted text names the field and
    // method in that failure message.
    view = Utils.findRequiredView(source, R.id.txt_get_code, "field 'mTxtGetCode' and method 'onClickView'");
    target.mTxtGetCode = Utils.castView(view, R.id.txt_get_code, "field 'mTxtGetCode'", TextView.class);
    view2131297479 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mTxtNext' and method 'onClickView'");
    target.mTxtNext = Utils.castView(view, R.id.btn_next, "field 'mTxtNext'", TextView.class);
    view2131296375 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.mCheckAgreement = Utils.findRequiredViewAsType(source, R.id.checkbox_agreement, "field 'mCheckAgreement'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.txt_agreement, "field 'mTxtAgreement' and method 'onClickView'");
    target.mTxtAgreement = Utils.castView(view, R.id.txt_agreement, "field 'mTxtAgreement'", TextView.class);
    view2131297419 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ThirdRegisterActivity target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws instead of
    // touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtName = null;
    target.mEdtCode = null;
    target.mTxtGetCode = null;
    target.mTxtNext = null;
    target.mCheckAgreement = null;
    target.mTxtAgreement = null;

    // Removing the listeners stops the anonymous classes, which capture target, from keeping the
    // activity reachable through its views.
    view2131297479.setOnClickListener(null);
    view2131297479 = null;
    view2131296375.setOnClickListener(null);
    view2131296375 = null;
    view2131297419.setOnClickListener(null);
    view2131297419 = null;
  }
}
