/*
 * A Gson model of a team record: its organisation, name, logo and label, its manager's id, name,
 * photo and gender, and a teacher id. Gson fills the final fields by reflection, so the values
 * read through the getters come from JSON and not from the constructor. equals, hashCode and
 * toString all work over the same nine fields, in the order they are declared.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class TeamInfo {


   @SerializedName("org_id")
   private final int orgId;

   private final String name;

   private final String logo;

   @SerializedName("manager_id")
   private final int managerId;

   @SerializedName("manager_name")
   private final String managerName;

   @SerializedName("manager_photo")
   private final String managerPhoto;

   @SerializedName("manager_gender")
   private final String managerGender;

   private final String label;

   @SerializedName("teacher_id")
   private final int teacherId;


   /**
    * This sets the defaults of zero or null for fields that are missing from the JSON; Gson
    * replaces the rest after it builds the object.
    */
   public TeamInfo() {
      this.orgId = 0;
      this.name = null;
      this.logo = null;
      this.managerId = 0;
      this.managerName = null;
      this.managerPhoto = null;
      this.managerGender = null;
      this.label = null;
      this.teacherId = 0;
   }

   public final String getLabel() {
      return this.label;
   }

   public final String getLogo() {
      return this.logo;
   }

   public final String getManagerGender() {
      return this.managerGender;
   }

   public final int getManagerId() {
      return this.managerId;
   }

   public final String getManagerName() {
      return this.managerName;
   }



   /**
    * Two records are equal only when all nine fields match; Intrinsics.areEqual treats two null
    * strings as equal, and the checks stop at the first field that differs.
    */
   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof TeamInfo)) {
         return false;
      }

      TeamInfo that = (TeamInfo)other;

      if(this.orgId != that.orgId) {
         return false;
      } else if(!Intrinsics.areEqual(this.name, that.name)) {
         return false;
      } else if(!Intrinsics.areEqual(this.logo, that.logo)) {
         return false;
      } else if(this.managerId != that.managerId) {
         return false;
      } else if(!Intrinsics.areEqual(this.managerName, that.managerName)) {
         return false;
      } else if(!Intrinsics.areEqual(this.managerPhoto, that.managerPhoto)) {
         return false;
      } else if(!Intrinsics.areEqual(this.managerGender, that.managerGender)) {
         return false;
      } else if(!Intrinsics.areEqual(this.label, that.label)) {
         return false;
      } else {
         return this.teacherId == that.teacherId;
      }
   }

   public final String getManagerPhoto() {
      return this.managerPhoto;
   }

   public final String getName() {
      return this.name;
   }

   public final int getTeacherId() {
      return this.teacherId;
   }

   /**
    * The hash is built in field order: each step adds a field's hash and multiplies by 31, and a
    * null string adds 0. teacherId is added last without a multiply, and managerId goes through
    * HashUtils.combineHash.
    */
   @Override
   public final int hashCode() {
      int result = Integer.hashCode(this.orgId) * 31;
      result = (result + (this.name == null? 0 : this.name.hashCode())) * 31;
      result = (result + (this.logo == null? 0 : this.logo.hashCode())) * 31;
      result = HashUtils.combineHash(this.managerId, result, 31);
      result = (result + (this.managerName == null? 0 : this.managerName.hashCode())) * 31;
      result = (result + (this.managerPhoto == null? 0 : this.managerPhoto.hashCode())) * 31;
      result = (result + (this.managerGender == null? 0 : this.managerGender.hashCode())) * 31;
      result = (result + (this.label != null? this.label.hashCode() : 0)) * 31;
      return Integer.hashCode(this.teacherId) + result;
   }

   /**
    * The HashUtils helpers receive each label string in field order together with its value,
    * ending with a closing parenthesis after teacherId.
    */
   @Override
   public final String toString() {
      int orgId = this.orgId;
      String name = this.name;
      String logo = this.logo;
      int managerId = this.managerId;
      String managerName = this.managerName;
      String managerPhoto = this.managerPhoto;
      String managerGender = this.managerGender;
      String label = this.label;
      int teacherId = this.teacherId;
      StringBuilder builder = HashUtils.buildStringWithInt("TeamInfo(orgId=", orgId, ", name=", name, ", logo=");
      HashUtils.appendAll(managerId, logo, ", managerId=", ", managerName=", builder);
      HashUtils.appendFourStrings(builder, managerName, ", managerPhoto=", managerPhoto, ", managerGender=");
      HashUtils.appendFourStrings(builder, managerGender, ", label=", label, ", teacherId=");
      return HashUtils.appendIntAndString(builder, teacherId, ")");
   }
}
