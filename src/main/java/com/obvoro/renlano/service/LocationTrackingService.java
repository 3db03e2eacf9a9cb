/*
 * A started foreground service that requests high-accuracy location updates and delivers them to
 * one TrackingLocationCallback. onCreate must run first: it builds the fused location client and
 * the low-importance "renlano_location" channel. onStartCommand either handles the stop action by
 * removing updates and stopping, or posts an ongoing notification whose Stop button sends that
 * action back to this service. It then enters the foreground and requests updates if fine location
 * is granted. onDestroy removes updates and cancels the IO coroutine scope.
 */
package com.obvoro.renlano.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;

import java.util.concurrent.CancellationException;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import app.location.TrackingLocationCallback;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.Priority;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

import location.FusedLocationClient;

import kotlin.jvm.internal.Intrinsics;

public final class LocationTrackingService extends Service {
    /**
     * Set in onCreate. onStartCommand and onDestroy throw the uninitialized-property exception if
     * it is still null.
     */
    public FusedLocationClient client;
    public final CoroutineScope scope;
    /**
     * The same instance is passed to requestLocationUpdates and removeLocationUpdates, so removal
     * matches the registration.
     */
    public final TrackingLocationCallback locationCallback = new TrackingLocationCallback(this, 0);

    public LocationTrackingService() {
        // A supervisor job, so one failed upload does not cancel the others; onDestroy cancels it.
        this.scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO()));
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service only runs when started.
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        this.client = new FusedLocationClient(this, FusedLocationClient.API, Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);
        NotificationManager notificationManager = getSystemService(NotificationManager.class);
        // The user-visible channel name is loaded from a string resource.
        String channelName = getString(2131689576);
        // Low importance, so the tracking notification makes no sound. Re-creating
        // an existing channel on each onCreate leaves it unchanged.
        NotificationChannel notificationChannel = new NotificationChannel("renlano_location", channelName, NotificationManager.IMPORTANCE_LOW);
        notificationManager.createNotificationChannel(notificationChannel);
    }

    @Override
    public final void onDestroy() {
        FusedLocationClient fusedLocationClient = this.client;
        if (fusedLocationClient != null) {
            fusedLocationClient.removeLocationUpdates(this.locationCallback);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("client");
            throw null;
        }
        // Cancel the job behind the coroutine scope.
        CoroutineScope coroutineScope = this.scope;
        // The scope was built with a SupervisorJob, so a Job is found and the exception below is
        // not reached for this scope.
        Job job = coroutineScope.getCoroutineContext().get(Job.Key);
        if (job == null) {
            throw new IllegalStateException("Scope cannot be cancelled because it does not have a job: " + coroutineScope);
        }
        // Cancels every coroutine still running in the scope.
        job.cancel((CancellationException) null);
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart by the system delivers a null intent. A null action falls through to
        // the start path.
        String action = intent != null ? intent.getAction() : null;
        TrackingLocationCallback trackingLocationCallback = this.locationCallback;
        if (Intrinsics.areEqual(action, "renlano.STOP_TRACKING")) {
            FusedLocationClient fusedLocationClient = this.client;
            if (fusedLocationClient != null) {
                fusedLocationClient.removeLocationUpdates(trackingLocationCallback);
                stopSelf();
                // START_NOT_STICKY keeps the system from restarting a service the user stopped.
                return START_NOT_STICKY;
            }
            Intrinsics.throwUninitializedPropertyAccessException("client");
            throw null;
        }
        // Request code 1 keeps this the same
        // PendingIntent across restarts.
        PendingIntent pendingIntentService = PendingIntent.getService(this, 1, new Intent(this, LocationTrackingService.class).setAction("renlano.STOP_TRACKING"), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The channel id must match the one created in onCreate, or the notification cannot be
        // posted.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "renlano_location");
        notificationBuilder.setSmallIcon(android.R.drawable.ic_menu_mylocation);
        notificationBuilder.setContentTitle("RenlaNo trip tracking");
        notificationBuilder.setContentText("Sharing location for the active company trip");
        notificationBuilder.setOngoing(true);
        // The Stop button delivers renlano.STOP_TRACKING to onStartCommand of this service.
        notificationBuilder.addAction(0, "Stop", pendingIntentService);
        Notification notification = notificationBuilder.build();
        Intrinsics.checkNotNullExpressionValue(notification, "build(...)");
        // The service enters the foreground before the permission check, so it does so even when
        // it stops right after.
        startForeground(91, notification);
        // Any result other than granted stops the service without requesting updates.
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            stopSelf();
        } else {
            // High accuracy. The interval is 10000 ms, and min(5000, 10000) = 5000
            // ms allows updates as often as every 5 s. The builder's unlimited duration and
            // update count leave updates running until removed.
            LocationRequest locationRequest = new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 10000L).setMinUpdateIntervalMillis(Math.min(5000L, 10000L)).build();
            FusedLocationClient fusedLocationClient = this.client;
            if (fusedLocationClient != null) {
                // Callbacks run on the main thread's looper.
                fusedLocationClient.requestLocationUpdates(locationRequest, trackingLocationCallback, getMainLooper());
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("client");
                throw null;
            }
        }
        // START_STICKY lets the system restart the service after it is killed. The restart arrives
        // with a null intent and resumes tracking.
        return START_STICKY;
    }
}
