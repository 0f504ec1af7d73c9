/*
 * Gson type token that keeps the generic type List<ListItem> available at run time for JSON
 * conversion.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class ItemListTypeToken extends TypeToken<List<ListItem>> {
}
