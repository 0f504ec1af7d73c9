/*
 * Two-argument Kotlin function whose branch is chosen by kind, so that one class serves as many
 * different callbacks over a single target object. Kinds 0 to 4 pass their arguments to a method
 * on a screen or adapter. Kinds 5 and 6 search a CharSequence from a start index for the first
 * occurrence of any given char or string, and return a pair of match index and match length, or
 * null. Kind 7 builds a settings row inside a bottom sheet. Every other kind shows a save-result
 * toast on a video player. Every branch except 5 and 6 returns Unit.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.welvilin.resalaty.AppToast;
import com.welvilin.resalaty.AudioPlayerActivity;
import com.welvilin.resalaty.CalendarActivity;
import com.welvilin.resalaty.ContactProfileActivity;
import com.welvilin.resalaty.MediaGroupOverlay;
import com.welvilin.resalaty.ResourceIds;
import com.welvilin.resalaty.SubjectAdapter;
import com.welvilin.resalaty.TodoActivity;
import com.welvilin.resalaty.VideoPlayerActivity;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

public final class DispatchingFunction implements Function2 {
   /**
    * Selects the branch in invoke; target must have the type that branch casts to, otherwise a
    * ClassCastException is thrown at call time.
    */
   public final int kind;
   /**
    * Object the chosen branch acts on: a screen, an adapter, a char array or a list of strings,
    * depending on kind.
    */
   public final Object target;

   public DispatchingFunction(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * The two arguments are cast to fixed types for each kind, so callers must pass exactly those
    * types; kinds 5 and 6 also need a non-null Integer start index.
    */
   @Override
   public final Object invoke(Object first, Object second) {
      kotlin.Unit unit = kotlin.Unit.INSTANCE;
      switch(this.kind) {
      case 0:
         MediaGroupOverlay.settleDrag((MediaGroupOverlay)this.target, (Float)first, (Boolean)second);
         break;
      case 1:
         AudioPlayerActivity.applyWaveMarks((AudioPlayerActivity)this.target, (List)first, (List)second);
         break;
      case 2:
         CalendarActivity.onSelectionChanged((CalendarActivity)this.target, (Integer)first, (Integer)second);
         break;
      // Triggers a fetch of group members on the profile screen.
      case 3: {
         ContactProfileActivity activity = (ContactProfileActivity)this.target;
         ((Integer)first).intValue();
         String name = (String)second;
         ContactProfileActivity.Companion companion = ContactProfileActivity.Companion;
         activity.fetchGroupMembers();
         break;
      }
      case 4:
         SubjectAdapter.onDownloadFinished((SubjectAdapter)this.target, (Boolean)first, (String)second);
         break;
      case 5: {
         char[] chars = (char[])this.target;
         CharSequence text = (CharSequence)first;
         int startIndex = (Integer)second;
         // Case-sensitive search for the first position, at or after startIndex, holding any of
         // the target chars; e.g. chars {',', ';'}, text "a;b" and start 0 give index 1, returned
         // as (1, 1), since every match is one char long.
         int index = StringsKt.indexOfAny(text, chars, startIndex, false);
         if (index >= 0) {
            return new Pair(index, 1);
         }

         // Null tells the caller that no further match exists.
         return null;
      }
      case 6: {
         List strings = (List)this.target;
         CharSequence text = (CharSequence)first;
         int startIndex = (Integer)second;
         Pair found;
         search: {
            // With exactly one string, a plain indexOf search is used, and the match becomes
            // (index, that string).
            if (strings.size() == 1) {
               int size = strings.size();
               if (size == 0) {
                  throw new NoSuchElementException("List is empty.");
               }

               if (size != 1) {
                  ErrorHelper.throwIllegalArgument("List has more than one element.");
                  return null;
               }

               String single = (String)strings.get(0);
               int index = StringsKt.indexOf(text, single, startIndex, false);
               if (index >= 0) {
                  found = new Pair(index, single);
               } else {
                  found = null;
               }
            } else {
               // A negative start is raised to 0, then every position up to text.length()
               // inclusive is tried in turn. At each position the strings are tested in list order
               // and the first that matches wins, not the longest: in "xab", ["ab","a"] gives
               // (1,"ab") while ["a","ab"] gives (1,"a").
               startIndex = startIndex < 0 ? 0 : startIndex;
               IntProgressionBase range = new IntRange(startIndex, text.length(), 1);
               int step = range.step;
               int last = range.last;
               // String text uses String.regionMatches directly; any other CharSequence goes
               // through the Kotlin helper, which makes the same case-sensitive comparison.
               if (text instanceof String) {
                  // A start beyond the text length skips the loop entirely and leaves found null.
                  if (step > 0 && startIndex <= last || step < 0 && last <= startIndex) {
                     while(true) {
                        Iterator iterator = strings.iterator();
                        String match = null;
                        while(iterator.hasNext()) {
                           String candidate = (String)iterator.next();
                           if (candidate.regionMatches(0, (String)text, startIndex, candidate.length())) {
                              match = candidate;
                              break;
                           }
                        }

                        if (match != null) {
                           found = new Pair(startIndex, match);
                           break search;
                        }

                        // Stops after the last position has been tested, so the index never steps
                        // past the text length.
                        if (startIndex == last) {
                           break;
                        }

                        startIndex += step;
                     }
                  }

                  found = null;
               } else {
                  if (step > 0 && startIndex <= last || step < 0 && last <= startIndex) {
                     while(true) {
                        Iterator iterator = strings.iterator();
                        String match = null;
                        while(iterator.hasNext()) {
                           String candidate = (String)iterator.next();
                           if (StringsKt.regionMatchesImpl(candidate, 0, text, startIndex, candidate.length(), false)) {
                              match = candidate;
                              break;
                           }
                        }

                        if (match != null) {
                           found = new Pair(startIndex, match);
                           break search;
                        }

                        if (startIndex == last) {
                           break;
                        }

                        startIndex += step;
                     }
                  }

                  found = null;
               }
            }
         }

         // Converts the (index, string) match into (index, matched length); e.g. (1, "ab") becomes
         // (1, 2).
         if (found != null) {
            return new Pair(found.getFirst(), ((String)found.getSecond()).length());
         }

         return null;
      }
      // Builds the list settings section of the bottom sheet: a heading, then a rounded row
      // holding a title and subtitle on one side and a switch on the other.
      case 7: {
         TodoActivity activity = (TodoActivity)this.target;
         ViewGroup container = (LinearLayout)first;
         BottomSheetDialog dialog = (BottomSheetDialog)second;
         int zero = TodoActivity.ZERO;
         container.addView(activity.buildTaskTitle("\u0625\u0639\u062f\u0627\u062f\u0627\u062a \u0627\u0644\u0642\u0627\u0626\u0645\u0629", (TodoCategory)null));
         LinearLayout row = new LinearLayout(activity);
         row.setOrientation(LinearLayout.HORIZONTAL);
         row.setGravity(Gravity.CENTER_VERTICAL);
         // The padding is 14dp horizontally and 10dp vertically; the returned GradientDrawable is
         // rounded to 16dp, filled with the alternate surface color and set as the row background.
         GradientDrawable background = ViewHelper.setLayoutPadding(row, activity.dp(14), activity.dp(10), activity.dp(14), activity.dp(10));
         background.setCornerRadius((float)activity.dp(16));
         background.setColor(activity.getColor(ResourceIds.ColorRes.surface_alt));
         row.setBackground(background);
         LinearLayout texts = new LinearLayout(activity);
         texts.setOrientation(LinearLayout.VERTICAL);
         // Zero width with weight 1 lets the text column fill whatever width the switch leaves.
         texts.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
         TextView title = new TextView(activity);
         ViewHelper.setTextStyle(title, "\u062d\u0635\u0635 \u0627\u0644\u062c\u062f\u0648\u0644 \u0636\u0645\u0646 \u0627\u0644\u0645\u0647\u0627\u0645", 14.5F, 1);
         title.setTextColor(activity.getColor(ResourceIds.ColorRes.ink));
         texts.addView(title);
         TextView subtitle = new TextView(activity);
         subtitle.setText("\u062a\u064f\u0639\u0644\u064e\u0651\u0645 \u0643\u0645\u0647\u0627\u0645\u0651 \u062a\u0646\u062c\u0632\u0647\u0627");
         subtitle.setTextSize(12.0F);
         subtitle.setTextColor(activity.getColor(ResourceIds.ColorRes.ink_muted));
         texts.addView(subtitle);
         row.addView(texts);
         SwitchMaterial toggle = new SwitchMaterial(activity, null);
         toggle.setChecked(activity.getSharedPreferences("TodoPrefs", Context.MODE_PRIVATE).getBoolean("show_schedule", true));
         toggle.setOnCheckedChangeListener(new CheckedListener(5, activity));
         row.addView(toggle);
         container.addView(row);
         break;
      }
      // For a finishing activity nothing is shown. Otherwise, saved true shows a fixed saved
      // message, saved false shows the given message, and a null message shows no toast.
      default: {
         Activity activity = (VideoPlayerActivity)this.target;
         boolean saved = (Boolean)first;
         String message = (String)second;
         int defaultZero = VideoPlayerActivity.DEFAULT_ZERO;
         if (!activity.isFinishing()) {
            if (saved) {
               message = "\u062d\u064f\u0641\u0638 \u0627\u0644\u062a\u0633\u062c\u064a\u0644 \u0639\u0644\u0649 \u0647\u0627\u062a\u0641\u0643";
            } else if (message == null) {
               return unit;
            }

            AppToast.makeText(activity, message, Toast.LENGTH_SHORT).show();
         }
      }
      }

      return unit;
   }
}
