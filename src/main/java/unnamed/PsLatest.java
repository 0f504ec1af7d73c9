/*
 * Gson-mapped record of an item's weekly data. It holds an item id, a week number, from and to
 * strings, week and cumulative averages, and a mascot. A no-argument constructor sets every field
 * to zero or null, and Gson can then overwrite the fields from JSON. equals, hashCode and toString
 * cover all seven fields, while getters exist only for the item id, week, cumulative average and
 * mascot.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class PsLatest {
  /**
   * The JSON key item_id maps to itemId. Fields without SerializedName use their own names as
   * keys.
   */
  @SerializedName("item_id")
  private final int itemId;
  private final int week;
  private final String from;
  private final String to;
  /**
   * The averages are boxed Doubles, so a missing average can stay null instead of becoming 0.
   */
  @SerializedName("week_avg")
  private final Double weekAvg;
  @SerializedName("cum_avg")
  private final Double cumAvg;
  private final PsMascots mascot;

  public final Double getCumAvg() {
    return this.cumAvg;
  }

  public final int getItemId() {
    return this.itemId;
  }

  public final PsMascots getMascot() {
    return this.mascot;
  }

  public final int getWeek() {
    return this.week;
  }

  @Override
  public final boolean equals(Object o) {
    if(this == o) {
      return true;
    } else if(!(o instanceof PsLatest)) {
      return false;
    } else {
      PsLatest other = (PsLatest)o;
      // The int fields are compared with !=, and the rest with null-safe areEqual, so two null
      // values match.
      if(this.itemId != other.itemId) {
        return false;
      } else if(this.week != other.week) {
        return false;
      } else if(!Intrinsics.areEqual(this.from, other.from)) {
        return false;
      } else if(!Intrinsics.areEqual(this.to, other.to)) {
        return false;
      } else if(!Intrinsics.areEqual((Object) this.weekAvg, other.weekAvg)) {
        return false;
      } else if(!Intrinsics.areEqual((Object) this.cumAvg, other.cumAvg)) {
        return false;
      } else {
        return Intrinsics.areEqual(this.mascot, other.mascot);
      }
    }
  }

  @Override
  public final int hashCode() {
    int result = Integer.hashCode(this.itemId) * 31;
    int combined = HashUtils.combineHashInt(this.week, result, 31);
    // A null string adds 0, and each step multiplies the running hash by 31 before the next field
    // is added.
    int withFrom = (combined + (this.from == null ? 0 : this.from.hashCode())) * 31;
    int withTo = (withFrom + (this.to == null ? 0 : this.to.hashCode())) * 31;
    int withWeekAvg = (withTo + (this.weekAvg == null ? 0 : this.weekAvg.hashCode())) * 31;
    int withCumAvg = (withWeekAvg + (this.cumAvg == null ? 0 : this.cumAvg.hashCode())) * 31;
    return withCumAvg + (this.mascot != null ? this.mascot.hashCode() : 0);
  }

  @Override
  public final String toString() {
    int itemId = this.itemId;
    int week = this.week;
    String from = this.from;
    String to = this.to;
    Double weekAvg = this.weekAvg;
    Double cumAvg = this.cumAvg;
    PsMascots mascot = this.mascot;
    // The result reads PsLatest(itemId=..., week=..., from=..., to=..., weekAvg=..., cumAvg=...,
    // mascot=...).
    StringBuilder builder = HashUtils.newBuilder5("PsLatest(itemId=", itemId, ", week=", week, ", from=");
    HashUtils.appendFourStrings(builder, from, ", to=", to, ", weekAvg=");
    return builder.append(weekAvg).append(", cumAvg=").append(cumAvg).append(", mascot=").append(mascot).append(")").toString();
  }

  /**
   * Gson uses this constructor when present, so any field absent from the JSON keeps the value set
   * here.
   */
  public PsLatest() {
    this.itemId = 0;
    this.week = 0;
    this.from = null;
    this.to = null;
    this.weekAvg = null;
    this.cumAvg = null;
    this.mascot = null;
  }
}
