/*
 * Joins RequestUri and ParameterContainer into one type and adds no members.
 */
package unnamed;

public interface CombinedContract extends RequestUri, ParameterContainer {
}
