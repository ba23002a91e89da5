/*
 * Pairs a presenter that has start and detach steps with a view that shows toasts and receives its
 * presenter through setPresenter.
 */
package app.mvp;

import androidx.annotation.StringRes;

public interface PresenterContracts {

    interface Presenter {

        void start();

        void detach();
    }

    interface View2<T extends Presenter> {

        void showToast(@StringRes int resId);

        void dismissProgress();

        void setPresenter(T presenter);
    }

}
