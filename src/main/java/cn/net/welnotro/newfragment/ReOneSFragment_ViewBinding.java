/*
 * Fills eighteen view fields of a ReOneSFragment from an inflated layout and clears them again:
 * six RoundedImageView fields, six TextView fields and six LinearLayout fields, looked up by the
 * iv_, tv_ and ll_ ids. The constructor binds every field at once. unbind releases the references
 * so the fragment no longer holds its views. The binding is annotated for the UI thread, and
 * unbind can run only once per instance.
 */
package cn.net.welnotro.newfragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.welnotro.R;

import com.makeramen.roundedimageview.RoundedImageView;

public class ReOneSFragment_ViewBinding implements Unbinder {
  private ReOneSFragment target;

  @UiThread
  public ReOneSFragment_ViewBinding(ReOneSFragment target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if source has no view with the id or that view is not of
    // the given class. The quoted field name goes into that error, so a layout that drops any of
    // these ids fails here, not later with a null field.
    target.oneIv = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'oneIv'", RoundedImageView.class);
    target.twoIv = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'twoIv'", RoundedImageView.class);
    target.threeIv = Utils.findRequiredViewAsType(source, R.id.iv_three, "field 'threeIv'", RoundedImageView.class);
    target.fourIv = Utils.findRequiredViewAsType(source, R.id.iv_four, "field 'fourIv'", RoundedImageView.class);
    target.fiveIv = Utils.findRequiredViewAsType(source, R.id.iv_five, "field 'fiveIv'", RoundedImageView.class);
    target.sixIv = Utils.findRequiredViewAsType(source, R.id.iv_six, "field 'sixIv'", RoundedImageView.class);
    target.oneTv = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'oneTv'", TextView.class);
    target.twoTv = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'twoTv'", TextView.class);
    target.threeTv = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'threeTv'", TextView.class);
    target.fourTv = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'fourTv'", TextView.class);
    target.fiveTv = Utils.findRequiredViewAsType(source, R.id.tv_five, "field 'fiveTv'", TextView.class);
    target.sixTv = Utils.findRequiredViewAsType(source, R.id.tv_six, "field 'sixTv'", TextView.class);
    target.oneLl = Utils.findRequiredViewAsType(source, R.id.ll_one, "field 'oneLl'", LinearLayout.class);
    target.twoLl = Utils.findRequiredViewAsType(source, R.id.ll_two, "field 'twoLl'", LinearLayout.class);
    target.threeLl = Utils.findRequiredViewAsType(source, R.id.ll_three, "field 'threeLl'", LinearLayout.class);
    target.fourLl = Utils.findRequiredViewAsType(source, R.id.ll_four, "field 'fourLl'", LinearLayout.class);
    target.fiveLl = Utils.findRequiredViewAsType(source, R.id.ll_five, "field 'fiveLl'", LinearLayout.class);
    target.sixLl = Utils.findRequiredViewAsType(source, R.id.ll_six, "field 'sixLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReOneSFragment target = this.target;
    // A second unbind finds target already null and throws, so a double release is reported
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference to the fragment is dropped before its fields are nulled, so this binding no
    // longer keeps the fragment reachable.
    this.target = null;

    target.oneIv = null;
    target.twoIv = null;
    target.threeIv = null;
    target.fourIv = null;
    target.fiveIv = null;
    target.sixIv = null;
    target.oneTv = null;
    target.twoTv = null;
    target.threeTv = null;
    target.fourTv = null;
    target.fiveTv = null;
    target.sixTv = null;
    target.oneLl = null;
    target.twoLl = null;
    target.threeLl = null;
    target.fourLl = null;
    target.fiveLl = null;
    target.sixLl = null;
  }
}
