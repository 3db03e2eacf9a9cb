/*
 * Keeps the trip request layout's views as final fields, each set once from the constructor's
 * arguments, with no inflating or lookup here. Its map is an osmdroid MapView, the same library
 * whose GeoPoint and MapEventsReceiver TapListener works with. The navigation screen uses a
 * MapLibre view instead.
 */
package bindings;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import org.osmdroid.views.MapView;

/**
 * Views of the trip request form.
 */
public final class TripRequestBinding {
  public final ScrollView root;
  public final TextView departmentText;
  public final TextInputEditText destinationInput;
  public final EditText remarksInput;
  public final TextInputEditText pickupInput;
  public final EditText dateInput;
  public final EditText timeInput;
  public final Spinner prioritySpinner;
  public final EditText passengersInput;
  public final EditText detailsInput;
  public final MapView mapView;
  public final EditText endTimeInput;
  public final MaterialButton searchButton;
  public final MaterialButton searchNearbyButton;
  public final TextInputEditText searchInput;
  public final LinearLayout resultsContainer;
  public final MaterialButton submitButton;
  public final RadioButton pickupRadio;
  public final MaterialButton locationButton;
  public final MaterialButton clearButton;
  public final MaterialButton requestButton;

  /**
   * Takes root and then twenty views in field order. Six arguments are EditText and six are
   * MaterialButton, and the three TextInputEditText arguments are EditTexts too. Two swapped
   * arguments of the same kind therefore still compile, but the wrong view lands in each field.
   */
  public TripRequestBinding(ScrollView root, TextView departmentText, TextInputEditText destinationInput, EditText remarksInput, TextInputEditText pickupInput, EditText dateInput, EditText timeInput, Spinner prioritySpinner, EditText passengersInput, EditText detailsInput, MapView mapView, EditText endTimeInput, MaterialButton searchButton, MaterialButton searchNearbyButton, TextInputEditText searchInput, LinearLayout resultsContainer, MaterialButton submitButton, RadioButton pickupRadio, MaterialButton locationButton, MaterialButton clearButton, MaterialButton requestButton) {
    this.root = root;
    this.departmentText = departmentText;
    this.destinationInput = destinationInput;
    this.remarksInput = remarksInput;
    this.pickupInput = pickupInput;
    this.dateInput = dateInput;
    this.timeInput = timeInput;
    this.prioritySpinner = prioritySpinner;
    this.passengersInput = passengersInput;
    this.detailsInput = detailsInput;
    this.mapView = mapView;
    this.endTimeInput = endTimeInput;
    this.searchButton = searchButton;
    this.searchNearbyButton = searchNearbyButton;
    this.searchInput = searchInput;
    this.resultsContainer = resultsContainer;
    this.submitButton = submitButton;
    this.pickupRadio = pickupRadio;
    this.locationButton = locationButton;
    this.clearButton = clearButton;
    this.requestButton = requestButton;
  }
}
