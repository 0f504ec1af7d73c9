/*
 * Forwards the text of an edited field to the emoji picker's filter after every change; the before
 * and during callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.welvilin.resalaty.EmojiPickerView;

public final class TextChangeWatcher implements TextWatcher
{
  final EmojiPickerView emojiPicker;

  public TextChangeWatcher (EmojiPickerView param)
  {
    this.emojiPicker = param;
  }

  /**
   * Empty: filtering waits for the finished text in afterTextChanged.
   */
  @Override
  public final void beforeTextChanged (CharSequence charSequence,
                                       int start,
                                       int count,
                                       int after)
  {
  }

  @Override
  public final void onTextChanged (CharSequence charSequence,
                                   int start,
                                   int before,
                                   int count)
  {
  }

  @Override
  public final void afterTextChanged (Editable editable)
  {
    EmojiPickerView emojiPickerView = this.emojiPicker;
    // A null Editable becomes an empty string, so filterEmojis never gets null from here.
    String editableToString = editable != null ? editable.toString () : null;
    emojiPickerView.filterEmojis (editableToString == null ? "" : editableToString);
  }
}
