/*
 * IOException whose message gives the operator's a value and the full operand list received.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

public final class TooFewOperandsException extends IOException {
    public TooFewOperandsException(ex3 operator, List list) {
        super("Operator " + operator.a + " has too few operands: " + list);
    }
}
