/*
 * Supplies TLS parts backed by the OpenJSSE security provider: an SSLContext for TLSv1.3 and the
 * provider's default X509 trust manager. isSupported records at class load whether the OpenJSSE
 * class can be found through ProviderHost's class loader. Socket configuration does nothing and no
 * selected protocol is reported.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.openjsse.net.ssl.OpenJSSE;

public final class OpenJsseSocketProvider extends PlatformProvider {
  public static final boolean isSupported;
  public final Provider provider = new OpenJSSE();

  static {
    boolean supported = false;
    try {
      // Passing false finds the class without running its static initializer.
      Class.forName("org.openjsse.net.ssl.OpenJSSE", false, ProviderHost.class.getClassLoader());
      supported = true;
    } catch (ClassNotFoundException ignored) {
    }
    isSupported = supported;
  }

  @Override
  public void configureSocket(SSLSocket sslSocket, String hostname, List protocols) {
  }

  @Override
  public String getSelectedProtocol(SSLSocket sslSocket) {
    return null;
  }

  @Override
  public SSLContext createSslContext() throws NoSuchAlgorithmException {
    SSLContext sslContext = SSLContext.getInstance("TLSv1.3", provider);

    return sslContext;
  }

  @Override
  public X509TrustManager getTrustManager() {
    try {
      TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
          TrustManagerFactory.getDefaultAlgorithm(), provider);
      // A null KeyStore makes the factory use its default trust material.
      trustManagerFactory.init((KeyStore) null);

      TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
      // Exactly one X509TrustManager is accepted; any other result throws IllegalStateException
      // listing what was returned.
      if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
        throw new IllegalStateException("Unexpected default trust managers: "
            + Arrays.toString(trustManagers));
      }

      return (X509TrustManager) trustManagers[0];
    } catch (GeneralSecurityException e) {
      // Security failures escape as the original checked exception, not wrapped.
      throw sneakyThrow(e);
    }
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // Erasure makes the cast to T do nothing, so the checked exception propagates; the
    // RuntimeException return type lets callers write throw.
    throw (T) thrown;
  }
}
