/*
 * Tracks a group of text fields and opens an equation editor for the one the user is working in.
 * The editor either inserts a new equation or edits the \( ... \) equation that encloses the
 * cursor. Fields are registered through addField, which adds a text watcher and a focus listener;
 * the focus callback keeps `last` pointing at the most recently focused field.
 * showInsertOrSaveDialog picks the target field, finds any enclosing equation and chooses a symbol
 * set from keywords in the subject name. It then hands the editor a callback that holds the span,
 * the Editable and the field. The two builder methods make a scroll wrapper and a tinted pill
 * button whose click listener is tied to this manager.
 */
package unnamed;

import kotlin.Triple;
import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welvilin.resalaty.BaseActivity;
import com.welvilin.resalaty.EmojiUtils;
import com.welvilin.resalaty.MathEditorDialog;
import com.welvilin.resalaty.UiDialogs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class EquationFieldManager {
    private final Activity act;
    /**
     * Registered fields, kept in the order addField was called; the last one is the final fallback
     * target.
     */
    private final ArrayList<EditText> fields;
    /**
     * Most recently focused field, or null before any field has gained focus.
     */
    private EditText last;
    private final String subjectName;
    /**
     * Screen density, used to turn dp sizes into pixels for the button.
     */
    private final float density;

    public EquationFieldManager(BaseActivity baseActivity, String str) {
        this.act = baseActivity;
        this.subjectName = str;
        this.fields = new ArrayList<>();
        this.density = baseActivity.getResources().getDisplayMetrics().density;
    }

    /**
     * Only a gain of focus updates `last`. Losing focus leaves it alone, so the last field the
     * user touched stays the target even after focus moves elsewhere.
     */
    public static final void onFieldFocusChange(EquationFieldManager equationFieldManager, View use, boolean z) {
        if (z) {
            equationFieldManager.last = (EditText) use;
        }
    }

    public final void addField(EditText editText) {
        this.fields.add(editText);
        EmojiUtils emojiUtils = EmojiUtils.INSTANCE;
        editText.addTextChangedListener(new TextChangeWatcher2());
        // Focus changes on each field report back to this manager, which is how `last` stays
        // current.
        editText.setOnFocusChangeListener(new FocusChangeDispatcher(3, this));
    }

    /**
     * Picks the target in this order: the remembered `last` field, then the first registered field
     * that has focus, then the last registered field. With no fields registered it returns without
     * showing anything.
     */
    public final void showInsertOrSaveDialog() {
        EditText editText;
        EditText editText2 = this.last;
        if (editText2 == null) {
            Iterator<EditText> it2 = this.fields.iterator();
            while (true) {
                if (it2.hasNext()) {
                    editText2 = it2.next();
                    if (editText2.hasFocus()) {
                        editText = editText2;
                        break;
                    }
                } else {
                    editText = null;
                    break;
                }
            }
            if (editText == null) {
                editText2 = (EditText) ListUtils.lastOrNull(this.fields);
                if (editText2 == null) {
                    return;
                }
            } else {
                editText2 = editText;
            }
        }
        // Does nothing when the field has no Editable.
        Editable text = editText2.getText();
        if (text == null) {
            return;
        }
        int selectionStart = editText2.getSelectionStart();
        // A negative selection start (no cursor) is treated as position 0, so only an equation
        // starting at index 0 can match.
        if (selectionStart < 0) {
            selectionStart = 0;
        }
        ParenthesisHelper.INSTANCE.getClass();
        String obj = text.toString();
        int i = 0;
        Triple healthCheckThrowable = null;
        // Find the \( ... \) equation that contains the cursor, if any
        while (true) {
            // Each round looks for the next opening marker from position i; if there is no opening
            // marker, or no closing one after it, the search ends with no match.
            int l0 = StringUtils.indexOf(obj, "\\(", i, false, 4);
            if (l0 < 0) {
                break;
            }
            int l02 = StringUtils.indexOf(obj, "\\)", l0 + 2, false, 4);
            if (l02 < 0) {
                break;
            }
            // The cursor counts as inside when it lies anywhere from the opening backslash to just
            // after the closing parenthesis. For "a \(x\) b", the markers sit at 2 and 5, cursor
            // positions 2 through 7 match, and the result is (2, 7, "x").
            if (l0 <= selectionStart && selectionStart <= l02 + 2) {
                healthCheckThrowable = new Triple(l0, l02 + 2, obj.substring(l0 + 2, l02));
                break;
            }
            // Moves past this pair so the next search starts after its closing marker.
            i = l02 + 2;
        }
        Triple existing = healthCheckThrowable;
        MathEditorDialog mathEditorDialog = MathEditorDialog.INSTANCE;
        Activity renderCounter = this.act;
        ParenthesisHelper parenthesisHelper = ParenthesisHelper.INSTANCE;
        String subject = this.subjectName;
        parenthesisHelper.getClass();
        // A null subject becomes an empty string, which matches no keyword and so ends up with the
        // math set. Locale.ROOT keeps the lowercasing of the English keywords the same whatever
        // the device locale.
        String lowerCase = (subject == null ? "" : subject).toLowerCase(Locale.ROOT);
        // Choose the editor's symbol set from keywords in the subject name
        String subtitle = null;
        // Keyword groups are checked in a fixed order of physics, chemistry, then language, so a
        // name that matches two groups takes the earlier one. Each group mixes Arabic stems with
        // English words and is matched as a substring.
        List physicsKeys = CollectionUtils2.listOf(new String[]{"فيزي", "physic"});
        for (Object key : physicsKeys) {
            if (StringUtils.contains(lowerCase, (String) key, false)) {
                subtitle = "phys";
                break;
            }
        }
        if (subtitle == null) {
            List chemistryKeys = CollectionUtils2.listOf(new String[]{"كيمي", "chem"});
            for (Object key : chemistryKeys) {
                if (StringUtils.contains(lowerCase, (String) key, false)) {
                    subtitle = "chem";
                    break;
                }
            }
        }
        if (subtitle == null) {
            List languageKeys = CollectionUtils2.listOf(new String[]{"لغ", "انكليز", "إنكليز", "انجليز", "إنجليز", "فرنس", "english", "french", "ألمان", "المان"});
            for (Object key : languageKeys) {
                if (StringUtils.contains(lowerCase, (String) key, false)) {
                    subtitle = "lang";
                    break;
                }
            }
        }
        if (subtitle == null) {
            subtitle = "math";
        }
        // When editing, the equation's inner text seeds the editor, and the confirm label switches
        // from insert to save.
        String valueToCheck = existing != null ? (String) existing.getThird() : null;
        String text2 = existing != null ? "حفظ" : "إدراج";
        // The callback receives the matched span (null for a new equation), the Editable and the
        // field, so the editor's result can be applied to that exact text.
        NavigateAction healthCheckResult = new NavigateAction(existing, text, editText2, 6);
        mathEditorDialog.getClass();
        MathEditorDialog.showEquationEditor(renderCounter, subtitle, valueToCheck, text2, healthCheckResult);
    }

    public final ScrollView wrapInScrollView(LinearLayout linearLayout) {
        ScrollView ui = new ScrollView(this.act);
        ui.setVerticalScrollBarEnabled(false);
        // Mode 2 is OVER_SCROLL_NEVER, which turns off the overscroll glow.
        ui.setOverScrollMode(2);
        ui.addView(linearLayout);
        return ui;
    }

    public final TextView createEquationButton() {
        TextView ui = new TextView(this.act);
        UiDialogs latexToUnicode = UiDialogs.INSTANCE;
        Activity context = this.act;
        latexToUnicode.getClass();
        int primary = UiDialogs.getPrimaryColor(context);
        ui.setText("\u2211 \u0645\u0639\u0627\u062F\u0644\u0629");
        ui.setTextSize(12.5f);
        // Style 1 is bold and gravity 17 is center.
        ui.setTypeface(ui.getTypeface(), 1);
        ui.setGravity(17);
        ui.setTextColor(primary);
        final float linearLayout = this.density;
        // Padding is 12 dp horizontally and 5 dp vertically in pixels; at density 2 that is 24 px
        // and 10 px.
        final int radius = (int) (12.0f * linearLayout);
        final int i = (int) (linearLayout * 5.0f);
        final int g = (int) (12.0f * linearLayout);
        final int h = (int) (5.0f * linearLayout);
        final GradientDrawable scrollView = AnimatorValues.setViewPadding(ui, radius, i, g, h);
        scrollView.setCornerRadius(14.0f * this.density);
        int i2 = primary & 16777215;
        // Keeps the primary colour's RGB and sets alpha to 0x1F, about 12% opacity, for a faint
        // tint. For example, 0xFF2196F3 becomes 0x1F2196F3.
        scrollView.setColor(i2 | 0x1F000000);
        ui.setBackground(scrollView);
        ui.setContentDescription("أدرج معادلة");
        final EquationFieldManager equationFieldManager = this;
        ui.setOnClickListener(new ClickListener(10, equationFieldManager));
        return ui;
    }
}
