package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * @param <T> the value type
 */
public interface FileSerializer<T> {

    /**
     * Writes the object.
     *
     * @param data the object to write
     * @throws IOException in case of an I/O error
     */
    void writeTo(final T data) throws IOException;

    /**
     * Reads the object from a file.
     *
     * @param file the file to read from
     * @return the object
     * @throws FileNotFoundException if the file does not exist
     */
    T readFrom(final File file) throws FileNotFoundException;

    /**
     * Class of the values handled here; it may be a subtype of T rather than T itself.
     */
    Class<? extends T> getValueType();
}
