/*
 * Connects the capture screen's views. It finds the barcode scanner view and viewfinder in a view
 * tree, stores them in the activity's public fields, and sends flash button clicks to
 * onViewClicked through a debouncing listener. unbind clears the fields and the listener and can
 * run only once.
 */
package com.rensatra.app.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.rjeye.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.ViewfinderView;

public class Activity_0604_CustomCaptureActivity_ViewBinding implements Unbinder {
    private Activity_0604_CustomCaptureActivity target;

    /**
     * Kept so that unbind can remove the click listener from the flash button.
     */
    private View flashButton;

    @UiThread
    public Activity_0604_CustomCaptureActivity_ViewBinding(Activity_0604_CustomCaptureActivity target) {
        // Uses the window decor view as the search root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Activity_0604_CustomCaptureActivity_ViewBinding(final Activity_0604_CustomCaptureActivity target, View source) {
        this.target = target;

        View view;
        // Throws if either id is missing or the found view is not of the expected class. The
        // quoted string names the field in the error.
        target.m0604_barcodeScannerView = Utils.findRequiredViewAsType(source, R.id.id_0604_decoratedBarcodeView, "field 'm0604_barcodeScannerView'", DecoratedBarcodeView.class);
        target.m0604_viewfinderView = Utils.findRequiredViewAsType(source, R.id.id_0604_zxing_viewfinder_view, "field 'm0604_viewfinderView'", ViewfinderView.class);
        // The flash button is looked up as a plain View because only its click is bound.
        view = Utils.findRequiredView(source, R.id.id_0604_bt_flash, "method 'onViewClicked'");
        flashButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the clicked view along so that onViewClicked can switch on its id.
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        Activity_0604_CustomCaptureActivity target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.m0604_barcodeScannerView = null;
        target.m0604_viewfinderView = null;

        // Detaching the listener drops its reference to the activity, and clearing the field drops
        // the button itself.
        flashButton.setOnClickListener(null);
        flashButton = null;
    }
}
