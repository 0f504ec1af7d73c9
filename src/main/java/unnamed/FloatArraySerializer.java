/*
 * Serializes float arrays element by element and rebuilds them through a growable
 * FloatListBuilder. A single shared instance is used, built on FloatSerializer.
 */
package unnamed;

import java.util.Objects;

import kotlinx.serialization.KSerializer;

public final class FloatArraySerializer extends PrimitiveArraySerializer {

    public static final FloatArraySerializer INSTANCE = new FloatArraySerializer(FloatSerializer.INSTANCE);

    @Override
    public Object empty() {
        return new float[0];
    }

    @Override
    public Object toBuilder(Object obj) {
        float[] array = (float[]) obj;
        Objects.requireNonNull(array);
        // The builder starts from the existing array, with its size equal to the array length, and
        // is then asked for a capacity of 10.
        FloatListBuilder builder = new FloatListBuilder();
        builder.buffer = array;
        builder.size = array.length;
        builder.ensureCapacity(10);
        return builder;
    }

    @Override
    public void writeContent(ElementEncoder encoder, Object obj, int size) {
        float[] array = (float[]) obj;
        encoder.getClass();
        Objects.requireNonNull(array);
        for (int i = 0; i < size; i++) {
            float element = array[i];
            encoder.encodeElement(this.descriptor, i);
            encoder.encodeFloat(element);
        }
    }

    @Override
    public int size(Object obj) {
        float[] array = (float[]) obj;
        Objects.requireNonNull(array);
        return array.length;
    }

    public FloatArraySerializer(KSerializer kSerializer) {
        super(kSerializer);
    }

    @Override
    public void appendElement(ElementDecoder decoder, int index, Object builder) {
        FloatListBuilder floatBuilder = (FloatListBuilder) builder;
        Objects.requireNonNull(floatBuilder);
        // Decodes the float for the given element index and then stores it at the builder's
        // current size.
        float value = decoder.decodeFloatElement(this.descriptor, index);
        Counter.increment(floatBuilder);
        int position = floatBuilder.size;
        floatBuilder.size = position + 1;
        // The buffer must have room at the old size, or ArrayIndexOutOfBoundsException is thrown.
        floatBuilder.buffer[position] = value;
    }
}
