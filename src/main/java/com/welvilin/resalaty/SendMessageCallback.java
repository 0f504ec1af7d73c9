/*
 * Sends a chat message's quiz answer through Retrofit and applies the server's verdict to the
 * hosting MessagesActivity. onResponse does nothing if the activity is finishing or destroyed. On
 * a successful response that carries a quiz, it swaps that quiz into the matching message in the
 * activity's stored list and in its adapter, and plays a sound when the answer was correct. A
 * failed call shows a fixed notice. An unsuccessful status or a missing quiz shows the server's
 * message, or a fixed fallback text when there is none.
 */
package com.welvilin.resalaty;

import java.util.ArrayList;

import unnamed.AnswerQuizResponse;
import unnamed.ChatMessageData;
import kotlin.jvm.internal.Intrinsics;
import unnamed.QuizView;
import retrofit2.Callback;
import unnamed.TextUtil;
import retrofit2.Call;
import retrofit2.Response;
import kotlin.collections.CollectionsKt;

public final class SendMessageCallback<T> implements Callback<T> {
    /**
     * Activity whose message list, adapter and snackbar host this callback updates; it is held for
     * the whole lifetime of the call.
     */
    final MessagesActivity host;
    /**
     * The message whose id is matched when the updated copy replaces the stored entry.
     */
    final ChatMessageData message;

    public SendMessageCallback(MessagesActivity activity, ChatMessageData msg) {
        host = activity;
        message = msg;
    }

    @Override
    public final void onFailure(Call<T> call, Throwable e) {
        // Any transport-level failure ends here and shows the same fixed text, whatever the
        // exception is.
        TextUtil.showActivityMessage(Snackbar.INSTANCE, host,
                "\u0644\u0627 \u0627\u062a\u0635\u0627\u0644", 0);
    }

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        Object body = response.body();
        // A reply that arrives after the activity is finishing or destroyed is dropped, so no
        // list, adapter or snackbar of a dead screen is touched.
        if (!host.isFinishing() && !host.isDestroyed()) {
            // The body is read as an AnswerQuizResponse whatever T is, so this callback is only
            // fitting for calls that return that type.
            AnswerQuizResponse quizResponse = (AnswerQuizResponse) body;
            String statusText = null;
            QuizView quizView;
            if (quizResponse != null) {
                quizView = quizResponse.getQuiz();
            } else {
                quizView = null;
            }
            // Success needs both a status exactly equal to "success" and a non-null quiz. areEqual
            // copes with a null status, which simply fails the test.
            if (Intrinsics.areEqual(quizResponse != null ? quizResponse.getStatus() : statusText,
                    "success") && quizView != null) {
                ChatMessageData updated = ChatMessageData.copyWith(message, null, null, quizView,
                        null, -4194305);
                MessagesActivity activity = host;
                // The stored list is rebuilt rather than edited in place. Every entry with the
                // same id as the sent message is replaced, including duplicates, and every other
                // entry keeps its position.
                Iterable iterable = MessagesActivity.getMessages(activity);
                ChatMessageData original = message;
                ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                for (ChatMessageData item : (Iterable<ChatMessageData>) iterable) {
                    if (item.getId() == original.getId()) {
                        item = updated;
                    }
                    list.add(item);
                }
                MessagesActivity.setMessages(activity, list);
                // With no adapter yet, only the stored list changes; the new quiz shows the next
                // time the adapter is built from that list.
                MessageAdapter adapter = MessagesActivity.getMessageAdapter(host);
                if (adapter != null) {
                    adapter.replaceMessage(updated);
                }
                // The sound plays only when the chosen option equals the correct one; a wrong
                // answer updates the row silently.
                if (quizView.getMyChoice() == quizView.getCorrect()) {
                    SoundPlayer player = SoundPlayer.INSTANCE;
                    MessagesActivity activity1 = host;
                    player.getClass();
                    SoundPlayer.play(activity1);
                    return;
                }
            } else {
                Snackbar snackbar = Snackbar.INSTANCE;
                MessagesActivity activity = host;
                String errorText;
                // The server's own message is preferred. The fixed fallback is used when the body
                // is missing or carries no message.
                if (quizResponse == null || (errorText = quizResponse.getMessage()) == null) {
                    errorText = "\u062a\u0639\u0630\u0651\u0631\u062a \u0627\u0644\u0625\u062c\u0627"
                            + "\u0628\u0629";
                }
                TextUtil.showActivityMessage(snackbar, activity, errorText, 0);
            }
        }
    }
}
