package com.welvilin.resalaty;

import android.widget.ImageView;

import unnamed.Payload2;
import unnamed.Session;
import unnamed.StateListener;

public final class BackgroundResetListener implements StateListener {
   final ImageView target;

   public BackgroundResetListener(ImageView target) {
      this.target = target;
   }

   @Override
   public final void onResult(Session session, Payload2 payload) {
   }

   @Override
   public final void onEvent(Object resource, int source, Object model) {
      // Any nonzero source clears the target's background.
      if (source == 0) {
         throw null;
      }
      this.target.setBackground(null);
   }
}
