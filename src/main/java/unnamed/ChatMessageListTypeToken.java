/*
 * Captures the generic type List of ChatMessage subtypes so Gson can deserialize a JSON array into
 * it.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class ChatMessageListTypeToken extends TypeToken<List<? extends ChatMessage>> {
}
