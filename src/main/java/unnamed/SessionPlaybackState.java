/*
 * An immutable snapshot of a media session's token, available commands, player info, media item
 * list, title, current index, repeat mode and extras.
 */
package unnamed;

import android.os.Bundle;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class SessionPlaybackState {
  public final SessionTokenData sessionToken;
  public final CommandSet playerCommands;
  public final PlayerInfoData playerInfo;
  public final List mediaItems;
  public final CharSequence title;
  public final int currentIndex;
  public final int repeatMode;
  public final Bundle extras;

  public SessionPlaybackState(
      SessionTokenData sessionToken,
      CommandSet playerCommands,
      PlayerInfoData playerInfo,
      List mediaItems,
      CharSequence title,
      int currentIndex,
      int repeatMode,
      Bundle extras) {
    this.sessionToken = sessionToken;
    this.playerCommands = playerCommands;
    this.playerInfo = playerInfo;
    // A null media list fails at once. Null extras are replaced with Bundle.EMPTY, so extras is
    // never null.
    this.mediaItems = Objects.requireNonNull(mediaItems);
    this.title = title;
    this.currentIndex = currentIndex;
    this.repeatMode = repeatMode;
    this.extras = extras == null ? Bundle.EMPTY : extras;
  }

  /**
   * The empty state: no session or player data, an empty immutable item list, index 0 and repeat
   * mode 0.
   */
  public SessionPlaybackState() {
    sessionToken = null;
    playerCommands = null;
    playerInfo = null;
    mediaItems = Collections.emptyList();
    title = null;
    currentIndex = 0;
    repeatMode = 0;
    extras = Bundle.EMPTY;
  }

  /**
   * Copies field references, so the new instance shares the same list and Bundle as other.
   */
  public SessionPlaybackState(SessionPlaybackState other) {
    this.sessionToken = other.sessionToken;
    this.playerCommands = other.playerCommands;
    this.playerInfo = other.playerInfo;
    this.mediaItems = other.mediaItems;
    this.title = other.title;
    this.currentIndex = other.currentIndex;
    this.repeatMode = other.repeatMode;
    this.extras = other.extras;
  }
}
