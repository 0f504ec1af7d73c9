/*
 * ASN.1 value holding raw bytes that are compared and hashed by content and shown as hex. It
 * encodes through Asn1OutputStream with tag 26, and its serialized size comes from the byte count
 * and the constructed flag.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;

public final class VisibleStringValue extends Asn1Value implements ValueCarrier {

  public final byte[] bytes;

  public VisibleStringValue(byte[] bytes) {
    this.bytes = bytes;
  }

  @Override
  public final String describe() {
    return HexCodec.fromBytes(bytes);
  }

  @Override
  public final int hashCode() {
    byte[] bytes = this.bytes;
    return Arrays.hashCode(bytes);
  }

  @Override
  public final boolean equalsOther(Asn1Value other) {
    if (!(other instanceof VisibleStringValue)) {
      return false;
    }
    VisibleStringValue that = (VisibleStringValue) other;
    return Arrays.equals(this.bytes, that.bytes);
  }

  @Override
  public final void writeTo(Asn1OutputStream asn1OutputStream, boolean requireConstructed)
      throws IOException {
    // 26 is the ASN.1 universal tag for VisibleString, and getSerializedSize must match what this
    // writes.
    asn1OutputStream.writeEncoded(this.bytes, requireConstructed, 26);
  }

  @Override
  public final boolean isEmpty() {
    // Never reported as empty, even for a zero-length byte array.
    return false;
  }

  @Override
  public final int getSerializedSize(boolean requireConstructed) {
    return Asn1OutputStream.getEncodedLength(this.bytes.length, requireConstructed);
  }

  @Override
  public final String toString() {
    return HexCodec.fromBytes(bytes);
  }
}
