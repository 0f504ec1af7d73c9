package unnamed;

import android.widget.Toast;
import com.welvilin.resalaty.MessagesActivity;
import com.welvilin.resalaty.AppToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * The forward fallback for a message with an attachment (run on a worker thread): the file is
 * downloaded into the cache, then the chat (type, id, name) is opened and the file sent there.
 */
public final class AttachmentForwardTask implements Runnable {
    public final MessagesActivity activity;
    public final String extension;
    public final String url;
    public final String chatType;
    public final int chatId;
    public final String fileName;
    public final String chatName;

    public AttachmentForwardTask(MessagesActivity activity, String extension, String url, String chatType, int chatId, String fileName, String chatName) {
        this.activity = activity;
        this.extension = extension;
        this.url = url;
        this.chatType = chatType;
        this.chatId = chatId;
        this.fileName = fileName;
        this.chatName = chatName;
    }

    @Override
    public void run() {
        // A blank name gets one from the time; the extension always comes from the url.
        String name = fileName.isEmpty() ? "fwd_" + System.currentTimeMillis() : fileName.replaceAll("[\\\\/:*?\"<>|]", "_");
        if (!name.endsWith("." + extension)) name = name + "." + extension;
        File file = new File(activity.getCacheDir(), name);
        boolean ok;
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            ok = true;
        } catch (Exception e) {
            ok = false;
        }
        final boolean downloaded = ok;
        activity.runOnUiThread(() -> {
            if (activity.isFinishing()) return;
            if (!downloaded) {
                AppToast.makeText(activity, "تعذّرت إعادة التوجيه — تحقّق من الاتصال", Toast.LENGTH_SHORT).show();
                return;
            }
            activity.openChat(chatId, chatType, chatName);
            ArrayList<File> files = new ArrayList<>();
            files.add(file);
            MessagesActivity.sendAttachments(activity, files, null, new ArrayList<>(), false, true, null);
        });
    }
}
