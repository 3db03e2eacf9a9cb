/*
 * Lets a user fill in a trip request form and pick pickup and destination points on an osmdroid
 * map. It builds its view binding by hand from the inflated layout. Every button and date field is
 * routed to TripFormClickListener by an index, and map taps go to TapListener. Location picks from
 * a dialog, from search or from taps end in onLocationSelected. That method checks the service
 * area, uses the pickup radio to decide which end to set, and swaps that end's marker. `binding`
 * is valid only between onCreateView and onDestroyView.
 */
package app.renlano.coroutines

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.Spinner
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.obvoro.renlano.RenlaNoApp
import com.obvoro.renlano.network.LocationOption
import bindings.TripRequestBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapController
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.MapEventsOverlay
import org.osmdroid.views.overlay.Marker
import shared.TapListener

class TripRequestFragment : Fragment() {
    /**
     * Holds the binding only while the view exists; the getter below throws a NullPointerException
     * outside that window.
     */
    var viewBinding: TripRequestBinding? = null
    val binding: TripRequestBinding get() = viewBinding!!

    /**
     * Set only by onLocationSelected, so it stays null until a pickup inside the service area is
     * chosen.
     */
    @JvmField
    var pickupPoint: GeoPoint? = null
    @JvmField
    var destinationPoint: GeoPoint? = null
    /**
     * Each marker is kept so it can be removed before its replacement is added, leaving at most
     * one pickup and one destination pin on the map.
     */
    var pickupMarker: Marker? = null
    var destinationMarker: Marker? = null
    @JvmField
    var job: Job? = null

    // Locations outside this box are rejected.
    var serviceArea = BoundingBox(19.8, 123.0, 12.0, 119.5)

