/*
 * The stand-in's chat quizzes: the seed's "chat_quizzes" {id, owner_id, question, options, correct,
 * explain, deadline, anonymous, votes {user id: option index}}, each shown in the chat message
 * whose "quiz_id" names it (ChatActions puts view() in the message's "quiz"). answer_quiz (quiz_id,
 * choice; ItemClickAction kind 0) records the account's one vote, refused once voted, after the
 * deadline or out of the options, and answers AnswerQuizResponse's quiz: QuizView (id, question,
 * options, counts per option, total votes, members of the chat, my_choice, and correct and explain
 * once the account has voted, owns it or it is closed). quiz_voters (user_id, quiz_id;
 * MessagesClickListener kind 0) names who voted for what (QuizVotersResponse: voters [{name,
 * choice}], correct) to the quiz's owner, or to a voter once the quiz is closed; guess: an
 * anonymous quiz names no one.
 */
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.backend.StandInBackend.Access.SESSION;
import static stubs.backend.StandInBackend.error;
import static stubs.backend.StandInBackend.ok;
import static stubs.backend.StandInBackend.str;

final class QuizActions {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private QuizActions() {
    }

    static void register(StandInBackend b) {
        b.on("answer_quiz", SESSION, r -> {
            JsonObject quiz = quiz(b, r.num("quiz_id"));
            int me = r.session.userId();
            if (quiz == null) return error("not_found", "الاستطلاع غير موجود");
            if (closed(quiz)) return error("closed", "انتهى وقت الاستطلاع");
            JsonObject votes = votes(quiz);
            if (votes.has(String.valueOf(me))) return error("voted", "أجبت من قبل");
            int choice = r.num("choice");
            if (choice < 0 || choice >= quiz.getAsJsonArray("options").size()) return error("bad_request", "خيار غير صالح");
            votes.addProperty(String.valueOf(me), choice);
            return ok("quiz", view(b, quiz.get("id").getAsInt(), me));
        });
        b.on("quiz_voters", SESSION, r -> {
            JsonObject quiz = quiz(b, r.num("quiz_id"));
            int me = r.session.userId();
            if (!r.session.speaksFor(r.num("user_id"))) throw StandInBackend.unauthorized("الجلسة لا تخصّ هذا الحساب");
            if (quiz == null) return error("not_found", "الاستطلاع غير موجود");
            if (quiz.has("anonymous") && quiz.get("anonymous").getAsBoolean()) return error("anonymous", "استطلاع بلا أسماء");
            JsonObject votes = votes(quiz);
            boolean owner = quiz.get("owner_id").getAsInt() == me;
            if (!owner && !(closed(quiz) && votes.has(String.valueOf(me)))) return error("forbidden", "تظهر الأسماء لصاحب الاستطلاع");
            List<Object> voters = new ArrayList<>();
            for (Map.Entry<String, JsonElement> v : votes.entrySet()) {
                JsonObject a = b.find("accounts", Integer.parseInt(v.getKey()));
                voters.add(Map.of("name", a == null ? "" : str(a, "name"), "choice", v.getValue().getAsInt()));
            }
            return ok("voters", voters, "correct", quiz.has("correct") ? quiz.get("correct").getAsInt() : -1);
        });
    }

    /** A quiz as QuizView reads it, for this account; null when there is no such quiz. */
    static Map<String, Object> view(StandInBackend b, int quizId, int me) {
        JsonObject quiz = quiz(b, quizId);
        if (quiz == null) return null;
        JsonObject votes = votes(quiz);
        List<Integer> counts = new ArrayList<>();
        for (int i = 0; i < quiz.getAsJsonArray("options").size(); i++) counts.add(0);
        for (Map.Entry<String, JsonElement> v : votes.entrySet()) {
            int i = v.getValue().getAsInt();
            counts.set(i, counts.get(i) + 1);
        }
        boolean owner = quiz.get("owner_id").getAsInt() == me;
        boolean voted = votes.has(String.valueOf(me));
        boolean reveal = voted || owner || closed(quiz);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", quizId);
        m.put("question", str(quiz, "question"));
        m.put("options", quiz.get("options"));
        m.put("counts", counts);
        m.put("total", votes.size());
        m.put("members", members(b, quiz));
        m.put("my_choice", voted ? votes.get(String.valueOf(me)).getAsInt() : -1);
        m.put("correct", reveal && quiz.has("correct") ? quiz.get("correct").getAsInt() : -1);
        m.put("explain", reveal && quiz.has("explain") ? str(quiz, "explain") : null);
        m.put("deadline", quiz.has("deadline") ? str(quiz, "deadline") : null);
        m.put("closed", closed(quiz));
        m.put("owner", owner);
        m.put("anonymous", quiz.has("anonymous") && quiz.get("anonymous").getAsBoolean());
        return m;
    }

    private static JsonObject quiz(StandInBackend b, int id) {
        return b.db.has("chat_quizzes") ? b.find("chat_quizzes", id) : null;
    }

    private static JsonObject votes(JsonObject quiz) {
        if (!quiz.has("votes")) quiz.add("votes", new JsonObject());
        return quiz.getAsJsonObject("votes");
    }

    private static boolean closed(JsonObject quiz) {
        return quiz.has("deadline") && !str(quiz, "deadline").isEmpty()
                && LocalDateTime.parse(str(quiz, "deadline"), TIME).isBefore(LocalDateTime.now());
    }

    /** Who can answer: the students of the class of the chat the quiz's message is in. */
    private static int members(StandInBackend b, JsonObject quiz) {
        for (JsonObject m : b.list("chat_messages")) {
            if (!m.has("quiz_id") || m.get("quiz_id").getAsInt() != quiz.get("id").getAsInt()) continue;
            if (!"group".equals(str(m, "target_type"))) return 1;
            int n = 0;
            for (JsonObject a : b.list("accounts")) {
                if ("student".equals(str(a, "role")) && a.has("class_id") && a.get("class_id").getAsInt() == m.get("target_id").getAsInt()) n++;
            }
            return n;
        }
        return 0;
    }
}
