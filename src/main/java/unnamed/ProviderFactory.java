/*
 * Declares a single factory method that builds a SupportSQLiteOpenHelper from a Configuration.
 */
package unnamed;

public interface ProviderFactory {
    androidx.sqlite.db.SupportSQLiteOpenHelper createPresenter(androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration configuration);
}
