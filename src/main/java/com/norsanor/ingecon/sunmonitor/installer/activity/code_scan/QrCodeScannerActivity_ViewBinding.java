/*
 * Binds the scanner screen's preview, flashlight view and loading bar, on top of the toolbar bound
 * by the base binding. It also wires a debounced click on the flashlight view to toggleFlashlight.
 * unbind clears these fields and the click listener, then lets the base binding clear the toolbar.
 */
package com.norsanor.ingecon.sunmonitor.installer.activity.code_scan;

import android.view.View;
import android.widget.ProgressBar;

import androidx.camera.view.PreviewView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.installer.activity.BaseInstallerActivity_ViewBinding;

public class QrCodeScannerActivity_ViewBinding extends BaseInstallerActivity_ViewBinding {
    private QrCodeScannerActivity target5;

    private View flashlightView;

    public QrCodeScannerActivity_ViewBinding(QrCodeScannerActivity target, View source) {
        // super binds the toolbar first. This binding keeps its own target5 reference.
        super(target, source);

        this.target5 = target;

        target.scannerPreview = Utils.findRequiredViewAsType(source, R.id.camera_scanner_barcode_view, "field 'scannerPreview'", PreviewView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.camera_scanner_flashlight_icon, "field 'mFlashlightView' and method 'toggleFlashlight'");
        target.mFlashlightView = view;
        // The view is also kept here so unbind can remove its click listener after the target's
        // field is cleared.
        flashlightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toggleFlashlight();
            }
        });
        target.mLoadingConnection = Utils.findRequiredViewAsType(source, R.id.camera_scanner_loading_connection_pbar, "field 'mLoadingConnection'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        QrCodeScannerActivity target = this.target5;
        // A second unbind throws, because the first call nulls target5.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target5 = null;

        target.scannerPreview = null;
        target.mFlashlightView = null;
        target.mLoadingConnection = null;

        flashlightView.setOnClickListener(null);
        flashlightView = null;

        super.unbind();
    }
}
