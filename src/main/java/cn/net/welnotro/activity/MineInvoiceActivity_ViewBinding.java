/*
 * Binds the invoice screen's RecyclerView and add button to the activity's fields and sends
 * debounced clicks on that button to target.onClickView. The one-argument constructor binds
 * against the activity window's decor view. unbind can run only once; it nulls both fields and
 * detaches the listener.
 */
package cn.net.welnotro.activity;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.welnotro.R;

public class MineInvoiceActivity_ViewBinding implements Unbinder {
  private MineInvoiceActivity target;

  private View viewTxtAddAddress;

  public MineInvoiceActivity_ViewBinding(MineInvoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MineInvoiceActivity_ViewBinding(final MineInvoiceActivity target, View source) {
    this.target = target;

    View view;
    target.mRecData = Utils.findRequiredViewAsType(source, R.id.rec_data, "field 'mRecData'", RecyclerView.class);
    // One lookup serves both the TextView field and the click listener, so the cast below and the
    // listener act on the same view.
    view = Utils.findRequiredView(source, R.id.txt_add_address, "field 'mTxtAddAddress' and method 'onClickView'");
    target.mTxtAddAddress = Utils.castView(view, R.id.txt_add_address, "field 'mTxtAddAddress'", TextView.class);
    viewTxtAddAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    MineInvoiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecData = null;
    target.mTxtAddAddress = null;

    viewTxtAddAddress.setOnClickListener(null);
    viewTxtAddAddress = null;
  }
}
