/*
 * Encodes five fields as an ASN.1 sequence in fixed order: version info, serial number under
 * explicit tag 0, the optional algorithm identifier under explicit tag 1, public key info, then
 * signature value.
 */
package unnamed;

public final class SequenceStructure extends BasePipeline
{
  public TimeSlotListener versionInfo;
  public SerialNumberValue serialNumber;
  public InputDialog algorithmId;
  public PrimaryFactory publicKeyInfo;
  public Asn1Encoder signatureValue;

  @Override
  public final Asn1Value toAsn1Object ()
  {
    ArrayBuilder elements = new ArrayBuilder (5);
    elements.add (this.versionInfo);
    elements.add (new ExplicitTagged (true, 0, this.serialNumber, 1));
    InputDialog algorithmIdentifier = this.algorithmId;
    // A null algorithmId is left out, giving four elements instead of five.
    if (algorithmIdentifier != null)
    {
      elements.add (new ExplicitTagged (true, 1, algorithmIdentifier, 1));
    }
    elements.add (this.publicKeyInfo);
    elements.add (this.signatureValue);
    IndefiniteTagged asn1Sequence = new IndefiniteTagged (elements, 0);
    asn1Sequence.cachedLength = -1;
    return asn1Sequence;
  }
}
