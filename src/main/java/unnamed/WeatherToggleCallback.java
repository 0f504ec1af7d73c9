package unnamed;

import android.content.SharedPreferences;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.welvilin.resalaty.SettingsActivity;
import com.welvilin.resalaty.UiDialogs;

/**
 * Applies the server's answer to a weather toggle request.
 */
public final class WeatherToggleCallback implements u80 {

    final cp4 sw;
    final SharedPreferences prefs;

    public WeatherToggleCallback(cp4 sw, SharedPreferences sharedPreferences) {
        this.sw = sw;
        this.prefs = sharedPreferences;
    }

    /**
     * Failures are ignored, so the switch and preferences keep their current state.
     */
    @Override
    public final void j(h60 call, Throwable t) {
    }

    @Override
    public final void w(h60 call, ws4 response) {
        ToggleResult toggleResult = (ToggleResult) response.b;
        if (!p62.c(toggleResult != null ? toggleResult.getStatus() : null, "success")) {
            return;
        }
        SwitchMaterial switchMaterial = (SwitchMaterial) this.sw.c;
        if (switchMaterial == null) {
            p62.N("sw");
            throw null;
        }
        int b = toggleResult.getValue();
        SettingsActivity.Companion.getClass();
        UiDialogs.INSTANCE.getClass();
        // Value 0 checks the switch, and value 1 stores weather_off as true.
        UiDialogs.setCheckedQuietly(switchMaterial, b == 0);
        this.prefs.edit().putBoolean("weather_off", b == 1).apply();
    }
}
