/*
 * Holds every argument ReplyViews.fillRecipients needs, so a single tap can redraw the whole
 * answers sheet. The sentTab ref is kept as the same object that was passed in, so the flag
 * written here is the one fillRecipients receives and the one any other holder of that ref sees.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilin.resalaty.ReplyViews;
import com.welvilin.resalaty.UiDialogs;

import java.util.List;

import kotlin.jvm.internal.Ref;

/**
 * A tab of the homework answers sheet: tab 0 shows who sent an answer, tab 1 who has not. A tap
 * selects the tab in the shared flag and rebuilds the list box (ReplyViews.fillRecipients).
 */
public final class ReplyFilterClickListener implements View.OnClickListener {
    /**
     * Mutable flag shared by reference: true while the sent tab is selected. Each tap writes it
     * before the box is rebuilt.
     */
    private final Ref.BooleanRef sentTab;
    /**
     * Only 0 sets the flag true. Any other value, not just 1, selects the list of students who
     * have not answered.
     */
    private final int tab;
    private final TextView sentLabel;
    private final TextView missingLabel;
    private final LinearLayout box;
    private final List answers;
    private final Activity context;
    private final List remind;
    /**
     * Passed through unchanged to fillRecipients, together with the remind list it belongs to.
     */
    private final Ref.ObjectRef remindButton;
    private final int inkColor;
    private final int mutedColor;
    private final int accentColor;
    private final UiDialogs.SheetHolder sheet;
    private final Activity activity;

    public ReplyFilterClickListener(Ref.BooleanRef sentTab, int tab, TextView sentLabel, TextView missingLabel,
                                    LinearLayout box, List answers, Activity context, List remind,
                                    Ref.ObjectRef remindButton, int inkColor, int mutedColor, int accentColor,
                                    UiDialogs.SheetHolder sheet, Activity activity) {
        this.sentTab = sentTab;
        this.tab = tab;
        this.sentLabel = sentLabel;
        this.missingLabel = missingLabel;
        this.box = box;
        this.answers = answers;
        this.context = context;
        this.remind = remind;
        this.remindButton = remindButton;
        this.inkColor = inkColor;
        this.mutedColor = mutedColor;
        this.accentColor = accentColor;
        this.sheet = sheet;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Written before the call so fillRecipients gets the new selection. Tapping the tab that
        // is already active leaves the flag unchanged but still rebuilds the box.
        sentTab.element = tab == 0;
        ReplyViews.fillRecipients(sentLabel, sentTab, missingLabel, box, answers, context, remind, remindButton,
                inkColor, mutedColor, accentColor, sheet, activity);
    }
}
