/*
 * Holds the metadata for one extension field: the containing type's default instance, a value, the
 * message default instance and the field descriptor, checked at construction.
 */
package unnamed;

public final class ExtensionLiteInfo extends ExtensionBase {

  /** The extension type's containing type's default instance */
  public final jh3 containingTypeDefault;

  public final Object value;

  /** The default instance of the message (or null if not a message type). */
  public final jh3 messageDefault;

  public final FieldDescriptor2 descriptor;

  public ExtensionLiteInfo(
      jh3 containingTypeDefault,
      Object value,
      jh3 messageDefault,
      FieldDescriptor2 descriptor) {
    // A null containing type default is rejected before any field is assigned.
    if (containingTypeDefault == null) {
      KeyParameterParser.throwIllegal("Null containingTypeDefaultInstance");
      throw null;
    }

    // A MESSAGE-typed field must carry a message default instance, while other field types may
    // pass null.
    if (descriptor.fieldType == qc6.MESSAGE && messageDefault == null) {
      KeyParameterParser.throwIllegal("Null messageDefaultInstance");
      throw null;
    }
    this.containingTypeDefault = containingTypeDefault;
    this.value = value;
    this.messageDefault = messageDefault;
    this.descriptor = descriptor;
  }

  public final Object verifyValue(Object object) {
    if (descriptor.fieldType.c == rc6.ENUM) {
      ((Integer) object).intValue();
      throw null;
    }
    return object;
  }

  public final Object toProtoValue(Object object) {
    // Enum values are converted to their numeric form through NumberProvider.getNumber(), and
    // other values pass through unchanged.
    if (descriptor.fieldType.c == rc6.ENUM) {
      return ((NumberProvider) object).getNumber();
    }
    return object;
  }
}
