/*
 * A process-wide cache from message class to MessageSchema. schemaFor returns a cached schema when
 * one exists. Otherwise it validates the class, fetches message info from the factory's provider,
 * and chooses how to build the schema from two bits of the info's flags and from whether the class
 * is assignable to com.google.protobuf.c. The result is stored with putIfAbsent, so threads that
 * race on one class all return the schema stored first.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class SchemaRegistry {
    public static final SchemaRegistry INSTANCE = new SchemaRegistry();
    /**
     * Keyed by message Class. Entries are only added, never removed.
     */
    public final ConcurrentHashMap cache = new ConcurrentHashMap();
    /**
     * schemaFor casts this object's provider field to MessageInfoSource to get message info.
     */
    public final Asn1OutputStream factory = new Asn1OutputStream(1);

    public final MessageSchema schemaFor(Class cls) {
        MessageSchema messageSchema;
        // A null class fails here, before the cache is read.
        Checks.checkNotNull(cls, "messageType");
        MessageSchema messageSchema2 = (MessageSchema) this.cache.get(cls);
        if (messageSchema2 != null) {
            return messageSchema2;
        }
        Class cls2 = com.google.protobuf.g.a;
        // A class passes if it is assignable to c, if g.a is null, or if it is assignable to g.a.
        // Any other class gets the illegal-argument error.
        if (!com.google.protobuf.c.class.isAssignableFrom(cls)) {
            Class cls3 = com.google.protobuf.g.a;
            if (cls3 != null && !cls3.isAssignableFrom(cls)) {
                KeyParameterParser.throwIllegal("Message classes must extend GeneratedMessageV3 or GeneratedMessageLite");
                return null;
            }
        }
        RawMessageInfo2 messageInfo = ((MessageInfoSource) this.factory.provider).messageInfoFor(cls);
        // Flag bit value 2 selects construction through com.google.protobuf.f with the default
        // instance. Example: flags 3 takes this branch, while flags 1 falls to the
        // com.google.protobuf.e.A builds below.
        boolean z = (messageInfo.flags & 2) == 2;
        if (z) {
            if (com.google.protobuf.c.class.isAssignableFrom(cls)) {
                com.google.protobuf.h unknownSchema = com.google.protobuf.g.d;
                MessageFieldCodec liteCodec = ExtensionSchemas.lite;
                MessageLite defaultInstance = messageInfo.defaultInstance;
                messageSchema = new com.google.protobuf.f(unknownSchema, liteCodec, defaultInstance);
            } else {
                com.google.protobuf.h unknownSchema2 = com.google.protobuf.g.b;
                MessageFieldCodec extensionSchema = ExtensionSchemas.full;
                // The full extension codec can be null. In that case an illegal-state error is
                // raised instead of building a schema.
                if (extensionSchema == null) {
                    KeyParameterParser.throwIllegalState("Protobuf runtime is not correctly loaded.");
                    return null;
                }
                MessageLite defaultInstance2 = messageInfo.defaultInstance;
                messageSchema = new com.google.protobuf.f(unknownSchema2, extensionSchema, defaultInstance2);
            }
        } else if (com.google.protobuf.c.class.isAssignableFrom(cls)) {
            // Bit value 1 decides whether the lite extension codec is passed. Without that bit,
            // null is passed in its place.
            if ((messageInfo.flags & 1) == 1) {
                messageSchema = com.google.protobuf.e.A(messageInfo, InstanceSchemas.lite, ListFieldAccessorBase.lite, com.google.protobuf.g.d, ExtensionSchemas.lite, MapFieldSchemas.lite);
            } else {
                messageSchema = com.google.protobuf.e.A(messageInfo, InstanceSchemas.lite, ListFieldAccessorBase.lite, com.google.protobuf.g.d, null, MapFieldSchemas.lite);
            }
        } else if ((messageInfo.flags & 1) == 1) {
            NewInstanceSchema instanceSchema = InstanceSchemas.full;
            RepeatedListSchema repeatedListSchema = ListFieldAccessorBase.full;
            com.google.protobuf.h unknownSchema3 = com.google.protobuf.g.b;
            MessageFieldCodec extensionSchema2 = ExtensionSchemas.full;
            if (extensionSchema2 == null) {
                KeyParameterParser.throwIllegalState("Protobuf runtime is not correctly loaded.");
                return null;
            } else {
                messageSchema = com.google.protobuf.e.A(messageInfo, instanceSchema, repeatedListSchema, unknownSchema3, extensionSchema2, MapFieldSchemas.full);
            }
        } else {
            // Neither bit set and not assignable to c: this branch passes g.c, where the other
            // non-lite branches pass g.b, together with no extension codec.
            messageSchema = com.google.protobuf.e.A(messageInfo, InstanceSchemas.full, ListFieldAccessorBase.full, com.google.protobuf.g.c, null, MapFieldSchemas.full);
        }
        // If another thread stored a schema first, that one is returned and the schema built here
        // is discarded.
        MessageSchema messageSchema3 = (MessageSchema) this.cache.putIfAbsent(cls, messageSchema);
        if (messageSchema3 != null) {
            messageSchema = messageSchema3;
        }
        return messageSchema;
    }
}
