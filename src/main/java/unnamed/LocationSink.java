/*
 * Consumer of Location updates whose accept only reads the shared LocationProcessor instance.
 */
package unnamed;

import android.location.Location;

import java.util.function.Consumer;

public final class LocationSink implements Consumer<Location>
{
  @Override
  public final void accept (Location location)
  {
    LocationProcessor processor = LocationProcessor.INSTANCE;
  }
}
