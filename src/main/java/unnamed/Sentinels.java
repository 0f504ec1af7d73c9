/*
 * Shared RequestContext constants covering all four combinations of a null or
 * CompositeFactory.bitmapPool first argument with a false or true second argument. Callers can
 * reuse these constants instead of allocating new contexts.
 */
package unnamed;

/** Sentinel {@link RequestContext} instances. */
public abstract class Sentinels {
  public static final RequestContext EMPTY_NOT_OWNED = new RequestContext(null, false);
  public static final RequestContext EMPTY_OWNED = new RequestContext(null, true);
  public static final RequestContext DEFAULT_NOT_OWNED =
      new RequestContext(CompositeFactory.bitmapPool, false);
  public static final RequestContext DEFAULT_OWNED =
      new RequestContext(CompositeFactory.bitmapPool, true);
}
