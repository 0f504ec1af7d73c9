package unnamed;

public abstract class EventHandler2 {
    /**
     * Each subclass decides what handling obj means for the given stream.
     */
    public abstract void handle(Object obj, Asn1OutputStream asn1OutputStream);
}
