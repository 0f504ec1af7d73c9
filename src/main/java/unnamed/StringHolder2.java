/*
 * StringHolder subclass that adds nothing and passes its string to the parent constructor.
 */
package unnamed;

public final class StringHolder2 extends StringHolder {
    public StringHolder2(String str) {
        super(str);
    }
}
