/*
 * Gives empty bodies for both title-click callbacks, so a subclass overrides only the side it
 * handles.
 */
package ui.dialog.title;

import android.view.View;

import com.libs.widget.Class_0604_CommonTitle;

public abstract class TitleClickAdapter implements Class_0604_CommonTitle.OnTitleClickListener {
    @Override
    public void onLeftClick(View v) {
    }

    @Override
    public void onRightClick(View v) {
    }
}
