package app.renlano.coroutines;

import android.content.Context;

import java.util.Set;

import api.ApiOptions;
import api.ApiOptionsDefaults;
import api.ClientSettings;
import base.ApiDescriptor;
import location.FusedLocationClient;
import results.ResultCallback;
import runtime.Checks;
import services.ServiceVersion;
import tasks.PendingTask;

/**
 * Bridges async results to the actions; kind decides which target type is cast in dispatch, and
 * the cast fails if they disagree.
 */
public final class DispatchCallback implements ResultCallback {
    public final int kind;
    public final Object target;

    public DispatchCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onSuccess(Object resultObject) {
        // onSuccess always treats the result as a permission Boolean and the target as a
        // TripRequestFragment, regardless of kind.
        Boolean granted = (Boolean) resultObject;
        TripRequestFragment tripRequestFragment = (TripRequestFragment) this.target;
        Checks.checkNotNull(granted);
        if (granted) {
            Context context = tripRequestFragment.I();
            int serviceVersion = ServiceVersion.CODE;
            ApiOptions options = ApiOptionsDefaults.NONE;
            ClientSettings settings = ClientSettings.DEFAULT;
            ApiDescriptor descriptor = FusedLocationClient.API;
            // A new location client is built per grant instead of reusing one held by the
            // fragment.
            PendingTask lastLocation = new FusedLocationClient(context, descriptor, options, settings).getLastLocation();
            ResultMapper resultMapper = new ResultMapper(0, tripRequestFragment);
            // Kind 3 routes the location to the ResultMapper through the default branch of
            // dispatch.
            lastLocation.addListener(new DispatchCallback(3, resultMapper));
        } else {
            tripRequestFragment.showMessage("Location permission was not granted.");
        }
    }

    public void dispatch(Object resultObject) {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                Set<String> set = NavigationFragment.activeStatuses;
                ((GpsFixAction) target).invoke(resultObject);
                return;
            case 1:
                Set<String> set2 = NavigationFragment.activeStatuses;
                ((RouteSnapAction) target).invoke(resultObject);
                return;
            case 2:
                Set<String> set3 = NavigationFragment.activeStatuses;
                ((GpsFixAction) target).invoke(resultObject);
                return;
            // Kinds 3 and above all expect a ResultMapper target.
            default:
                ((ResultMapper) target).invoke(resultObject);
                return;
        }
    }
}
