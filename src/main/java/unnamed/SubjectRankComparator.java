package unnamed;

import java.util.Comparator;

import org.json.JSONObject;

/**
 * Orders the cached rank widget's subjects (JSON objects with "rank") best rank first.
 */
public final class SubjectRankComparator implements Comparator<JSONObject> {
    @Override
    public int compare(JSONObject a, JSONObject b) {
        return Integer.compare(a.optInt("rank", Integer.MAX_VALUE), b.optInt("rank", Integer.MAX_VALUE));
    }
}
