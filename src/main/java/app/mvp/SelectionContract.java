package app.mvp;

import b.b.q0;

public interface SelectionContract {

    void onCancel();

    interface SelectionListener<T> {
        void onSelect(T result);

        void onTitleRes(@q0 int titleId);
    }
}
