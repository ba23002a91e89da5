/*
 * Puts the phone-registration fragment's views into its fields and sends three button clicks back
 * to it, then undoes all of that in unbind. The constructor looks up each view under source by id
 * and throws if one is missing or has the wrong type. It keeps the three clickable views in its
 * own fields so that unbind can later detach their listeners. unbind may run only once; after it,
 * the fragment's view fields are null and the buttons no longer call into the fragment.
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

public class Activity_0604_RegisterByPhoneFragment_ViewBinding implements Unbinder {
	/**
	 * Set to null in unbind, and that null is how a second unbind call is detected.
	 */
	private Activity_0604_RegisterByPhoneFragment target;
	/**
	 * These three hold the clickable views only so that unbind can remove their listeners, since
	 * two of the buttons have no field on the fragment.
	 */
	private View viewGetCode;
	private View viewRegister;
	private View viewNext;

	@UiThread
	public Activity_0604_RegisterByPhoneFragment_ViewBinding(final Activity_0604_RegisterByPhoneFragment target, View source) {
		this.target = target;

		View view;
		target.m0604_sp_area_code = Utils.findRequiredViewAsType(source, R.id.id_0604_sp_area_code, "field 'm0604_sp_area_code'", Spinner.class);
		target.m0604_et_phone = Utils.findRequiredViewAsType(source, R.id.id_0604_et_reg_phone_num_new, "field 'm0604_et_phone'", EditText.class);
		target.m0604_etCode = Utils.findRequiredViewAsType(source, R.id.id_0604_et_code, "field 'm0604_etCode'", EditText.class);
		// The get-code button is looked up once as a plain View so the same object can be cast
		// into the typed field and also given a listener; the description string names both uses
		// for the error message.
		view = Utils.findRequiredView(source, R.id.id_0604_btn_get_code, "field 'm0604_getVercode' and method 'onViewClicked'");
		target.m0604_getVercode = Utils.castView(view, R.id.id_0604_btn_get_code, "field 'm0604_getVercode'", Button.class);
		viewGetCode = view;
		// DebouncingOnClickListener filters out rapid repeat clicks, so a quick double tap leads
		// to a single onViewClicked call.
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
		// The next button has no field on the fragment and shares onViewClicked with the get-code
		// button, so that method receives the clicked view and can tell the two apart by its id.
		view = Utils.findRequiredView(source, R.id.id_0604_bt_next, "method 'onViewClicked'");
		viewNext = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		// register takes no view argument, so only this button reaches it.
		view = Utils.findRequiredView(source, R.id.id_0604_btn_register, "method 'register'");
		viewRegister = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.register();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		Activity_0604_RegisterByPhoneFragment target = this.target;
		// A second call throws instead of doing nothing, so each binding must be unbound exactly
		// once.
		if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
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

		// Listeners are removed through the stored views because the fragment's get-code field was
		// already nulled above and the other two buttons never had fields.
		viewGetCode.setOnClickListener(null);
		viewGetCode = null;
		viewNext.setOnClickListener(null);
		viewNext = null;
		viewRegister.setOnClickListener(null);
		viewRegister = null;
	}
}
