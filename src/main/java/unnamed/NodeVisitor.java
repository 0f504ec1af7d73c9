/*
 * ASN.1 output stream that writes every element in DER form, converting each factory to a value
 * first, and that returns itself as the sub-stream, so nested content goes through this same
 * writer.
 */
package unnamed;

import java.io.IOException;

public class NodeVisitor extends Asn1OutputStream {
    public NodeVisitor(int tag, Object structure) {
        super(tag, structure);
    }

    @Override
    public void writeElements(AsnFactory[] factories) throws IOException {
        for (AsnFactory item : factories) {
            item.toAsn1Value().toDer().encode(this, true);
        }
    }

    @Override
    public void writePrimitive(Asn1Value typeValue) throws IOException {
        typeValue.toDer().encode(this, true);
    }

    @Override
    public void writePrimitives(Asn1Value[] arr) throws IOException {
        for (Asn1Value item : arr) {
            item.toDer().encode(this, true);
        }
    }

    @Override
    public final NodeVisitor subStream() {
        return this;
    }
}
