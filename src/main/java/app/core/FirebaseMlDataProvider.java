/*
 * Each get call asks the stored TransportFactory anew for a transport with byte[] payloads, the
 * "json" encoding and ByteArrayConverter.INSTANCE; nothing is cached here.
 */
package app.core;

import javax.inject.Provider;

/**
 * Provides the transport for "FIREBASE_ML_SDK" payloads encoded as JSON.
 */
public final class FirebaseMlDataProvider implements Provider {
  public final TransportFactory transport;

  public FirebaseMlDataProvider(TransportFactory transport) {
    this.transport = transport;
  }

  @Override
  public final Object get() {
    return transport.getTransport("FIREBASE_ML_SDK", byte[].class, Encoding.of("json"), ByteArrayConverter.INSTANCE);
  }
}
