/*
 * Builds the exception-handler service list once, in a static initializer, holding a single
 * AndroidExceptionPreHandler. Any failure while creating it is rethrown as a
 * ServiceConfigurationError carrying the original cause.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

public abstract class ServiceProviders {
    public static final List PROVIDERS;

    static {
        Iterator iterator;
        try {
            iterator = Arrays.asList(new ExceptionHandlerService[]{new AndroidExceptionPreHandler()}).iterator();
        } catch (Throwable t) {
            throw new ServiceConfigurationError(t.getMessage(), t);
        }
        iterator.getClass();
        PROVIDERS = Flows.toList(new SingleUseSequence(new MultiIterable(1, iterator)));
    }
}
