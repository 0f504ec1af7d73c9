package unnamed;

/**
 * Base of small immutable value holders such as ObjectHolder; no member of it is used.
 */
public abstract class ValueBase {
}
