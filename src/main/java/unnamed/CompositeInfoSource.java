package unnamed;

/**
 * Asks each factory in sources in turn; a message class is supported when any of them supports it.
 */
public final class CompositeInfoSource implements InfoFactory {
    public InfoFactory[] sources;

    @Override
    public boolean isSupported(Class messageType) {
        for (InfoFactory source : sources) {
            if (source.isSupported(messageType)) {
                return true;
            }
        }
        return false;
    }
}
