/*
 * Forwards an AudioAttributes builder and a usage value to DigitSource.configure.
 */
package unnamed;

import android.media.AudioAttributes;

public abstract class AudioAttributesHelper {
	
	public static void setUsageFor(AudioAttributes.Builder builder, int usage) {
		DigitSource.configure(builder, usage);
	}
}
