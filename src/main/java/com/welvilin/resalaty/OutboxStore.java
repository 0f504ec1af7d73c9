/*
 * Keeps a queue of outgoing chat messages as one JSON array in SharedPreferences, plus a cached
 * key-to-file-path map for local media. Each mutating call (enqueue, setEntryFailed, removeEntry)
 * reads the whole list through loadEntries, changes it in memory and writes all of it back with
 * saveEntries, so no copy of the queue is held between calls. loadEntries passes every parsed
 * entry through sanitize, which fills missing strings and drops entries without an id or target
 * type. The owner signature comes from currentOwner and is compared through isOwnedBy.
 */
package com.welvilin.resalaty;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import unnamed.ActionDispatcher2;
import unnamed.HashUtils;
import unnamed.IdMatchPredicate;
import kotlin.collections.CollectionsKt;
import unnamed.MiscUtils;
import kotlin.jvm.internal.Intrinsics;
import com.welvilin.resalaty.StringMapTypeToken;
import kotlin.text.StringsKt;
import unnamed.TextUtil;
import unnamed.ViewHelper;

/**
 * OutboxStore — pending chat messages kept in SharedPreferences ("ChatOutbox").
 *
 * <p>Each entry is stamped with the "<userId>:<USER_ROLE>" signature of the session
 * that queued it; {@link #findForTarget} only returns entries of the current owner.
 * A second map ("ChatLocalMedia") holds local copies of media files by key.
 */
public final class OutboxStore {

    /**
     * Preferences file holding the queue; the list sits under KEY as a single JSON array string.
     */
    private static final String PREFS = "ChatOutbox";
    private static final String KEY   = "pending";
    private static final String LOCAL = "ChatLocalMedia";
    /**
     * Cache filled by getLocalMap on first use and only assigned there, so later changes to the
     * ChatLocalMedia preferences are not seen by lookups in this process.
     */
    private static LinkedHashMap<String, String> localMap;
    public static final OutboxStore INSTANCE = new OutboxStore();

    private OutboxStore() {}

    /**
     * Stores an entry, replacing any existing entry it matches.
     * If the entry has no owner, a copy stamped with the current session signature is stored.
     */
    @NonNull
    public static OutboxEntry enqueue(@NonNull MessagesActivity activity, @NonNull OutboxEntry entry) {
        OutboxEntry stamped;
        // An empty owner marks an entry that has not been stamped yet; the stamped copy keeps the
        // entry's failed and sent flags.
        if (entry.getOwner().length() == 0) {
            String owner = currentOwner(activity);
            // mask 32767: every field except owner is taken from the original
            stamped = OutboxEntry.copy(entry, null, null, null, null, null, null, null, owner, 32767);
            stamped.setFailed(entry.isFailed());
            stamped.setSent(entry.isSent());
        } else {
            stamped = entry;
        }
        ArrayList<OutboxEntry> all = loadEntries(activity);
        // Matching runs against the incoming entry, before stamping, and before the add, so the
        // stored entry always ends up last in the list.
        CollectionsKt.removeAll(all, (kotlin.jvm.functions.Function1) new ActionDispatcher2(24, entry));
        all.add(stamped);
        saveEntries(activity, all);
        // Callers should keep the returned entry, which may be a new object that carries the
        // owner.
        return stamped;
    }

