package unnamed;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.welvilin.resalaty.FcmService;

public final class DatabaseFactoryHelper implements OnCompleteListener, ProviderFactory {
    public final Context context;

    public DatabaseFactoryHelper(Context context) {
        this.context = context;
    }

    @Override
    public DatabaseOpenHelper createPresenter(ConfigurationData configurationData) {
        String name = (String) configurationData.databaseName;
        ConfigurationOptions callback = (ConfigurationOptions) configurationData.callback;
        callback.getClass();
        if (name == null || name.length() == 0) {
            KeyParameterParser.throwIllegal("Must set a non-null database name to a configuration that uses the no backup directory.");
            return null;
        }
        return new DatabaseHelperImpl(this.context, name, callback, true, true);
    }

    @Override
    public void onComplete(Task task) {
        FcmService.Companion.getClass();
        FcmService.NotifHelper.fetchPushToken(this.context);
    }
}
