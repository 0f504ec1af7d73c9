/*
 * Interface that adds no members to RandomAccessList.
 */
package unnamed;

public interface BaseInterface extends RandomAccessList {

}
