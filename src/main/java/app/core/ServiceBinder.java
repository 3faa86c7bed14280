package app.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder that serves as its own interface. Use this class as a server-side binder.
 */
public class ServiceBinder extends Binder implements IInterface {

  @Override
  public IBinder asBinder() {
    // Returns itself, so binder and interface are the same object.
    return this;
  }
}
