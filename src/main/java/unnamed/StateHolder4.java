package unnamed;

/**
 * Library internal (coroutines flow): marks a source that a watched property's read can hand to
 * the combining collector (AwaitAllCoroutine wraps the captured StateSource). No members are
 * called through it.
 */
public interface StateHolder4 {
}
