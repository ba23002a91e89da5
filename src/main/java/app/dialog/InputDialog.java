/*
 * Shows a text-input alert built from a custom layout with a title and an edit field, and reports
 * the result through InputListener. InputDialogBuilder fills in the title, default text and
 * cancelability, and these are saved to and restored from the state bundle. The value object and
 * the listener are not saved, so both must be set again after recreation. On confirm, the current
 * text and value go to onConfirm, and cancel calls onCancel. Both buttons dismiss the dialog
 * before calling the listener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class InputDialog<T> extends DialogFragment {

    private InputListener<T> listener;

    private String defaultText;
    private String title;
    private boolean cancelable;
    /**
     * Arbitrary caller object handed back unchanged as the second argument of onConfirm.
     */
    private T value;

    public InputDialog() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    //添加异常捕获，避免第一次还没加载成功第二次调用抛异常
    @Override
    public void show(FragmentManager manager, String tag) {
        // Does nothing when a fragment with this tag is already added, and drops an
        // IllegalStateException from the commit, leaving the dialog unshown.
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment == null || !fragment.isAdded()) {
            try {
                super.show(manager, tag);
            } catch (IllegalStateException ignored) {
            }
        }
    }

    public void setListener(InputListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These literal keys must match the ones read in onCreateDialog.
        outState.putString("title", title);
        outState.putString("defaultText", defaultText);
        outState.putBoolean("cancelable", cancelable);
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            defaultText = savedInstanceState.getString("defaultText");
            cancelable = savedInstanceState.getBoolean("cancelable");
        }
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View alertDialogView = layoutInflater.inflate(R.layout.aa_layout_0604_dialog_input, null);

        TextView titleView = alertDialogView.findViewById(R.id.id_0604_tv_title);
        final EditText inputView = alertDialogView.findViewById(R.id.id_0604_et_content);

        titleView.setText(title);
        inputView.setText(defaultText);
        // Moves the cursor to the end of the prefilled text; the null check is needed because
        // calling length() on null would throw.
        if (defaultText != null) {
            inputView.setSelection(defaultText.length());
        }


        AlertDialog.Builder cab = new AlertDialog.Builder(getActivity(), R.style.s0604alert_dialog_soft_input)
                .setView(alertDialogView);

        cab.setPositiveButton(R.string.confirmstring_, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
                if (listener != null) {
                    // Reads the text at click time, so the user's edits are reported: a default
                    // text of "ab" changed to "abc" gives the result "abc".
                    listener.onConfirm(inputView.getText().toString(), value);
                }
            }
        });

        cab.setNegativeButton(R.string.string_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        Dialog dialog = cab.create();

        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setCancelable(cancelable);
        // Consuming KEYCODE_BACK means back never closes the dialog; cancelable only controls taps
        // outside.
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

    public interface InputListener<T> {
        void onConfirm(String result, T value);

        void onCancel();
    }

    /**
     * Uses the raw InputDialog type, so the built dialog's type argument is unchecked; build
     * returns the same instance the setters filled.
     */
    public static class InputDialogBuilder {
        private InputDialog dialog;

        public InputDialogBuilder() {
            dialog = new InputDialog();
        }

        public InputDialogBuilder setTitle(String title) {
            dialog.title = title;
            return this;
        }

        public InputDialogBuilder setDefaultText(String defaultText) {
            dialog.defaultText = defaultText;
            return this;
        }

        public InputDialogBuilder setCancelable(boolean cancelable) {
            dialog.cancelable = cancelable;
            return this;
        }

        public InputDialog build() {
            return dialog;
        }
    }
}
