/*
 * Handles ALPN on Android through the platform SSLSockets API. It claims support only on Android
 * at API 29 or above, accepts the sockets that SSLSockets recognises, and reads or sets the
 * negotiated application protocol.
 */
package unnamed;

import android.net.ssl.SSLSockets;
import android.os.Build;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

public final class ApplicationProtocolAdapter implements TlsSocketAdapter {
    @Override
    public final boolean isSupported() {
        PlatformSupport platform = PlatformSupport.current;
        return PlatformHelpers.isAndroid() && Build.VERSION.SDK_INT >= 29;
    }

    @Override
    public final boolean isSupportedSocket(SSLSocket socket) {
        return SSLSockets.isSupportedSocket(socket);
    }

    @Override
    public final String getApplicationProtocol(SSLSocket socket) {
        String applicationProtocol = socket.getApplicationProtocol();
        // A missing or empty protocol means none was negotiated, and both cases are reported as
        // null.
        if (applicationProtocol == null || applicationProtocol.equals("")) {
            return null;
        }
        return applicationProtocol;
    }

    @Override
    public final void setApplicationProtocols(SSLSocket socket, String hostname, List protocols) throws IOException {
        try {
            DigitSource.enableSessionTickets(socket);
            SSLParameters sslParameters = socket.getSSLParameters();
            PlatformSupport platform = PlatformSupport.current;
            sslParameters.setApplicationProtocols((String[]) PlatformHelpers.alpnProtocolNames(protocols).toArray(new String[0]));
            socket.setSSLParameters(sslParameters);
        } catch (IllegalArgumentException e) {
            // The platform's IllegalArgumentException is wrapped in an IOException to fit this
            // method's throws clause.
            throw new IOException("Android internal error", e);
        }
    }
}