    /**
     * Registered in a field initializer because activity result launchers must be registered while
     * the fragment is being created; the permission result is handled by DispatchCallback with
     * kind 4.
     */
    @JvmField
    val locationLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), DispatchCallback(4, this))

    companion object {
        @JvmStatic
        fun from(fragment: TripRequestFragment): RenlaNoApp {
            return fragment.requireActivity().application as RenlaNoApp
        }
    }

    /**
     * An empty list only shows a message. Otherwise the dialog lists option names in the same
     * order, so the tapped index maps straight back to its option.
     */
    fun showLocationOptions(title: String, options: List<LocationOption>) {
        if (options.isEmpty()) {
            showMessage("No locations found.")
            return
        }
        AlertDialog.Builder(requireContext()).setTitle(title)
            .setItems(options.map(LocationOption::name).toTypedArray()) { _, which ->
                onLocationSelected(options[which])
            }.setNegativeButton("Cancel", null).show()
    }

    fun onLocationSelected(option: LocationOption) {
        val point = GeoPoint(option.latitude, option.longitude)
        // A point south of latitude 12.0, such as 10.3, falls outside the box and is refused
        // without changing either end.
        if (!serviceArea.contains(point)) {
            showMessage("Select a location within Luzon, Philippines.")
            return
        }
        // If the pickup radio is not checked, the choice always sets the destination.
        if (binding.pickupRadio.isChecked) {
            pickupPoint = point
            binding.pickupInput.setText(option.address)
            pickupMarker?.let(binding.mapView.overlays::remove)
            pickupMarker = addMarker(point, "Pickup")
        } else {
            destinationPoint = point
            binding.destinationInput.setText(option.address)
            destinationMarker?.let(binding.mapView.overlays::remove)
            destinationMarker = addMarker(point, "Destination")
        }
        (binding.mapView.controller as MapController).animateTo(point)
        binding.mapView.invalidate()
    }

    fun addMarker(point: GeoPoint, title: String): Marker {
        return Marker(binding.mapView).apply {
            position = point
            // Anchoring at horizontal centre and bottom edge puts the tip of the pin on the point
            // rather than the icon's middle.
            setAnchor(0.5f, 1.0f)
            this.title = title
        }.also { binding.mapView.overlays.add(it) }
    }

    fun showMessage(message: String) {
        Snackbar.make(binding.root, message, 0).show()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // `id` always holds the view currently being looked up, so when a lookup fails it names
        // the first missing view.
        val view = inflater.inflate(2131427378, container, false)
        var id = 2131230882
        // Every view of the layout is required; the first missing one is reported below.
        run {
            val contactInput = ViewBindings.findChildViewById<EditText>(view, id) ?: return@run
            id = 2131230889
            val destinationInput = ViewBindings.findChildViewById<TextInputEditText>(view, id) ?: return@run
            id = 2131230991
            // The view is required to be present but is not stored in the binding.
            ViewBindings.findChildViewById<RadioGroup>(view, id) ?: return@run
            id = 2131231111
            val notesInput = ViewBindings.findChildViewById<EditText>(view, id) ?: return@run
            id = 2131231118
            val pickupInput = ViewBindings.findChildViewById<TextInputEditText>(view, id) ?: return@run
            id = 2131231119
            val startDateInput = ViewBindings.findChildViewById<EditText>(view, id) ?: return@run
            id = 2131231120
            val startTimeInput = ViewBindings.findChildViewById<EditText>(view, id) ?: return@run
            id = 2131231128
            val prioritySpinner = ViewBindings.findChildViewById<Spinner>(view, id) ?: return@run
            id = 2131231133
            val passengersInput = ViewBindings.findChildViewById<EditText>(view, id) ?: return@run
            id = 2131231138
            val purposeInput = ViewBindings.findChildViewById<EditText>(view, id) ?: return@run
            id = 2131231140
            val mapView = ViewBindings.findChildViewById<MapView>(view, id) ?: return@run
            id = 2131231142
            val returnDateInput = ViewBindings.findChildViewById<EditText>(view, id) ?: return@run
            id = 2131231153
            val searchButton = ViewBindings.findChildViewById<MaterialButton>(view, id) ?: return@run
            id = 2131231164
            val searchNearbyButton = ViewBindings.findChildViewById<MaterialButton>(view, id) ?: return@run
            id = 2131231165
            val searchInput = ViewBindings.findChildViewById<TextInputEditText>(view, id) ?: return@run
            id = 2131231166
            val searchResults = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = 2131231219
            val submitButton = ViewBindings.findChildViewById<MaterialButton>(view, id) ?: return@run
            id = 2131231236
            // Like the radio group above, this radio button is checked for presence only.
            ViewBindings.findChildViewById<RadioButton>(view, id) ?: return@run
            id = 2131231237
            val pickupRadio = ViewBindings.findChildViewById<RadioButton>(view, id) ?: return@run
            id = 2131231286
            val locationButton = ViewBindings.findChildViewById<MaterialButton>(view, id) ?: return@run
            id = 2131231288
            val clearButton = ViewBindings.findChildViewById<MaterialButton>(view, id) ?: return@run
            id = 2131231289
            val requestButton = ViewBindings.findChildViewById<MaterialButton>(view, id) ?: return@run
            // The layout's root must be a ScrollView, or this cast throws.
            val root = view as ScrollView
            viewBinding = TripRequestBinding(
                root, contactInput, destinationInput, notesInput, pickupInput, startDateInput,
                startTimeInput, prioritySpinner, passengersInput, purposeInput, mapView, returnDateInput,
                searchButton, searchNearbyButton, searchInput, searchResults, submitButton, pickupRadio,
                locationButton, clearButton, requestButton,
            )
            return root
        }
        // Turns the numeric id into its resource name so the error message is readable.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A spinner selects position 0 by default, so "NORMAL" is the initial priority.
        val adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_dropdown_item,
            listOf("NORMAL", "LOW", "HIGH", "URGENT"),
        )
        binding.prioritySpinner.setAdapter(adapter)
        // Each index selects an action inside TripFormClickListener, so an index here must stay
        // aligned with that class's handling.
        binding.dateInput.setOnClickListener(TripFormClickListener(this, 0))
        binding.timeInput.setOnClickListener(TripFormClickListener(this, 1))
        binding.endTimeInput.setOnClickListener(TripFormClickListener(this, 2))
        binding.locationButton.setOnClickListener(TripFormClickListener(this, 3))
        binding.requestButton.setOnClickListener(TripFormClickListener(this, 4))
        binding.clearButton.setOnClickListener(TripFormClickListener(this, 5))
        binding.searchNearbyButton.setOnClickListener(TripFormClickListener(this, 6))
        binding.searchInput.addTextChangedListener(SearchTextWatcher(this))
        binding.searchButton.setOnClickListener(TripFormClickListener(this, 7))
        binding.submitButton.setOnClickListener(TripFormClickListener(this, 8))
        // Map taps are passed to TapListener with kind 4 and this fragment.
        binding.mapView.overlays += MapEventsOverlay(TapListener(4, this))
        binding.mapView.setMultiTouchControls(true)
        // Launched in the view lifecycle scope, so loading is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch { loadMapConfig() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding views after they are destroyed; any
        // later `binding` access throws.
        viewBinding = null
    }

    override fun onPause() {
        // osmdroid's MapView needs these lifecycle calls; it is paused before the fragment and
        // resumed after it.
        binding.mapView.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
    }
}
