/*
 * Holds a weather payload mapped by Gson, made of text and numeric values, hourly and daily lists,
 * and sun data. Three fields take snake_case JSON keys through SerializedName, and the rest match
 * their field names. The constructor builds a minimal instance from an icon and a day flag.
 * equals, hashCode and toString each cover all twelve fields, which gives the class value
 * semantics.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class WeatherResponse {
   private final List<WxDay> days;
   /**
    * Integer rather than int, so a missing value stays null instead of becoming 0.
    */
   private final Integer feels;
   private final String greeting;
   @SerializedName("hour_line")
   private final String hourLine;
   private final List<WxHour> hours;
   private final String icon;
   /**
    * Primitive, so a missing is_day key leaves false.
    */
   @SerializedName("is_day")
   private final boolean isDay;
   private final String line;
   /**
    * Primitive long, so a missing refresh_at key leaves 0.
    */
   @SerializedName("refresh_at")
   private final long refreshAt;
   private final String status;
   private final WxSun sun;
   private final Integer temp;

   /**
    * Only icon and isDay come from the arguments, and the other fields are null, 0 or the fixed
    * status. Gson finds no no-argument constructor, so it may create instances without running
    * this constructor, and parsed objects then get status only from the JSON.
    */
   public WeatherResponse(String icon, boolean isDay) {
      super();
      // This constructor always sets status to "success".
      this.status = "success";
      this.greeting = null;
      this.icon = icon;
      this.isDay = isDay;
      this.temp = null;
      this.feels = null;
      this.line = null;
      this.hours = null;
      this.hourLine = null;
      this.days = null;
      this.sun = null;
      this.refreshAt = 0L;
   }

   /**
    * Returns the held list itself, or null when it is absent. Callers get the same object, not a
    * copy.
    */
   public final List getDays() {
      return this.days;
   }

   public final Integer getFeels() {
      return this.feels;
   }

   public final String getGreeting() {
      return this.greeting;
   }

   public final String getHourLine() {
      return this.hourLine;
   }

   public final List getHours() {
      return this.hours;
   }

   @Override
   public final boolean equals(Object other) {
      // The same reference short-cuts to true, and instanceof then rejects null and other types.
      if (this == other) {
         return true;
      }
      if (!(other instanceof WeatherResponse)) {
         return false;
      }
      WeatherResponse response = (WeatherResponse) other;
      // Intrinsics.areEqual is null-safe: two nulls are equal, and otherwise equals decides.
      if (!Intrinsics.areEqual(this.status, response.status)) {
         return false;
      }
      if (!Intrinsics.areEqual(this.greeting, response.greeting)) {
         return false;
      }
      if (!Intrinsics.areEqual(this.icon, response.icon)) {
         return false;
      }
      // isDay is primitive, so it is compared with != directly.
      if (this.isDay != response.isDay) {
         return false;
      }
      if (!Intrinsics.areEqual(this.temp, response.temp)) {
         return false;
      }
      if (!Intrinsics.areEqual(this.feels, response.feels)) {
         return false;
      }
      if (!Intrinsics.areEqual(this.line, response.line)) {
         return false;
      }
      if (!Intrinsics.areEqual(this.hours, response.hours)) {
         return false;
      }
      if (!Intrinsics.areEqual(this.hourLine, response.hourLine)) {
         return false;
      }
      if (!Intrinsics.areEqual(this.days, response.days)) {
         return false;
      }
      if (!Intrinsics.areEqual(this.sun, response.sun)) {
         return false;
      }
      return this.refreshAt == response.refreshAt;
   }

   public final String getIcon() {
      return this.icon;
   }

   public final String getLine() {
      return this.line;
   }

   public final long getRefreshAt() {
      return this.refreshAt;
   }

   @Override
   public final int hashCode() {
      // Null fields contribute 0 to the hash. Every field is null-checked before it is hashed.
      int statusHash = this.status == null ? 0 : this.status.hashCode();
      int greetingHash = this.greeting == null ? 0 : this.greeting.hashCode();
      int iconHash = this.icon == null ? 0 : this.icon.hashCode();
      int tempHash = this.temp == null ? 0 : this.temp.hashCode();
      int feelsHash = this.feels == null ? 0 : this.feels.hashCode();
      int lineHash = this.line == null ? 0 : this.line.hashCode();
      int hoursHash = this.hours == null ? 0 : this.hours.hashCode();
      int hourLineHash = this.hourLine == null ? 0 : this.hourLine.hashCode();
      int daysHash = this.days == null ? 0 : this.days.hashCode();
      int sunHash = this.sun == null ? 0 : this.sun.hashCode();

      // The first three hashes fold with the usual 31 multiplier. For example, status s, greeting
      // g and icon i give ((s*31+g)*31+i)*31, which HashHelper.combine mixes with 31 and isDay
      // before the chain continues.
      int result = HashHelper.combine(((statusHash * 31 + greetingHash) * 31 + iconHash) * 31, 31, this.isDay);
      // Overflow wraps silently, which does no harm to a hash. Long.hashCode folds the two 32-bit
      // halves of refreshAt with XOR.
      return (((((((result + tempHash) * 31 + feelsHash) * 31 + lineHash) * 31 + hoursHash) * 31 + hourLineHash) * 31 + daysHash) * 31 + sunHash) * 31 + Long.hashCode(this.refreshAt);
   }

   public final String getStatus() {
      return this.status;
   }

   public final WxSun getSun() {
      return this.sun;
   }

   public final Integer getTemp() {
      return this.temp;
   }

   public final boolean isDay() {
      return this.isDay;
   }

   @Override
   public final String toString() {
      String status = this.status;
      String greeting = this.greeting;
      String icon = this.icon;
      boolean isDay = this.isDay;
      Integer temp = this.temp;
      Integer feels = this.feels;
      String line = this.line;
      List hours = this.hours;
      String hourLine = this.hourLine;
      List days = this.days;
      WxSun sun = this.sun;
      long refreshAt = this.refreshAt;
      // Nulls print as the text null. An instance from the constructor with icon "x" and isDay
      // true starts WeatherResponse(status=success, greeting=null, icon=x, isDay=true.
      StringBuilder builder = new StringBuilder();
      builder.append("WeatherResponse(status=");
      builder.append(status);
      builder.append(", greeting=");
      builder.append(greeting);
      builder.append(", icon=");
      builder.append(icon);
      builder.append(", isDay=");
      builder.append(isDay);
      builder.append(", temp=");
      builder.append(temp);
      builder.append(", feels=");
      builder.append(feels);
      builder.append(", line=");
      builder.append(line);
      builder.append(", hours=");
      builder.append(hours);
      builder.append(", hourLine=");
      builder.append(hourLine);
      builder.append(", days=");
      builder.append(days);
      builder.append(", sun=");
      builder.append(sun);
      builder.append(", refreshAt=");
      builder.append(refreshAt);
      builder.append(")");
      return builder.toString();
   }
}
