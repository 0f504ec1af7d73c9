package unnamed;

/**
 * One dex file's entry of a baseline profile read from the assets (the library's own record type
 * is package-private); AssetLoader keeps the entries it has read.
 */
public final class AssetEntry {
}
