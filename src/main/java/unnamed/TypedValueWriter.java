/*
 * Writes object, int or long values under field descriptors, and each method returns a writer so
 * calls can be chained.
 */
package unnamed;

import java.io.IOException;

public interface TypedValueWriter {
	TypedValueWriter addObject(FieldDescriptor key, Object val) throws IOException;
	TypedValueWriter addInt(FieldDescriptor key, int val) throws IOException;
	TypedValueWriter addLong(FieldDescriptor key, long val) throws IOException;
}
