/*
 * Static helpers that convert dp to pixels, read the default display size and the status bar
 * height, and hide a dialog's soft keyboard. The first three reach resources and system services
 * through the application context; hideKeyboard uses the dialog's own context.
 */
package app.bubble;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import java.lang.reflect.Field;

public class DisplayUtils {

    /**
     * 将dp转成px
     * @param context 上下文
     * @param dpValue dp值
     * @return int px值
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getApplicationContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive results to the nearest pixel. For example,
        // 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, so the result is 5 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 获取屏幕尺寸
     * @param context 上下文
     * @return int[0]为宽度，int[1]为高度
     */
    public static int[] getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return new int[]{outMetrics.widthPixels, outMetrics.heightPixels};
    }

    /**
     * 获取状态栏高度
     * @param context 上下文
     * @return int 高度
     */
    public static int getStatusBarHeight(Context context) {
        int resId = -1;
        try {
            // Reflection reads the status bar dimen id from the platform's internal resource
            // class, and the id is then resolved to pixels. Any failure returns -1, so callers
            // must treat a negative result as unknown.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object obj = clazz.newInstance();
            Field field = clazz.getField("status_bar_height");
            resId = Integer.parseInt(field.get(obj).toString());
            resId = context.getApplicationContext().getResources().getDimensionPixelSize(resId);
        } catch (Exception e) {
            e.printStackTrace();
            resId = -1;
        }
        return resId;
    }

    
    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(Dialog dialog) {
        final View v = dialog.getCurrentFocus();
        // With no focused view, instanceof is false and nothing happens; only focused text views
        // hide the keyboard.
        if (v instanceof TextView) {
            InputMethodManager imm = (InputMethodManager) dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
