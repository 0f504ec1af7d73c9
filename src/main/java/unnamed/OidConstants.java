/*
 * Builds a fixed set of ObjectIdentifier constants once, at class initialization, by calling
 * intern on entries from several OID registries and on two identifiers built from dotted strings.
 * Eleven of the results are kept in public static fields; the other calls' results are not stored.
 * Because all of this runs in static initializers, every registry class named here is initialized
 * no later than this class, in the order written.
 */
package unnamed;

public abstract class OidConstants {
    /**
     * The first three fields are set in their declarations, which run before the static block.
     */
    public static final ObjectIdentifier primaryOid = SignatureOidRegistry.a.intern();
    public static final ObjectIdentifier secondaryOid = MacOidRegistry.i.intern();
    public static final ObjectIdentifier tertiaryOid = MacOidRegistry.j.intern();
    public static final ObjectIdentifier legacyOid;
    public static final ObjectIdentifier extendedOid;
    public static final ObjectIdentifier innerOid;
    public static final ObjectIdentifier outerOid;
    public static final ObjectIdentifier hashOid;
    public static final ObjectIdentifier signatureOid;
    public static final ObjectIdentifier cipherOid;
    public static final ObjectIdentifier macOid;

    static {
        // This identifier is built and interned but not stored.
        new ObjectIdentifier("1.3.6.1.4.1.188.7.1.1.2").intern();
        legacyOid = new ObjectIdentifier("1.2.840.113533.7.66.10").intern();
        extendedOid = KeyOidRegistry.j.intern();
        innerOid = KeyOidRegistry.o.intern();
        outerOid = KeyOidRegistry.t.intern();
        KeyOidRegistry.m.intern();
        KeyOidRegistry.r.intern();
        KeyOidRegistry.w.intern();
        KeyOidRegistry.l.intern();
        KeyOidRegistry.q.intern();
        KeyOidRegistry.v.intern();
        hashOid = ObjectIdentifiers.a.intern();
        signatureOid = ObjectIdentifiers.b.intern();
        cipherOid = ObjectIdentifiers.c.intern();
        CipherOidRegistry.d.intern();
        macOid = AlgorithmOidRegistry.a.intern();
        MacOidRegistry.u.intern();
        KeyOidRegistry.k.intern();
        KeyOidRegistry.p.intern();
        KeyOidRegistry.u.intern();
        ObjectIdentifiers.d.intern();
        ObjectIdentifiers.e.intern();
        ObjectIdentifiers.f.intern();
        AlgorithmOidRegistry.b.intern();
        CipherOidRegistry.b.intern();
        CipherOidRegistry.c.intern();
        CurveOidRegistry.f.intern();
        CurveOidRegistry.g.intern();
        CurveOidRegistry.h.intern();
        ExtensionOidRegistry.a.intern();
        ExtensionOidRegistry.e.intern();
        ExtensionOidRegistry.i.intern();
        ExtensionOidRegistry.b.intern();
        ExtensionOidRegistry.f.intern();
        ExtensionOidRegistry.j.intern();
        ExtensionOidRegistry.c.intern();
        ExtensionOidRegistry.g.intern();
        ExtensionOidRegistry.k.intern();
        ExtensionOidRegistry.d.intern();
        ExtensionOidRegistry.h.intern();
        ExtensionOidRegistry.l.intern();
        CipherOidRegistry.i.intern();
        PolicyOidRegistry.g.intern();
        PolicyOidRegistry.h.intern();
        // The local is only read, which makes DefaultOid initialize at this point in the sequence.
        ObjectIdentifier defaultOid = DefaultOid.a;
        SignatureOidRegistry.b.intern();
        KeyOidRegistry.d.intern();
        KeyOidRegistry.a.intern();
        KeyOidRegistry.b.intern();
        KeyOidRegistry.c.intern();
        MacOidRegistry.l.intern();
        CipherOidRegistry.a.intern();
        PolicyOidRegistry.a.intern();
        PolicyOidRegistry.b.intern();
        AttributeOidRegistry.b.intern();
        AttributeOidRegistry.a.intern();
        AttributeOidRegistry.c.intern();
    }
}
