package unnamed;

import android.graphics.drawable.GradientDrawable;

import com.welvilin.resalaty.MessagesActivity;
import com.welvilin.resalaty.ResourceIds;

public final class RoundedBackgroundFactory implements ValueSupplier {
  public final float radiusScale;
  public final MessagesActivity activity;

  public RoundedBackgroundFactory(float radius, MessagesActivity activity) {
    radiusScale = radius;
    this.activity = activity;
  }

  @Override
  public final Object supply() {
    GradientDrawable drawable = new GradientDrawable();
    // Radius is 14 scaled by radiusScale; a scale of 2.5 gives 35. Each call builds a new
    // drawable.
    drawable.setCornerRadius(14.0F * radiusScale);
    int color = ResourceIds.colors.surface_alt;
    drawable.setColor(activity.getColor(color));
    return drawable;
  }
}
