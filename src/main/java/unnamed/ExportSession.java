package unnamed;

/**
 * Library internal (media3 export): one running export: its internal part, whether it was
 * released, and its progress state and value (read under progressLock).
 */
public final class ExportSession {
    public final ExportInternal internal;
    public final Object progressLock = new Object();
    public volatile boolean released;
    public int progressState;
    public int progressValue;

    public ExportSession(ExportInternal internal) {
        this.internal = internal;
    }
}
