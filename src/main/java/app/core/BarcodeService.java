/*
 * Binder interface returning a RemoteBarcodeDetector for an ObjectWrapper and zzad options,
 * possibly throwing RemoteException.
 */
package app.core;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.mlkit_vision_barcode.zzad;

public interface BarcodeService extends IInterface {
    RemoteBarcodeDetector getDetector(ObjectWrapper wrapper, zzad options) throws RemoteException;
}
