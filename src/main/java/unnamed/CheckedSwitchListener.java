/*
 * A no-argument function that toggles a given SwitchMaterial and returns Unit. The kind value
 * picks one of three companion or singleton objects to reference first; that choice does not
 * change the toggle.
 */
package unnamed;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.welvilin.resalaty.ContactProfileActivity;
import com.welvilin.resalaty.SettingsActivity;
import com.welvilin.resalaty.ViewFactory2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CheckedSwitchListener implements Function0 {

   public final int kind;

   public final SwitchMaterial switchView;

   public CheckedSwitchListener(SwitchMaterial switchView, int kind) {
      this.kind = kind;
      this.switchView = switchView;
   }

   @Override
   public final Object invoke() {
      Unit result;
      // Each branch only calls getClass on an object, so kind 0, kind 1 and any other value all go
      // on to the same toggle below.
      switch(this.kind) {
      case 0:
         ContactProfileActivity.Companion.getClass();
         break;
      case 1:
         SettingsActivity.Companion.getClass();
         break;
      default:
         ViewFactory2.INSTANCE.getClass();
      }

      result = Unit.INSTANCE;
      SwitchMaterial switchView = this.switchView;
      switchView.toggle();
      return result;
   }
}
