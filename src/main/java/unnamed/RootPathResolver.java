/*
 * Maps a content URI back to a File under one of the named roots in rootsByName: the first path
 * segment picks the root and the rest is the relative path. The joined path is made canonical and
 * accepted only if it equals the root or lies beneath it; otherwise a SecurityException is thrown.
 */
package unnamed;

import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public final class RootPathResolver {
  public final String authority;
  public final HashMap rootsByName = new HashMap<>();

  public RootPathResolver(String authority) {
    this.authority = authority;
  }

  public final File getFileForUri(Uri uri) {
    String encodedPath = uri.getEncodedPath();
    // Searching from 1 skips the leading slash; /images/a%20b.png gives root key images and
    // relative path a b.png.
    int separatorIndex = encodedPath.indexOf('/', 1);
    String rootKey = Uri.decode(encodedPath.substring(1, separatorIndex));
    String relativePath = Uri.decode(encodedPath.substring(separatorIndex + 1));
    File root = (File) rootsByName.get(rootKey);
    // An unknown root is reported and null is returned.
    if (root == null) {
      Unreachable.report(uri, "Unable to find configured root for ");
      return null;
    } else {
      File target = new File(root, relativePath);
      try {
        target = target.getCanonicalFile();
      } catch (IOException e) {
        Unreachable.report(target, "Failed to resolve canonical path for ");
        return null;
      }

      String targetCanonicalPath = target.getPath();
      String rootPath = root.getPath();
      String targetPrefixize = FileProvider.e(targetCanonicalPath);
      String rootPrefixize = FileProvider.e(rootPath);
      // Appending "/" stops a sibling such as /data/files2 from matching the root /data/files.
      if (targetPrefixize.equals(rootPrefixize) || targetPrefixize.startsWith(rootPrefixize.concat("/"))) {
        return target;
      }
      throw new SecurityException("Resolved path jumped beyond configured root");
    }
  }
}
