/*
 * Binds SetActivity's seven clickable views. Each is found by id, type-checked into the activity's
 * field and given a debouncing listener that calls onClickView. A private copy of each view is
 * kept so unbind can remove its listener. The ids match those in SetActivity's @OnClick list and
 * the fields match its @BindView fields, so changing one side means changing the other.
 * Construction runs after the layout is set; unbind clears the fields first, then the listeners,
 * and throws if called twice.
 */
package cn.net.welnotro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.welnotro.R;

public class SetActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which lets a repeated unbind be detected.
   */
  private SetActivity target;

  /**
   * One held view per listener, kept only so unbind can reach it.
   */
  private View view2131231266;

  private View view2131231261;

  private View view2131231277;

  private View view2131231290;

  private View view2131231605;

  private View view2131231229;

  private View view2131231294;

  @UiThread
  public SetActivity_ViewBinding(SetActivity target) {
    // The decor view is the search root, so the layout must already be inflated into the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetActivity_ViewBinding(final SetActivity target, View source) {
    this.target = target;

    View view;
    // The view is found once, then castView checks that it is a RelativeLayout. The description
    // names both the field and the method, so an exception points at both uses.
    view = Utils.findRequiredView(source, R.id.rl_opinion, "field 'mRlOpinion' and method 'onClickView'");
    target.mRlOpinion = Utils.castView(view, R.id.rl_opinion, "field 'mRlOpinion'", RelativeLayout.class);
    view2131231266 = view;
    // A second tap that arrives before the main thread has handled the first is dropped, so
    // onClickView runs once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_message, "field 'mRlMessage' and method 'onClickView'");
    target.mRlMessage = Utils.castView(view, R.id.rl_message, "field 'mRlMessage'", RelativeLayout.class);
    view2131231261 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_service, "field 'mRlService' and method 'onClickView'");
    target.mRlService = Utils.castView(view, R.id.rl_service, "field 'mRlService'", RelativeLayout.class);
    view2131231277 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_us, "field 'mRlAboutUs' and method 'onClickView'");
    target.mRlAboutUs = Utils.castView(view, R.id.rl_us, "field 'mRlAboutUs'", RelativeLayout.class);
    view2131231290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    // mTxtExit is a TextView, unlike the RelativeLayout rows, so castView checks a different type
    // here.
    view = Utils.findRequiredView(source, R.id.txt_exit, "field 'mTxtExit' and method 'onClickView'");
    target.mTxtExit = Utils.castView(view, R.id.txt_exit, "field 'mTxtExit'", TextView.class);
    view2131231605 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_accountmanagement, "field 'mRaccountmanagement' and method 'onClickView'");
    target.mRaccountmanagement = Utils.castView(view, R.id.rl_accountmanagement, "field 'mRaccountmanagement'", RelativeLayout.class);
    view2131231229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_ysxy, "field 'ysxyRl' and method 'onClickView'");
    target.ysxyRl = Utils.castView(view, R.id.rl_ysxy, "field 'ysxyRl'", RelativeLayout.class);
    view2131231294 = view;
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
    SetActivity target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, the activity's view fields read as null.
    target.mRlOpinion = null;
    target.mRlMessage = null;
    target.mRlService = null;
    target.mRlAboutUs = null;
    target.mTxtExit = null;
    target.mRaccountmanagement = null;
    target.ysxyRl = null;

    // Clearing each listener releases the anonymous class that captured the activity.
    view2131231266.setOnClickListener(null);
    view2131231266 = null;
    view2131231261.setOnClickListener(null);
    view2131231261 = null;
    view2131231277.setOnClickListener(null);
    view2131231277 = null;
    view2131231290.setOnClickListener(null);
    view2131231290 = null;
    view2131231605.setOnClickListener(null);
    view2131231605 = null;
    view2131231229.setOnClickListener(null);
    view2131231229 = null;
    view2131231294.setOnClickListener(null);
    view2131231294 = null;
  }
}
