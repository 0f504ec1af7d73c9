package com.welvilin.resalaty;

import android.content.SharedPreferences;
import android.widget.Toast;

import com.google.android.material.switchmaterial.SwitchMaterial;

import retrofit2.Call;
import retrofit2.Response;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Callback;
import unnamed.NotifPrefsResponse;
import kotlin.jvm.internal.Ref;

/**
 * Callback for saving the "weather_off" switch: on success the switch and the local
 * preference follow the server value; otherwise the switch is reverted and a toast is shown.
 */
public final class SwitchSaveCallback implements Callback {

    final Ref.ObjectRef sw;
    final boolean on;
    final SettingsActivity settings;
    final SharedPreferences prefs;

    public SwitchSaveCallback(Ref.ObjectRef sw, boolean on, SettingsActivity settings, SharedPreferences prefs) {
        this.sw = sw;
        this.on = on;
        this.settings = settings;
        this.prefs = prefs;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        // On a network error the switch returns to its state before the tap (!on), and the
        // preference is left as it was.
        UiDialogs.setCheckedQuietly((SwitchMaterial) sw.element, !on);
        AppToast.makeText(settings, "لا اتصال — لم يُحفظ التغيير", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onResponse(Call call, Response r) {
        NotifPrefsResponse b = (NotifPrefsResponse) r.body();
        if (Intrinsics.areEqual(b != null ? b.getStatus() : null, "success")) {
            // الخادم يُقرّر الحالة المُخزَّنة فعلياً (0/1) — طبّق فوراً
            UiDialogs.setCheckedQuietly((SwitchMaterial) sw.element, b.getWeatherOff() == 0);
            prefs.edit().putBoolean("weather_off", b.getWeatherOff() == 1).apply();
            return;
        }
        // no success → revert the switch
        UiDialogs.setCheckedQuietly((SwitchMaterial) sw.element, !on);
        AppToast.makeText(settings, "تعذّر الحفظ، حاول لاحقاً", Toast.LENGTH_SHORT).show();
    }
}
