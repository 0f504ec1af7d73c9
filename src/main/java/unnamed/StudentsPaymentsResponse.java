package unnamed;

/**
 * Reply to get_teacher_students_payments: status, message and the teacher's students' payments.
 * Gson fills it from the reply; status is "success" when the action worked, else message says why.
 */
public final class StudentsPaymentsResponse {
    private String status;
    private String message;
    private java.util.List<StudentPayment> students;

    public final String getStatus() {
        return status;
    }

    public final String getMessage() {
        return message;
    }

    public final java.util.List<StudentPayment> getStudents() {
        return students;
    }
}
