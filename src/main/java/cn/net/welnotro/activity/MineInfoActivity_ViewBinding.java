/*
 * Connects MineInfoActivity's layout to the activity's fields and click handling. The constructor
 * finds seven display views by id and stores them straight into the activity's fields. It then
 * finds eight row views and gives each a debouncing listener that forwards to the activity's
 * onClickView. Each row view is also kept in a private field, so that unbind can detach its
 * listener. The binding must be built after the activity's content is set, and unbind may run only
 * once.
 */
package cn.net.welnotro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.welnotro.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class MineInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity the fields are written into. It becomes null after unbind, which is how a second
   * unbind call is detected.
   */
  private MineInfoActivity target;

  /**
   * These row views are held only so unbind can clear their listeners; they are not exposed to the
   * activity as fields.
   */
  private View view2131231250;

  private View view2131231260;

  private View view2131231270;

  private View view2131231273;

  private View view2131231262;

  private View view2131231278;

  private View view2131231233;

  private View view2131231271;

  @UiThread
  public MineInfoActivity_ViewBinding(MineInfoActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set or every lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineInfoActivity_ViewBinding(final MineInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field, when the id is absent
    // or the view is not a SimpleDraweeView. A layout change therefore fails at bind time instead
    // of leaving a null field.
    target.mImgFace = Utils.findRequiredViewAsType(source, R.id.img_face, "field 'mImgFace'", SimpleDraweeView.class);
    target.mTxtPhone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'mTxtPhone'", TextView.class);
    target.mTxtMail = Utils.findRequiredViewAsType(source, R.id.txt_mail, "field 'mTxtMail'", TextView.class);
    target.mTxtNick = Utils.findRequiredViewAsType(source, R.id.txt_nickname, "field 'mTxtNick'", TextView.class);
    target.mTxtSex = Utils.findRequiredViewAsType(source, R.id.txt_sex, "field 'mTxtSex'", TextView.class);
    target.mTxtArea = Utils.findRequiredViewAsType(source, R.id.txt_area, "field 'mTxtArea'", TextView.class);
    target.mTxtProfession = Utils.findRequiredViewAsType(source, R.id.txt_profession, "field 'mTxtProfession'", TextView.class);
    // The local view variable is reused for each row: the row is looked up, saved in its private
    // field, then given a listener. All eight rows share the one onClickView entry, which must
    // tell them apart by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.rl_face, "method 'onClickView'");
    view2131231250 = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has finished
    // with the previous one, so a fast double tap reaches onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mail, "method 'onClickView'");
    view2131231260 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_phone, "method 'onClickView'");
    view2131231270 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pwd, "method 'onClickView'");
    view2131231273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_nickname, "method 'onClickView'");
    view2131231262 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sex, "method 'onClickView'");
    view2131231278 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_area, "method 'onClickView'");
    view2131231233 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_profession, "method 'onClickView'");
    view2131231271 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is nulled, so the rest of the method can still clear the
    // activity's views.
    MineInfoActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, activity code that reads these view fields gets null.
    target.mImgFace = null;
    target.mTxtPhone = null;
    target.mTxtMail = null;
    target.mTxtNick = null;
    target.mTxtSex = null;
    target.mTxtArea = null;
    target.mTxtProfession = null;

    // Each listener is removed before the reference is dropped, so the row no longer holds the
    // anonymous listener that refers back to the activity.
    view2131231250.setOnClickListener(null);
    view2131231250 = null;
    view2131231260.setOnClickListener(null);
    view2131231260 = null;
    view2131231270.setOnClickListener(null);
    view2131231270 = null;
    view2131231273.setOnClickListener(null);
    view2131231273 = null;
    view2131231262.setOnClickListener(null);
    view2131231262 = null;
    view2131231278.setOnClickListener(null);
    view2131231278 = null;
    view2131231233.setOnClickListener(null);
    view2131231233 = null;
    view2131231271.setOnClickListener(null);
    view2131231271 = null;
  }
}
