/*
 * Singleton holder with a private tag constant and no behavior.
 */
package com.welvilin.resalaty;

public final class LinkPreviewTags {
    private static final String TAG = "linkPreview";
    public static final LinkPreviewTags INSTANCE = new LinkPreviewTags();

    private LinkPreviewTags() {}
}
