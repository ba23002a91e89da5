/*
 * Connects the play screen's layout to its activity. The constructor looks up each required view
 * by id, stores most of them in the activity's fields, and routes taps and touches to the
 * activity's onViewClicked, onPtzViewClicked and onPtzTouch handlers. Buttons, light options and
 * full-screen controls get debounced click listeners. The direction, zoom, focus and aperture
 * controls get raw touch listeners, so each motion event reaches the activity. Views that carry a
 * listener are also kept in this object's own fields, and unbind must run once after binding to
 * null the activity's view fields and detach those listeners.
 */
package com.rensatra.app.ui.play;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.rjeye.R;
import com.libs.play.Class_0604_PlayLayout;

/**
 * Holds the bound activity in target until unbind; a null target means the bindings were already
 * cleared.
 */
public class Activity_0604_PlayActivity_ViewBinding implements Unbinder {
  private Activity_0604_PlayActivity target;

  /**
   * Each of these fields keeps a view that received a listener, so unbind can remove it. Several,
   * such as fullScreenView, the light views and the ptz views, have no matching activity field and
   * are reachable only here.
   */
  private View talkButtonView;
  private View audioButtonView;
  private View recordButtonView;
  private View snapButtonView;
  private View settingButtonView;
  private View exitFullScreenView;
  private View fullScreenView;
  private View light1View;
  private View light2View;
  private View light3View;
  private View ptzCloseView;
  private View ptzClose1View;
  private View ptzUpView;
  private View ptzRightView;
  private View ptzDownView;
  private View ptzLeftView;
  private View ptzAddZoomView;
  private View ptzAddnZoomView;
  private View ptzAddFocusView;
  private View ptzAddnFocusView;
  private View ptzAddApertureView;
  private View ptzAddnApertureView;

