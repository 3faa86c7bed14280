/*
 * Binder interface delivering a CallbackResult through its single onResult method.
 */
package app.core;

import android.os.IInterface;

public interface ResultCallback extends IInterface {
    void onResult(CallbackResult result);
}
