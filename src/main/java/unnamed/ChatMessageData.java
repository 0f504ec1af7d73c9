/*
 * Holds one chat message as an immutable value whose Gson @SerializedName annotations map
 * snake_case JSON keys onto its fields. Objects come from the full constructor, from a shorter
 * constructor that fills eighteen fields and leaves the rest null or zero, or from copyWith, which
 * copies a message while swapping its reactions, own reaction, quiz or checklist. In both masked
 * methods bit n of the mask stands for the field declared n-th, counting from zero, with a second
 * mask continuing from bit 32. equals, hashCode and toString walk every field, the two transient
 * ones included. A group of derived getters presents the message as one album item, choosing keys
 * and URLs by fallback.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * With no no-argument constructor, Gson by default allocates instances without running either
 * constructor, so JSON keys that are absent leave their fields null or 0.
 */
public final class ChatMessageData {
    /**
     * Server-side message id; getServerId treats only values above zero as a real id, so 0 or a
     * negative id gives no key.
     */
    private final int id;
    @SerializedName("sender_id")
    private final int senderId;
    @SerializedName("sender_name")
    private final String senderName;
    /**
     * Message text; getCaption and getBody both return it as stored.
     */
    private final String body;
    @SerializedName("attachment_path")
    private final String attachmentPath;
    @SerializedName("attachment_type")
    private final String attachmentType;
    @SerializedName("created_at")
    private final String createdAt;
    @SerializedName("sender_role")
    private final String senderRole;
    /**
     * Field eight in declaration order, hence bit 0x100 in the shorter constructor's first mask.
     */
    @SerializedName("client_token")
    private final String clientToken;
    /**
     * A boxed Integer, so a missing value stays null, and equals and hashCode keep null apart from
     * 0; the shorter constructor always leaves it null.
     */
    @SerializedName("is_read")
    private final Integer isRead;
    @SerializedName("delivered_at")
    private final String deliveredAt;
    private final String status;
    /**
     * The list reference is stored as received; copyWith is the only path that swaps it, and it
     * does not copy the list either.
     */
    private final List<ReactionCount> reactions;
    @SerializedName("my_reaction")
    private final String myReaction;
    @SerializedName("reply_to_id")
    private final Integer replyToId;
    @SerializedName("reply_quote")
    private final String replyQuote;
    @SerializedName("album_id")
    private final String albumId;
    /**
     * childId and views are plain ints, so an absent value reads as 0 and cannot be told apart
     * from a real 0.
     */
    @SerializedName("child_id")
    private final int childId;
    @SerializedName("child_name")
    private final String childName;
    @SerializedName("pinned_at")
    private final String pinnedAt;
    @SerializedName("pinned_by_type")
    private final String pinnedByType;
    /**
     * isEdited, office, allowDownload and allowEdit are int flags, not booleans; this class never
     * interprets them, and the shorter constructor sets all four to 0.
     */
    @SerializedName("is_edited")
    private final int isEdited;
    private final QuizView quiz;
    private final ChecklistView checklist;
    private final SubjectHwView homework;
    @SerializedName("attachment_cover")
    private final String attachmentCover;
    private final String waveform;
    @SerializedName("saved_tag")
    private final String savedTag;
    private final Announcement ann;
    private final int views;
    /**
     * getUrl returns this when non-null and only otherwise falls back to attachmentPath.
     */
    @SerializedName("media_url")
    private final String mediaUrl;
    @SerializedName("cover_url")
    private final String coverUrl;
    @SerializedName("link_preview")
    private final LinkPreview linkPreview;
    private final int office;
    @SerializedName("office_ext")
    private final String officeExt;
    @SerializedName("preview_url")
    private final String previewUrl;
    @SerializedName("allow_download")
    private final int allowDownload;
    @SerializedName("allow_edit")
    private final int allowEdit;
    @SerializedName("notes_url")
    private final String notesUrl;
    /**
     * Boxed like replyToId, so a missing broadcast stays null rather than 0.
     */
    @SerializedName("broadcast_id")
    private final Integer broadcastId;
    @SerializedName("broadcast_label")
    private final String broadcastLabel;
    private final HomeworkTask hw;
    @SerializedName("hw_answer")
    private final HomeworkAnswer hwAnswer;
    /**
     * Gson skips transient fields by default, so uploadState and outboxId are neither read from
     * nor written to JSON under default settings; equals, hashCode and toString still include
     * them.
     */
    private final transient String uploadState;
    private final transient String outboxId;

