/*
 * Binds a MineAddAddressActivity to its views. Required views are looked up by id and stored on
 * the activity. The area row and the add button also get debouncing click listeners that forward
 * to onClickView, which dispatches on the view id. unbind clears the activity's fields and those
 * two listeners, and it throws if called again.
 */
package cn.net.welnotro.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.welnotro.R;

public class MineAddAddressActivity_ViewBinding implements Unbinder {
  private MineAddAddressActivity target;

  /**
   * Kept so unbind can detach the listener after the activity's own fields are nulled.
   */
  private View viewArea;

  private View viewAdd;

  /**
   * Searches from the decor view, so the activity's content view must already be set.
   */
  public MineAddAddressActivity_ViewBinding(MineAddAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MineAddAddressActivity_ViewBinding(final MineAddAddressActivity target, View source) {
    this.target = target;

    View view;
    // Throws, naming the quoted field, if the id is missing or the view has another type.
    target.mEdtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'mEdtName'", EditText.class);
    target.mEdtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edt_phone_number, "field 'mEdtPhoneNumber'", EditText.class);
    target.mEdtArea = Utils.findRequiredViewAsType(source, R.id.edt_area, "field 'mEdtArea'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_area, "field 'mRlArea' and method 'onClickView'");
    target.mRlArea = Utils.castView(view, R.id.rl_area, "field 'mRlArea'", RelativeLayout.class);
    viewArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.mEdtAddressDetail = Utils.findRequiredViewAsType(source, R.id.edt_adress_detail, "field 'mEdtAddressDetail'", EditText.class);
    // The checkbox is bound but gets no listener.
    target.mCheckSelect = Utils.findRequiredViewAsType(source, R.id.checkbox_select, "field 'mCheckSelect'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.txt_add_address, "field 'mTxtAdd' and method 'onClickView'");
    target.mTxtAdd = Utils.castView(view, R.id.txt_add_address, "field 'mTxtAdd'", TextView.class);
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    MineAddAddressActivity target = this.target;
    // target is nulled first, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtName = null;
    target.mEdtPhoneNumber = null;
    target.mEdtArea = null;
    target.mRlArea = null;
    target.mEdtAddressDetail = null;
    target.mCheckSelect = null;
    target.mTxtAdd = null;

    viewArea.setOnClickListener(null);
    viewArea = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;
  }
}
