// Stand-in for ML Kit barcode scanning (com.google.mlkit.vision.barcode.BarcodeScanner).
package com.google.mlkit.vision.barcode;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;

import java.util.List;

public interface BarcodeScanner {
    Task<List<Barcode>> process(InputImage image);

    /** This scanner holds nothing native, so closing it has nothing to release. */
    default void close() {
    }
}
