/*
 * Suspend-function shape: takes a FlowCollector plus a Continuation and returns an Object result.
 */
package unnamed;

public interface Resolver {
    Object resolve(kotlinx.coroutines.flow.FlowCollector key, kotlin.coroutines.Continuation continuation);
}