    // Bits set in the masks replace the matching argument with null.
    public ChatMessageData(int id, int senderId, String senderName, String body, String attachmentPath,
            String attachmentType, String createdAt, String senderRole, String clientToken, String status,
            Integer replyToId, String replyQuote, String albumId, String waveform, String savedTag, Announcement ann,
            String uploadState, String outboxId, int defaultsMask, int defaultsMask2) {
        // Eleven arguments can be masked: 0x10 attachmentPath, 0x20 attachmentType, 0x100
        // clientToken, 0x4000 replyToId, 0x8000 replyQuote, 0x10000 albumId, 0x4000000 waveform,
        // 0x8000000 savedTag and 0x10000000 ann in the first mask, then 0x800 uploadState and
        // 0x1000 outboxId in the second. id, senderId, senderName, body, createdAt, senderRole and
        // status always pass through. For example defaultsMask 0xC000 drops replyToId and
        // replyQuote whatever was passed. Every field without a parameter, such as isRead,
        // reactions, views or mediaUrl, is set to null or 0.
        this(id, senderId, senderName, body, (defaultsMask & 0x10) != 0 ? null : attachmentPath,
                (defaultsMask & 0x20) != 0 ? null : attachmentType, createdAt, senderRole,
                (defaultsMask & 0x100) != 0 ? null : clientToken, null, null, status, null, null,
                (defaultsMask & 0x4000) != 0 ? null : replyToId, (0x8000 & defaultsMask) != 0 ? null : replyQuote,
                (0x10000 & defaultsMask) != 0 ? null : albumId, 0, null, null, null, 0, null, null, null, null,
                (0x4000000 & defaultsMask) != 0 ? null : waveform, (0x8000000 & defaultsMask) != 0 ? null : savedTag,
                (defaultsMask & 0x10000000) != 0 ? null : ann, 0, null, null, null, 0, null, null, 0, 0, null, null,
                null, null, null, (defaultsMask2 & 0x800) != 0 ? null : uploadState,
                (defaultsMask2 & 0x1000) != 0 ? null : outboxId);
    }

