/*
 * Builds and shows a consent AlertDialog whose three buttons each call one Callback method.
 */
package app.policy.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.app.rjeye.R;

/**
 * The consent asked for on first start: agree, disagree, or read the policy (the dialog stays open).
 */
public class PrivacyDialog {

    public interface Callback {
        void onAgree();

        void onDisagree();

        void onShowPolicy();
    }

    public static AlertDialog show(Activity activity, String text, final Callback callback) {
        // Not cancelable, so back presses and outside taps cannot close it; the neutral button
        // gets no listener here.
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.privacy_dialog_title)
                .setMessage(text)
                .setCancelable(false)
                .setPositiveButton(R.string.privacy_dialog_agree, (d, which) -> callback.onAgree())
                .setNegativeButton(R.string.privacy_dialog_disagree, (d, which) -> callback.onDisagree())
                .setNeutralButton(R.string.privacy_dialog_policy, null)
                .show();
        // A listener set on the button itself replaces the dialog's dismissing handler, so a
        // policy tap keeps the dialog open; getButton works only after show.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(v -> callback.onShowPolicy());
        return dialog;
    }
}
