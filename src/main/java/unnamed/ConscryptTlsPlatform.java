/*
 * Supplies TLS plumbing backed by a Conscrypt provider. A static check decides once whether
 * Conscrypt is present and of a supported version. For Conscrypt sockets, the socket methods turn
 * on session tickets, advertise application protocols and read back the one negotiated. Contexts
 * and socket factories are always built from the provider held here. The platform trust manager
 * comes from the default trust store and is also handed a Conscrypt hostname verifier.
 */
package unnamed;

import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.conscrypt.Conscrypt;
import org.conscrypt.ConscryptHostnameVerifier;

public final class ConscryptTlsPlatform extends TlsPlatformBase {
    public final Provider provider;
    /**
     * This is false when the Conscrypt classes are missing, when Conscrypt reports itself
     * unavailable, or when its version is unsupported.
     */
    public static final boolean conscryptAvailable;

    public ConscryptTlsPlatform() {
        Provider newProvider = Conscrypt.newProvider();
        // getClass() throws NullPointerException here if no provider came back, so a null is never
        // stored.
        newProvider.getClass();
        this.provider = newProvider;
    }

    static {
        boolean z;
        try {
            // Passing false loads the version class without initializing it. A missing Conscrypt
            // library therefore surfaces here as an error that is caught below.
            Class.forName("org.conscrypt.Conscrypt$Version", false, ConscryptVersionCheck.class.getClassLoader());
            if (!Conscrypt.isAvailable() || !ConscryptVersionCheck.isSupportedVersion()) {
                z = false;
            } else {
                z = true;
            }
        } catch (NoClassDefFoundError | ClassNotFoundException unused) {
            z = false;
        }
        conscryptAvailable = z;
    }

    @Override
    public final void configureTlsSocket(SSLSocket sSLSocket, String str, List list) {
        // Sockets from another provider are left untouched, so no protocols are set on them.
        if (Conscrypt.isConscrypt(sSLSocket)) {
            Conscrypt.setUseSessionTickets(sSLSocket, true);
            ArrayList arrayList = new ArrayList();
            for (Object next : list) {
                // HTTP_1_0 is left out of the advertised protocols. For example, a list of
                // [HTTP_1_0, X] advertises only X's protocolName.
                if (((WireProtocol) next) != WireProtocol.HTTP_1_0) {
                    arrayList.add(next);
                }
            }
            ArrayList arrayList2 = new ArrayList(CollectionSizes.sizeOrDefault(arrayList, 10));
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                arrayList2.add(((WireProtocol) it.next()).protocolName);
            }
            // The String[0] argument makes toArray return a String[], which the cast in the next
            // call needs.
            Object[] array = arrayList2.toArray(new String[0]);
            array.getClass();
            Conscrypt.setApplicationProtocols(sSLSocket, (String[]) array);
        }
    }

    @Override
    public final String getSelectedProtocol(SSLSocket sSLSocket) {
        if (Conscrypt.isConscrypt(sSLSocket)) {
            return Conscrypt.getApplicationProtocol(sSLSocket);
        }
        // A non-Conscrypt socket gives null, meaning no protocol can be read from it.
        return null;
    }

    @Override
    public final SSLContext newSSLContext() throws NoSuchAlgorithmException {
        // TLS is requested from the held Conscrypt provider rather than from the default provider
        // order.
        SSLContext instance = SSLContext.getInstance("TLS", this.provider);
        instance.getClass();
        return instance;
    }

    @Override
    public final SSLSocketFactory newSSLSocketFactory(X509TrustManager x509TrustManager) {
        try {
            SSLContext newSSLContext = newSSLContext();
            // The two nulls mean no key managers and the default SecureRandom. Only the supplied
            // trust manager checks server certificates.
            newSSLContext.init(null, new TrustManager[]{x509TrustManager}, null);
            SSLSocketFactory socketFactory = newSSLContext.getSocketFactory();
            socketFactory.getClass();
            return socketFactory;
        } catch (Throwable error) {
            // The original Throwable is rethrown unwrapped, whether it is checked or not.
            throw sneakyThrow(error);
        }
    }

    @Override
    public final X509TrustManager platformTrustManager() {
        try {
            TrustManagerFactory instance = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trust store.
            instance.init((KeyStore) null);
            TrustManager[] trustManagers = instance.getTrustManagers();
            trustManagers.getClass();
            boolean z = false;
            // Exactly one manager, and it must be an X509TrustManager. Zero managers, several, or
            // one of another type all end in the IllegalStateException below.
            if (trustManagers.length == 1) {
                TrustManager trustManager = trustManagers[0];
                if (trustManager instanceof X509TrustManager) {
                    z = true;
                }
            }
            if (z) {
                trustManagers[0].getClass();
                X509TrustManager x509TrustManager = (X509TrustManager) trustManagers[0];
                // PermissiveHostnameVerifier.INSTANCE becomes the verifier that Conscrypt uses
                // with this trust manager.
                Conscrypt.setHostnameVerifier(x509TrustManager, (ConscryptHostnameVerifier) PermissiveHostnameVerifier.INSTANCE);
                return x509TrustManager;
            }
            String arrays = Arrays.toString(trustManagers);
            arrays.getClass();
            throw new IllegalStateException(("Unexpected default trust managers: " + arrays).toString());
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // This never returns normally. The RuntimeException return type lets a caller write "throw
        // sneakyThrow(e)" so the compiler sees the path end.
        throw (T) thrown;
    }
}
