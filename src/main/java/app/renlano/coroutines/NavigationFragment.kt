/*
 * Shows a map, loads the driver's active trip, requests a driving route to its destination and
 * guides the driver along it with on-screen and spoken instructions. onViewCreated loads the map
 * config and then calls fetchTrips. With location permission, fetchTrips picks a trip, starts the
 * tracking service and calls startNavigation, which reads the last location and hands it to
 * requestRoute. Location fixes reach the fragment through locationCallback, and nearestRoutePoint,
 * updateCamera and updateInstruction share the route, stepIndex and lastBearing fields. binding is
 * set only between onCreateView and onDestroyView, and most methods dereference it with !!, so
 * they must run inside that window.
 */
package app.renlano.coroutines

import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.obvoro.renlano.RenlaNoApp
import com.obvoro.renlano.network.ApiTrip
import com.obvoro.renlano.network.MapConfig
import com.obvoro.renlano.service.LocationTrackingService
import com.obvoro.renlano.ui.MainActivity
import app.renlano.base.BaseFragment
import databinding.NavigationBinding
import location.FusedLocationClient
import app.location.TrackingLocationCallback
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.coroutines.cancellation.CancellationException
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import org.json.JSONObject
import org.maplibre.android.camera.CameraPosition
import org.maplibre.android.camera.CameraUpdateFactory
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.geometry.LatLngBounds
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.style.sources.GeoJsonSource
import org.maplibre.geojson.Feature
import org.maplibre.geojson.LineString
import org.maplibre.geojson.Point

/**
 * Implements TextToSpeech.OnInitListener because the engine created in onViewCreated reports
 * readiness to onInit.
 */
class NavigationFragment : BaseFragment(), TextToSpeech.OnInitListener {
  @JvmField
  var binding: NavigationBinding? = null
  lateinit var fused: FusedLocationClient
  @JvmField
  var map: MapLibreMap? = null
  @JvmField
  var styleLoaded = false
  var mapConfig: MapConfig? = null
  var activeTrip: ApiTrip? = null
  var navigating = false
  @JvmField
  var trackingStarted = false
  @JvmField
  var pendingStart = false
  var routeRequested = false
  @JvmField
  var route: Route? = null
  var stepIndex = 0
  var lastUpdateTime: Long = 0
  @JvmField
  var muteVoice = false
  var navigationFinished = false
  // Set once a route is loaded; until then location fixes leave the navigation screen alone.
  var overviewEnabled = false
  var lastBearing: Double? = null
  @JvmField
  var textToSpeech: TextToSpeech? = null
  @JvmField
  val httpClient: OkHttpClient = OkHttpClient.Builder()
    .connectTimeout(10, TimeUnit.SECONDS)
    .readTimeout(20, TimeUnit.SECONDS)
    .build()

  var lastSpokenStep: Int = -1

  /**
   * stopNavigation removes updates using this same instance, so it must stay the callback that
   * receives the fixes.
   */
  val locationCallback: TrackingLocationCallback = TrackingLocationCallback(this, 1)

  /**
   * Registered in a field initializer, so registration happens while the fragment is being
   * created, as the Activity Result API requires.
   */
  val permissionLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult<Array<String>, Map<String, Boolean>>(RequestMultiplePermissions(), PermissionCallback(this))

  /**
   * requireActivity throws if the fragment is not attached.
   */
  val renlaNoApp: RenlaNoApp
    get() = requireActivity().application as RenlaNoApp

