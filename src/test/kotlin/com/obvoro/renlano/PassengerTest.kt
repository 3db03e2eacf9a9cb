/*
 * Robolectric tests that sign in as the passenger, open the home screen and the trip request form,
 * and check each control against the backend that BackendTest provides. Every test starts through
 * home(), which stores the session and builds MainActivity, and most continue through form(),
 * which clicks the home's request button and waits for the department label. Tests then act
 * through clicks, dialogs confirmed on the main looper, or direct calls such as
 * onLocationSelected. They read back form fields, the form's chosen points or the records the
 * backend kept. The activity field is shared by all helpers and is set only in home().
 */
package com.obvoro.renlano

import android.Manifest
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.renlano.coroutines.HomeFragment
import app.renlano.coroutines.NavigationFragment
import app.renlano.coroutines.TileUrlSource
import app.renlano.coroutines.TripRequestFragment
import app.renlano.coroutines.loadLocations
import com.obvoro.renlano.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.util.MapTileIndex
import org.osmdroid.views.overlay.MapEventsOverlay
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PassengerTest : BackendTest() {
    /**
     * Assigned only in home(), so current() and the back-press and permission steps must run after
     * it.
     */
    private lateinit var activity: MainActivity

    /**
     * Storing the session first lets MainActivity start signed in as the passenger with a
     * HomeFragment in its container; the cast throws ClassCastException if any other fragment is
     * shown.
     */
    private fun home(): HomeFragment {
        storeSession("passenger", "Ride#2026")
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        return activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as HomeFragment
    }

    /**
     * Pending transactions are executed first so a fragment switch committed by the last click or
     * back press is applied; without this the lookup could still return the previous fragment.
     */
    private fun current() = activity.supportFragmentManager.also { it.executePendingTransactions() }.findFragmentById(R.id.fragmentContainer)

    // The request form, opened from the passenger home, with its map config and department loaded.
    private fun form(): TripRequestFragment {
        home().binding!!.requestTrip.performClick()
        val form = current() as TripRequestFragment
        // The label is filled by a later load, so waiting for its exact text keeps tests from
        // acting on a half-loaded form.
        waitUntil("the department") { form.binding.departmentText.text.toString() == "Finance Department" }
        return form
    }

    // Picks the row of the latest list dialog that shows the name.
    private fun pick(name: String) {
        val dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        dialog.clickOnItem(dialog.items.indexOfFirst { it.toString() == name })
    }

    // The dialog's OK, which its handler runs on the main looper.
    private fun confirm(dialog: android.app.Dialog) {
        (dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling drains the tasks queued on the main looper, so the field written by the listener
        // is set before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Once this radio is checked, later picks and onLocationSelected calls fill the destination;
     * before it they fill pickup, as the saved-location and submit tests show.
     */
    private fun useDestination(form: TripRequestFragment) {
        (form.view!!.findViewById<View>(R.id.destination_radio) as android.widget.RadioButton).isChecked = true
    }

    @Test
    fun homeGreetsListsTripsAndOpensScreens() {
        val home = home()
        val binding = home.binding!!
        assertEquals("Good morning, Paula", binding.greeting.text.toString())
        // The list fills after the screen starts, so the test waits for a TextView as its first
        // child before reading it.
        waitUntil("the upcoming trips") { binding.tripList.childCount >= 1 && binding.tripList.getChildAt(0) is TextView }
        // A row is the start time, two spaces, the place, then the status on its own line.
        assertEquals("2026-12-16 09:00:00  Bureau of Internal Revenue, Quezon City\nAPPROVED", (binding.tripList.getChildAt(0) as TextView).text.toString())
        binding.linesButton.performClick()
        waitForText(activity, "Lines is connected to your private account.")
        binding.requestTrip.performClick()
        assertTrue(current() is TripRequestFragment)
        activity.onBackPressed()
        assertTrue(current() is HomeFragment)
        (current() as HomeFragment).binding!!.upcomingTrips.performClick()
        assertTrue(current() is NavigationFragment)
    }

    @Test
    fun formAppliesTheMapConfig() {
        val form = form()
        val source = form.binding.mapView.tileProvider.tileSource as TileUrlSource
        // Worked example: zoom 12, x 3416, y 1890 is packed by MapTileIndex, and the source turns
        // it into the backend base URL plus tiles/12/3416/1890.png.
        assertEquals(backend.baseUrl + "tiles/12/3416/1890.png", source.getTileURLString(MapTileIndex.getTileIndex(12, 3416, 1890)))
        assertEquals(12.0, form.binding.mapView.zoomLevelDouble, 0.001)
        assertEquals(14.5995, form.binding.mapView.mapCenter.latitude, 0.001)
        assertEquals(19.8, form.serviceArea.latNorth, 0.0)
    }

    @Test
    fun pickersFillTheirFields() {
        val form = form()
        form.binding.dateInput.performClick()
        // DatePicker months start at 0, so updateDate(2026, 11, 20) is December and the field
        // shows 2026-12-20.
        confirm((ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(2026, 11, 20) })
        assertEquals("2026-12-20", form.binding.dateInput.text.toString())
        form.binding.timeInput.performClick()
        // Each part is padded to two digits: hour 9, minute 5 gives 09:05.
        confirm((ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(9, 5) })
        assertEquals("09:05", form.binding.timeInput.text.toString())
        form.binding.endTimeInput.performClick()
        // The end time opens a date picker and then a time picker; both are joined with seconds
        // added, giving 2026-12-21 18:30:00.
        confirm((ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(2026, 11, 21) })
        confirm((ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(18, 30) })
        assertEquals("2026-12-21 18:30:00", form.binding.endTimeInput.text.toString())
    }

    @Test
    fun currentGpsPositionAsksPermissionThenUsesTheFix() {
        val form = form()
        form.binding.locationButton.performClick()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions.single())
        // The denial is fed straight to the activity's result callback with the request's own
        // code.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        waitForText(activity, "Location permission was not granted.")

        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        form.binding.locationButton.performClick()
        // With permission but no fix yet, the form reports waiting and leaves pickup unset.
        waitForText(activity, "Waiting for a current GPS position.")

        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 14.55; longitude = 121.02; time = System.currentTimeMillis() }
        shadowOf(app().getSystemService(LocationManager::class.java)).simulateLocation(fix)
        // After the simulated fix, a third click fills pickup with the label and stores the fix's
        // latitude in pickupPoint.
        form.binding.locationButton.performClick()
        waitUntil("the GPS pickup") { form.binding.pickupInput.text.toString() == "Current GPS location" }
        assertEquals(14.55, form.pickupPoint!!.latitude, 0.0)
    }

    @Test
    fun savedAndRecentLocationsFillPickupAndDestination() {
        val form = form()
        // In this form requestButton opens the saved-location list; picking OFFICE fills pickup
        // with that entry's address.
        form.binding.requestButton.performClick()
        waitUntil("the saved locations") { ShadowAlertDialog.getLatestAlertDialog() != null }
        pick("OFFICE")
        assertEquals("RenlaNo Head Office, Ayala Avenue, Makati", form.binding.pickupInput.text.toString())
        useDestination(form)
        // Reset clears the latest dialog, so the wait below passes only when clearButton's
        // recent-location dialog appears and not on the saved list already shown.
        ShadowAlertDialog.reset()
        form.binding.clearButton.performClick()
        waitUntil("the recent locations") { ShadowAlertDialog.getLatestAlertDialog() != null }
        pick("Bureau of Internal Revenue, Quezon City")
        assertEquals("Bureau of Internal Revenue, Quezon City", form.binding.destinationInput.text.toString())
        assertEquals(121.0493, form.destinationPoint!!.longitude, 0.0)
    }

    @Test
    fun searchNeedsThreeCharactersAndRefusesPlacesOutsideTheArea() {
        val form = form()
        // Four characters with spaces are still refused, so the surrounding spaces are not
        // counted.
        form.binding.searchInput.setText(" Ce ")
        form.binding.searchNearbyButton.performClick()
        waitForText(activity, "Enter at least three search characters.")
        form.binding.searchInput.setText("Cebu")
        form.binding.searchNearbyButton.performClick()
        waitUntil("the search results") { ShadowAlertDialog.getLatestAlertDialog() != null }
        // The result lies outside the service area, so the area message shows and both pickupPoint
        // and the pickup field stay empty.
        pick("Cebu City Hall")
        waitForText(activity, "Select a location within Luzon, Philippines.")
        assertNull(form.pickupPoint)
        assertEquals("", form.binding.pickupInput.text.toString())
    }

    @Test
    fun leavingTheFormWithAReplyPendingKeepsTheAppRunning() {
        val form = form()
        // crashesDuring returns what was thrown in the block; an empty list means leaving the form
        // while a saved-location load runs under withQueuedReply threw nothing.
        val crashes = crashesDuring {
            form.withQueuedReply { form.loadLocations("saved") }
            activity.onBackPressed()
            waitUntil("the passenger home") { current() is HomeFragment }
        }
        assertEquals(emptyList<Throwable>(), crashes)
    }

    @Test
    fun liveSearchRowSelectsTheLocation() {
        val form = form()
        form.binding.searchInput.setText("Makati")
        val rows = form.binding.resultsContainer
        // Typing alone, with no button, shows the container; its second child holds the result
        // read below.
        waitUntil("the live results") { rows.visibility == View.VISIBLE && rows.childCount == 2 }
        assertEquals("Makati Medical Center", (rows.getChildAt(1) as TextView).text.toString())
        // Clicking the row fills pickup with name and address joined by a comma and hides the
        // container.
        rows.getChildAt(1).performClick()
        assertEquals("Makati Medical Center, Amorsolo Street, Makati", form.binding.pickupInput.text.toString())
        assertEquals(View.GONE, rows.visibility)
    }

    @Test
    fun mapTapSelectsThePoint() {
        val form = form()
        useDestination(form)
        val map = form.binding.mapView
        val tap = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, map.width / 2f, map.height / 2f, 0)
        (map.overlays.first { it is MapEventsOverlay } as MapEventsOverlay).onSingleTapConfirmed(tap, map)
        // The map starts centred at latitude 14.5995, so a tap at the view's centre lands within
        // 0.01 of it, and the field shows coordinates starting 14.5.
        assertEquals(14.5995, form.destinationPoint!!.latitude, 0.01)
        assertTrue(form.binding.destinationInput.text.toString().startsWith("14.5"))
    }

    @Test
    fun saveLocationStoresTheChosenPoint() {
        val form = form()
        form.binding.searchButton.performClick()
        waitForText(activity, "Select a location before saving it.")
        form.onLocationSelected(com.obvoro.renlano.network.LocationOption("Gym", "Jupiter Street, Makati", 14.5625, 121.0286, "MAP"))
        form.binding.searchButton.performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // The first dialog after a selection is confirmed; the next click opens the dialog whose
        // EditText sets the saved name.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        form.binding.searchButton.performClick()
        val named = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        (shadowOf(named).view as EditText).setText("GYM")
        named.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitForText(activity, "Location saved as GYM.")
        // single() fails unless exactly one saved record has this address.
        val saved = backend.savedLocations().filter { it.get("address").asString == "Jupiter Street, Makati" }.single()
        assertEquals("GYM", saved.get("name").asString)
        assertEquals(14.5625, saved.get("latitude").asDouble, 0.0)
        assertEquals(121.0286, saved.get("longitude").asDouble, 0.0)
    }

    @Test
    fun submitValidatesThenPostsTheRequest() {
        val form = form()
        form.binding.submitButton.performClick()
        waitForText(activity, "Complete all required trip and location fields.")
        // Called before useDestination this fills pickup; the call after it fills destination.
        form.onLocationSelected(com.obvoro.renlano.network.LocationOption("Office", "RenlaNo Head Office", 14.5547, 121.0244, "SAVED"))
        useDestination(form)
        form.onLocationSelected(com.obvoro.renlano.network.LocationOption("Airport", "NAIA Terminal 3, Pasay", 14.5204, 121.0199, "SEARCH"))
        form.binding.dateInput.setText("2026-12-22")
        form.binding.timeInput.setText("07:15")
        form.binding.passengersInput.setText("3")
        form.binding.detailsInput.setText("Client visit")
        form.binding.prioritySpinner.setSelection(2)
        form.binding.submitButton.performClick()
        waitForText(activity, "Vehicle request submitted for approval.")
        val stored = backend.tripRequests().last()
        // Worked example: 2026-12-22 and 07:15 become 2026-12-22 07:15:00, and spinner position 2
        // is sent as HIGH.
        assertEquals("2026-12-22 07:15:00", stored.get("pickup_datetime").asString)
        assertEquals("HIGH", stored.get("priority").asString)
        assertEquals(3, stored.get("passenger_count").asInt)
        // No end time was chosen, so the stored request carries no expected_return_datetime.
        assertTrue(stored.get("expected_return_datetime") == null)
        // A successful submit returns to the home, whose list then shows the new request by time
        // and destination.
        waitUntil("the passenger home") { current() is HomeFragment }
        val trips = (current() as HomeFragment).binding!!.tripList
        waitUntil("the new request on the home screen") { texts(trips).any { it.startsWith("2026-12-22 07:15:00  NAIA Terminal 3, Pasay") } }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
