/*
 * Keeps one list of marks per user id string in the MsgMarks prefs file. loadMarks parses the
 * stored array into Mark values. getMarkedIds reduces them to a set of ids. toggleMark loads the
 * marks, removes or adds one, and writes the whole array back. Mark is an immutable value whose
 * equality covers all four fields.
 */
package com.welvilin.resalaty;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActionDispatcher2;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntProgression;
import kotlin.collections.IntIterator;
import kotlin.ranges.RangesKt;
import unnamed.MiscUtils;
import kotlin.jvm.internal.Intrinsics;
import unnamed.HashUtils;
import unnamed.TextUtil;

// Message marks, stored in SharedPreferences as a JSON array of { id, text, time, sender }.
public final class MessageMarks {

    /**
     * This is the single shared instance, but the persistence methods are static and do not use
     * it.
     */
    public static final MessageMarks INSTANCE = new MessageMarks();

    private MessageMarks() {
    }

    // ── Data class ──────────────────────────────────────────────────────────────
    public static final class Mark {
        private final int id;
        private final String text;
        private final String time;
        private final String sender;

        /**
         * Arguments come in the order text, id, time, sender, which differs from the order used by
         * toString and the JSON.
         */
        public Mark(String text, int id, String time, String sender) {
            this.text = text;
            this.id = id;
            this.time = time;
            this.sender = sender;
        }

        public final int getId() {
            return id;
        }

        public final String getSender() {
            return sender;
        }

        public final String getText() {
            return text;
        }

        public final String getTime() {
            return time;
        }

        @Override
        public final int hashCode() {
            // The hash folds in id, text, time and sender, the same four fields equals compares,
            // so equal marks hash alike.
            int result = Integer.hashCode(id);

            result = MiscUtils.hashCombineString(result * 31, 31, text);
            result = MiscUtils.hashCombineString(result, 31, time);
            return (result) + sender.hashCode();
        }

        @Override
        public final String toString() {
            int id = this.id;
            String text = this.text;
            String time = this.time;
            String sender = this.sender;
            return TextUtil.appendAllToBuilder(
                    HashUtils.buildStringWithInt("Mark(id=", id, ", text=", text, ", time="),
                    time, ", sender=", sender, ")");
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Mark)) return false;
            Mark mark = (Mark) other;
            if (id != mark.id) return false;
            if (!Intrinsics.areEqual(text, mark.text)) return false;
            if (!Intrinsics.areEqual(time, mark.time)) return false;
            if (!Intrinsics.areEqual(sender, mark.sender)) return false;
            return true;
        }
    }

    // ── Persistence ─────────────────────────────────────────────────────────────
    public static List loadMarks(Context context, String userId) {
        // A null context fails here with a NullPointerException before anything is read.
        context.getClass();
        try {
            // A user with no entry reads as "[]" and so gets an empty list. Bad JSON, a missing id
            // or any other exception also returns an empty list, dropping every mark. A missing
            // text, time or sender becomes an empty string through optString.
            String json = context.getSharedPreferences("MsgMarks", Context.MODE_PRIVATE).getString(userId, "[]");
            if (json == null) json = "[]";
            JSONArray arr = new JSONArray(json);
            IntProgression range = RangesKt.until(0, arr.length());
            ArrayList<Mark> marks = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
            IntIterator iterator = (IntIterator) range.iterator();
            while (iterator.hasNext()) {
                JSONObject obj = arr.getJSONObject(iterator.nextInt());
                int id = obj.getInt("id");
                String text = obj.optString("text");
                String time = obj.optString("time");
                String sender = obj.optString("sender");
                marks.add(new Mark(text, id, time, sender));
            }
            return marks;
        } catch (Exception e) {
            return CollectionsKt.emptyList();
        }
    }

    /**
     * Duplicate ids collapse into one entry, and a failed load gives an empty set.
     */
    public static Set getMarkedIds(Context context, String userId) {
        List marks = loadMarks(context, userId);
        List<Integer> ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(marks, 10));
        for (Mark mark : (Iterable<Mark>) marks) {
            ids.add(mark.getId());
        }
        return CollectionsKt.toSet(ids);
    }

    /**
     * Removes the mark if a matching one is stored, otherwise adds it.
     * Returns whether the mark is stored afterwards.
     */
    public static boolean toggleMark(Context context, String userId, Mark message) {
        try {
            List marks = loadMarks(context, userId);
            // The marks are copied because loadMarks can return Kotlin's read-only empty list,
            // which removeAll cannot change.
            ArrayList<Mark> updated = new ArrayList<>(marks);
            boolean nowMarked;
            // Every stored mark the ActionDispatcher2 predicate accepts for this message is
            // removed, and only when none matched is the message appended.
            if (CollectionsKt.removeAll(updated, (kotlin.jvm.functions.Function1) new ActionDispatcher2(21, message))) {
                nowMarked = false;
            } else {
                updated.add(message);
                nowMarked = true;
            }
            JSONArray arr = new JSONArray();
            for (Mark m : updated) {
                JSONObject obj = new JSONObject();
                obj.put("id", m.getId());
                obj.put("text", m.getText());
                obj.put("time", m.getTime());
                obj.put("sender", m.getSender());
                arr.put(obj);
            }
            // The whole array is rewritten on each toggle, and apply hands the disk write off
            // asynchronously.
            context.getSharedPreferences("MsgMarks", Context.MODE_PRIVATE).edit().putString(userId, arr.toString()).apply();
            return nowMarked;
        } catch (JSONException e) {
            // A JSON error from put reaches the caller before the write, so nothing is saved.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without wrapping it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
