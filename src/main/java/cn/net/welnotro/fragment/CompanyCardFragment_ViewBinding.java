/*
 * Binds the three views of CompanyCardFragment by id at construction and nulls them in unbind().
 * This binding adds no click listeners, because the fragment wires those itself in initUI().
 */
package cn.net.welnotro.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.welnotro.R;

public class CompanyCardFragment_ViewBinding implements Unbinder {
  private CompanyCardFragment target;

  @UiThread
  public CompanyCardFragment_ViewBinding(CompanyCardFragment target, View source) {
    this.target = target;

    target.companyEt = Utils.findRequiredViewAsType(source, R.id.edt_coupon_code, "field 'companyEt'", EditText.class);
    target.sureTv = Utils.findRequiredViewAsType(source, R.id.txt_activate_coupon, "field 'sureTv'", TextView.class);
    target.speakEt = Utils.findRequiredViewAsType(source, R.id.edt_activate_code, "field 'speakEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyCardFragment target = this.target;
    // A second unbind() throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.companyEt = null;
    target.sureTv = null;
    target.speakEt = null;
  }
}
