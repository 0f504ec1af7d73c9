package unnamed;

import okhttp3.CipherSuite;
import okhttp3.TlsVersion;

/**
 * Three small objects under one name, by constructor:
 * - (): a builder of a TLS ConnectionSpec's cipherSuites, tlsVersions and
 *   supportsTlsExtensions (ConnectionSpec, still left out, reads them);
 * - (int): a cancellation signal; cancel() marks it cancelled (once);
 * - (String, boolean, boolean, String): the description of a codec that failed: the format it
 *   was configured with, whether it handles video, whether it is a decoder, and its name.
 */
public final class CancellationSignal2 {
    public final int kind;

    public String[] cipherSuites;
    public String[] tlsVersions;
    public boolean supportsTlsExtensions;

    public boolean canceled;

    public String configurationFormat;
    public boolean isVideo;
    public boolean isDecoder;
    public String name;

    public CancellationSignal2() {
        this.kind = 0;
    }

    public CancellationSignal2(int kind) {
        this.kind = kind;
    }

    public CancellationSignal2(String configurationFormat, boolean isVideo, boolean isDecoder, String name) {
        this.kind = 2;
        this.configurationFormat = configurationFormat;
        this.isVideo = isVideo;
        this.isDecoder = isDecoder;
        this.name = name;
    }

    public CancellationSignal2 cipherSuites(CipherSuite... suites) {
        String[] names = new String[suites.length];
        for (int i = 0; i < suites.length; i++) {
            names[i] = suites[i].javaName();
        }
        this.cipherSuites = names;
        return this;
    }

    public CancellationSignal2 tlsVersions(TlsVersion... versions) {
        String[] names = new String[versions.length];
        for (int i = 0; i < versions.length; i++) {
            names[i] = versions[i].javaName();
        }
        this.tlsVersions = names;
        return this;
    }

    public void cancel() {
        synchronized (this) {
            this.canceled = true;
        }
    }

    @Override
    public String toString() {
        if (this.kind == 2) {
            return "CodecInfo{configurationFormat=" + this.configurationFormat + ", isVideo=" + this.isVideo
                    + ", isDecoder=" + this.isDecoder + ", name=" + this.name + "}";
        }
        return super.toString();
    }
}
