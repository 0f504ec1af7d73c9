/*
 * Reads a font's loca table into glyph offsets, keeping one more entry than the glyph count. The
 * head table's indexToLocFormat selects the encoding. Format 0 stores each offset as an unsigned
 * short that must be doubled, and format 1 stores unsigned ints. initialized is set only after
 * every offset is read.
 */
package unnamed;

public final class LocaTableReader extends ProtoMessageVisitor {
	public long[] glyphOffsets;

	public LocaTableReader(ProtoReader font) {
		super(font);
	}

	@Override
	public final void readTable(ProtoReader font, ProtoWriter2 data) {
		HeadTable head = font.getHeadTable();
		// Without the head table the format is unknown, so nothing is read and initialized stays
		// false.
		if (head == null) {
			Log2.report("Could not get head table");
			return;
		}
		int count = font.getNumberOfGlyphs() + 1;
		this.glyphOffsets = new long[count];
		for (int i = 0; i < count; i++) {
			short s = head.indexToLocFormat;
			if (s == 0) {
				// For example, a stored value of 10 gives offset 20. With 3 glyphs, 4 offsets are
				// read.
				this.glyphOffsets[i] = data.readUnsignedShort() * 2;
			} else if (s == 1) {
				this.glyphOffsets[i] = data.readUnsignedInt();
			} else {
				Log2.report("Error:TTF.loca unknown offset format.");
				return;
			}
		}
		initialized = true;
	}
}
