/*
 * Base source that holds a required delegate and passes timeout and close through to it. toString
 * shows the subclass name wrapped around the delegate, as in Name(delegate).
 */
package unnamed;

import java.io.IOException;

public abstract class ForwardingSource implements StreamSource {
    public final StreamSource delegate;

    public ForwardingSource(StreamSource delegate) {
        if (delegate == null) {
            throw new NullPointerException();
        }
        this.delegate = delegate;
    }

    @Override
    public final StreamTimeout timeout() {
        return this.delegate.timeout();
    }

    @Override
    public void close() throws IOException {
        this.delegate.close();
    }

    @Override
    public final String toString() {
        return getClass().getSimpleName() + '(' + this.delegate + ')';
    }
}
