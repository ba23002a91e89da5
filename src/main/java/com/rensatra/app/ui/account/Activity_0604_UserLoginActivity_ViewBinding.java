/*
 * Finds the login activity's six annotated views in a root view and assigns them to its fields,
 * then attaches one debounced click listener to each clickable id, all routed to onViewClicked.
 * The clickable views are kept so unbind can detach their listeners and clear the activity's
 * fields. unbind may be called only once.
 */
package com.rensatra.app.ui.account;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.rjeye.R;

public class Activity_0604_UserLoginActivity_ViewBinding implements Unbinder {
  private Activity_0604_UserLoginActivity target;

  private View loginTypeIconClick;
  private View loginButtonClick;
  private View registerButtonClick;
  private View forgetPasswordClick;
  private View localLoginClick;
  private View weixinLoginClick;

  @UiThread
  public Activity_0604_UserLoginActivity_ViewBinding(Activity_0604_UserLoginActivity target) {
    // The single-argument form binds against the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_0604_UserLoginActivity_ViewBinding(final Activity_0604_UserLoginActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field name if a view is missing or has another
    // type, so the layout and the field types must stay in step.
    target.m0604_sp_area_code = Utils.findRequiredViewAsType(source, R.id.id_0604_sp_area_code, "field 'm0604_sp_area_code'", Spinner.class);
    target.m0604_loginUsername = Utils.findRequiredViewAsType(source, R.id.id_0604_login_username, "field 'm0604_loginUsername'", AutoCompleteTextView.class);
    target.m0604_loginPassword = Utils.findRequiredViewAsType(source, R.id.id_0604_login_password, "field 'm0604_loginPassword'", EditText.class);
    target.m0604_cbEye = Utils.findRequiredViewAsType(source, R.id.id_0604_cb_eye, "field 'm0604_cbEye'", CheckBox.class);
    target.m0604_tv_login_type = Utils.findRequiredViewAsType(source, R.id.id_0604_tv_login_type, "field 'm0604_tv_login_type'", TextView.class);
    target.m0604_ll_login_type = Utils.findRequiredView(source, R.id.id_0604_ll_login_type, "field 'm0604_ll_login_type'");
    // Each clickable view is kept in a field only so unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.id_0604_iv_login_type, "method 'onViewClicked'");
    loginTypeIconClick = view;
    // DebouncingOnClickListener drops clicks that arrive too close together, so a fast double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining ids follow the same pattern, and each id bound here needs a matching case in
    // onViewClicked or its click does nothing.
    view = Utils.findRequiredView(source, R.id.id_0604_btnLogin, "method 'onViewClicked'");
    loginButtonClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_0604_register_user, "method 'onViewClicked'");
    registerButtonClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_0604_forget_password, "method 'onViewClicked'");
    forgetPasswordClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_0604_Local_login, "method 'onViewClicked'");
    localLoginClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_0604_weixin_login, "method 'onViewClicked'");
    weixinLoginClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_0604_UserLoginActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields, so any later use of them in the activity hits null.
    target.m0604_sp_area_code = null;
    target.m0604_loginUsername = null;
    target.m0604_loginPassword = null;
    target.m0604_cbEye = null;
    target.m0604_tv_login_type = null;
    target.m0604_ll_login_type = null;

    // Removing the listeners drops the references they hold to target.
    loginTypeIconClick.setOnClickListener(null);
    loginTypeIconClick = null;
    loginButtonClick.setOnClickListener(null);
    loginButtonClick = null;
    registerButtonClick.setOnClickListener(null);
    registerButtonClick = null;
    forgetPasswordClick.setOnClickListener(null);
    forgetPasswordClick = null;
    localLoginClick.setOnClickListener(null);
    localLoginClick = null;
    weixinLoginClick.setOnClickListener(null);
    weixinLoginClick = null;
  }
}
