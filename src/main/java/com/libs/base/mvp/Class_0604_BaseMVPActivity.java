/*
 * Base screen that wires a presenter into the activity lifecycle. initData creates the presenter,
 * setPresenter stores it in a public field that getPresenter reads, and onDestroy detaches it. The
 * toolbar is only configured when the subclass's isToolbarEnabled returns true, and
 * dismissProgress does nothing here.
 */
package com.libs.base.mvp;

import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.rensatra.app.ui.Activity_0604_WithBackActivity;

import app.mvp.PresenterContracts;

/**
 * MVPActivity基类,简化Persenter的调用
 */

public abstract class Class_0604_BaseMVPActivity<Presenter extends PresenterContracts.Presenter> extends Activity_0604_WithBackActivity implements PresenterContracts.View2<Presenter> {

    public Presenter presenter;

    @Override
    public void setupToolbar(Toolbar toolbar) {
        if (isToolbarEnabled()) {
            super.setupToolbar(toolbar);
        }
    }

    public abstract boolean isToolbarEnabled();

    /**
     * Runs from initData after the parent's setup, and its return value is discarded.
     */
    public abstract Presenter createPresenter();

    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void initData() {
        super.initData();
        // the created presenter is expected to register itself through setPresenter
        createPresenter();
    }

    @Override
    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setPresenter(Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void dismissProgress() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is still null if the presenter never called setPresenter, so detach is skipped
        // then.
        if (presenter != null) {
            presenter.detach();
        }
    }
}
