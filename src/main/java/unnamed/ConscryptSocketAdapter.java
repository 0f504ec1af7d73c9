/*
 * Supplies TLS socket adapters for Conscrypt sockets: matchesSocket accepts a socket only when
 * Conscrypt is available and recognizes it, and createAdapter returns a new ConscryptTlsAdapter.
 */
package unnamed;

import javax.net.ssl.SSLSocket;

import org.conscrypt.Conscrypt;

public final class ConscryptSocketAdapter implements SocketAdapterFactory {
   @Override
   public final boolean matchesSocket(SSLSocket socket) {
      boolean matches;
      // The availability flag is tested first, so Conscrypt.isConscrypt is not reached when the
      // flag is false.
      if (ConscryptPlatform.conscryptAvailable && Conscrypt.isConscrypt(socket)) {
         matches = true;
      } else {
         matches = false;
      }

      return matches;
   }

   @Override
   public final TlsSocketAdapter createAdapter(SSLSocket socket) {
      return new ConscryptTlsAdapter();
   }
}
