/*
 * Wires a LoginActivity to its layout. The constructor finds each required view by id, casts it to
 * the field's type and stores it on the activity. The confirm, forgot-password, register and three
 * social-login views also get a debouncing click listener that forwards to the activity's
 * onClickView. unbind reverses this by clearing the activity's fields and detaching those six
 * listeners, and it may run only once per instance.
 */
package cn.net.welnotro.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.welnotro.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets it to null, and that is how a second unbind
   * is detected.
   */
  private LoginActivity target;

  /**
   * Clickable views are kept here as well as on the activity, so unbind can still remove their
   * listeners after the activity's fields are cleared.
   */
  private View viewConfirm;

  private View viewForgetPwd;

  private View viewRegister;

  private View viewQq;

  private View viewWechat;

  private View viewWeibo;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set or
   * the required lookups fail.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes the lookup throw, and the quoted field name
    // appears in the error text.
    target.mEdtName = Utils.findRequiredViewAsType(source, R.id.edt_user_name, "field 'mEdtName'", EditText.class);
    target.mEdtPwd = Utils.findRequiredViewAsType(source, R.id.edt_user_pwd, "field 'mEdtPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mTxtConfirm' and method 'onClickView'");
    target.mTxtConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mTxtConfirm'", TextView.class);
    viewConfirm = view;
    // All six listeners call the same onClickView, which must tell the views apart by id. The
    // debouncing base class suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_forget_pwd, "field 'mTxtForgetPwd' and method 'onClickView'");
    target.mTxtForgetPwd = Utils.castView(view, R.id.txt_forget_pwd, "field 'mTxtForgetPwd'", TextView.class);
    viewForgetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_register, "field 'mTxtRegister' and method 'onClickView'");
    target.mTxtRegister = Utils.castView(view, R.id.txt_register, "field 'mTxtRegister'", TextView.class);
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_qq, "field 'mImgQq' and method 'onClickView'");
    target.mImgQq = Utils.castView(view, R.id.img_qq, "field 'mImgQq'", ImageView.class);
    viewQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_wechat, "field 'mImgWechat' and method 'onClickView'");
    target.mImgWechat = Utils.castView(view, R.id.img_wechat, "field 'mImgWechat'", ImageView.class);
    viewWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_weibo, "field 'mImgWeiBo' and method 'onClickView'");
    target.mImgWeiBo = Utils.castView(view, R.id.img_weibo, "field 'mImgWeiBo'", ImageView.class);
    viewWeibo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Clearing target first makes a second call fail here instead of working on fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtName = null;
    target.mEdtPwd = null;
    target.mTxtConfirm = null;
    target.mTxtForgetPwd = null;
    target.mTxtRegister = null;
    target.mImgQq = null;
    target.mImgWechat = null;
    target.mImgWeiBo = null;

    // Listeners are detached because each anonymous listener holds the captured activity, and a
    // view that outlives the activity would otherwise keep it reachable.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewForgetPwd.setOnClickListener(null);
    viewForgetPwd = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewQq.setOnClickListener(null);
    viewQq = null;
    viewWechat.setOnClickListener(null);
    viewWechat = null;
    viewWeibo.setOnClickListener(null);
    viewWeibo = null;
  }
}
