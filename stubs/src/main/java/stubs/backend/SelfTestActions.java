/*
 * The stand-in's self-test actions for a student: st_get_map (the wallet, the subscription access
 * and one island per subject of the student's class, its first station open), st_get_wallet (the
 * wallet with its unopened chests and the shop), st_buy_item (an item bought with gems: a streak
 * freeze or a double multiplier for 30 minutes), st_open_chest (a chest's gem reward) and a
 * station's session: st_start_session (five sums to pick from three options), st_check_answer
 * (the verdict and the running streak) and st_submit_session (the summary computed from the
 * session's answers, paid into the wallet; a perfect session earns a silver chest). Each student's
 * wallet starts from a fixed one and lives in the running data ("st_wallets"), as do the sessions
 * ("st_sessions"), so reset() restores them. Reply keys follow what the app reads:
 * StationMapResponse (data: SelfTestData {wallet: StWallet, access: AccessStatus, islands:
 * StIsland [stations: StationRecord]}), WalletResponse (data: WalletData, chests: ChestBrief, shop:
 * ShopItem), StBuyResponse (data: StoreBuyData), OpenChestResponse (data: ChestResult {reward:
 * StReward, wallet}), StartSessionResponse (data: StStartData {session_id, questions: Question
 * [options: Option]}), CheckAnswerResponse (data: StCheckData) and SubmitResponse (data:
 * StSubmitData).
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubs.backend.StandInBackend.Req;

import static stubs.backend.StandInBackend.Access.SESSION;
import static stubs.backend.StandInBackend.error;
import static stubs.backend.StandInBackend.ok;
import static stubs.backend.StandInBackend.str;

final class SelfTestActions {
    private static final int CHEST_GEMS = 25;
    private static final int XP_PER_RIGHT = 10;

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
            all.add(s);
            List<Object> questions = new ArrayList<>();
            for (int k = 1; k <= 5; k++) {
                int id = r.num("station_id") * 10 + k;
                List<Object> options = new ArrayList<>();
                for (int j = 0; j < 3; j++) options.add(map("id", id * 10 + j + 1, "text", String.valueOf(sum(id) + j - k % 3), "side", 0));
                questions.add(map("id", id, "type", "choice", "prompt", "ما ناتج " + left(id) + " + " + k + "؟", "options", options));
            }
            return ok("data", map("session_id", s.get("id").getAsInt(), "multiplier", wallet(b, r).get("multiplier").getAsFloat(),
                    "questions", questions));
        });
        b.on("st_check_answer", SESSION, r -> {
            if (!own(r)) return error("forbidden", "لا صلاحية");
            JsonObject s = session(b, r);
            int id = r.num("question_id");
            if (s == null || id / 10 != s.get("station_id").getAsInt() || id % 10 < 1 || id % 10 > 5) {
                return error("no_session", "الجلسة غير موجودة");
            }
            // The right option is the one showing the sum: place k % 3 of question k.
            boolean right = r.num("answer") == id * 10 + (id % 10) % 3 + 1;
            int streak = right ? s.get("streak").getAsInt() + 1 : 0;
            s.addProperty("streak", streak);
            s.addProperty("best_streak", Math.max(streak, s.get("best_streak").getAsInt()));
            s.getAsJsonObject("answers").addProperty(String.valueOf(id), right ? 1 : 0);
            return ok("data", map("is_correct", right ? 1 : 0, "streak", streak, "verdict", right ? "correct" : "wrong",
                    "near_miss", 0, "correct_text", String.valueOf(sum(id)),
                    "explanation_ar", left(id) + " + " + (id % 10) + " = " + sum(id)));
        });
        b.on("st_submit_session", SESSION, r -> {
            if (!own(r)) return error("forbidden", "لا صلاحية");
            JsonObject s = session(b, r);
            if (s == null || s.has("submitted")) return error("no_session", "الجلسة غير موجودة أو أُنهيت");
            s.addProperty("submitted", true);
            int total = 5;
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
                int next = 1;
                for (JsonElement c : chests) next = Math.max(next, c.getAsJsonObject().get("id").getAsInt() + 1);
                JsonObject chest = new JsonObject();
                chest.addProperty("id", next);
                chest.addProperty("chest_type", "silver");
                chest.addProperty("earned_at", time(System.currentTimeMillis()));
                chests.add(chest);
                chestId = next;
            }
            Map<String, Object> data = map("total_questions", total, "correct_count", correct,
                    "accuracy_pct", correct * 100 / total, "best_streak", s.get("best_streak").getAsInt(),
                    "duration_sec", (int) ((System.currentTimeMillis() - s.get("started_at").getAsLong()) / 1000),
                    "xp_earned", xp, "gems_earned", correct, "multiplier_used", mult, "perfect", correct == total ? 1 : 0,
                    "mastery_pct", correct * 100 / total, "streak", w.get("current_streak").getAsInt(), "freeze_used", 0,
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

    /** Question k of a station (id = station id * 10 + k) asks for left(id) + k. */
    private static int left(int questionId) {
        return questionId / 10 % 100 + 6;
    }

    private static int sum(int questionId) {
        return left(questionId) + questionId % 10;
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

    /** One island per subject of the student's class, unit one, its first station open. */
    private static List<Object> islands(StandInBackend b, Req r) {
        List<Object> out = new ArrayList<>();
        JsonElement classId = r.session.account.get("class_id");
        for (JsonObject s : b.list("subjects")) {
            if (classId == null || s.get("class_id").getAsInt() != classId.getAsInt()) continue;
            int id = s.get("id").getAsInt();
            List<Object> stations = new ArrayList<>();
            for (int i = 1; i <= 2; i++) {
                stations.add(map("station_id", id * 100 + i, "title", "المحطة " + i, "order_index", i,
                        "questions", 5, "mastery_pct", 0, "attempts", 0, "unlocked", i == 1 ? 1 : 0, "mastered", 0));
            }
            out.add(map("island_id", id, "title", "جزيرة " + str(s, "name"), "icon_key", "", "color_key", "",
                    "subject_id", id, "subject_name", str(s, "name"), "subject_icon", "", "subject_color", "",
                    "unit_id", id * 10 + 1, "unit_title", "الوحدة الأولى", "unit_content", "", "progress_pct", 0,
                    "stations", stations));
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
