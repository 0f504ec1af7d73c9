/*
 * A Retrofit callback that takes the latest progress statement from a successful response. It
 * stores that statement in SharedPreferences as JSON under a key and then passes it to a
 * ReportFragment. Failures are ignored, and responses that come after the fragment stops being
 * active are dropped.
 */
package unnamed;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.welvilin.resalaty.ReportFragment;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileSaveCallback implements Callback {

   final ReportFragment reportFragment;
   final SharedPreferences preferences;
   final String key;

   public ProfileSaveCallback(ReportFragment reportFragment, SharedPreferences preferences, String key) {
      this.reportFragment = reportFragment;
      this.preferences = preferences;
      this.key = key;
   }

   @Override
   public final void onFailure(Call call, Throwable error) {
   }

   @Override
   public final void onResponse(Call call, Response response) {
      Object body = response.body();
      ReportFragment fragment = this.reportFragment;
      // When the fragment is no longer active, nothing is read, written or updated.
      if(fragment.isActive()) {
         ProgressStatementsResponse result = (ProgressStatementsResponse)body;
         String status;
         if(result != null) {
            status = result.getStatus();
         } else {
            status = null;
         }

         // A null body gives a null status, so it fails this check just as any status other than
         // "success" does.
         if(Intrinsics.areEqual(status, "success")) {
            PsLatest latest;
            if(result != null) {
               ProgressStatementsData data = result.getData();
               if(data != null) {
                  latest = data.getLatest();
               } else {
                  latest = null;
               }
            } else {
               latest = null;
            }

            try {
               SharedPreferences.Editor editor = this.preferences.edit();
               String key = this.key;
               // A success with no data or no latest entry removes the stored key rather than
               // keeping an older value.
               if(latest == null) {
                  editor.remove(key);
               } else {
                  editor.putString(key, (new Gson()).toJson(latest));
               }

               // apply writes the change in the background, so the fragment update below does not
               // wait for the disk write.
               editor.apply();
            } catch (Exception ignored) {
               // The local copy is only a cache; the screen is updated anyway.
            }

            // The fragment gets the statement even when it is null, so a success without data
            // clears what it shows.
            fragment.updateSpecialty(latest);
         }
      }

   }
}
