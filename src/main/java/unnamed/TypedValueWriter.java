package unnamed;

import java.io.IOException;

/**
 * Each add method returns a writer, so calls can be chained.
 */
public interface TypedValueWriter {
	TypedValueWriter addObject(qi1 key, Object val) throws IOException;
	TypedValueWriter addInt(qi1 key, int val) throws IOException;
	TypedValueWriter addLong(qi1 key, long val) throws IOException;
}
