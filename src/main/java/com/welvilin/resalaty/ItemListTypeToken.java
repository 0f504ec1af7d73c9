package com.welvilin.resalaty;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The subclass keeps List<OutboxEntry> at runtime, so Gson can deserialize its elements despite
 * erasure.
 */
public final class ItemListTypeToken extends TypeToken<List<OutboxStore.OutboxEntry>> {
    public ItemListTypeToken() {}
}
