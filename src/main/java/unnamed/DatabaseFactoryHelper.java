package unnamed;

import android.content.Context;

import com.welvilin.resalaty.FcmService;

public final class DatabaseFactoryHelper implements EventListener2, ProviderFactory {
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
    public void accept(TaskBase task) {
        FcmService.Companion.getClass();
        FcmService.NotifHelper.fetchPushToken(this.context);
    }
}
