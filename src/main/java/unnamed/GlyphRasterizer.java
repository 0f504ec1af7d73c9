package unnamed;

import android.view.View;

import java.nio.ByteBuffer;

/**
 * One emoji of a loaded emoji font: its index in the font's metadata list and the metadata repo
 * (typeface, glyph chars, metadata table). getMetadataItem reads the emoji's entry out of the
 * metadata table, a flat buffer.
 */
public final class GlyphRasterizer {
    public final Subscription metadataRepo;
    public final int index;
    /** Cached checks on this emoji; bit 4 set means the system font should draw it instead. */
    public int flags;

    public GlyphRasterizer(Subscription metadataRepo, int index) {
        this.metadataRepo = metadataRepo;
        this.index = index;
    }

    /** A table positioned on one flat-buffer table: its start, vtable start and vtable size. */
    private static final class Table extends CollectionIterator {
        @Override
        public Object getTagFromView(View v) {
            return null;
        }

        // A flat-buffer table carries no view tag: the view-tag hooks do nothing.
        @Override
        public void setTagOnView(View v, Object a) {
        }

        @Override
        public boolean tagsEqual(Object tag1, Object tag2) {
            return false;
        }
    }

    /**
     * The metadata entry of this emoji: element index of the list's vector field (vtable slot 6)
     * of the metadata table, or null when the table has no list.
     */
    public final CollectionIterator getMetadataItem() {
        CollectionIterator list = (CollectionIterator) this.metadataRepo.metadataList;
        ByteBuffer bb = (ByteBuffer) list.collection;
        int fieldOffset = list.readShort(6);
        if (fieldOffset == 0) {
            return null;
        }
        int vectorField = fieldOffset + list.index;
        int vectorStart = vectorField + bb.getInt(vectorField) + 4;
        int element = vectorStart + this.index * 4;
        int tablePos = element + bb.getInt(element);
        Table item = new Table();
        item.collection = bb;
        item.index = tablePos;
        item.lastIndex = tablePos - bb.getInt(tablePos);
        item.expectedModCount = bb.getShort(item.lastIndex);
        return item;
    }
}