    // Bits set in the mask keep the message's own reactions, reaction, quiz or checklist.
    public static ChatMessageData copyWith(ChatMessageData message, List newReactions, String newMyReaction,
            QuizView newQuiz, ChecklistView newChecklist, int mask) {
        // Every field is read from message except the four chosen by mask, and the result is built
        // through the full constructor, so message itself is left unchanged. A clear bit takes the
        // argument even when it is null, so passing null with bit 0x1000 clear empties the
        // reactions instead of keeping them. Other mask bits have no effect. For example mask
        // 0xC00000 with a new list R and reaction "x" yields R and "x" while the quiz and
        // checklist stay those of message.
        int id = message.id;
        int senderId = message.senderId;
        String senderName = message.senderName;
        String body = message.body;
        String attachmentPath = message.attachmentPath;
        String attachmentType = message.attachmentType;
        String createdAt = message.createdAt;
        String senderRole = message.senderRole;
        String clientToken = message.clientToken;
        Integer isRead = message.isRead;
        String deliveredAt = message.deliveredAt;
        String status = message.status;
        // 0x1000 and 0x2000 are bits 12 and 13, the places of reactions and myReaction in
        // declaration order.
        List reactions = (mask & 0x1000) != 0 ? message.reactions : newReactions;
        String myReaction = (mask & 0x2000) != 0 ? message.myReaction : newMyReaction;
        Integer replyToId = message.replyToId;
        String replyQuote = message.replyQuote;
        String albumId = message.albumId;
        int childId = message.childId;
        String childName = message.childName;
        String pinnedAt = message.pinnedAt;
        String pinnedByType = message.pinnedByType;
        int isEdited = message.isEdited;
        // 0x400000 and 0x800000 are bits 22 and 23, the places of quiz and checklist in
        // declaration order.
        QuizView quiz = (mask & 0x400000) != 0 ? message.quiz : newQuiz;
        ChecklistView checklist = (mask & 0x800000) != 0 ? message.checklist : newChecklist;
        SubjectHwView homework = message.homework;
        String attachmentCover = message.attachmentCover;
        String waveform = message.waveform;
        String savedTag = message.savedTag;
        Announcement ann = message.ann;
        int views = message.views;
        String mediaUrl = message.mediaUrl;
        String coverUrl = message.coverUrl;
        LinkPreview linkPreview = message.linkPreview;
        int office = message.office;
        String officeExt = message.officeExt;
        String previewUrl = message.previewUrl;
        int allowDownload = message.allowDownload;
        int allowEdit = message.allowEdit;
        String notesUrl = message.notesUrl;
        Integer broadcastId = message.broadcastId;
        String broadcastLabel = message.broadcastLabel;
        HomeworkTask hw = message.hw;
        HomeworkAnswer hwAnswer = message.hwAnswer;
        String uploadState = message.uploadState;
        String outboxId = message.outboxId;
        // Fields that are not swapped hold the same references as in message, so the two objects
        // share any lists or nested objects they held.
        return new ChatMessageData(id, senderId, senderName, body, attachmentPath, attachmentType, createdAt,
                senderRole, clientToken, isRead, deliveredAt, status, reactions, myReaction, replyToId, replyQuote,
                albumId, childId, childName, pinnedAt, pinnedByType, isEdited, quiz, checklist, homework,
                attachmentCover, waveform, savedTag, ann, views, mediaUrl, coverUrl, linkPreview, office, officeExt,
                previewUrl, allowDownload, allowEdit, notesUrl, broadcastId, broadcastLabel, hw, hwAnswer,
                uploadState, outboxId);
    }

    public final QuizView getQuiz() {
        return this.quiz;
    }

    public final List getReactions() {
        return this.reactions;
    }

    public final String getReplyQuote() {
        return this.replyQuote;
    }

    public final Integer getReplyToId() {
        return this.replyToId;
    }

    public final String getSavedTag() {
        return this.savedTag;
    }

    public final int getSenderId() {
        return this.senderId;
    }

    public final String getSenderName() {
        return this.senderName;
    }

    public final String getSenderRole() {
        return this.senderRole;
    }

    public final String getStatus() {
        return this.status;
    }

    public final String getUploadState() {
        return this.uploadState;
    }

    public final int getViews() {
        return this.views;
    }

    public final String getWaveform() {
        return this.waveform;
    }

    /**
     * Returns the stored int unchanged; nothing in this class maps it to a boolean.
     */
    public final int isEdited() {
        return this.isEdited;
    }

    public final String getAlbumId() {
        return this.albumId;
    }

    public final int getAllowDownload() {
        return this.allowDownload;
    }

    public final int getAllowEdit() {
        return this.allowEdit;
    }

