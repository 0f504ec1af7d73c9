/*
 * Wraps a MetadataHolder and a kind code. buildTitle reads the TITLE entry, self hands back the
 * wrapped holder, and for kind 0 toString joins prefix, title and index with hyphens.
 */
package unnamed;

public final class DisplayTitleHolder implements Copyable {

    public MetadataHolder metadata;
    public final int kind;

    public DisplayTitleHolder() {
        metadata = null;
        this.kind = 1;
    }

    public DisplayTitleHolder(MetadataHolder metadata, int kind) {
        this.kind = kind;
        this.metadata = metadata;
    }

    public String buildTitle() {
        return metadata.getString(MetadataKeys.TITLE);
    }

    @Override
    public final SelfCopyable self() {
        // Every branch returns the same holder, so kind does not change the result.
        switch (kind) {
            case 0 -> {
                return metadata;
            }
            case 1 -> {
                return metadata;
            }
            default -> {
                return metadata;
            }
        }
    }

    @Override
    public String toString() {
        switch (kind) {
            case 0 -> {
                // Example: prefix "a", title "b" and index 3 give "a-b-3"; other kinds use
                // Object's default string.
                return metadata.getString(MetadataKeys.PREFIX) + "-" + buildTitle() + "-" + metadata.getInt(MetadataKeys.INDEX, null, -1);
            }
            default -> {
                return super.toString();
            }
        }
    }

}
