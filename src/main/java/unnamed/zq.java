/*
 * Holds a list of log requests as one LogRequestBatch value, with equality, hashing and printing
 * all based on that list.
 */
package unnamed;

import java.util.ArrayList;

public final class zq extends LogRequestBatch {

   public final ArrayList logRequests;

   public zq(ArrayList logRequests) {
      this.logRequests = logRequests;
   }

   @Override
   public final boolean equals(Object other) {
      if(other == this) {
         return true;
      } else {
         // Equality depends only on the two lists, which ArrayList.equals compares element by
         // element and in order.
         if(other instanceof LogRequestBatch) {
            ArrayList otherRequests = ((zq)((LogRequestBatch)other)).logRequests;
            if(this.logRequests.equals(otherRequests)) {
               return true;
            }
         }

         return false;
      }
   }

   @Override
   public final int hashCode() {
      // The list's hash is XORed with 1000003; an empty ArrayList has hash 1, so its batch hashes
      // to 1000002.
      return this.logRequests.hashCode() ^ 1000003;
   }

   @Override
   public final String toString() {
      return "BatchedLogRequest{logRequests=" + this.logRequests + "}";
   }
}
