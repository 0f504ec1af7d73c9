/*
 * Call categories with their wire numbers. UNRECOGNIZED holds -1, and getNumber rejects it through
 * KeyParameterParser.throwIllegal.
 */
package unnamed;

public enum CallType implements NumberProvider {
  STANDARD(0),
  INGRESS(1),
  EGRESS(2),
  SIP(3),
  AGENT(4),
  UNRECOGNIZED(-1)
  ;

  @Override
  public final int getNumber() {
    if (this == UNRECOGNIZED) {
      KeyParameterParser.throwIllegal(
          "Can't get the number of an unknown enum value.");
      return 0;
    }
    return number;
  }

  public final int number;

  CallType(int number) {
    this.number = number;
  }
}
