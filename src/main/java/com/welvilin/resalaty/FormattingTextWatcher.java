/*
 * Re-applies flag spinner spans to an EditText after each edit. It does this only when the text
 * holds a flag token or already carries SpinnerSpan objects, and then it starts the ticker on the
 * same editor. Only afterTextChanged does work; the other two callbacks are empty.
 */
package com.welvilin.resalaty;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class FormattingTextWatcher implements TextWatcher {
   // Guards against re-entry while the spans are being rewritten.
   private boolean busy;
   final EditText editText;

   public FormattingTextWatcher(EditText editor) {
      this.editText = editor;
   }

   public void afterTextChanged(Editable s) {
      if (!this.busy) {
         if (s != null) {
            boolean hasToken;
            if (FlagSpinner.indexOfFlag(s) >= 0) {
               hasToken = true;
            } else {
               hasToken = false;
            }

            FlagSpinner.SpinnerSpan[] spans = s.getSpans(0, s.length(), FlagSpinner.SpinnerSpan.class);
            boolean hasSpans = true;
            if (spans.length == 0) {
               hasSpans = false;
            }

            // Text with neither a token nor an existing span is left alone, so ordinary typing
            // never rewrites spans.
            if (hasToken || hasSpans) {
               this.busy = true;

               // markFlags edits the Editable, so it re-enters this method, which then returns at
               // once. The finally resets busy even if markFlags throws.
               try {
                  FlagSpinner.markFlags(s);
               } finally {
                  this.busy = false;
               }

               FlagSpinner.attachTicker(this.editText);
               return;
            }
         }

      }
   }

   public void beforeTextChanged(CharSequence s, int start, int count, int after) {
   }

   public void onTextChanged(CharSequence s, int start, int before, int count) {
   }
}
