/*
 * DialogFragment that shows an optional title and string items as an AlertDialog at the bottom of
 * the screen. It passes a tapped item's index, or a cancel, to whichever listener is set.
 */
package app.ui.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * 底部弹出的选项列表
 */
public class ActionSheetDialog extends DialogFragment {

    private String title;
    private String[] items;
    private OnItemSelectedListener onItemSelectedListener;
    private OnCancelListener onCancelListener;

    /**
     * Used when the framework re-creates the fragment; title, items and listeners then stay unset.
     */
    public ActionSheetDialog() {
    }

    public ActionSheetDialog(String title, String[] items) {
        this.title = title;
        this.items = items;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public void setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    public void showDialog(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Listeners are read at click time, so setting them after showDialog still works; which is
        // the tapped item's index in items.
        AlertDialog dialog = new AlertDialog.Builder(requireActivity()).setTitle(title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onItemSelectedListener != null) {
                            onItemSelectedListener.onItemSelected(which);
                        }
                    }
                }).create();
        // The window exists once create() returns; Gravity.BOTTOM anchors it to the screen's lower
        // edge.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        return dialog;
    }

    /**
     * Called on a back press or an outside tap; picking an item dismisses the dialog instead, so
     * that path never reaches here.
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (onCancelListener != null) {
            onCancelListener.onCancel();
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    public interface OnCancelListener {
        void onCancel();
    }
}
