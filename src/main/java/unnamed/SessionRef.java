package unnamed;

/** Library internal (media3 export): the link from a session's callbacks back to the session (target). */
public final class SessionRef {
    public final Object target;

    public SessionRef(Object target) {
        this.target = target;
    }
}
