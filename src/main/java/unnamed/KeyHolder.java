package unnamed;

/**
 * A MAC key: the algorithm name (a String) and the key itself (a SecretKeySpec), read by
 * MacThreadLocal when it creates each thread's Mac. Also a success marker added to a listener set.
 */
public final class KeyHolder {
    public Object algorithm;
    public Object keySpec;
}
