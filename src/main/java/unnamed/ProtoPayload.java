package unnamed;

/**
 * A message whose encoded size a schema can compute.
 */
public interface ProtoPayload {
    int getSerializedSize(SchemaWriter schema);
}
