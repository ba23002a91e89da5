/*
 * Inflates the given layout resource into a bubble dialog and forwards clicks on chosen child
 * views to one listener, passing the clicked view's id.
 */
package app.dialog2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.xujiaji.happybubble.BubbleDialog;

public class BubblePopup extends BubbleDialog implements View.OnClickListener {
    private View contentView;
    private ButtonClickListener listener;

    public BubblePopup(Context context, int dimView) {
        super(context);
        calBar(true);
        setTransParentBackground();
        setPosition(Position.TOP);
        contentView = LayoutInflater.from(context).inflate(dimView, null);
        addContentView(contentView);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onButtonClick(v.getId());
        }
    }

    public void setListener(ButtonClickListener listener) {
        this.listener = listener;
    }

    /**
     * Every id must exist in the inflated layout; the listener is read at click time, so it may be
     * set before or after binding.
     */
    public void bindClickListeners(int... viewIds) {
        for (int viewId : viewIds) {
            contentView.findViewById(viewId).setOnClickListener(this);
        }
    }

    public interface ButtonClickListener {
        void onButtonClick(int id);
    }
}
