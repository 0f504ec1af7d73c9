/*
 * Feeds the text of an edit field to the team list. After each change it passes the current text
 * to applyFilter, or an empty string when the Editable is null, so the filter never receives null.
 * The before-change and on-change hooks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.welvilin.resalaty.TeamListController;

public final class SearchTextWatcher implements TextWatcher {
    final TeamListController controller;

    public SearchTextWatcher(TeamListController controller) {
        this.controller = controller;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        TeamListController teamListController = this.controller;
        String text = editable != null ? editable.toString() : null;
        if (text == null) {
            text = "";
        }
        String filter = text;
        TeamListController.Companion companion = TeamListController.Companion;
        teamListController.applyFilter(filter);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
