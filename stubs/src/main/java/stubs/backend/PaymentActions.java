/*
 * The stand-in's teacher payments: get_teacher_students_payments lists the rows of the optional
 * "student_payments" table whose teacher_id is the signed-in teacher. Reply keys follow what the
 * app reads: StudentsPaymentsResponse (students [{student_name, subject_name, amount_paid,
 * total_paid, total_price, payment_date}]).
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
    }
}
