/*
 * Wraps another Gson TypeAdapter. Writing passes straight to it. Reading first builds the object
 * through the delegate. Then, for each known model type, it pairs the object's stored file paths
 * with the URLs the same response carried, and hands every pair to
 * ApiClient.INSTANCE.cacheSignedUrl. Any exception during that pairing is swallowed, so the read
 * always returns the delegate's result.
 */
package com.welvilin.resalaty;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import unnamed.ChatMessageData;
import unnamed.LinkPreview;
import unnamed.MaterialData;
import unnamed.CachedModel;
import unnamed.TeacherMaterial;
import kotlin.text.StringsKt;

/**
 * TypeAdapter wrapper يحفظ الـ signed URLs تلقائياً من كل كائن يُقرأ من استجابة API.
 */
public final class CachingTypeAdapter extends TypeAdapter<Object> {

    /**
     * Does all real JSON conversion; this class only observes what it reads.
     */
    final TypeAdapter<Object> delegate;

    public CachingTypeAdapter(TypeAdapter<Object> delegate) {
        this.delegate = delegate;
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        delegate.write(out, value);
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        // The delegate must finish first so the checks below see a fully populated object.
        Object result = delegate.read(in);
        try {
            // This is an if/else chain, so only the first matching type is processed; a null
            // result matches none and is returned as is.
            if (result instanceof ChatMessageData) {
                ChatMessageData msg = (ChatMessageData) result;
                ApiClient.INSTANCE.cacheSignedUrl(msg.getAttachmentPath(), msg.getMediaUrl());
                ApiClient.INSTANCE.cacheSignedUrl(msg.getAttachmentCover(), msg.getCoverUrl());
                LinkPreview lp = msg.getLinkPreview();
                // The link preview is optional; without it only the two attachment pairs are
                // cached.
                if (lp != null) {
                    ApiClient.INSTANCE.cacheSignedUrl(lp.getImage(), lp.getImageUrl());
                }
            } else if (result instanceof MaterialData) {
                MaterialData mat = (MaterialData) result;
                String path = mat.getFilePath();
                // The cover and subtitle keys are derived from the file path, so nothing is cached
                // when the path is null.
                if (path != null) {
                    ApiClient.INSTANCE.cacheSignedUrl(path, mat.getMediaUrl());
                    ApiClient.INSTANCE.cacheSignedUrl(path + ".cover.jpg", mat.getCoverUrl());
                    // The extension is swapped for .srt: "a/b.mp4" gives "a/b.srt". A path with no
                    // dot keeps its full text, so "lecture" gives "lecture.srt".
                    ApiClient.INSTANCE.cacheSignedUrl(StringsKt.substringBeforeLast(path, ".", path) + ".srt", mat.getSrtUrl());
                }
            } else if (result instanceof TeacherMaterial) {
                TeacherMaterial mat = (TeacherMaterial) result;
                ApiClient.INSTANCE.cacheSignedUrl(mat.getFilePath(), mat.getMediaUrl());
            } else if (result instanceof CachedModel) {
                CachedModel mat = (CachedModel) result;
                ApiClient.INSTANCE.cacheSignedUrl(mat.getFilePath(), mat.getMediaUrl());
            } else if (result instanceof SavedMessageStore.MessageRecord) {
                SavedMessageStore.MessageRecord rec = (SavedMessageStore.MessageRecord) result;
                ApiClient.INSTANCE.cacheSignedUrl(rec.getAttachmentPath(), rec.getMediaUrl());
            }
        } catch (Exception ignored) {
            // caching best-effort — لا يُفشل الـ API call
        }
        // The object is returned unchanged whether or not caching succeeded.
        return result;
    }
}
