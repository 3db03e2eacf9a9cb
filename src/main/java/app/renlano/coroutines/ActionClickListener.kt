/*
 * Handles clicks for three different screens in one listener, choosing the behaviour by `kind`.
 * Kind 0 treats the host as a DriverHomeFragment and the data as a CachedTrip: it fills the trip
 * card and records the trip as active in the session. Kind 1 shows a snackbar naming the tapped
 * account button. Every other kind treats the host as a TripRequestFragment and the data as a
 * LocationOption, applies the pick and collapses the search results. `kind` must match the actual
 * host and data types, or the casts throw ClassCastException.
 */
package app.renlano.coroutines

import android.view.View
import androidx.fragment.app.Fragment
import app.session.CachedTrip
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.obvoro.renlano.network.LocationOption

class ActionClickListener(private val host: Fragment, private val data: Any?, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val fragment = host as DriverHomeFragment
                val trip = data as CachedTrip
                fragment.currentTrip = trip
                val layout = fragment.binding!!
                layout.titleText.text = trip.tripNo
                // A trip with no scheduled start shows a placeholder instead of a formatted date.
                layout.scheduleText.text = trip.scheduledStart?.formatSchedule() ?: "Schedule pending"
                layout.pickupText.text = trip.pickup
                layout.destinationText.text = trip.destination
                layout.vehicleText.text = trip.vehicle?.let { "Vehicle  \u2022  $it" } ?: "Vehicle assignment pending"
                layout.statusText.text = trip.status.formatStatus()
                // The button offers to resume the trip when its status is one of ACTIVE_STATUSES,
                // and to start it otherwise.
                layout.actionButton.text = if (trip.status in DriverHomeFragment.ACTIVE_STATUSES) "View Current Trip" else "Start Trip"
                fragment.getApp().session.setActiveTrip(trip.id)
                return
            }
            1 -> {
                val fragment = host as HomeFragment
                val button = data as MaterialButton
                val layout = fragment.binding!!
                val label = button.text.toString().lowercase()
                // The label is lowercased and then only its first letter is uppercased, so a
                // button reading "WORK" gives "Work".
                val accountName = label.replaceFirstChar({ it.uppercase() })
                Snackbar.make(layout.root, "$accountName is connected to your private account.", Snackbar.LENGTH_SHORT).show()
                return
            }
            else -> {
                val fragment = host as TripRequestFragment
                val option = data as LocationOption
                // The fragment may reject the option as outside its service area, but the search
                // box below is filled and the results hidden either way.
                fragment.onLocationSelected(option)
                val layout = fragment.binding
                val name = option.name
                layout.searchInput.setText(name)
                // Moves the cursor to the end of the new text, falling back to 0 when the field
                // has no text.
                layout.searchInput.setSelection(layout.searchInput.text?.length ?: 0)
                // The results list is hidden and takes up no space.
                layout.resultsContainer.visibility = View.GONE
                return
            }
        }
    }
}
