/*
 * The stand-in's child-location actions, kept in the running data's "child_locations" (one entry
 * per student: user_id, lat, lon, acc, state, updated_at, sharing). A student's app pushes its
 * position (child_loc_push: lat, lon, acc, state; LocationShareService), turns sharing on or off
 * (child_loc_share: on 1/0; LocationPermissions) and reads it back (child_loc_state); these answer
 * LocationShareResponse's (status, message). A parent reads the last position of their child
 * (child_loc_get; ChildLocationActivity): ChildLocationResponse's status, message and data (child_id,
 * name, lat, lon, acc, state, updated_at, sharing), data left out while no child has shared one.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import stubs.backend.StandInBackend.Req;

import static stubs.backend.StandInBackend.Access.SESSION;
import static stubs.backend.StandInBackend.error;
import static stubs.backend.StandInBackend.ok;
import static stubs.backend.StandInBackend.str;

final class LocationActions {
    private LocationActions() {
    }

    static void register(StandInBackend b) {
        b.on("child_loc_push", SESSION, r -> push(b, r));
        b.on("child_loc_share", SESSION, r -> share(b, r));
        b.on("child_loc_state", SESSION, r -> state(b, r));
        b.on("child_loc_get", SESSION, r -> get(b, r));
    }

    private static Object push(StandInBackend b, Req r) {
        if (!"student".equals(r.session.role())) return error("forbidden", "لا صلاحية");
        double lat, lon;
        try {
            lat = Double.parseDouble(r.str("lat"));
            lon = Double.parseDouble(r.str("lon"));
        } catch (NumberFormatException e) {
            return error("bad_request", "إحداثيات غير صالحة");
        }
        synchronized (b) {
            JsonObject loc = entry(b, r.session.userId());
            loc.addProperty("lat", lat);
            loc.addProperty("lon", lon);
            loc.addProperty("acc", r.num("acc"));
            loc.addProperty("state", r.str("state"));
            loc.addProperty("updated_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        }
        return ok("message", "تم");
    }

    private static Object share(StandInBackend b, Req r) {
        if (!"student".equals(r.session.role())) return error("forbidden", "لا صلاحية");
        synchronized (b) {
            entry(b, r.session.userId()).addProperty("sharing", r.num("on") == 1 ? 1 : 0);
        }
        return ok("message", r.num("on") == 1 ? "شُغّلت مشاركة الموقع" : "أُوقفت مشاركة الموقع");
    }

    private static Object state(StandInBackend b, Req r) {
        synchronized (b) {
            JsonObject loc = find(b, r.session.userId());
            boolean on = loc != null && loc.has("sharing") && loc.get("sharing").getAsInt() == 1;
            return ok("message", on ? "on" : "off");
        }
    }

    private static Object get(StandInBackend b, Req r) {
        if (!"parent".equals(r.session.role()) || !r.session.speaksFor(r.num("user_id"))) {
            return error("forbidden", "لا صلاحية");
        }
        JsonElement children = r.session.account.get("children");
        int asked = r.num("user_id");
        synchronized (b) {
            if (children != null) {
                for (JsonElement child : children.getAsJsonArray()) {
                    // Switched to a child (user_id names it): that child's position only.
                    if (asked != r.session.userId() && child.getAsInt() != asked) continue;
                    JsonObject loc = find(b, child.getAsInt());
                    if (loc == null || !loc.has("lat")) continue;
                    JsonObject data = loc.deepCopy();
                    data.remove("user_id");
                    data.addProperty("child_id", child.getAsInt());
                    JsonObject account = b.find("accounts", child.getAsInt());
                    data.addProperty("name", account != null ? str(account, "name") : "");
                    if (!data.has("sharing")) data.addProperty("sharing", 0);
                    return ok("data", data);
                }
            }
        }
        return ok("message", "لم يشارك ابنك موقعه بعد.");
    }

    private static JsonObject find(StandInBackend b, int userId) {
        if (!b.db.has("child_locations")) return null;
        for (JsonElement e : b.db.getAsJsonArray("child_locations")) {
            if (e.getAsJsonObject().get("user_id").getAsInt() == userId) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject entry(StandInBackend b, int userId) {
        JsonObject loc = find(b, userId);
        if (loc != null) return loc;
        if (!b.db.has("child_locations")) b.db.add("child_locations", new JsonArray());
        loc = new JsonObject();
        loc.addProperty("user_id", userId);
        b.db.getAsJsonArray("child_locations").add(loc);
        return loc;
    }
}
