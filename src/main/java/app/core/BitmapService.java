/*
 * Binder-style interface (it extends IInterface) whose two calls each return an IObjectWrapper,
 * one built from a Bitmap and one from an integer resource id.
 */
package app.core;

import android.graphics.Bitmap;
import android.os.IInterface;
import android.os.RemoteException;
import com.google.android.gms.dynamic.IObjectWrapper;

public interface BitmapService extends IInterface {
   IObjectWrapper encodeBitmap(Bitmap bitmap) throws RemoteException;

   IObjectWrapper decodeResource(int resourceId) throws RemoteException;
}
