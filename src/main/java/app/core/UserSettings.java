/*
 * Gson-mapped settings holding the "defaultuser" flag.
 */
package app.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserSettings {

    @SerializedName("defaultuser")
    @Expose
    private Boolean defaultUser;

    /**
     * A missing or null value reads as false.
     */
    public boolean getDefaultUser(){return Boolean.TRUE.equals(defaultUser);}

}
