/*
 * Binds the three switches of the native settings screen. For each one, the view is looked up by
 * id, cast to SwitchCompat and stored in the activity field. It then gets a debouncing click
 * listener that calls onViewClicked. The same View is also kept in a private field so that unbind
 * can detach its listener. unbind nulls the activity fields and the listeners, and calling it
 * twice throws IllegalStateException.
 */
package com.rensatra.app.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.rjeye.R;

public class Activity_0604_NativeSettingActivity_ViewBinding implements Unbinder {
  private Activity_0604_NativeSettingActivity target;

  /**
   * Play-mode switch, kept so unbind can clear its listener.
   */
  private View view2131296753;

  /**
   * No-disturb switch, kept for the same reason.
   */
  private View view2131296751;

  /**
   * Alarm-sound switch, kept for the same reason.
   */
  private View view2131296755;

  @UiThread
  public Activity_0604_NativeSettingActivity_ViewBinding(Activity_0604_NativeSettingActivity target)
      {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_0604_NativeSettingActivity_ViewBinding(
      final Activity_0604_NativeSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout, and castView throws if the view is
    // not a SwitchCompat. The quoted names appear in those error messages.
    view = Utils.findRequiredView(source, R.id.id_0604_switch_play_fluent, "field \'m0604_switch_play_fluent\' and method \'onViewClicked\'");
    target.m0604_switch_play_fluent = Utils.castView(view, R.id.id_0604_switch_play_fluent, "field \'m0604_switch_play_fluent\'", SwitchCompat.class);
    view2131296753 = view;
    // DebouncingOnClickListener ignores clicks until a posted reset runs on the main thread, so a
    // rapid double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_0604_switch_no_disturb, "field \'m0604_switch_no_disturb\' and method \'onViewClicked\'");
    target.m0604_switch_no_disturb = Utils.castView(view, R.id.id_0604_switch_no_disturb, "field \'m0604_switch_no_disturb\'", SwitchCompat.class);
    view2131296751 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_0604_switch_alarm_sound, "field \'m0604_switch_alarm_sound\' and method \'onViewClicked\'");
    target.m0604_switch_alarm_sound = Utils.castView(view, R.id.id_0604_switch_alarm_sound, "field \'m0604_switch_alarm_sound\'", SwitchCompat.class);
    view2131296755 = view;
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
    Activity_0604_NativeSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeated unbind fails the null check above.
    this.target = null;

    target.m0604_switch_play_fluent = null;
    target.m0604_switch_no_disturb = null;
    target.m0604_switch_alarm_sound = null;

    view2131296753.setOnClickListener(null);
    view2131296753 = null;
    view2131296751.setOnClickListener(null);
    view2131296751 = null;
    view2131296755.setOnClickListener(null);
    view2131296755 = null;
  }
}
