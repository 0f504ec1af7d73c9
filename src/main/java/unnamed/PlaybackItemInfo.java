/*
 * Describes a playback position (item, window and period index, positions and ad indices) and
 * converts it to and from a Bundle. equals compares positions through isSamePosition plus uid and
 * adsId, and hashCode covers the same nine fields. The Bundle form leaves out uid and adsId, so
 * fromBundle returns them as null, and it omits values that match fromBundle's defaults where
 * minSdk allows. filtered clears the parts a receiver should not see.
 */
package unnamed;

import android.os.Bundle;

import androidx.media3.common.MediaItem;
import androidx.media3.common.util.Util;

import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

/**
 * Position of a media item, convertible to and from a {@link Bundle}. Index fields use -1 when unset.
 */
public final class PlaybackItemInfo {

  public final int windowIndex;

  public final int periodIndex;

  public final MediaItem mediaItem;

  public final Object uid;

  public final Object adsId;

  public final long positionMs;

  public final long contentPositionMs;

  /**
   * -1 means the position is not in an ad; the next field uses the same rule.
   */
  public final int adGroupIndex;

  public final int adIndexInAdGroup;

  public PlaybackItemInfo(
      Object uid,
      int windowIndex,
      MediaItem mediaItem,
      Object adsId,
      int periodIndex,
      long positionMs,
      long contentPositionMs,
      int adGroupIndex,
      int adIndexInAdGroup) {
    this.uid = uid;
    this.windowIndex = windowIndex;
    this.mediaItem = mediaItem;
    this.adsId = adsId;
    this.periodIndex = periodIndex;
    this.positionMs = positionMs;
    this.contentPositionMs = contentPositionMs;
    this.adGroupIndex = adGroupIndex;
    this.adIndexInAdGroup = adIndexInAdGroup;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }

    if (obj == null || PlaybackItemInfo.class != obj.getClass()) {
      return false;
    }

    PlaybackItemInfo that = (PlaybackItemInfo) obj;
    return isSamePosition(that) && Intrinsics.areEqual(uid, that.uid) && Intrinsics.areEqual(adsId, that.adsId);
  }

  @Override
  public final int hashCode() {
    return Arrays.hashCode(
      new Object[] {
        uid,
        windowIndex,
        mediaItem,
        adsId,
        periodIndex,
        positionMs,
        contentPositionMs,
        adGroupIndex,
        adIndexInAdGroup
      });
  }

  static {
    int sdkInt = Util.SDK_INT;
  }

  /**
   * Keys are the base-36 text of 0 to 6, which for single digits is just "0" to "6".
   */
  public static final String FIELD_INDEX = Integer.toString(0, Character.MAX_RADIX);
  public static final String FIELD_ITEM = Integer.toString(1, Character.MAX_RADIX);
  public static final String FIELD_PERIOD_INDEX = Integer.toString(2, Character.MAX_RADIX);
  public static final String FIELD_POSITION_MS = Integer.toString(3, Character.MAX_RADIX);
  public static final String FIELD_CONTENT_POSITION_MS = Integer.toString(4, Character.MAX_RADIX);
  public static final String FIELD_AD_GROUP_INDEX = Integer.toString(5, Character.MAX_RADIX);
  public static final String FIELD_AD_INDEX_IN_GROUP = Integer.toString(6, Character.MAX_RADIX);

  public final Bundle toBundle(int minSdk) {
    Bundle bundle = new Bundle();
    // From minSdk 3 on, zero indices and positions are left out and fromBundle restores them
    // through its default of 0; below 3, every one of these values is written.
    if (minSdk < 3 || windowIndex != 0) {
      bundle.putInt(FIELD_INDEX, windowIndex);
    }
    if (mediaItem != null) {
      bundle.putBundle(FIELD_ITEM, mediaItem.toBundle());
    }
    if (minSdk < 3 || periodIndex != 0) {
      bundle.putInt(FIELD_PERIOD_INDEX, periodIndex);
    }
    if (minSdk < 3 || positionMs != 0) {
      bundle.putLong(FIELD_POSITION_MS, positionMs);
    }
    if (minSdk < 3 || contentPositionMs != 0) {
      bundle.putLong(FIELD_CONTENT_POSITION_MS, contentPositionMs);
    }
    // Ad indices are written only when set, whatever minSdk is, since fromBundle defaults them to
    // -1.
    if (adGroupIndex != -1) {
      bundle.putInt(FIELD_AD_GROUP_INDEX, adGroupIndex);
    }
    if (adIndexInAdGroup != -1) {
      bundle.putInt(FIELD_AD_INDEX_IN_GROUP, adIndexInAdGroup);
    }
    return bundle;
  }

  public static PlaybackItemInfo fromBundle(Bundle bundle) {
    int windowIndex = bundle.getInt(FIELD_INDEX, /* defaultValue= */ 0);
    Bundle mediaItemBundle = bundle.getBundle(FIELD_ITEM);
    MediaItem mediaItem = mediaItemBundle == null ? null : MediaItem.fromBundle(mediaItemBundle);
    int periodIndex = bundle.getInt(PlaybackItemInfo.FIELD_PERIOD_INDEX, /* defaultValue= */ 0);
    long positionMs = bundle.getLong(FIELD_POSITION_MS, /* defaultValue= */ 0);
    long contentPositionMs = bundle.getLong(FIELD_CONTENT_POSITION_MS, /* defaultValue= */ 0);
    int adGroupIndex = bundle.getInt(FIELD_AD_GROUP_INDEX, /* defaultValue= */ -1);
    int adIndexInAdGroup =
        bundle.getInt(FIELD_AD_INDEX_IN_GROUP, /* defaultValue= */ -1);
    return new PlaybackItemInfo(
        /* uid= */ null,
        windowIndex,
        mediaItem,
        /* adsId= */ null,
        periodIndex,
        positionMs,
        contentPositionMs,
        adGroupIndex,
        adIndexInAdGroup);
  }

  /**
   * Compares every field except uid and adsId, which the Bundle form does not carry.
   */
  public final boolean isSamePosition(PlaybackItemInfo newPositionInfo) {
    return windowIndex == newPositionInfo.windowIndex
        && periodIndex == newPositionInfo.periodIndex
        && positionMs == newPositionInfo.positionMs
        && contentPositionMs == newPositionInfo.contentPositionMs
        && adGroupIndex == newPositionInfo.adGroupIndex
        && adIndexInAdGroup == newPositionInfo.adIndexInAdGroup
        && Intrinsics.areEqual(mediaItem, newPositionInfo.mediaItem);
  }

  /**
   * Without the media item, the item becomes null, both positions 0 and the ad indices -1. Without
   * indices, the window and period index become 0. With both allowed, the same instance is
   * returned, and uid and adsId are kept in every case.
   */
  public final PlaybackItemInfo filtered(boolean withMediaItem, boolean withIndices) {
    if (withMediaItem && withIndices) {
      return this;
    }
    return new PlaybackItemInfo(
        uid,
        withIndices ? windowIndex : 0,
        withMediaItem ? mediaItem : null,
        adsId,
        withIndices ? periodIndex : 0,
        withMediaItem ? positionMs : 0,
        withMediaItem ? contentPositionMs : 0,
        withMediaItem ? adGroupIndex : -1,
        withMediaItem ? adIndexInAdGroup : -1);
  }
}
