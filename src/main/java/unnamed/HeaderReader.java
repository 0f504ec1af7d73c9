/*
 * Parses a record by stepping the visitor through a fixed field order and keeping only the last
 * integer read, then marks itself complete.
 */
package unnamed;

/**
 * Reads a fixed sequence of values and keeps the final integer as {@link #headerValue}.
 */
public final class HeaderReader extends ProtoMessageVisitor {

    public int headerValue;

    public HeaderReader(ProtoReader input) {
        super(input);
    }

    @Override
    public final void parse(ProtoReader input, ProtoWriter2 visitor) {
        visitor.start();
        visitor.readNext();
        visitor.readNext();
        visitor.readNext();
        // This integer is read only to advance past it; its value is discarded.
        visitor.readInt();
        visitor.readNext();
        visitor.readNext();
        visitor.readNext();
        visitor.readNext();
        visitor.readNext();
        visitor.readNext();
        visitor.readNext();
        visitor.readNext();
        visitor.readNext();
        visitor.readNext();
        visitor.readNext();
        // The kept value comes after three skipped fields, one discarded integer and eleven more
        // skipped fields; complete is set only once it is stored.
        headerValue = visitor.readInt();
        complete = true;
    }
}
