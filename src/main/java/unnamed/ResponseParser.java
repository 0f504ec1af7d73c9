package unnamed;

import java.lang.reflect.Type;

/**
 * Pairs a reflected Type with a parse step that turns a retrofit2 Call into a result.
 */
public interface ResponseParser {
    Type getType();

    Object parse(retrofit2.Call call);
}
