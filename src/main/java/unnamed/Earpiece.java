/*
 * An earpiece audio device type whose only field is a fixed name, and whose text form, hash and
 * equality all come from that name.
 */
package unnamed;

public final class Earpiece extends AudioDeviceType {
   public final String name;

   public Earpiece() {
      this.name = "Earpiece";
   }

   public final String toString() {
      StringBuilder builder = new StringBuilder("Earpiece(name=");
      return TextUtil.appendAndBuild(this.name, ")", builder);
   }

   public final int hashCode() {
      return this.name.hashCode();
   }

   /**
    * True for the same instance or for any other Earpiece with an equal name; the constructor
    * always sets "Earpiece", so any two Earpieces compare equal.
    */
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof Earpiece) {
            Earpiece earpiece = (Earpiece)other;
            if (this.name.equals(earpiece.name)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }
}
