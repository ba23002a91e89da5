/*
 * Presenter that holds its view through a WeakReference and registers itself with that view when
 * constructed.
 */
package app.mvp;

import app.mvp.PresenterContracts.Presenter;
import app.mvp.PresenterContracts.View2;

import java.lang.ref.WeakReference;

public class WeakPresenter<T extends View2> implements Presenter {

    private WeakReference<T> viewRef;

    public WeakPresenter(T view) {
        attachView(view);
    }

    private void attachView(T view) {
        viewRef = new WeakReference<>(view);
        view.setPresenter(this);
    }

    public final T getView() {
        if (viewRef != null) {
            return viewRef.get();
        }
        return null;
    }

    @Override
    public void start() {

    }

    @Override
    public void detach() {
        // Clears the view's presenter and then drops the reference. After this, or once the view
        // has been collected, getView returns null and further calls do nothing.
        if (viewRef != null && viewRef.get() != null) {
            T view = viewRef.get();
            if (view != null) {
                view.setPresenter(null);
            }
            viewRef.clear();
            viewRef = null;
        }
    }
}
