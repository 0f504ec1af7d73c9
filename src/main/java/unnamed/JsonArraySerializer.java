/*
 * Serializer for JsonArray. Decoding reads a list of elements with ElementSerializer and wraps it
 * in a JsonArray. Encoding writes each element in iteration order inside an array structure. Both
 * directions first pass the coder to a LongHashing check.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.json.JsonArray;

public final class JsonArraySerializer implements KSerializer {
   public static final JsonArraySerializer INSTANCE = new JsonArraySerializer();
   public static final JsonArrayDescriptor descriptor = JsonArrayDescriptor.INSTANCE;

   @Override
   public final Object deserialize(Decoder decoder) {
      LongHashing.verifyDecoder(decoder);
      List list = (List)(new ElementListSerializer((KSerializer)ElementSerializer.INSTANCE)).decode(decoder);
      return new JsonArray(list);
   }

   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public final void serialize(Encoder encoder, Object value) {
      Collection array = (JsonArray)value;
      LongHashing.verifyEncoder(encoder);
      KSerializer elementSerializer = (KSerializer)ElementSerializer.INSTANCE;
      // The element descriptor must be non-null; the array descriptor built from it is passed to
      // every encodeElement call and to endStructure.
      SerialDescriptor elementDesc = Objects.requireNonNull(elementSerializer.getDescriptor());
      ArrayDescriptor arrayDesc = new ArrayDescriptor(elementDesc);
      int size = array.size();
      ArrayEncoder arrayEncoder = encoder.l(arrayDesc);
      Iterator iterator = array.iterator();

      // The loop runs for the size read before encoding, taking one element from the iterator per
      // index; e.g. a three-element array is written at indices 0, 1 and 2.
      for(int index = 0; index < size; ++index) {
         arrayEncoder.encodeElement(arrayDesc, index, elementSerializer, iterator.next());
      }

      // Closes the array structure after its last element has been written.
      arrayEncoder.endStructure(arrayDesc);
   }
}
