/*
 * Builds the home screen from the role and name kept in session preferences. A DRIVER gets trip
 * labels and a trip sync started in the view's lifecycle scope, and every other role gets a
 * vehicle request prompt. showTrips puts the first trip in the header card, stores it as
 * currentTrip and as the session's active trip, and inflates one row per trip. showTripError puts
 * the action button back after a failure. binding is set in onCreateView and cleared in
 * onDestroyView, so the extensions that use binding!! must run while the view exists.
 */
package app.renlano.coroutines

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.obvoro.renlano.RenlaNoApp
import com.obvoro.renlano.R
import bindings.HomeBinding
import app.session.CachedTrip
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.launch

class DriverHomeFragment : Fragment() {
    @JvmField
    var binding: HomeBinding? = null
    /**
     * The trip shown in the header card, set by showTrips; showTripError reads it to decide
     * whether the button stays enabled.
     */
    @JvmField
    var currentTrip: CachedTrip? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.home, container, false)
        // The binding is built by hand, so the root must be a ScrollView or the cast throws, and
        // any id missing from the layout throws with its resource name.
        binding = HomeBinding(
            view as ScrollView,
            view.findRequiredView(R.id.destination_text),
            view.findRequiredView(R.id.schedule_text),
            view.findRequiredView(R.id.section_label),
            view.findRequiredView(R.id.pickup_text),
            view.findRequiredView(R.id.status_text),
            view.findRequiredView(R.id.title_text),
            view.findRequiredView(R.id.vehicle_text),
            view.findRequiredView(R.id.greeting_text),
            view.findRequiredView(R.id.action_button),
            view.findRequiredView(R.id.role_text),
            view.findRequiredView(R.id.schedule_link),
            view.findRequiredView(R.id.trips_container),
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val preferences = getApp().session.prefs
        // A missing role becomes an empty string, which falls to the non-driver branch.
        val role = preferences.getString("role", null).orEmpty()
        val fullName = preferences.getString("name", null)
        // Keeps the text before the first space, so "First Last" gives "First"; a name without a
        // space is kept whole, and a missing name gives "User".
        val firstName = fullName?.substringBefore(' ') ?: "User"
        val homeBinding = binding!!

        homeBinding.greetingText.text = "Good morning, $firstName"
        homeBinding.roleText.text = role

        // This is an exact, case-sensitive match, so any other role string gets the
        // request-vehicle layout.
        if (role == "DRIVER") {
            homeBinding.sectionLabel.text = "NEXT TRIP"
            homeBinding.actionButton.text = "Start Trip"
            homeBinding.actionButton.setOnClickListener(FragmentActionClickListener(this, 0))
            // The coroutine is cancelled when the view lifecycle is destroyed, so the sync stops
            // with the view.
            viewLifecycleOwner.lifecycleScope.launch { syncTrips() }
        } else {
            homeBinding.sectionLabel.text = "PRIVATE COMPANY TRANSPORT"
            homeBinding.titleText.text = "Need a vehicle?"
            homeBinding.scheduleText.text = "Request an authorized vehicle and driver for official travel."
            homeBinding.actionButton.text = "Request Vehicle"
            homeBinding.actionButton.setOnClickListener(FragmentActionClickListener(this, 1))
            homeBinding.scheduleLink.text = "My Schedule"
        }
    }

    /**
     * requireActivity throws when the fragment is not attached, and the cast fails if the
     * application is not RenlaNoApp.
     */
    fun getApp(): RenlaNoApp = requireActivity().application as RenlaNoApp

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, showTrips and startTrip would throw on binding!!, while showTripError
        // returns quietly.
        binding = null
    }

    // Fails with the resource name when the layout lacks a view the binding needs.
    private fun <T : View> View.findRequiredView(id: Int): T =
        findViewById<T>(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    companion object {
        // A header trip in one of these statuses labels the button "View Current Trip" instead of
        // "Start Trip".
        @JvmField
        val ACTIVE_STATUSES = setOf("IN_PROGRESS", "ARRIVED_DESTINATION")
    }
}

