/*
 * The stand-in's problem reports: bug_report, the report sheet's send (BugReport.sendReport). It
 * is multipart: action, user_id, role, device_id, app_build, device, description, report and an
 * optional "screenshot" file part, as ApiService.bugReport posts them. A device that is not signed
 * in may report too. Reports are kept in the running data's "bug_reports" list; the reply is
 * GenericResponse's (status, message), which ReportSendCallback2 reads.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.backend.StandInBackend.Upload;

import static stubs.backend.StandInBackend.Access.PUBLIC;
import static stubs.backend.StandInBackend.error;
import static stubs.backend.StandInBackend.ok;

final class ReportActions {
    private static final String[] FIELDS = {"user_id", "role", "device_id", "app_build", "device", "description", "report"};

    private ReportActions() {
    }

    static void register(StandInBackend b) {
        b.on("bug_report", PUBLIC, r -> {
            if (r.str("report").isEmpty()) return error("invalid", "التقرير فارغ");
            JsonObject report = new JsonObject();
            for (String key : FIELDS) report.addProperty(key, r.str(key));
            Upload shot = r.files.get("screenshot");
            if (shot != null) report.addProperty("screenshot_bytes", shot.bytes().length);
            synchronized (b) {
                if (!b.db.has("bug_reports")) b.db.add("bug_reports", new JsonArray());
                b.db.getAsJsonArray("bug_reports").add(report);
            }
            return ok("message", "وصل البلاغ");
        });
    }

    /** The reports received, oldest first, each field as text. */
    static List<Map<String, String>> received(StandInBackend b) {
        List<Map<String, String>> out = new ArrayList<>();
        if (!b.db.has("bug_reports")) return out;
        for (JsonObject o : b.list("bug_reports")) {
            Map<String, String> m = new LinkedHashMap<>();
            for (String key : o.keySet()) m.put(key, o.get(key).getAsString());
            out.add(m);
        }
        return out;
    }
}
