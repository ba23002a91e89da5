/*
 * Binds the QR image onto the activity field and sends clicks on the header button to
 * onViewClicked through a debounced listener. The header button is held only in headButtonView,
 * not on the activity, so unbind can detach its listener. unbind clears the field and the
 * listener, and it throws if called twice.
 */
package com.rensatra.app.ui.rjdevice;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.rjeye.R;

public class Activity_0604_QRSet2Activity_ViewBinding implements Unbinder {
  private Activity_0604_QRSet2Activity target;

  /**
   * The only reference to the header button, used by unbind to remove its click listener.
   */
  private View headButtonView;

  @UiThread
  public Activity_0604_QRSet2Activity_ViewBinding(Activity_0604_QRSet2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_0604_QRSet2Activity_ViewBinding(final Activity_0604_QRSet2Activity target,
      View source) {
    this.target = target;

    View view;
    target.m0604_iv_qr_code = Utils.findRequiredViewAsType(source, R.id.id_0604_iv_qrcode, "field 'm0604_iv_qr_code'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.id_0604_heard_bi_btn, "method 'onViewClicked'");
    headButtonView = view;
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
    Activity_0604_QRSet2Activity target = this.target;
    // Reaching here with target null means the bindings were already cleared, so the call fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.m0604_iv_qr_code = null;

    headButtonView.setOnClickListener(null);
    headButtonView = null;
  }
}
