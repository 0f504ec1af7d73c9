/*
 * On each invoke, builds a new GradientDrawable with a corner radius of 14 times the stored scale
 * and the activity's surface_alt color. Example: a scale of 2.0 gives a 28-pixel radius.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;

import com.welvilin.resalaty.MessagesActivity;
import com.welvilin.resalaty.ResourceIds;
import kotlin.jvm.functions.Function0;

public final class RoundedBackgroundFactory implements Function0 {
  public final float radiusScale;
  public final MessagesActivity activity;

  public RoundedBackgroundFactory(float radius, MessagesActivity activity) {
    radiusScale = radius;
    this.activity = activity;
  }

  @Override
  public final Object invoke() {
    GradientDrawable drawable = new GradientDrawable();
    drawable.setCornerRadius(14.0F * radiusScale);
    int color = ResourceIds.ColorRes.surface_alt;
    drawable.setColor(activity.getColor(color));
    return drawable;
  }
}