    public final Announcement getAnn() {
        return this.ann;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The class is final, so this test accepts only ChatMessageData objects and returns false
        // for null.
        if (!(obj instanceof ChatMessageData)) {
            return false;
        }
        ChatMessageData other = (ChatMessageData) obj;
        // Intrinsics.areEqual treats two nulls as equal and never calls equals on a null. The
        // transient uploadState and outboxId take part too, so the same message in two upload
        // states compares unequal.
        return this.id == other.id && this.senderId == other.senderId && Intrinsics.areEqual(this.senderName, other.senderName) && Intrinsics.areEqual(this.body, other.body) && Intrinsics.areEqual(this.attachmentPath, other.attachmentPath) && Intrinsics.areEqual(this.attachmentType, other.attachmentType) && Intrinsics.areEqual(this.createdAt, other.createdAt) && Intrinsics.areEqual(this.senderRole, other.senderRole) && Intrinsics.areEqual(this.clientToken, other.clientToken) && Intrinsics.areEqual(this.isRead, other.isRead) && Intrinsics.areEqual(this.deliveredAt, other.deliveredAt) && Intrinsics.areEqual(this.status, other.status) && Intrinsics.areEqual(this.reactions, other.reactions) && Intrinsics.areEqual(this.myReaction, other.myReaction) && Intrinsics.areEqual(this.replyToId, other.replyToId) && Intrinsics.areEqual(this.replyQuote, other.replyQuote) && Intrinsics.areEqual(this.albumId, other.albumId) && this.childId == other.childId && Intrinsics.areEqual(this.childName, other.childName) && Intrinsics.areEqual(this.pinnedAt, other.pinnedAt) && Intrinsics.areEqual(this.pinnedByType, other.pinnedByType) && this.isEdited == other.isEdited && Intrinsics.areEqual(this.quiz, other.quiz) && Intrinsics.areEqual(this.checklist, other.checklist) && Intrinsics.areEqual(this.homework, other.homework) && Intrinsics.areEqual(this.attachmentCover, other.attachmentCover) && Intrinsics.areEqual(this.waveform, other.waveform) && Intrinsics.areEqual(this.savedTag, other.savedTag) && Intrinsics.areEqual(this.ann, other.ann) && this.views == other.views && Intrinsics.areEqual(this.mediaUrl, other.mediaUrl) && Intrinsics.areEqual(this.coverUrl, other.coverUrl) && Intrinsics.areEqual(this.linkPreview, other.linkPreview) && this.office == other.office && Intrinsics.areEqual(this.officeExt, other.officeExt) && Intrinsics.areEqual(this.previewUrl, other.previewUrl) && this.allowDownload == other.allowDownload && this.allowEdit == other.allowEdit && Intrinsics.areEqual(this.notesUrl, other.notesUrl) && Intrinsics.areEqual(this.broadcastId, other.broadcastId) && Intrinsics.areEqual(this.broadcastLabel, other.broadcastLabel) && Intrinsics.areEqual(this.hw, other.hw) && Intrinsics.areEqual(this.hwAnswer, other.hwAnswer) && Intrinsics.areEqual(this.uploadState, other.uploadState) && Intrinsics.areEqual(this.outboxId, other.outboxId);
    }

    public final String getAttachmentCover() {
        return this.attachmentCover;
    }

    public final String getAttachmentPath() {
        return this.attachmentPath;
    }

    public final String getAttachmentType() {
        return this.attachmentType;
    }

