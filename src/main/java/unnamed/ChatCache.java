/*
 * Caches chat lists and message lists as Gson JSON files in a chat_cache folder under the app's
 * files directory, with an in-memory map in front that is keyed by file name. Reads check the map
 * first, then the disk, and put what they parse into the map. Saves update the map at once and
 * hand the disk work to one background thread, so queued tasks run one at a time in the order they
 * were submitted. Writes go to a .tmp file that is then renamed over the target, and clearing
 * empties the map and queues a task on the same thread.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;

/**
 * يخزن ويقرأ قوائم ورسائل المحادثات
 * - الكتابة بالخلفية (Atomic)
 * - الميموري كاش لقراءة فورية
 */
public final class ChatCache {

    public static final ChatCache INSTANCE = new ChatCache();
    private static final String DIR = "chat_cache";
    public static final int MAX_MSGS = 150;

    private static final ExecutorService ioExecutor = Executors.newSingleThreadExecutor();
    private static final Gson gson = new Gson();

    // كاش بالذاكرة (يقلل قراءة القرص & يعطي فورية)
    private static final ConcurrentHashMap<String, List<?>> memoryCache = new ConcurrentHashMap<>();

    private ChatCache() {}

    // ==================== القراءة المتزامنة ====================

    @SuppressWarnings("unchecked")
    public static List loadMessages(Context activity, int type, String id, int version) {
        // The key is the file name, which encodes type, id and version, so each version has its
        // own entry; for example type 2, id "abc" and version 3 give msgs_2_abc_3.json.
        File f = getMessagesFile(type, version, activity, id);

        // 1. الميموري كاش أولاً
        Object cached = memoryCache.get(f.getName());
        List msgs = cached instanceof List ? (List) cached : null;
        if (msgs != null) {
            return msgs;
        }

        // 2. القرص
        try {
            if (f.exists()) {
                String json = FilesKt.readText(f, Charsets.UTF_8);
                Type listType = new NdListTypeToken().getType();
                // JSON that parses to null is returned as null and is not cached, so the next call
                // reads the disk again.
                msgs = gson.fromJson(json, listType);
                if (msgs != null) {
                    memoryCache.put(f.getName(), msgs);
                }
                return msgs;
            }
        } catch (Exception ignored) {}
        // A missing file and a read or parse failure both end here with null.
        return null;
    }

    @SuppressWarnings("unchecked")
    public static List loadList(Context activity, String type, int id) {
        // The file name comes out as list_<id>_<type>, with this method's int argument placed
        // first.
        File file = getListFile(id, activity, type);

        // 1. الميموري كاش أولاً
        Object cached = memoryCache.get(file.getName());
        List data = cached instanceof List ? (List) cached : null;
        if (data != null) {
            return data;
        }

        // 2. القرص
        try {
            if (file.exists()) {
                String json = FilesKt.readText(file, Charsets.UTF_8);
                Type listType = new ChatListTypeToken().getType();
                data = gson.fromJson(json, listType);
                if (data != null) {
                    memoryCache.put(file.getName(), data);
                }
                return data;
            }
        } catch (Exception ignored) {}
        return null;
    }

    // ==================== الحفظ بالخلفية (Atomic) ====================

    public static void saveAsync(File file, List data) {
        // The map is updated before the write is queued, so reads made right after this call get
        // the new list even while the disk still holds the old one.
        memoryCache.put(file.getName(), data);

        ioExecutor.execute(new TaskRunnable7(file, 15, data));
    }

    public static final void writeFileAtomically(File file, List data) {
        try {
            // The temp file sits beside the target, so the rename stays inside one directory.
            File tmp = new File(file.getParentFile(), file.getName() + ".tmp");

            // كتابة إلى ملف مؤقت أولاً
            String json = gson.toJson(data);
            FilesKt.writeText(tmp, json, Charsets.UTF_8);

            // ثم استبداله ذرياً
            if (!tmp.renameTo(file)) {
                file.delete();
                tmp.renameTo(file);
            }
        } catch (Exception ignored) {}
    }

    // ==================== المسارات ====================

    public static File getMessagesFile(int type, int version, Context context, String id) {
        File dir = new File(context.getFilesDir(), DIR);
        // mkdirs runs on every path lookup, so callers need not create the folder first; its
        // result is not checked.
        dir.mkdirs();
        return new File(dir, "msgs_" + type + "_" + id + "_" + version + ".json");
    }

    public static File getListFile(int type, Context context, String id) {
        File dir = new File(context.getFilesDir(), DIR);
        dir.mkdirs();
        return new File(dir, "list_" + type + "_" + id + ".json");
    }

    // ==================== المساعدات ====================

    public static void clearCache(Context context) {
        memoryCache.clear();
        // Queued on the same single thread as the writes, so it runs after any saves that are
        // already waiting.
        ioExecutor.execute(new ContextTask(context, 1));
    }
}
