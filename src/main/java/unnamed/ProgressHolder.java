package unnamed;

/**
 * Out-parameter for a progress query (Media3 Transformer's ProgressHolder role): the progress in
 * percent, written only while progress is available.
 */
public final class ProgressHolder {
    public int progress;
}
