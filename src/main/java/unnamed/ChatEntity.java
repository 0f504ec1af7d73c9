/*
 * Immutable chat list entry that Gson maps from JSON, with annotations binding snake_case keys to
 * the camelCase fields. Values are read through plain getters, and copyWith derives a new entry
 * that replaces the unread count, reaction emoji and kid ids while copying the rest. equals,
 * hashCode and toString cover every field, kidIds included, in declaration order, so two entries
 * are equal exactly when every field matches.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ChatEntity {
   private final int id;
   private final String name;
   private final String type;
   @SerializedName("last_msg_time")
   private final String lastMsgTime;
   @SerializedName("last_message")
   private final String lastMessage;
   @SerializedName("unread_count")
   private final int unreadCount;
   private final String image;
   /**
    * Deserialization takes this value from subject, subject_name or material, whichever key the
    * JSON carries, and serialization writes it under subject.
    */
   @SerializedName(
      alternate = {"subject_name", "material"},
      value = "subject"
   )
   private final String subject;
   @SerializedName("subject_icon")
   private final String subjectIcon;
   @SerializedName("subject_color")
   private final String subjectColor;
   @SerializedName("subject_id")
   private final int subjectId;
   @SerializedName("parent_subject_id")
   private final int parentSubjectId;
   /**
    * childId and childName are not constructor parameters, so a non-zero id or non-null name can
    * come only from Gson writing child_id and child_name into the fields directly.
    */
   @SerializedName("child_id")
   private final int childId;
   @SerializedName("child_name")
   private final String childName;
   @SerializedName("group_label")
   private final String groupLabel;
   private final int disabled;
   private final int collab;
   private final String kind;
   private final int owner;
   private final String gender;
   @SerializedName("last_mine")
   private final int lastMine;
   private final String typing;
   @SerializedName("reaction_emoji")
   private final String reactionEmoji;
   @SerializedName("mention_unread")
   private final int mentionUnread;
   /**
    * Transient, so Gson neither reads nor writes it; it gets a value through the constructor,
    * which is also how copyWith passes its kidIds argument on.
    */
   private final transient List<Integer> kidIds;
   @SerializedName("as_id")
   private final int asId;

   /**
    * Stores every argument as given, with no null checks or copies; the kidIds list is kept by
    * reference, so later changes the caller makes to that list also change getKidIds, equals and
    * hashCode for this entry.
    */
   public ChatEntity(int id, String name, String type, String lastMsgTime, String lastMessage, int unreadCount, String image, String subject, String subjectIcon, String subjectColor, int subjectId, int parentSubjectId, String groupLabel, int disabled, int collab, String kind, int owner, String gender, int lastMine, String typing, String reactionEmoji, int mentionUnread, List<Integer> kidIds, int asId) {
      this.id = id;
      this.name = name;
      this.type = type;
      this.lastMsgTime = lastMsgTime;
      this.lastMessage = lastMessage;
      this.unreadCount = unreadCount;
      this.image = image;
      this.subject = subject;
      this.subjectIcon = subjectIcon;
      this.subjectColor = subjectColor;
      this.subjectId = subjectId;
      this.parentSubjectId = parentSubjectId;
      // childId and childName are fixed here rather than taken as arguments, so every entry built
      // through this constructor, copyWith included, starts with 0 and null.
      this.childId = 0;
      this.childName = null;
      this.groupLabel = groupLabel;
      this.disabled = disabled;
      this.collab = collab;
      this.kind = kind;
      this.owner = owner;
      this.gender = gender;
      this.lastMine = lastMine;
      this.typing = typing;
      this.reactionEmoji = reactionEmoji;
      this.mentionUnread = mentionUnread;
      this.kidIds = kidIds;
      this.asId = asId;
   }

   public final int getUnreadCount() {
      return this.unreadCount;
   }

   public final int getAsId() {
      return this.asId;
   }

   public final int getChildId() {
      return this.childId;
   }

   public final String getChildName() {
      return this.childName;
   }

   public final int getCollab() {
      return this.collab;
   }

   /**
    * Builds a new entry with unreadCount, reactionEmoji and kidIds replaced and all other
    * constructor arguments read from source. Because the constructor resets childId and childName,
    * the copy holds 0 and null there even when source had values. Example: copying an entry whose
    * childId is 7, with the other three values unchanged, gives childId 0, and equals then returns
    * false.
    */
   public static ChatEntity copyWith(ChatEntity source, int unreadCount, String reactionEmoji, List<Integer> kidIds) {
      return new ChatEntity(source.id, source.name, source.type, source.lastMsgTime, source.lastMessage, unreadCount, source.image, source.subject, source.subjectIcon, source.subjectColor, source.subjectId, source.parentSubjectId, source.groupLabel, source.disabled, source.collab, source.kind, source.owner, source.gender, source.lastMine, source.typing, reactionEmoji, source.mentionUnread, kidIds, source.asId);
   }

   /**
    * Checks identity first, then type, then each field in declaration order, returning false at
    * the first mismatch. String and list fields go through Intrinsics.areEqual, which treats two
    * nulls as equal and otherwise calls equals, so kidIds is compared element by element.
    */
   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ChatEntity)) {
         return false;
      } else {
         ChatEntity entity = (ChatEntity)other;
         if (this.id != entity.id) {
            return false;
         } else if (!Intrinsics.areEqual(this.name, entity.name)) {
            return false;
         } else if (!Intrinsics.areEqual(this.type, entity.type)) {
            return false;
         } else if (!Intrinsics.areEqual(this.lastMsgTime, entity.lastMsgTime)) {
            return false;
         } else if (!Intrinsics.areEqual(this.lastMessage, entity.lastMessage)) {
            return false;
         } else if (this.unreadCount != entity.unreadCount) {
            return false;
         } else if (!Intrinsics.areEqual(this.image, entity.image)) {
            return false;
         } else if (!Intrinsics.areEqual(this.subject, entity.subject)) {
            return false;
         } else if (!Intrinsics.areEqual(this.subjectIcon, entity.subjectIcon)) {
            return false;
         } else if (!Intrinsics.areEqual(this.subjectColor, entity.subjectColor)) {
            return false;
         } else if (this.subjectId != entity.subjectId) {
            return false;
         } else if (this.parentSubjectId != entity.parentSubjectId) {
            return false;
         } else if (this.childId != entity.childId) {
            return false;
         } else if (!Intrinsics.areEqual(this.childName, entity.childName)) {
            return false;
         } else if (!Intrinsics.areEqual(this.groupLabel, entity.groupLabel)) {
            return false;
         } else if (this.disabled != entity.disabled) {
            return false;
         } else if (this.collab != entity.collab) {
            return false;
         } else if (!Intrinsics.areEqual(this.kind, entity.kind)) {
            return false;
         } else if (this.owner != entity.owner) {
            return false;
         } else if (!Intrinsics.areEqual(this.gender, entity.gender)) {
            return false;
         } else if (this.lastMine != entity.lastMine) {
            return false;
         } else if (!Intrinsics.areEqual(this.typing, entity.typing)) {
            return false;
         } else if (!Intrinsics.areEqual(this.reactionEmoji, entity.reactionEmoji)) {
            return false;
         } else if (this.mentionUnread != entity.mentionUnread) {
            return false;
         } else if (!Intrinsics.areEqual(this.kidIds, entity.kidIds)) {
            return false;
         } else {
            return this.asId == entity.asId;
         }
      }
   }

   public final int getDisabled() {
      return this.disabled;
   }

   public final String getGender() {
      return this.gender;
   }

   public final String getGroupLabel() {
      return this.groupLabel;
   }

   public final int getId() {
      return this.id;
   }

   public final String getImage() {
      return this.image;
   }

   /**
    * Returns the stored list itself, which may be null, so a caller that mutates it changes this
    * entry's equality and hash.
    */
   public final List<Integer> getKidIds() {
      return this.kidIds;
   }

   public final String getKind() {
      return this.kind;
   }

   public final String getLastMessage() {
      return this.lastMessage;
   }

   public final int getLastMine() {
      return this.lastMine;
   }

   public final String getLastMsgTime() {
      return this.lastMsgTime;
   }

   public final int getMentionUnread() {
      return this.mentionUnread;
   }

   public final String getName() {
      return this.name;
   }

   public final int getOwner() {
      return this.owner;
   }

   public final int getParentSubjectId() {
      return this.parentSubjectId;
   }

   public final String getReactionEmoji() {
      return this.reactionEmoji;
   }

   public final String getSubject() {
      return this.subject;
   }

   public final String getSubjectColor() {
      return this.subjectColor;
   }

   public final String getSubjectIcon() {
      return this.subjectIcon;
   }

   public final int getSubjectId() {
      return this.subjectId;
   }

   public final String getType() {
      return this.type;
   }

   public final String getTyping() {
      return this.typing;
   }

   /**
    * Uses the same fields as equals, so equal entries hash alike. Starting from id, each step adds
    * the next field's hash and multiplies by 31, with null references counting as 0, and asId is
    * added last without a multiply. id is therefore scaled by 31 twenty-five times, and int
    * overflow simply wraps. Example: if every field after id contributed 0 and asId were 2, the
    * result would be id times 31 to the 25th power, wrapped to int, plus 2.
    */
   @Override
   public final int hashCode() {
      int result = Integer.hashCode(this.id) * 31;
      result = (result + (this.name == null ? 0 : this.name.hashCode())) * 31;
      result = (result + (this.type == null ? 0 : this.type.hashCode())) * 31;
      result = (result + (this.lastMsgTime == null ? 0 : this.lastMsgTime.hashCode())) * 31;
      result = (result + (this.lastMessage == null ? 0 : this.lastMessage.hashCode())) * 31;
      result = (result + Integer.hashCode(this.unreadCount)) * 31;
      result = (result + (this.image == null ? 0 : this.image.hashCode())) * 31;
      result = (result + (this.subject == null ? 0 : this.subject.hashCode())) * 31;
      result = (result + (this.subjectIcon == null ? 0 : this.subjectIcon.hashCode())) * 31;
      result = (result + (this.subjectColor == null ? 0 : this.subjectColor.hashCode())) * 31;
      result = (result + Integer.hashCode(this.subjectId)) * 31;
      result = (result + Integer.hashCode(this.parentSubjectId)) * 31;
      result = (result + Integer.hashCode(this.childId)) * 31;
      result = (result + (this.childName == null ? 0 : this.childName.hashCode())) * 31;
      result = (result + (this.groupLabel == null ? 0 : this.groupLabel.hashCode())) * 31;
      result = (result + Integer.hashCode(this.disabled)) * 31;
      result = (result + Integer.hashCode(this.collab)) * 31;
      result = (result + (this.kind == null ? 0 : this.kind.hashCode())) * 31;
      result = (result + Integer.hashCode(this.owner)) * 31;
      result = (result + (this.gender == null ? 0 : this.gender.hashCode())) * 31;
      result = (result + Integer.hashCode(this.lastMine)) * 31;
      result = (result + (this.typing == null ? 0 : this.typing.hashCode())) * 31;
      result = (result + (this.reactionEmoji == null ? 0 : this.reactionEmoji.hashCode())) * 31;
      result = (result + Integer.hashCode(this.mentionUnread)) * 31;
      result = (result + (this.kidIds != null ? this.kidIds.hashCode() : 0)) * 31;
      return Integer.hashCode(this.asId) + result;
   }

   /**
    * Produces ChatEntity(id=..., name=..., ...) with every field in declaration order; null
    * references print as null, and kidIds uses the list's own toString.
    */
   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("ChatEntity(id=");
      builder.append(this.id);
      builder.append(", name=");
      builder.append(this.name);
      builder.append(", type=");
      builder.append(this.type);
      builder.append(", lastMsgTime=");
      builder.append(this.lastMsgTime);
      builder.append(", lastMessage=");
      builder.append(this.lastMessage);
      builder.append(", unreadCount=");
      builder.append(this.unreadCount);
      builder.append(", image=");
      builder.append(this.image);
      builder.append(", subject=");
      builder.append(this.subject);
      builder.append(", subjectIcon=");
      builder.append(this.subjectIcon);
      builder.append(", subjectColor=");
      builder.append(this.subjectColor);
      builder.append(", subjectId=");
      builder.append(this.subjectId);
      builder.append(", parentSubjectId=");
      builder.append(this.parentSubjectId);
      builder.append(", childId=");
      builder.append(this.childId);
      builder.append(", childName=");
      builder.append(this.childName);
      builder.append(", groupLabel=");
      builder.append(this.groupLabel);
      builder.append(", disabled=");
      builder.append(this.disabled);
      builder.append(", collab=");
      builder.append(this.collab);
      builder.append(", kind=");
      builder.append(this.kind);
      builder.append(", owner=");
      builder.append(this.owner);
      builder.append(", gender=");
      builder.append(this.gender);
      builder.append(", lastMine=");
      builder.append(this.lastMine);
      builder.append(", typing=");
      builder.append(this.typing);
      builder.append(", reactionEmoji=");
      builder.append(this.reactionEmoji);
      builder.append(", mentionUnread=");
      builder.append(this.mentionUnread);
      builder.append(", kidIds=");
      builder.append(this.kidIds);
      builder.append(", asId=");
      builder.append(this.asId);
      builder.append(")");
      return builder.toString();
   }
}
