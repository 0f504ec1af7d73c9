/*
 * Abstract base that joins DataSource and ReleaseHandle without adding members.
 */
package unnamed;

public abstract class CompositeSource implements DataSource, ReleaseHandle {
}
