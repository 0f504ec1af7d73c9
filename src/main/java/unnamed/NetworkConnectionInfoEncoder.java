/*
 * Encodes a NetworkConnectionInfo as two named fields, networkType then mobileSubtype, through a
 * TypedValueWriter; one shared INSTANCE serves every call, since the encoder keeps no state.
 */
package unnamed;

import com.google.android.datatransport.cct.internal.NetworkConnectionInfo;
import java.io.IOException;

/**
 * Writes a log event's network connection info: the network type and mobile subtype.
 */
public final class NetworkConnectionInfoEncoder implements Encoder2 {
    public static final NetworkConnectionInfoEncoder INSTANCE = new NetworkConnectionInfoEncoder();
    public static final FieldDescriptor NETWORK_TYPE_KEY = FieldDescriptor.of("networkType");
    public static final FieldDescriptor MOBILE_SUBTYPE_KEY = FieldDescriptor.of("mobileSubtype");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // Both arguments arrive untyped, so a value or writer of another type fails here with a
        // ClassCastException.
        NetworkConnectionInfo info = (NetworkConnectionInfo) obj;
        TypedValueWriter writer = (TypedValueWriter) obj2;
        writer.addObject(NETWORK_TYPE_KEY, info.getNetworkType());
        writer.addObject(MOBILE_SUBTYPE_KEY, info.getMobileSubtype());
    }
}
