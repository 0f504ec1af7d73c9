/*
 * Holds one teacher's details as a value type whose equality, hashing and text cover all eleven
 * fields. Getters return the stored references directly, and gender has no getter.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class TeamTeacherDetail {
   /**
    * Every field but id may be null; equals, hashCode and toString each treat null as an ordinary
    * value.
    */
   private TeacherAttendance attendance;
   private String gender;
   private int id;
   private String image;
   private List<TeamPerson> kids;
   private TeacherLive live;
   private List<TeacherMaterial> materials;
   private String name;
   private List<TeacherSession> sessions;
   private TeacherStats stats;
   private List<String> subjects;

   public final TeacherAttendance getAttendance() {
      return this.attendance;
   }

   public final int getId() {
      return this.id;
   }

   public final String getImage() {
      return this.image;
   }

   /**
    * Returns the list field itself, typed as a raw List. Changes made through it are seen by this
    * object and by equals and hashCode.
    */
   public final List getKids() {
      return this.kids;
   }

   public final TeacherLive getLive() {
      return this.live;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof TeamTeacherDetail)) {
         return false;
      } else {
         // Checks id first, then name, image, gender, subjects, attendance, stats, kids,
         // materials, live and sessions. Intrinsics.areEqual counts two nulls as equal and null
         // against non-null as different, and the first mismatch returns false.
         TeamTeacherDetail detail = (TeamTeacherDetail)other;
         if (this.id != detail.id) {
            return false;
         } else if (!Intrinsics.areEqual(this.name, detail.name)) {
            return false;
         } else if (!Intrinsics.areEqual(this.image, detail.image)) {
            return false;
         } else if (!Intrinsics.areEqual(this.gender, detail.gender)) {
            return false;
         } else if (!Intrinsics.areEqual(this.subjects, detail.subjects)) {
            return false;
         } else if (!Intrinsics.areEqual(this.attendance, detail.attendance)) {
            return false;
         } else if (!Intrinsics.areEqual(this.stats, detail.stats)) {
            return false;
         } else if (!Intrinsics.areEqual(this.kids, detail.kids)) {
            return false;
         } else if (!Intrinsics.areEqual(this.materials, detail.materials)) {
            return false;
         } else if (!Intrinsics.areEqual(this.live, detail.live)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.sessions, detail.sessions);
         }
      }
   }

   public final List getMaterials() {
      return this.materials;
   }

   public final String getName() {
      return this.name;
   }

   public final List getSessions() {
      return this.sessions;
   }

   @Override
   public final int hashCode() {
      // Folds the fields in the same order as equals with a 31 multiplier, and a null field adds
      // 0. Integer.hashCode(id) is id itself, so id 5 with every other field null gives 5
      // multiplied by 31 ten times.
      int result = Integer.hashCode(this.id) * 31;
      result = (result + (this.name == null ? 0 : this.name.hashCode())) * 31;
      result = (result + (this.image == null ? 0 : this.image.hashCode())) * 31;
      result = (result + (this.gender == null ? 0 : this.gender.hashCode())) * 31;
      result = (result + (this.subjects == null ? 0 : this.subjects.hashCode())) * 31;
      result = (result + (this.attendance == null ? 0 : this.attendance.hashCode())) * 31;
      result = (result + (this.stats == null ? 0 : this.stats.hashCode())) * 31;
      result = (result + (this.kids == null ? 0 : this.kids.hashCode())) * 31;
      result = (result + (this.materials == null ? 0 : this.materials.hashCode())) * 31;
      result = (result + (this.live == null ? 0 : this.live.hashCode())) * 31;
      return result + (this.sessions == null ? 0 : this.sessions.hashCode());
   }

   public final TeacherStats getStats() {
      return this.stats;
   }

   public final List getSubjects() {
      return this.subjects;
   }

   @Override
   public final String toString() {
      // Fields are copied into locals first, then joined into TeamTeacherDetail(id=..., name=...,
      // ..., sessions=...). Lists and nested objects are printed with their own toString.
      final int id = this.id;
      final String name = this.name;
      final String image = this.image;
      final String gender = this.gender;
      final List subjects = this.subjects;
      final TeacherAttendance attendance = this.attendance;
      final TeacherStats stats = this.stats;
      final List kids = this.kids;
      final List materials = this.materials;
      final TeacherLive live = this.live;
      final List sessions = this.sessions;
      // The HashUtils helpers receive the labels and values in output order, and
      // appendListAndString adds sessions and the closing parenthesis and returns the finished
      // text.
      final StringBuilder builder = HashUtils.concatToBuilder("TeamTeacherDetail(id=", id, ", name=", name, ", image=");
      HashUtils.appendFourStrings(builder, image, ", gender=", gender, ", subjects=");
      builder.append(subjects);
      builder.append(", attendance=");
      builder.append(attendance);
      builder.append(", stats=");
      builder.append(stats);
      builder.append(", kids=");
      builder.append(kids);
      builder.append(", materials=");
      builder.append(materials);
      builder.append(", live=");
      builder.append(live);
      builder.append(", sessions=");
      return HashUtils.appendListAndString(builder, sessions, ")");
   }
}
