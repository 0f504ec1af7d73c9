package com.welvilin.resalaty;

import java.util.ArrayList;
import java.util.List;

import unnamed.QuizView;
import unnamed.QuizVotersResponse;
import unnamed.TextUtil;
import unnamed.ValueMapper;
import unnamed.VoterEntry;
import unnamed.h60;
import unnamed.hb1;
import unnamed.p62;
import unnamed.u80;
import unnamed.vi0;
import unnamed.ws4;
import unnamed.xi0;

/** يعرض من أجاب على الاختبار، مع صحّة إجابة كلٍّ منهم ونصّ الخيار الذي اختاره. */
public final class MessagesResponseCallback implements u80 {
    final QuizView quiz;
    final MessagesActivity activity;

    public MessagesResponseCallback(MessagesActivity activity, QuizView quiz) {
        this.activity = activity;
        this.quiz = quiz;
    }

    @Override
    public void w(h60 call, ws4 res) {
        // Once the activity is finishing or destroyed, no toast or dialog is shown.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        QuizVotersResponse body = (QuizVotersResponse) res.b;
        // With a null body, both the status and the message are null, and the toast falls back to
        // a fixed text.
        if (!p62.c(body != null ? body.getStatus() : null, "success")) {
            String msg = body != null ? body.getMessage() : null;
            if (msg == null) msg = "تعذّر";
            TextUtil.showToast(com.welvilin.resalaty.Snackbar.INSTANCE, activity, msg, 0);
            return;
        }
        List voters = body.getVoters();
        // A null voter list is replaced before the empty check, so it leads to the "no answers
        // yet" dialog.
        if (voters == null) voters = hb1.c;
        if (voters.isEmpty()) {
            com.welvilin.resalaty.UiDialogs.showMessageDefault(
                    com.welvilin.resalaty.UiDialogs.INSTANCE,
                    activity,
                    "من أجاب (0)",
                    "لا إجابات بعد",
                    0, null, 56);
            return;
        }
        List<com.welvilin.resalaty.UiDialogs.MenuItem2> votersMenu = new ArrayList<>(xi0.x0(voters, 10));
        for (VoterEntry v : (List<VoterEntry>) voters) {
            String name = v.getName() != null ? v.getName() : "";
            // A voter is marked correct only when their choice equals the correct index in the
            // response.
            String mark = v.getChoice() == body.getCorrect()
                    ? "✓ صحيحة · " : "✗ خاطئة · ";
            // نصّ الخيار الذي اختاره المصوّت، أو نص فارغ إن خرج الفهرس عن الخيارات.
            String optText = (String) vi0.M0(v.getChoice(), quiz.getOptions());
            if (optText == null) optText = "";
            votersMenu.add(new com.welvilin.resalaty.UiDialogs.MenuItem2(
                    0, 6, name, mark + optText, false));
        }
        com.welvilin.resalaty.UiDialogs.showActionSheetDefault(
                com.welvilin.resalaty.UiDialogs.INSTANCE, activity,
                TextUtil.appendIntAndString("من أجاب (", voters.size(), ")"),
                votersMenu, new ValueMapper(19));
    }

    @Override
    public void j(h60 call, Throwable t) {
        // الفشل يُتجاهَل بصمت.
    }

}
