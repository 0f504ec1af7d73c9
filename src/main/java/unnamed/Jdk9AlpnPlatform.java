package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

/**
 * Sets and reads ALPN through the standard SSLParameters and SSLSocket calls. alpnSupported tells
 * callers whether the runtime has those calls.
 */
public final class Jdk9AlpnPlatform extends TlsPlatform {

    /* True when the runtime exposes ALPN through SSLParameters/SSLSocket (Java 9 and later). */
    public static final boolean alpnSupported;

    public Jdk9AlpnPlatform() {
        super();
    }

    @Override
    public final void configureProtocols(SSLSocket sslSocket, String str, List list) {
        // getSSLParameters hands back a copy, so the protocol list only takes effect through the
        // setSSLParameters call at the end. The str argument is not used.
        SSLParameters sslParameters = sslSocket.getSSLParameters();
        // HTTP/1.0 is not negotiated through ALPN
        ArrayList filtered = new ArrayList<>();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Object protocol = iterator.next();
            if ((HttpProtocol) protocol != HttpProtocol.HTTP_1_0) {
                filtered.add(protocol);
            }
        }
        ArrayList names = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(filtered, 10));
        int size = filtered.size();
        int i = 0;
        while (i < size) {
            Object protocol = filtered.get(i);
            i++;
            names.add(((HttpProtocol) protocol).protocol);
        }
        // An empty list is still applied, and then no application protocol is offered.
        sslParameters.setApplicationProtocols((String[]) names.toArray(new String[0]));
        sslSocket.setSSLParameters(sslParameters);
    }

    @Override
    public final String getSelectedProtocol(SSLSocket sslSocket) {
        try {
            String applicationProtocol = sslSocket.getApplicationProtocol();
            // An empty string means the handshake picked no protocol, and callers get null for it.
            if (Objects.equals(applicationProtocol, "")) {
                return null;
            }
            return applicationProtocol;
        } catch (UnsupportedOperationException unused) {
            return null;
        }
    }

    static {
        Integer specVersion;
        String property = System.getProperty("java.specification.version");
        if (property != null) {
            specVersion = IntParser.parseInteger(property);
        } else {
            specVersion = null;
        }
        boolean supported = false;
        if (specVersion != null) {
            if (specVersion.intValue() >= 9) {
                supported = true;
            }
        } else {
            // The spec version is missing or did not parse, so support is decided by whether
            // getApplicationProtocol exists.
            try {
                SSLSocket.class.getMethod("getApplicationProtocol", null);
                supported = true;
            } catch (NoSuchMethodException unused) {
            }
        }
        alpnSupported = supported;
    }
}