    @NonNull
    public static ArrayList<OutboxEntry> loadEntries(@NonNull Context ctx) {
        // A missing key defaults to an empty JSON array, which gives an empty list.
        String stored = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString(KEY, "[]");
        String json = stored != null ? stored : "[]";
        try {
            // Gson returns null for a JSON null and puts null elements in the list for null items;
            // both are filtered below.
            List<OutboxEntry> raw = new Gson().fromJson(json, new ItemListTypeToken().getType());
            List<OutboxEntry> safe = new ArrayList<>();
            if (raw != null) for (OutboxEntry e : raw) if (e != null) safe.add(e);
            List<OutboxEntry> out = new ArrayList<>();
            // sanitize drops entries lacking outboxId or targetType, so callers can rely on both
            // being non-null.
            for (OutboxEntry e : safe) { OutboxEntry s = sanitize(e); if (s != null) out.add(s); }
            // A fresh list is returned each call; changing it affects storage only once it is
            // passed to saveEntries.
            return new ArrayList<>(out);
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    public static boolean isOwnedBy(@NonNull OutboxEntry e, @NonNull String owner) {
        // A blank owner never matches, so unstamped entries are hidden; owner "42:ADMIN" matches
        // only the string "42:ADMIN".
        return !StringsKt.isBlank(e.getOwner()) && Intrinsics.areEqual(e.getOwner(), owner);
    }

    /**
     * Returns only entries matching the given target AND the current session owner,
     * so entries queued under another session are never shown.
     */
    @NonNull
    public static ArrayList<OutboxEntry> findForTarget(int targetId, @NonNull Context ctx, @NonNull String targetType) {
        // Reloads from preferences on every call; an entry must match target type, target id and
        // owner together.
        ArrayList<OutboxEntry> all = loadEntries(ctx);
        String owner = currentOwner(ctx);
        ArrayList<OutboxEntry> out = new ArrayList<>();
        for (OutboxEntry e : all)
            if (Intrinsics.areEqual(e.getTargetType(), targetType) && e.getTargetId() == targetId && isOwnedBy(e, owner)) out.add(e);
        return out;
    }

    /**
     * Pluralization: 1 → singular, 2 → dual, up to 10 → "n few", above 10 → "n many".
     */
    @NonNull
    public static final String pluralize(@NonNull String one, int n, @NonNull String two,
                                          @NonNull String few, @NonNull String many) {
        // Worked cases: n=2 returns two unchanged; n=3 gives "3 " plus few; n=11 gives "11 " plus
        // many; n=0 and negative n also take the few form because they are not above 10.
        if (n == 1) return one;
        if (n == 2) return two;
        return ViewHelper.concatWithInt(n, " ", n > 10 ? many : few);
    }

    /**
     * Returns the stored local copy of a file for the given key if it still exists, else null.
     */
    @Nullable
    public static String getLocalFilePath(@NonNull Context ctx, @Nullable String clientToken) {
        // Null or blank keys are rejected before the map is read.
        if (clientToken == null || StringsKt.isBlank(clientToken)) return null;
        String p = (String) getLocalMap(ctx).get(clientToken);
        // A path whose file no longer exists counts as absent, though its map entry stays.
        return (p != null && new File(p).exists()) ? p : null;
    }

    /** Loads the local-media map once and keeps it in memory. */
    @NonNull
    public static LinkedHashMap getLocalMap(@NonNull Context ctx) {
        // The cached instance itself is returned, so a caller that mutates it changes what every
        // later lookup sees.
        if (localMap != null) return localMap;
        String stored = ctx.getSharedPreferences(LOCAL, Context.MODE_PRIVATE).getString("map", "{}");
        String json = stored != null ? stored : "{}";
        LinkedHashMap<String, String> m;
        try {
            // A null result or malformed JSON falls back to an empty map, which is cached just
            // like a parsed one.
            m = (LinkedHashMap<String, String>) new Gson().fromJson(json, new StringMapTypeToken().getType());
            if (m == null) m = new LinkedHashMap<>();
        } catch (Exception e) { m = new LinkedHashMap<>(); }
        localMap = m;
        return m;
    }

    /** Sets the failed flag of the first entry with the given outboxId and saves the list. */
    public static void setEntryFailed(@NonNull Context ctx, @NonNull String outboxId, boolean failed) {
        ArrayList<OutboxEntry> all = loadEntries(ctx);
        for (OutboxEntry e : all) {
            // Only the first match is changed, even if several entries share the id.
            if (Intrinsics.areEqual(e.getOutboxId(), outboxId)) {
                e.setFailed(failed);
                break;
            }
        }
        // The list is written back even when no entry matched.
        saveEntries(ctx, all);
    }

    /**
     * Builds the owner signature "<userId>:<USER_ROLE>"; the session user id is preferred
     * over USER_ID when it is positive.
     */
    @NonNull
    public static String currentOwner(@NonNull Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences("AppSession", Context.MODE_PRIVATE);
        // A positive SESSION_USER_ID wins, and zero or below falls back to USER_ID:
        // SESSION_USER_ID 0, USER_ID 42 and USER_ROLE "ADMIN" give "42:ADMIN"; SESSION_USER_ID 7
        // gives "7:ADMIN"; nothing stored gives "0:".
        int sessionUserId = sp.getInt("SESSION_USER_ID", 0);
        Integer sessionIdOrNull = sessionUserId > 0 ? sessionUserId : null;
        int me = sessionIdOrNull != null ? sessionIdOrNull : sp.getInt("USER_ID", 0);
        String role = sp.getString("USER_ROLE", "");
        return ViewHelper.concatWithInt(me, ":", role != null ? role : "");
    }

    /** Removes the entries matching the given outboxId. */
    public static void removeEntry(@NonNull Context ctx, @NonNull String outboxId) {
        ArrayList<OutboxEntry> all = loadEntries(ctx);
        // Every matching entry is removed; an unknown id removes nothing, but the list is still
        // rewritten.
        CollectionsKt.removeAll(all, new IdMatchPredicate(outboxId, 1));
        saveEntries(ctx, all);
    }

    /** Returns a copy with defaults for missing fields, or null if the id or target type is missing. */
    @Nullable
    public static OutboxEntry sanitize(@NonNull OutboxEntry e) {
        // Entries failing this check are dropped by loadEntries and vanish from storage at the
        // next save.
        if (e.getOutboxId() == null || e.getTargetType() == null) return null;

        String filePath = e.getFilePath() == null ? "" : e.getFilePath();
        String body = e.getBody() == null ? "" : e.getBody();
        // Fields missing from older JSON get safe defaults here, in one place.
        String kind = e.getKind() == null ? "image" : e.getKind();
        String clientToken = e.getClientToken() == null ? "" : e.getClientToken();
        String albumId = e.getAlbumId() == null ? "" : e.getAlbumId();
        String coverPath = e.getCoverPath() == null ? "" : e.getCoverPath();
        String waveform = e.getWaveform() == null ? "" : e.getWaveform();
        String owner = e.getOwner() == null ? "" : e.getOwner();

        // mask 19143 takes every passed value
        OutboxEntry copy = OutboxEntry.copy(e, filePath, body, kind, clientToken, albumId, coverPath, waveform,
                owner, 19143);
        copy.setFailed(e.isFailed());
        copy.setSent(e.isSent());
        return copy;
    }

    public static void saveEntries(@NonNull Context ctx, @NonNull ArrayList<OutboxEntry> entries) {
        // apply() writes asynchronously, and any exception is swallowed, so a failed save is
        // silent to callers.
        try {
            ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
               .edit()
               .putString(KEY, new Gson().toJson(entries))
               .apply();
        } catch (Exception ignored) {
        }
    }

    /**
     * @param targetType "DIWAN" / "GROUP"
     * @param targetId   diwan id or group id
     */
    public static final class OutboxEntry {
        private final String outboxId;
        private final String targetType;
        private final int targetId;
        private final String filePath;
        private final String body;
        private final String kind;
        /**
         * failed and sent are the only mutable fields; both take part in equals and hashCode, so
         * changing either changes the entry's hash.
         */
        private boolean failed;
        private final long createdAt;
        private final String clientToken;
        private final int replyToId;
        private final String albumId;
        private final boolean asFile;
        private final String coverPath;
        private final String waveform;
        private boolean sent;
        /** "<userId>:<USER_ROLE>" of the session that queued the entry */
        private final String owner;

        /**
         * Bits of {@code defaults} select the default value (0, "" or false) for
         * replyToId, albumId, asFile, coverPath and waveform.
         */
        public OutboxEntry(String outboxId, String targetType, int targetId,
                           String filePath, String body, String kind,
                           long createdAt, String clientToken, int replyToId,
                           String albumId, boolean asFile,
                           String coverPath, String waveform, int defaults) {
            // Delegates with failed and sent false and owner empty, so enqueue will stamp the
            // entry; defaults 0x2400 forces albumId and waveform to "" whatever was passed, and
            // 0x800 forces asFile to false.
            this(outboxId, targetType, targetId, filePath, body, kind, false, createdAt, clientToken,
                 (defaults & 0x200) != 0 ? 0 : replyToId, (defaults & 0x400) != 0 ? "" : albumId,
                 (defaults & 0x800) != 0 ? false : asFile, (defaults & 0x1000) != 0 ? "" : coverPath,
                 (defaults & 0x2000) != 0 ? "" : waveform, false, "");
        }

        /**
         * Stores every value as given, with no null checks; sanitize supplies defaults for strings
         * read from JSON.
         */
        public OutboxEntry(String outboxId, String targetType, int targetId,
                           String filePath, String body, String kind,
                           boolean failed, long createdAt, String clientToken, int replyToId,
                           String albumId, boolean asFile,
                           String coverPath, String waveform,
                           boolean sent, String owner) {
            this.outboxId = outboxId;
            this.targetType = targetType;
            this.targetId = targetId;
            this.filePath = filePath;
            this.body = body;
            this.kind = kind;
            this.failed = failed;
            this.createdAt = createdAt;
            this.clientToken = clientToken;
            this.replyToId = replyToId;
            this.albumId = albumId;
            this.asFile = asFile;
            this.coverPath = coverPath;
            this.waveform = waveform;
            this.sent = sent;
            this.owner = owner;
        }

        /**
         * Copies an entry; a set bit in {@code mask} keeps the original value of the matching
         * field instead of the passed one. The owner is always the passed value.
         */
        public static OutboxEntry copy(OutboxEntry source, String filePath, String body, String kind,
                                       String clientToken, String albumId, String coverPath, String waveform,
                                       String owner, int mask) {
            // outboxId, targetType, targetId, failed, createdAt, replyToId, asFile and sent always
            // come from source. The mask bits are 0x8 filePath, 0x10 body, 0x20 kind, 0x100
            // clientToken, 0x400 albumId, 0x1000 coverPath and 0x2000 waveform; mask 0x18 keeps
            // the source filePath and body and takes every other passed string.
            return new OutboxEntry(source.outboxId, source.targetType, source.targetId,
                    (mask & 8) != 0 ? source.filePath : filePath,
                    (mask & 0x10) != 0 ? source.body : body,
                    (mask & 0x20) != 0 ? source.kind : kind,
                    source.failed, source.createdAt,
                    (mask & 0x100) != 0 ? source.clientToken : clientToken,
                    source.replyToId,
                    (mask & 0x400) != 0 ? source.albumId : albumId,
                    source.asFile,
                    (mask & 0x1000) != 0 ? source.coverPath : coverPath,
                    (mask & 0x2000) != 0 ? source.waveform : waveform,
                    source.sent, owner);
        }

        public String getAlbumId() {
            return albumId;
        }

        public boolean isAsFile() {
            return asFile;
        }

        public String getBody() {
            return body;
        }

        public String getClientToken() {
            return clientToken;
        }

        public String getCoverPath() {
            return coverPath;
        }

        public long getCreatedAt() {
            return createdAt;
        }

        public boolean isFailed() {
            return failed;
        }

        @Override
        public int hashCode() {
            // Folds all sixteen fields, the same ones equals compares, with factor 31 and owner
            // added last, so equal entries hash alike.
            int c = MiscUtils.hashString(outboxId.hashCode() * 31, 31, targetType);
            int e = ViewHelper.hashBoolean(MiscUtils.hashString(MiscUtils.hashString(MiscUtils.hashString(
                    HashUtils.hashInt(targetId, c, 31), 31, filePath), 31, body), 31, kind), 31, failed);
            int c1 = MiscUtils.hashString((Long.hashCode(createdAt) + e) * 31, 31, clientToken);
            int e1 = ViewHelper.hashBoolean(MiscUtils.hashString(MiscUtils.hashString(ViewHelper.hashBoolean(
                    MiscUtils.hashString(HashUtils.hashInt(replyToId, c1, 31), 31, albumId), 31, asFile), 31,
                    coverPath), 31, waveform), 31, sent);
            return owner.hashCode() + e1;
        }

        public String getFilePath() {
            return filePath;
        }

        public String getKind() {
            return kind;
        }

        public String getOutboxId() {
            return outboxId;
        }

        public String getOwner() {
            return owner;
        }

        public int getReplyToId() {
            return replyToId;
        }

        public boolean isSent() {
            return sent;
        }

        public int getTargetId() {
            return targetId;
        }

        public String getTargetType() {
            return targetType;
        }

        public String getWaveform() {
            return waveform;
        }

        public void setFailed(boolean failed) {
            this.failed = failed;
        }

        public void setSent(boolean sent) {
            this.sent = sent;
        }

        @Override
        public String toString() {
            // Renders every field as "Entry(name=value, ...)", body and owner included.
            StringBuilder builder = MiscUtils.startBuilder("Entry(outboxId=", outboxId, ", targetType=", targetType,
                    ", targetId=");
            HashUtils.appendFourValues(targetId, ", filePath=", filePath, ", body=", builder);
            TextUtil.appendAll(builder, body, ", kind=", kind, ", failed=");
            builder.append(failed);
            builder.append(", createdAt=");
            builder.append(createdAt);
            builder.append(", clientToken=");
            builder.append(clientToken);
            builder.append(", replyToId=");
            builder.append(replyToId);
            builder.append(", albumId=");
            builder.append(albumId);
            builder.append(", asFile=");
            builder.append(asFile);
            TextUtil.appendAll(builder, ", coverPath=", coverPath, ", waveform=", waveform);
            return builder.append(", sent=").append(sent).append(", owner=").append(owner).append(")").toString();
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof OutboxEntry)) return false;
            OutboxEntry other = (OutboxEntry) o;
            // Compares all sixteen fields, the mutable flags included; strings are compared
            // null-safely.
            return Intrinsics.areEqual(outboxId, other.outboxId)
                    && Intrinsics.areEqual(targetType, other.targetType)
                    && targetId == other.targetId
                    && Intrinsics.areEqual(filePath, other.filePath)
                    && Intrinsics.areEqual(body, other.body)
                    && Intrinsics.areEqual(kind, other.kind)
                    && failed == other.failed
                    && createdAt == other.createdAt
                    && Intrinsics.areEqual(clientToken, other.clientToken)
                    && replyToId == other.replyToId
                    && Intrinsics.areEqual(albumId, other.albumId)
                    && asFile == other.asFile
                    && Intrinsics.areEqual(coverPath, other.coverPath)
                    && Intrinsics.areEqual(waveform, other.waveform)
                    && sent == other.sent
                    && Intrinsics.areEqual(owner, other.owner);
        }
    }
}
