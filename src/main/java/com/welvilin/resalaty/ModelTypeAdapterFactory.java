package com.welvilin.resalaty;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import unnamed.CachedModel;
import unnamed.ChatMessageData;
import unnamed.MaterialData;
import unnamed.TeacherMaterial;

/**
 * Wraps the Gson adapters of five model types in CachingTypeAdapter.
 */
final class ModelTypeAdapterFactory implements TypeAdapterFactory {
    public static final ModelTypeAdapterFactory INSTANCE = new ModelTypeAdapterFactory();

    private ModelTypeAdapterFactory() {
    }

    @Override // com.google.gson.TypeAdapterFactory
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        if (type.getRawType().equals(ChatMessageData.class) || type.getRawType().equals(MaterialData.class) || type.getRawType().equals(TeacherMaterial.class) || type.getRawType().equals(CachedModel.class) || type.getRawType().equals(SavedMessageStore.MessageRecord.class)) {
            // getDelegateAdapter skips this factory, so the wrapped adapter does not recurse into
            // itself.
            // CachingTypeAdapter works on Object; the delegate reads and writes T itself.
            return (TypeAdapter<T>) new CachingTypeAdapter((TypeAdapter) gson.getDelegateAdapter(this, type));
        }
        // Returning null lets Gson fall back to its other factories for all remaining types.
        return null;
    }
}
