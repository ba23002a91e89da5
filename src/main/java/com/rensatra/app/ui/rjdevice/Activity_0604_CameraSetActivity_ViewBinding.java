/*
 * Wires the camera settings screen to its layout: it looks up the title text and four clickable
 * rows in a view tree, stores the title and the video-image-control row on the activity, and sends
 * every row click to the activity's single onViewClicked handler, which tells rows apart by view
 * id. The constructor must run after the activity's content is set, because every lookup is
 * required and fails if the id is missing. unbind undoes all of this once, and a second call
 * throws.
 */
package com.rensatra.app.ui.rjdevice;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.rjeye.R;

public class Activity_0604_CameraSetActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private Activity_0604_CameraSetActivity target;

  /**
   * Kept only so unbind can detach the click listener; it is the same instance stored in the
   * activity's m0604_ll_video_image_control field.
   */
  private View viewVideoImageControl;

  private View viewModifyName;

  private View viewCommonAlarm;

  private View viewVideoPlan;

  @UiThread
  public Activity_0604_CameraSetActivity_ViewBinding(Activity_0604_CameraSetActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be attached.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_0604_CameraSetActivity_ViewBinding(final Activity_0604_CameraSetActivity target,
      View source) {
    this.target = target;

    target.m0604_title = Utils.findRequiredViewAsType(source, R.id.id_0604_title, "field 'm0604_title'", TextView.class);
    // One lookup serves both the field and the click binding; the description string is used only
    // in the error message when the id is absent.
    View view = Utils.findRequiredView(source, R.id.id_0604_ll_video_image_control, "field 'm0604_ll_video_image_control' and method 'onViewClicked'");
    target.m0604_ll_video_image_control = Utils.castView(view, R.id.id_0604_ll_video_image_control, "field 'm0604_ll_video_image_control'", LinearLayout.class);
    viewVideoImageControl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_0604_ll_modify_name, "method 'onViewClicked'");
    viewModifyName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_0604_ll_common_alarm, "method 'onViewClicked'");
    viewCommonAlarm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_0604_ll_video_plan, "method 'onViewClicked'");
    viewVideoPlan = view;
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
    Activity_0604_CameraSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.m0604_title = null;
    target.m0604_ll_video_image_control = null;

    viewVideoImageControl.setOnClickListener(null);
    viewVideoImageControl = null;
    viewModifyName.setOnClickListener(null);
    viewModifyName = null;
    viewCommonAlarm.setOnClickListener(null);
    viewCommonAlarm = null;
    viewVideoPlan.setOnClickListener(null);
    viewVideoPlan = null;
  }
}
