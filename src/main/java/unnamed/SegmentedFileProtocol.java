/*
 * Enumerates the segmented-file protocols together with their numeric values. UNRECOGNIZED stands
 * for an unknown value and has no usable number, so getNumber reports a failure through
 * ProtoErrors instead of returning -1.
 */
package unnamed;

/**
 * Protocol used by a segmented file.
 */
public enum SegmentedFileProtocol implements NumberProvider {
  DEFAULT_SEGMENTED_FILE_PROTOCOL(0),
  HLS_PROTOCOL(1),
  UNRECOGNIZED(-1),
  ;

  public final int number;

  @Override
  public final int getNumber() {
    if (this == UNRECOGNIZED) {
      ProtoErrors.fail("Can't get the number of an unknown enum value.");
      return 0;
    }
    return number;
  }

    SegmentedFileProtocol(final int value) {
      number = value;
    }
}
