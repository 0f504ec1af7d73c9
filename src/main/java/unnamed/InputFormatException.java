/*
 * Carries the audio format that could not be handled, and appends it to the message after a space.
 */
package unnamed;

public final class InputFormatException extends Exception {
   public final AudioFormatInfo format;

   public InputFormatException(String message, AudioFormatInfo format) {
      super(new StringBuilder(message).append(" ").append(format).toString());
      this.format = format;
   }

   /**
    * Yields the message "Unhandled input format: " followed by the format's text.
    */
   public InputFormatException(AudioFormatInfo format) {
      this("Unhandled input format:", format);
   }
}
