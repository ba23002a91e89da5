/*
 * Builds Android AlertDialogs from a title, a message and button labels. Each method shows the
 * dialog at once and returns it, so callers can dismiss it later.
 */
package app.client.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogHelper {
    /**
     * Has only a positive button; listener receives the click, and the dialog closes afterwards as
     * AlertDialog buttons do.
     */
    public static AlertDialog showOneButtonDialog(Context context, String title, String message, String positive, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, listener);
        return builder.show();
    }

    /**
     * The negative button has no listener, so pressing it only closes the dialog.
     */
    public static AlertDialog showTwoButtonDialog(Context context, String title, String message, String positive, String negative, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, listener)
                .setNegativeButton(negative, null);
        return builder.show();
    }

    /**
     * Each button takes its own listener; either may be null, in which case that button just
     * closes the dialog.
     */
    public static AlertDialog showConfirmDialog(
            Context context,
            String title,
            String message,
            String positive,
            String negative,
            DialogInterface.OnClickListener positiveListener,
            DialogInterface.OnClickListener negativeListener
    ) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, positiveListener)
                .setNegativeButton(negative, negativeListener);
        return builder.show();
    }
}
