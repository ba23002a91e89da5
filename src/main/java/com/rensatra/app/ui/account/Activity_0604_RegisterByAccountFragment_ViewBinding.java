/*
 * Connects the register-by-account fragment to its views. The constructor assigns the five
 * annotated fields from the given root view and routes register-button clicks to onViewClicked
 * through a debouncing listener. unbind clears them and may run only once.
 */
package com.rensatra.app.ui.account;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.rjeye.R;

public class Activity_0604_RegisterByAccountFragment_ViewBinding implements Unbinder {
  private Activity_0604_RegisterByAccountFragment target;

  /**
   * Held so unbind can remove the click listener.
   */
  private View viewRegister;

  @UiThread
  public Activity_0604_RegisterByAccountFragment_ViewBinding(final Activity_0604_RegisterByAccountFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing under source or has the wrong type, so a layout that
    // lacks any of these views fails at bind time.
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.id_0604_et_email, "field 'etEmail'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.id_0604_et_pwd, "field 'etPwd'", EditText.class);
    target.cbEye = Utils.findRequiredViewAsType(source, R.id.id_0604_cb_eye, "field 'cbEye'", CheckBox.class);
    target.etConpwd = Utils.findRequiredViewAsType(source, R.id.id_0604_et_conpwd, "field 'etConpwd'", EditText.class);
    target.cbEye1 = Utils.findRequiredViewAsType(source, R.id.id_0604_cb_eye1, "field 'cbEye1'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.id_0604_btn_register, "method 'onViewClicked'");
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_0604_RegisterByAccountFragment target = this.target;
    // target is nulled right after this check, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEmail = null;
    target.etPwd = null;
    target.cbEye = null;
    target.etConpwd = null;
    target.cbEye1 = null;

    viewRegister.setOnClickListener(null);
    viewRegister = null;
  }
}
