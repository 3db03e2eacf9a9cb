package app.renlano.coroutines;

import android.content.Context;

import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import location.FusedLocationClient;
import kotlin.jvm.internal.Intrinsics;

/**
 * Bridges async results to the actions; kind decides which target type is cast in onSuccess, and
 * the cast fails if they disagree.
 */
public final class DispatchCallback implements ActivityResultCallback<Boolean>, OnSuccessListener {
    public final int kind;
    public final Object target;

    public DispatchCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onActivityResult(Boolean granted) {
        // onActivityResult always treats the result as a permission Boolean and the target as a
        // TripRequestFragment, regardless of kind.
        TripRequestFragment tripRequestFragment = (TripRequestFragment) this.target;
        Intrinsics.checkNotNull(granted);
        if (granted) {
            Context context = tripRequestFragment.requireContext();
            Api.ApiOptions.NoOptions options = Api.ApiOptions.NO_OPTIONS;
            GoogleApi.Settings settings = GoogleApi.Settings.DEFAULT_SETTINGS;
            Api descriptor = FusedLocationClient.API;
            // A new location client is built per grant instead of reusing one held by the
            // fragment.
            Task lastLocation = new FusedLocationClient(context, descriptor, options, settings).getLastLocation();
            ResultMapper resultMapper = new ResultMapper(0, tripRequestFragment);
            // Kind 3 routes the location to the ResultMapper through the default branch of
            // onSuccess.
            lastLocation.addOnSuccessListener(new DispatchCallback(3, resultMapper));
        } else {
            tripRequestFragment.showMessage("Location permission was not granted.");
        }
    }

    @Override
    public void onSuccess(Object resultObject) {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                ((GpsFixAction) target).invoke(resultObject);
                return;
            case 1:
                ((RouteSnapAction) target).invoke(resultObject);
                return;
            case 2:
                ((GpsFixAction) target).invoke(resultObject);
                return;
            // Kinds 3 and above all expect a ResultMapper target.
            default:
                ((ResultMapper) target).invoke(resultObject);
                return;
        }
    }
}
