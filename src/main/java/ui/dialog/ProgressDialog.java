/*
 * Shows a progress dialog with an optional message that the user cannot dismiss. The constructor
 * inflates the layout and finds the message view at once, so setMessage works before the dialog is
 * shown. onCreate later installs that same view as the content. Setting cancelable to false blocks
 * the back key, and touching outside does nothing either.
 */
package ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.ui.R;

public class ProgressDialog extends Dialog {
    public View contentView = null;
    public Context context;
    public LayoutInflater inflater;
    public TextView messageView;
    public int progressValue;
    public int progressSecondary;
    public int progressMax;

    public ProgressDialog(Context context) {
        super(context, R.style.s0604progress_Dialog);
        this.context = context;
        inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.aa_layout_0604_layout_show_progress, null);
        messageView = (TextView) contentView.findViewById(R.id.id_0604_tv_message);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(int resId) {
        String message = context.getString(resId);
        updateMessageVisibility(message);
        // Exceptions from setText are caught and ignored here, unlike in the String overload.
        try {
            messageView.setText("" + message);
        } catch (Exception e) {
        }
    }

    public void setMessage(String message) {
        updateMessageVisibility(message);
        messageView.setText("" + message);
    }

    public void updateMessageVisibility(String message) {
        // Empty or null text hides the message view. With null, setMessage still sets the text
        // "null" through the concatenation, but the view stays hidden.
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
