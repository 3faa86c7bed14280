/*
 * Handler bound to a caller-supplied Looper, so posted work runs there.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

public final class LooperHandler extends Handler {

    public LooperHandler(Looper looper) {
        super(looper);
    }
}
