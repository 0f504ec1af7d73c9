/*
 * Describes which TLS versions and cipher suites a socket connection may use, or a plaintext
 * connection when tls is false. The static block builds MODERN_TLS through the CancellationSignal2
 * builder, with all sixteen listed suites and TLS 1.3 and 1.2, and builds CLEARTEXT directly. A
 * null suite or version array means whatever the socket has enabled. isCompatible checks a socket
 * against the spec. For non-TLS specs, equals, hashCode and toString ignore every other field.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.net.ssl.SSLSocket;

public final class ConnectionSpec {
    public static final ConnectionSpec MODERN_TLS;
    public static final ConnectionSpec CLEARTEXT;
    public final String[] cipherSuites;
    public final boolean supportsTlsExtensions;
    public final boolean tls;
    public final String[] tlsVersions;

    static {
        // Order matters: the copies below take the whole array or a prefix of it by index.
        yf0[] approvedCipherSuites = {yf0.r, yf0.s, yf0.t, yf0.l, yf0.n, yf0.m, yf0.o, yf0.q, yf0.p, yf0.j, yf0.k, yf0.h, yf0.i, yf0.f, yf0.g, yf0.e};
        CancellationSignal2 cancellationSignal2 = new CancellationSignal2();
        cancellationSignal2.cipherSuites((yf0[]) Arrays.copyOf(new yf0[]{approvedCipherSuites[0], approvedCipherSuites[1], approvedCipherSuites[2], approvedCipherSuites[3], approvedCipherSuites[4], approvedCipherSuites[5], approvedCipherSuites[6], approvedCipherSuites[7], approvedCipherSuites[8]}, 9));
        cancellationSignal2.tlsVersions(new lr5[]{lr5.TLS_1_3, lr5.TLS_1_2});
        cancellationSignal2.supportsTlsExtensions = true;
        cancellationSignal2.build();
        CancellationSignal2 cancellationSignal22 = new CancellationSignal2();
        // A copy length of 16 equals the array length, so every approved suite is included in
        // order.
        cancellationSignal22.cipherSuites((yf0[]) Arrays.copyOf(approvedCipherSuites, 16));
        cancellationSignal22.tlsVersions(new lr5[]{lr5.TLS_1_3, lr5.TLS_1_2});
        cancellationSignal22.supportsTlsExtensions = true;
        MODERN_TLS = cancellationSignal22.build();
        CancellationSignal2 cancellationSignal23 = new CancellationSignal2();
        cancellationSignal23.cipherSuites((yf0[]) Arrays.copyOf(approvedCipherSuites, 16));
        cancellationSignal23.tlsVersions(new lr5[]{lr5.TLS_1_3, lr5.TLS_1_2, lr5.TLS_1_1, lr5.TLS_1_0});
        cancellationSignal23.supportsTlsExtensions = true;
        cancellationSignal23.build();
        // tls is false here, so isCompatible rejects every socket for CLEARTEXT, and equals treats
        // it as equal to any other non-TLS spec.
        CLEARTEXT = new ConnectionSpec(false, false, null, null);
    }

    public ConnectionSpec(boolean tls, boolean supportsTlsExtensions, String[] cipherSuites, String[] tlsVersions) {
        this.tls = tls;
        this.supportsTlsExtensions = supportsTlsExtensions;
        this.cipherSuites = cipherSuites;
        this.tlsVersions = tlsVersions;
    }

    /**
     * Maps each stored name through yf0.b.s and passes the list to vi0.e1. It returns null, not an
     * empty list, when no suites are set, and toString prints that as "[all enabled]".
     */
    public final List cipherSuites() {
        String[] suites = this.cipherSuites;
        if (suites == null) {
            return null;
        }
        ArrayList list = new ArrayList(suites.length);
        for (String name : suites) {
            list.add(yf0.b.s(name));
        }
        return vi0.e1(list);
    }

    /**
     * Checks the versions and then the suites against the socket's enabled lists with q16.i; a
     * null array skips its check, so a TLS spec with both arrays null accepts any socket.
     */
    public final boolean isCompatible(SSLSocket socket) {
        if (!this.tls) {
            return false;
        }
        String[] versions = this.tlsVersions;
        if (versions != null && !q16.i(versions, socket.getEnabledProtocols(), ComparatorOrder.naturalOrder)) {
            return false;
        }
        String[] suites = this.cipherSuites;
        return suites == null || q16.i(suites, socket.getEnabledCipherSuites(), yf0.c);
    }

    public final List tlsVersions() {
        String[] versions = this.tlsVersions;
        if (versions == null) {
            return null;
        }
        ArrayList list = new ArrayList(versions.length);
        for (String name : versions) {
            list.add(EmptySets.parse(name));
        }
        return vi0.e1(list);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ConnectionSpec)) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        ConnectionSpec connectionSpec = (ConnectionSpec) obj;
        boolean tls = this.tls;
        boolean otherTls = connectionSpec.tls;
        if (tls != otherTls) {
            return false;
        }
        // Two non-TLS specs stop here and count as equal whatever their arrays hold; TLS specs
        // compare both arrays by content plus the extensions flag.
        return !tls || (Arrays.equals(this.cipherSuites, connectionSpec.cipherSuites) && Arrays.equals(this.tlsVersions, connectionSpec.tlsVersions) && this.supportsTlsExtensions == connectionSpec.supportsTlsExtensions);
    }

    @Override
    public final int hashCode() {
        if (!this.tls) {
            return 17;
        }
        String[] suites = this.cipherSuites;
        int hashCode = suites != null ? Arrays.hashCode(suites) : 0;
        String[] versions = this.tlsVersions;
        // Non-TLS specs always hash to 17. With both arrays null and supportsTlsExtensions true,
        // the result is ((0+527)*31+0)*31+0 = 506447; a false flag adds 1.
        return ((((hashCode + 527) * 31) + (versions != null ? Arrays.hashCode(versions) : 0)) * 31) + (!this.supportsTlsExtensions ? 1 : 0);
    }

    @Override
    public final String toString() {
        if (!this.tls) {
            return "ConnectionSpec()";
        }
        return "ConnectionSpec(cipherSuites=" + Objects.toString(cipherSuites(), "[all enabled]") + ", tlsVersions=" + Objects.toString(tlsVersions(), "[all enabled]") + ", supportsTlsExtensions=" + this.supportsTlsExtensions + ')';
    }
}
