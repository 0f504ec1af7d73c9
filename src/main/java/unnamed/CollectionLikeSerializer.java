/*
 * Base for kotlinx serializers of collection-like values. Subclasses supply how to size, iterate
 * and insert into a builder, and this class drives element encoding and decoding through a single
 * element serializer.
 */
package unnamed;

import java.util.Iterator;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Encoder;

public abstract class CollectionLikeSerializer extends AbstractSerializer {
    public final KSerializer elementSerializer;

    public CollectionLikeSerializer(KSerializer elementSerializer) {
        this.elementSerializer = elementSerializer;
    }

    /**
     * Called once per decoded element with its index; the subclass decides how that index maps
     * into the builder.
     */
    public abstract void insertElement(Object builder, int index, Object element);

    @Override
    public void readElement(CompositeDecoder decoder, int index, Object builder) {
        insertElement(builder, index, decoder.decodeSerializableElement(getDescriptor(), index, this.elementSerializer, null));
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        int size = collectionSize(value);
        SerialDescriptor descriptor = getDescriptor();
        CompositeEncoder composite = (CompositeEncoder) encoder.beginCollection(descriptor, size);
        Iterator iterator = collectionIterator(value);
        // The loop runs exactly the number of times given by collectionSize, so the iterator must
        // yield at least that many elements or next() throws.
        for (int index = 0; index < size; index++) {
            composite.encodeSerializableElement(getDescriptor(), index, this.elementSerializer, iterator.next());
        }
        composite.endStructure(descriptor);
    }
}
