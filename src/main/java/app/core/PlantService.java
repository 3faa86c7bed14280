/*
 * Retrofit interface declaring the HTTP calls for a user's plant list, a plant's info, user token
 * and subtype icon, and the sharing of a plant with other users. Each method returns a Call that
 * callers either enqueue or execute. Paths are relative to the base URL of the Retrofit instance
 * that builds the service.
 */
package app.core;

import com.norsanor.ingecon.sunmonitor.sunmonitor.model.KeyValueModel;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.Plant;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.PlantInfoModel;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.PlantUserToken;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.plant_shared_user.PlantShareInvitation;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.plant_shared_user.PlantWithSharedUser;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The user's plants, the data of one plant and its sharing (ApiClient.inverterService(), cached).
 * Inferred paths, none is written in the code: plants/user/{userId}?upcoming=,
 * plant/{plantId}/info, plant/{plantId}/usertoken, plant/{plantId}/subtypeicon,
 * plant/{plantId}/users (GET), plant/{plantId}/users/{userId} (PUT access level, DELETE),
 * plant/{plantId}/invitations (GET pending, POST a new one).
 */
public interface PlantService {

    /**
     * upcoming goes out as a query parameter, ending the URL with ?upcoming=true or
     * ?upcoming=false.
     */
    @GET("plants/user/{userId}")
    Call<List<Plant>> fetchPlants(@Path("userId") int userId, @Query("upcoming") boolean upcoming);

    @GET("plant/{plantId}/info")
    Call<PlantInfoModel> getPlantInfo(@Path("plantId") int plantId);

    /**
     * Same endpoint as the overload above, but the flag travels as an isCacheable request header
     * with the text true or false, for the code handling the request to read.
     */
    @GET("plant/{plantId}/info")
    Call<PlantInfoModel> getPlantInfo(@Path("plantId") int plantId, @Header("isCacheable") boolean cacheable);

    @GET("plant/{plantId}/usertoken")
    Call<PlantUserToken> getPlantUserToken(@Path("plantId") int plantId);

    /**
     * Key/value list holding the key SCPlantSubtypeIcon.
     */
    @GET("plant/{plantId}/subtypeicon")
    Call<KeyValueModel[]> getPlantSubtypeIcon(@Path("plantId") int plantId);

    @GET("plant/{plantId}/users")
    Call<List<PlantWithSharedUser>> getSharedUsers(@Path("plantId") int plantId);

    /**
     * The new level travels in the request body as an AccessLevelBody, serialized by the Retrofit
     * converter.
     */
    @PUT("plant/{plantId}/users/{userId}")
    Call<ResponseBody> updateAccessLevel(@Path("plantId") int plantId, @Path("userId") int userId,
                                         @Body PlantShareInvitation.AccessLevelBody accessLevel);

    /**
     * Answers with a raw ResponseBody; PlantSharingPresenter looks only at whether the response
     * succeeded.
     */
    @DELETE("plant/{plantId}/users/{userId}")
    Call<ResponseBody> removeSharedUser(@Path("plantId") int plantId, @Path("userId") int userId);

    /**
     * Returns invitations from any sender; PlantSharingPresenter filters them by sender.
     */
    @GET("plant/{plantId}/invitations")
    Call<List<PlantShareInvitation>> getPendingInvitations(@Path("plantId") int plantId);

    /**
     * The plant id goes in the path and also inside the invitation body, as the caller gave them.
     */
    @POST("plant/{plantId}/invitations")
    Call<ResponseBody> sendInvitation(@Path("plantId") int plantId, @Body PlantShareInvitation invitation);
}
