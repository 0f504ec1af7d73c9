/*
 * The stand-in's self-test actions for a student: st_get_map (the wallet, the subscription access
 * and one island per subject of the student's class, its first station open), st_get_wallet (the
 * wallet with its unopened chests and the shop), st_buy_item (an item bought with gems: a streak
 * freeze or a double multiplier for 30 minutes), st_open_chest (a chest's gem reward) and a
 * station's session: st_start_session (the station's questions from the seed's "st_questions":
 * choice, tf and fill_blank pick one option, blocks orders options, match pairs the right column
 * (side 0) with the left (side 1)), st_check_pair (one pair of a match question: right or not,
 * the pairs found and the wrong tries so far), st_check_answer (the verdict and the running streak;
 * blocks in the wrong order and a match found with one or two wrong tries are "near") and
 * st_submit_session (the summary computed from the session's answers, paid into the wallet; a
 * perfect session earns a silver chest). A station's mastery is its best submitted accuracy; the
 * next station opens once the one before is mastered (MASTERY_PCT). An island's unit guide is the
 * seed's "st_unit_guides" file for its unit (attachment_url). Each student's wallet starts from a
 * fixed one and lives in the running data ("st_wallets"), as do the sessions ("st_sessions"), so
 * reset() restores them. Reply keys follow what the app reads:
 * StationMapResponse (data: SelfTestData {wallet: StWallet, access: AccessStatus, islands:
 * StIsland [stations: StationRecord]}), WalletResponse (data: WalletData, chests: ChestBrief, shop:
 * ShopItem), StBuyResponse (data: StoreBuyData), OpenChestResponse (data: ChestResult {reward:
 * StReward, wallet}), StartSessionResponse (data: StStartData {session_id, questions: Question
 * [options: Option]}), StatusResponse (data: StPairData), CheckAnswerResponse (data: StCheckData)
 * and SubmitResponse (data: StSubmitData).
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubs.backend.StandInBackend.Req;

import static stubs.backend.StandInBackend.Access.SESSION;
import static stubs.backend.StandInBackend.error;
import static stubs.backend.StandInBackend.nextId;
import static stubs.backend.StandInBackend.ok;
import static stubs.backend.StandInBackend.str;

final class SelfTestActions {
    private static final int CHEST_GEMS = 25;
    private static final int XP_PER_RIGHT = 10;
    /** The accuracy at which a station counts as mastered and opens the next one. */
    private static final int MASTERY_PCT = 80;

    private SelfTestActions() {
    }

    static void register(StandInBackend b) {
        b.on("st_get_map", SESSION, r -> {
            if (!own(r)) return error("forbidden", "لا صلاحية");
            Map<String, Object> access = new LinkedHashMap<>();
            access.put("state", "sub");
            access.put("until", "2026-12-31");
            access.put("days_left", 200);
            return ok("data", map("wallet", brief(wallet(b, r)), "access", access, "islands", islands(b, r)));
        });
        b.on("st_get_wallet", SESSION, r -> {
            if (!own(r)) return error("forbidden", "لا صلاحية");
            JsonObject w = wallet(b, r);
            Map<String, Object> data = brief(w);
            data.put("multiplier_until", str(w, "multiplier_until").isEmpty() ? null : str(w, "multiplier_until"));
            data.put("chests", w.get("chests"));
            data.put("shop", shop());
            return ok("data", data);
        });
        b.on("st_buy_item", SESSION, r -> {
            if (!own(r)) return error("forbidden", "لا صلاحية");
            Map<String, Object> item = shop().get(r.str("item_key"));
            if (item == null) return error("unknown_item", "عنصر غير معروف");
            JsonObject w = wallet(b, r);
            int price = (Integer) item.get("price");
            if (w.get("gems").getAsInt() < price) return error("not_enough_gems", "جواهرك لا تكفي");
            w.addProperty("gems", w.get("gems").getAsInt() - price);
            if (r.str("item_key").equals("freeze")) {
                w.addProperty("freezes_owned", w.get("freezes_owned").getAsInt() + 1);
            } else {
                w.addProperty("multiplier", 2.0f);
                w.addProperty("multiplier_until", time(System.currentTimeMillis() + 30 * 60_000L));
            }
            return ok("message", "تم الشراء", "data", map("gems", w.get("gems").getAsInt(),
                    "freezes_owned", w.get("freezes_owned").getAsInt(), "multiplier", w.get("multiplier").getAsFloat(),
                    "multiplier_until", str(w, "multiplier_until")));
        });
        b.on("st_open_chest", SESSION, r -> {
            if (!own(r)) return error("forbidden", "لا صلاحية");
            JsonObject w = wallet(b, r);
            JsonArray chests = w.getAsJsonArray("chests");
            JsonElement chest = null;
            for (JsonElement c : chests) if (c.getAsJsonObject().get("id").getAsInt() == r.num("chest_id")) chest = c;
            if (chest == null) return error("no_chest", "الصندوق غير موجود أو فُتح");
            chests.remove(chest);
            w.addProperty("gems", w.get("gems").getAsInt() + CHEST_GEMS);
            Map<String, Object> reward = map("kind", "gems", "amount", CHEST_GEMS, "minutes", 0,
                    "label", "+" + CHEST_GEMS + " جوهرة", "until", null);
            return ok("data", map("reward", reward, "wallet", brief(w)));
        });
        b.on("st_start_session", SESSION, r -> {
            if (!own(r)) return error("forbidden", "لا صلاحية");
            if (!openStation(b, r, r.num("station_id"))) return error("locked", "المحطة مغلقة");
            JsonArray all = table(b, "st_sessions");
            JsonObject s = new JsonObject();
            s.addProperty("id", all.size() + 1);
            s.addProperty("student_id", r.session.userId());
            s.addProperty("station_id", r.num("station_id"));
            s.addProperty("started_at", System.currentTimeMillis());
            s.addProperty("streak", 0);
            s.addProperty("best_streak", 0);
            s.add("answers", new JsonObject());
            s.add("pairs", new JsonObject());
            all.add(s);
            List<Object> questions = new ArrayList<>();
            for (JsonObject q : questions(b, r.num("station_id"))) {
                questions.add(map("id", q.get("id").getAsInt(), "type", str(q, "type"), "prompt", str(q, "prompt"),
                        "hint", q.has("hint") ? str(q, "hint") : null, "options", q.get("options")));
            }
            return ok("data", map("session_id", s.get("id").getAsInt(), "multiplier", wallet(b, r).get("multiplier").getAsFloat(),
                    "questions", questions));
        });
        b.on("st_check_pair", SESSION, r -> {
            if (!own(r)) return error("forbidden", "لا صلاحية");
            JsonObject s = session(b, r);
            JsonObject q = s == null ? null : question(b, s, r.num("question_id"));
            if (q == null || !"match".equals(str(q, "type"))) return error("no_session", "الجلسة غير موجودة");
            JsonObject pairs = q.getAsJsonObject("pairs");
            JsonObject tries = s.getAsJsonObject("pairs");
            String key = String.valueOf(q.get("id").getAsInt());
            if (!tries.has(key)) {
                JsonObject t = new JsonObject();
                t.add("found", new JsonObject());
                t.addProperty("wrong", 0);
                tries.add(key, t);
            }
            JsonObject t = tries.getAsJsonObject(key);
            String right = String.valueOf(r.num("right_id"));
            boolean correct = pairs.has(right) && pairs.get(right).getAsInt() == r.num("left_id");
            if (correct) t.getAsJsonObject("found").addProperty(right, r.num("left_id"));
            else t.addProperty("wrong", t.get("wrong").getAsInt() + 1);
            return ok("data", map("correct", correct ? 1 : 0, "pairs_total", pairs.size(),
                    "wrong_attempts", t.get("wrong").getAsInt(), "solved", t.getAsJsonObject("found").size()));
        });
        b.on("st_check_answer", SESSION, r -> {
            if (!own(r)) return error("forbidden", "لا صلاحية");
            JsonObject s = session(b, r);
            JsonObject q = s == null ? null : question(b, s, r.num("question_id"));
            if (q == null) return error("no_session", "الجلسة غير موجودة");
            String verdict = verdict(q, r.str("answer"), s);
            boolean right = verdict.equals("correct");
            int streak = right ? s.get("streak").getAsInt() + 1 : 0;
            s.addProperty("streak", streak);
            s.addProperty("best_streak", Math.max(streak, s.get("best_streak").getAsInt()));
            s.getAsJsonObject("answers").addProperty(String.valueOf(q.get("id").getAsInt()), right ? 1 : 0);
            return ok("data", map("is_correct", right ? 1 : 0, "streak", streak, "verdict", verdict,
                    "near_miss", verdict.equals("near") ? 1 : 0, "correct_text", correctText(q),
                    "explanation_ar", q.has("explain") ? str(q, "explain") : null));
        });
        b.on("st_submit_session", SESSION, r -> {
            if (!own(r)) return error("forbidden", "لا صلاحية");
            JsonObject s = session(b, r);
            if (s == null || s.has("submitted")) return error("no_session", "الجلسة غير موجودة أو أُنهيت");
            s.addProperty("submitted", true);
            int total = questions(b, s.get("station_id").getAsInt()).size();
            int correct = 0;
            for (Map.Entry<String, JsonElement> a : s.getAsJsonObject("answers").entrySet()) correct += a.getValue().getAsInt();
            JsonObject w = wallet(b, r);
            float mult = w.get("multiplier").getAsFloat();
            int xp = Math.round(correct * XP_PER_RIGHT * mult);
            w.addProperty("total_xp", w.get("total_xp").getAsInt() + xp);
            w.addProperty("gems", w.get("gems").getAsInt() + correct);
            Integer chestId = null;
            if (correct == total) {
                JsonArray chests = w.getAsJsonArray("chests");
                int next = nextId(chests);
                JsonObject chest = new JsonObject();
                chest.addProperty("id", next);
                chest.addProperty("chest_type", "silver");
                chest.addProperty("earned_at", time(System.currentTimeMillis()));
                chests.add(chest);
                chestId = next;
            }
            Map<String, Object> data = map("total_questions", total, "correct_count", correct,
                    "accuracy_pct", total == 0 ? 0 : correct * 100 / total, "best_streak", s.get("best_streak").getAsInt(),
                    "duration_sec", (int) ((System.currentTimeMillis() - s.get("started_at").getAsLong()) / 1000),
                    "xp_earned", xp, "gems_earned", correct, "multiplier_used", mult, "perfect", correct == total ? 1 : 0,
                    "mastery_pct", mastery(b, r.session.userId(), s.get("station_id").getAsInt()), "streak", w.get("current_streak").getAsInt(), "freeze_used", 0,
                    "chest_id", chestId);
            data.put("wallet", brief(w));
            return ok("data", data);
        });
    }

    /** The request names the signed-in student. */
    private static boolean own(Req r) {
        return r.num("student_id") == r.session.userId() && r.session.role().equals("student");
    }

    /** The student's wallet in the running data, made on first use. */
    private static JsonObject wallet(StandInBackend b, Req r) {
        if (!b.db.has("st_wallets")) b.db.add("st_wallets", new JsonObject());
        JsonObject all = b.db.getAsJsonObject("st_wallets");
        String key = String.valueOf(r.session.userId());
        if (!all.has(key)) {
            JsonObject w = new JsonObject();
            w.addProperty("gems", 120);
            w.addProperty("total_xp", 340);
            w.addProperty("current_streak", 3);
            w.addProperty("longest_streak", 5);
            w.addProperty("freezes_owned", 0);
            w.addProperty("multiplier", 1.0f);
            JsonArray chests = new JsonArray();
            JsonObject chest = new JsonObject();
            chest.addProperty("id", 1);
            chest.addProperty("chest_type", "silver");
            chest.addProperty("earned_at", "2026-01-10 10:00:00");
            chests.add(chest);
            w.add("chests", chests);
            all.add(key, w);
        }
        return all.getAsJsonObject(key);
    }

    /** The seed's questions of a station (subject id * 100 + station order), in order. */
    private static List<JsonObject> questions(StandInBackend b, int stationId) {
        List<JsonObject> out = new ArrayList<>();
        if (!b.db.has("st_questions")) return out;
        for (JsonObject q : b.list("st_questions")) {
            if (q.get("subject_id").getAsInt() * 100 + q.get("station").getAsInt() == stationId) out.add(q);
        }
        return out;
    }

    /** A question of the session's station. */
    private static JsonObject question(StandInBackend b, JsonObject session, int questionId) {
        for (JsonObject q : questions(b, session.get("station_id").getAsInt())) if (q.get("id").getAsInt() == questionId) return q;
        return null;
    }

    /**
     * "correct", "near" or "wrong" for the answer the app sends: an option id (choice, tf,
     * fill_blank), the option ids in order as a JSON array (blocks: the same ids in another order
     * are near) or the pairs as a JSON object of right id to left id (match: all pairs right and
     * found without a wrong try is correct, with one or two wrong tries near; guess: the app only
     * keeps pairs st_check_pair accepted, so the tries are what tell answers apart).
     */
    private static String verdict(JsonObject q, String answer, JsonObject session) {
        try {
            switch (str(q, "type")) {
                case "blocks": {
                    JsonArray sent = JsonParser.parseString(answer).getAsJsonArray();
                    JsonArray right = q.getAsJsonArray("answer");
                    if (sent.equals(right)) return "correct";
                    List<JsonElement> a = new ArrayList<>(), c = new ArrayList<>();
                    sent.forEach(a::add);
                    right.forEach(c::add);
                    a.sort(Comparator.comparing(JsonElement::getAsInt));
                    c.sort(Comparator.comparing(JsonElement::getAsInt));
                    return a.equals(c) ? "near" : "wrong";
                }
                case "match": {
                    JsonObject sent = JsonParser.parseString(answer).getAsJsonObject();
                    if (!sent.equals(q.getAsJsonObject("pairs"))) return "wrong";
                    JsonObject tries = session.getAsJsonObject("pairs").getAsJsonObject(String.valueOf(q.get("id").getAsInt()));
                    int wrong = tries == null ? 0 : tries.get("wrong").getAsInt();
                    return wrong == 0 ? "correct" : wrong <= 2 ? "near" : "wrong";
                }
                default:
                    return Integer.parseInt(answer.trim()) == q.get("answer").getAsInt() ? "correct" : "wrong";
            }
        } catch (RuntimeException e) {
            return "wrong";
        }
    }

    /** The right answer as text: the option, the blocks in order, or the pairs. */
    private static String correctText(JsonObject q) {
        Map<Integer, String> text = new LinkedHashMap<>();
        for (JsonElement o : q.getAsJsonArray("options")) {
            text.put(o.getAsJsonObject().get("id").getAsInt(), str(o.getAsJsonObject(), "text"));
        }
        switch (str(q, "type")) {
            case "blocks": {
                List<String> parts = new ArrayList<>();
                for (JsonElement id : q.getAsJsonArray("answer")) parts.add(text.get(id.getAsInt()));
                return String.join(" ← ", parts);
            }
            case "match": {
                List<String> parts = new ArrayList<>();
                for (Map.Entry<String, JsonElement> e : q.getAsJsonObject("pairs").entrySet()) {
                    parts.add(text.get(Integer.parseInt(e.getKey())) + " = " + text.get(e.getValue().getAsInt()));
                }
                return String.join("، ", parts);
            }
            default:
                return text.get(q.get("answer").getAsInt());
        }
    }

    /** A station's mastery: the best accuracy of the student's submitted sessions of it. */
    private static int mastery(StandInBackend b, int studentId, int stationId) {
        int best = 0;
        int total = questions(b, stationId).size();
        for (JsonElement e : table(b, "st_sessions")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("student_id").getAsInt() != studentId || s.get("station_id").getAsInt() != stationId || !s.has("submitted")) continue;
            int correct = 0;
            for (Map.Entry<String, JsonElement> a : s.getAsJsonObject("answers").entrySet()) correct += a.getValue().getAsInt();
            if (total > 0) best = Math.max(best, correct * 100 / total);
        }
        return best;
    }

    private static int attempts(StandInBackend b, int studentId, int stationId) {
        int n = 0;
        for (JsonElement e : table(b, "st_sessions")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("student_id").getAsInt() == studentId && s.get("station_id").getAsInt() == stationId && s.has("submitted")) n++;
        }
        return n;
    }

    /** The student's session named by session_id. */
    private static JsonObject session(StandInBackend b, Req r) {
        for (JsonElement e : table(b, "st_sessions")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("id").getAsInt() == r.num("session_id") && s.get("student_id").getAsInt() == r.session.userId()) return s;
        }
        return null;
    }

    /** An unlocked station of the student's islands. */
    @SuppressWarnings("unchecked")
    private static boolean openStation(StandInBackend b, Req r, int stationId) {
        for (Object island : islands(b, r)) {
            for (Object st : (List<Object>) ((Map<String, Object>) island).get("stations")) {
                Map<String, Object> station = (Map<String, Object>) st;
                if ((Integer) station.get("station_id") == stationId && (Integer) station.get("unlocked") == 1) return true;
            }
        }
        return false;
    }

    private static JsonArray table(StandInBackend b, String name) {
        if (!b.db.has(name)) b.db.add(name, new JsonArray());
        return b.db.getAsJsonArray(name);
    }

    /** The StWallet keys of a wallet. */
    private static Map<String, Object> brief(JsonObject w) {
        return map("gems", w.get("gems").getAsInt(), "total_xp", w.get("total_xp").getAsInt(),
                "current_streak", w.get("current_streak").getAsInt(), "longest_streak", w.get("longest_streak").getAsInt(),
                "freezes_owned", w.get("freezes_owned").getAsInt(), "multiplier", w.get("multiplier").getAsFloat(),
                "unopened_chests", w.getAsJsonArray("chests").size());
    }

    private static Map<String, Map<String, Object>> shop() {
        Map<String, Map<String, Object>> shop = new LinkedHashMap<>();
        shop.put("freeze", map("label", "تجميد السلسلة ليوم", "price", 50));
        shop.put("double_xp", map("label", "مضاعفة النقاط ٣٠ دقيقة", "price", 80));
        return shop;
    }

    /**
     * One island per subject of the student's class (unit one), one station per station number of
     * its seeded questions; the first is open, each next one once the one before is mastered.
     */
    private static List<Object> islands(StandInBackend b, Req r) {
        List<Object> out = new ArrayList<>();
        JsonElement classId = r.session.account.get("class_id");
        int me = r.session.userId();
        for (JsonObject s : b.list("subjects")) {
            if (classId == null || s.get("class_id").getAsInt() != classId.getAsInt()) continue;
            int id = s.get("id").getAsInt();
            List<Object> stations = new ArrayList<>();
            boolean open = true;
            int mastered = 0;
            for (int i = 1; !questions(b, id * 100 + i).isEmpty(); i++) {
                int stationId = id * 100 + i;
                int mastery = mastery(b, me, stationId);
                boolean done = mastery >= MASTERY_PCT;
                stations.add(map("station_id", stationId, "title", "المحطة " + i, "order_index", i,
                        "questions", questions(b, stationId).size(), "mastery_pct", mastery, "attempts", attempts(b, me, stationId),
                        "unlocked", open ? 1 : 0, "mastered", done ? 1 : 0));
                if (done) mastered++;
                open = open && done;
            }
            int unitId = id * 10 + 1;
            JsonObject guides = b.db.has("st_unit_guides") ? b.db.getAsJsonObject("st_unit_guides") : new JsonObject();
            String guide = guides.has(String.valueOf(unitId)) ? guides.get(String.valueOf(unitId)).getAsString() : null;
            out.add(map("island_id", id, "title", "جزيرة " + str(s, "name"), "icon_key", "", "color_key", "",
                    "subject_id", id, "subject_name", str(s, "name"), "subject_icon", "", "subject_color", "",
                    "unit_id", unitId, "unit_title", "الوحدة الأولى", "unit_content", "",
                    "progress_pct", stations.isEmpty() ? 0 : mastered * 100 / stations.size(),
                    "stations", stations, "attachment_url", guide == null ? null : b.baseUrl() + guide));
        }
        return out;
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }
}
