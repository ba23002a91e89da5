/*
 * Fragment base that ties a presenter to the lifecycle: createPresenter runs on attach, and the
 * presenter is detached on destroy.
 */
package app.mvp;

import android.content.Context;
import android.widget.Toast;

import app.base.BaseFragment;
import app.mvp.PresenterContracts.Presenter;
import app.mvp.PresenterContracts.View2;

public abstract class MvpFragment<T extends Presenter> extends BaseFragment implements View2<T> {

    public T presenter;

    //绑定时创建presenter
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The return value is discarded; the presenter field is set only through setPresenter,
        // which WeakPresenter calls from its constructor.
        createPresenter();
    }

    //解绑时销毁presenter
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) presenter.detach();
    }

    @Override
    public void showToast(int resId) {
        Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
    }

    public void dismissProgress() {
    }

    //实例化presenter
    public abstract T createPresenter();

    @Override
    public void setPresenter(T presenter) {
        this.presenter = presenter;
    }
}
