/*
 * Builds and shows one of two bottom-sheet settings dialogs when invoked, chosen by the mode given
 * at construction. Mode 0 lays out vibration reminder options as a two-column grid of chips, with
 * the stored choice highlighted; any other mode shows three toggle rows and a save button. Both
 * paths get the dialog, its content container and a palette from DialogKit.buildSheet, add rows to
 * the container, then call show. The activity passed in must be of the type that the chosen mode
 * casts to.
 */
package com.welvilin.resalaty;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import unnamed.ActionCallback;
import unnamed.DialogDismissAction;
import unnamed.FocusPreferencesKt;
import unnamed.FocusSettings;
import unnamed.IndexedClickListener;
import kotlin.collections.CollectionsKt;
import unnamed.ListenerDialogButton;
import unnamed.PomodoroCallback;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import kotlin.Triple;
import unnamed.SwitchAccessibilityDelegate;
import kotlin.jvm.functions.Function0;
import unnamed.ViewHelper;
import kotlin.Unit;

/**
 * Wraps the dialog build as a no-argument function so it can be passed where a Function0 is
 * expected; invoke returns Unit on both paths.
 */
public final class SettingsDialogTask implements Function0 {
    /**
     * 0 selects the vibration picker and needs a FocusSettingsActivity; any other value selects
     * the toggles and needs a PomodoroActivity.
     */
    public final int mode;
    public final BaseActivity context;

    public SettingsDialogTask(BaseActivity activity, int mode) {
        this.mode = mode;
        this.context = activity;
    }

