/*
 * Binds the modify-device activity's views by id onto its public fields and sends clicks on the
 * stream label and the save button to onViewClicked, following ButterKnife's Unbinder pattern. The
 * one-argument constructor uses the activity window's decor view as the search root and delegates
 * to the two-argument one, which does the lookups. unbind nulls every field and removes both click
 * listeners. Because target is already null after the first call, a second unbind throws.
 */
package com.rensatra.app.ui.rjdevice;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.rjeye.R;

public class Activity_0604_ModifyDeviceActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as its already-unbound marker.
   */
  private Activity_0604_ModifyDeviceActivity target;

  /**
   * The two clickable views are kept here so unbind can remove their listeners after the
   * activity's own fields have been nulled.
   */
  private View tvStreamView;

  private View btSaveView;

  @UiThread
  public Activity_0604_ModifyDeviceActivity_ViewBinding(
      Activity_0604_ModifyDeviceActivity target) {
    // Searches the whole decor view, so each id only has to exist somewhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_0604_ModifyDeviceActivity_ViewBinding(
      final Activity_0604_ModifyDeviceActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or has another view type. The quoted text names the field in
    // that error.
    target.m0604_etDevName = Utils.findRequiredViewAsType(source, R.id.id_0604_et_dev_name, "field 'm0604_etDevName'", EditText.class);
    target.m0604_etUmid = Utils.findRequiredViewAsType(source, R.id.id_0604_et_umid, "field 'm0604_etUmid'", EditText.class);
    target.m0604_llUmid = Utils.findRequiredViewAsType(source, R.id.id_0604_ll_umid, "field 'm0604_llUmid'", LinearLayout.class);
    target.m0604_etUname = Utils.findRequiredViewAsType(source, R.id.id_0604_et_uname, "field 'm0604_etUname'", EditText.class);
    target.m0604_etPwd = Utils.findRequiredViewAsType(source, R.id.id_0604_et_pwd, "field 'm0604_etPwd'", EditText.class);
    // The stream label is both a bound field and a click target, so it is found once as a plain
    // View, cast for the field, then given the listener.
    view = Utils.findRequiredView(source, R.id.id_0604_tv_stream, "field 'm0604_tvStream' and method 'onViewClicked'");
    target.m0604_tvStream = Utils.castView(view, R.id.id_0604_tv_stream, "field 'm0604_tvStream'", TextView.class);
    tvStreamView = view;
    // The debouncing listener collapses rapid repeat taps into one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.m0604_channel1 = Utils.findRequiredViewAsType(source, R.id.id_0604_channel_1, "field 'm0604_channel1'", TextView.class);
    target.m0604_channel4 = Utils.findRequiredViewAsType(source, R.id.id_0604_channel_4, "field 'm0604_channel4'", TextView.class);
    target.m0604_channel8 = Utils.findRequiredViewAsType(source, R.id.id_0604_channel_8, "field 'm0604_channel8'", TextView.class);
    target.m0604_channel9 = Utils.findRequiredViewAsType(source, R.id.id_0604_channel_9, "field 'm0604_channel9'", TextView.class);
    target.m0604_channel16 = Utils.findRequiredViewAsType(source, R.id.id_0604_channel_16, "field 'm0604_channel16'", TextView.class);
    target.m0604_channel25 = Utils.findRequiredViewAsType(source, R.id.id_0604_channel_25, "field 'm0604_channel25'", TextView.class);
    target.m0604_channel36 = Utils.findRequiredViewAsType(source, R.id.id_0604_channel_36, "field 'm0604_channel36'", TextView.class);
    target.m0604_channel64 = Utils.findRequiredViewAsType(source, R.id.id_0604_channel_64, "field 'm0604_channel64'", TextView.class);
    target.m0604_channel128 = Utils.findRequiredViewAsType(source, R.id.id_0604_channel_128, "field 'm0604_channel128'", TextView.class);
    target.m0604_llChannel = Utils.findRequiredViewAsType(source, R.id.id_0604_ll_channel, "field 'm0604_llChannel'", LinearLayout.class);
    // Same pattern as the stream label. Debouncing here keeps a quick double tap from starting two
    // saves.
    view = Utils.findRequiredView(source, R.id.id_0604_bt_save, "field 'm0604_btSave' and method 'onViewClicked'");
    target.m0604_btSave = Utils.castView(view, R.id.id_0604_bt_save, "field 'm0604_btSave'", Button.class);
    btSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.m0604_rlUname = Utils.findRequiredViewAsType(source, R.id.id_0604_rl_uname, "field 'm0604_rlUname'", RelativeLayout.class);
    target.m0604_rlPwd = Utils.findRequiredViewAsType(source, R.id.id_0604_rl_pwd, "field 'm0604_rlPwd'", RelativeLayout.class);
    target.m0604_rlStream = Utils.findRequiredViewAsType(source, R.id.id_0604_rl_stream, "field 'm0604_rlStream'", RelativeLayout.class);
    target.m0604_llIpPort = Utils.findRequiredViewAsType(source, R.id.id_0604_ll_ip_port, "field 'm0604_llIpPort'", LinearLayout.class);
    target.m0604_etIp = Utils.findRequiredViewAsType(source, R.id.id_0604_et_ip_address, "field 'm0604_etIp'", EditText.class);
    target.m0604_etPort = Utils.findRequiredViewAsType(source, R.id.id_0604_et_port, "field 'm0604_etPort'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_0604_ModifyDeviceActivity target = this.target;
    // A repeated unbind fails loudly here instead of nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.m0604_etDevName = null;
    target.m0604_etUmid = null;
    target.m0604_llUmid = null;
    target.m0604_etUname = null;
    target.m0604_etPwd = null;
    target.m0604_tvStream = null;
    target.m0604_channel1 = null;
    target.m0604_channel4 = null;
    target.m0604_channel8 = null;
    target.m0604_channel9 = null;
    target.m0604_channel16 = null;
    target.m0604_channel25 = null;
    target.m0604_channel36 = null;
    target.m0604_channel64 = null;
    target.m0604_channel128 = null;
    target.m0604_llChannel = null;
    target.m0604_btSave = null;
    target.m0604_rlUname = null;
    target.m0604_rlPwd = null;
    target.m0604_rlStream = null;
    target.m0604_llIpPort = null;
    target.m0604_etIp = null;
    target.m0604_etPort = null;

    // Removing the listeners drops the views' references to the activity held by the anonymous
    // listeners.
    tvStreamView.setOnClickListener(null);
    tvStreamView = null;
    btSaveView.setOnClickListener(null);
    btSaveView = null;
  }
}
