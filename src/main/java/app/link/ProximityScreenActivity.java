/*
 * Activity base that manages the screen during calls with the proximity sensor and a proximity
 * wake lock. onCallFragmentShown sets proximityEnabled, registers this class as a sensor listener
 * and lets the window show over the lock screen, and onCallFragmentHidden undoes all of it. While
 * proximity is enabled, a near reading acquires the wake lock, and onPause and onResume drop and
 * restore the sensor registration. The sensor manager, the sensor and the power manager are looked
 * up lazily, and each use checks them for null.
 */
package app.link;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import app.core.ServiceProvider;
import app.settings.CoroutineUtils;
import com.greysonparrelli.permiso.PermisoActivity;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public class ProximityScreenActivity extends PermisoActivity implements SensorEventListener, ProximityCallbacks{
    /**
     * Set only by onCallFragmentShown and onCallFragmentHidden; it gates onSensorChanged and the
     * pause/resume registration.
     */
    public boolean proximityEnabled;
    public static final int DEFAULT_INDEX = 0;
    /**
     * Each Lazy computes its value on the first getValue and keeps it. The lookups return null
     * when the service or sensor is unavailable.
     */
    public final Lazy sensorManager = CoroutineUtils.lazy(new SensorManagerLookup());
    public final Lazy proximitySensor = CoroutineUtils.lazy(new ProximitySensorLookup());
    public final Lazy powerManager = CoroutineUtils.lazy(new PowerManagerLookup());
    /**
     * Created in onCreate, or null when no PowerManager was found; held only after a near reading.
     */
    public PowerManager.WakeLock wakeLock;
    /** True while a call is shown in this activity. */
    public boolean isCallActive;

    final class SensorManagerLookup extends Lambda implements Function0 {
        SensorManagerLookup() {
            super(0);
        }

        @Override
        public final Object invoke() {
            Object systemService = getSystemService(Context.SENSOR_SERVICE);
            if (!(systemService instanceof SensorManager)) {
                systemService = (SensorManager) null;
            }
            return (SensorManager) systemService;
        }
    }

    final class ProximitySensorLookup extends Lambda implements Function0 {
        ProximitySensorLookup() {
            super(0);
        }

        @Override
        public final Object invoke() {
            // Goes through getSensorManager, so the first sensor lookup also resolves the
            // sensorManager Lazy. Returns null when the device has no proximity sensor.
            SensorManager manager = getSensorManager();
            return manager != null ? manager.getDefaultSensor(Sensor.TYPE_PROXIMITY) : null;
        }
    }

    final class PowerManagerLookup extends Lambda implements Function0 {
        PowerManagerLookup() {
            super(0);
        }

        @Override
        public final Object invoke() {
            Object systemService = getSystemService(Context.POWER_SERVICE);
            if (!(systemService instanceof PowerManager)) {
                systemService = (PowerManager) null;
            }
            return (PowerManager) systemService;
        }
    }

    /**
     * Does nothing when the device lacks the sensor or the sensor service.
     */
    public void registerProximity() {
        Sensor sensor = (Sensor) proximitySensor.getValue();
        if (sensor != null) {
            SensorManager sensorManager = getSensorManager();
            if (sensorManager != null) {
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // FLAG_SECURE: keeps the window out of screenshots and recents
        if (ServiceProvider.getPrefsHelper().isScreenSecurityEnabled()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        PowerManager powerManager = (PowerManager) this.powerManager.getValue();
        this.wakeLock = powerManager != null ? powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "messenger:conferenceCall") : null;
    }

    /**
     * Removes this listener from every sensor and releases a held wake lock so the screen can come
     * back on.
     */
    public void unregisterProximity() {
        SensorManager sensorManager = getSensorManager();
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        PowerManager.WakeLock wakeLock = this.wakeLock;
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    public final SensorManager getSensorManager() {
        return (SensorManager) sensorManager.getValue();
    }

    public void enableLockScreenBypass() {
        registerProximity();
        // setTurnScreenOn and setShowWhenLocked exist from API 27, which is what > O selects; on
        // API 26 only the window flags below apply.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            setTurnScreenOn(true);
            setShowWhenLocked(true);
        }
        Window window = getWindow();
        if (window != null) {
            // Turns the screen on, shows the window over the keyguard and dismisses it, keeps the
            // screen on, ignores cheek touches and passes outside touches through.
            window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_IGNORE_CHEEK_PRESSES | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        }
    }

    public void disableLockScreenBypass() {
        unregisterProximity();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            setTurnScreenOn(false);
            setShowWhenLocked(false);
        }
        Window window = getWindow();
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_IGNORE_CHEEK_PRESSES | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        }
    }

    public void onSensorChanged(SensorEvent sensorEvent) {
        if (proximityEnabled) {
            if (sensorEvent != null) {
                Sensor sensor = sensorEvent.sensor;
                // Near means values[0] is below getMaximumRange. With a range of 5, a reading of 0
                // is near. A reading of 5 changes nothing here, so the lock stays until it is
                // released or its 1,800,000 ms timeout ends.
                if (sensor.getType() == Sensor.TYPE_PROXIMITY) {
                    float[] fArr = sensorEvent.values;
                    // An event with no values is ignored, so values[0] is never read out of range.
                    if (!(!(fArr.length == 0))) ;
                    else if (sensorEvent.values[0] < sensorEvent.sensor.getMaximumRange()) {
                        // Something is close to the sensor: turn the screen off for up to 30 minutes
                        PowerManager.WakeLock wakeLock = this.wakeLock;
                        // Wake locks count acquisitions by default and unregisterProximity
                        // releases only once, so the isHeld check keeps the count at one.
                        if (wakeLock != null && !wakeLock.isHeld()) wakeLock.acquire(30 * 60 * 1000L);
                    }
                }
            }
        }
    }

    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    /**
     * During an active call, the volume keys return true and are consumed, and the power key
     * returns false without calling super. Outside a call, and for every other key, super handles
     * it.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_POWER:
                if (ServiceProvider.getConferenceModule().isCallActive(this)) {
                    return keyCode != KeyEvent.KEYCODE_POWER;
                } else {
                    return super.onKeyDown(keyCode, event);
                }
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /** A call is shown: the screen goes off near the ear and the call shows over the lock screen. */
    public void onCallFragmentShown() {
        proximityEnabled = true;
        enableLockScreenBypass();
    }

    public void onCallFragmentHidden() {
        proximityEnabled = false;
        disableLockScreenBypass();
    }

    /**
     * Pauses only the sensor and releases the wake lock; proximityEnabled stays set, so onResume
     * registers the listener again.
     */
    public void onCallPause() {
        unregisterProximity();
    }

    public void onCallResume() {
        registerProximity();
    }

    @Override
    public void onPause() {
        // Only calls with proximity on have a listener to drop, and onResume re-registers under
        // the same condition.
        if (proximityEnabled)
            unregisterProximity();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (proximityEnabled)
            registerProximity();
    }
}
