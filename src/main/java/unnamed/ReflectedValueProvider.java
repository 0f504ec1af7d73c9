/*
 * Property reference whose value comes from a PropertyHost receiver, chosen by kind; getValue and
 * get give the same result, and resolve returns this instance.
 */
package unnamed;

public final class ReflectedValueProvider extends BasePropertyReference implements PropertyGetter {
    public final int kind;

    public ReflectedValueProvider(int n, int n2, Class<?> clazz, Object object, String string, String string2) {
        super(object, clazz, string, string2, n);
        this.kind = n2;
    }

    @Override
    public final u92 resolve() {
        ep4.a.getClass();
        return this;
    }

    @Override
    public final Object getValue() {
        return this.get();
    }

    @Override
    public final Object get() {
        int n = this.kind;
        Object object = this.receiver;
        // Any kind other than 0 returns the Boolean from the third delegated property. Kind 0
        // returns null, calling throwClassCast first if the first delegate gives a non-null value.
        switch (n) {
            default: {
                Boolean value = (Boolean) ((PropertyHost) (PropertySource) object).flagDelegate.getValue(PropertyHost.properties[2]);
                value.getClass();
                return value;
            }
            case 0:
        }
        if (((PropertyHost) (PropertySource) object).primaryDelegate.getValue(PropertyHost.properties[0]) != null) {
            SwitchDispatcher.throwClassCast();
        }
        return null;
    }
}
