package com.rensatra.app.ui.rjdevice;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import b.b.i_2;
import b.b.u0;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.rjeye.R;

public class Activity_0604_AddDeviceActivity_ViewBinding implements Unbinder {
  private Activity_0604_AddDeviceActivity target;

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

  @u0
  public Activity_0604_AddDeviceActivity_ViewBinding(Activity_0604_AddDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @i_2
  @Override
  public void unbind() {
    Activity_0604_AddDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etDevNamem0604_ = null;
    target.m0604_rbP2p = null;
    target.m0604_rbIpAddress = null;
    target.etUmidm0604_ = null;
    target.llUmidm0604_ = null;
    target.etIpAddressm0604_ = null;
    target.etPortm0604_ = null;
    target.llIpPortm0604_ = null;
    target.etUnamem0604_ = null;
    target.etPwdm0604_ = null;
    target.tvStreamm0604_ = null;
    target.btScanm0604_ = null;
    target.channel1m0604_ = null;
    target.channel4m0604_ = null;
    target.channel8m0604_ = null;
    target.channel9m0604_ = null;
    target.channel16m0604_ = null;
    target.channel25m0604_ = null;
    target.channel36m0604_ = null;
    target.channel64m0604_ = null;
    target.channel128m0604_ = null;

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

  @u0
  public Activity_0604_AddDeviceActivity_ViewBinding(final Activity_0604_AddDeviceActivity target,
      View source) {
    this.target = target;

    View view;
    target.etDevNamem0604_ = Utils.findRequiredViewAsType(source, R.id.id_0604_et_dev_name, "field 'etDevNamem0604_'", EditText.class);
    view = Utils.findRequiredView(source, R.id.id_0604_rb_p2p, "field 'm0604_rbP2p' and method 'onViewClicked'");
    target.m0604_rbP2p = Utils.castView(view, R.id.id_0604_rb_p2p, "field 'm0604_rbP2p'", RadioButton.class);
    rbP2pView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_0604_rb_ip_address, "field 'm0604_rbIpAddress' and method 'onViewClicked'");
    target.m0604_rbIpAddress = Utils.castView(view, R.id.id_0604_rb_ip_address, "field 'm0604_rbIpAddress'", RadioButton.class);
    rbIpAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etUmidm0604_ = Utils.findRequiredViewAsType(source, R.id.id_0604_et_umid, "field 'etUmidm0604_'", EditText.class);
    target.llUmidm0604_ = Utils.findRequiredViewAsType(source, R.id.id_0604_ll_umid, "field 'llUmidm0604_'", LinearLayout.class);
    target.etIpAddressm0604_ = Utils.findRequiredViewAsType(source, R.id.id_0604_et_ip_address, "field 'etIpAddressm0604_'", EditText.class);
    target.etPortm0604_ = Utils.findRequiredViewAsType(source, R.id.id_0604_et_port, "field 'etPortm0604_'", EditText.class);
    target.llIpPortm0604_ = Utils.findRequiredViewAsType(source, R.id.id_0604_ll_ip_port, "field 'llIpPortm0604_'", LinearLayout.class);
    target.etUnamem0604_ = Utils.findRequiredViewAsType(source, R.id.id_0604_et_uname, "field 'etUnamem0604_'", EditText.class);
    target.etPwdm0604_ = Utils.findRequiredViewAsType(source, R.id.id_0604_et_pwd, "field 'etPwdm0604_'", EditText.class);
    view = Utils.findRequiredView(source, R.id.id_0604_tv_stream, "field 'tvStreamm0604_' and method 'onViewClicked'");
    target.tvStreamm0604_ = Utils.castView(view, R.id.id_0604_tv_stream, "field 'tvStreamm0604_'", TextView.class);
    tvStreamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_0604_bt_scan, "field 'btScanm0604_' and method 'onViewClicked'");
    target.btScanm0604_ = Utils.castView(view, R.id.id_0604_bt_scan, "field 'btScanm0604_'", ImageView.class);
    btScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_0604_channel_1, "field 'channel1m0604_' and method 'onViewClicked'");
    target.channel1m0604_ = Utils.castView(view, R.id.id_0604_channel_1, "field 'channel1m0604_'", TextView.class);
    channel1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_0604_channel_4, "field 'channel4m0604_' and method 'onViewClicked'");
    target.channel4m0604_ = Utils.castView(view, R.id.id_0604_channel_4, "field 'channel4m0604_'", TextView.class);
    channel4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_0604_channel_8, "field 'channel8m0604_' and method 'onViewClicked'");
    target.channel8m0604_ = Utils.castView(view, R.id.id_0604_channel_8, "field 'channel8m0604_'", TextView.class);
    channel8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_0604_channel_9, "field 'channel9m0604_' and method 'onViewClicked'");
    target.channel9m0604_ = Utils.castView(view, R.id.id_0604_channel_9, "field 'channel9m0604_'", TextView.class);
    channel9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_0604_channel_16, "field 'channel16m0604_' and method 'onViewClicked'");
    target.channel16m0604_ = Utils.castView(view, R.id.id_0604_channel_16, "field 'channel16m0604_'", TextView.class);
    channel16View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_0604_channel_25, "field 'channel25m0604_' and method 'onViewClicked'");
    target.channel25m0604_ = Utils.castView(view, R.id.id_0604_channel_25, "field 'channel25m0604_'", TextView.class);
    channel25View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_0604_channel_36, "field 'channel36m0604_' and method 'onViewClicked'");
    target.channel36m0604_ = Utils.castView(view, R.id.id_0604_channel_36, "field 'channel36m0604_'", TextView.class);
    channel36View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_0604_channel_64, "field 'channel64m0604_' and method 'onViewClicked'");
    target.channel64m0604_ = Utils.castView(view, R.id.id_0604_channel_64, "field 'channel64m0604_'", TextView.class);
    channel64View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_0604_channel_128, "field 'channel128m0604_' and method 'onViewClicked'");
    target.channel128m0604_ = Utils.castView(view, R.id.id_0604_channel_128, "field 'channel128m0604_'", TextView.class);
    channel128View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
