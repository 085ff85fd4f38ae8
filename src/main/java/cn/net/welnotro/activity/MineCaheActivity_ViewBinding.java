/*
 * Binds the title RadioGroup, its two RadioButtons and the page ViewPager of a MineCaheActivity to
 * its fields, and clears them in unbind. All four views must exist in the layout with these types,
 * or the constructor throws.
 */
package cn.net.welnotro.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.welnotro.R;

public class MineCaheActivity_ViewBinding implements Unbinder {
  private MineCaheActivity target;

  @UiThread
  public MineCaheActivity_ViewBinding(MineCaheActivity target) {
    // When only the activity is given, its window's decor view is the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineCaheActivity_ViewBinding(MineCaheActivity target, View source) {
    this.target = target;

    // Only the fields are set here; the activity adds the radio and page listeners itself in
    // onCreate.
    target.mRgTitle = Utils.findRequiredViewAsType(source, R.id.rg_title, "field 'mRgTitle'", RadioGroup.class);
    target.mRbLoading = Utils.findRequiredViewAsType(source, R.id.rb_loading, "field 'mRbLoading'", RadioButton.class);
    target.mRbLoaded = Utils.findRequiredViewAsType(source, R.id.rb_loaded, "field 'mRbLoaded'", RadioButton.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_data, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineCaheActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views; binding set no listeners,
    // so none are removed.
    target.mRgTitle = null;
    target.mRbLoading = null;
    target.mRbLoaded = null;
    target.mViewPager = null;
  }
}
