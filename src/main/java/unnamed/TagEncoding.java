package unnamed;

import com.google.firebase.encoders.proto.Protobuf;

/**
 * Protobuf field config stored in a FieldDescriptor's attributes under TagEncoding.class: the
 * field's tag number and how its integers are written (varint, zigzag or fixed 32/64-bit).
 */
public interface TagEncoding {
    int tag();

    Protobuf.IntEncoding intEncoding();
}
