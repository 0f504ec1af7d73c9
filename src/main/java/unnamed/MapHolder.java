/*
 * Offers one shared MapWrapper over DefaultMaps.DEFAULT, built when the interface initializes.
 */
package unnamed;

import java.util.Map;

public interface MapHolder {
    MapWrapper instance = createInstance();

    static MapWrapper createInstance() {
        return new MapWrapper(DefaultMaps.DEFAULT);
    }

    Map getMap();
}
