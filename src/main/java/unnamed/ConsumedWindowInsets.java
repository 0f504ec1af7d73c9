/*
 * Insets view backed by a platform WindowInsets object that answers inset and visibility queries
 * by converting the library's type mask with InsetsTypeMapper; CONSUMED_INSETS wraps the
 * platform's consumed instance.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public final class ConsumedWindowInsets extends PlatformBackedInsets {
   public static final InsetsHolder2 CONSUMED_INSETS = InsetsHolder2.wrap(null, WindowInsets.CONSUMED);

   public ConsumedWindowInsets(InsetsHolder2 holder, WindowInsets insets) {
      super(holder, insets);
   }

   @Override
   public Insets2 getInsets(int type) {
      // The platform's result comes back wrapped as Insets2.
      return Insets2.fromPlatform(platformInsets.getInsets(InsetsTypeMapper.toPlatformType(type)));
   }

   @Override
   public boolean isVisible(int type) {
      return platformInsets.isVisible(InsetsTypeMapper.toPlatformType(type));
   }

   @Override
   public final void onRootView(View view) {
   }
}
