/*
 * Lists the backend's HTTP endpoints for Retrofit. Each method takes a trailing Continuation,
 * which is how a Kotlin suspend function looks from Java, so callers await the typed response from
 * a coroutine. Paths have no leading slash, so they resolve under the base path. With a base path
 * of /api/, auth/login becomes /api/auth/login. Request bodies are serialized and responses parsed
 * by the client's Gson converter.
 */
package com.obvoro.renlano.network;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface RenlaNoApi {
    @POST("auth/login")
    Object login(@Body LoginRequest loginRequest, Continuation<? super LoginResponse> continuation);

    /**
     * Has no body. The only request data is the headers the client's interceptor adds.
     */
    @POST("auth/logout")
    Object logout(Continuation<? super BasicResponse> continuation);

    @POST("passenger/locations")
    Object saveLocation(@Body SaveLocationPayload saveLocationPayload, Continuation<? super BasicResponse> continuation);

    @GET("system/map-config")
    Object mapConfig(Continuation<? super MapConfigResponse> continuation);

    /**
     * The query string is sent as the q parameter. For example, "main st" becomes ?q=main%20st.
     */
    @GET("maps/geocode")
    Object geocode(@Query("q") String query, Continuation<? super LocationsResponse> continuation);

    @GET("passenger/context")
    Object employeeContext(Continuation<? super EmployeeContextResponse> continuation);

    /**
     * A null type leaves the parameter out of the URL.
     */
    @GET("passenger/locations")
    Object locations(@Query("type") String type, Continuation<? super LocationsResponse> continuation);

    @POST("passenger/trip-requests")
    Object requestTrip(@Body TripRequestPayload tripRequestPayload, Continuation<? super BasicResponse> continuation);

    @GET("passenger/trip-requests")
    Object passengerTrips(Continuation<? super PassengerTripsResponse> continuation);

    @POST("sos")
    Object sos(@Body SosRequest sosRequest, Continuation<? super BasicResponse> continuation);

    @POST("driver/location")
    Object location(@Body LocationPayload locationPayload, Continuation<? super BasicResponse> continuation);

    @GET("driver/trips")
    Object driverTrips(Continuation<? super TripsResponse> continuation);

    /**
     * The id fills the path. For example, id 42 becomes driver/trips/42/respond.
     */
    @POST("driver/trips/{id}/respond")
    Object respondToTrip(@Path("id") long id, @Body TripResponseRequest tripResponseRequest, Continuation<? super BasicResponse> continuation);

    /**
     * The id is substituted the same way as in respondToTrip, for example driver/trips/42/status.
     */
    @POST("driver/trips/{id}/status")
    Object tripStatus(@Path("id") long id, @Body TripStatusRequest tripStatusRequest, Continuation<? super BasicResponse> continuation);
}
