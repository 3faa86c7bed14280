/*
 * Abstract result holder bounded to Result, with a callback that receives a Status.
 */
package app.core;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public abstract class PendingResult<R extends Result> {

    public interface StatusCallback {
        void onResult(Status status);
    }
}
