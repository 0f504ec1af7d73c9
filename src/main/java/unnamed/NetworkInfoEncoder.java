/*
 * Serializes a network event as two named fields, network type then mobile subtype, into a typed
 * value writer. A single shared instance holds no state, so it can be reused across calls.
 */
package unnamed;

import java.io.IOException;

public final class NetworkInfoEncoder implements Encoder2 {
    public static final NetworkInfoEncoder INSTANCE = new NetworkInfoEncoder();
    public static final FieldDescriptor NETWORK_TYPE_KEY = FieldDescriptor.of("networkType");
    public static final FieldDescriptor MOBILE_SUBTYPE_KEY = FieldDescriptor.of("mobileSubtype");

    @Override // unnamed.Encoder2
    public final void encode(Object obj, Object obj2) throws IOException {
        // Both arguments arrive untyped; a non-NetworkInfo2 event or wrong writer type throws
        // ClassCastException here.
        NetworkEvent event = (NetworkEvent) obj;
        TypedValueWriter writer = (TypedValueWriter) obj2;
        writer.addObject(NETWORK_TYPE_KEY, ((NetworkInfo2) event).networkType);
        writer.addObject(MOBILE_SUBTYPE_KEY, ((NetworkInfo2) event).mobileSubtype);
    }
}
