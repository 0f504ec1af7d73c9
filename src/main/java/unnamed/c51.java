/*
 * Serializer for double arrays, built on SerializerBase with a serializer for single doubles.
 * Decoding fills a DoubleArrayBuffer seeded from an existing array, and readElement appends each
 * decoded value at the buffer's position. Encoding writes the first size elements one by one.
 * empty supplies a zero-length array.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public final class c51 extends SerializerBase {
    public static final c51 INSTANCE = new c51(DoubleElementSerializer.INSTANCE);

    @Override
    public final Object empty() {
        return new double[0];
    }

    @Override
    public final int getContentSize(Object obj) {
        double[] dArr = (double[]) obj;
        // getClass() is a null check: a null array throws NullPointerException here.
        dArr.getClass();
        return dArr.length;
    }

    @Override
    public final Object toBuilder(Object obj) {
        double[] dArr = (double[]) obj;
        dArr.getClass();
        DoubleArrayBuffer doubleArrayBuffer = new DoubleArrayBuffer();
        // The buffer starts with the existing array and a position at its end, so decoded elements
        // are appended after the existing ones.
        doubleArrayBuffer.buffer = dArr;
        doubleArrayBuffer.position = dArr.length;
        doubleArrayBuffer.ensureCapacity(10);
        return doubleArrayBuffer;
    }

    @Override
    public final void writeContent(ResponseHandler encoder, Object data, int size) {
        double[] content = (double[]) data;
        encoder.getClass();
        content.getClass();
        for (int i = 0; i < size; i++) {
            double d = content[i];
            // Each element is announced with its index before its value is written.
            encoder.beginElement(descriptor, i);
            encoder.writeDouble(d);
        }
    }

    public c51(KSerializer kSerializer) {
        super(kSerializer);
    }

    @Override
    public final void readElement(ElementDecoder decoder, int index, Object obj) {
        DoubleArrayBuffer doubleArrayBuffer = (DoubleArrayBuffer) obj;
        doubleArrayBuffer.getClass();
        double value = decoder.decodeDouble(descriptor, index);
        // Example: with position 3 the value is stored at index 3 and position becomes 4.
        Counter.increment(doubleArrayBuffer);
        double[] dArr = doubleArrayBuffer.buffer;
        int i = doubleArrayBuffer.position;
        doubleArrayBuffer.position = i + 1;
        dArr[i] = value;
    }
}
