/*
 * Retrofit interface for the current user's account, covering reading user data, updating profile,
 * vehicle and details, linking a Facebook login, and deleting the account.
 */
package com.talviren.clients.api;

import com.talviren.clients.api.command.user.FacebookConnectCommand;
import com.talviren.clients.api.command.user.UpdateUserDetailsCommand;
import com.talviren.clients.api.model.UserData;
import com.talviren.common.api.model.PrimitiveTO;
import com.talviren.common.api.model.user.UserTO;
import com.talviren.common.api.model.user.VehicleTO;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Query;

public interface UserApi {

    @GET("/user/me")
    UserData getUserData();

    /**
     * Profile and vehicle updates send the whole object and receive the saved copy back.
     */
    @PUT("/user/me/vehicle/update")
    VehicleTO updateVehicle(@Body VehicleTO vehicle);

    @PUT("/user/me")
    UserTO update(@Body UserTO user);

    @PUT("/user/updateDetails")
    PrimitiveTO<Boolean> updateDetails(@Body UpdateUserDetailsCommand cmd);

    @POST("/user/me/fbconnect")
    PrimitiveTO<Boolean> facebookConnect(@Body FacebookConnectCommand command);

    /**
     * Reason and details travel as query parameters of the DELETE, not as a body.
     */
    @DELETE("/user")
    PrimitiveTO<String> delete(@Query("reason") String reason,
                               @Query("details") String details);

}
