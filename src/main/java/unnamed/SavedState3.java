/*
 * Pairs a Bundle of saved state with a set of keys and stores both exactly as they are passed in.
 */
package unnamed;

import android.os.Bundle;

import java.util.HashSet;

public final class SavedState3 {

   public final Bundle state;
   public final HashSet keys;

   public SavedState3(Bundle state, HashSet keys) {
      this.state = state;
      this.keys = keys;
   }
}
