/*
 * Finds the tab RadioGroup and its five RadioButtons in a MainActivity's view tree and stores them
 * on the activity. No click listeners are attached, so unbind only clears these field references,
 * and it throws if called a second time.
 */
package cn.net.welnotro.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.welnotro.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Searches from the window's decor view, so it needs the activity's content already set.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // A view that is missing or of the wrong type makes the lookup throw, and the quoted field
    // name appears in the message.
    target.mRGTab = Utils.findRequiredViewAsType(source, R.id.activity_main_rg, "field 'mRGTab'", RadioGroup.class);
    target.mRBIndex = Utils.findRequiredViewAsType(source, R.id.act_main_rb_index, "field 'mRBIndex'", RadioButton.class);
    target.mRBType = Utils.findRequiredViewAsType(source, R.id.act_main_rb_type, "field 'mRBType'", RadioButton.class);
    target.mRBNews = Utils.findRequiredViewAsType(source, R.id.act_main_rb_news, "field 'mRBNews'", RadioButton.class);
    target.mRBLearn = Utils.findRequiredViewAsType(source, R.id.act_main_rb_learn, "field 'mRBLearn'", RadioButton.class);
    target.mRBMine = Utils.findRequiredViewAsType(source, R.id.act_main_rb_mine, "field 'mRBMine'", RadioButton.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRGTab = null;
    target.mRBIndex = null;
    target.mRBType = null;
    target.mRBNews = null;
    target.mRBLearn = null;
    target.mRBMine = null;
  }
}
