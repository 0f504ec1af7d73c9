/*
 * Gson type token for reading a list of PersonalEventStore.PersonalEvent values.
 */
package com.welvilin.resalaty;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class ItemListTypeToken2 extends TypeToken<List<PersonalEventStore.PersonalEvent>> {
}
