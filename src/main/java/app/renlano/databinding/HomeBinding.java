/*
 * Holds one set of home-screen views as final fields, each set once from the matching constructor
 * argument. The class does no inflating or lookup of its own, so the caller decides where every
 * view comes from, and the fields never change afterward.
 */
package app.renlano.databinding;

import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

/**
 * Views of the passenger home screen.
 */
public final class HomeBinding {
  public final ScrollView root;
  public final MaterialButton forecastButton;
  public final TextView greeting;
  public final MaterialButton linesButton;
  public final MaterialButton packageButton;
  public final MaterialButton requestTrip;
  public final MaterialButton shiftButton;
  public final MaterialButton upcomingTrips;
  public final LinearLayout tripList;

  /**
   * Arguments are stored as given with no null check, so a view the caller could not find stays
   * null in its field.
   */
  public HomeBinding(ScrollView root, MaterialButton forecastButton, TextView greeting, MaterialButton linesButton, MaterialButton packageButton, MaterialButton requestTrip, MaterialButton shiftButton, MaterialButton upcomingTrips, LinearLayout tripList) {
    this.root = root;
    this.forecastButton = forecastButton;
    this.greeting = greeting;
    this.linesButton = linesButton;
    this.packageButton = packageButton;
    this.requestTrip = requestTrip;
    this.shiftButton = shiftButton;
    this.upcomingTrips = upcomingTrips;
    this.tripList = tripList;
  }
}
