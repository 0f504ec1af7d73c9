package unnamed;

import java.io.File;

/**
 * A disk cache: the file stored under a key (null on a miss) and storing an entry under a key.
 */
public interface DiskCacheStore {
    File getFile(Transformation key);

    void put(Transformation key, ModelRequest modelRequest);
}
