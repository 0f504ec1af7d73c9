/*
 * Concrete final subclass that passes audio attributes and a volume control stream unchanged to
 * the AudioAttributesWrapper constructor.
 */
package unnamed;

import android.media.AudioAttributes;

public final class AudioAttributesWrapper2 extends AudioAttributesWrapper {
    public AudioAttributesWrapper2(AudioAttributes attributes, int volumeControlStream) {
        super(attributes, volumeControlStream);
    }
}