fun DriverHomeFragment.showTrips(trips: List<CachedTrip>) {
    val homeBinding = binding!!
    // Clears earlier rows so that calling this again does not duplicate them.
    homeBinding.tripsContainer.removeAllViews()

    // The first trip in list order becomes the header. An empty list gives null, which shows
    // placeholders, hides the status and disables the button.
    val trip = trips.firstOrNull()
    currentTrip = trip

    homeBinding.titleText.text = trip?.tripNo ?: "No upcoming trips"
    homeBinding.scheduleText.text = trip?.scheduledStart?.formatSchedule() ?: "Schedule pending"
    homeBinding.pickupText.text = trip?.pickup ?: "No pickup location"
    homeBinding.destinationText.text = trip?.destination ?: "No destination"
    homeBinding.vehicleText.text = trip?.vehicle?.let { "Vehicle  •  $it" } ?: "Vehicle assignment pending"
    homeBinding.statusText.text = trip?.status?.formatStatus().orEmpty()
    homeBinding.statusText.visibility = if (trip == null) View.GONE else View.VISIBLE
    homeBinding.actionButton.isEnabled = trip != null
    homeBinding.actionButton.text = if (trip?.status in DriverHomeFragment.ACTIVE_STATUSES) "View Current Trip" else "Start Trip"
    // Only a non-empty list changes the session's active trip; an empty list leaves it as it was.
    trip?.let { getApp().session.setActiveTrip(it.id) }

    trips.forEach { cachedTrip ->
        val item = layoutInflater.inflate(R.layout.item_trip, homeBinding.tripsContainer, false)
        item.findViewById<TextView>(R.id.trip_time).text = cachedTrip.scheduledStart?.formatSchedule() ?: "Schedule pending"
        // Shortens each place to the text before its first comma, so "12 Main St, Springfield"
        // shows "12 Main St". A blank prefix such as ", Springfield" falls back to the full
        // string.
        item.findViewById<TextView>(R.id.trip_route).text =
            "${cachedTrip.pickup?.substringBefore(',')?.trim()?.takeIf { it.isNotBlank() } ?: cachedTrip.pickup}  →  ${cachedTrip.destination?.substringBefore(',')?.trim()?.takeIf { it.isNotBlank() } ?: cachedTrip.destination}"
        item.findViewById<TextView>(R.id.trip_meta).text = "${cachedTrip.vehicle ?: "Vehicle pending"}  •  ${cachedTrip.status?.formatStatus()}"
        // Each row gets its own listener holding that row's trip.
        item.setOnClickListener(ActionClickListener(this, cachedTrip, 0))
        homeBinding.tripsContainer.addView(item)
    }
}

fun DriverHomeFragment.showTripError(message: String) {
    val homeBinding = binding ?: return
    // The button is re-enabled only when a header trip exists, and its label is reset to "Start
    // Trip" whatever the trip's status.
    homeBinding.actionButton.isEnabled = currentTrip != null
    homeBinding.actionButton.text = "Start Trip"
    Snackbar.make(homeBinding.root, message, Snackbar.LENGTH_LONG).show()
}

/**
 * Turning a space into 'T' lets both ISO and space-separated local date-times parse. The output
 * uses weekday, month, day and 12-hour time in US locale, and any text that fails to parse is
 * returned unchanged.
 */
fun String.formatSchedule(): String {
    return runCatching {
        LocalDateTime.parse(replace(' ', 'T'))
            .format(DateTimeFormatter.ofPattern("EEE, MMM d  •  h:mm a", Locale.US))
    }.getOrDefault(this)
}

/**
 * Underscores become spaces and only the first letter is capitalised, so "IN_PROGRESS" gives "In
 * progress".
 */
fun String.formatStatus(): String {
    return replace('_', ' ')
        .lowercase()
        .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.US) else it.toString() }
}
