/*
 * Looks up the fragment's views inside a source view, stores them in its fields, and sends clicks
 * on the activate button to onClickView through a debouncing listener. unbind undoes this: it
 * nulls each field, removes the stored button listener, and throws if the bindings were already
 * cleared.
 */
package cn.net.welnotro.newfragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.welnotro.R;

public class MineCardSFragment_ViewBinding implements Unbinder {
  private MineCardSFragment target;

  private View view2131297412;

  @UiThread
  public MineCardSFragment_ViewBinding(final MineCardSFragment target, View source) {
    this.target = target;

    View view;
    target.mEdtCardNumber = Utils.findRequiredViewAsType(source, R.id.edt_coupon_code, "field 'mEdtCardNumber'", EditText.class);
    target.mEdtCode = Utils.findRequiredViewAsType(source, R.id.edt_activate_code, "field 'mEdtCode'", EditText.class);
    // The button is both a field and a click target, so it is found once and then cast. The view
    // is kept so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.txt_activate_coupon, "field 'mTxtActivite' and method 'onClickView'");
    target.mTxtActivite = Utils.castView(view, R.id.txt_activate_coupon, "field 'mTxtActivite'", TextView.class);
    view2131297412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.mRecData = Utils.findRequiredViewAsType(source, R.id.recycler_view_data, "field 'mRecData'", RecyclerView.class);
    target.mLlRecord = Utils.findRequiredViewAsType(source, R.id.ll_record, "field 'mLlRecord'", LinearLayout.class);
    target.mTxtType = Utils.findRequiredViewAsType(source, R.id.txt_type, "field 'mTxtType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineCardSFragment target = this.target;
    // target is nulled first, so a second unbind call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtCardNumber = null;
    target.mEdtCode = null;
    target.mTxtActivite = null;
    target.mRecData = null;
    target.mLlRecord = null;
    target.mTxtType = null;

    // Removing the listener stops later clicks from reaching a fragment whose fields are now null.
    view2131297412.setOnClickListener(null);
    view2131297412 = null;
  }
}
