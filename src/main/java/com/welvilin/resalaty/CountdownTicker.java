/*
 * Updates the offline banner's subtitle with a once-per-second countdown to the next retry while
 * the banner is in the SERVER state and not retrying.
 */
package com.welvilin.resalaty;

import android.widget.TextView;


public final class CountdownTicker implements Runnable {
   final OfflineBanner banner;

   @Override
   public void run() {
      if (OfflineBanner.getState(this.banner) == OfflineBanner.ConnectionState.SERVER && !OfflineBanner.isRetrying(this.banner)) {
         // Integer division truncates: 4,500 ms left shows 4 seconds. A time already passed is
         // clamped to zero, which selects the second text.
         long seconds = (OfflineBanner.getNextTryAt(this.banner) - System.currentTimeMillis()) / 1000L;
         if (seconds < 0L) {
            seconds = 0L;
         }

         TextView subView = OfflineBanner.getSubtitleView(this.banner);
         if (subView != null) {
            String text;
            if (seconds > 0L) {
               text = "\u0646\u062d\u0627\u0648\u0644 \u062a\u0644\u0642\u0627\u0626\u064a\u0627\u064b \u0628\u0639\u062f " + seconds + " \u062b";
            } else {
               text = "\u0646\u062d\u0627\u0648\u0644 \u0627\u0644\u0622\u0646\u2026";
            }

            subView.setText(text);
         }

         // Reposts itself only while the condition above holds; once the state changes or a retry
         // starts, the loop ends until something posts it again.
         OfflineBanner.getUiHandler(this.banner).postDelayed(this, 1000L);
      }

   }

   public CountdownTicker(OfflineBanner banner) {
      super();
      this.banner = banner;
   }
}
