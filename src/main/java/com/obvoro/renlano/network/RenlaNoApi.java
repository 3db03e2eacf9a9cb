package com.obvoro.renlano.network;

import K1.d_2;

import h3.a;
import h3.f_2;
import h3.o_2;
import h3.s_2;
import h3.t_2;

/**
 * Paths are relative to the base URL ending in "/". A leading "/" would resolve from the host root
 * and drop the "api" segment.
 */
public interface RenlaNoApi {
    @o_2("auth/login")
    Object login(@a LoginRequest loginRequest, d_2<? super LoginResponse> continuation);

    @o_2("auth/logout")
    Object logout(d_2<? super BasicResponse> continuation);

    /**
     * saveLocation and locations share this path and differ only in their annotation.
     */
    @o_2("passenger/locations")
    Object saveLocation(@a SaveLocationPayload saveLocationPayload, d_2<? super BasicResponse> continuation);

    @f_2("system/map-config")
    Object mapConfig(d_2<? super MapConfigResponse> continuation);

    /**
     * The search text is sent as the "q" query parameter.
     */
    @f_2("maps/geocode")
    Object geocode(@t_2("q") String str, d_2<? super LocationsResponse> continuation);

    @f_2("passenger/context")
    Object employeeContext(d_2<? super EmployeeContextResponse> continuation);

    @f_2("passenger/locations")
    Object locations(@t_2("type") String str, d_2<? super LocationsResponse> continuation);

    @o_2("passenger/trip-requests")
    Object requestTrip(@a TripRequestPayload tripRequestPayload, d_2<? super BasicResponse> continuation);

    @f_2("passenger/trip-requests")
    Object passengerTrips(d_2<? super PassengerTripsResponse> continuation);

    @o_2("sos")
    Object sos(@a SosRequest sosRequest, d_2<? super BasicResponse> continuation);

    @o_2("driver/location")
    Object location(@a LocationPayload locationPayload, d_2<? super BasicResponse> continuation);

    @f_2("driver/trips")
    Object driverTrips(d_2<? super TripsResponse> continuation);

    /**
     * The {id} placeholder is filled from the long argument bound to "id".
     */
    @o_2("driver/trips/{id}/respond")
    Object respondToTrip(@s_2("id") long j, @a TripResponseRequest tripResponseRequest, d_2<? super BasicResponse> continuation);

    @o_2("driver/trips/{id}/status")
    Object tripStatus(@s_2("id") long j, @a TripStatusRequest tripStatusRequest, d_2<? super BasicResponse> continuation);
}
