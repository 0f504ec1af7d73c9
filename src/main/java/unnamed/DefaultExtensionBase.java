package unnamed;

public abstract class DefaultExtensionBase extends CallableReferenceBase implements ActionCallback2 {

    protected DefaultExtensionBase() {
        // Passes fixed zero and null values, so subclasses need no constructor arguments.
        super(0, null, null, null, 0);
    }
}
