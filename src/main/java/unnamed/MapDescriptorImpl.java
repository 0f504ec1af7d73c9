/*
 * Keeps only the names-to-indices map. The room and element map are not stored, and the key
 * descriptor is only null-checked through getClass().
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MapDescriptorImpl extends BaseSeekableExtractor {
    public final Map namesToIndices;
    public MapDescriptorImpl(Room room, SerializerContext keyDescriptor, LinkedHashMap elementsToIndices, Map namesToIndices) {
        super(10);
        keyDescriptor.getClass();
        this.namesToIndices = namesToIndices;
    }
}
