/*
 * Adapts a StateListener2 by sending apply calls through SizeResolver.resolve, together with a
 * CommandCallback built from the two request id arguments; kind selects the behaviour. Kind 0
 * never returns normally, and any other kind returns whatever resolve returns.
 */
package unnamed;

public final class DelegatingOperator implements StateListener2 {

    public final int kind;
    public final StateListener2 delegate;

    public DelegatingOperator(
            final StateListener2 delegate,
            final int kind) {

        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final Object apply(
            final MediaSessionCore request,
            final CommandRequest requestedId0,
            final int requestedId) {

        switch (kind) {
            case 0:
                // With a null request, resolve still runs and then throw null raises
                // NullPointerException. A non-null request raises ClassCastException.
                if (request == null) {
                    SizeResolver.resolve(
                            null,
                            requestedId0,
                            requestedId,
                            delegate,
                            new CommandCallback(
                                    requestedId0,
                                    requestedId,
                                    0));
                    throw null;
                }
                throw new ClassCastException();

            default:
                // Uses the same arguments as the kind-0 path, except that the callback is tagged 1
                // and the real request is passed.
                return SizeResolver.resolve(
                        request,
                        requestedId0,
                        requestedId,
                        delegate,
                        new CommandCallback(
                                requestedId0,
                                requestedId,
                                1));
        }
    }
}
