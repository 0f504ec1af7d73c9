/*
 * Plays two roles around one Context. As a SQLite open-helper factory it builds framework helpers
 * whose files live in the no-backup directory. As a task completion listener it requests the push
 * token.
 */
package unnamed;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.welvilin.resalaty.FcmService;

public final class DatabaseFactoryHelper implements OnCompleteListener, SupportSQLiteOpenHelper.Factory {
    public final Context context;

    public DatabaseFactoryHelper(Context context) {
        this.context = context;
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configurationData) {
        String name = configurationData.name;
        SupportSQLiteOpenHelper.Callback callback = configurationData.callback;
        // getClass() throws NullPointerException for a missing callback, before the name is
        // checked.
        callback.getClass();
        if (name == null || name.length() == 0) {
            throw new IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.");
        }
        // The configuration is rebuilt with this object's context and allows data loss on
        // recovery, so a database that cannot be recovered is deleted instead of making opening
        // fail.
        return new FrameworkSQLiteOpenHelperFactory().create(SupportSQLiteOpenHelper.Configuration.builder(this.context)
                .name(name).callback(callback).noBackupDirectory(true).allowDataLossOnRecovery(true).build());
    }

    @Override
    public void onComplete(Task task) {
        FcmService.Companion.getClass();
        // The task's result is never read, so the token fetch runs on every completion, success or
        // failure.
        FcmService.NotifHelper.fetchPushToken(this.context);
    }
}
