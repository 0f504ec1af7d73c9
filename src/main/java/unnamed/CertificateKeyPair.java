/*
 * Declares a BaseViewModel subtype whose implementations supply an X.509 certificate and a key.
 */
package unnamed;

import java.security.Key;
import java.security.cert.X509Certificate;

public abstract class CertificateKeyPair extends BaseViewModel {
  public abstract X509Certificate getCertificate();

  public abstract Key getKey();
}
