// Stand-in for material-dialogs 0.9.x (com.afollestad.materialdialogs): a dialog with a title, an input field and two buttons, made by its Builder.
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class MaterialDialog extends Dialog implements View.OnClickListener {
    private final Builder builder;
    private EditText input;

    /**
     * Lays out only an optional input and the negative and positive buttons in a plain vertical
     * list. Unlike the library, there is no neutral button, content text or themed layout.
     */
    protected MaterialDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        setTitle(builder.title);
        setCancelable(builder.cancelable);
        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (builder.inputCallback != null) {
            input = new EditText(builder.context);
            input.setHint(builder.inputHint);
            input.setText(builder.inputPrefill);
            root.addView(input);
        }
        LinearLayout buttons = new LinearLayout(builder.context);
        addButton(buttons, builder.negativeText, DialogAction.NEGATIVE);
        addButton(buttons, builder.positiveText, DialogAction.POSITIVE);
        root.addView(buttons);
        setContentView(root);
    }

    private void addButton(LinearLayout buttons, CharSequence text, DialogAction action) {
        if (text != null) {
            Button button = new Button(builder.context);
            button.setText(text);
            button.setTag(action);
            button.setOnClickListener(this);
            buttons.addView(button);
        }
    }

    public EditText getInputEditText() {
        return input;
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() == DialogAction.POSITIVE) {
            if (builder.onPositiveCallback != null) {
                builder.onPositiveCallback.onClick(this, DialogAction.POSITIVE);
            }
            if (builder.inputCallback != null) {
                builder.inputCallback.onInput(this, input.getText());
            }
        } else if (builder.onNegativeCallback != null) {
            builder.onNegativeCallback.onClick(this, DialogAction.NEGATIVE);
        }
        // Dismisses after every button click, while the library dismisses only when autoDismiss is
        // on, which is its default.
        dismiss();
    }

    public interface InputCallback {
        void onInput(MaterialDialog dialog, CharSequence input);
    }

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public static class Builder {
        protected final Context context;
        protected CharSequence title;
        protected CharSequence positiveText;
        protected CharSequence negativeText;
        protected CharSequence inputHint;
        protected CharSequence inputPrefill;
        protected boolean cancelable = true;
        protected InputCallback inputCallback;
        protected SingleButtonCallback onPositiveCallback;
        protected SingleButtonCallback onNegativeCallback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(int titleRes) {
            this.title = context.getText(titleRes);
            return this;
        }

        public Builder input(CharSequence hint, CharSequence prefill, InputCallback callback) {
            this.inputHint = hint;
            this.inputPrefill = prefill;
            this.inputCallback = callback;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder positiveText(int positiveRes) {
            this.positiveText = context.getText(positiveRes);
            return this;
        }

        public Builder negativeText(int negativeRes) {
            this.negativeText = context.getText(negativeRes);
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            this.onPositiveCallback = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            this.onNegativeCallback = callback;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }
    }
}
