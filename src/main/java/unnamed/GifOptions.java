package unnamed;

/**
 * Options for decoding and playing GIFs.
 */
@SuppressWarnings({"unchecked", "WeakerAccess"})
public abstract class GifOptions {

  // The defaults are DecodeFormat.DEFAULT, with animation enabled.
  public static final Option decodeFormat =
      Option.of(DecodeFormat.DEFAULT, "com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat");

  /**
   * Set to true to disable GIF animation.
   */
  public static final Option disableAnimation =
      Option.of(false, "com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation");
}
