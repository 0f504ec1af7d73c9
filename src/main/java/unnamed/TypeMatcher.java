/*
 * Matches any CipherKeyLengths instance. All TypeMatcher objects are equal, share hash code 3, and
 * clone to a new instance.
 */
package unnamed;

public final class TypeMatcher extends AbstractTransport {
    @Override
    public final boolean match(final Object item) {
        return item instanceof CipherKeyLengths;
    }

    @Override
    public final boolean equals(final Object o) {
        return o instanceof TypeMatcher;
    }

    @Override
    public final int hashCode() {
        return 3;
    }

    @Override
    public final Object clone() {
        return new TypeMatcher();
    }
}
