/*
 * Holds the driver home layout's views as final fields, set once by the constructor from views the
 * caller already found; nothing is inflated or looked up here. DriverTest reads these fields to
 * check the next-trip card and the trip list.
 */
package bindings;

import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

/**
 * Views of the driver home screen.
 */
public final class HomeBinding {
  public final ScrollView root;
  public final TextView destinationText;
  public final TextView scheduleText;
  public final TextView sectionLabel;
  public final TextView pickupText;
  public final TextView statusText;
  public final TextView titleText;
  public final TextView vehicleText;
  public final TextView greetingText;
  /**
   * The driver tests expect this button to read Start Trip or View Current Trip, depending on the
   * next trip's status. While a start is being sent it is disabled and reads Starting trip...
   */
  public final MaterialButton actionButton;
  public final TextView roleText;
  public final TextView scheduleLink;
  /**
   * DriverTest waits for three children here, one per trip, and reads each child's TextViews in
   * order as one row.
   */
  public final LinearLayout tripsContainer;

  public HomeBinding(ScrollView root, TextView destinationText, TextView scheduleText, TextView sectionLabel, TextView pickupText, TextView statusText, TextView titleText, TextView vehicleText, TextView greetingText, MaterialButton actionButton, TextView roleText, TextView scheduleLink, LinearLayout tripsContainer) {
    this.root = root;
    this.destinationText = destinationText;
    this.scheduleText = scheduleText;
    this.sectionLabel = sectionLabel;
    this.pickupText = pickupText;
    this.statusText = statusText;
    this.titleText = titleText;
    this.vehicleText = vehicleText;
    this.greetingText = greetingText;
    this.actionButton = actionButton;
    this.roleText = roleText;
    this.scheduleLink = scheduleLink;
    this.tripsContainer = tripsContainer;
  }
}
