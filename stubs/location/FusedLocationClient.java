package location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Play Services' fused location client (the location device): hands each call on to
 * Android's LocationManager and its GPS provider.
 */
@SuppressLint("MissingPermission")
public final class FusedLocationClient {
  public static final Api<Api.ApiOptions.NoOptions> API = LocationServices.API;

  private final LocationManager locationManager;
  private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

  public FusedLocationClient(Context context) {
    this.locationManager = context.getSystemService(LocationManager.class);
  }

  public FusedLocationClient(Context context, Api<Api.ApiOptions.NoOptions> api, Api.ApiOptions.NoOptions options, GoogleApi.Settings settings) {
    // The Api, options and settings arguments are ignored.
    this(context);
  }

  public Task<Location> getLastLocation() {
    try {
      // Only the GPS provider's last fix is read, where the fused client also draws on network
      // sources.
      return Tasks.forResult(locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
    } catch (SecurityException exception) {
      return Tasks.forException(exception);
    }
  }

  public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
    removeLocationUpdates(callback);
    LocationListener listener = location -> callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
    listeners.put(callback, listener);
    // Only the GPS provider is used, and only the interval and minimum distance are taken from the
    // request.
    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.getIntervalMillis(), request.getMinUpdateDistanceMeters(), listener, looper);
    return Tasks.forResult(null);
  }

  public Task<Void> removeLocationUpdates(LocationCallback callback) {
    LocationListener listener = listeners.remove(callback);
    if (listener != null) {
      locationManager.removeUpdates(listener);
    }
    return Tasks.forResult(null);
  }
}
