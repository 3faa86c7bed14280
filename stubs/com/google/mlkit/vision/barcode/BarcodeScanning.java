// Stand-in for ML Kit barcode scanning (com.google.mlkit.vision.barcode.BarcodeScanning). ML Kit
// needs Google Play services; this scanner decodes the image's grey levels with ZXing instead.
// Only QR codes are read (the one format the app asks for).
package com.google.mlkit.vision.barcode;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Collections;
import java.util.List;

public class BarcodeScanning {

    private BarcodeScanning() {
    }

    public static BarcodeScanner getClient(BarcodeScannerOptions options) {
        if (options == null) {
            throw new NullPointerException("You must provide a valid BarcodeScannerOptions.");
        }
        int formats = options.getBarcodeFormats();
        boolean wantsQr = formats == Barcode.FORMAT_ALL_FORMATS || (formats & Barcode.FORMAT_QR_CODE) != 0;
        return image -> wantsQr ? decode(image) : Tasks.forResult(Collections.<Barcode>emptyList());
    }

    private static Task<List<Barcode>> decode(InputImage image) {
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(image.getLuminance(),
                image.getDataWidth(), image.getHeight(), 0, 0, image.getWidth(), image.getHeight(), false);
        try {
            Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
            return Tasks.forResult(Collections.singletonList(new Barcode(Barcode.FORMAT_QR_CODE, result.getText())));
        } catch (NotFoundException e) {
            // nothing readable in this frame
            return Tasks.forResult(Collections.<Barcode>emptyList());
        } catch (ReaderException e) {
            return Tasks.forException(e);
        }
    }
}
