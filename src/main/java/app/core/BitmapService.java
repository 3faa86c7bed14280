package app.core;

import android.graphics.Bitmap;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder-style interface where each call can fail with RemoteException, which callers must handle.
 */
public interface BitmapService extends IInterface {
   ObjectWrapper encodeBitmap(Bitmap bitmap) throws RemoteException;

   ObjectWrapper decodeResource(int resourceId) throws RemoteException;
}
