/*
 * Handles the reply to a request for a quiz's voters. A failed status shows a short message. An
 * empty voter list shows a "no answers yet" dialog. Otherwise each voter becomes an action sheet
 * row with a correct or wrong mark and the option text, looked up from the quiz passed to the
 * constructor.
 */
package com.welvilin.resalaty;

import java.util.ArrayList;
import java.util.List;

import unnamed.QuizView;
import unnamed.QuizVotersResponse;
import unnamed.TextUtil;
import unnamed.ValueMapper;
import unnamed.Voter;
import retrofit2.Call;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Callback;
import kotlin.collections.CollectionsKt;
import retrofit2.Response;

/** يعرض من أجاب على الاختبار، مع صحّة إجابة كلٍّ منهم ونصّ الخيار الذي اختاره. */
public final class MessagesResponseCallback implements Callback<QuizVotersResponse> {
    /**
     * Supplies the option texts that voters' choice indexes are looked up in.
     */
    final QuizView quiz;
    final MessagesActivity activity;

    public MessagesResponseCallback(MessagesActivity activity, QuizView quiz) {
        this.activity = activity;
        this.quiz = quiz;
    }

    @Override
    public void onResponse(Call<QuizVotersResponse> call, Response<QuizVotersResponse> res) {
        // When the screen is closing or gone, the result is dropped so no dialog or toast is
        // attached to it.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        QuizVotersResponse body = (QuizVotersResponse) res.body();
        // Only a body whose status equals "success" continues; a null body or any other status
        // shows the server message or "تعذّر".
        if (!Intrinsics.areEqual(body != null ? body.getStatus() : null, "success")) {
            String msg = body != null ? body.getMessage() : null;
            if (msg == null) msg = "تعذّر";
            TextUtil.showToast(com.welvilin.resalaty.Snackbar.INSTANCE, activity, msg, 0);
            return;
        }
        List voters = body.getVoters();
        // A null voter list is treated like an empty one and gets the zero-answers dialog.
        if (voters == null) voters = CollectionsKt.emptyList();
        if (voters.isEmpty()) {
            com.welvilin.resalaty.UiDialogs.showMessage(
                    activity,
                    "من أجاب (0)",
                    "لا إجابات بعد",
                    0, null);
            return;
        }
        List<com.welvilin.resalaty.UiDialogs.MenuItem> votersMenu = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(voters, 10));
        for (Voter v : (List<Voter>) voters) {
            String name = v.getName() != null ? v.getName() : "";
            // A voter is marked correct when their choice index equals the body's correct index;
            // every other voter is marked wrong.
            String mark = v.getChoice() == body.getCorrect()
                    ? "✓ صحيحة · " : "✗ خاطئة · ";
            // نصّ الخيار الذي اختاره المصوّت، أو نص فارغ إن خرج الفهرس عن الخيارات.
            String optText = (String) CollectionsKt.getOrNull(quiz.getOptions(), v.getChoice());
            if (optText == null) optText = "";
            votersMenu.add(new com.welvilin.resalaty.UiDialogs.MenuItem(
                    0, name, mark + optText, false));
        }
        // The title carries the voter count, for example three voters give "من أجاب (3)".
        com.welvilin.resalaty.UiDialogs.showActionSheet(activity,
                TextUtil.appendIntAndString("من أجاب (", voters.size(), ")"),
                votersMenu, null, new ValueMapper(19));
    }

    @Override
    public void onFailure(Call<QuizVotersResponse> call, Throwable t) {
        // عند الفشل تُعرض رسالة قصيرة للمستخدم.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        TextUtil.showToast(com.welvilin.resalaty.Snackbar.INSTANCE, activity, "تعذّر", 0);
    }

}
