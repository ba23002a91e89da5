/*
 * Gives empty bodies for both title-click callbacks, so a subclass overrides only the side it
 * handles.
 */
package ui.dialog.title;

import android.view.View;

import com.libs.widget.titleView.TitleView;

public abstract class TitleClickAdapter implements TitleView.OnTitleClickListener {
    @Override
    public void onLeftClick(View v) {
    }

    @Override
    public void onRightClick(View v) {
    }
}
