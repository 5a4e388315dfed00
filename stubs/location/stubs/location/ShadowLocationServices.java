/*
 * Stand-in for Play services' location API (com.google.android.gms:play-services-location, whose
 * clients bind to the Play services app, which this host has not): a Robolectric shadow of
 * LocationServices whose settings client checks the device's own location switch and whose fused
 * client takes its fixes from the device's LocationManager (GPS provider). Register it for the run
 * with instrumentedPackages=com.google.android.gms.location.LocationServices and
 * shadows=stubs.location.ShadowLocationServices.
 */
package stubs.location;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(LocationServices.class)
public class ShadowLocationServices {
    /** The update listeners registered for each pending intent the app asked updates for (used on the main thread). */
    private static final Map<PendingIntent, LocationListener> updates = new HashMap<>();

    @Implementation
    protected static SettingsClient getSettingsClient(Context context) {
        return settings(context);
    }

    @Implementation
    protected static SettingsClient getSettingsClient(Activity activity) {
        return settings(activity);
    }

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return fused(context);
    }

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return fused(activity);
    }

    /** The settings check: met while the device's location is on, else resolvable in the device's location settings. */
    private static SettingsClient settings(Context context) {
        return client(SettingsClient.class, (name, args) -> {
            LocationManager manager = context.getSystemService(LocationManager.class);
            if (!manager.isLocationEnabled()) {
                PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
                return Tasks.forException(new ResolvableApiException(new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, "location off", open)));
            }
            boolean gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean network = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            LocationSettingsStates states = new LocationSettingsStates(gps, network, false, gps, network, false);
            return Tasks.forResult(new LocationSettingsResponse(new LocationSettingsResult(Status.RESULT_SUCCESS, states)));
        });
    }

    /**
     * The fused source: the device's GPS fixes, each handed to the app's pending intent as a LocationResult. As Play
     * services do, requests are taken in on the main thread, whichever thread the app asks from.
     */
    private static FusedLocationProviderClient fused(Context context) {
        LocationManager manager = context.getSystemService(LocationManager.class);
        Handler main = new Handler(Looper.getMainLooper());
        return client(FusedLocationProviderClient.class, (name, args) -> {
            switch (name) {
                case "getLastLocation":
                    return Tasks.forResult(manager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
                case "requestLocationUpdates": {
                    PendingIntent target = (PendingIntent) args[1];
                    long interval = ((LocationRequest) args[0]).getIntervalMillis();
                    main.post(() -> {
                        LocationListener listener = location -> send(context, target, location);
                        LocationListener old = updates.put(target, listener);
                        if (old != null) manager.removeUpdates(old);
                        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, interval, 0f, listener, Looper.getMainLooper());
                    });
                    return Tasks.forResult(null);
                }
                case "removeLocationUpdates": {
                    main.post(() -> {
                        LocationListener listener = updates.remove((PendingIntent) args[0]);
                        if (listener != null) manager.removeUpdates(listener);
                    });
                    return Tasks.forResult(null);
                }
                default:
                    throw new UnsupportedOperationException(name);
            }
        });
    }

    private static void send(Context context, PendingIntent target, Location location) {
        try {
            target.send(context, 0, new Intent().putExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT",
                    LocationResult.create(Collections.singletonList(location))));
        } catch (PendingIntent.CanceledException e) {
            // the app is gone: its updates end, as Play services drop a cancelled intent
            LocationListener listener = updates.remove(target);
            if (listener != null) context.getSystemService(LocationManager.class).removeUpdates(listener);
        }
    }

    private interface Calls {
        Task<?> call(String method, Object[] args);
    }

    /** A client of [type] whose called members are answered by [calls]. */
    private static <T> T client(Class<T> type, Calls calls) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) return method.invoke(calls, args);
            return calls.call(method.getName(), args);
        }));
    }
}
