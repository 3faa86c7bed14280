/*
 * Contract for a client that is initialized with a Context, connects to a host given as an IP
 * string, can disconnect or release, and reports through a WifiConnectionListener.
 */
package app.core;

import android.content.Context;

public interface ConnectionClient {

    void initialize(Context context);

    void connect(Context context, String ipHost);

    void release();

    void disconnect();

    void setListener(WifiConnectionListener listener);

}
