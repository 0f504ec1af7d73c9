package com.welvilin.resalaty;

import android.content.Context;

/**
 * Sizing for the parent's exams card and results list: dp to whole pixels, truncated (10 dp at
 * density 2.75 gives 27 px).
 */
public final class ExamLayoutHelper {
    public static final ExamLayoutHelper INSTANCE = new ExamLayoutHelper();

    private ExamLayoutHelper() {
    }

    public static int dp(int dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }
}
