/*
 * Connects MineBindPhoneActivity to its layout. It looks up the two input fields and the two text
 * buttons by id, stores them in the activity's fields, and sends clicks on both buttons to
 * onClickView through debouncing listeners. unbind undoes this by nulling the fields and detaching
 * the click listeners, and it can run only once.
 */
package cn.net.welnotro.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.welnotro.R;

public class MineBindPhoneActivity_ViewBinding implements Unbinder {
  private MineBindPhoneActivity target;

  private View view2131297479;

  private View view2131297439;

  public MineBindPhoneActivity_ViewBinding(MineBindPhoneActivity target) {
    // With no explicit source view, lookups search the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MineBindPhoneActivity_ViewBinding(final MineBindPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.mEdtNumber = Utils.findRequiredViewAsType(source, R.id.edt_phone_number, "field 'mEdtNumber'", EditText.class);
    target.mEdtCode = Utils.findRequiredViewAsType(source, R.id.edt_check_code, "field 'mEdtCode'", EditText.class);
    // Clicks on get-code and on complete both go to the same onClickView, which switches on the
    // clicked view's id.
    view = Utils.findRequiredView(source, R.id.txt_get_code, "field 'mTxtGetCode' and method 'onClickView'");
    target.mTxtGetCode = Utils.castView(view, R.id.txt_get_code, "field 'mTxtGetCode'", TextView.class);
    view2131297479 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_complete, "field 'mTxtComplete' and method 'onClickView'");
    target.mTxtComplete = Utils.castView(view, R.id.txt_complete, "field 'mTxtComplete'", TextView.class);
    view2131297439 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineBindPhoneActivity target = this.target;
    // A second unbind fails at once because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtNumber = null;
    target.mEdtCode = null;
    target.mTxtGetCode = null;
    target.mTxtComplete = null;

    // The view references are kept only so that their click listeners can be removed here.
    view2131297479.setOnClickListener(null);
    view2131297479 = null;
    view2131297439.setOnClickListener(null);
    view2131297439 = null;
  }
}
