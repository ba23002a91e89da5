// Stand-in for HappyBubble 1.1.4 (com.xujiaji.happybubble): a dialog showing the added view at one side of the screen.
package com.xujiaji.happybubble;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

public class BubbleDialog extends android.app.Dialog {
    private boolean calBar;

    public enum Position {
        LEFT, TOP, RIGHT, BOTTOM
    }

    public BubbleDialog(Context context) {
        super(context);
    }

    public BubbleDialog calBar(boolean cal) {
        this.calBar = cal;
        return this;
    }

    public BubbleDialog setTransParentBackground() {
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return this;
    }

    public BubbleDialog setPosition(Position position) {
        int[] gravity = {Gravity.LEFT, Gravity.TOP, Gravity.RIGHT, Gravity.BOTTOM};
        // This stub pins the window to that screen edge by gravity; HappyBubble places the bubble
        // on that side of the clicked view.
        getWindow().setGravity(gravity[position.ordinal()]);
        return this;
    }

    public BubbleDialog addContentView(View addView) {
        setContentView(addView);
        return this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!calBar) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        }
    }
}
