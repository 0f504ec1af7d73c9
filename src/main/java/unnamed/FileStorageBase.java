/*
 * Abstract FileSource that only forwards its file path to the FileSource constructor.
 */
package unnamed;

import java.io.File;

public abstract class FileStorageBase extends FileSource {
  public FileStorageBase(File filePath) {
    super(filePath);
  }
}
