/*
 * An immutable start and end range with a label and a hint, plus two shared Style constants.
 */
package unnamed;

public final class Spec {
	public static final Style PRIMARY_STYLE = new Style(13);
	public static final Style SECONDARY_STYLE = new Style(14);

	public final int end;
	public final String hint;
	public final String label;
	public final int start;

	/**
	 * The arguments come in a different order from the fields: label, start, end, hint.
	 */
	public Spec(String str, int i, int i2, String str2) {
		this.start = i;
		this.end = i2;
		this.label = str;
		this.hint = str2;
	}
}
