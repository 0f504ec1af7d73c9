/*
 * Declares lookups of a list by index and of an encoder by name.
 */
package unnamed;

public interface ItemLookup {
    ImmutableList getItem(int i);

    MediaEncoder findByName(String str) throws MuxerException;
}
