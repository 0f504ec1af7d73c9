/*
 * Holds one notification as Gson reads it from JSON: @SerializedName maps keys such as created_at
 * and sender_id onto fields, and the other fields match by their own names. The class declares no
 * setters or constructor, so values arrive by reflection and leave only through the getters.
 * equals and hashCode take every field into account, so two notices are equal only if all values
 * match. Boxed Integer fields can be null when a key is missing, while int fields default to 0.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class NotificationData {
    /**
     * Primitive, so a missing JSON key leaves 0, and that 0 still counts in equals and hashCode.
     */
    private int id;
    
    private String title;
    
    private String message;
    
    private String date;
    
    /**
     * Read from the JSON key created_at and kept as raw text; nothing here parses it as a date.
     */
    @SerializedName("created_at")
    private String createdAt;
    
    /**
     * Boxed so an absent or null is_read stays null instead of becoming 0.
     */
    @SerializedName("is_read")
    private Integer isRead;
    
    private String type;
    
    /**
     * Boxed like isRead; a notice without sender_id keeps null here.
     */
    @SerializedName("sender_id")
    private Integer senderId;
    
    @SerializedName("sender_name")
    private String senderName;
    
    @SerializedName("chat_type")
    private String chatType;
    
    private String target;
    
    /**
     * Primitive; with no child_id in the JSON it stays 0, not null.
     */
    @SerializedName("child_id")
    private int childId;
    
    @SerializedName("child_name")
    private String childName;
    
    @SerializedName("ann_id")
    private int annId;

    /** The sending section (e.g. "exam"), which picks the notice's category before the type. */
    private String section;

    @SerializedName("subject_id")
    private int subjectId;

    @SerializedName("subject_name")
    private String subjectName;

    public final String getSection() {
        return this.section;
    }

    public final int getSubjectId() {
        return this.subjectId;
    }

    public final String getSubjectName() {
        return this.subjectName;
    }
    
    public final int getAnnId() {
        return this.annId;
    }
    
    public final String getChatType() {
        return this.chatType;
    }
    
    public final int getChildId() {
        return this.childId;
    }
    
    public final String getChildName() {
        return this.childName;
    }
    
    public final String getCreatedAt() {
        return this.createdAt;
    }
    
    public final String getDate() {
        return this.date;
    }
    
    public final int getId() {
        return this.id;
    }
    
    public final String getMessage() {
        return this.message;
    }
    
    public final Integer getSenderId() {
        return this.senderId;
    }
    
    public final String getSenderName() {
        return this.senderName;
    }
    
    public final String getTarget() {
        return this.target;
    }
    
    public final String getTitle() {
        return this.title;
    }
    
    public final String getType() {
        return this.type;
    }
    
    /**
     * Returns the nullable Integer; unboxing it into an int or a boolean test throws
     * NullPointerException when is_read was missing.
     */
    public final Integer isRead() {
        return this.isRead;
    }
    
    /**
     * Compares every field: primitives with != and nullable ones through Intrinsics.areEqual. Adding a field
     * means updating equals, hashCode and toString together.
     */
    @Override
    public final boolean equals(Object other) {
        // The same reference returns true before any field is compared.
        if (this == other) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false.
        if (!(other instanceof NotificationData)) {
            return false;
        }
        NotificationData notificationData = (NotificationData) other;
        if (this.id != notificationData.id) {
            return false;
        }
        // Intrinsics.areEqual is null-safe: two null titles count as equal, and a null against a
        // non-null value does not.
        if (!Intrinsics.areEqual(this.title, notificationData.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, notificationData.message)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.date, notificationData.date)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.createdAt, notificationData.createdAt)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.isRead, notificationData.isRead)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.type, notificationData.type)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.senderId, notificationData.senderId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.senderName, notificationData.senderName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.chatType, notificationData.chatType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.target, notificationData.target)) {
            return false;
        }
        if (this.childId != notificationData.childId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.childName, notificationData.childName)) {
            return false;
        }
        if (this.annId != notificationData.annId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.section, notificationData.section)) {
            return false;
        }
        if (this.subjectId != notificationData.subjectId) {
            return false;
        }
        return Intrinsics.areEqual(this.subjectName, notificationData.subjectName);
    }
    
    @Override
    public final int hashCode() {
        // Each step adds one field's hash, 0 for null, then multiplies by 31, so the order of the
        // fields fixes the result. Integer.hashCode(id) is id itself, so id 4 starts result at
        // 124.
        int result = Integer.hashCode(this.id) * 31;
        result = (result + (this.title == null ? 0 : this.title.hashCode())) * 31;
        result = (result + (this.message == null ? 0 : this.message.hashCode())) * 31;
        result = (result + (this.date == null ? 0 : this.date.hashCode())) * 31;
        result = (result + (this.createdAt == null ? 0 : this.createdAt.hashCode())) * 31;
        result = (result + (this.isRead == null ? 0 : this.isRead.hashCode())) * 31;
        result = (result + (this.type == null ? 0 : this.type.hashCode())) * 31;
        result = (result + (this.senderId == null ? 0 : this.senderId.hashCode())) * 31;
        result = (result + (this.senderName == null ? 0 : this.senderName.hashCode())) * 31;
        result = (result + (this.chatType == null ? 0 : this.chatType.hashCode())) * 31;
        result = (result + (this.target == null ? 0 : this.target.hashCode())) * 31;
        result = HashUtils.combineHashInt(this.childId, result, 31);
        result = (result + (this.childName == null ? 0 : this.childName.hashCode())) * 31;
        // Integer.hashCode returns the value unchanged, so annId 5 adds exactly 5 before the
        // multiply.
        result = (result + Integer.hashCode(this.annId)) * 31;
        result = (result + (this.section == null ? 0 : this.section.hashCode())) * 31;
        result = (result + Integer.hashCode(this.subjectId)) * 31;
        // subjectName is added last without a trailing multiply, so it is the lowest-order term.
        return (this.subjectName == null ? 0 : this.subjectName.hashCode()) + result;
    }
    
    @Override
    public final String toString() {
        // Fields are copied into locals first, then appended in declaration order between label
        // strings by the HashUtils helpers.
        final int id = this.id;
        String title = this.title;
        String message = this.message;
        String date = this.date;
        String createdAt = this.createdAt;
        Integer isRead = this.isRead;
        String type = this.type;
        Integer senderId = this.senderId;
        String senderName = this.senderName;
        String chatType = this.chatType;
        String target = this.target;
        final int childId = this.childId;
        String childName = this.childName;
        final int annId = this.annId;
        final StringBuilder sb = HashUtils.buildStringWithInt("NotificationData(id=", id, ", title=", title, ", message=");
        HashUtils.appendFourStrings(sb, message, ", date=", date, ", createdAt=");
        sb.append(createdAt);
        sb.append(", isRead=");
        sb.append(isRead);
        sb.append(", type=");
        sb.append(type);
        sb.append(", senderId=");
        sb.append(senderId);
        sb.append(", senderName=");
        HashUtils.appendFourStrings(sb, senderName, ", chatType=", chatType, ", target=");
        HashUtils.appendAll(childId, target, ", childId=", ", childName=", sb);
        sb.append(childName);
        sb.append(", annId=");
        sb.append(annId);
        // The closing parenthesis ends the text that began with NotificationData(.
        sb.append(")");
        return sb.toString();
    }
}
