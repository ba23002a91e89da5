/*
 * Builds and shows a message dialog with no title bar and up to two buttons. Callers chain the
 * Builder setters to store a title, button texts and listeners, then call create(). create()
 * inflates the layout, fills in the views, wires the buttons and shows the dialog before returning
 * it. A button whose text was never set is hidden, so the setters must run before create().
 */
package ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.R;

public class MessageDialog extends Dialog {

    /**
     * Both constructors request FEATURE_NO_TITLE before any content is set, because a window
     * feature has to be requested before setContentView; the inflated layout carries its own title
     * view instead.
     */
    public MessageDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public MessageDialog(Context context, int theme) {
        super(context, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Holds values until create() reads them. Every setter returns the builder for chaining, and
     * calling the same setter again replaces the earlier text and listener.
     */
    public static class Builder {

        private Context context;
        private String title, positiveText, negativeText;

        private DialogInterface.OnClickListener positiveListener, negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Each call creates, wires and shows a new dialog, so the returned dialog is already
         * visible. Touching outside it never dismisses it, which leaves closing to the buttons or
         * to the listeners.
         */
        public MessageDialog create() {
            final MessageDialog dialog = new MessageDialog(context, R.style.s0604mydialog);
            dialog.setCanceledOnTouchOutside(false);
            View layout = View.inflate(context, R.layout.aa_layout_0604_mydialog, null);
            dialog.addContentView(layout, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            ((TextView) layout.findViewById(R.id.id_0604_title)).setText(title);
            // With no positive text the button is hidden; with text but no listener it stays
            // visible with no click handler set here. The positive listener receives
            // BUTTON_POSITIVE, and nothing here dismisses the dialog, so the listener has to do
            // that itself.
            if (positiveText != null) {
                ((Button) layout.findViewById(R.id.id_0604_positiveButton)).setText(positiveText);
                if (positiveListener != null) {
                    ((Button) layout.findViewById(R.id.id_0604_positiveButton)).setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }
            } else {
                layout.findViewById(R.id.id_0604_positiveButton).setVisibility(
                        View.GONE);
            }
            if (negativeText != null) {
                ((Button) layout.findViewById(R.id.id_0604_negativeButton)).setText(negativeText);
                ((Button) layout.findViewById(R.id.id_0604_negativeButton)).setOnClickListener(
                        new View.OnClickListener() {
                            // negativeListener is read from the builder when the button is
                            // clicked, not when create() ran, so a later setNegativeButton on the
                            // same builder changes this dialog. With a listener the dialog stays
                            // open unless the listener dismisses it; with none the click just
                            // dismisses.
                            @Override
                            public void onClick(View v) {
                                if (negativeListener != null) {
                                    negativeListener.onClick(dialog, BUTTON_NEGATIVE);
                                } else {
                                    dialog.dismiss();
                                }
                            }
                        });
            } else {
                layout.findViewById(R.id.id_0604_negativeButton).setVisibility(
                        View.GONE);
            }

            dialog.setContentView(layout);
            dialog.show();
            return dialog;
        }

        /**
         * The resource overloads look the string up through the builder's context at call time and
         * cast the returned CharSequence to String.
         */
        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setNegativeButton(int negativeText, DialogInterface.OnClickListener listener) {
            this.negativeText = (String) context.getText(negativeText);
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeText, DialogInterface.OnClickListener listener) {
            this.negativeText = negativeText;
            this.negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(int positiveText, DialogInterface.OnClickListener listener) {
            this.positiveText = (String) context.getText(positiveText);
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveText, DialogInterface.OnClickListener listener) {
            this.positiveText = positiveText;
            this.positiveListener = listener;
            return this;
        }

    }
}
