/*
 * Walks an ordered list of TLS specs over successive connection attempts, picking the next spec
 * that fits a socket and narrowing the socket's enabled protocols and cipher suites to match it.
 * nextIndex carries over between calls, so each retry resumes after the spec chosen last time.
 * hasLaterCandidate records whether another compatible spec is still left. isFallback is only read
 * here; when it is true, the fallback signaling suite is appended if the socket supports it. When
 * no spec fits, an UnknownServiceException reports the specs and the socket's enabled protocols.
 */
package unnamed;

import java.net.UnknownServiceException;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLSocket;

public final class TlsSpecSelector {
    public int nextIndex;
    public boolean isFallback;
    public boolean hasLaterCandidate;
    public final List<TlsSpec> connectionSpecs;

    public TlsSpecSelector(List<TlsSpec> connectionSpecs) {
        this.connectionSpecs = connectionSpecs;
    }

    public final TlsSpec selectSpec(SSLSocket sslSocket) throws UnknownServiceException {
        TlsSpec connectionSpec;
        // The search starts at nextIndex rather than 0, so specs already used are skipped. For
        // example, with three specs where only index 1 fits, the first call picks it and sets
        // nextIndex to 2, and a second call finds nothing.
        int i = this.nextIndex;
        List<TlsSpec> list = this.connectionSpecs;
        int size = list.size();
        while (true) {
            if (i >= size) {
                connectionSpec = null;
                break;
            }
            connectionSpec = list.get(i);
            if (connectionSpec.isCompatible(sslSocket)) {
                this.nextIndex = i + 1;
                break;
            }
            i++;
        }
        if (connectionSpec != null) {
            int i2 = this.nextIndex;
            int size2 = list.size();
            boolean laterCandidate = false;
            // This scan only sets hasLaterCandidate and leaves nextIndex unchanged.
            for (int i3 = i2; i3 < size2; i3++) {
                if (list.get(i3).isCompatible(sslSocket)) {
                    laterCandidate = true;
                    break;
                }
            }
            this.hasLaterCandidate = laterCandidate;
            boolean fallback = this.isFallback;
            String[] tlsVersions = connectionSpec.tlsVersions;
            // A null version or suite list in the spec means no restriction, so the socket's
            // enabled array is used as it is; otherwise only entries found in both arrays are
            // kept.
            String[] cipherSuitesIntersection = tlsVersions != null ? ArrayUtils.intersect(sslSocket.getEnabledProtocols(), tlsVersions, ComparatorOrder.naturalOrder) : sslSocket.getEnabledProtocols();
            String[] strArr = connectionSpec.cipherSuites;
            String[] cipherSuitesIntersection2 = strArr != null ? ArrayUtils.intersect(sslSocket.getEnabledCipherSuites(), strArr, SuiteOrder.ORDER) : sslSocket.getEnabledCipherSuites();
            byte[] bArr = ArrayUtils.EMPTY_BYTES;
            SwitchComparator switchComparator = SuiteOrder.ORDER;
            String[] supportedCipherSuites = sslSocket.getSupportedCipherSuites();
            int length = supportedCipherSuites.length;
            int i4 = 0;
            while (true) {
                if (i4 >= length) {
                    i4 = -1;
                    break;
                }
                // Looks for TLS_FALLBACK_SCSV among the supported suites using SuiteOrder's
                // comparison rather than equals; i4 ends at -1 when it is not found.
                if (switchComparator.compare(supportedCipherSuites[i4], "TLS_FALLBACK_SCSV") == 0) {
                    break;
                }
                i4++;
            }
            // The signaling suite is added only on a fallback attempt the socket supports, and it
            // goes onto the end of a copy that is one slot longer.
            if (fallback && i4 != -1) {
                cipherSuitesIntersection2.getClass();
                String str = supportedCipherSuites[i4];
                str.getClass();
                String[] strArr2 = (String[]) Arrays.copyOf(cipherSuitesIntersection2, cipherSuitesIntersection2.length + 1);
                strArr2[strArr2.length - 1] = str;
                cipherSuitesIntersection2 = strArr2;
            }
            // Rebuilds the chosen spec with the narrowed lists; a null list in the result leaves
            // the socket's matching setting untouched.
            TlsSpecBuilder builder = new TlsSpecBuilder(false);
            builder.tls = connectionSpec.tls;
            builder.cipherSuites = connectionSpec.cipherSuites;
            builder.tlsVersions = connectionSpec.tlsVersions;
            builder.supportsTlsExtensions = connectionSpec.supportsTlsExtensions;
            cipherSuitesIntersection2.getClass();
            builder.cipherSuites((String[]) Arrays.copyOf(cipherSuitesIntersection2, cipherSuitesIntersection2.length));
            cipherSuitesIntersection.getClass();
            builder.tlsVersions((String[]) Arrays.copyOf(cipherSuitesIntersection, cipherSuitesIntersection.length));
            TlsSpec connectionSpecBuild = builder.build();
            if (connectionSpecBuild.tlsVersions() != null) {
                sslSocket.setEnabledProtocols(connectionSpecBuild.tlsVersions);
            }
            if (connectionSpecBuild.cipherSuites() != null) {
                sslSocket.setEnabledCipherSuites(connectionSpecBuild.cipherSuites);
            }
            // Returns the spec from the list, not the narrowed copy.
            return connectionSpec;
        }
        boolean fallback2 = this.isFallback;
        String strValueOf = String.valueOf(list);
        String[] enabledProtocols = sslSocket.getEnabledProtocols();
        enabledProtocols.getClass();
        String string = Arrays.toString(enabledProtocols);
        string.getClass();
        // Reached when no spec from nextIndex onward fits, including when the list is empty or
        // already used up.
        throw new UnknownServiceException("Unable to find acceptable protocols. isFallback=" + fallback2 + ", modes=" + strValueOf + ", supported protocols=" + string);
    }

}
