package unnamed;

// Reads the first int of a record into length and skips the fourteen ints after it.
public final class SegmentDecoder extends unnamed.ProtoMessageVisitor {

    public int length;

    public SegmentDecoder(unnamed.ProtoReader reader) {
        super(reader);
    }

    @Override
    public final void read(unnamed.ProtoReader reader, unnamed.ProtoWriter2 target) {
        target.begin();
        this.length = target.readInt();
        target.readInt();
        target.readInt();
        target.readInt();
        target.readInt();
        target.readInt();
        target.readInt();
        target.readInt();
        target.readInt();
        target.readInt();
        target.readInt();
        target.readInt();
        target.readInt();
        target.readInt();
        target.readInt();
        this.loaded = true;
    }
}
