/*
 * A process-wide cache of parsed data, shared through a static concurrent map. On a miss, load()
 * opens a stream for the key, parses it in non-strict mode, closes the stream and stores the
 * result. Two threads that miss at the same moment both parse, and the later put replaces the
 * earlier one.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ParserCache {
    public static final ConcurrentHashMap cache = new ConcurrentHashMap();

    /**
     * Lookups use the caller's key, but the result is stored under parsedData.key. If the two
     * differ, later loads with the same key miss and parse again.
     */
    public static ParsedData load(String key) {
        try {
            ConcurrentHashMap map = cache;
            ParsedData cachedValue = (ParsedData) map.get(key);
            if (cachedValue != null) {
                return cachedValue;
            }
            RequestContext httpRequest = new RequestContext(0, (byte) 0);
            BufferedInputStream stream = null;
            ParsedData parsedData;
            try {
                stream = RequestContext.openStream(key);
                httpRequest.strict = false;
                parsedData = httpRequest.parse(stream);
            } catch (Throwable e) {
                // Closes the stream on failure before rethrowing. The stream is null only if
                // openStream itself failed.
                if (stream != null) {
                    stream.close();
                }
                throw e;
            }
            stream.close();
            map.put(parsedData.key, parsedData);
            return parsedData;
        } catch (Throwable th) {
            // Any failure, checked or not, propagates unchanged without being wrapped.
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
