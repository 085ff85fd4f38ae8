/*
 * Looks up twelve views of the exam screen by id, stores them in MineExamActivity's fields, and
 * sets them back to null on unbind. No listeners are attached here, so unbind only clears fields.
 * A missing or wrongly typed view makes construction fail, and a second unbind throws.
 */
package cn.net.welnotro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.welnotro.R;

public class MineExamActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value afterwards marks the binding as used up.
   */
  private MineExamActivity target;

  @UiThread
  public MineExamActivity_ViewBinding(MineExamActivity target) {
    // The decor view is the search root, so the activity's content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineExamActivity_ViewBinding(MineExamActivity target, View source) {
    this.target = target;

    // The description strings name each field in the error raised when its view is missing or has
    // the wrong type.
    target.mRgTitle = Utils.findRequiredViewAsType(source, R.id.rg_title, "field 'mRgTitle'", RadioGroup.class);
    target.mRbClass = Utils.findRequiredViewAsType(source, R.id.rb_examing, "field 'mRbClass'", RadioButton.class);
    target.mRbGrade = Utils.findRequiredViewAsType(source, R.id.rb_examed, "field 'mRbGrade'", RadioButton.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_data, "field 'mViewPager'", ViewPager.class);
    target.ceyanLl = Utils.findRequiredViewAsType(source, R.id.ll_ceyan, "field 'ceyanLl'", RelativeLayout.class);
    // Bound as a plain View with no type check, to match ceyanV's declared type.
    target.ceyanV = Utils.findRequiredView(source, R.id.view_ceyan, "field 'ceyanV'");
    target.ceyanTv1 = Utils.findRequiredViewAsType(source, R.id.tv_ceyan1, "field 'ceyanTv1'", TextView.class);
    target.ceyanTv2 = Utils.findRequiredViewAsType(source, R.id.tv_ceyan2, "field 'ceyanTv2'", TextView.class);
    target.ceyanTv3 = Utils.findRequiredViewAsType(source, R.id.tv_ceyan3, "field 'ceyanTv3'", TextView.class);
    target.ceyanTv4 = Utils.findRequiredViewAsType(source, R.id.tv_ceyan4, "field 'ceyanTv4'", TextView.class);
    target.ceyanTv5 = Utils.findRequiredViewAsType(source, R.id.tv_ceyan5, "field 'ceyanTv5'", TextView.class);
    target.ceyanTv6 = Utils.findRequiredViewAsType(source, R.id.tv_ceyan6, "field 'ceyanTv6'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineExamActivity target = this.target;
    // Guards against unbinding twice: the first call nulls target, and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRgTitle = null;
    target.mRbClass = null;
    target.mRbGrade = null;
    target.mViewPager = null;
    target.ceyanLl = null;
    target.ceyanV = null;
    target.ceyanTv1 = null;
    target.ceyanTv2 = null;
    target.ceyanTv3 = null;
    target.ceyanTv4 = null;
    target.ceyanTv5 = null;
    target.ceyanTv6 = null;
  }
}
