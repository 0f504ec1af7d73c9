/*
 * The stand-in's teacher payments: get_teacher_students_payments lists the rows of the optional
 * "student_payments" table whose teacher_id is the signed-in teacher. Reply keys follow what the
 * app reads: StudentsPaymentsResponse (students [{student_name, subject_name, amount_paid,
 * total_paid, total_price, payment_date}]). get_teacher_dues answers the teacher's financials
 * screen from the optional "teacher_dues" and "teacher_withdrawals" tables (rows by teacher_id):
 * TeacherDuesResponse (dues [{subject_name, teacher_percentage, total_revenue, teacher_share,
 * sub_completed_classes, sub_remaining_classes, sub_cancelled_classes}], withdrawals [{amount,
 * payment_date, notes}] and a summary of them: TeacherSummary's total/completed/remaining/
 * cancelled_classes, total_share, total_received and remaining = share minus received).
 */
package stubs.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubs.backend.StandInBackend.Access.SESSION;
import static stubs.backend.StandInBackend.error;
import static stubs.backend.StandInBackend.ok;

final class PaymentActions {
    private PaymentActions() {
    }

    static void register(StandInBackend b) {
        b.on("get_teacher_students_payments", SESSION, r -> {
            int teacherId = r.num("teacher_id");
            if (teacherId != r.session.userId()) return error("forbidden", "غير مسموح");
            List<JsonObject> rows = new ArrayList<>();
            if (b.db.has("student_payments")) {
                for (JsonObject p : b.list("student_payments")) {
                    if (p.get("teacher_id").getAsInt() == teacherId) rows.add(p);
                }
            }
            return ok("students", rows);
        });
        b.on("get_teacher_dues", SESSION, r -> {
            int teacherId = r.num("teacher_id");
            if (teacherId != r.session.userId()) return error("forbidden", "غير مسموح");
            List<JsonObject> dues = rowsOf(b, "teacher_dues", teacherId);
            List<JsonObject> withdrawals = rowsOf(b, "teacher_withdrawals", teacherId);
            int completed = 0, remaining = 0, cancelled = 0;
            double share = 0, received = 0;
            for (JsonObject d : dues) {
                completed += intOf(d, "sub_completed_classes");
                remaining += intOf(d, "sub_remaining_classes");
                cancelled += intOf(d, "sub_cancelled_classes");
                share += d.has("teacher_share") ? d.get("teacher_share").getAsDouble() : 0;
            }
            for (JsonObject w : withdrawals) received += w.has("amount") ? w.get("amount").getAsDouble() : 0;
            JsonObject summary = new JsonObject();
            summary.addProperty("total_classes", completed + remaining + cancelled);
            summary.addProperty("completed_classes", completed);
            summary.addProperty("remaining_classes", remaining);
            summary.addProperty("cancelled_classes", cancelled);
            summary.addProperty("total_share", share);
            summary.addProperty("total_received", received);
            summary.addProperty("remaining", share - received);
            return ok("summary", summary, "withdrawals", withdrawals, "dues", dues);
        });
    }

    private static List<JsonObject> rowsOf(StandInBackend b, String table, int teacherId) {
        List<JsonObject> rows = new ArrayList<>();
        if (b.db.has(table)) {
            for (JsonObject row : b.list(table)) {
                if (row.get("teacher_id").getAsInt() == teacherId) rows.add(row);
            }
        }
        return rows;
    }

    private static int intOf(JsonObject row, String key) {
        return row.has(key) ? row.get(key).getAsInt() : 0;
    }
}
