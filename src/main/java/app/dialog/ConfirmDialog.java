/*
 * Shows a confirmation alert and reports the button pressed through ConfirmListener.
 * ConfirmDialogBuilder sets the title, icon, message, optional cancel button and cancelability by
 * writing straight into the fields of one fragment instance. onSaveInstanceState copies those
 * fields into the state bundle, and onCreateDialog reads them back on recreation before it builds
 * the AlertDialog. Each button dismisses the dialog first and then calls the listener if one is
 * set. The listener is not part of the saved state, so after recreation it stays null until
 * setListener is called again.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

//二次确认对话框
public class ConfirmDialog extends DialogFragment {

    private ConfirmListener listener;
    private String message;
    private int iconRes;
    private String title;
    private boolean showCancelButton;
    private boolean cancelable;

    /**
     * Bundle keys shared by onSaveInstanceState and onCreateDialog; renaming one on only one side
     * loses that value on restore.
     */
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_ICON_RES = "iconRes";
    private static final String KEY_TITLE = "title";
    private static final String KEY_SHOW_CANCEL = "showCancelButton";
    private static final String KEY_CANCELABLE = "cancelable";

    /**
     * Kept public and empty because the fragment framework recreates the dialog through a no-arg
     * constructor; all settings arrive through the builder or the saved bundle.
     */
    public ConfirmDialog() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    //添加异常捕获，避免第一次还没加载成功第二次调用抛异常
    @Override
    public void show(FragmentManager manager, String tag) {
        // If a fragment is already added under the same tag, this call does nothing, so calling
        // show twice does not stack two dialogs. If the commit throws IllegalStateException, for
        // example after the FragmentManager has saved its state, the dialog is simply not shown.
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment == null || !fragment.isAdded()) {
            try {
                super.show(manager, tag);
            } catch (IllegalStateException ignored) {
            }
        }
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_MESSAGE, message);
        outState.putInt(KEY_ICON_RES, iconRes);
        outState.putString(KEY_TITLE, title);
        outState.putBoolean(KEY_SHOW_CANCEL, showCancelButton);
        outState.putBoolean(KEY_CANCELABLE, cancelable);
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The bundle is non-null only on recreation; a missing key falls back to a null string, an
        // icon of 0 or false for both flags.
        if (savedInstanceState != null) {
            message = savedInstanceState.getString(KEY_MESSAGE);
            iconRes = savedInstanceState.getInt(KEY_ICON_RES);
            title = savedInstanceState.getString(KEY_TITLE);
            showCancelButton = savedInstanceState.getBoolean(KEY_SHOW_CANCEL);
            cancelable = savedInstanceState.getBoolean(KEY_CANCELABLE);
        }
        AlertDialog.Builder cab = new AlertDialog.Builder(getActivity(), R.style.s0604alert_dialog)
                .setTitle(title)
                .setIcon(iconRes)
                .setMessage(message);

        // Dismisses before calling onConfirm, so the dialog is already closing when the listener
        // runs.
        cab.setPositiveButton(R.string.confirmstring_, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });

        // Without this flag there is no negative button, so onCancel can never be called.
        if (showCancelButton) {
            cab.setNegativeButton(R.string.string_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dismiss();
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            });
        }

        Dialog dialog = cab.create();

        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setCancelable(cancelable);
        // Returning true for KEYCODE_BACK consumes the key, so back never closes the dialog even
        // when cancelable is true; that flag then only matters for taps outside.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });

        return dialog;
    }

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * Fills one ConfirmDialog created up front; build returns that same instance, so setters
     * called after build still change it.
     */
    public static class ConfirmDialogBuilder {
        private ConfirmDialog dialog;

        public ConfirmDialogBuilder() {
            dialog = new ConfirmDialog();
        }

        public ConfirmDialogBuilder setMessage(String message) {
            dialog.message = message;
            return this;
        }

        public ConfirmDialogBuilder setIconRes(int iconRes) {
            dialog.iconRes = iconRes;
            return this;
        }

        public ConfirmDialogBuilder setTitle(String title) {
            dialog.title = title;
            return this;
        }

        public ConfirmDialogBuilder setShowCancelButton(boolean showCancelButton) {
            dialog.showCancelButton = showCancelButton;
            return this;
        }

        public ConfirmDialogBuilder setCancelable(boolean cancelable) {
            dialog.cancelable = cancelable;
            return this;
        }

        public ConfirmDialog build() {
            return dialog;
        }
    }
}
