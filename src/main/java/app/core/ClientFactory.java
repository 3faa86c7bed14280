/*
 * Play services client builder that casts the untyped options to ClientOptions and builds a
 * ServiceClient with the given context, looper, settings and connection callbacks.
 */
package app.core;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;

final class ClientFactory extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object object, ConnectionCallbacks connectionCallbacks, ConnectionFailedListener connectionFailedListener) {
        ClientOptions options = (ClientOptions)object;
        return new ServiceClient(context, looper, clientSettings, options, connectionCallbacks, connectionFailedListener);
    }
}
