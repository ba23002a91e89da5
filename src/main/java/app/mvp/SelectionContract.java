/*
 * Declares a cancel callback and a listener that receives a typed selection and a title string
 * resource.
 */
package app.mvp;

import androidx.annotation.StringRes;

public interface SelectionContract {

    void onCancel();

    interface SelectionListener<T> {
        void onSelect(T result);

        void onTitleRes(@StringRes int titleId);
    }
}
