/*
 * Immutable value holding a work spec id, a generation and a system id, with field-by-field
 * equals, a hashCode over the same fields and a readable toString.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class SystemIdInfo {
   public final String workSpecId;
   public final int generation;
   public final int systemId;

   public SystemIdInfo(String workSpecId, int generation, int systemId) {
      // getClass throws NullPointerException for a null workSpecId, so hashCode can call
      // workSpecId.hashCode without a check.
      workSpecId.getClass();
      this.workSpecId = workSpecId;
      this.generation = generation;
      this.systemId = systemId;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SystemIdInfo)) {
         return false;
      } else {
         SystemIdInfo info = (SystemIdInfo)other;
         if (!Intrinsics.areEqual(this.workSpecId, info.workSpecId)) {
            return false;
         } else if (this.generation != info.generation) {
            return false;
         } else {
            return this.systemId == info.systemId;
         }
      }
   }

   @Override
   public int hashCode() {
      // Uses the same three fields that equals compares, adding systemId's hash to the combination
      // of generation and the scaled workSpecId hash.
      return
         Integer.hashCode(this.systemId)
            + HashUtils.combineHashInt(this.generation, this.workSpecId.hashCode() * 31, 31);
   }

   @Override
   public String toString() {
      return "SystemIdInfo(workSpecId="
         + this.workSpecId
         + ", generation="
         + this.generation
         + ", systemId="
         + this.systemId
         + ")";
   }
}
