/*
 * Abstract value type for the device details a client reports, made through builder(), which hands
 * out the AndroidClientInfo builder; each setter returns the builder so calls chain before
 * build().
 */
package app.core;

import androidx.annotation.Nullable;

/**
 * What a client says about the Android device it runs on; {@link AndroidClientInfo} holds the values.
 */
public abstract class ClientIdentity {
    public static Builder builder() {
        // A fresh builder on each call, so separate identities never share builder state.
        return new AndroidClientInfo.Builder();
    }

    /**
     * Every getter may return null, so a caller must check each field before use.
     */
    @Nullable
    public abstract Integer getSdkVersion();

    @Nullable
    public abstract String getModel();

    @Nullable
    public abstract String getHardware();

    @Nullable
    public abstract String getDevice();

    @Nullable
    public abstract String getProduct();

    @Nullable
    public abstract String getOsBuild();

    @Nullable
    public abstract String getManufacturer();

    @Nullable
    public abstract String getFingerprint();

    @Nullable
    public abstract String getLocale();

    @Nullable
    public abstract String getCountry();

    @Nullable
    public abstract String getMccMnc();

    @Nullable
    public abstract String getApplicationBuild();

    /**
     * Setters accept null, matching the nullable getters.
     */
    public abstract static class Builder {
        public abstract Builder setSdkVersion(@Nullable Integer sdkVersion);

        public abstract Builder setModel(@Nullable String model);

        public abstract Builder setHardware(@Nullable String hardware);

        public abstract Builder setDevice(@Nullable String device);

        public abstract Builder setProduct(@Nullable String product);

        public abstract Builder setOsBuild(@Nullable String osBuild);

        public abstract Builder setManufacturer(@Nullable String manufacturer);

        public abstract Builder setFingerprint(@Nullable String fingerprint);

        public abstract Builder setLocale(@Nullable String locale);

        public abstract Builder setCountry(@Nullable String country);

        public abstract Builder setMccMnc(@Nullable String mccMnc);

        public abstract Builder setApplicationBuild(@Nullable String applicationBuild);

        /**
         * Makes the finished ClientIdentity from the values set so far.
         */
        public abstract ClientIdentity build();
    }
}
