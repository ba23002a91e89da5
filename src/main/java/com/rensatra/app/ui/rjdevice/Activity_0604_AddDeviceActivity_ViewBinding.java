/*
 * Generated ButterKnife binder for the add-device screen: its constructor looks up each view by id
 * in a root view, stores the typed views into fields of the target activity, and routes every
 * clickable view to the activity's single onViewClicked handler through debouncing listeners. It
 * also keeps its own references to each clickable view, so that unbind can detach those listeners
 * later. The expected order is to construct the binder once, after the activity's layout is set,
 * and call unbind exactly once when the activity is torn down. A second unbind call fails.
 */
package com.rensatra.app.ui.rjdevice;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.rjeye.R;

public class Activity_0604_AddDeviceActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the bound views; set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private Activity_0604_AddDeviceActivity target;

  /**
   * Views kept only so unbind can remove their click listeners; they mirror the target fields,
   * plus the add and local-search buttons that have no target field.
   */
  private View rbP2pView;

  private View rbIpAddressView;

  private View tvStreamView;

  private View btScanView;

  private View channel1View;

  private View channel4View;

  private View channel8View;

  private View channel9View;

  private View channel16View;

  private View channel25View;

  private View channel36View;

  private View channel64View;

  private View channel128View;

  private View btAddView;

  private View btLocalSearchView;

  /**
   * Uses the window's decor view as the search root, so setContentView must already have run or
   * every required lookup fails.
   */
  @UiThread
  public Activity_0604_AddDeviceActivity_ViewBinding(Activity_0604_AddDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Subclasses overriding this must call super, as the CallSuper annotation requires.
   */
  @CallSuper
  @Override
  public void unbind() {
    Activity_0604_AddDeviceActivity target = this.target;
    // Guards against a double unbind, which would otherwise hit null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below, so a failure later in this method still leaves the binder
    // marked as unbound.
    this.target = null;

    // Releasing the activity's view references lets the view hierarchy be collected even if the
    // activity object stays alive.
    target.etDevName = null;
    target.rbP2p = null;
    target.rbIpAddress = null;
    target.etUmid = null;
    target.llUmid = null;
    target.etIpAddress = null;
    target.etPort = null;
    target.llIpPort = null;
    target.etUname = null;
    target.etPwd = null;
    target.tvStream = null;
    target.btScan = null;
    target.channel1 = null;
    target.channel4 = null;
    target.channel8 = null;
    target.channel9 = null;
    target.channel16 = null;
    target.channel25 = null;
    target.channel36 = null;
    target.channel64 = null;
    target.channel128 = null;

    // Removing each listener breaks the anonymous-listener reference back to the activity; the
    // order of these pairs does not matter.
    rbP2pView.setOnClickListener(null);
    rbP2pView = null;
    rbIpAddressView.setOnClickListener(null);
    rbIpAddressView = null;
    tvStreamView.setOnClickListener(null);
    tvStreamView = null;
    btScanView.setOnClickListener(null);
    btScanView = null;
    channel1View.setOnClickListener(null);
    channel1View = null;
    channel4View.setOnClickListener(null);
    channel4View = null;
    channel8View.setOnClickListener(null);
    channel8View = null;
    channel9View.setOnClickListener(null);
    channel9View = null;
    channel16View.setOnClickListener(null);
    channel16View = null;
    channel25View.setOnClickListener(null);
    channel25View = null;
    channel36View.setOnClickListener(null);
    channel36View = null;
    channel64View.setOnClickListener(null);
    channel64View = null;
    channel128View.setOnClickListener(null);
    channel128View = null;
    btAddView.setOnClickListener(null);
    btAddView = null;
    btLocalSearchView.setOnClickListener(null);
    btLocalSearchView = null;
  }

  /**
   * Each required view must exist in source under its id and be of the requested class; otherwise
   * the ButterKnife lookup or cast throws, and the quoted description string goes into the error
   * message.
   */
  @UiThread
  public Activity_0604_AddDeviceActivity_ViewBinding(final Activity_0604_AddDeviceActivity target,
      View source) {
    this.target = target;

    // Reused for every clickable view: found once, cast into the activity field, remembered in the
    // matching binder field, then given a listener.
    View view;
    // Plain fields with no click handler are looked up and cast in one call.
    target.etDevName = Utils.findRequiredViewAsType(source, R.id.id_0604_et_dev_name, "field 'etDevNamem0604_'", EditText.class);
    view = Utils.findRequiredView(source, R.id.id_0604_rb_p2p, "field 'm0604_rbP2p' and method 'onViewClicked'");
    target.rbP2p = Utils.castView(view, R.id.id_0604_rb_p2p, "field 'm0604_rbP2p'", RadioButton.class);
    rbP2pView = view;
    // Each debouncing listener forwards the clicked view to onViewClicked, which tells the views
    // apart by id; rapid repeat clicks are filtered by the library.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_0604_rb_ip_address, "field 'm0604_rbIpAddress' and method 'onViewClicked'");
    target.rbIpAddress = Utils.castView(view, R.id.id_0604_rb_ip_address, "field 'm0604_rbIpAddress'", RadioButton.class);
    rbIpAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The P2P id and IP/port input groups are bound here together with their container layouts.
    target.etUmid = Utils.findRequiredViewAsType(source, R.id.id_0604_et_umid, "field 'etUmidm0604_'", EditText.class);
    target.llUmid = Utils.findRequiredViewAsType(source, R.id.id_0604_ll_umid, "field 'llUmidm0604_'", LinearLayout.class);
    target.etIpAddress = Utils.findRequiredViewAsType(source, R.id.id_0604_et_ip_address, "field 'etIpAddressm0604_'", EditText.class);
    target.etPort = Utils.findRequiredViewAsType(source, R.id.id_0604_et_port, "field 'etPortm0604_'", EditText.class);
    target.llIpPort = Utils.findRequiredViewAsType(source, R.id.id_0604_ll_ip_port, "field 'llIpPortm0604_'", LinearLayout.class);
    target.etUname = Utils.findRequiredViewAsType(source, R.id.id_0604_et_uname, "field 'etUnamem0604_'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.id_0604_et_pwd, "field 'etPwdm0604_'", EditText.class);
    view = Utils.findRequiredView(source, R.id.id_0604_tv_stream, "field 'tvStreamm0604_' and method 'onViewClicked'");
    target.tvStream = Utils.castView(view, R.id.id_0604_tv_stream, "field 'tvStreamm0604_'", TextView.class);
    tvStreamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_0604_bt_scan, "field 'btScanm0604_' and method 'onViewClicked'");
    target.btScan = Utils.castView(view, R.id.id_0604_bt_scan, "field 'btScanm0604_'", ImageView.class);
    btScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The channel-count options each bind to their own TextView field but share the same click
    // handler.
    view = Utils.findRequiredView(source, R.id.id_0604_channel_1, "field 'channel1m0604_' and method 'onViewClicked'");
    target.channel1 = Utils.castView(view, R.id.id_0604_channel_1, "field 'channel1m0604_'", TextView.class);
    channel1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_0604_channel_4, "field 'channel4m0604_' and method 'onViewClicked'");
    target.channel4 = Utils.castView(view, R.id.id_0604_channel_4, "field 'channel4m0604_'", TextView.class);
    channel4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_0604_channel_8, "field 'channel8m0604_' and method 'onViewClicked'");
    target.channel8 = Utils.castView(view, R.id.id_0604_channel_8, "field 'channel8m0604_'", TextView.class);
    channel8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_0604_channel_9, "field 'channel9m0604_' and method 'onViewClicked'");
    target.channel9 = Utils.castView(view, R.id.id_0604_channel_9, "field 'channel9m0604_'", TextView.class);
    channel9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_0604_channel_16, "field 'channel16m0604_' and method 'onViewClicked'");
    target.channel16 = Utils.castView(view, R.id.id_0604_channel_16, "field 'channel16m0604_'", TextView.class);
    channel16View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_0604_channel_25, "field 'channel25m0604_' and method 'onViewClicked'");
    target.channel25 = Utils.castView(view, R.id.id_0604_channel_25, "field 'channel25m0604_'", TextView.class);
    channel25View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_0604_channel_36, "field 'channel36m0604_' and method 'onViewClicked'");
    target.channel36 = Utils.castView(view, R.id.id_0604_channel_36, "field 'channel36m0604_'", TextView.class);
    channel36View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_0604_channel_64, "field 'channel64m0604_' and method 'onViewClicked'");
    target.channel64 = Utils.castView(view, R.id.id_0604_channel_64, "field 'channel64m0604_'", TextView.class);
    channel64View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_0604_channel_128, "field 'channel128m0604_' and method 'onViewClicked'");
    target.channel128 = Utils.castView(view, R.id.id_0604_channel_128, "field 'channel128m0604_'", TextView.class);
    channel128View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The add and local-search buttons are only located for their click listener; the activity
    // holds no field for them, so only the binder field is set.
    view = Utils.findRequiredView(source, R.id.id_0604_bt_add, "method 'onViewClicked'");
    btAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_0604_bt_local_search, "method 'onViewClicked'");
    btLocalSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }
}
