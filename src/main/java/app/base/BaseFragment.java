/*
 * Subclasses supply only the layout id and override the empty hooks they need. The hooks run in a
 * fixed order after the views are bound, and a single progress dialog is created on first use and
 * then reused by every loading call.
 */
package app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.libs.base.Activity_0604_CommonActivity;

import app.callback.ListCallback;
import butterknife.ButterKnife;
import ui.dialog.ProgressDialog;

/**
 * Root of the pages: inflates getLayoutId(), binds the views, then calls the page's view and data hooks;
 * onLazyLoad() runs the first time the page is shown. Also holds the toast and loading helpers.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Simple name of the runtime subclass, not of BaseFragment.
     */
    public String tag = getClass().getSimpleName();
    private ProgressDialog progressDialog;
    /**
     * Set on the first onResume and never cleared, so onLazyLoad runs once per fragment instance,
     * even if the view is later destroyed and created again.
     */
    private boolean loaded;

    public abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding here, before the view is returned, means bound fields are already set when the
        // hooks in onViewCreated run.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The hooks always run in this order: initView, initViews, onViewCreated(View), then
        // initData.
        initView(view);
        initViews(view);
        onViewCreated(view);
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!loaded) {
            loaded = true;
            onLazyLoad();
        }
    }

    public void initView(View view) {
    }

    public void initViews(View view) {
    }

    public void onViewCreated(View view) {
    }

    public void initData() {
    }

    public void onLazyLoad() {
    }

    public void showMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /** As the host screen's checkPermissions; the host must be one of the app's screens. */
    public boolean checkPermissions(int descRes, int requestCode, ListCallback callback, String... permissions) {
        return ((Activity_0604_CommonActivity) getActivity()).checkPermissions(descRes, requestCode, callback, permissions);
    }

    public void showToast(int resId) {
        Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
    }

    public void showLoading(String message) {
        // The dialog is created only once; later calls only change its message and show it again
        // if it is hidden.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }
        progressDialog.setMessage(message);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void showLoading() {
        showLoading("");
    }

    public void showProgress() {
        showLoading();
    }

    public void hideLoading() {
        dismissLoading();
    }

    public void dismissLoading() {
        // Does nothing when the dialog was never created or is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
