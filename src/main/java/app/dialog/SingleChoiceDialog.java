/*
 * Shows a radio-button list inside a scrolling alert and reports the confirmed choice through
 * SingleChoiceListener. The builder sets the title, items and cancelability, which are saved to
 * and restored from the state bundle. setSelected marks an initial choice by its text, but it is
 * not saved. onCreateDialog rebuilds the RadioGroup and radioButtons from items, and the positive
 * button scans that list for the checked index and text. Both buttons dismiss before calling the
 * listener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import app.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

public class SingleChoiceDialog extends DialogFragment {

    private String title;
    private String[] items;
    private SingleChoiceListener listener;
    private boolean cancelable;

    /**
     * Item text to pre-check on creation; overwritten with the confirmed text when the positive
     * button finds a checked button.
     */
    private String selected;

    /**
     * Buttons in the same order as items, so a list index equals an item index; the positive
     * button relies on this to report the position.
     */
    private ArrayList<RadioButton> radioButtons = new ArrayList<>();

    private static final String KEY_TITLE = "title";
    private static final String KEY_ITEMS = "items";
    private static final String KEY_CANCELABLE = "cancelable";

    public SingleChoiceDialog() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    //添加异常捕获，避免第一次还没加载成功第二次调用抛异常
    @Override
    public void show(FragmentManager manager, String tag) {
        // Does nothing when a fragment with this tag is already added; an IllegalStateException
        // from the commit is dropped and nothing is shown.
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment == null || !fragment.isAdded()) {
            try {
                super.show(manager, tag);
            } catch (IllegalStateException ignored) {
            }
        }
    }

    public void setListener(SingleChoiceListener listener) {
        this.listener = listener;
    }

    public ArrayList<RadioButton> getRadioButtons() {
        return radioButtons;
    }

    /**
     * When items is non-null, onCreateDialog clears and refills whatever list is held here, so a
     * list set before that loses its contents.
     */
    public void setRadioButtons(ArrayList<RadioButton> radioButtons) {
        this.radioButtons = radioButtons;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    /**
     * Multiplies dp by the screen density and adds 0.5 before truncating. For example, 16 dp at
     * density 2.0 gives 32.5, which becomes 32, and 8 dp at 1.5 gives 12.5, which becomes 12.
     */
    private int dpToPx(Context context, float dps) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dps * scale + 0.5f);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_TITLE, title);
        outState.putStringArray(KEY_ITEMS, items);
        outState.putBoolean(KEY_CANCELABLE, cancelable);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            title = savedInstanceState.getString(KEY_TITLE);
            items = savedInstanceState.getStringArray(KEY_ITEMS);
            cancelable = savedInstanceState.getBoolean(KEY_CANCELABLE);
        }

        RadioGroup radioGroup = new RadioGroup(getActivity());
        radioGroup.setId(R.id.id_0604_radio_group);
        radioGroup.setOrientation(RadioGroup.VERTICAL);

        // One LayoutParams instance is reused for every button, giving each a 16 dp left margin
        // and an 8 dp top margin.
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(dpToPx(getActivity(), 16F), dpToPx(getActivity(), 8F), 0, 0);

        if (items != null) {
            // Clearing first keeps the list matched to this build's buttons; otherwise buttons
            // from an earlier build would come first and shift every index.
            radioButtons.clear();
            for (int i = 0; i < items.length; i++) {
                RadioButton radioButton = new RadioButton(getActivity());
                radioButton.setTextColor(getResources().getColor(R.color.c0604_color_text));
                radioButton.setText(items[i]);
                radioButtons.add(radioButton);
                radioGroup.addView(radioButton, layoutParams);
                // check runs after addView because RadioGroup gives a button without an id a
                // generated one only when the button is added. If several items equal selected,
                // the last one stays checked, and a null selected checks none.
                if (items[i].equals(selected)) {
                    radioGroup.check(radioButton.getId());
                }
            }
        }

        // The ScrollView lets long item lists scroll inside the alert.
        ScrollView scrollView = new ScrollView(getActivity());
        scrollView.addView(radioGroup, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        AlertDialog.Builder cab = new AlertDialog.Builder(getActivity(), R.style.s0604alert_dialog)
                .setTitle(title)
                .setView(scrollView);


        cab.setPositiveButton(R.string.confirmstring_, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
                if (listener != null) {
                    int index = -1;
                    // The loop does not stop at the first match; RadioGroup keeps at most one
                    // button checked, so index ends at that button or stays -1.
                    for (int i = 0; i < radioButtons.size(); i++) {
                        RadioButton radioButton = radioButtons.get(i);
                        if (radioButton.isChecked()) {
                            index = i;
                            selected = (String) radioButton.getText();
                        }
                    }
                    // With nothing checked, the dialog still closes but neither onSelect nor
                    // onCancel is called.
                    if (index >= 0) {
                        listener.onSelect(index, selected);
                    }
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
        // Back is consumed, so it never closes the dialog; cancelable only affects taps outside.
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

    public static class SingleChoiceDialogBuilder {
        private SingleChoiceDialog dialog;

        public SingleChoiceDialogBuilder() {
            dialog = new SingleChoiceDialog();
        }

        public SingleChoiceDialogBuilder setTitle(String title) {
            dialog.title = title;
            return this;
        }

        public SingleChoiceDialogBuilder setItems(String[] items) {
            dialog.items = items;
            return this;
        }

        public SingleChoiceDialogBuilder setCancelable(boolean cancelable) {
            dialog.cancelable = cancelable;
            return this;
        }

        public SingleChoiceDialog build() {
            return dialog;
        }
    }

    public interface SingleChoiceListener {
        void onSelect(int select, String result);

        void onCancel();
    }

}
