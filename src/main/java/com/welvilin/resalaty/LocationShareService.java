package com.welvilin.resalaty;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.ServiceCompat;

import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import unnamed.NoOpCallback;

/**
 * Foreground service of a student's location sharing (started by LocationPermissions): follows the
 * device position and pushes it to the backend (child_loc_push) every few seconds while a push
 * asked for watching (LocationPermissions.watchingUntil), else once a minute. Stops itself when
 * the session is no longer a sharing student. kick runs an update at once.
 */
public final class LocationShareService extends Service {
    private static final String CHANNEL = "location_share";
    private static final int NOTIFICATION_ID = 7704;
    private static final long WATCH_INTERVAL_MS = 10_000;
    private static final long IDLE_INTERVAL_MS = 60_000;

    /** True between onCreate and onDestroy. */
    public static volatile boolean isRunning;
    /** Runs an update now; null while the service is not running. */
    public static volatile Function0<Unit> kick;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = () -> scheduleUpdate(this);
    private LocationManager locationManager;
    private Location lastLocation;
    private final LocationListener listener = location -> lastLocation = location;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        isRunning = true;
        kick = () -> {
            handler.post(() -> scheduleUpdate(this));
            return Unit.INSTANCE;
        };
        startInForeground();
        startListening();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handler.removeCallbacks(tick);
        handler.post(tick);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        isRunning = false;
        kick = null;
        handler.removeCallbacks(tick);
        if (locationManager != null) {
            try {
                locationManager.removeUpdates(listener);
            } catch (Exception e) {
                Log.w("LocationShare", "stop: " + e.getMessage());
            }
        }
        super.onDestroy();
    }

    /** Pushes the latest known position and schedules the next update, or stops the service. */
    public static void scheduleUpdate(LocationShareService s) {
        s.handler.removeCallbacks(s.tick);
        if (!LocationPermissions.INSTANCE.isStudentSession(s)
                || !LocationPermissions.INSTANCE.isSharingEnabled(s)
                || !LocationPermissions.INSTANCE.hasFineLocation(s)) {
            s.stopSelf();
            return;
        }
        Location loc = s.currentLocation();
        if (loc != null) {
            int uid = s.getSharedPreferences("AppSession", Context.MODE_PRIVATE).getInt("USER_ID", 0);
            ApiClient.getApiService().childLocPush("child_loc_push", uid, "student",
                    String.format(Locale.US, "%.6f", loc.getLatitude()),
                    String.format(Locale.US, "%.6f", loc.getLongitude()),
                    Math.round(loc.getAccuracy()), "").enqueue(new NoOpCallback());
        }
        boolean watching = System.currentTimeMillis() < LocationPermissions.INSTANCE.getWatchingUntil();
        s.handler.postDelayed(s.tick, watching ? WATCH_INTERVAL_MS : IDLE_INTERVAL_MS);
    }

    @SuppressLint("MissingPermission")
    private Location currentLocation() {
        if (lastLocation != null || locationManager == null) {
            return lastLocation;
        }
        Location best = null;
        for (String provider : locationManager.getProviders(true)) {
            Location l = locationManager.getLastKnownLocation(provider);
            if (l != null && (best == null || l.getTime() > best.getTime())) {
                best = l;
            }
        }
        return best;
    }

    @SuppressLint("MissingPermission")
    private void startListening() {
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != 0) {
            return;
        }
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (locationManager == null) {
            return;
        }
        for (String provider : locationManager.getProviders(true)) {
            if (LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                continue;
            }
            try {
                locationManager.requestLocationUpdates(provider, WATCH_INTERVAL_MS, 0f, listener, Looper.getMainLooper());
            } catch (Exception e) {
                Log.w("LocationShare", provider + ": " + e.getMessage());
            }
        }
    }

    private void startInForeground() {
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && nm.getNotificationChannel(CHANNEL) == null) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "مشاركة الموقع", NotificationManager.IMPORTANCE_LOW));
        }
        Notification n = new NotificationCompat.Builder(this, CHANNEL)
                .setSmallIcon(R.drawable.ic_act_pin)
                .setContentTitle("مشاركة الموقع مفعّلة")
                .setOngoing(true)
                .build();
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION : 0;
        ServiceCompat.startForeground(this, NOTIFICATION_ID, n, type);
    }
}
