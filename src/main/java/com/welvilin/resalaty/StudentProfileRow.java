package com.welvilin.resalaty;

import java.util.Locale;

/** The role stored in the session as the attendance screens send it: trimmed, lower case, "student" when blank. */
public final class StudentProfileRow {
    private StudentProfileRow() {
    }

    public static String normalizeRole(String role) {
        if (role == null || role.trim().isEmpty()) return "student";
        return role.trim().toLowerCase(Locale.ROOT);
    }
}
