/*
 * Orders lesson rows so that rows whose status equals the fixed status literal sort after all the
 * others. Each row maps to 1 or 0, and the two flags are compared in ascending order.
 */
package com.welvilin.resalaty;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

public final class EndedLastComparator<T> implements Comparator {
   public EndedLastComparator() {
   }

   @Override
   public final int compare(Object first, Object second) {
      int firstEnded;
      if (Intrinsics.areEqual(((AppWidgetHelper.LessonRow)first).getStatus(), "انتهت")) {
         firstEnded = 1;
      } else {
         firstEnded = 0;
      }

      int secondEnded;
      if (Intrinsics.areEqual(((AppWidgetHelper.LessonRow)second).getStatus(), "انتهت")) {
         secondEnded = 1;
      } else {
         secondEnded = 0;
      }

      return Intrinsics.compare(firstEnded, secondEnded);
   }
}
