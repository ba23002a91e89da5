/*
 * Builds and shows a title-less dialog from a custom layout with a title, an optional message and
 * up to two buttons. DialogBuilder only records settings; create() inflates the layout, fills it,
 * hides whatever was not set, shows the dialog and returns it. Buttons call back with the shown
 * dialog and the standard positive or negative button constant.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.rjeye.R;

public class MessageDialog extends Dialog {

    public MessageDialog(Context context) {
        super(context);
        // Must run before any content is added, which is why it sits in the constructor, ahead of
        // create() adding the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public MessageDialog(Context context, int theme) {
        super(context, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * OnClickListener here resolves to DialogInterface.OnClickListener, inherited because Dialog
     * implements DialogInterface. Each setter overwrites the earlier value and returns the builder
     * for chaining.
     */
    public static class DialogBuilder {
        private Context context;

        private String message;
        private String title;
        private String positiveText;
        private String negativeText;
        private OnClickListener positiveListener;
        private OnClickListener negativeListener;

        public DialogBuilder(Context context) {
            this.context = context;
        }

        public MessageDialog create() {
            final MessageDialog dialog = new MessageDialog(context,
                    R.style.s0604mydialog);
            // Touches outside do not close the dialog; back-key cancelling is not governed by this
            // call.
            dialog.setCanceledOnTouchOutside(false);

            View layout = View.inflate(context,
                    R.layout.aa_layout_0604_mydialog2, null);
            dialog.addContentView(layout, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            // set the title
            ((TextView) layout.findViewById(R.id.id_0604_title)).setText(title);
            // set the message
            if (!TextUtils.isEmpty(message)) {
                ((RelativeLayout) layout.findViewById(R.id.id_0604_center))
                        .setVisibility(View.VISIBLE);
                ((TextView) layout.findViewById(R.id.id_0604_message))
                        .setText(message);

            } else {
                ((RelativeLayout) layout.findViewById(R.id.id_0604_center))
                        .setVisibility(View.GONE);
            }
            // set the positive button
            if (positiveText != null) {

                ((Button) layout.findViewById(R.id.id_0604_positiveButton))
                        .setText(positiveText);

                // Without a listener the positive button is still shown but does nothing on click,
                // and it never dismisses the dialog itself, so a listener has to dismiss if that
                // is wanted.
                if (positiveListener != null) {
                    ((Button) layout.findViewById(R.id.id_0604_positiveButton))
                            .setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                    positiveListener.onClick(dialog,
                                            DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }
            } else {
                // A null positive text hides the button entirely, whatever listener was set.
                layout.findViewById(R.id.id_0604_positiveButton).setVisibility(
                        View.GONE);
            }
            // set the negative button
            if (negativeText != null) {
                ((Button) layout.findViewById(R.id.id_0604_negativeButton))
                        .setText(negativeText);
                ((Button) layout.findViewById(R.id.id_0604_negativeButton))
                        .setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {

                                // With no negative listener the button just dismisses; with one,
                                // dismissing is left to that listener.
                                if (negativeListener != null) {
                                    negativeListener.onClick(dialog,
                                            DialogInterface.BUTTON_NEGATIVE);

                                } else {
                                    dialog.dismiss();
                                }
                            }
                        });
            } else {
                layout.findViewById(R.id.id_0604_negativeButton).setVisibility(
                        View.GONE);
            }

            // When exactly one button is visible it gets a different background drawable; with
            // both or neither, the layout's own backgrounds remain.
            if (positiveText == null && negativeText != null) {
                ((Button) layout.findViewById(R.id.id_0604_negativeButton))
                        .setBackgroundResource(R.drawable.drawable_normal_alertdialog_btn3);
            } else if (positiveText != null && negativeText == null) {
                ((Button) layout.findViewById(R.id.id_0604_positiveButton))
                        .setBackgroundResource(R.drawable.drawable_normal_alertdialog_btn3);
            }

            dialog.setContentView(layout);
            // create() shows the dialog itself, so it is already on screen when the caller
            // receives it.
            dialog.show();
            return dialog;
        }

        public DialogBuilder setTitle(int titleId) {
            title = (String) context.getText(titleId);
            return this;
        }

        public DialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public DialogBuilder setNegativeButton(int textId,
                                               OnClickListener listener) {
            // Resource ids are resolved to text with the builder's context at set time, not in
            // create().
            negativeText = (String) context.getText(textId);
            negativeListener = listener;
            return this;
        }

        public DialogBuilder setNegativeButton(String text,
                                               OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public DialogBuilder setPositiveButton(int textId,
                                               OnClickListener listener) {
            positiveText = (String) context.getText(textId);
            positiveListener = listener;
            return this;
        }

        public DialogBuilder setPositiveButton(String text,
                                               OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public DialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

    }

}
