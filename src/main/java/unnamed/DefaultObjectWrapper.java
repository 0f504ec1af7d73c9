/*
 * A final ObjectWrapper subclass that adds no behaviour; both constructors only hand off to the
 * superclass.
 */
package unnamed;

public final class DefaultObjectWrapper extends ObjectWrapper {

    public DefaultObjectWrapper() {}

    public DefaultObjectWrapper(ObjectWrapper original) {
        super(original);
    }
}
