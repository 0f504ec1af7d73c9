/*
 * Writes a ClientInfo as two named fields through a TypedValueWriter: a fixed client type and the
 * event's Android client info. A single shared INSTANCE can serve every call, since the encoder
 * keeps only static fields.
 */
package unnamed;

import com.google.android.datatransport.cct.internal.ClientInfo;
import java.io.IOException;

public final class AndroidClientInfoEncoder implements Encoder2 {

    public static final AndroidClientInfoEncoder INSTANCE = new AndroidClientInfoEncoder();
    public static final FieldDescriptor CLIENT_TYPE_KEY = FieldDescriptor.of("clientType");
    public static final FieldDescriptor ANDROID_CLIENT_INFO_KEY = FieldDescriptor.of("androidClientInfo");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // obj must be a ClientInfo and obj2 a TypedValueWriter, or these casts throw
        // ClassCastException.
        ClientInfo clientInfoEvent = (ClientInfo) obj;
        TypedValueWriter typedValueWriter = (TypedValueWriter) obj2;
        // The client type written is always ANDROID_FIREBASE, whatever the ClientInfo itself
        // holds.
        typedValueWriter.addObject(CLIENT_TYPE_KEY, ClientInfo.ClientType.ANDROID_FIREBASE);
        typedValueWriter.addObject(ANDROID_CLIENT_INFO_KEY, clientInfoEvent.getAndroidClientInfo());
    }
}
