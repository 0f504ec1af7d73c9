package unnamed;

/**
 * Library internal (datatransport event store): a unit of work run against the event database
 * inside a transaction (see EventDatabase.runInTransaction).
 */
public interface Storable {
    Object applyToDatabase(Object o);
}
