/*
 * A SchemaHandler built from an unknown-fields handler, an extension handler and a base message.
 * For a GeneratedMessageLite, its unknownFields set backs equality, hashing and serialized size.
 * newInstance derives a fresh message from the stored base message, and merging unknown fields is
 * delegated to SchemaHelpers.
 */
package unnamed;

public final class UnknownFieldSetSchema implements SchemaHandler {
    public final UnknownFieldsHandler unknownFieldSetType;
    public final ExtensionHandler extensionSchema;
    public final BaseMessage messageInfo;

    public UnknownFieldSetSchema(UnknownFieldsHandler unknownFieldSetType, ExtensionHandler extensionSchema, BaseMessage messageInfo) {
        this.unknownFieldSetType = unknownFieldSetType;
        // A null extensionSchema makes the constructor throw NullPointerException through throw
        // null, so the field is never null.
        if (extensionSchema != null) {
            this.extensionSchema = extensionSchema;
            this.messageInfo = messageInfo;
            return;
        }
        throw null;
    }

    @Override
    public final void mergeUnknownFields(Object target, Object source) {
        SchemaHelpers.mergeUnknownFields(unknownFieldSetType, target, source);
    }

    @Override
    public final void makeImmutable(Object message) {
        // The message must be a GeneratedMessageLite. Its unknown-field set is marked as no longer
        // mutable.
        UnknownFieldsHandler fieldsType = this.unknownFieldSetType;
        fieldsType.getClass();
        ((GeneratedMessageLite) message).unknownFields.mutable = false;
        this.extensionSchema.getClass();
        TextUtil.recycleIfNonNull(message);
        throw null;
    }

    @Override
    public final boolean isInitialized(Object message) {
        this.extensionSchema.getClass();
        TextUtil.recycleIfNonNull(message);
        throw null;
    }

    @Override
    public final Object newInstance() {
        BaseMessage base = this.messageInfo;
        // Lite base messages create a mutable instance directly. Any other BaseMessage goes
        // through newBuilder().buildPartial().
        if (base instanceof GeneratedMessageLite) {
            return ((GeneratedMessageLite) base).newMutableInstance();
        }
        return base.newBuilder().buildPartial();
    }

    @Override
    public final boolean unknownFieldsEquals(GeneratedMessageLite message1, GeneratedMessageLite message2) {
        this.unknownFieldSetType.getClass();
        // Two messages count as equal here exactly when their unknown-field sets are equal.
        return message1.unknownFields.equals(message2.unknownFields);
    }

    @Override
    public final int unknownFieldsHashCode(GeneratedMessageLite message) {
        this.unknownFieldSetType.getClass();
        return message.unknownFields.hashCode();
    }

    @Override
    public final int getSerializedSize(GeneratedMessageLite message) {
        this.unknownFieldSetType.getClass();
        UnknownFields unknownFieldSet = message.unknownFields;
        // -1 marks a size not yet computed. Any other value is returned as cached, so the size is
        // worked out once per set.
        int i = unknownFieldSet.memoizedSize;
        if (i != -1) {
            return i;
        }
        int size = 0;
        for (int i2 = 0; i2 < unknownFieldSet.count; i2++) {
            // The unsigned shift drops the low three wire-type bits and keeps the field number.
            // Example: tag 82 gives field 10.
            int i3 = unknownFieldSet.tags[i2] >>> 3;
            ByteString2 byteString = (ByteString2) unknownFieldSet.objects[i2];
            // Each entry's size is twice tagSize(1), plus tagSize(2), plus varintSize of the field
            // number, plus bytesSize(3, bytes). Every stored object must be a ByteString2.
            int tagSizes = PrimaryIntHasher.tagSize(1) * 2;
            int headerSize = PrimaryIntHasher.tagSize(2) + tagSizes;
            size += PrimaryIntHasher.bytesSize(3, byteString) + PrimaryIntHasher.varintSize(i3) + headerSize;
        }
        unknownFieldSet.memoizedSize = size;
        return size;
    }

    @Override
    public final void parseFields(Object target, byte[] data, int position, int limit, ParseContext context) {
        GeneratedMessageLite message = (GeneratedMessageLite) target;
        // A message still pointing at the shared DEFAULT set gets its own set first, so the shared
        // one is not written to.
        if (message.unknownFields == UnknownFields.DEFAULT) {
            message.unknownFields = UnknownFields.create();
        }
        target.getClass();
        throw new ClassCastException();
    }

    @Override
    public final void writeTo(Object message, TypedHolder writer) {
        this.extensionSchema.getClass();
        TextUtil.recycleIfNonNull(message);
        throw null;
    }

    @Override
    public final void mergeFromStream(Object message, FieldWriter reader, ExtensionLookup extensionRegistry) {
        this.unknownFieldSetType.getClass();
        UnknownFieldsHandler.getMutableUnknownFields(message);
        this.extensionSchema.getClass();
        message.getClass();
        throw new ClassCastException();
    }
}
