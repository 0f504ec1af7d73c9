/*
 * Transport protocols with their wire numbers, where UNRECOGNIZED carries -1.
 */
package unnamed;

public enum TransportProtocol implements NumberProvider {
    UDP(0),
    TCP(1),
    TLS(2),
    UNRECOGNIZED(-1);

    public final int number;

    TransportProtocol(int number) {
        this.number = number;
    }

    @Override
    public final int getNumber() {
        // UNRECOGNIZED has no usable number, so asking for it raises an error instead of returning
        // -1.
        if (this != UNRECOGNIZED) {
            return number;
        }
        KeyParameterParser.throwIllegal("Can't get the number of an unknown enum value.");
        return 0;
    }
}
