package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

/**
 * Accelerometer listener that runs its action on a shake: two jolts above 2.7 g within half a
 * second. After a shake it stays quiet for a second so one shake fires once.
 */
public final class ShakeDetector implements SensorEventListener {
    private static final float THRESHOLD_G = 2.7f;
    private static final long WINDOW_MS = 500L;
    private static final long COOLDOWN_MS = 1000L;

    private final Runnable onShake;
    private long firstJolt;
    private int jolts;
    private long lastShake;

    public ShakeDetector(Runnable onShake) {
        this.onShake = onShake;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float gx = event.values[0] / SensorManager.GRAVITY_EARTH;
        float gy = event.values[1] / SensorManager.GRAVITY_EARTH;
        float gz = event.values[2] / SensorManager.GRAVITY_EARTH;
        double g = Math.sqrt(gx * gx + gy * gy + gz * gz);
        if (g < THRESHOLD_G) return;
        long now = SystemClock.uptimeMillis();
        if (now - lastShake < COOLDOWN_MS) return;
        if (jolts == 0 || now - firstJolt > WINDOW_MS) {
            firstJolt = now;
            jolts = 1;
            return;
        }
        jolts = 0;
        lastShake = now;
        onShake.run();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
