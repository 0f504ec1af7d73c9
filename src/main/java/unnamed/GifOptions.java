package unnamed;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;

/**
 * Options for decoding and playing GIFs.
 */
@SuppressWarnings({"unchecked", "WeakerAccess"})
public abstract class GifOptions {

  // The defaults are DecodeFormat.DEFAULT, with animation enabled.
  public static final Option decodeFormat =
      Option.memory("com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat", DecodeFormat.DEFAULT);

  /**
   * Set to true to disable GIF animation.
   */
  public static final Option disableAnimation =
      Option.memory("com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation", false);
}
