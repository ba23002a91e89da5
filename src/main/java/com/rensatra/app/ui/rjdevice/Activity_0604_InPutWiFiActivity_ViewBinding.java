/*
 * Connects the activity to its layout by looking up the Wi-Fi spinner, password field and eye
 * checkbox by id into the activity's fields. It also routes clicks on the Next view to
 * onViewClicked. unbind reverses both steps so the views no longer hold the activity.
 */
package com.rensatra.app.ui.rjdevice;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.rjeye.R;

public class Activity_0604_InPutWiFiActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which lets a second unbind be detected.
   */
  private Activity_0604_InPutWiFiActivity target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View nextView;

  @UiThread
  public Activity_0604_InPutWiFiActivity_ViewBinding(Activity_0604_InPutWiFiActivity target) {
    // Uses the window's decor view as the root, so views anywhere in the activity's layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_0604_InPutWiFiActivity_ViewBinding(final Activity_0604_InPutWiFiActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type, and the message names
    // the field.
    target.m0604_sp_wifiname = Utils.findRequiredViewAsType(source, R.id.id_0604_sp_wifiname, "field 'm0604_sp_wifiname'", Spinner.class);
    target.m0604_etPwd = Utils.findRequiredViewAsType(source, R.id.id_0604_et_pwd, "field 'm0604_etPwd'", EditText.class);
    target.m0604_cbEye = Utils.findRequiredViewAsType(source, R.id.id_0604_cb_eye, "field 'm0604_cbEye'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.id_0604_next, "method 'onViewClicked'");
    nextView = view;
    // Butter Knife's debouncing listener ignores a click that arrives too soon after the previous
    // one.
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
    Activity_0604_InPutWiFiActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.m0604_sp_wifiname = null;
    target.m0604_etPwd = null;
    target.m0604_cbEye = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