  /**
   * Uses the window's decor view as the search root, so ids are looked up across the whole
   * activity window. It must run after the content view is set, or the required lookups throw.
   */
  @UiThread
  public Activity_0604_PlayActivity_ViewBinding(Activity_0604_PlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The suppression covers the touch listeners below, which handle events without calling
   * performClick.
   */
  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public Activity_0604_PlayActivity_ViewBinding(final Activity_0604_PlayActivity activity, View source) {
    this.target = activity;

    activity.title = Utils.findRequiredViewAsType(source, R.id.id_0604_title, "field 'title'", TextView.class);
    activity.playLayout = Utils.findRequiredViewAsType(source, R.id.id_0604_playLayout, "field 'playLayout'", Class_0604_PlayLayout.class);
    View view;
    // One lookup serves both the field and the click handler, which is why the description names
    // both; the same local view variable is then reused for each later control.
    view = Utils.findRequiredView(source, R.id.id_0604_btn_talk, "field 'btnTalk' and method 'onViewClicked'");
    activity.btnTalk = Utils.castView(view, R.id.id_0604_btn_talk, "field 'btnTalk'", ImageButton.class);
    talkButtonView = view;
    // DebouncingOnClickListener drops extra clicks that arrive before it re-enables itself on a
    // later main-thread pass, so a fast double tap reaches onViewClicked once. Each anonymous
    // listener captures activity, which is why unbind detaches them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All click controls share onViewClicked, so the handler has to tell them apart by the
        // view passed in.
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_0604_btn_audio, "field 'btnAudio' and method 'onViewClicked'");
    activity.btnAudio = Utils.castView(view, R.id.id_0604_btn_audio, "field 'btnAudio'", ImageButton.class);
    audioButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_0604_id_0604_btn_record, "field 'btnRecord' and method 'onViewClicked'");
    activity.btnRecord = Utils.castView(view, R.id.id_0604_id_0604_btn_record, "field 'btnRecord'", ImageButton.class);
    recordButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_0604_id_0604_btn_snap, "field 'btnSnap' and method 'onViewClicked'");
    activity.btnSnap = Utils.castView(view, R.id.id_0604_id_0604_btn_snap, "field 'btnSnap'", ImageButton.class);
    snapButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_0604_btn_setting, "field 'btnSetting' and method 'onViewClicked'");
    // Unlike the other four buttons, the settings control is cast to ImageView, so its layout
    // element must be an ImageView or a subclass of it.
    activity.btnSetting = Utils.castView(view, R.id.id_0604_btn_setting, "field 'btnSetting'", ImageView.class);
    settingButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    activity.layoutMenu2 = Utils.findRequiredViewAsType(source, R.id.id_0604_layout_menu2, "field 'layoutMenu2'", RecyclerView.class);
    // These containers are stored as plain View without a type check, so any view type in the
    // layout satisfies them.
    activity.layoutPtz = Utils.findRequiredView(source, R.id.id_0604_layout_ptz, "field 'layoutPtz'");
    activity.layout_light_lamp = Utils.findRequiredView(source, R.id.id_0604_layout_light_lamp, "field 'layout_light_lamp'");
    activity.rg_light = Utils.findRequiredViewAsType(source, R.id.id_0604_rg_light, "field 'rg_light'", RadioGroup.class);
    activity.seekBarLight = Utils.findRequiredViewAsType(source, R.id.id_0604_seekbar_light, "field 'seekBarLight'", SeekBar.class);
    activity.tv_light_time = Utils.findRequiredViewAsType(source, R.id.id_0604_tv_light_time, "field 'tv_light_time'", TextView.class);
    activity.title_layout = Utils.findRequiredView(source, R.id.id_0604_title_layout, "field 'title_layout'");
    activity.ll_menu = Utils.findRequiredView(source, R.id.id_0604_ll_menu, "field 'll_menu'");
    view = Utils.findRequiredView(source, R.id.id_0604_ib_exit_full_screen, "field 'ib_exit_full_screen' and method 'onViewClicked'");
    // Stored without a cast, because the activity field takes a plain View.
    activity.ib_exit_full_screen = view;
    exitFullScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    // This control, like the three light options below, is bound only for clicks and has no
    // activity field.
    view = Utils.findRequiredView(source, R.id.id_0604_iv_full_screen, "method 'onViewClicked'");
    fullScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    // Each light option reports its click to onViewClicked; no listener is set on rg_light here.
    view = Utils.findRequiredView(source, R.id.id_0604_rb_light1, "method 'onViewClicked'");
    light1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_0604_rb_light2, "method 'onViewClicked'");
    light2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_0604_rb_light3, "method 'onViewClicked'");
    light3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    // Both close controls go to onPtzViewClicked, kept apart from the general click handler.
    view = Utils.findRequiredView(source, R.id.id_0604_iv_close, "method 'onPtzViewClicked'");
    ptzCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onPtzViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_0604_iv_close1, "method 'onPtzViewClicked'");
    ptzClose1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onPtzViewClicked(v);
      }
    });
    // A touch listener rather than a click listener: onPtzTouch sees each MotionEvent, including
    // press and release, and its return value decides whether the view consumes the event. These
    // are not debounced.
    view = Utils.findRequiredView(source, R.id.id_0604_ptz_up, "method 'onPtzTouch'");
    ptzUpView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return activity.onPtzTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_0604_ptz_right, "method 'onPtzTouch'");
    ptzRightView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return activity.onPtzTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_0604_ptz_down, "method 'onPtzTouch'");
    ptzDownView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return activity.onPtzTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_0604_ptz_left, "method 'onPtzTouch'");
    ptzLeftView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return activity.onPtzTouch(v, event);
      }
    });
    // Zoom, focus and aperture each have an add and an addn control, all sharing one touch handler
    // that must distinguish them by the view passed in.
    view = Utils.findRequiredView(source, R.id.id_0604_ptz_add_zoom, "method 'onPtzTouch'");
    ptzAddZoomView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return activity.onPtzTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_0604_ptz_addn_zoom, "method 'onPtzTouch'");
    ptzAddnZoomView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return activity.onPtzTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_0604_ptz_add_focus, "method 'onPtzTouch'");
    ptzAddFocusView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return activity.onPtzTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_0604_ptz_addn_focus, "method 'onPtzTouch'");
    ptzAddnFocusView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return activity.onPtzTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_0604_ptz_add_aperture, "method 'onPtzTouch'");
    ptzAddApertureView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return activity.onPtzTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_0604_ptz_addn_aperture, "method 'onPtzTouch'");
    ptzAddnApertureView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return activity.onPtzTouch(v, event);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_0604_PlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity holds no references to the bound views.
    target.title = null;
    target.playLayout = null;
    target.btnTalk = null;
    target.btnAudio = null;
    target.btnRecord = null;
    target.btnSnap = null;
    target.btnSetting = null;
    target.layoutMenu2 = null;
    target.layoutPtz = null;
    target.layout_light_lamp = null;
    target.rg_light = null;
    target.seekBarLight = null;
    target.tv_light_time = null;
    target.title_layout = null;
    target.ll_menu = null;
    target.ib_exit_full_screen = null;

    // Removing each listener drops the anonymous class's captured reference to the activity. Click
    // views clear their click listener and ptz views their touch listener, matching how each was
    // set.
    talkButtonView.setOnClickListener(null);
    talkButtonView = null;
    audioButtonView.setOnClickListener(null);
    audioButtonView = null;
    recordButtonView.setOnClickListener(null);
    recordButtonView = null;
    snapButtonView.setOnClickListener(null);
    snapButtonView = null;
    settingButtonView.setOnClickListener(null);
    settingButtonView = null;
    exitFullScreenView.setOnClickListener(null);
    exitFullScreenView = null;
    fullScreenView.setOnClickListener(null);
    fullScreenView = null;
    light1View.setOnClickListener(null);
    light1View = null;
    light2View.setOnClickListener(null);
    light2View = null;
    light3View.setOnClickListener(null);
    light3View = null;
    ptzCloseView.setOnClickListener(null);
    ptzCloseView = null;
    ptzClose1View.setOnClickListener(null);
    ptzClose1View = null;
    ptzUpView.setOnTouchListener(null);
    ptzUpView = null;
    ptzRightView.setOnTouchListener(null);
    ptzRightView = null;
    ptzDownView.setOnTouchListener(null);
    ptzDownView = null;
    ptzLeftView.setOnTouchListener(null);
    ptzLeftView = null;
    ptzAddZoomView.setOnTouchListener(null);
    ptzAddZoomView = null;
    ptzAddnZoomView.setOnTouchListener(null);
    ptzAddnZoomView = null;
    ptzAddFocusView.setOnTouchListener(null);
    ptzAddFocusView = null;
    ptzAddnFocusView.setOnTouchListener(null);
    ptzAddnFocusView = null;
    ptzAddApertureView.setOnTouchListener(null);
    ptzAddApertureView = null;
    ptzAddnApertureView.setOnTouchListener(null);
    ptzAddnApertureView = null;
  }
}
