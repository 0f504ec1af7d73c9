package unnamed;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public final class TodoStorage {

    private static final String KEY = "TODO_TASKS_V1";
    private static final String K_SHOW_SCHED = "show_schedule";
    public static final TodoStorage INSTANCE = new TodoStorage();
    private static final Gson gson = new Gson();

    private TodoStorage() {
    }

    public static final List loadTasks(Context context) {
        context.getClass();
        String key = context.getSharedPreferences("AppSession", Context.MODE_PRIVATE).getString("TODO_TASKS_V1", null);
        // Missing data, a JSON null and any parse failure all yield a new empty list, so loadTasks
        // never returns null.
        if (key == null) return new ArrayList();
        try {
            List list = (List) gson.fromJson(key, new ResponseListTypeToken().getType());
            return list == null ? new ArrayList() : list;
        } catch (Exception e) {
            return new ArrayList();
        }
    }

    public static final void saveTasks(Context context, List tasks) {
        context.getClass();
        tasks.getClass();
        // apply updates the in-memory preferences at once and writes to disk asynchronously.
        context.getSharedPreferences("AppSession", Context.MODE_PRIVATE).edit().putString("TODO_TASKS_V1", gson.toJson(tasks)).apply();
    }
}
