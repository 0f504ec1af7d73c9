/*
 * Runs one of several layout actions chosen by the code given at construction. Codes 0 to 7 scroll
 * the layout into view, hide it, detach it from its parent, fade it out and then detach it,
 * animate bar fills in report rows, or grow it horizontally from its right edge. Any other code
 * fetches weather, but only while the layout is attached to a window. Code 4 chains to code 2 by
 * passing a new instance as the fade's end action.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.welvilin.resalaty.CalendarPicker;
import com.welvilin.resalaty.DiscoverCard;
import com.welvilin.resalaty.LiveRoomActivity;
import com.welvilin.resalaty.MediaViewerActivity;
import com.welvilin.resalaty.ReportFragment;
import com.welvilin.resalaty.WeatherWidget;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.RangesKt;
import kotlin.ranges.IntRange;

public final class ViewActionRunnable implements Runnable {
   public final int action;
   public final LinearLayout layout;


   public ViewActionRunnable(LinearLayout layout, int action) {
      this.action = action;
      this.layout = layout;
   }

   @Override
   public final void run() {
      int action = this.action;
      ViewGroup parentGroup = null;
      LinearLayout layout = this.layout;
      switch(action) {
      case 0:
         CalendarPicker picker = CalendarPicker.INSTANCE;
         // Asks ancestors to scroll until the whole layout, given as a rectangle in its own
         // coordinates, is visible; false means the scroll need not be immediate.
         layout.requestRectangleOnScreen(new Rect(0, 0, layout.getWidth(), layout.getHeight()), false);
         return;
      case 1:
         DiscoverCard card = DiscoverCard.INSTANCE;
         // Alpha goes back to 1 so that showing the layout again later does not leave it invisible.
         layout.setVisibility(View.GONE);
         layout.setAlpha(1.0F);
         return;
      case 2:
         int initialCount = LiveRoomActivity.INITIAL_COUNT;
         // The layout is detached only when its parent is a ViewGroup; with no parent or another
         // parent type, nothing happens.
         ViewParent parent = layout.getParent();
         if(parent instanceof ViewGroup) {
            parentGroup = (ViewGroup)parent;
         }

         if(parentGroup != null) {
            parentGroup.removeView(layout);
            return;
         }
         break;
      case 3:
         // Performs the same detach as code 2.
         int liveCount = LiveRoomActivity.INITIAL_COUNT;
         ViewParent currentParent = layout.getParent();
         if(currentParent instanceof ViewGroup) {
            parentGroup = (ViewGroup)currentParent;
         }

         if(parentGroup != null) {
            parentGroup.removeView(layout);
            return;
         }
         break;
      case 4:
         int roomCount = LiveRoomActivity.INITIAL_COUNT;
         // Fades the layout to transparent over 600 ms, after which a code 2 instance removes it
         // from its parent.
         layout.animate().alpha(0.0F).setDuration(600L).withEndAction(new ViewActionRunnable(layout, 2)).start();
         return;
      case 5:
         int defaultPosition = MediaViewerActivity.DEFAULT_POSITION;
         layout.setVisibility(View.GONE);
         return;
      case 6:
         // Animates each row's bar fill up to the percentage stored in the fill view's tag.
         ReportFragment.Companion companion = ReportFragment.Companion;
         int childCount = layout.getChildCount();

         for(int index = 0; index < childCount; ++index) {
            View child = layout.getChildAt(index);
            LinearLayout row;
            // Only LinearLayout children are treated as rows; other children are skipped.
            if(child instanceof LinearLayout) {
               row = (LinearLayout)child;
            } else {
               row = null;
            }

            if(row != null) {
               // Collects the row's children in order, so the first FrameLayout among them is
               // taken as the bar.
               IntRange indices = RangesKt.until(0, row.getChildCount());
               ArrayList<View> rowChildren = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(indices, 10));
               Iterator iterator = indices.iterator();

               while(true) {
                  IntIterator cursor = (IntIterator)iterator;
                  if(!cursor.hasNext()) {
                     break;
                  }
                  rowChildren.add(row.getChildAt(cursor.nextInt()));
               }

               FrameLayout bar = null;
               Iterator<View> childIterator = rowChildren.iterator();

               while(childIterator.hasNext()) {
                  View candidate = childIterator.next();
                  if(candidate instanceof FrameLayout) {
                     bar = (FrameLayout)candidate;
                     break;
                  }
               }

               if(bar != null) {
                  View fill = bar.getChildAt(0);
                  // A bar with no first child is skipped, so its row gets no animation.
                  if(fill == null) {
                     continue;
                  }

                  Object tag = fill.getTag();
                  Float percent;
                  // The tag must be a Float; a row without one is left unanimated.
                  if(tag instanceof Float) {
                     percent = (Float)tag;
                  } else {
                     percent = null;
                  }

                  if(percent != null) {
                     float percentValue = percent.floatValue();
                     // Target width in pixels is bar width times percent over 100, truncated: a
                     // 400-pixel bar tagged 25 animates from 0 to 100.
                     ValueAnimator animator = ValueAnimator.ofInt(new int[]{0, (int)((float)bar.getWidth() * percentValue / 100.0F)});
                     animator.setDuration(1300L);
                     // Start delays are staggered by child index: index 0 starts at 250 ms and
                     // index 3 at 430 ms, since 250 + 3*60 = 430.
                     animator.setStartDelay(250L + (long)index * 60L);
                     animator.setInterpolator(new DecelerateInterpolator(1.8F));
                     animator.addUpdateListener(new AnimationUpdateListener(fill, 2));
                     animator.start();
                  }
               }
            }
         }
         break;
      case 7:
         // With the pivot at the right edge, scaling from 0 to 1 grows the layout out from that
         // edge, after a 300 ms delay and over 1300 ms.
         layout.setPivotX((float)layout.getWidth());
         layout.setScaleX(0.0F);
         layout.animate().scaleX(1.0F).setStartDelay(300L).setDuration(1300L).setInterpolator(new DecelerateInterpolator(1.8F)).start();
         return;
      default:
         WeatherWidget widget = WeatherWidget.INSTANCE;
         // A layout that is not attached to a window does nothing here.
         if(layout.isAttachedToWindow()) {
            WeatherWidget.fetchWeather(layout);
            return;
         }
      }

   }
}
