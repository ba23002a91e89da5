/*
 * Shows a single view as its own window anchored at the top-left through WindowManager, then lets
 * callers move, hide or remove it. show() stores the view, window manager and layout params that
 * moveBy and hide rely on later, so those must run only after show(). KeyAwareLayout is an inner
 * layout that keeps back presses tracked and removes the owning window when a touch lands outside
 * it.
 */
package app.dialog2;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class FloatWindow {

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private final Context context;
    private View view;

    public FloatWindow(Context context) {
        this.context = context;
        layoutParams = new WindowManager.LayoutParams();
    }

    /**
     * Fetches the window manager when show() never ran, and clears view so a second call does
     * nothing.
     */
    public void removeView() {
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        if (view != null)
            windowManager.removeView(view);
        view = null;
    }

    public void hide() {
        view.setVisibility(View.GONE);
    }

    public void show(View view, int x, int y) {
        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        this.layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        this.layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        this.layoutParams.format = PixelFormat.TRANSLUCENT;
        this.layoutParams.x = x;
        this.layoutParams.y = y;
        this.layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        // FLAG_WATCH_OUTSIDE_TOUCH is what delivers ACTION_OUTSIDE to KeyAwareLayout;
        // FLAG_NOT_FOCUSABLE keeps key focus with the window behind.
        this.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        this.view = view;
        windowManager.addView(view, this.layoutParams);
    }

    public void moveBy(float dx, float dy) {
        // Adds the delta as a float and truncates, so the fraction is lost on each call: x 100
        // plus dx 2.7 becomes 102.
        this.layoutParams.x = (int) ((float) this.layoutParams.x + dx);
        this.layoutParams.y = (int) ((float) this.layoutParams.y + dy);
        this.windowManager.updateViewLayout(this.view, this.layoutParams);
    }

    /**
     * Non-static, so it must be created from a FloatWindow instance, and that is the window it
     * removes.
     */
    public class KeyAwareLayout extends FrameLayout {

        public KeyAwareLayout(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                KeyEvent.DispatcherState state = getKeyDispatcherState();
                if (state == null) {
                    return super.dispatchKeyEvent(event);
                }
                // A first back press down starts tracking and is consumed; the matching up is
                // passed on to the default handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getRepeatCount() == 0) {
                    KeyEvent.DispatcherState dispatcherState = getKeyDispatcherState();
                    if (dispatcherState != null)
                        dispatcherState.startTracking(event, this);
                    return true;
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    KeyEvent.DispatcherState dispatcherState = getKeyDispatcherState();
                    if (dispatcherState != null && dispatcherState.isTracking(event)
                            && !event.isCanceled()) {
                        System.out.println("dsfdfdsfds");
                        return super.dispatchKeyEvent(event);
                    }
                }
                return super.dispatchKeyEvent(event);
            } else {
                return super.dispatchKeyEvent(event);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // A down event outside the layout's own bounds is consumed with no further handling.
            if (event.getAction() == MotionEvent.ACTION_DOWN && (x < 0 || x >= getWidth() || y < 0
                    || y >= getHeight())) {
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                FloatWindow.this.removeView();
                System.out.println("dfdf");
                return true;
            } else {
                return super.onTouchEvent(event);
            }
        }
    }
}
