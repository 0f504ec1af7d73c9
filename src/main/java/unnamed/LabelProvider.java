/*
 * Declares one method that describes a DataSpec as a string, plus a shared DEFAULT instance.
 */
package unnamed;

import androidx.media3.datasource.DataSpec;

public interface LabelProvider {
	public static final KeyParameterParser DEFAULT = new KeyParameterParser(27);

	String describe(DataSpec dataSpec);
}
