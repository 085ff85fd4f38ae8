/*
 * Binds and releases the six views of the certificate fragment. The constructor looks up each view
 * by ID in the inflated layout and writes it straight into the fragment's package-visible fields.
 * unbind sets those fields back to null, so the fragment stops holding the views.
 */
package cn.net.welnotro.newfragment.certificate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.welnotro.R;

public class CertificateyesFragment_ViewBinding implements Unbinder {
  private CertificateyesFragment target;

  public CertificateyesFragment_ViewBinding(CertificateyesFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is absent from the layout or the view has another
    // type. The quoted field name is used in that error message.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
    target.idCardTv = Utils.findRequiredViewAsType(source, R.id.tv_idcard, "field 'idCardTv'", TextView.class);
    target.yearTv = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'yearTv'", TextView.class);
    target.textTv = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'textTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTv'", TextView.class);
    target.photoIv = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'photoIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    CertificateyesFragment target = this.target;
    // target is cleared before the view fields, so a second unbind call fails here instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.idCardTv = null;
    target.yearTv = null;
    target.textTv = null;
    target.timeTv = null;
    target.photoIv = null;
  }
}
