/*
 * Maps protobuf syntax numbers to enum values and back. forNumber returns null for any number
 * other than 0 or 1, including -1, rather than UNRECOGNIZED.
 */
package unnamed;

public enum ProtoSyntax implements NumberedEnum {
    SYNTAX_PROTO2(0),
    SYNTAX_PROTO3(1),
    UNRECOGNIZED(-1);

    public final int number;

    ProtoSyntax(int i) {
        this.number = i;
    }

    public static ProtoSyntax forNumber(int i) {
        if (i == 0) {
            return SYNTAX_PROTO2;
        }
        if (i != 1) {
            return null;
        }
        return SYNTAX_PROTO3;
    }

    @Override
    public final int getNumber() {
        if (this != UNRECOGNIZED) {
            return this.number;
        }
        // UNRECOGNIZED has no real number, so asking for one goes through throwIllegal. The 0 is
        // returned only if that call returns normally.
        KeyParameterParser.throwIllegal("Can't get the number of an unknown enum value.");
        return 0;
    }
}
