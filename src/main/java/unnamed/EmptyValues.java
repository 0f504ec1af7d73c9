package unnamed;

public abstract class EmptyValues {
    /**
     * Shared default entry whose key and value types are both STRING.
     */
    public static final MapEntryDefaults EMPTY_STRING = new MapEntryDefaults(FieldType.STRING, "", FieldType.STRING, "");
}
