/*
 * Contract that converts a SourceMessage into a MappedRequest.
 */
package unnamed;

public interface RequestMapper {
    MappedRequest map(SourceMessage message);
}
