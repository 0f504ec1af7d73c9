package com.welvilin.resalaty;

/** Turns a media path into a full URL as ApiClient does; full URLs pass through, blank gives null. */
public final class UrlResolver {
    private UrlResolver() {
    }

    public static String resolve(String path) {
        return ApiClient.resolveUrl(path, "");
    }
}
