/*
 * Switches emoji handling on a TextView by adding or removing an EmojiAwareTransformation wrapper
 * around its transformation method and an EmojiInputFilter in its filter array. The enabled flag
 * is the shared state. setEnabled stores the flag, then reapplies both wrapTransformationMethod
 * and processFilters, and both of those read the flag to decide whether to wrap or unwrap and
 * whether to add or strip.
 */
package unnamed;

import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;

public final class EmojiTextHelper extends LongHashing {
   public final TextView textView;
   /**
    * Starts true and is read by both the wrap and filter methods; setting it through setEnabled
    * also reapplies them, so the view stays in step.
    */
   public boolean enabled;
   public final EmojiInputFilter emojiFilter;

   public EmojiTextHelper(TextView textView) {
      this.textView = textView;
      this.enabled = true;
      this.emojiFilter = new EmojiInputFilter(textView);
   }

   @Override
   public final void setAllCaps(boolean allCaps) {
      // Only turning caps on rewraps the current method; turning caps off leaves the view's
      // transformation untouched.
      if (allCaps) {
         TextView view = this.textView;
         TransformationMethod method = view.getTransformationMethod();
         method = this.wrapTransformationMethod(method);
         view.setTransformationMethod(method);
      }
   }

   @Override
   public final void setEnabled(boolean enabled) {
      this.enabled = enabled;
      TextView view = this.textView;
      TransformationMethod method = view.getTransformationMethod();
      method = this.wrapTransformationMethod(method);
      view.setTransformationMethod(method);
      InputFilter[] filters = view.getFilters();
      filters = this.processFilters(filters);
      view.setFilters(filters);
   }

   @Override
   public final TransformationMethod wrapTransformationMethod(TransformationMethod method) {
      boolean enabled = this.enabled;
      // When enabled, an existing wrapper is returned as is, so it is never wrapped twice, and
      // password transformations are never wrapped; any other method, null included, gets wrapped.
      if (enabled) {
         if (method instanceof EmojiAwareTransformation) {
            return method;
         } else if (method instanceof PasswordTransformationMethod) {
            return method;
         } else {
            method = (TransformationMethod)(new EmojiAwareTransformation(method));
            return method;
         }
      } else if (method instanceof EmojiAwareTransformation) {
         method = ((EmojiAwareTransformation)method).wrapped;
         return method;
      } else {
         return method;
      }
   }

   @Override
   public final InputFilter[] processFilters(InputFilter[] filters) {
      boolean enabled = this.enabled;
      // Disabled: every EmojiInputFilter is removed, not only this helper's own, and the rest are
      // copied in order into a shorter array; e.g. [A, emoji, B] becomes [A, B]. When none is
      // present, the same array is returned.
      if (!enabled) {
         SparseArray emojiFilters = new SparseArray(1);

         for(int index = 0; index < filters.length; ++index) {
            InputFilter filter = filters[index];
            if (filter instanceof EmojiInputFilter) {
               emojiFilters.put(index, filter);
            }
         }

         if (emojiFilters.size() == 0) {
            return filters;
         }

         int length = filters.length;
         InputFilter[] remaining = new InputFilter[filters.length - emojiFilters.size()];
         int target = 0;

         for(int index = 0; index < length; ++index) {
            if (emojiFilters.indexOfKey(index) < 0) {
               remaining[target] = filters[index];
               ++target;
            }
         }

         return remaining;
      } else {
         // Enabled: this exact instance is appended only if an identity check finds it absent, so
         // repeated calls never stack copies; e.g. [A] becomes [A, filter].
         int length = filters.length;
         EmojiInputFilter emojiFilter = this.emojiFilter;
         for(int index = 0; index < length; ++index) {
            if (filters[index] == emojiFilter) {
               return filters;
            }
         }

         InputFilter[] extended = new InputFilter[filters.length + 1];
         System.arraycopy(filters, 0, extended, 0, length);
         extended[length] = emojiFilter;
         return extended;
      }
   }

   @Override
   public final boolean isEnabled() {
      return this.enabled;
   }
}
