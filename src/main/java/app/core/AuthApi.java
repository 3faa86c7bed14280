package app.core;

import com.norsanor.ingecon.sunmonitor.sunmonitor.model.InverterSystemInfoDevice;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The inverter's local web server (ApiClient.authService(), base http://169.254.1.1, no Bearer
 * token). Inferred paths, none is written in the code: systeminfo (the inverter's system
 * information), usersettings ({"defaultuser": bool} of the user signed in to its web page).
 */
public interface AuthApi {

    @GET("systeminfo")
    Call<InverterSystemInfoDevice> getSystemInfo();

    @GET("usersettings")
    Call<UserSettings> getUserSettings();
}
