/*
 * Binds the unregister screen's password field, eye checkbox and next button to the activity's
 * fields and sends next-button clicks to logoutUserAccount; unbind reverses this and may run only
 * once. The one-argument constructor binds against the window's decor view, so the activity's
 * content must already be set when it is called.
 */
package com.rensatra.app.ui.account;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.rjeye.R;

public class Activity_0604_UnRegisterActivity_ViewBinding implements Unbinder {
	private Activity_0604_UnRegisterActivity target;

	private View nextView;

	@UiThread
	public Activity_0604_UnRegisterActivity_ViewBinding(Activity_0604_UnRegisterActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public Activity_0604_UnRegisterActivity_ViewBinding(final Activity_0604_UnRegisterActivity target, View source) {
		this.target = target;

		View view;
		target.m0604_etPwd = Utils.findRequiredViewAsType(source, R.id.id_0604_et_pwd, "field 'm0604_etPwd'", EditText.class);
		target.m0604_cbEye = Utils.findRequiredViewAsType(source, R.id.id_0604_cb_eye, "field 'm0604_cbEye'", CheckBox.class);
		view = Utils.findRequiredView(source, R.id.id_0604_next_btn, "field 'm0604_next_btn' and method 'logoutUserAccount'");
		target.m0604_next_btn = Utils.castView(view, R.id.id_0604_next_btn, "field 'm0604_next_btn'", Button.class);
		// Kept apart from the typed field so unbind can still remove the listener after the field
		// is set to null.
		nextView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.logoutUserAccount(v);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		Activity_0604_UnRegisterActivity target = this.target;
		// A second unbind throws rather than silently doing nothing.
		if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
		this.target = null;

		target.m0604_etPwd = null;
		target.m0604_cbEye = null;
		target.m0604_next_btn = null;

		nextView.setOnClickListener(null);
		nextView = null;
	}
}
