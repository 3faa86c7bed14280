/*
 * Abstract value type that pairs a client type with a device identity. Instances come from
 * builder(), which returns the concrete builder nested in ClientInfoImpl.
 */
package app.core;

public abstract class ClientInfo {

  public static Builder builder() {
    return new ClientInfoImpl.ClientInfoBuilderImpl();
  }

  public abstract ClientType getClientType();

  public abstract ClientIdentity getDeviceInfo();

  public enum ClientType {
    UNKNOWN(0),
    ANDROID_FIREBASE(23);

    /**
     * Each constant's numeric code is fixed by its constructor argument.
     */
    private final int code;

    ClientType(int code) {
      this.code = code;
    }
  }

  public abstract static class Builder {
    public abstract Builder setClientType(ClientType type);

    public abstract Builder setDeviceInfo(ClientIdentity info);

    public abstract ClientInfo build();
  }
}
