package com.welvilin.resalaty;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;

/**
 * Keeps LinkedHashMap<String, String> at runtime so Gson can read OutboxStore's local-file map
 * (outbox id to local path) in its stored order.
 */
public final class StringMapTypeToken extends TypeToken<LinkedHashMap<String, String>> {
    public StringMapTypeToken() {}
}
