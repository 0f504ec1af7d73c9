/*
 * An activity base that applies the current locale settings to its context and to creation, then
 * records a signature of those settings. When the activity resumes and the current signature
 * differs from the recorded one, it recreates itself so the new settings take effect.
 */
package unnamed;

import com.welvilin.resalaty.BaseActivity;
import android.content.Context;
import android.os.Bundle;

import com.welvilin.resalaty.ActivityLocaleHelper;
import kotlin.jvm.internal.Intrinsics;

public class ThemedActivity extends BaseActivity {

   private String appliedSignature = "";

   @Override
   public final void attachBaseContext(Context newBase) {
      ActivityLocaleHelper.INSTANCE.getClass();
      // The base context is wrapped before super receives it, so resources resolved from then on
      // use the locale helper's settings.
      super.attachBaseContext(ActivityLocaleHelper.wrap(newBase));
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      ActivityLocaleHelper.INSTANCE.getClass();
      // Some of the locale work has to happen before super.onCreate and the rest after it; the
      // signature is taken last, once both are done.
      ActivityLocaleHelper.applyBeforeCreate(this);
      super.onCreate(savedInstanceState);
      ActivityLocaleHelper.applyAfterCreate(this);
      this.appliedSignature = ActivityLocaleHelper.currentSignature(this);
   }

   @Override
   public void onResume() {
      super.onResume();
      String appliedSignature = this.appliedSignature;
      ActivityLocaleHelper.INSTANCE.getClass();
      // Recreate when the settings applied at creation no longer match.
      if(!Intrinsics.areEqual(appliedSignature, ActivityLocaleHelper.currentSignature(this))) {
         this.recreate();
      }

   }
}
