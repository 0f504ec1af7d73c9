package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.welvilin.resalaty.WeatherView;

/**
 * Gravity (or accelerometer) readings to WeatherView's parallax offset: the device's tilt, as a
 * share of g clamped to [-1, 1], times 14 dp on the full scene and 8 dp on a card.
 */
public final class TiltListener implements SensorEventListener {
    private final WeatherView view;

    public TiltListener(WeatherView view) {
        this.view = view;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float range = (WeatherView.isFull(view) ? 14f : 8f) * WeatherView.getDp(view);
        float x = Math.max(-1f, Math.min(1f, event.values[0] / 9.81f));
        float y = Math.max(-1f, Math.min(1f, event.values[1] / 9.81f));
        // tilting the top away moves the scene down; tilting right moves it left
        WeatherView.setTiltX(view, -x * range);
        WeatherView.setTiltY(view, (y - 0.7f) * range);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
