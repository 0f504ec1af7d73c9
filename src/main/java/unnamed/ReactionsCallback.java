/*
 * Shows who reacted to one chat message. A successful reply becomes one list line per reacting
 * user in a dialog whose items do nothing when tapped. The dialog's title carries the user count.
 * A network failure shows a short toast instead.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;

import com.welvilin.resalaty.MessagesActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer of get_message_reactions for one message: lists who reacted, one "emoji name" line each,
 * in a dialog over the chat (nothing when the screen is gone or nobody reacted).
 */
public final class ReactionsCallback implements Callback<ReactionUsersResponse> {
    private final MessagesActivity activity;
    private final ChatMessage message;

    public ReactionsCallback(MessagesActivity activity, ChatMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onResponse(Call<ReactionUsersResponse> call, Response<ReactionUsersResponse> response) {
        // The dialog needs a live window, so a reply arriving after the screen started closing is
        // dropped before any body is read.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        ReactionUsersResponse body = response.body();
        List<ReactionUser> users = body != null ? body.getData() : null;
        if (users == null || users.isEmpty()) return;
        List<String> lines = new ArrayList<>();
        for (ReactionUser user : users) {
            // Each line is the emoji, two spaces and the name, and a missing name leaves just the
            // emoji and spaces. For example, three users give three lines and a title count of 3.
            lines.add(user.getEmoji() + "  " + (user.getName() != null ? user.getName() : ""));
        }
        new AlertDialog.Builder(activity)
                .setTitle("التفاعلات (" + users.size() + ")")
                .setItems(lines.toArray(new String[0]), null)
                .setPositiveButton("إغلاق", null)
                .show();
    }

    @Override
    public void onFailure(Call<ReactionUsersResponse> call, Throwable t) {
        if (!activity.isFinishing()) android.widget.Toast.makeText(activity, "تعذّر تحميل التفاعلات", android.widget.Toast.LENGTH_SHORT).show();
    }
}
