/*
 * Runs one action chosen for a chat message in MessagesActivity, as a no-argument Kotlin function
 * whose invoke always returns Unit. The integer code given at construction picks the branch. Most
 * codes pass the message straight to an activity method. Code 5 removes it from SavedMessageStore
 * and refreshes, code 7 copies its body, and code 1 builds a quote dialog. Any other code opens a
 * single-choice dialog of saved-message tags. The activity and message are held by the task and
 * handed on to the callbacks it creates.
 */
package unnamed;

import kotlin.jvm.internal.Ref;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welvilin.resalaty.MediaHelper;
import com.welvilin.resalaty.MessagesActivity;
import com.welvilin.resalaty.R;
import com.welvilin.resalaty.SavedMessageStore;
import com.welvilin.resalaty.Snackbar;
import com.welvilin.resalaty.UiDialogs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.functions.Function0;

/**
 * One class serves every action; the stored code alone decides the behaviour, and any code without
 * its own case falls through to the tag chooser.
 */
public final class MessageActionTask implements Function0 {
    public final int action;
    public final MessagesActivity activity;
    public final ChatMessageData message;

    public MessageActionTask(final MessagesActivity activity, final ChatMessageData message, final int action) {
        this.action = action;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final Object invoke() {
        final int action = this.action;
        // Stays -1 unless the tag search below finds the message's current tag; -1 is then mapped
        // to the trailing "no tag" entry.
        int i = -1;
        final MessagesActivity activity = this.activity;
        final ChatMessageData message = this.message;
        final kotlin.Unit instance = kotlin.Unit.INSTANCE;
        switch (action) {
            // Taken for every code not listed below, including negative values and values above
            // 11.
            default: {
                final int n = MessagesActivity.INITIAL_COUNT;
                SavedMessageStore.INSTANCE.getClass();
                // Each tag is a pair: the first element is matched against the message's saved
                // tag, and the second is the label shown.
                final Iterable<kotlin.Pair<String, String>> tags = SavedMessageStore.getTags();
                // Only sizes the list; Kotlin uses 10 when tags is not a Collection.
                final int sizeOrDefault = kotlin.collections.CollectionsKt.collectionSizeOrDefault(tags, 10);
                final ArrayList<String> list = new ArrayList<String>(sizeOrDefault);
                final Iterator<kotlin.Pair<String, String>> iterator = tags.iterator();
                while (iterator.hasNext()) {
                    list.add((String)iterator.next().getSecond());
                }
                // Tag names followed by a trailing "no tag" choice
                final List labels = kotlin.collections.CollectionsKt.plus(list, "\u0628\u0644\u0627 \u0648\u0633\u0645");
                SavedMessageStore.INSTANCE.getClass();
                int index = 0;
                // Second pass over the same tags in the same order as the labels, so a found index
                // points at the matching label.
                for (final kotlin.Pair<String, String> tag : (List<kotlin.Pair<String, String>>)SavedMessageStore.getTags()) {
                    // areEqual treats two nulls as equal, so a message with a null saved tag
                    // matches a tag whose first element is null.
                    if (kotlin.jvm.internal.Intrinsics.areEqual(tag.getFirst(), message.getSavedTag())) {
                        i = index;
                        break;
                    }
                    ++index;
                }
                // Preselect the message's current tag, or "no tag" when it has none
                final int selected = (i < 0) ? labels.size() - 1 : i;
                final UiDialogs dialogs = UiDialogs.INSTANCE;
                final MessagesActivity dialogActivity = this.activity;
                // Example: with three tags and no match, labels has four entries and selected is
                // 3, the trailing choice. TagSavingLambda in mode 0 receives the user's pick.
                UiDialogs.showSingleChoice(dialogActivity, "\u0648\u0633\u0645 \u0627\u0644\u0645\u062d\u0641\u0648\u0638", labels, selected, null, null, (kotlin.jvm.functions.Function1) new TagSavingLambda(activity, message, 0));
                return instance;
            }
            // Codes 11 to 8, 6, 4, 3, 2 and 0 only pass the message to the activity; what each one
            // does is decided there.
            case 11: {
                MessagesActivity.translateMessage(activity, message);
                return instance;
            }
            case 10: {
                activity.reportMessage(message);
                return instance;
            }
            case 9: {
                MessagesActivity.shareMessage(activity, message);
                return instance;
            }
            case 8: {
                activity.pinMessage(message);
                return instance;
            }
            case 7: {
                // getClass throws NullPointerException if the clipboard service came back null,
                // before the cast is reached.
                final Object systemService = activity.getSystemService("clipboard");
                systemService.getClass();
                final ClipboardManager clipboardManager = (ClipboardManager)systemService;
                final String body = message.getBody();
                // A null body is copied as an empty string rather than failing.
                clipboardManager.setPrimaryClip(ClipData.newPlainText("msg", (body == null) ? "" : body));
                TextUtil.showToastFromActivity(Snackbar.INSTANCE, activity, "\u062a\u0645 \u0627\u0644\u0646\u0633\u062e", 0);
                return instance;
            }
            case 6: {
                activity.openMessageDetails(message, null);
                return instance;
            }
            case 5: {
                SavedMessageStore.INSTANCE.getClass();
                // The store is changed first, then reload and refresh run, so both already see the
                // message gone.
                SavedMessageStore.deleteMessage(message.getId(), activity);
                activity.reloadMessages(false, false);
                activity.refreshSavedState();
                return instance;
            }
            case 4: {
                MessagesActivity.confirmDelete(activity, message);
                return instance;
            }
            case 3: {
                MessagesActivity.editMessage(activity, message);
                return instance;
            }
            case 2: {
                MessagesActivity.forwardMessage(activity, message);
                return instance;
            }
            case 1: {
                // The header is stripped once, and this same string is shown and given to both
                // callbacks, so selection offsets refer to the stripped text.
                final String stripQuoteHeader = MediaHelper.stripQuoteHeader(message.getBody());
                final float density = activity.getResources().getDisplayMetrics().density;
                // Shared with both callbacks before the dialog exists; dialogHolder.element is only set
                // after the dialog is shown.
                final Ref.ObjectRef dialogHolder = new Ref.ObjectRef();
                final Ref.ObjectRef valueHolder = new Ref.ObjectRef();
                // Selected range; (-1, -1) until the user selects text
                valueHolder.element = new kotlin.Pair(-1, -1);
                // Receives valueHolder, the same holder that is handed to both callbacks, so the
                // view and the callbacks share one selection range.
                final SelectionAwareTextView selectionAwareTextView = new SelectionAwareTextView(activity, valueHolder);
                selectionAwareTextView.setText(stripQuoteHeader);
                selectionAwareTextView.setTextSize(16.0f);
                selectionAwareTextView.setTextIsSelectable(true);
                selectionAwareTextView.setTextColor(activity.getColor(R.color.ink));
                selectionAwareTextView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                selectionAwareTextView.setTextDirection(View.TEXT_DIRECTION_FIRST_STRONG_RTL);
                // These paddings are replaced further down by the 14 dp by 10 dp padding that is
                // set together with the background.
                final int padH = (int)(22.0f * density);
                final int padV = (int)(6.0f * density);
                selectionAwareTextView.setPadding(padH, padV, padH, padV);
                selectionAwareTextView.setLineSpacing(0.0f, 1.15f);
                selectionAwareTextView.setCustomSelectionActionModeCallback(new SelectionCallback(selectionAwareTextView, valueHolder, stripQuoteHeader, activity, dialogHolder, message));
                final LinearLayout linearLayout = new LinearLayout(activity);
                // The hint sits above the scrolling text.
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                final TextView textView = new TextView(activity);
                textView.setText("\u062d\u062f\u0651\u062f \u0627\u0644\u062c\u0632\u0621 \u0627\u0644\u0645\u0637\u0644\u0648\u0628 \u0636\u063a\u0637\u0627\u064b \u0645\u0637\u0648\u0651\u0644\u0627\u064b \u062b\u0645 \u0627\u0633\u062d\u0628 \u0637\u0631\u0641\u064e\u064a \u0627\u0644\u062a\u062d\u062f\u064a\u062f.");
                textView.setTextSize(13.0f);
                textView.setTextColor(activity.getColor(R.color.ink_muted));
                // 10 dp in pixels, used both below the hint and as the text's vertical padding; at
                // density 3.0 it is 30 px.
                final int n10 = (int)(10.0f * density);
                textView.setPadding(0, 0, 0, n10);
                linearLayout.addView(textView);
                // 14 dp is used as the corner radius and, truncated to an int, as the horizontal
                // padding; at density 2.5 it is 35.0f and 35 px.
                final float n11 = 14.0f * density;
                final int n12 = (int)n11;
                selectionAwareTextView.setPadding(n12, n10, n12, n10);
                final GradientDrawable background = new GradientDrawable();
                background.setCornerRadius(n11);
                background.setColor(activity.getColor(R.color.surface_alt));
                selectionAwareTextView.setBackground(background);
                final ScrollView scrollView = new ScrollView(activity);
                scrollView.setTag("noSheetDrag");
                scrollView.addView(selectionAwareTextView);
                // The height is fixed at 260 dp so long messages scroll.
                linearLayout.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(260.0f * density)));
                final UiDialogs instance2 = UiDialogs.INSTANCE;
                // ActionTask2 gets the same values as SelectionCallback, so the dialog button and
                // the selection menu act on one shared range and one dialog holder.
                dialogHolder.element = UiDialogs.showCustomView(activity, linearLayout, "\u0627\u0642\u062a\u0628\u0627\u0633", null, "\u275d \u0627\u0642\u062a\u0628\u0627\u0633 \u062c\u0632\u0621\u064d \u0645\u0646\u0647\u0627", null, new ActionTask2(selectionAwareTextView, valueHolder, stripQuoteHeader, activity, dialogHolder, message));
                return instance;
            }
            case 0: {
                MessagesActivity.replyTo(activity, message);
                return instance;
            }
        }
    }
}