    @Override
    public final int hashCode() {
        // Folds every field in declaration order with a multiplier of 31, covering the same fields
        // equals compares, so equal messages hash alike; int arithmetic wraps on overflow without
        // error.
        int result = Integer.hashCode(this.id) * 31;
        result = HashUtils.combineHashInt(this.senderId, result, 31);
        // A null object field adds 0, making this step just result * 31; a non-null one adds its
        // own hashCode first.
        result = (result + (this.senderName == null ? 0 : this.senderName.hashCode())) * 31;
        result = (result + (this.body == null ? 0 : this.body.hashCode())) * 31;
        result = (result + (this.attachmentPath == null ? 0 : this.attachmentPath.hashCode())) * 31;
        result = (result + (this.attachmentType == null ? 0 : this.attachmentType.hashCode())) * 31;
        result = (result + (this.createdAt == null ? 0 : this.createdAt.hashCode())) * 31;
        result = (result + (this.senderRole == null ? 0 : this.senderRole.hashCode())) * 31;
        result = (result + (this.clientToken == null ? 0 : this.clientToken.hashCode())) * 31;
        result = (result + (this.isRead == null ? 0 : this.isRead.hashCode())) * 31;
        result = (result + (this.deliveredAt == null ? 0 : this.deliveredAt.hashCode())) * 31;
        result = (result + (this.status == null ? 0 : this.status.hashCode())) * 31;
        result = (result + (this.reactions == null ? 0 : this.reactions.hashCode())) * 31;
        result = (result + (this.myReaction == null ? 0 : this.myReaction.hashCode())) * 31;
        result = (result + (this.replyToId == null ? 0 : this.replyToId.hashCode())) * 31;
        result = (result + (this.replyQuote == null ? 0 : this.replyQuote.hashCode())) * 31;
        result = (result + (this.albumId == null ? 0 : this.albumId.hashCode())) * 31;
        result = HashUtils.combineHashInt(this.childId, result, 31);
        result = (result + (this.childName == null ? 0 : this.childName.hashCode())) * 31;
        result = (result + (this.pinnedAt == null ? 0 : this.pinnedAt.hashCode())) * 31;
        result = (result + (this.pinnedByType == null ? 0 : this.pinnedByType.hashCode())) * 31;
        result = HashUtils.combineHashInt(this.isEdited, result, 31);
        result = (result + (this.quiz == null ? 0 : this.quiz.hashCode())) * 31;
        result = (result + (this.checklist == null ? 0 : this.checklist.hashCode())) * 31;
        result = (result + (this.homework == null ? 0 : this.homework.hashCode())) * 31;
        result = (result + (this.attachmentCover == null ? 0 : this.attachmentCover.hashCode())) * 31;
        result = (result + (this.waveform == null ? 0 : this.waveform.hashCode())) * 31;
        result = (result + (this.savedTag == null ? 0 : this.savedTag.hashCode())) * 31;
        result = (result + (this.ann == null ? 0 : this.ann.hashCode())) * 31;
        result = HashUtils.combineHashInt(this.views, result, 31);
        result = (result + (this.mediaUrl == null ? 0 : this.mediaUrl.hashCode())) * 31;
        result = (result + (this.coverUrl == null ? 0 : this.coverUrl.hashCode())) * 31;
        result = (result + (this.linkPreview == null ? 0 : this.linkPreview.hashCode())) * 31;
        result = HashUtils.combineHashInt(this.office, result, 31);
        result = (result + (this.officeExt == null ? 0 : this.officeExt.hashCode())) * 31;
        result = (result + (this.previewUrl == null ? 0 : this.previewUrl.hashCode())) * 31;
        result = HashUtils.combineHashInt(this.allowDownload, result, 31);
        result = HashUtils.combineHashInt(this.allowEdit, result, 31);
        result = (result + (this.notesUrl == null ? 0 : this.notesUrl.hashCode())) * 31;
        result = (result + (this.broadcastId == null ? 0 : this.broadcastId.hashCode())) * 31;
        result = (result + (this.broadcastLabel == null ? 0 : this.broadcastLabel.hashCode())) * 31;
        result = (result + (this.hw == null ? 0 : this.hw.hashCode())) * 31;
        result = (result + (this.hwAnswer == null ? 0 : this.hwAnswer.hashCode())) * 31;
        result = (result + (this.uploadState == null ? 0 : this.uploadState.hashCode())) * 31;
        // The last field is added without the trailing * 31 that every earlier object-field step
        // applies.
        return result + (this.outboxId != null ? this.outboxId.hashCode() : 0);
    }

    public final String getBody() {
        return this.body;
    }

    public final String getBroadcastLabel() {
        return this.broadcastLabel;
    }

    public final ChecklistView getChecklist() {
        return this.checklist;
    }

    public final String getChildName() {
        return this.childName;
    }

    public final String getClientToken() {
        return this.clientToken;
    }

    public final String getCoverUrl() {
        return this.coverUrl;
    }

    public final String getCreatedAt() {
        return this.createdAt;
    }

