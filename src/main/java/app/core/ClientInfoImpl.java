/*
 * Immutable ClientInfo holding a client type and a ClientIdentity; the nested builder collects
 * both and build() passes them to the private constructor, the only way to create one.
 */
package app.core;

/**
 * The {@link ClientInfo} its builder makes: a client type and the device's info.
 */
final class ClientInfoImpl extends ClientInfo {
    private final ClientType clientType;
    private final ClientIdentity deviceInfo;

    /**
     * Either field may be null; nothing here checks them.
     */
    private ClientInfoImpl(ClientType clientType, ClientIdentity deviceInfo) {
        this.clientType = clientType;
        this.deviceInfo = deviceInfo;
    }

    @Override
    public ClientType getClientType() {
        return clientType;
    }

    @Override
    public ClientIdentity getDeviceInfo() {
        return deviceInfo;
    }

    @Override
    public boolean equals(Object o) {
        // Equality holds against any ClientInfo, not just this class, when both fields match, with
        // null equal only to null.
        if (o == this) {
            return true;
        }
        if (!(o instanceof ClientInfo)) {
            return false;
        }
        ClientInfo that = (ClientInfo) o;
        return (clientType == null ? that.getClientType() == null : clientType.equals(that.getClientType()))
                && (deviceInfo == null ? that.getDeviceInfo() == null : deviceInfo.equals(that.getDeviceInfo()));
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields equals compares, so equal instances of this class give equal
        // hashes.
        return java.util.Objects.hash(clientType, deviceInfo);
    }

    @Override
    public String toString() {
        return "ClientInfo{clientType=" + clientType + ", deviceInfo=" + deviceInfo + "}";
    }

    static final class ClientInfoBuilderImpl extends ClientInfo.Builder {
        /**
         * Both fields start null; build() before the setters gives a ClientInfo with null type and
         * device info.
         */
        private ClientType clientType;
        private ClientIdentity deviceInfo;

        @Override
        public ClientInfo.Builder setClientType(ClientType type) {
            this.clientType = type;
            return this;
        }

        @Override
        public ClientInfo.Builder setDeviceInfo(ClientIdentity info) {
            this.deviceInfo = info;
            return this;
        }

        @Override
        public ClientInfo build() {
            return new ClientInfoImpl(clientType, deviceInfo);
        }
    }
}
