package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.welvilin.resalaty.WeatherView;

/**
 * WeatherView's animation tick: while the view runs, registers the tilt listener once, redraws, and
 * posts itself for the next frame. It stops when the view clears its running flag.
 */
public final class FrameTicker implements Runnable {
    private final WeatherView view;

    public FrameTicker(WeatherView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (!WeatherView.isRunning(view)) return;
        Sensor gravity = WeatherView.getGravitySensor(view);
        SensorManager sm = WeatherView.getSensorManager(view);
        if (!WeatherView.isSensorOn(view) && gravity != null && sm != null) {
            sm.registerListener(WeatherView.getTiltListener(view), gravity, SensorManager.SENSOR_DELAY_GAME);
            WeatherView.setSensorOn(view, true);
        }
        view.invalidate();
        view.postOnAnimation(this);
    }
}
