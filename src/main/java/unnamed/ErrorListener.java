package unnamed;

/** Library internal: told when an export or render job fails. */
public interface ErrorListener {
    void onError(RendererException error);
}
