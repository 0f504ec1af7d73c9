/*
 * Holds a submit reply of status, message and data, all nullable, with value equality, a hash over
 * all three fields and a readable text form.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class SubmitResponse {
   private final String status = null;
   private final String message = null;
   private final StSubmitData data = null;

   public final StSubmitData getData() {
      return this.data;
   }

   public final String getMessage() {
      return this.message;
   }

   public final String getStatus() {
      return this.status;
   }

   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof SubmitResponse)) {
         return false;
      } else {
         SubmitResponse response = (SubmitResponse)other;
         // Fields are compared in order with null-safe equality, and the first mismatch returns
         // false.
         if(!Intrinsics.areEqual(this.status, response.status)) {
            return false;
         } else if(!Intrinsics.areEqual(this.message, response.message)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.data, response.data);
         }
      }
   }

   /**
    * Null fields hash as 0, combined as (status × 31 + message) × 31 + data. With every field
    * null, the hash is 0.
    */
   public final int hashCode() {
      int dataHash = 0;
      int statusHash;
      if(this.status == null) {
         statusHash = 0;
      } else {
         statusHash = this.status.hashCode();
      }

      int result = statusHash * 31;
      int messageHash;
      if(this.message == null) {
         messageHash = 0;
      } else {
         messageHash = this.message.hashCode();
      }

      result = (result + messageHash) * 31;
      if(this.data != null) {
         dataHash = this.data.hashCode();
      }

      return result + dataHash;
   }

   public final String toString() {
      String status = this.status;
      String message = this.message;
      StSubmitData data = this.data;
      StringBuilder builder = HashUtils.newBuilder5Strings("StSubmitResponse(status=", status, ", message=", message, ", data=");
      // data is appended through StringBuilder, so a null data shows as null.
      builder.append(data);
      builder.append(")");
      return builder.toString();
   }
}
