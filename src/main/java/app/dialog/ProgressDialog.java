/*
 * Plain Dialog, not a fragment, that shows a progress layout with an optional message line and
 * cannot be closed by back or by touching outside. The layout is inflated in the constructor, so
 * the message setters work before show, and onCreate then installs it as the content view.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.R;
import b.b.q0;

public class ProgressDialog extends Dialog {

    public View contentView = null;

    public TextView messageView;

    public LayoutInflater inflater;

    public int level;

    public int state;

    public int mode;

    public ProgressDialog(Context context) {
        super(context, R.style.s0604progress_Dialog);
        inflater = LayoutInflater.from(context);

        contentView = inflater.inflate(R.layout.aa_layout_0604_dialog_progress, null);
        messageView = contentView.findViewById(R.id.id_0604_tv_message);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }


    /**
     * Resolves the resource to a string and then follows the same path as setMessage.
     */
    public void setMessageRes(@q0 int messageRes) {
        String message = getContext().getResources().getString(messageRes);
        updateMessageVisibility(message);
        messageView.setText(message + "");
    }

    public void setMessage(String message) {
        // Hides the message view for null or empty text; appending "" turns null into the string
        // "null", which stays hidden.
        updateMessageVisibility(message);
        messageView.setText(message + "");
    }

    public void updateMessageVisibility(String message) {
        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (contentView != null) {
            setContentView(contentView);
        }
    }
}
