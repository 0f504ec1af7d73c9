/*
 * Binder stub carrying an arbitrary object under the Play services IObjectWrapper interface
 * descriptor.
 */
package unnamed;

public final class WrappedObject extends CallbackStub {
    public final Object wrapped;
    
    public WrappedObject(Object wrapped) {
        super("com.google.android.gms.dynamic.IObjectWrapper");
        this.wrapped = wrapped;
    }
}
