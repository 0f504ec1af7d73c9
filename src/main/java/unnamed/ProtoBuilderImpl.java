/*
 * Passes a protobuf message to ProtoBase and adds the ProtoRecordOrBuilder type, with no members
 * beyond the constructor.
 */
package unnamed;

public final class ProtoBuilderImpl extends ProtoBase implements ProtoRecordOrBuilder {
   public ProtoBuilderImpl(com.google.protobuf.c message) {
      super(message);
   }
}
