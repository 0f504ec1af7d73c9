/*
 * Adapts the platform's default hostname verifier to Conscrypt's verifier interface through one
 * shared instance; the certificate array passed in is ignored, so the result depends only on the
 * hostname and session.
 */
package unnamed;

import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.conscrypt.ConscryptHostnameVerifier;

public final class AllowAllHostnameVerifier implements ConscryptHostnameVerifier {
    public static final AllowAllHostnameVerifier INSTANCE = new AllowAllHostnameVerifier();

    // Checks the host name with the platform's default hostname verifier
    @Override
    public boolean verify(X509Certificate[] certificates, String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
