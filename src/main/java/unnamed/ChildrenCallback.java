package unnamed;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import kotlin.jvm.functions.Function0;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * get_children reply for AccountSwitcher.refreshAltChildren: stores the linked parent account's
 * children as ALT_PARENT_CHILDREN with the fetch time, then calls onDone. Failures keep the old
 * cache and skip onDone.
 */
public final class ChildrenCallback implements Callback<ChildrenResponse> {
    private final SharedPreferences prefs;
    private final Function0<?> onDone;

    public ChildrenCallback(SharedPreferences prefs, Function0<?> onDone) {
        this.prefs = prefs;
        this.onDone = onDone;
    }

    @Override
    public void onResponse(Call<ChildrenResponse> call, Response<ChildrenResponse> response) {
        ChildrenResponse body = response.body();
        if (!response.isSuccessful() || body == null || body.getChildren() == null) return;
        prefs.edit()
                .putString("ALT_PARENT_CHILDREN", new Gson().toJson(body.getChildren()))
                .putLong("ALT_PARENT_CHILDREN_AT", System.currentTimeMillis())
                .apply();
        onDone.invoke();
    }

    @Override
    public void onFailure(Call<ChildrenResponse> call, Throwable t) {
    }
}
