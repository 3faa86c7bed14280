package app.core;

import com.norsanor.ingecon.sunmonitor.sunmonitor.model.LoginResponse;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.UserCredentials;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The user's account (ApiClient.accountService()); neither call carries the Bearer token.
 * Inferred paths, none is written in the code: login (answers the access token and the user),
 * account/recover.
 */
public interface AccountApi {

    @POST("login")
    Call<LoginResponse> login(@Body UserCredentials credentials);

    /**
     * Body: the email, password null.
     */
    @POST("account/recover")
    Call<ResponseBody> recoverPassword(@Body UserCredentials credentials);
}
