/*
 * Gives a view a rounded-rectangle outline that covers its full bounds. The radius comes from a
 * Float tag on the view, or else is six times the sheet's density.
 */
package com.welvilin.resalaty;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class RoundRectOutlineProvider extends ViewOutlineProvider {
   final MediaPickerSheet this$0;

   public RoundRectOutlineProvider(MediaPickerSheet sheet) {
      this.this$0 = sheet;
   }

   @Override
   public void getOutline(View v, Outline outline) {
      int width = v.getWidth();
      int height = v.getHeight();

      // A Float tag overrides the default corner radius.
      Object tag = v.getTag();
      Float tagRadius;
      if (tag instanceof Float) {
         tagRadius = (Float)tag;
      } else {
         tagRadius = null;
      }

      float radius;
      if (tagRadius != null) {
         radius = tagRadius;
      } else {
         // For example, a density of 2.0 gives a 12-pixel radius.
         radius = MediaPickerSheet.getDensity(this.this$0) * 6.0F;
      }

      outline.setRoundRect(0, 0, width, height, radius);
   }
}