    // Mode 0 shows the vibration reminder picker, any other mode the strict-mode toggles.
    @Override
    public final Object invoke() {
        int variant = mode;
        Unit unitObj = Unit.INSTANCE;
        BaseActivity contextObj = this.context;
        switch (variant) {
            case 0: {
                // Throws ClassCastException if the activity is not a FocusSettingsActivity.
                FocusSettingsActivity fsActivity = (FocusSettingsActivity) contextObj;
                int defaultIndex = FocusSettingsActivity.DEFAULT_INDEX;
                FocusSettings.INSTANCE.getClass();
                // The option keys are reminder seconds; their order here fixes both the chip order
                // and the index passed to the click handlers.
                Set vibrateOpts = FocusSettings.getVibrateOptions().keySet();
                List vibrateList = CollectionsKt.toList(vibrateOpts);
                DialogKit dialogKit = DialogKit.INSTANCE;
                int accentColor = fsActivity.getPrimaryColor();
                int iconRes = R.drawable.ic_fx_vibrate;
                ArrayList options = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(vibrateList, 10));
                for (Integer seconds : (List<Integer>) vibrateList) {
                    FocusSettings.INSTANCE.getClass();
                    String label = (String) FocusSettings.getVibrateOptions().get(seconds);
                    // A key with no label shows an empty chip.
                    if (label == null) {
                        label = "";
                    }
                    options.add(label);
                }
                // Reads the stored seconds with a default of 0; if that value is not one of the
                // option keys, indexOf gives -1 and no chip is highlighted.
                int currentIndex = vibrateList.indexOf(fsActivity.getSharedPreferences("FocusPrefs", Context.MODE_PRIVATE)
                        .getInt("vibrate_reminder_sec", 0));
                ActionCallback onSelected = new ActionCallback(fsActivity, 12, vibrateList);
                dialogKit.getClass();
                Triple sheet = DialogKit.buildSheet(fsActivity, false, accentColor, iconRes,
                        "\u062a\u0630\u0643\u064a\u0631 \u0628\u0627\u0644\u0627\u0647\u062a\u0632\u0627\u0632",
                        "\u0627\u0647\u062a\u0632\u0627\u0632\u064c \u062e\u0641\u064a\u0641 \u0642\u0628\u0644 \u0627\u0646\u062a\u0647\u0627\u0621 \u0627\u0644\u062a\u0631\u0643\u064a\u0632");
                BottomSheetDialog dialog = (BottomSheetDialog) sheet.getFirst();
                LinearLayout rowsRoot = (LinearLayout) sheet.getSecond();
                DialogKit.Palette palette = (DialogKit.Palette) sheet.getThird();
                // Splits the labels into rows of two; an odd count leaves a last row with one
                // label.
                List rows = CollectionsKt.chunked(options, 2);
                int rowCount = rows.size();
                int rowIndex = 0;
                int position = 0;
                int column = 0;
                while (position < rowCount) {
                    Object row = rows.get(position);
                    position++;
                    int nextRowIndex = rowIndex + 1;
                    // This check and the one on column fire only if a counter has overflowed past
                    // Integer.MAX_VALUE.
                    if (rowIndex < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    List chunk = (List) row;
                    LinearLayout rowLayout = new LinearLayout(fsActivity);
                    // The two chips sit side by side.
                    rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                    for (Object option : chunk) {
                        int nextColumn = column + 1;
                        if (column < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        String label = (String) option;
                        // Recovers the option's position in vibrateList from its row and column,
                        // which works because column is reset to 0 for each row. Example: with
                        // five options, the last row is row 2, column 0, giving index 4.
                        int absoluteIndex = rowIndex * 2 + column;
                        boolean selected = absoluteIndex == currentIndex;
                        TextView chip = new TextView(fsActivity);
                        chip.setText(label);
                        chip.setTextSize(14.0f);
                        chip.setTypeface(chip.getTypeface(), Typeface.BOLD);
                        chip.setGravity(Gravity.CENTER);
                        DialogKit.INSTANCE.getClass();
                        chip.setMinHeight(DialogKit.dp(fsActivity, 50.0f));
                        GradientDrawable background = ViewHelper.applyTextColor(chip,
                                selected ? palette.getOnInkColor() : palette.getInkColor());
                        background.setCornerRadius(DialogKit.dp(fsActivity, 15.0f));
                        background.setColor(selected ? palette.getOnColor() : palette.getRowColor());
                        chip.setBackground(background);
                        // The click listener gets the chip's absolute index together with the
                        // dialog and the selection callback.
                        chip.setOnClickListener(new IndexedClickListener(onSelected, absoluteIndex, dialog, 2));
                        // Zero width with weight 1 splits the row equally between its two
                        // children.
                        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                        // Only the second chip gets the 8 dp gap.
                        if (column == 1) {
                            params.setMarginStart(DialogKit.dp(fsActivity, 8.0f));
                        }
                        rowLayout.addView(chip, params);
                        column = nextColumn;
                    }
                    // A lone chip gets an invisible 1 px high filler of equal weight, so it keeps
                    // half the width and lines up with the chips above.
                    if (chunk.size() == 1) {
                        View filler = new View(fsActivity);
                        ViewGroup.MarginLayoutParams fillerParams = new LinearLayout.LayoutParams(0, 1, 1.0f);
                        DialogKit.INSTANCE.getClass();
                        fillerParams.setMarginStart(DialogKit.dp(fsActivity, 8.0f));
                        rowLayout.addView(filler, fillerParams);
                    }
                    DialogKit kit = DialogKit.INSTANCE;
                    // The first row gets 14 dp above it to clear the header, and later rows get 8
                    // dp.
                    int topMargin = rowIndex == 0 ? 14 : 8;
                    kit.getClass();
                    rowsRoot.addView(rowLayout, DialogKit.topMarginParams(topMargin, fsActivity));
                    column = 0;
                    rowIndex = nextRowIndex;
                }
                dialog.show();
                return unitObj;
            }
            default: {
                // Throws ClassCastException unless the activity is a PomodoroActivity.
                PomodoroActivity pomodoroActivity = (PomodoroActivity) contextObj;
                PomodoroActivity.Companion companion = PomodoroActivity.Companion;
                String[] labels = {"\u0645\u0646\u0639 \u0627\u0644\u0625\u064a\u0642\u0627\u0641 \u0627\u0644\u0645\u0624\u0642\u062a",
                        "\u0645\u0646\u0639 \u0627\u0644\u0625\u0646\u0647\u0627\u0621 \u0627\u0644\u0645\u0628\u0643\u0631",
                        "\u062a\u062d\u0630\u064a\u0631 \u0639\u0646\u062f \u0645\u063a\u0627\u062f\u0631\u0629 \u0627\u0644\u062a\u0637\u0628\u064a\u0642"};
                // Current values are read from preferences in the same order as the labels.
                boolean[] vals = {FocusPreferencesKt.isStrictPause(pomodoroActivity),
                        FocusPreferencesKt.isStrictFinish(pomodoroActivity),
                        FocusPreferencesKt.isStrictWarnLeave(pomodoroActivity)};
                DialogKit dialogKit = DialogKit.INSTANCE;
                int iconRes = R.drawable.ic_fx_lock;
                PomodoroCallback updPom = new PomodoroCallback(pomodoroActivity, 0);
                dialogKit.getClass();
                Triple sheet = DialogKit.buildSheet(pomodoroActivity, true, -1750963, iconRes,
                        "\u0627\u0644\u0648\u0636\u0639 \u0627\u0644\u062c\u0627\u062f",
                        "\u062a\u064f\u0637\u0628\u064e\u0651\u0642 \u0627\u0644\u0642\u064a\u0648\u062f \u0639\u0644\u0649 \u062c\u0644\u0633\u0629 \u0627\u0644\u062a\u0631\u0643\u064a\u0632 \u0627\u0644\u062d\u0627\u0644\u064a\u0629");
                BottomSheetDialog dialog = (BottomSheetDialog) sheet.getFirst();
                LinearLayout rowsRoot = (LinearLayout) sheet.getSecond();
                DialogKit.Palette palette = (DialogKit.Palette) sheet.getThird();
                // Edits go to this copy, and the same array instance is handed to each row's
                // accessibility delegate, each click listener and the save button's listener, so
                // they all share the on/off state.
                boolean[] toggles = Arrays.copyOf(vals, 3);
                for (int index = 0; index < 3; index++) {
                    String label = labels[index];
                    DialogKit.ToggleSwitch toggle = new DialogKit.ToggleSwitch(pomodoroActivity, 704643071);
                    // The switch starts from the copied preference value.
                    toggle.setOn(toggles[index]);
                    DialogKit.INSTANCE.getClass();
                    LinearLayout row = DialogKit.createRow(pomodoroActivity, palette, label, toggles[index]);
                    row.addView(toggle, new LinearLayout.LayoutParams(DialogKit.dp(pomodoroActivity, 44.0f),
                            DialogKit.dp(pomodoroActivity, 26.0f)));
                    row.setAccessibilityDelegate(new SwitchAccessibilityDelegate(toggles, index));
                    row.setOnClickListener(new OptionClickListener(toggles, index, toggle, row, pomodoroActivity, palette, 0));
                    // Rows get 14 dp above the first and 8 dp between the rest.
                    rowsRoot.addView(row, DialogKit.topMarginParams(index == 0 ? 14 : 8, pomodoroActivity));
                }
                // The save button goes below the three rows with a 12 dp gap; its second action is
                // built from the dialog.
                rowsRoot.addView(DialogKit.createButton(pomodoroActivity, true,
                        new DialogKit.ButtonSpec("\u062d\u0641\u0638", DialogKit.ButtonKind.PRIMARY,
                                new ListenerDialogButton(updPom, 11, toggles), 4),
                        new DialogDismissAction(dialog, 5)), DialogKit.topMarginParams(12, pomodoroActivity));
                dialog.show();
                return unitObj;
            }
        }
    }
}
