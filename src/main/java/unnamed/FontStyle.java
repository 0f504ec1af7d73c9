/*
 * Defines four shared constants, PRIMARY to QUATERNARY, each built by passing 18 to the Objects2
 * constructor.
 */
package unnamed;

public final class FontStyle extends Objects2 {

    public static final FontStyle PRIMARY = new FontStyle(18);
    public static final FontStyle SECONDARY = new FontStyle(18);
    public static final FontStyle TERTIARY = new FontStyle(18);
    public static final FontStyle QUATERNARY = new FontStyle(18);

    public FontStyle(int i) {
        super(i);
    }
}
