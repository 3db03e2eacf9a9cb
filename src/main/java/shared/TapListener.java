/*
 * Turns a confirmed single tap on an osmdroid map into a location choice on the trip request
 * screen; long presses are left unhandled.
 */
package shared;

import app.renlano.coroutines.TripRequestFragment;

import com.obvoro.renlano.network.LocationOption;

import java.util.Locale;

import org.osmdroid.events.MapEventsReceiver;
import org.osmdroid.util.GeoPoint;

/**
 * Map-tap receiver of the trip request form: a tap picks the tapped point as a location.
 */
public final class TapListener implements MapEventsReceiver {
  public final int kind;
  public final TripRequestFragment fragment;

  public TapListener(int kind, TripRequestFragment fragment) {
    this.kind = kind;
    this.fragment = fragment;
  }

  @Override
  public boolean singleTapConfirmedHelper(GeoPoint point) {
    // Locale.US keeps a dot as the decimal mark whatever the device locale, so a tap at 14.5547,
    // 121.0244 gets the label "14.55470, 121.02440".
    String label = String.format(Locale.US, "%.5f, %.5f", point.getLatitude(), point.getLongitude());
    // Only the label is rounded to five decimals; the option itself carries the tap's full
    // coordinates.
    fragment.onLocationSelected(new LocationOption("Map location", label, point.getLatitude(), point.getLongitude(), "MAP"));
    return true;
  }

  @Override
  public boolean longPressHelper(GeoPoint point) {
    // Returning false leaves the long press unconsumed, so other receivers on the map can still
    // handle it.
    return false;
  }
}
