/*
 * Carries a LinkedHashMap and a second Map next to the SerializerContext handed to the
 * DataSourceTask base constructor.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MapSerializer extends DataSourceTask {
    public final LinkedHashMap linkedMap;
    public final Map elementMap;

    public MapSerializer(SerializerContext context, LinkedHashMap linkedHashMap, Map map) {
        super(context);
        this.linkedMap = linkedHashMap;
        this.elementMap = map;
    }
}
