/*
 * Builds lists and maps from an ArrayBuilder and returns one shared empty instance, instead of
 * allocating, whenever builder.b is below 1. Every instance made here, whether shared or new, has
 * m or p set to -1.
 */
package unnamed;

public abstract class ObjectFactory2 {
    public static final IndefiniteTagged EMPTY_LIST;
    public static final ot0 EMPTY_MAP;

    static {
        IndefiniteTagged list = new IndefiniteTagged(1);
        list.m = -1;
        EMPTY_LIST = list;

        ot0 map = new ot0();
        map.p = -1;
        EMPTY_MAP = map;
    }

    public static IndefiniteTagged createList(ArrayBuilder builder) {
        if (builder.b < 1) {
            return EMPTY_LIST;
        }
        IndefiniteTagged list = new IndefiniteTagged(builder, 1);
        list.m = -1;
        return list;
    }

    public static ot0 createMap(ArrayBuilder builder) {
        if (builder.b < 1) {
            return EMPTY_MAP;
        }
        ot0 map = new ot0(builder);
        map.p = -1;
        return map;
    }
}
