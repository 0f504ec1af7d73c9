package unnamed;

import com.welvilin.resalaty.TodoActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

public final class TodoListCallback implements Callback {
    final TodoActivity todoActivity;

    public TodoListCallback(TodoActivity todoActivity) {
        this.todoActivity = todoActivity;
    }

    @Override
    public final void onFailure(Call call, Throwable cause) {
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // Skipping a closing activity keeps a late network reply from updating a screen that is
        // going away.
        if (!this.todoActivity.isFinishing() && !this.todoActivity.isDestroyed()) {
            TodoActivity activity = this.todoActivity;
            ApiResult result = (ApiResult) response.body();
            Iterable items;
            List subjectNames;
            if (result != null && (items = result.getItems()) != null) {
                ArrayList names = new ArrayList<>();
                for (SubjectData subject : (Iterable<SubjectData>) items) {
                    String subjectName = subject.getSubjectName();
                    String wordPart;
                    if (subjectName != null) {
                        // Example: "Math - Chapter 2 " gives "Math"; text with no separator is
                        // kept whole, only trimmed.
                        wordPart = kotlin.text.StringsKt.substringBefore(subjectName, " - ", subjectName).trim();
                    } else {
                        wordPart = null;
                    }
                    if (wordPart != null) {
                        names.add(wordPart);
                    }
                }
                // The LinkedHashSet drops repeats but keeps order, so ["Math", "Art", "Math"]
                // becomes ["Math", "Art"].
                subjectNames = new ArrayList<>(new LinkedHashSet<>(names));
            } else {
                subjectNames = java.util.Collections.emptyList();
            }
            TodoActivity.setSubjectNames(activity, subjectNames);
        }
    }
}
