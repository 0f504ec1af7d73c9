/*
 * Holds providers, a teacher config and a component scope; close uses only sessionProvider.
 */
package unnamed;

import java.io.Closeable;

public final class ResourceHolder implements Closeable {
    public InstanceProvider primaryProvider;
    public TeacherConfigHolder config;
    public InstanceProvider secondaryProvider;
    public ComponentScope scope;
    public InstanceProvider sessionProvider;
    public InstanceProvider tertiaryProvider;

    @Override
    public final void close() {
        // sessionProvider must be set before close is called and must supply a ClosableResource;
        // otherwise close throws instead of closing anything.
        Object resource = this.sessionProvider.get();
        ((ClosableResource) resource).close();
    }
}
