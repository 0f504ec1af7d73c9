/*
 * Sets DEFAULT_MODE to zero and, in the static initializer, fills four local sets with identifiers
 * taken from the registry classes: DES names and OID ids, the MQV KDF entries, the standard and
 * cofactor DH KDF entries, and the GOST agreement entries.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public abstract class AlgorithmSets {
    public static final int DEFAULT_MODE;

    static {
        // DEFAULT_MODE is a blank final, so this static block is the one place it is assigned,
        // exactly once, when the class is initialised.
        DEFAULT_MODE = 0;
        Set modes = new HashSet<>();
        Set ciphers = new HashSet<>();
        Set policies = new HashSet<>();
        Set algorithms = new HashSet<>();
        // This set mixes plain name strings with the .id fields of registry entries.
        algorithms.add("DES");
        algorithms.add("DESEDE");
        algorithms.add(AlgorithmOidRegistry.desCbc.id);
        algorithms.add(SignatureOidRegistry.desEde3Cbc.id);
        algorithms.add(SignatureOidRegistry.desEdeWrap.id);
        // Unlike the algorithms set, this set and the next two hold the registry entries
        // themselves, not their .id fields.
        modes.add(CurveOidRegistry.mqvSha1Kdf);
        modes.add(ExtensionOidRegistry.mqvSha224Kdf);
        modes.add(ExtensionOidRegistry.mqvSha256Kdf);
        modes.add(ExtensionOidRegistry.mqvSha384Kdf);
        modes.add(ExtensionOidRegistry.mqvSha512Kdf);
        ciphers.add(CurveOidRegistry.cofactorDhSha1Kdf);
        ciphers.add(CurveOidRegistry.stdDhSha1Kdf);
        ciphers.add(ExtensionOidRegistry.cofactorDhSha224Kdf);
        ciphers.add(ExtensionOidRegistry.stdDhSha224Kdf);
        ciphers.add(ExtensionOidRegistry.cofactorDhSha256Kdf);
        ciphers.add(ExtensionOidRegistry.stdDhSha256Kdf);
        ciphers.add(ExtensionOidRegistry.cofactorDhSha384Kdf);
        ciphers.add(ExtensionOidRegistry.stdDhSha384Kdf);
        ciphers.add(ExtensionOidRegistry.cofactorDhSha512Kdf);
        ciphers.add(ExtensionOidRegistry.stdDhSha512Kdf);
        policies.add(CipherOidRegistry.gostEsdh);
        policies.add(PolicyOidRegistry.gost2012Agreement256);
        policies.add(PolicyOidRegistry.gost2012Agreement512);
    }
}
