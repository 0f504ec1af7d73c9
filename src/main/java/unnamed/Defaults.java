package unnamed;

public abstract class Defaults {
    /**
     * Single shared empty BER sequence, created when the class loads.
     */
    public static final org.bouncycastle.asn1.BERSequence INSTANCE = new org.bouncycastle.asn1.BERSequence();
}
