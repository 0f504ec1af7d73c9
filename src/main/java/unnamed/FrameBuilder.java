/*
 * Assembles an ASN.1 sequence of header, optional extra, body and footer, wrapped in an
 * IndefiniteTagged element whose length is set to -1.
 */
package unnamed;

public final class FrameBuilder extends BasePipeline {
    public TimeSlotListener header;
    public PrimaryFactory extra;
    public PrimaryFactory body;
    public InputDialog footer;

    @Override
    public final Asn1Value build() {
        ArrayBuilder seq = new ArrayBuilder(4);
        seq.add(header);
        // extra is optional; when present it is wrapped in an ExplicitTagged element between
        // header and body.
        if (extra != null) {
            seq.add(new ExplicitTagged(2, 128, 0, extra, 1));
        }
        seq.add(body);
        seq.add(footer);
        IndefiniteTagged eoc = new IndefiniteTagged(seq, 0);
        eoc.length = -1;
        return eoc;
    }
}
