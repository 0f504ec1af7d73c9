/*
 * Serializes short arrays for kotlinx.serialization through the SerializerBase hooks: it reports
 * an array's size, writes each element with its index, turns an array into a growable
 * CompositeInput builder and decodes elements into that builder. The shared INSTANCE uses
 * ShortSerializer for the elements.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public final class ShortArraySerializer extends SerializerBase {
    public ShortArraySerializer(KSerializer serializer) {
        super(serializer);
    }

    public static final ShortArraySerializer INSTANCE = new ShortArraySerializer(ShortSerializer.INSTANCE);

    @Override
    public final int getSize(Object collection) {
        short[] shorts = (short[]) collection;
        // getClass() serves as a null check, so a null array throws before its length is read.
        shorts.getClass();
        return shorts.length;
    }

    @Override
    public final void writeElement(CompositeReader decoder, int index, Object collection) {
        CompositeInput input = (CompositeInput) collection;
        input.getClass();
        // index only selects which element to decode; values are appended in decode order at the
        // builder's current size.
        short value = decoder.decodeShortElement(descriptor, index);
        Counter.increment(input);
        input.array[input.size++] = value;
    }

    @Override
    public final Object toBuilder(Object collection) {
        short[] shorts = (short[]) collection;
        shorts.getClass();
        CompositeInput input = new CompositeInput();
        input.array = shorts;
        // size is set to the full array length, so later decoded elements append after the
        // existing ones.
        input.size = shorts.length;
        input.ensureCapacity(10);
        return input;
    }

    @Override
    public final Object empty() {
        return new short[0];
    }

    @Override
    public final void writeContent(CompositeWriter encoder, Object collection, int size) {
        short[] shorts = (short[]) collection;
        encoder.getClass();
        shorts.getClass();
        // Only the first size elements are written, each preceded by its element index.
        for (int i = 0; i < size; ++i) {
            short value = shorts[i];
            encoder.encodeElement(descriptor, i);
            encoder.encodeShort(value);
        }
    }
}
