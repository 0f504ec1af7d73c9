package unnamed;

/**
 * Abstract subtype of BaseViewModel that declares no members.
 */
public abstract class BaseItem extends BaseViewModel {
}
