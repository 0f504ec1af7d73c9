/*
 * Immutable note data (id, fraction, color, initial) plus one mutable lifted flag. The flag starts
 * false and changes only through setLifted.
 */
package unnamed;

public final class LiftableNote {
   private final int noteId;
   private final float frac;
   private final int color;
   private final String initial;
   private boolean lifted;

   /**
    * Takes frac before noteId, the reverse of the field order, so callers must pass the float
    * first.
    */
   public LiftableNote(float frac, int noteId, int color, String initial) {
      this.noteId = noteId;
      this.frac = frac;
      this.color = color;
      this.initial = initial;
   }

   public final int getColor() {
      return this.color;
   }

   public final float getFrac() {
      return this.frac;
   }

   public final String getInitial() {
      return this.initial;
   }

   public final boolean isLifted() {
      return this.lifted;
   }

   public final int getNoteId() {
      return this.noteId;
   }

   public final void setLifted(boolean lifted) {
      this.lifted = lifted;
   }
}
