package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Keeps List<ChatMessageData> as a runtime type, so ChatCache.loadMessages can read a cached
 * message file back with Gson.
 */
public final class NdListTypeToken extends TypeToken<List<ChatMessageData>> {
}
