/*
 * Click handler for one emoji picker toolbar button, where the action code given at construction
 * picks which picker operation every click runs.
 */
package unnamed;

import android.view.View;

import com.welvilin.resalaty.EmojiPickerView;

public final class ToolbarActionListener
   implements View.OnClickListener {
   public final int action;
   public final EmojiPickerView picker;
   /**
    * One listener per button, each holding the picker it acts on and its own action code.
    */
   public ToolbarActionListener(EmojiPickerView picker, int action) {
      this.action = action;
      this.picker = picker;
   }

   @Override
   public final void onClick(View view) {
      int action = this.action;
      EmojiPickerView picker = this.picker;
      // 0 enters search and 1 exits it. Any other value deletes the last character.
      switch(action) {
      case 0: {
         int zeroIndex = EmojiPickerView.zeroIndex;
         picker.enterSearch();
         return;
      }
      case 1: {
         int zeroIndex = EmojiPickerView.zeroIndex;
         picker.exitSearch();
         return;
      }
      default: {
         int zeroIndex = EmojiPickerView.zeroIndex;
         picker.deleteBackward();
      }
      }
   }
}
