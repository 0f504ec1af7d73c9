/*
 * Builds and interns a fixed set of object identifiers while the interface's constant fields are
 * initialised, so the work runs once, when the interface is first used. Two groups come from
 * initCommonAttributeOids and initOids, while NAME_OID and ORGANIZATION_IDENTIFIER_OID come from
 * ObjectIdentifierFactory.
 */
package unnamed;

public interface AsnObjectIds {
   /**
    * Keeps only the identifier returned by the last intern() call in initCommonAttributeOids; the
    * earlier identifiers are built and interned for that side effect alone.
    */
   ObjectIdentifier COMMON_ATTRIBUTE_OIDS = initCommonAttributeOids();

   static ObjectIdentifier initCommonAttributeOids() {
      (new ObjectIdentifier("2.5.4.3")).intern();
      (new ObjectIdentifier("2.5.4.6")).intern();
      (new ObjectIdentifier("2.5.4.7")).intern();
      (new ObjectIdentifier("2.5.4.8")).intern();
      (new ObjectIdentifier("2.5.4.10")).intern();
      (new ObjectIdentifier("2.5.4.11")).intern();
      return (new ObjectIdentifier("2.5.4.20")).intern();
   }

   ObjectIdentifier NAME_OID = ObjectIdentifierFactory.openFromString("2.5.4.41");

   ObjectIdentifier ORGANIZATION_IDENTIFIER_OID = ObjectIdentifierFactory.openFromString("2.5.4.97");

   /**
    * Set to true by initOids; the field exists so that method runs during interface
    * initialisation.
    */
   boolean oidsInitialized = initOids();

   static boolean initOids() {
      (new ObjectIdentifier("1.3.14.3.2.26")).intern();
      (new ObjectIdentifier("1.3.36.3.2.1")).intern();
      (new ObjectIdentifier("1.3.36.3.3.1.2")).intern();
      (new ObjectIdentifier("2.5.8.1.1")).intern();
      // Identifiers built from pkix or accessDescriptor use the two-argument constructor, which
      // takes the base identifier and a suffix.
      ObjectIdentifier pkix = new ObjectIdentifier("1.3.6.1.5.5.7");
      new ObjectIdentifier(pkix, "6.30");
      new ObjectIdentifier(pkix, "6.31");
      new ObjectIdentifier(pkix, "6.32");
      new ObjectIdentifier(pkix, "6.33");
      new ObjectIdentifier(pkix, "1");
      new ObjectIdentifier("2.5.29");
      ObjectIdentifier accessDescriptor = new ObjectIdentifier(pkix, "48");
      (new ObjectIdentifier(accessDescriptor, "2")).intern();
      (new ObjectIdentifier(accessDescriptor, "1")).intern();
      new ObjectIdentifier("1.2.840.113533.7.66.13");
      return true;
   }
}
