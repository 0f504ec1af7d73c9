package unnamed;

/**
 * Library internal: a file load request. builder holds the request's limits (start time and file
 * size, which MultiRoleHandler.setLimits sets); queue is the load queue that carries it.
 */
public final class FileRequest {
    public final RequestBuilder builder;
    public final LoadQueue queue;

    public FileRequest(RequestBuilder builder, LoadQueue queue) {
        this.builder = builder;
        this.queue = queue;
    }
}
