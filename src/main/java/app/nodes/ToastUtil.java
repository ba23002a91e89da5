/*
 * Shows brief Android toasts. showToast, showRes and showText only forward to the two LENGTH_SHORT
 * show overloads, one for a string resource id and one for text.
 */
package app.nodes;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Short messages to the user.
 */
public class ToastUtil {

    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        show(context, resId);
    }

    public static void showRes(Context context, int resId) {
        show(context, resId);
    }

    public static void showText(Context context, String text) {
        show(context, text);
    }

    /** The play window's gesture (its SWIPE_UP 9, DOWN 10, LEFT 11, RIGHT 12; else a zoom) over the window at anchor. */
    public static void showDirection(Context context, Rect anchor, byte direction, boolean landscape) {
        String[] arrows = {"\u2191", "\u2193", "\u2190", "\u2192"};
        // Direction 9 picks arrows[0], the up arrow, and 12 picks arrows[3]; any byte outside
        // 9..12, such as 8, shows the plus-minus sign.
        Toast toast = Toast.makeText(context, direction >= 9 && direction <= 12 ? arrows[direction - 9] : "\u00b1", Toast.LENGTH_SHORT);
        // Offsets from the top-left corner place the toast at the anchor's centre.
        toast.setGravity(Gravity.TOP | Gravity.START, anchor.centerX(), anchor.centerY());
        toast.show();
    }
}
