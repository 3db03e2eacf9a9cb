/*
 * Handles taps on the navigation screen's buttons; one class serves them all, with kind choosing
 * the action in onClick. Each branch reads and writes state held on the owning NavigationFragment,
 * such as trackingStarted, muteVoice, route, map and binding, and hands the real work to its
 * methods. Branches that need a position ask the fused client for the last location. The result
 * reaches a GpsFixAction through a DispatchCallback later, after onClick has returned.
 */
package app.renlano.coroutines;

import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;

import com.obvoro.renlano.service.LocationTrackingService;

import java.util.Iterator;

import org.maplibre.android.camera.CameraUpdateFactory;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.geometry.LatLngBounds;
import org.maplibre.android.maps.MapLibreMap;

import databinding.NavigationBinding;
import location.FusedLocationClient;
import kotlin.jvm.internal.Intrinsics;

public final class ControlClickListener implements View.OnClickListener {
    /**
     * 0 toggles tracking, 1 calls requestTracking(true), 2 recenters, 3 shows the whole route, 4
     * toggles voice, 5 stops navigation, and any other value sends the current position through
     * SendSosCoroutine.
     */
    public final int kind;
    public final NavigationFragment owner;

    public ControlClickListener(NavigationFragment navigationFragment, int kind) {
        this.kind = kind;
        this.owner = navigationFragment;
    }

    @Override
    public final void onClick(View view) {
        NavigationFragment navigationFragment = this.owner;
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(navigationFragment, "this$0");
                // Stopping is sent as the STOP_TRACKING action on a startService intent; the flag
                // and labels are reset right away, not when the service confirms.
                if (navigationFragment.trackingStarted) {
                    navigationFragment.requireContext().startService(new Intent(navigationFragment.requireContext(), LocationTrackingService.class).setAction("renlano.STOP_TRACKING"));
                    navigationFragment.trackingStarted = false;
                    NavigationBinding navigationBinding = navigationFragment.binding;
                    Intrinsics.checkNotNull(navigationBinding);
                    navigationBinding.gpsButton.setText("Start GPS");
                    navigationBinding.destinationText.setText("Location sharing is paused.");
                    return;
                }
                // Not tracking yet, so requestTracking(false) starts it; kind 1 differs only in
                // passing true.
                navigationFragment.requestTracking(false);
                return;
            case 1:
                Intrinsics.checkNotNullParameter(navigationFragment, "this$0");
                navigationFragment.requestTracking(true);
                return;
            case 2:
                Intrinsics.checkNotNullParameter(navigationFragment, "this$0");
                // The camera first returns to the destination; with location permission it then
                // follows the current fix. Without permission no prompt is shown.
                navigationFragment.showDestination();
                if (navigationFragment.hasLocationPermission()) {
                    FusedLocationClient fusedLocationClient = navigationFragment.fused;
                    if (fusedLocationClient != null) {
                        // DispatchCallback kind 2 casts the target to GpsFixAction, whose kind 0
                        // moves the camera only for a non-null location, so with no last fix the
                        // view stays on the destination.
                        fusedLocationClient.getLastLocation().addOnSuccessListener(new DispatchCallback(2, new GpsFixAction(navigationFragment, 0)));
                        return;
                    } else {
                        // Reaching this with fused never assigned throws an uninitialized-property
                        // exception instead of skipping the recenter.
                        Intrinsics.throwUninitializedPropertyAccessException("fused");
                        throw null;
                    }
                }
                return;
            case 3:
                Intrinsics.checkNotNullParameter(navigationFragment, "this$0");
                Route route = navigationFragment.route;
                // A null or empty route changes nothing, so the bounds below always include at
                // least one point.
                if (route != null && !route.points.isEmpty()) {
                    // The full line is drawn again before the whole route is fitted on screen.
                    navigationFragment.drawRoute(route);
                    LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
                    Iterator<NavPoint> it = route.points.iterator();
                    while (it.hasNext()) {
                        NavPoint next = it.next();
                        boundsBuilder.include(new LatLng(next.latitude, next.longitude));
                    }
                    MapLibreMap map = navigationFragment.map;
                    if (map != null) {
                        // Padding of 100 px on each side keeps the line off the edges, and the
                        // camera animates over 700 ms; nothing moves while map is still null.
                        map.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 100, 100, 100, 100), 700);
                        return;
                    }
                    return;
                }
                return;
            case 4:
                Intrinsics.checkNotNullParameter(navigationFragment, "this$0");
                // The old value decides whether speech is cut. Only muting stops the current
                // utterance: wasMuted false sets muteVoice true and calls stop(), while unmuting
                // leaves the engine alone.
                boolean wasMuted = navigationFragment.muteVoice;
                navigationFragment.muteVoice = !wasMuted;
                TextToSpeech textToSpeech;
                if (!wasMuted && (textToSpeech = navigationFragment.textToSpeech) != null) {
                    textToSpeech.stop();
                }
                NavigationBinding voiceBinding = navigationFragment.binding;
                Intrinsics.checkNotNull(voiceBinding);
                voiceBinding.muteButton.setText(navigationFragment.muteVoice ? "Voice off" : "Voice on");
                navigationFragment.showMessage(navigationFragment.muteVoice ? "Voice guidance muted." : "Voice guidance enabled.");
                return;
            case 5:
                Intrinsics.checkNotNullParameter(navigationFragment, "this$0");
                navigationFragment.stopNavigation();
                return;
            default:
                Intrinsics.checkNotNullParameter(navigationFragment, "this$0");
                // Without permission the tap turns into a tracking request. With it, the last
                // location goes to GpsFixAction kind 1, which launches SendSosCoroutine, or shows
                // a waiting message when there is no fix.
                if (!navigationFragment.hasLocationPermission()) {
                    navigationFragment.requestTracking(false);
                    return;
                }
                FusedLocationClient fusedLocationClient = navigationFragment.fused;
                if (fusedLocationClient != null) {
                    fusedLocationClient.getLastLocation().addOnSuccessListener(new DispatchCallback(0, new GpsFixAction(navigationFragment, 1)));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("fused");
                    throw null;
                }
        }
    }
}
