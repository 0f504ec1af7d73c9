/*
 * ASN.1 composite that writes its elements with tag value 49 and computes its encoded size from
 * the sizes of those elements.
 */
package unnamed;

import java.io.IOException;

public final class SequenceNode extends Asn1Composite {
    public SequenceNode(ArrayBuilder builder) {
        super(builder);
    }

    public SequenceNode(boolean sorted, AsnFactory[] arr) {
        super(sorted, arr);
    }

    @Override
    public final void writeTo(Asn1OutputStream out, boolean definite) throws IOException {
        out.writeEncoded(49, definite, elements);
    }

    @Override
    public final int computeSize(boolean definite) {
        int i = 0;
        // Starts from 4 when definite and 3 otherwise, then adds each element's size computed as
        // definite; e.g. definite with elements of size 3 and 5 gives 4 + 3 + 5 = 12.
        int len = definite ? 4 : 3;
        AsnFactory[] asnFactoryArr = this.elements;
        int length = asnFactoryArr.length;
        while (i < length) {
            len += asnFactoryArr[i].toPrimitive().computeSize(true);
            i++;
        }
        return len;
    }
}
