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
  public final MaterialButton forecastText;
  public final TextView greeting;
  public final MaterialButton linesText;
  public final MaterialButton packageText;
  public final MaterialButton requestTrip;
  public final MaterialButton shiftParse;
  public final MaterialButton upcomingTrips;
  public final LinearLayout tripList;

  public HomeBinding(ScrollView root, MaterialButton forecastText, TextView greeting, MaterialButton linesText, MaterialButton packageText, MaterialButton requestTrip, MaterialButton shiftParse, MaterialButton upcomingTrips, LinearLayout tripList) {
    this.root = root;
    this.forecastText = forecastText;
    this.greeting = greeting;
    this.linesText = linesText;
    this.packageText = packageText;
    this.requestTrip = requestTrip;
    this.shiftParse = shiftParse;
    this.upcomingTrips = upcomingTrips;
    this.tripList = tripList;
  }
}
