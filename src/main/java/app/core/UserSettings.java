package app.core;

public class UserSettings {

    /**
     * Filled from the "defaultuser" JSON key and exposed for serialization.
     */
    @SerializedName("defaultuser")
    @Expose
    private Boolean defaultUser;

    public boolean getDefaultUser(){return defaultUser;}

}