    public final SubjectHwView getHomework() {
        return this.homework;
    }

    public final HomeworkTask getHw() {
        return this.hw;
    }

    public final HomeworkAnswer getHwAnswer() {
        return this.hwAnswer;
    }

    public final int getId() {
        return this.id;
    }

    public final LinkPreview getLinkPreview() {
        return this.linkPreview;
    }

    @Override
    public final String toString() {
        // The label strings run in field declaration order. The helper calls take values together
        // with the labels that follow them, so adding or moving a field means re-splitting the
        // neighbouring calls, not inserting one append.
        StringBuilder builder = HashUtils.newBuilder5("ChatMessageData(id=", this.id, ", senderId=", this.senderId, ", senderName=");
        HashUtils.appendFourStrings(builder, this.senderName, ", body=", this.body, ", attachmentPath=");
        HashUtils.appendFourStrings(builder, this.attachmentPath, ", attachmentType=", this.attachmentType, ", createdAt=");
        HashUtils.appendFourStrings(builder, this.createdAt, ", senderRole=", this.senderRole, ", clientToken=");
        builder.append(this.clientToken);
        builder.append(", isRead=");
        builder.append(this.isRead);
        builder.append(", deliveredAt=");
        HashUtils.appendFourStrings(builder, this.deliveredAt, ", status=", this.status, ", reactions=");
        builder.append(this.reactions);
        builder.append(", myReaction=");
        builder.append(this.myReaction);
        builder.append(", replyToId=");
        builder.append(this.replyToId);
        builder.append(", replyQuote=");
        builder.append(this.replyQuote);
        builder.append(", albumId=");
        HashUtils.appendAll(this.childId, this.albumId, ", childId=", ", childName=", builder);
        HashUtils.appendFourStrings(builder, this.childName, ", pinnedAt=", this.pinnedAt, ", pinnedByType=");
        HashUtils.appendAll(this.isEdited, this.pinnedByType, ", isEdited=", ", quiz=", builder);
        builder.append(this.quiz);
        builder.append(", checklist=");
        builder.append(this.checklist);
        builder.append(", homework=");
        builder.append(this.homework);
        builder.append(", attachmentCover=");
        builder.append(this.attachmentCover);
        builder.append(", waveform=");
        HashUtils.appendFourStrings(builder, this.waveform, ", savedTag=", this.savedTag, ", ann=");
        builder.append(this.ann);
        builder.append(", views=");
        builder.append(this.views);
        builder.append(", mediaUrl=");
        HashUtils.appendFourStrings(builder, this.mediaUrl, ", coverUrl=", this.coverUrl, ", linkPreview=");
        builder.append(this.linkPreview);
        builder.append(", office=");
        builder.append(this.office);
        builder.append(", officeExt=");
        HashUtils.appendFourStrings(builder, this.officeExt, ", previewUrl=", this.previewUrl, ", allowDownload=");
        HashUtils.appendFourValues(builder, this.allowDownload, ", allowEdit=", this.allowEdit, ", notesUrl=");
        builder.append(this.notesUrl);
        builder.append(", broadcastId=");
        builder.append(this.broadcastId);
        builder.append(", broadcastLabel=");
        builder.append(this.broadcastLabel);
        builder.append(", hw=");
        builder.append(this.hw);
        builder.append(", hwAnswer=");
        builder.append(this.hwAnswer);
        builder.append(", uploadState=");
        builder.append(this.uploadState);
        builder.append(", outboxId=");
        return HashUtils.appendPair(this.outboxId, ")", builder);
    }

    public final String getMediaUrl() {
        return this.mediaUrl;
    }

    public final String getMyReaction() {
        return this.myReaction;
    }

    public final String getNotesUrl() {
        return this.notesUrl;
    }

    // The media group overlay's view of one item of an album (derived from the fields above).
    public final String getCaption() {
        // Same string as getBody, with no trimming or fallback.
        return this.body;
    }

