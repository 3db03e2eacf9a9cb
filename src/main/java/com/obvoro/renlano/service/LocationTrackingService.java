package com.obvoro.renlano.service;

import C.j_2;

import J0.b_2;

import K1.i;

import L0.c_2;

import U1.h;

import Y2.f_2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.WorkSource;

import app.location.TrackingLocationCallback;

import b2.C_2;
import b2.Q_2;
import b2.S_2;
import b2.U_2;
import b2.Z_2;
import b2.g0_2;
import b2.r_2;

import com.google.android.gms.location.LocationRequest;

import g2.e;

public final class LocationTrackingService extends Service {
    public b_2 client;
    public final e scope;
    public final TrackingLocationCallback locationCallback = new TrackingLocationCallback(this, 0);

    public LocationTrackingService() {
        i context = f_2.n(new g0_2(), C_2.b);
        // Adds U_2 when the context has nothing under r_2.b. onDestroy looks up that same key and
        // throws if it is missing.
        if (context.w(r_2.b) == null) {
            context = context.l(new U_2());
        }
        this.scope = new e(context);
    }

    @Override // android.app.Service
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override // android.app.Service
    public final void onCreate() {
        super.onCreate();
        int defaultCode = c_2.a;
        this.client = new b_2(this, b_2.i, x0.b_2.a, x0.e.b);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NotificationManager.class);
        String string = getString(2131689576);
        // Importance 2 is IMPORTANCE_LOW, so the tracking notification makes no sound. Re-creating
        // an existing channel on each onCreate leaves it unchanged.
        NotificationChannel notificationChannel = new NotificationChannel("renlano_location", string, 2);
        notificationManager.createNotificationChannel(notificationChannel);
    }

    @Override // android.app.Service
    public final void onDestroy() {
        b_2 fusedLocationClient = this.client;
        if (fusedLocationClient != null) {
            // Location updates are removed before the scope is cancelled, so no callback runs
            // after its work is torn down.
            fusedLocationClient.e(this.locationCallback);
        } else {
            h.h("client");
            throw null;
        }
        // Cancel the job behind the coroutine scope.
        e coroutineScope = this.scope;
        Q_2 job = (Q_2) coroutineScope.a.w(r_2.b);
        if (job == null) {
            throw new IllegalStateException("Scope cannot be cancelled because it does not have a job: " + coroutineScope);
        }
        Z_2 jobSupport = (Z_2) job;
        jobSupport.j(new S_2(jobSupport.m(), null, jobSupport));
        super.onDestroy();
    }

    @Override // android.app.Service
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // The intent is null when the system restarts the sticky service after killing it. That
        // case falls through to restarting tracking.
        String action = intent != null ? intent.getAction() : null;
        TrackingLocationCallback trackingLocationCallback = this.locationCallback;
        if (h.a(action, "renlano.STOP_TRACKING")) {
            b_2 fusedLocationClient = this.client;
            if (fusedLocationClient != null) {
                fusedLocationClient.e(trackingLocationCallback);
                stopSelf();
                // START_NOT_STICKY: once the user stops tracking, the system does not recreate the
                // service.
                return 2;
            }
            h.h("client");
            throw null;
        }
        // 201326592 is FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE. Request code 1 keeps this the same
        // PendingIntent across restarts.
        PendingIntent pendingIntentService = PendingIntent.getService(this, 1, new Intent(this, (Class<?>) LocationTrackingService.class).setAction("renlano.STOP_TRACKING"), 201326592);
        j_2 notificationBuilder = new j_2(this, "renlano_location");
        notificationBuilder.o.icon = android.R.drawable.ic_menu_mylocation;
        notificationBuilder.e_2 = j_2.b("RenlaNo trip tracking");
        notificationBuilder.f = j_2.b("Sharing location for the active company trip");
        Notification notification = notificationBuilder.o;
        // FLAG_ONGOING_EVENT keeps the notification from being swiped away while tracking runs.
        notification.flags = 2 | notification.flags;
        notificationBuilder.b.add(new C.h(0, "Stop", pendingIntentService));
        Notification notification_u24lambda_u240 = notificationBuilder.a();
        h.d("build(...)", notification_u24lambda_u240);
        // Called before the permission check, so the service enters the foreground even on the
        // path that stops right away.
        startForeground(91, notification_u24lambda_u240);
        // Any result other than 0 (granted) stops the service without requesting updates.
        if (Y2.e.b(this, "android.permission.ACCESS_FINE_LOCATION") != 0) {
            stopSelf();
        } else {
            // Priority 100 is high accuracy. The interval is 10000 ms, and min(5000, 10000) = 5000
            // ms allows updates as often as every 5 s. The Long.MAX_VALUE duration and
            // Integer.MAX_VALUE update count leave updates running until removed.
            LocationRequest locationRequestA = new LocationRequest(100, 10000L, Math.min(5000L, 10000L), Math.max(0L, 10000L), Long.MAX_VALUE,
                    Long.MAX_VALUE, Integer.MAX_VALUE, 0.0F, true, 10000L, 0, 0, false, new WorkSource(null), null);
            b_2 fusedLocationClient2 = this.client;
            if (fusedLocationClient2 != null) {
                // Location callbacks are delivered on the main looper.
                fusedLocationClient2.f(locationRequestA, trackingLocationCallback, getMainLooper());
            } else {
                h.h("client");
                throw null;
            }
        }
        // START_STICKY: if killed, the system recreates the service with a null intent, which
        // resumes tracking.
        return 1;
    }
}
