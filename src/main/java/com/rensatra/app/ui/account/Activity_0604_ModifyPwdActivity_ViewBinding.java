/*
 * Connects a password-change activity to its views: the constructor fills three password fields
 * and three checkboxes by id and routes submit-button clicks to modifyPwd. unbind undoes this and
 * works only once per binding.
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

public class Activity_0604_ModifyPwdActivity_ViewBinding implements Unbinder {
  private Activity_0604_ModifyPwdActivity target;

  /**
   * Held so unbind can detach the submit listener.
   */
  private View viewSubmit;

  @UiThread
  public Activity_0604_ModifyPwdActivity_ViewBinding(Activity_0604_ModifyPwdActivity target) {
    // The window's decor view is the search root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_0604_ModifyPwdActivity_ViewBinding(final Activity_0604_ModifyPwdActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is not an EditText; the quoted text names the field
    // in that error.
    target.m0604_oldPwd = Utils.findRequiredViewAsType(source, R.id.id_0604_et_old_pwd, "field 'm0604_oldPwd'", EditText.class);
    target.m0604_newPwd = Utils.findRequiredViewAsType(source, R.id.id_0604_et_new_pwd, "field 'm0604_newPwd'", EditText.class);
    target.m0604_reNewPwd = Utils.findRequiredViewAsType(source, R.id.id_0604_et_new_conpwd, "field 'm0604_reNewPwd'", EditText.class);
    target.m0604_cb_eye = Utils.findRequiredViewAsType(source, R.id.id_0604_cb_eye, "field 'm0604_cb_eye'", CheckBox.class);
    target.m0604_cb_eye1 = Utils.findRequiredViewAsType(source, R.id.id_0604_cb_eye1, "field 'm0604_cb_eye1'", CheckBox.class);
    target.m0604_cb_eye2 = Utils.findRequiredViewAsType(source, R.id.id_0604_cb_eye2, "field 'm0604_cb_eye2'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.id_0604_btn_submit, "method 'modifyPwd'");
    viewSubmit = view;
    // The debouncing listener drops a click that follows too closely on an earlier one, so a
    // double tap calls modifyPwd once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.modifyPwd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_0604_ModifyPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind fail at the check above.
    this.target = null;

    target.m0604_oldPwd = null;
    target.m0604_newPwd = null;
    target.m0604_reNewPwd = null;
    target.m0604_cb_eye = null;
    target.m0604_cb_eye1 = null;
    target.m0604_cb_eye2 = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
