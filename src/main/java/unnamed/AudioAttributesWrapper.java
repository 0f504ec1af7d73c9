/*
 * Pairs platform AudioAttributes with a stream type, and forwards flags, usage, equality and
 * hashing to the wrapped attributes.
 */
package unnamed;

import android.media.AudioAttributes;

import java.util.Objects;

public class AudioAttributesWrapper {
   public final AudioAttributes audioAttributes;
   public final int legacyStreamType;

   public AudioAttributesWrapper(AudioAttributes audioAttributes, int streamType) {
      this.audioAttributes = audioAttributes;
      // The legacy stream type is the explicit volume control stream type given by the caller.
      this.legacyStreamType = streamType;
   }

   public final int getFlags() {
      // getClass here only forces a NullPointerException when no attributes were wrapped, before
      // the delegate call runs.
      this.audioAttributes.getClass();
      return this.audioAttributes.getFlags();
   }

   public final int getUsage() {
      this.audioAttributes.getClass();
      return this.audioAttributes.getUsage();
   }

   /**
    * Equality looks only at the wrapped attributes. Two wrappers with equal attributes but
    * different legacyStreamType values compare equal, which matches hashCode using the attributes
    * alone.
    */
   @Override
   public final boolean equals(Object other) {
      boolean result = other instanceof AudioAttributesWrapper;
      boolean defaultResult = false;
      if (!result) {
         return false;
      } else {
         AudioAttributes otherAttributes = ((AudioAttributesWrapper)other).audioAttributes;
         result = defaultResult;
         if (Objects.equals(this.audioAttributes, otherAttributes)) {
            result = true;
         }

         return result;
      }
   }

   @Override
   public final int hashCode() {
      this.audioAttributes.getClass();
      return this.audioAttributes.hashCode();
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("AudioAttributesCompat: audioattributes=");
      builder.append(this.audioAttributes);
      return builder.toString();
   }
}
