/*
 * Six ObjectIdentifier constants built from dotted-decimal strings; as interface fields they are
 * implicitly public, static and final, so each is created once.
 */
package unnamed;

/**
 * Camellia object identifiers.
 */
public interface ObjectIdentifiers {
    ObjectIdentifier camellia128Cbc = new ObjectIdentifier("1.2.392.200011.61.1.1.1.2");

    ObjectIdentifier camellia192Cbc = new ObjectIdentifier("1.2.392.200011.61.1.1.1.3");

    ObjectIdentifier camellia256Cbc = new ObjectIdentifier("1.2.392.200011.61.1.1.1.4");

    ObjectIdentifier camellia128Wrap = new ObjectIdentifier("1.2.392.200011.61.1.1.3.2");

    ObjectIdentifier camellia192Wrap = new ObjectIdentifier("1.2.392.200011.61.1.1.3.3");

    ObjectIdentifier camellia256Wrap = new ObjectIdentifier("1.2.392.200011.61.1.1.3.4");
}
