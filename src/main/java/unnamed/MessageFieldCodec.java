/*
 * Reads one extension field's value from a wire-format reader into a FieldValues map, and writes
 * one descriptor/value entry back out; both directions dispatch on the ordinal of the descriptor's
 * FieldType. Going by the read and write calls each case makes, ordinals 0 to 17 are double,
 * float, int64, uint64, int32, fixed64, fixed32, bool, string, group, message, bytes, uint32,
 * enum, sfixed32, sfixed64, sint32 and sint64. parseField mutates fieldValues and returns the
 * unknown-field object it was given, or the one produced for packed enums. writeFieldEntry only
 * writes to the output.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MessageFieldCodec {
    /**
     * There are three paths. Packed repeated fields read the whole list at once. Enums read a raw
     * int32. Every other type reads one value, then either appends it or sets it, merging into an
     * existing group or message. Each single-value read is preceded by requireWireType with the
     * protobuf wire type for that type: 0 varint, 1 64-bit, 2 length-delimited, 3 group start, 5
     * 32-bit. Returns null after the failure helpers on the unpackable and unreachable cases.
     */
    public static Object parseField(Object message, FieldWriter reader, ExtensionLiteInfo extension, ExtensionRegistry extensions, FieldValues fieldValues, Object unknownFieldSet, com.google.protobuf.h unknownFieldSchema) {
        int number = extension.descriptor.number;
        FieldDescriptor2 fieldDescriptor2 = extension.descriptor;
        FieldType fieldType = fieldDescriptor2.type;
        MessageLite messageDefaultInstance = extension.messageDefault;
        FieldType fieldType2 = fieldDescriptor2.type;
        boolean isRepeated = fieldDescriptor2.isRepeated;
        // A packed field's elements are read together into a new list, which setField then stores
        // as the field's value. Non-packed repeated fields instead add one element per call
        // further down.
        if (fieldDescriptor2.isRepeated && fieldDescriptor2.isPacked) {
            ArrayList arrayList = new ArrayList();
            switch (fieldType.ordinal()) {
                case 0:
                    reader.readDoubleList(arrayList);
                    break;
                case 1:
                    reader.readFloatList(arrayList);
                    break;
                case 2:
                    reader.readInt64List(arrayList);
                    break;
                case 3:
                    reader.readUInt64List(arrayList);
                    break;
                case 4:
                    reader.readInt32List(arrayList);
                    break;
                case 5:
                    reader.readFixed64List(arrayList);
                    break;
                case 6:
                    reader.readFixed32List(arrayList);
                    break;
                case 7:
                    reader.readBoolList(arrayList);
                    break;
                case 12:
                    reader.readUInt32List(arrayList);
                    break;
                case 13:
                    reader.readEnumList(arrayList);
                    // For enums, the list is passed to g.v with the message and field number, and
                    // whatever it returns becomes the unknown-field object handed back to the
                    // caller.
                    unknownFieldSet = com.google.protobuf.g.v(message, number, arrayList, null, unknownFieldSet, unknownFieldSchema);
                    break;
                case 14:
                    reader.readSFixed32List(arrayList);
                    break;
                case 15:
                    reader.readSFixed64List(arrayList);
                    break;
                case 16:
                    reader.readSInt32List(arrayList);
                    break;
                case 17:
                    reader.readSInt64List(arrayList);
                    break;
                // Strings, groups, messages and bytes (ordinals 8 to 11) have no packed form here,
                // so a descriptor marking them packed ends here.
                default:
                    Unreachable.fail(fieldType2, "Type cannot be packed: ");
                    return null;
            }
            fieldValues.setField(fieldDescriptor2, arrayList);
            return unknownFieldSet;
        }
        // Enums are read as a plain varint int32 and stored as the number read, with no mapping to
        // an enum constant. Because they return here, ordinal 13 in the switch below is never
        // reached.
        if (fieldType == FieldType.ENUM) {
            reader.requireWireType(0);
            Object enumValue = ((CodedInput) reader.input).readInt32();
            if (isRepeated) {
                fieldValues.addRepeatedField(fieldDescriptor2, enumValue);
            } else {
                fieldValues.setField(fieldDescriptor2, enumValue);
            }
            return unknownFieldSet;
        }
        Object ret2 = null;

        switch (fieldType.ordinal()) {
            case 0:
                reader.requireWireType(1);
                ret2 = ((CodedInput) reader.input).readDouble();
                break;
            case 1:
                reader.requireWireType(5);
                ret2 = ((CodedInput) reader.input).readFloat();
                break;
            case 2:
                reader.requireWireType(0);
                ret2 = ((CodedInput) reader.input).readInt64();
                break;
            case 3:
                reader.requireWireType(0);
                ret2 = ((CodedInput) reader.input).readUInt64();
                break;
            case 4:
                reader.requireWireType(0);
                ret2 = ((CodedInput) reader.input).readInt32();
                break;
            case 5:
                reader.requireWireType(1);
                ret2 = ((CodedInput) reader.input).readFixed64();
                break;
            case 6:
                reader.requireWireType(5);
                ret2 = ((CodedInput) reader.input).readFixed32();
                break;
            case 7:
                reader.requireWireType(0);
                ret2 = ((CodedInput) reader.input).readBool();
                break;
            case 8:
                reader.requireWireType(2);
                ret2 = ((CodedInput) reader.input).readString();
                break;
            case 9: {
                // Only a singular field whose stored value is already a generated-message instance
                // is merged in place. Repeated fields, and absent or other values, fall through to
                // building a new message.
                if (!isRepeated) {
                    Object existingMsg = fieldValues.fields.get(fieldDescriptor2);
                    if (existingMsg instanceof com.google.protobuf.c) {
                        MessageSchema schema = SchemaRegistry.INSTANCE.schemaFor(existingMsg.getClass());
                        // A frozen instance is copied before being merged into
                        if (!((com.google.protobuf.c) existingMsg).isMutable()) {
                            com.google.protobuf.c mutableCopy = schema.newInstance();
                            schema.mergeFrom(mutableCopy, existingMsg);
                            // The copy is stored before merging, so the merge below lands in the
                            // value the map now holds.
                            fieldValues.setField(fieldDescriptor2, mutableCopy);
                            existingMsg = mutableCopy;
                        }
                        reader.requireWireType(3);
                        reader.mergeGroupField(existingMsg, schema, extensions);
                        return unknownFieldSet;
                    }
                }
                Class msgType = messageDefaultInstance.getClass();
                reader.requireWireType(3);
                MessageSchema schema = SchemaRegistry.INSTANCE.schemaFor(msgType);
                // A fresh instance is filled from the group and then frozen with makeImmutable
                // before it is appended or stored.
                com.google.protobuf.c retMsg = schema.newInstance();
                reader.mergeGroupField(retMsg, schema, extensions);
                schema.makeImmutable(retMsg);
                ret2 = retMsg;
                break;
            }
            case 10:
                // Works the same way as the group case, but uses wire type 2 and mergeMessageField
                // for the in-place merge; otherwise readMessage builds a new instance of the
                // default instance's class.
                if (!isRepeated) {
                    Object existingMsg2 = fieldValues.fields.get(fieldDescriptor2);
                    if (existingMsg2 instanceof com.google.protobuf.c) {
                        MessageSchema schema2 = SchemaRegistry.INSTANCE.schemaFor(existingMsg2.getClass());
                        if (!((com.google.protobuf.c) existingMsg2).isMutable()) {
                            com.google.protobuf.c mutableCopy2 = schema2.newInstance();
                            schema2.mergeFrom(mutableCopy2, existingMsg2);
                            fieldValues.setField(fieldDescriptor2, mutableCopy2);
                            existingMsg2 = mutableCopy2;
                        }
                        reader.requireWireType(2);
                        reader.mergeMessageField(existingMsg2, schema2, extensions);
                        return unknownFieldSet;
                    }
                }
                ret2 = reader.readMessage(messageDefaultInstance.getClass(), extensions);
                break;
            case 11:
                ret2 = reader.readBytes();
                break;
            case 12:
                reader.requireWireType(0);
                ret2 = ((CodedInput) reader.input).readUInt32();
                break;
            case 13:
                // Enums returned earlier, so this case calls throwIllegalState if ever reached.
                KeyParameterParser.throwIllegalState("Shouldn't reach here.");
                return null;
            case 14:
                reader.requireWireType(5);
                ret2 = ((CodedInput) reader.input).readSFixed32();
                break;
            case 15:
                reader.requireWireType(1);
                ret2 = ((CodedInput) reader.input).readSFixed64();
                break;
            case 16:
                reader.requireWireType(0);
                ret2 = ((CodedInput) reader.input).readSInt32();
                break;
            case 17:
                reader.requireWireType(0);
                ret2 = ((CodedInput) reader.input).readSInt64();
                break;
            // An ordinal outside 0 to 17 leaves the value null, which is then appended or stored
            // as null.
            default:
                ret2 = null;
                break;
        }
        // Non-packed repeated fields append one element per parsed tag, so a field seen three
        // times yields three elements.
        if (isRepeated) {
            fieldValues.addRepeatedField(fieldDescriptor2, ret2);
            return unknownFieldSet;
        }

        // Groups and messages are merged into an already present value
        int ftype = fieldType2.ordinal();
        // This merge runs only when a stored value exists and is not a generated-message instance,
        // because that case already returned after merging in place. The stored value becomes a
        // builder, the parsed value is merged over it, and the built result replaces it.
        if (ftype == 9 || ftype == 10) {
            Object existingVal = fieldValues.fields.get(fieldDescriptor2);
            if (existingVal != null) {
                MessageBuilderLite builderLite = ((MessageLite) existingVal).toBuilder();
                MessageLite messageLite = (MessageLite) ret2;
                ProtoBase protobuf = (ProtoBase) builderLite;
                // The builder's default-instance class must match the parsed value's class; a
                // mismatch calls throwIllegal and returns null without touching fieldValues.
                if (!protobuf.defaultInstance.getClass().isInstance(messageLite)) {
                    KeyParameterParser.throwIllegal("mergeFrom(MessageLite) can only merge messages of the same type.");
                    return null;
                }
                protobuf.mergeFrom((com.google.protobuf.c) (AbstractMessage) messageLite);
                ret2 = protobuf.build();
            }
        }
        // For singular non-message fields the last value read wins: reading the same int32 field
        // as 5 and then 7 leaves 7.
        fieldValues.setField(fieldDescriptor2, ret2);
        return unknownFieldSet;
    }

    /**
     * The key must be a FieldDescriptor2, and the value must match its type: a List for repeated
     * fields, otherwise the boxed type each case casts to. A mismatch throws ClassCastException.
     */
    public static void writeFieldEntry(Asn1OutputStream output, Map.Entry entry) throws IOException {
        FieldDescriptor2 fieldDescriptor2 = (FieldDescriptor2) entry.getKey();
        boolean isRepeated = fieldDescriptor2.isRepeated;
        boolean isPacked = fieldDescriptor2.isPacked;
        int number = fieldDescriptor2.number;
        FieldType fieldType = fieldDescriptor2.type;

        // Repeated values go to the list writers in g together with isPacked, except strings,
        // bytes, groups and messages, which take no packed flag. In both switches, an ordinal
        // outside 0 to 17 matches no case and writes nothing.
        if (isRepeated) {
            switch (fieldType.ordinal()) {
                case 0:
                    com.google.protobuf.g.B(number, (List) entry.getValue(), output, isPacked);
                    break;
                case 1:
                    com.google.protobuf.g.F(number, (List) entry.getValue(), output, isPacked);
                    break;
                case 2:
                    com.google.protobuf.g.I(number, (List) entry.getValue(), output, isPacked);
                    break;
                case 3:
                    com.google.protobuf.g.Q(number, (List) entry.getValue(), output, isPacked);
                    break;
                case 4:
                    com.google.protobuf.g.H(number, (List) entry.getValue(), output, isPacked);
                    break;
                case 5:
                    com.google.protobuf.g.E(number, (List) entry.getValue(), output, isPacked);
                    break;
                case 6:
                    com.google.protobuf.g.D(number, (List) entry.getValue(), output, isPacked);
                    break;
                case 7:
                    com.google.protobuf.g.z(number, (List) entry.getValue(), output, isPacked);
                    break;
                case 8:
                    com.google.protobuf.g.O(number, (List) entry.getValue(), output);
                    break;
                case 9:
                    // Groups and messages pass the whole list with a schema looked up from the
                    // first element's class; a null or empty list writes nothing.
                    List msgList = (List) entry.getValue();
                    if (msgList != null && !msgList.isEmpty()) {
                        com.google.protobuf.g.G(number, (List) entry.getValue(), output, SchemaRegistry.INSTANCE.schemaFor(msgList.get(0).getClass()));
                        break;
                    }
                    break;
                case 10:
                    List msgList2 = (List) entry.getValue();
                    if (msgList2 != null && !msgList2.isEmpty()) {
                        com.google.protobuf.g.J(number, (List) entry.getValue(), output, SchemaRegistry.INSTANCE.schemaFor(msgList2.get(0).getClass()));
                        break;
                    }
                    break;
                case 11:
                    com.google.protobuf.g.A(number, (List) entry.getValue(), output);
                    break;
                case 12:
                    com.google.protobuf.g.P(number, (List) entry.getValue(), output, isPacked);
                    break;
                case 13:
                    // Enum lists use the same writer as int32 lists (ordinal 4).
                    com.google.protobuf.g.H(number, (List) entry.getValue(), output, isPacked);
                    break;
                case 14:
                    com.google.protobuf.g.K(number, (List) entry.getValue(), output, isPacked);
                    break;
                case 15:
                    com.google.protobuf.g.L(number, (List) entry.getValue(), output, isPacked);
                    break;
                case 16:
                    com.google.protobuf.g.M(number, (List) entry.getValue(), output, isPacked);
                    break;
                case 17:
                    com.google.protobuf.g.N(number, (List) entry.getValue(), output, isPacked);
                    break;
            }
        } else {
            switch (fieldType.ordinal()) {
                case 0:
                    // Doubles go out as their raw IEEE 754 bits, so NaN payloads are kept. Note
                    // that this writer takes the value before the field number, unlike
                    // writeFixed32.
                    CodedOutput output2 = (CodedOutput) output.out;
                    output2.writeFixed64(Double.doubleToRawLongBits(((Double) entry.getValue()).doubleValue()), number);
                    break;
                case 1:
                    CodedOutput output3 = (CodedOutput) output.out;
                    // Floats likewise go out as raw 32-bit patterns via floatToRawIntBits.
                    output3.writeFixed32(number, Float.floatToRawIntBits(((Float) entry.getValue()).floatValue()));
                    break;
                case 2:
                    output.writeInt64((Long) entry.getValue(), number);
                    break;
                case 3:
                    long longValue = ((Long) entry.getValue()).longValue();
                    ((CodedOutput) output.out).writeUInt64(longValue, number);
                    break;
                case 4:
                    output.writeInt32(number, (Integer) entry.getValue());
                    break;
                case 5:
                    output.writeFixed64((Long) entry.getValue(), number);
                    break;
                case 6:
                    output.writeFixed32(number, (Integer) entry.getValue());
                    break;
                case 7:
                    ((CodedOutput) output.out).writeBool(number, ((Boolean) entry.getValue()).booleanValue());
                    break;
                case 8:
                    String s = (String) entry.getValue();
                    ((CodedOutput) output.out).writeString(number, s);
                    break;
                case 9:
                    output.writeGroup(number, entry.getValue(), SchemaRegistry.INSTANCE.schemaFor(entry.getValue().getClass()));
                    break;
                case 10:
                    output.writeMessage(number, entry.getValue(), SchemaRegistry.INSTANCE.schemaFor(entry.getValue().getClass()));
                    break;
                case 11:
                    output.writeBytes(number, (ByteString) entry.getValue());
                    break;
                case 12:
                    int intValue = ((Integer) entry.getValue()).intValue();
                    ((CodedOutput) output.out).writeUInt32(number, intValue);
                    break;
                case 13:
                    // Enums are written exactly like int32.
                    output.writeInt32(number, (Integer) entry.getValue());
                    break;
                case 14:
                    // sfixed32 goes through the same fixed 32-bit writer as fixed32, and the
                    // signed value is passed as is.
                    int i = ((Integer) entry.getValue()).intValue();
                    (
                            (CodedOutput) output.out).writeFixed32(number, i);
                    break;
                case 15:
                    long longValue2 = ((Long) entry.getValue()).longValue();
                    ((CodedOutput) output.out).writeFixed64(longValue2, number);
                    break;
                case 16:
                    // Maps 0, -1, 1, -2 to 0, 1, 2, 3. The arithmetic shift by 31 gives all ones
                    // for negatives and zero otherwise, so -1 becomes (-2) ^ (-1) = 1 and 1
                    // becomes 2 ^ 0 = 2.
                    int intValue2 = ((Integer) entry.getValue()).intValue();
                    // ZigZag encoding
                    ((CodedOutput) output.out).writeUInt32(number, (intValue2 << 1) ^ (intValue2 >> 31));
                    break;
                case 17:
                    // The same mapping on 64 bits with a shift of 63: -3 becomes (-6) ^ (-1) = 5.
                    // writeUInt64 takes the value before the field number.
                    long longValue3 = ((Long) entry.getValue()).longValue();
                    ((CodedOutput) output.out).writeUInt64((longValue3 << 1) ^ (longValue3 >> 63), number);
                    break;
            }
        }
    }
}
