/*
 * Connects the image-control activity to its layout. The constructor looks up the two switches by
 * id, assigns them to the activity's fields and routes clicks on both to onViewClicked. It keeps
 * the views so that unbind can detach the listeners and clear every reference afterwards.
 */
package com.rensatra.app.ui.rjdevice;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.rjeye.R;

public class Activity_0604_AcDevImageControl_ViewBinding implements Unbinder {
  private Activity_0604_AcDevImageControl target;

  private View pictureFlipView;

  private View mirrorFlipView;

  @UiThread
  public Activity_0604_AcDevImageControl_ViewBinding(Activity_0604_AcDevImageControl target) {
    // With no view given, the lookup runs against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_0604_AcDevImageControl_ViewBinding(final Activity_0604_AcDevImageControl target,
      View source) {
    this.target = target;

    View view;
    // The description string goes into the error that is raised when the required view is missing
    // or has the wrong type.
    view = Utils.findRequiredView(source, R.id.id_0604_switch_picture_flip, "field 'm0604_switch_picture_flip' and method 'onViewClicked'");
    target.m0604_switch_picture_flip = Utils.castView(view, R.id.id_0604_switch_picture_flip, "field 'm0604_switch_picture_flip'", SwitchCompat.class);
    pictureFlipView = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before forwarding them to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_0604_switch_mirror_flip, "field 'm0604_switch_mirror_flip' and method 'onViewClicked'");
    target.m0604_switch_mirror_flip = Utils.castView(view, R.id.id_0604_switch_mirror_flip, "field 'm0604_switch_mirror_flip'", SwitchCompat.class);
    mirrorFlipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_0604_AcDevImageControl target = this.target;
    // A second unbind fails, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.m0604_switch_picture_flip = null;
    target.m0604_switch_mirror_flip = null;

    // The listeners are removed so the views no longer hold references back to the activity.
    pictureFlipView.setOnClickListener(null);
    pictureFlipView = null;
    mirrorFlipView.setOnClickListener(null);
    mirrorFlipView = null;
  }
}
