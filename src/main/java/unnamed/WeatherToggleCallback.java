/*
 * Applies a notification-preferences response to a weather switch and to SharedPreferences. On
 * status "success" it sets the switch through UiDialogs.setCheckedQuietly and stores the
 * weather_off flag. A failed call, a null body or any other status changes nothing.
 */
package unnamed;

import kotlin.jvm.internal.Ref;

import android.content.SharedPreferences;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.welvilin.resalaty.SettingsActivity;
import com.welvilin.resalaty.UiDialogs;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import kotlin.jvm.internal.Intrinsics;

/**
 * Applies the server's answer to a weather toggle request (get_notif_prefs when the settings open).
 */
public final class WeatherToggleCallback implements Callback {

    /**
     * Kotlin's shared mutable holder. element is read only when the response arrives, so the
     * switch may be assigned after this callback is built, but it must be set by then.
     */
    final Ref.ObjectRef sw;
    final SharedPreferences prefs;

    public WeatherToggleCallback(Ref.ObjectRef sw, SharedPreferences sharedPreferences) {
        this.sw = sw;
        this.prefs = sharedPreferences;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
    }

    @Override
    public final void onResponse(Call call, Response response) {
        NotifPrefsResponse toggleResult = (NotifPrefsResponse) response.body();
        if (!Intrinsics.areEqual(toggleResult != null ? toggleResult.getStatus() : null, "success")) {
            return;
        }
        SwitchMaterial switchMaterial = (SwitchMaterial) this.sw.element;
        if (switchMaterial == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sw");
            throw null;
        }
        // Only 0 checks the switch and only 1 stores true; any other value, such as 2, unchecks
        // the switch and stores false.
        int b = toggleResult.getWeatherOff();
        SettingsActivity.Companion.getClass();
        UiDialogs.INSTANCE.getClass();
        UiDialogs.setCheckedQuietly(switchMaterial, b == 0);
        // apply() queues the preference write without waiting for it to reach disk.
        this.prefs.edit().putBoolean("weather_off", b == 1).apply();
    }
}
