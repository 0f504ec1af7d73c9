/*
 * Maps an OID to one of five fixed S-box names, then looks that name up in SBoxTables. Unknown
 * OIDs fail through Failures.unknownValue, and unknown names fail through
 * KeyParameterParser.throwIllegal.
 */
package unnamed;

import java.security.spec.AlgorithmParameterSpec;
import java.util.HashMap;

/**
 * Parameter spec that selects an S-box by its OID.
 */
public final class SBoxParameterSpec implements AlgorithmParameterSpec {

    public static final HashMap OID_TO_NAME = new HashMap();

    public SBoxParameterSpec(ObjectIdentifier oid, byte[] key) {
        // Only the five OIDs registered in the static block resolve. Any other OID, null included,
        // gets no name and fails.
        String name = (String)OID_TO_NAME.get(oid);
        if (name == null) {
            Failures.unknownValue(oid, "unknown OID: ");
            throw null;
        } else {
            // The name passes through HexCodec.canonical before lookup, so SBOXES keys must be in
            // that canonical form.
            byte[] sBox = (byte[])SBoxTables.SBOXES.get(HexCodec.canonical(name));
            if (sBox == null) {
                KeyParameterParser.throwIllegal("Unknown S-Box - possible types: \"Default\", \"E-Test\", \"E-A\", \"E-B\", \"E-C\", \"E-D\", \"Param-Z\", \"D-Test\", \"D-A\".");
                throw null;
            } else {
                AtomicHelper.cloneBytes(sBox);
                AtomicHelper.cloneBytes(key);
            }
        }
    }

    static {
        OID_TO_NAME.put(CipherOidRegistry.E_A, "E-A");
        OID_TO_NAME.put(CipherOidRegistry.E_B, "E-B");
        OID_TO_NAME.put(CipherOidRegistry.E_C, "E-C");
        OID_TO_NAME.put(CipherOidRegistry.E_D, "E-D");
        OID_TO_NAME.put(PolicyOidRegistry.PARAM_Z, "Param-Z");
    }
}
