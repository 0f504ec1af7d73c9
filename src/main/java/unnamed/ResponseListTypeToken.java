package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The stored to-do list (TodoStorage). The subclass keeps List<TodoTask> at runtime, so Gson can read the element type
 * despite erasure.
 */
public final class ResponseListTypeToken extends TypeToken<List<TodoTask>> {}
