package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Keeps List<ChatEntity> as a runtime type, so ChatCache.loadList can read a cached chat list
 * back with Gson.
 */
public final class ChatListTypeToken extends TypeToken<List<ChatEntity>> {
}
