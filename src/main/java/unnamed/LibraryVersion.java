/*
 * Immutable pair of a library name and a version string with value equality. The constructor
 * rejects a null version but accepts any name.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class LibraryVersion {
  public final String libraryName;
  public final String version;

  public LibraryVersion(String libraryName, String version) {
    this.libraryName = libraryName;
    // A null version fails through Intrinsics.checkNotNull with the message "Null version"; the
    // following throw only ends that branch.
    if (version == null) {
      Intrinsics.checkNotNull(null, "Null version");
      throw null;
    } else {
      this.version = version;
    }
  }

  public boolean equals(Object o) {
    if (o == this) {
      return true;
    } else {
      if (o instanceof LibraryVersion) {
        LibraryVersion that = (LibraryVersion) o;
        if (this.libraryName.equals(that.libraryName) && this.version.equals(that.version)) {
          return true;
        }
      }

      return false;
    }
  }

  /**
   * Multiply-then-xor mixing with 1000003 over both fields. Here and in equals, libraryName must
   * be non-null or the call throws.
   */
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.libraryName.hashCode();
    h *= 1000003;
    h ^= this.version.hashCode();
    return h;
  }

  public String toString() {
    StringBuilder builder = new StringBuilder("LibraryVersion{libraryName=").append(this.libraryName).append(", version=");
    return TextUtil.appendTail(this.version, "}", builder);
  }
}
