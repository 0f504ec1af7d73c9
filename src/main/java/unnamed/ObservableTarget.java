/*
 * Marker interface that adds no members to ProtoInterface and only names a distinct type.
 */
package unnamed;

public interface ObservableTarget extends ProtoInterface {
}
