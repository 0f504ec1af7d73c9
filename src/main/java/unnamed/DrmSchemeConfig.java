package unnamed;

import java.util.UUID;

/** A DRM scheme UUID together with its data. */
public final class DrmSchemeConfig {

  /** The scheme UUID. */
  public final UUID uuid;

  /** The scheme data. */
  public final byte[] data;

  /** Whether the device is an Amazon AFTM or AFTB model. */
  public static final boolean IS_FIRE_TV =
      "Amazon".equals(Util.MANUFACTURER)
          && ("AFTM".equals(Util.MODEL)
              || "AFTB".equals(Util.MODEL));

  /**
   * The array is stored as given, so later changes by the caller show through data.
   */
  public DrmSchemeConfig(
      UUID uuid,
      byte[] data) {
    this.uuid = uuid;
    this.data = data;
  }

}
