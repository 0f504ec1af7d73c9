/*
 * Mixes several roles in one type. Named constants pair a name with an ordinal from 0 to 3. A
 * second constructor builds a key-alias instance whose toString reports whether the Android key
 * store holds that alias. parseFrom builds a dotted string from two bytes of a ParsableByteArray.
 * As a ResultCallback3, the type logs errors that mention its alias.
 */
package unnamed;

import android.security.keystore.KeyGenParameterSpec;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

public final class KeyPrefixType implements ResultCallback3 {
    /**
     * Holds 0 to 3 for the named constants, 4 for parsed values and 5 for key-alias instances.
     * toString switches on this value.
     */
    public final int prefixId;
    /**
     * Holds the constant's name, the parsed dotted string or the key alias, depending on which
     * constructor or factory made the instance.
     */
    public final String alias;
    /**
     * Constants that share a name differ only in prefixId. Equality is by reference, so TINK_0 and
     * TINK_1 are distinct objects.
     */
    public final static KeyPrefixType TINK_0 = new KeyPrefixType("TINK", 0);
    public final static KeyPrefixType CRUNCHY_0 = new KeyPrefixType("CRUNCHY", 0);
    public final static KeyPrefixType LEGACY_0 = new KeyPrefixType("LEGACY", 0);
    public final static KeyPrefixType NO_PREFIX_0 = new KeyPrefixType("NO_PREFIX", 0);
    public final static KeyPrefixType TINK_1 = new KeyPrefixType("TINK", 1);
    public final static KeyPrefixType CRUNCHY_1 = new KeyPrefixType("CRUNCHY", 1);
    public final static KeyPrefixType NO_PREFIX_1 = new KeyPrefixType("NO_PREFIX", 1);
    public final static KeyPrefixType TINK_2 = new KeyPrefixType("TINK", 2);
    public final static KeyPrefixType CRUNCHY_2 = new KeyPrefixType("CRUNCHY", 2);
    public final static KeyPrefixType LEGACY_2 = new KeyPrefixType("LEGACY", 2);
    public final static KeyPrefixType NO_PREFIX_2 = new KeyPrefixType("NO_PREFIX", 2);
    public final static KeyPrefixType TINK_3 = new KeyPrefixType("TINK", 3);
    public final static KeyPrefixType CRUNCHY_3 = new KeyPrefixType("CRUNCHY", 3);
    public final static KeyPrefixType NO_PREFIX_3 = new KeyPrefixType("NO_PREFIX", 3);
    /** The AES-CMAC builder's variant before one is set. */
    public final static KeyPrefixType CMAC_DEFAULT = NO_PREFIX_0;
    /** AES-GCM-SIV variants. */
    public final static KeyPrefixType SIV_PREFIXED = TINK_3;
    public final static KeyPrefixType SIV_LEGACY_PREFIXED = CRUNCHY_3;
    public final static KeyPrefixType SIV_UNPREFIXED = NO_PREFIX_3;

    /**
     * The second argument is only cast, so anything other than a KeyGenParameterSpec throws
     * ClassCastException. prefixId 5 selects the key-store form of toString.
     */
    public KeyPrefixType(String name, Object alias) {
        this.prefixId = 5;
        this.alias = name;
        KeyGenParameterSpec alias1 = (KeyGenParameterSpec) alias;
    }

    public KeyPrefixType(String name, int ordinal) {
        this.prefixId = ordinal;
        this.alias = name;
    }

    public static KeyPrefixType parseFrom(androidx.media3.common.util.ParsableByteArray g) {
        String proto = "";
        g.skipBytes(2);
        int firstByte = g.readUnsignedByte();
        // The type is the upper seven bits of the first byte. The version combines the first
        // byte's low bit (as bit 5) with the top five bits of the second byte. For example, bytes
        // 0x09 then 0x50 give type 4 and version 32 + 10 = 42.
        int keyType = firstByte >> 1;
        int keyVersion = g.readUnsignedByte() >> 3 & 0x1F | (firstByte & 1) << 5;
        // Only type values 4, 5, 7, 8 and 9 are accepted; any other type returns null without
        // building a string.
        if (keyType == 4) { proto = ""; }
        else if (keyType == 5) { proto = ""; }
        else if (keyType == 7) { proto = ""; }
        else if (keyType == 8) { proto = ""; }
        else if (keyType != 9) { return null; }

        // Appends .0, then the type, then .0 or . before the version, so versions below 10 get a
        // leading zero. For example, type 4 with version 7 appends .04.07, and with version 42
        // appends .04.42.
        String alias = (new StringBuilder(proto).append(".0").append(keyType)).append(keyVersion >= 10 ? "." : ".0").append(keyVersion).toString();
        // Parsed results use prefixId 4, which has no case in toString, so they print with the
        // default Object.toString.
        return new KeyPrefixType(alias, 4);
    }

    @Override
    public void onSuccess(Object value) {
        // On success the value is only cast; nothing else happens.
        androidx.media3.session.SessionResult result = (androidx.media3.session.SessionResult) value;
    }

    @Override
    public void onError(Throwable cause) {
        // The message includes the alias and the cause's message, and the cause itself is passed
        // to Log.e so its stack trace is logged.
        String message = "custom command " + this.alias + " produced an error: " + cause.getMessage();
        android.util.Log.e("", message, cause);
    }

    @Override
    public String toString() {
        switch (this.prefixId) {
            case 0:
            case 1:
            case 2:
            case 3: {
                return this.alias;
            }
            case 5: {
                StringBuilder sb2 = new StringBuilder();
                sb2.append("MasterKey{");
                sb2.append("keyAlias=");
                sb2.append(this.alias);
                sb2.append(", isKeyStoreBacked=");
                boolean keyStoreBacked = false;
                try {
                    // Each toString call for prefixId 5 loads the Android key store and checks the
                    // alias. Any key-store, certificate, algorithm or I/O failure reports false
                    // instead of throwing.
                    KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                    keyStore.load(null);
                    keyStoreBacked = keyStore.containsAlias(this.alias);
                }
                catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException keyStoreException) {
                }
                return ViewHelper.appendBoolean(sb2, keyStoreBacked, "}");
            }
        }
        return super.toString();
    }
}
