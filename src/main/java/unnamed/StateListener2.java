package unnamed;

// A session task: runs one controller command against the session for the given sequence number
// and returns its result (a future or value, or null).
public interface StateListener2 {
    Object apply(MediaSessionCore session, CommandRequest request, int sequence);
}
