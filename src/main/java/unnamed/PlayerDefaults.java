package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public abstract class PlayerDefaults {
    public static final CoroutineDispatcher defaultLevel;
    public static final CoroutineDispatcher defaultFormat = Dispatchers.getDefault();

    static {
        // The IO dispatcher, handed to the peer connections (PeerConnectionProvider).
        defaultLevel = Dispatchers.getIO();
    }
}
