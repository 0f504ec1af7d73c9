/*
 * The stand-in's mascot images: get_mascots (MascotStore.syncMascots) lists, from the seed's
 * "mascots" {version, images: {category: file}, moods: [name]}, one image per category and mood
 * (the boys' mascot "siraj" and the girls' "sana"; each category has one placeholder image for all
 * its moods), with the list's version and its URL on the stand-in (MascotsResponse).
 */
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.backend.StandInBackend.Access.SESSION;
import static stubs.backend.StandInBackend.error;
import static stubs.backend.StandInBackend.ok;

final class MascotActions {
    private MascotActions() {
    }

    static void register(StandInBackend b) {
        b.on("get_mascots", SESSION, r -> {
            if (!b.db.has("mascots")) return error("not_found", "لا صور");
            JsonObject all = b.db.getAsJsonObject("mascots");
            int version = all.get("version").getAsInt();
            List<Map<String, Object>> mascots = new ArrayList<>();
            for (Map.Entry<String, JsonElement> image : all.getAsJsonObject("images").entrySet()) {
                for (JsonElement mood : all.getAsJsonArray("moods")) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("name", mood.getAsString());
                    m.put("category", image.getKey());
                    m.put("url", b.baseUrl() + image.getValue().getAsString());
                    m.put("version", version);
                    mascots.add(m);
                }
            }
            return ok("version", version, "mascots", mascots);
        });
    }
}
