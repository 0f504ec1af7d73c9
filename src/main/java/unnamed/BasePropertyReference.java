/*
 * Abstract pass-through that hands all five constructor arguments unchanged to its base class.
 */
package unnamed;

public abstract class BasePropertyReference extends PropertyReferenceBase {
    public BasePropertyReference(Object obj, Class cls, String str, String str2, int i) {
        super(obj, cls, str, str2, i);
    }
}
