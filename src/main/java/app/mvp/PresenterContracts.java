package app.mvp;

import b.b.q0;

public interface PresenterContracts {

    interface Presenter {

        void start();

        void detach();
    }

    interface View2<T extends Presenter> {

        void showToast(@q0 int resId);

        void dismissProgress();

        void setPresenter(T presenter);
    }

}