    /** The key the overlay retries or cancels an item by: its outbox id while queued, else its id. */
    public final String getServerId() {
        // Trace: outboxId "q1" gives "q1" even when id is 42; outboxId null and id 42 gives "42";
        // outboxId null and id 0 or below gives null, so callers get no key at all.
        return this.outboxId != null ? this.outboxId : (this.id > 0 ? String.valueOf(this.id) : null);
    }

    /**
     * getLocalId and getOutboxKey both return clientToken, so the local id and the outbox file key
     * are always the same string, or both null.
     */
    public final String getLocalId() {
        return this.clientToken;
    }

    /** The key of the item's local file copy in the outbox (OutboxStore.getLocalFilePath). */
    public final String getOutboxKey() {
        return this.clientToken;
    }

    public final String getUrl() {
        // Only null triggers the fallback: an empty mediaUrl is still returned, and with both
        // fields null the result is null.
        return this.mediaUrl != null ? this.mediaUrl : this.attachmentPath;
    }

    public final String getMediaType() {
        // Returns attachmentType as stored, with no mapping applied.
        return this.attachmentType;
    }

    /**
     * Since Gson skips transient fields by default, this is non-null only when a constructor was
     * given an outbox id.
     */
    public final String getOutboxId() {
        return this.outboxId;
    }

    public final String getPinnedAt() {
        return this.pinnedAt;
    }

    public final String getPreviewUrl() {
        return this.previewUrl;
    }

    public ChatMessageData(int id, int senderId, String senderName, String body, String attachmentPath,
            String attachmentType, String createdAt, String senderRole, String clientToken, Integer isRead,
            String deliveredAt, String status, List reactions, String myReaction, Integer replyToId,
            String replyQuote, String albumId, int childId, String childName, String pinnedAt, String pinnedByType,
            int isEdited, QuizView quiz, ChecklistView checklist, SubjectHwView homework, String attachmentCover,
            String waveform, String savedTag, Announcement ann, int views, String mediaUrl, String coverUrl,
            LinkPreview linkPreview, int office, String officeExt, String previewUrl, int allowDownload,
            int allowEdit, String notesUrl, Integer broadcastId, String broadcastLabel, HomeworkTask hw,
            HomeworkAnswer hwAnswer, String uploadState, String outboxId) {
        // Assigns each argument as given, with no checks or copies; parameter order equals field
        // declaration order, which is the order the mask bits in the other constructor and in
        // copyWith follow.
        this.id = id;
        this.senderId = senderId;
        this.senderName = senderName;
        this.body = body;
        this.attachmentPath = attachmentPath;
        this.attachmentType = attachmentType;
        this.createdAt = createdAt;
        this.senderRole = senderRole;
        this.clientToken = clientToken;
        this.isRead = isRead;
        this.deliveredAt = deliveredAt;
        this.status = status;
        this.reactions = reactions;
        this.myReaction = myReaction;
        this.replyToId = replyToId;
        this.replyQuote = replyQuote;
        this.albumId = albumId;
        this.childId = childId;
        this.childName = childName;
        this.pinnedAt = pinnedAt;
        this.pinnedByType = pinnedByType;
        this.isEdited = isEdited;
        this.quiz = quiz;
        this.checklist = checklist;
        this.homework = homework;
        this.attachmentCover = attachmentCover;
        this.waveform = waveform;
        this.savedTag = savedTag;
        this.ann = ann;
        this.views = views;
        this.mediaUrl = mediaUrl;
        this.coverUrl = coverUrl;
        this.linkPreview = linkPreview;
        this.office = office;
        this.officeExt = officeExt;
        this.previewUrl = previewUrl;
        this.allowDownload = allowDownload;
        this.allowEdit = allowEdit;
        this.notesUrl = notesUrl;
        this.broadcastId = broadcastId;
        this.broadcastLabel = broadcastLabel;
        this.hw = hw;
        this.hwAnswer = hwAnswer;
        this.uploadState = uploadState;
        this.outboxId = outboxId;
    }
}
