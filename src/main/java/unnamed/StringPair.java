/*
 * Immutable pair of two strings. The getClass calls throw NullPointerException for a null argument
 * before either field is set.
 */
package unnamed;

public final class StringPair {
    public final String first;
    public final String second;

    public StringPair(String first, String second) {
        first.getClass();
        second.getClass();
        this.first = first;
        this.second = second;
    }
}
