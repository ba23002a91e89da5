/*
 * Connects the fragment's view fields and click handlers to the views of its inflated layout, and
 * undoes that link on unbind. The constructor looks up each view by id, checks its type and writes
 * it into the fragment's public fields. Three views get click listeners: the code button and the
 * next button both route to onViewClicked, which tells them apart by id, and the submit button
 * routes to submit. unbind clears every field and listener, so the views no longer point back at
 * the fragment.
 */
package com.rensatra.app.ui.account;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.rjeye.R;

public class Activity_0604_ForgetPwdByPhoneFragment_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can clear the fragment's fields. It is null after unbinding, which also
   * marks the binding as spent.
   */
  private Activity_0604_ForgetPwdByPhoneFragment target;

  /**
   * Views that received click listeners, kept so unbind can detach those listeners.
   */
  private View viewGetCode;

  private View viewNext;

  private View viewSubmit;

  @UiThread
  public Activity_0604_ForgetPwdByPhoneFragment_ViewBinding(
      final Activity_0604_ForgetPwdByPhoneFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception naming the field when the id is missing or the view
    // has another type, so the layout and the fields must stay in step.
    target.m0604_sp_area_code = Utils.findRequiredViewAsType(source, R.id.id_0604_sp_area_code, "field 'm0604_sp_area_code'", Spinner.class);
    target.m0604_et_phone = Utils.findRequiredViewAsType(source, R.id.id_0604_et_reg_phone_num_new, "field 'm0604_et_phone'", EditText.class);
    target.m0604_etCode = Utils.findRequiredViewAsType(source, R.id.id_0604_et_code, "field 'm0604_etCode'", EditText.class);
    // The code button is both a field and a click target, so it is looked up once, then cast and
    // stored for both uses.
    view = Utils.findRequiredView(source, R.id.id_0604_btn_get_code, "field 'm0604_getVercode' and method 'onViewClicked'");
    target.m0604_getVercode = Utils.castView(view, R.id.id_0604_btn_get_code, "field 'm0604_getVercode'", Button.class);
    viewGetCode = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, which limits double requests from rapid taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.m0604_llGetVercode = Utils.findRequiredViewAsType(source, R.id.id_0604_ll_get_vercode, "field 'm0604_llGetVercode'", LinearLayout.class);
    target.m0604_tvPhone = Utils.findRequiredViewAsType(source, R.id.id_0604_tv_phone, "field 'm0604_tvPhone'", TextView.class);
    target.m0604_etPwd = Utils.findRequiredViewAsType(source, R.id.id_0604_et_pwd, "field 'm0604_etPwd'", EditText.class);
    target.m0604_cbEye = Utils.findRequiredViewAsType(source, R.id.id_0604_cb_eye, "field 'm0604_cbEye'", CheckBox.class);
    target.m0604_etConpwd = Utils.findRequiredViewAsType(source, R.id.id_0604_et_conpwd, "field 'm0604_etConpwd'", EditText.class);
    target.m0604_cbEye1 = Utils.findRequiredViewAsType(source, R.id.id_0604_cb_eye1, "field 'm0604_cbEye1'", CheckBox.class);
    target.m0604_llRegister = Utils.findRequiredViewAsType(source, R.id.id_0604_ll_register, "field 'm0604_llRegister'", LinearLayout.class);
    // The next button is only a click target, so no field receives it.
    view = Utils.findRequiredView(source, R.id.id_0604_bt_next, "method 'onViewClicked'");
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_0604_btn_submit, "method 'submit'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_0604_ForgetPwdByPhoneFragment target = this.target;
    // A second call to unbind fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.m0604_sp_area_code = null;
    target.m0604_et_phone = null;
    target.m0604_etCode = null;
    target.m0604_getVercode = null;
    target.m0604_llGetVercode = null;
    target.m0604_tvPhone = null;
    target.m0604_etPwd = null;
    target.m0604_cbEye = null;
    target.m0604_etConpwd = null;
    target.m0604_cbEye1 = null;
    target.m0604_llRegister = null;

    // Listeners are removed as well as fields cleared, because each listener captures the
    // fragment.
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
