package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The anonymous subclass keeps List<ResponseItem> at runtime, so Gson can read the element type
 * despite erasure.
 */
public final class ResponseListTypeToken extends TypeToken<List<ResponseItem>> {}