  /**
   * Location.distanceBetween writes the ellipsoidal distance in metres into out[0].
   */
  fun distanceTo(from: Location, to: NavPoint): Float {
    val out = FloatArray(1)
    Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, out)
    return out[0]
  }

  suspend fun fetchTrips() {
    // Leaving the screen cancels the request; the cancellation is passed on, not shown as a failure.
    val trips = runCatching { renlaNoApp.api.service.driverTrips() }.onFailure { if (it is CancellationException) throw it }
    // The trip list is handled only on success; a failure skips this block and shows a message
    // below.
    trips.getOrNull()?.let { response ->
      // Prefer the stored active trip, then a trip in progress, then the first one.
      var active = response.trips.firstOrNull { it.id == renlaNoApp.session.prefs.getLong("active_trip", 0L) }
      if (active == null) {
        // activeStatuses is matched against the trip status; if no trip matches, the first trip is
        // used, and an empty list leaves active as null.
        active = response.trips.firstOrNull { activeStatuses.contains(it.status) } ?: response.trips.firstOrNull()
      }
      activeTrip = active
      val trip = active
      val latitude = trip?.destinationLatitude
      val longitude = trip?.destinationLongitude
      if (trip == null || latitude == null || longitude == null) {
        binding!!.navigateButton.visibility = View.GONE
        binding!!.destinationText.text = "No destination coordinates are available for this trip."
      } else {
        // Stores the chosen id so the next load finds it first.
        renlaNoApp.session.setActiveTrip(trip.id)
        binding!!.tripNumberText.text = trip.tripNo
        binding!!.destinationText.text = trip.destination
        binding!!.navigateButton.visibility = View.VISIBLE
        map?.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(latitude, longitude), 15.0), 300)
        // Without fine location permission nothing starts here; requestTracking is the path that
        // asks for it.
        if (hasLocationPermission()) {
          startTracking()
          startNavigation()
        }
      }
    }
    if (trips.exceptionOrNull() != null) {
      showMessage("Unable to load the active trip route.")
    }
  }

  /**
   * Reads the OSRM-style response requested by requestRoute. It uses only the first route and that
   * route's first leg, and any missing required field throws a JSONException. Coordinates arrive
   * as [longitude, latitude], so the indexes are swapped.
   */
  fun parseRouteResponse(json: String): Route {
    val top = JSONObject(json).getJSONArray("routes").getJSONObject(0)
    val coords = top.getJSONObject("geometry").getJSONArray("coordinates")
    val points = ArrayList<NavPoint>()
    for (index in 0 until coords.length()) {
      val point = coords.getJSONArray(index)
      points.add(NavPoint(point.getDouble(1), point.getDouble(0)))
    }
    val steps = ArrayList<NavStep>()
    val legs = top.getJSONArray("legs")
    val rawSteps = legs.getJSONObject(0).optJSONArray("steps")
    if (rawSteps != null) {
      for (index in 0 until rawSteps.length()) {
        val item = rawSteps.getJSONObject(index)
        val maneuver = item.getJSONObject("maneuver")
        val coordinate = maneuver.getJSONArray("location")
        val point = NavPoint(coordinate.getDouble(1), coordinate.getDouble(0))
        // Underscores become spaces, so the type matches the "new name", "on ramp" and "off ramp"
        // cases in either spelling.
        val type = maneuver.optString("type").replace('_', ' ')
        val modifier = maneuver.optString("modifier").replace('_', ' ')
        val road = item.optString("name")
        val instruction = if (type == "arrive") {
          "You have arrived at your destination"
        } else {
          val verb = when (type) {
            "depart" -> "Start"
            "turn" -> "Turn"
            "new name" -> "Continue"
            "continue" -> "Continue"
            "roundabout" -> "Enter the roundabout"
            "merge" -> "Merge"
            "on ramp" -> "Take the ramp"
            "off ramp" -> "Take the exit"
            else -> type.replaceFirstChar { it.uppercase() }
          }
          val buffer = StringBuilder(verb)
          if (modifier.isNotBlank()) {
            buffer.append(" ").append(modifier)
          }
          if (road.isNotBlank()) {
            buffer.append(" onto ").append(road)
          }
          // Only an empty type with no modifier and no road gives a blank string, which is
          // replaced by the default text.
          buffer.toString().ifBlank { "Follow the highlighted route" }
        }
        steps.add(NavStep(point, instruction))
      }
    }
    val distanceKm = top.getDouble("distance") / 1000.0
    // Rounds down to whole minutes with a floor of one; a 45 s route gives 0, which is raised to
    // 1.
    val minutes = (top.getDouble("duration") / 60).toInt().coerceAtLeast(1)
    return Route(points, distanceKm, minutes, steps)
  }

  /**
   * Snaps the fix to the closest point on the route polyline. It returns null when no route is
   * loaded or the route has fewer than two points. segmentIndex is the index of the segment's
   * first point.
   */
  fun nearestRoutePoint(location: Location): RouteSnap? {
    val loadedRoute = route ?: return null
    val points = loadedRoute.points
    if (points.size < 2) {
      return null
    }
    // Project onto each segment in a local metric plane around the current latitude.
    val metersPerLongitude = cos(Math.toRadians(location.latitude)) * 111320.0
    val x = location.longitude * metersPerLongitude
    val y = location.latitude * 111320.0
    var best: RouteSnap? = null
    for (start in 0 until points.lastIndex) {
      val a = points[start]
      val b = points[start + 1]
      val ax = a.longitude * metersPerLongitude
      val ay = a.latitude * 111320.0
      val bx = b.longitude * metersPerLongitude
      val by = b.latitude * 111320.0
      val dx = bx - ax
      val dy = by - ay
      val lengthSquared = dy * dy + dx * dx
      var t = 0.0
      if (lengthSquared != 0.0) {
        // t is the projection along the segment, clamped so the snap stays between a and b; a
        // zero-length segment snaps to a. With a=(0,0), b=(100,0) and the fix at (150,20), t=1.5
        // is clamped to 1, so the snap is (100,0) at hypot(50,20)≈53.9 m.
        t = (((y - ay) * dy + (x - ax) * dx) / lengthSquared).coerceIn(0.0, 1.0)
      }
      val snappedY = dy * t + ay
      val snappedX = t * dx + ax
      val snapped = NavPoint(snappedY / 111320.0, snappedX / metersPerLongitude)
      val distance = hypot(x - snappedX, y - snappedY).toFloat()
      // Strict less-than keeps the earlier segment on ties.
      if (best == null || distance < best.distanceMeters) {
        best = RouteSnap(snapped, start, distance)
      }
    }
    return best
  }

  /**
   * Does nothing until mapConfig is loaded.
   */
  fun updateCamera(location: Location, snap: RouteSnap?) {
    val config = mapConfig ?: return
    // Within 150 m of the route the camera follows the snapped point; farther away it follows the
    // raw fix.
    val onRoute = snap != null && snap.distanceMeters <= 150f
    val current = if (onRoute) {
      snap!!.point
    } else {
      NavPoint(location.latitude, location.longitude)
    }
    var routeBearing: Double? = null
    if (onRoute) {
      val routeSnap = snap!!
      val loadedRoute = route
      if (loadedRoute != null) {
        val next = loadedRoute.points.getOrNull(routeSnap.segmentIndex + 1)
        if (next != null) {
          val currentLocation = Location("route")
          currentLocation.setLatitude(routeSnap.point.latitude)
          currentLocation.setLongitude(routeSnap.point.longitude)
          val nextLocation = Location("route")
          nextLocation.setLatitude(next.latitude)
          nextLocation.setLongitude(next.longitude)
          // bearingTo returns −180..180; adding 360 and taking the remainder maps that to 0..360,
          // so −90 becomes 270.
          routeBearing = (currentLocation.bearingTo(nextLocation) + 360.0) % 360.0
        }
      }
    }
    // The GPS bearing is trusted only above 1.5 m/s (5.4 km/h), because it is unreliable when
    // nearly stationary.
    val movingBearing = if (location.hasBearing() && location.getSpeed() > 1.5f) location.getBearing().toDouble() else null
    // Falls back from the route direction to the movement direction, then the last smoothed
    // bearing, then the current camera bearing, then north.
    val target = routeBearing ?: movingBearing ?: lastBearing ?: map?.cameraPosition?.bearing ?: 0.0
    // Smooth the bearing along the shortest turn direction.
    val previous = lastBearing
    // Moves 28% of the signed shortest difference each fix. For previous 350 and target 10,
    // (10−350+540)%360−180 = 20, then 20×0.28+350 = 355.6, so the turn crosses north instead of
    // swinging back through 180.
    lastBearing = if (previous == null) target else ((((target - previous + 540.0) % 360.0) - 180.0) * 0.28 + previous + 360.0) % 360.0
    val speedKmh = location.getSpeed() * 3.6
    val baseZoom = config.navigationDefaultZoom
    // Zooms out by 0.6 above 40 km/h and by 1.2 above 80 km/h.
    val zoom = when {
      speedKmh > 80 -> baseZoom - 1.2
      speedKmh > 40 -> baseZoom - 0.6
      else -> baseZoom
    }
    // Top padding that moves the camera target down to the position marker.
    val panelTop = binding!!.positionMarker.getY() + binding!!.positionMarker.getHeight() / 2f
    // Top padding p puts the camera centre at (height+p)/2 from the map top, so p = 2×markerOffset
    // − height. For a 1000 px map with the marker centre at 700 px, p = 400 and the centre lands
    // at (1000+400)/2 = 700.
    val topPadding = ((panelTop - binding!!.mapView.y) * 2f - binding!!.mapView.height).coerceAtLeast(0f).toDouble()
    // The configured tilt is first held to 35..70 and then capped at 60, so the result stays
    // between 35 and 60.
    val tilt = max(0.0, min(60.0, config.navigationCameraTilt.coerceIn(35.0, 70.0)))
    // lastBearing was assigned just above, so it is non-null here.
    var bearing = lastBearing!!
    while (bearing >= 360.0) {
      bearing -= 360.0
    }
    while (bearing < 0.0) {
      bearing += 360.0
    }
    // The padding array is ordered left, top, right, bottom.
    val camera = CameraPosition(LatLng(current.latitude, current.longitude), zoom, tilt, bearing, doubleArrayOf(0.0, topPadding, 0.0, 0.0))
    map?.animateCamera(CameraUpdateFactory.newCameraPosition(camera), 650)
  }

  override fun onSaveInstanceState(outState: Bundle) {
    binding?.mapView?.onSaveInstanceState(outState)
  }

  override fun onStart() {
    super.onStart()
    binding!!.mapView.onStart()
  }

  /**
   * Guards against overlapping route requests; this method sets routeRequested but never clears
   * it.
   */
  fun requestRoute(from: Location, to: NavPoint) {
    if (routeRequested) {
      return
    }
    val routeBase = mapConfig?.routingUrl?.trimEnd('/') ?: ""
    // A missing config or URL yields an empty base, which fails this https check.
    if (!routeBase.startsWith("https://")) {
      showError("A secure routing service is not configured.")
      return
    }
    routeRequested = true
    // OSRM expects longitude before latitude in each waypoint.
    val uri: String = routeBase +
        "/route/v1/driving/${from.longitude},${from.latitude};${to.longitude},${to.latitude}" +
        "?overview=full&geometries=geojson&steps=true"
    // Runs in the view lifecycle scope, so destroying the view cancels the fetch.
    viewLifecycleOwner.lifecycleScope.launch { fetchRoute(uri) }
  }

  override fun onInit(status: Int) {
    // 0 is TextToSpeech.SUCCESS; the language is set only once the engine is ready.
    if (status == 0) {
      textToSpeech?.setLanguage(Locale.US)
    }
  }

  override fun onStop() {
    binding!!.mapView.onStop()
    super.onStop()
  }

  /**
   * Shows the current step and the straight-line distance to its manoeuvre point. 1234 m shows "In
   * 1.2 km", and 999.6 m shows "In 999 m" because toInt truncates.
   */
  fun updateInstruction(location: Location?) {
    if (navigationFinished) {
      return
    }
    val currentStep = route?.steps?.getOrNull(stepIndex)
    val instruction = currentStep?.instruction ?: "Follow the highlighted route"
    binding!!.instructionText.text = instruction
    binding!!.distanceText.setText(
        if (location == null || currentStep == null) {
          "Continue"
        } else {
          val meters = distanceTo(location, currentStep.point)
          if (meters < 1000f) {
            "In ${meters.toInt()} m"
          } else {
            "In %.1f km".format(Locale.US, meters / 1000f)
          }
        },
    )
    // Each step is spoken once. It is still marked as spoken while muted, so unmuting does not
    // replay it. Queue mode 0 is QUEUE_FLUSH, which cuts off any earlier phrase.
    if (stepIndex != lastSpokenStep) {
      if (!muteVoice) {
        textToSpeech?.speak(instruction, 0, null, "navigation-$stepIndex")
      }
      lastSpokenStep = stepIndex
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // mapView.onCreate has to come before the map view's other lifecycle calls.
    binding!!.mapView.onCreate(savedInstanceState)
    fused = FusedLocationClient(requireContext())
    textToSpeech = TextToSpeech(requireContext(), this)
    val isDriver = renlaNoApp.session.prefs.getString("role", null) == "DRIVER"
    // 0 and 8 are View.VISIBLE and View.GONE.
    binding!!.gpsButton.visibility = if (isDriver) 0 else 8
    binding!!.gpsButton.setOnClickListener(ControlClickListener(this, 0))
    binding!!.navigateButton.setOnClickListener(ControlClickListener(this, 1))
    binding!!.recenterButton.setOnClickListener(ControlClickListener(this, 2))
    binding!!.overviewButton.setOnClickListener(ControlClickListener(this, 3))
    binding!!.muteButton.setOnClickListener(ControlClickListener(this, 4))
    binding!!.stopButton.setOnClickListener(ControlClickListener(this, 5))
    binding!!.sosButton.setOnClickListener(ControlClickListener(this, 6))
    // Repeats the instruction currently on screen, even when voice is muted.
    binding!!.repeatButton.setOnClickListener { textToSpeech?.speak(binding!!.instructionText.text.toString(), 0, null, "navigation-repeat") }
    viewLifecycleOwner.lifecycleScope.launch {
      // The map config comes first: the routing service that fetchTrips may use is part of it.
      loadMapConfig(false)
      if (isDriver) {
        fetchTrips()
      }
    }
  }

  override fun onDestroyView() {
    // Runs before binding is cleared, because stopNavigation updates the views.
    stopNavigation()
    textToSpeech?.stop()
    textToSpeech?.shutdown()
    textToSpeech = null
    binding!!.mapView.onDestroy()
    super.onDestroyView()
    // Cleared after super so callbacks arriving later see null; showError, setStatusText and
    // stopNavigation check for this.
    binding = null
  }

  override fun onLowMemory() {
    super.onLowMemory()
    binding?.mapView?.onLowMemory()
  }

  override fun onPause() {
    binding!!.mapView.onPause()
    super.onPause()
  }

  override fun onResume() {
    super.onResume()
    binding!!.mapView.onResume()
  }

  fun destinationPoint(): NavPoint? {
    if (activeTrip == null) {
      return null
    }
    val latitude = activeTrip!!.destinationLatitude
    val longitude = activeTrip!!.destinationLongitude
    return if (latitude != null && longitude != null) NavPoint(latitude, longitude) else null
  }

  /**
   * Clears pendingStart and disables the button while the route is prepared; showError enables it
   * again.
   */
  fun startNavigation() {
    pendingStart = false
    val destination = destinationPoint()
    if (destination == null) {
      showMessage("This trip has no destination coordinates.")
      return
    }
    binding!!.navigateButton.isEnabled = false
    binding!!.navigateButton.text = "Preparing route..."
    // The last location can be null when no fix is cached yet, which is handled in the success
    // listener.
    val lastLocation = fused.lastLocation
    lastLocation.addOnSuccessListener { location ->
      if (location != null) {
        requestRoute(location, destination)
      } else {
        showError("Current location is not available yet.")
      }
    }
    // A failure to read the last location shows an error and makes the button usable again.
    lastLocation.addOnFailureListener { showError("Current location is not available yet.") }
  }

  /**
   * pendingStart records whether navigation should follow once permission is granted; the result
   * goes to PermissionCallback.
   */
  fun requestTracking(navigate: Boolean) {
    pendingStart = navigate
    if (hasLocationPermission()) {
      startTracking()
      if (navigate) {
        startNavigation()
      }
    } else {
      // Fine, coarse and notification permissions are requested in a single prompt.
      permissionLauncher.launch(arrayOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.POST_NOTIFICATIONS"))
    }
  }

  /**
   * Can run before fused is initialised or after the view is gone; the listener removal and
   * full-screen reset still happen in both cases.
   */
  fun stopNavigation() {
    navigating = false
    if (this::fused.isInitialized) {
      fused.removeLocationUpdates(locationCallback)
    }
    (activity as? MainActivity)?.setFullscreen(false)
    if (binding == null) {
      return
    }
    binding!!.root.keepScreenOn = false
    binding!!.tripActions.visibility = View.VISIBLE
    binding!!.tripCard.visibility = View.VISIBLE
    binding!!.routeInfoCard.visibility = View.GONE
    binding!!.instructionCard.visibility = View.GONE
    binding!!.positionMarker.visibility = View.GONE
    // Returns the camera to a flat view.
    map?.animateCamera(CameraUpdateFactory.tiltTo(0.0), 300)
  }

  fun showDestination() {
    val currentPoint = destinationPoint()
    if (currentPoint != null) {
      map?.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(currentPoint.latitude, currentPoint.longitude), 15.0), 300)
    }
  }

  fun hasLocationPermission(): Boolean {
    return ContextCompat.checkSelfPermission(requireContext(), "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED
  }

  fun showMessage(message: String) {
    Snackbar.make(binding!!.root, message, Snackbar.LENGTH_LONG).show()
  }

  /**
   * Does nothing before the style loads; if the style has no GeoJsonSource under ROUTE_SOURCE_ID,
   * the cast yields null and nothing is drawn.
   */
  fun drawRoute(route: Route) {
    if (!styleLoaded) {
      return
    }
    val line = LineString.fromLngLats(route.points.map { Point.fromLngLat(it.longitude, it.latitude) })
    val source = map?.style?.getSource(ROUTE_SOURCE_ID) as GeoJsonSource?
    source?.setGeoJson(Feature.fromGeometry(line))
    // Outside of navigation, fit the whole route on screen.
    if (!navigating) {
      val routePoints = route.points
      if (routePoints.isNotEmpty()) {
        val bounds = LatLngBounds.Builder()
        for (point in routePoints) {
          bounds.include(LatLng(point.latitude, point.longitude))
        }
        // Keeps 90 px of padding on each side around the route bounds.
        map?.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 90, 90, 90, 90), 300)
      }
    }
  }

  /**
   * Does nothing once the view is destroyed, so late location or route callbacks leave the UI
   * alone.
   */
  fun showError(message: String) {
    if (binding != null) {
      binding!!.navigateButton.isEnabled = true
      binding!!.navigateButton.text = "Navigate to destination"
      showMessage(message)
    }
  }

  fun startTracking() {
    // Starts the tracking service with an explicit action string, using startForegroundService.
    requireContext().startForegroundService(Intent(requireContext(), LocationTrackingService::class.java).setAction("renlano.START_TRACKING"))
    trackingStarted = true
    binding!!.gpsButton.text = "Stop GPS"
    binding!!.destinationText.text = activeTrip?.destination ?: "Location sharing is active for this trip."
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val navigationBinding = NavigationBinding.inflate(inflater, container, false)
    binding = navigationBinding
    return navigationBinding.root
  }

  // Shows the off-route status line, or clears it when text is null.
  fun setStatusText(text: String?) {
    // A null argument becomes an empty string, which clears the line.
    binding?.offRouteText?.text = text.orEmpty()
  }

  companion object {
    // The route source; both route line layers draw from it.
    const val ROUTE_SOURCE_ID = "renlano-route"

    @JvmField
    val activeStatuses: Set<String> = setOf("IN_PROGRESS", "ARRIVED_DESTINATION")
  }
}
