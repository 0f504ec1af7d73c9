package unnamed;

import android.content.Context;

/**
 * Library internal (media3 export): one export session. state is 0 when idle and 1 to 6 while an
 * export runs; builder collects the result (processed inputs, encoder names, error); listeners get
 * the session's events. On a muxer append failure (error 7003) the session restarts the export
 * from a clean builder with a new output (TaskRunnable2 kind 16, through submit).
 */
public final class RequestSession {
    public final Context context;
    public final ListenerQueue listeners;
    public final RequestBuilder builder = new RequestBuilder();
    /** Output path and muxer factory of this session's exports, and the callback they report to. */
    public Object source;
    public Object params;
    public Object extras;
    public RequestConfig config;
    public OutputSpec activeRequest;
    public Object pendingRequest;
    public long startOffsetUs;
    public int state;

    public RequestSession(Context context, ListenerQueue listeners) {
        this.context = context;
        this.listeners = listeners;
    }

    /** Starts exporting config into spec's output, reporting to callback, from startOffsetUs. */
    public void submit(RequestConfig config, OutputSpec spec, Object callback, long startOffsetUs) {
        this.config = config;
        this.activeRequest = spec;
        this.extras = callback;
        this.startOffsetUs = startOffsetUs;
        this.state = 1;
    }

    /**
     * Where an export writes: the output path, the muxer factory, the listener for muxer events,
     * the muxer mode (0 = default), the video format to append to (null for none) and the context.
     */
    public static final class OutputSpec {
        public final Object outputPath;
        public final Object muxerFactory;
        public final Object listener;
        public final int mode;
        public final Object appendFormat;
        public final Context context;

        public OutputSpec(Object outputPath, Object muxerFactory, Object listener, int mode, Object appendFormat, Context context) {
            this.outputPath = outputPath;
            this.muxerFactory = muxerFactory;
            this.listener = listener;
            this.mode = mode;
            this.appendFormat = appendFormat;
            this.context = context;
        }
    }
}
