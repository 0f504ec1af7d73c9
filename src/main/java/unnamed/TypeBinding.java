package unnamed;

import com.bumptech.glide.load.ResourceDecoder;

/** Binds a pair of classes to a handler. */
public final class TypeBinding {

  public final Class keyClass;
  public final Class valueClass;
  public final ResourceDecoder handler;

  /**
   * All three values are stored as given, with no null checks.
   */
  public TypeBinding(Class keyClass, Class valueClass, ResourceDecoder handler) {
    this.keyClass = keyClass;
    this.valueClass = valueClass;
    this.handler = handler;
  }

}
