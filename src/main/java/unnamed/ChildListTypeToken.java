package unnamed;

import com.example.studntapp.ChildInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * This subclass keeps List<ChildInfo> as a runtime type that Gson can deserialize into.
 */
public final class ChildListTypeToken extends TypeToken<List<ChildInfo>> {
}
