/*
 * Parcelable record holding a full-span item's position, gap direction, gaps per span and
 * unwanted-gap flag. Reading it back from a parcel is left to a MessengerCreator of kind 5.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class FullSpanItem implements Parcelable {
   /**
    * The creator must read the fields in the same order writeToParcel writes them: position, gap
    * direction, flag, array length, then the array.
    */
   public static final Creator<FullSpanItem> CREATOR = new MessengerCreator(5);
   public int position;
   public int gapDir;
   public int[] gapPerSpan;
   public boolean hasUnwantedGapAfter;

   @Override
   public final int describeContents() {
      return 0;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("FullSpanItem{mPosition=");
      builder.append(this.position).append(", mGapDir=").append(this.gapDir).append(", mHasUnwantedGapAfter=").append(this.hasUnwantedGapAfter).append(", mGapPerSpan=").append(Arrays.toString(this.gapPerSpan)).append("}");
      return builder.toString();
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      parcel.writeInt(this.position);
      parcel.writeInt(this.gapDir);
      // The boolean is written as the int 1 or 0.
      parcel.writeInt(this.hasUnwantedGapAfter ? 1 : 0);
      int[] gapPerSpan = this.gapPerSpan;
      // A length prefix comes before the array; null and empty arrays are both written as length 0
      // with no array data, so the two cannot be told apart when read.
      if (gapPerSpan != null && gapPerSpan.length > 0) {
         parcel.writeInt(gapPerSpan.length);
         parcel.writeIntArray(this.gapPerSpan);
      } else {
         parcel.writeInt(0);
      }
   }
}
