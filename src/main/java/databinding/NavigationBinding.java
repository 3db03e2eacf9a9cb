/*
 * Inflates the navigation layout and finds each of its views once by id, so callers reach the map,
 * trip card, buttons and panels through final fields. Unlike the other bindings, the constructor
 * is private and does the lookup itself, so inflate is the only way to get an instance.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.obvoro.renlano.R;

import org.maplibre.android.maps.MapView;

/**
 * Views of the navigation screen: the map, the trip card and actions, and the route and
 * instruction panels shown while navigating.
 */
public final class NavigationBinding {
  public final FrameLayout root;
  public final MapView mapView;
  public final View positionMarker;
  /**
   * NavigationTest expects this card to be gone while navigating and visible again after Stop,
   * along with the bottom navigation.
   */
  public final LinearLayout tripCard;
  public final TextView tripNumberText;
  public final TextView destinationText;
  public final LinearLayout tripActions;
  public final MaterialButton navigateButton;
  public final MaterialButton gpsButton;
  public final MaterialButton sosButton;
  public final MaterialButton recenterButton;
  public final MaterialButton overviewButton;
  public final LinearLayout routeInfoCard;
  public final TextView routeSummaryText;
  public final TextView etaText;
  public final TextView distanceText;
  public final TextView arrivalText;
  public final TextView offRouteText;
  /**
   * Becomes visible once a route is loaded, which is how NavigationTest tells that guidance has
   * begun; Stop hides it again.
   */
  public final LinearLayout instructionCard;
  public final TextView instructionTitle;
  public final TextView instructionText;
  public final MaterialButton repeatButton;
  public final MaterialButton muteButton;
  public final MaterialButton stopButton;

  /**
   * findViewById searches the whole subtree under root. An id missing from the layout leaves its
   * field null rather than failing here, and a view whose type differs from its field throws
   * ClassCastException.
   */
  private NavigationBinding(FrameLayout root) {
    this.root = root;
    this.mapView = root.findViewById(R.id.map_view);
    this.positionMarker = root.findViewById(R.id.position_marker);
    this.tripCard = root.findViewById(R.id.trip_card);
    this.tripNumberText = root.findViewById(R.id.trip_number_text);
    this.destinationText = root.findViewById(R.id.destination_text);
    this.tripActions = root.findViewById(R.id.trip_actions);
    this.navigateButton = root.findViewById(R.id.navigate_button);
    this.gpsButton = root.findViewById(R.id.gps_button);
    this.sosButton = root.findViewById(R.id.sos_button);
    this.recenterButton = root.findViewById(R.id.recenter_button);
    this.overviewButton = root.findViewById(R.id.overview_button);
    this.routeInfoCard = root.findViewById(R.id.route_info_card);
    this.routeSummaryText = root.findViewById(R.id.route_summary_text);
    this.etaText = root.findViewById(R.id.eta_text);
    this.distanceText = root.findViewById(R.id.distance_text);
    this.arrivalText = root.findViewById(R.id.arrival_text);
    this.offRouteText = root.findViewById(R.id.off_route_text);
    this.instructionCard = root.findViewById(R.id.instruction_card);
    this.instructionTitle = root.findViewById(R.id.instruction_title);
    this.instructionText = root.findViewById(R.id.instruction_text);
    this.repeatButton = root.findViewById(R.id.repeat_button);
    this.muteButton = root.findViewById(R.id.mute_button);
    this.stopButton = root.findViewById(R.id.stop_button);
  }

  /**
   * With attachToParent true, inflate returns the parent instead of the layout's root, so the cast
   * needs a FrameLayout parent and every lookup starts from it. With false, the root only takes
   * the parent's layout params.
   */
  public static NavigationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return new NavigationBinding((FrameLayout) inflater.inflate(R.layout.fragment_navigation, parent, attachToParent));
  }
}
