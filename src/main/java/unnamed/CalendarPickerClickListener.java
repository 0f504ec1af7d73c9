/*
 * Handles a click by opening a bottom sheet with a month calendar built from the chat's messages.
 * It first maps each 10-character day key to the id of the first message seen for that day, and
 * sets the starting month from one message's creation time. It then builds the sheet: a drag
 * handle, a header with two navigation buttons around the month title, a seven-column grid and a
 * hint line. renderMonthGrid draws the first month, and both button listeners get the same
 * calendar, grid, title and map. Every size is a fixed value multiplied by $d.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilin.resalaty.MessagesActivity;
import com.welvilin.resalaty.ResourceIds;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public final class CalendarPickerClickListener implements View.OnClickListener {
    public final ArrayList $messages;
    public final MessagesActivity this$0;
    public final SimpleDateFormat $sdf;
    public final float $d;
    public final int $green;
    public final int $textColor;
    public final int $cellW;
    public final Dialog $dlg;

    public CalendarPickerClickListener(ArrayList list, MessagesActivity messagesActivity, SimpleDateFormat simpleDateFormat, float f, int i, int i2, int i3, Dialog dialog) {
        this.$messages = list;
        this.this$0 = messagesActivity;
        this.$sdf = simpleDateFormat;
        this.$d = f;
        this.$green = i;
        this.$textColor = i2;
        this.$cellW = i3;
        this.$dlg = dialog;
    }

    @Override
    public final void onClick(View view) {
        final DateFormat dateFormat = this.$sdf;
        // Keys are the day strings and values are message ids. Because of the containsKey check,
        // the first message in list order wins for each day, so reordering the list changes which
        // id a day points to.
        final HashMap map = new HashMap<>();
        final ArrayList list = this.$messages;
        // First message id of every day (yyyy-MM-dd prefix of the creation time).
        for (Object item : list) {
            ChatMessageData chatMessageData = (ChatMessageData) item;
            String createdAt = chatMessageData.getCreatedAt();
            // A null creation time becomes "", which fails the length check below and is skipped.
            String day = cc5.F0(10, createdAt != null ? createdAt : "");
            if (day.length() == 10 && !map.containsKey(day)) {
                map.put(day, chatMessageData.getId());
            }
        }
        // Starts at the current time and stays there if the chosen message is null, has no
        // creation time, or fails to parse.
        final Calendar calendar = Calendar.getInstance();
        ChatMessageData chatMessageData2 = (ChatMessageData) vi0.R0(list);
        if (chatMessageData2 != null) {
            String createdAt2 = chatMessageData2.getCreatedAt();
            if (createdAt2 != null) {
                try {
                    // Parsed with $sdf; any exception is swallowed and leaves the calendar
                    // unchanged.
                    Date date = dateFormat.parse(createdAt2);
                    calendar.setTime(date);
                } catch (Exception ignored) {
                }
            }
        }
        final MessagesActivity messagesActivity = this.this$0;
        final sy sheet = new sy(messagesActivity);
        SheetDialogs.prepare(sheet);
        LinearLayout root = new LinearLayout(messagesActivity);
        root.setOrientation(1);
        // 1 is right-to-left, so header children are placed from the right: the first button
        // added, with the right-pointing chevron, ends up on the right.
        root.setLayoutDirection(1);
        final float f = this.$d;
        // With $d = 2 this gives 32 px side padding, 20 px top padding and 40 px bottom padding.
        int sidePadding = (int) (16.0F * f);
        root.setPadding(sidePadding, (int) (10.0F * f), sidePadding, (int) (20.0F * f));
        root.setBackgroundResource(ResourceIds.DrawableRes.bg_sheet);
        View handle = new View(messagesActivity);
        GradientDrawable handleBackground = new GradientDrawable();
        handleBackground.setCornerRadius(3.0F * f);
        handleBackground.setColor(messagesActivity.getColor(ResourceIds.ColorRes.line));
        handle.setBackground(handleBackground);
        LinearLayout.LayoutParams handleParams = new LinearLayout.LayoutParams((int) (40.0F * f), (int) (5.0F * f));
        handleParams.gravity = 1;
        handleParams.bottomMargin = (int) (12.0F * f);
        root.addView(handle, handleParams);
        TextView monthTitle = new TextView(messagesActivity);
        monthTitle.setTextSize(15.0F);
        monthTitle.setTypeface(monthTitle.getTypeface(), 1);
        final int green = this.$green;
        monthTitle.setTextColor(green);
        monthTitle.setGravity(17);
        LinearLayout header = new LinearLayout(messagesActivity);
        header.setOrientation(0);
        header.setGravity(16);
        View previousButton = MessagesActivity.createNavButton(f, green, ResourceIds.DrawableRes.ic_act_chevron_right, messagesActivity,
                "\u0627\u0644\u0634\u0647\u0631 \u0627\u0644\u0633\u0627\u0628\u0642");
        View nextButton = MessagesActivity.createNavButton(f, green, ResourceIds.DrawableRes.ic_act_chevron_left, messagesActivity,
                "\u0627\u0644\u0634\u0647\u0631 \u0627\u0644\u062a\u0627\u0644\u064a");
        int buttonSize = (int) (36.0F * f);
        header.addView(previousButton, new LinearLayout.LayoutParams(buttonSize, buttonSize));
        // Zero width with weight 1 makes the title fill all the space between the two fixed-size
        // buttons.
        header.addView(monthTitle, new LinearLayout.LayoutParams(0, -2, 1.0F));
        header.addView(nextButton, new LinearLayout.LayoutParams(buttonSize, buttonSize));
        root.addView(header);
        GridLayout grid = new GridLayout(messagesActivity);
        grid.setColumnCount(7);
        int topPadding = (int) (8.0F * f);
        grid.setPadding(0, topPadding, 0, 0);
        root.addView(grid);
        TextView hint = new TextView(messagesActivity);
        hint.setText("\u2022 \u0623\u064a\u0627\u0645\u064c \u0641\u064a\u0647\u0627 \u0631\u0633\u0627\u0626\u0644 \u2014 \u0627\u0644\u0644\u0645\u0633 \u064a\u0642\u0641\u0632 \u0644\u0623\u0648\u0651\u0644 \u0631\u0633\u0627\u0644\u0629 \u0641\u064a \u0627\u0644\u064a\u0648\u0645");
        hint.setTextSize(11.5F);
        final int textColor = this.$textColor;
        hint.setTextColor(textColor);
        hint.setGravity(17);
        hint.setPadding(0, topPadding, 0, 0);
        root.addView(hint);
        // Seven day cells share the screen width minus the side padding.
        int dayCellWidth = (messagesActivity.getResources().getDisplayMetrics().widthPixels - (int) (32.0F * f)) / 7;
        final int cellW = this.$cellW;
        final Dialog dialog = this.$dlg;
        // The final argument is 0 here and 1 for the other button. The listeners differ only in
        // this value.
        previousButton.setOnClickListener(new MonthNavClickListener(calendar, grid, monthTitle, map, messagesActivity, textColor, dayCellWidth, f, green,
                cellW, sheet, dialog, 0));
        nextButton.setOnClickListener(new MonthNavClickListener(calendar, grid, monthTitle, map, messagesActivity, textColor, dayCellWidth, f, green,
                cellW, sheet, dialog, 1));
        // Draws the starting month into the grid and title before the content view is set and the
        // sheet is shown.
        MessagesActivity.renderMonthGrid(grid, monthTitle, calendar, map, messagesActivity, textColor, dayCellWidth, f, green, cellW, sheet, dialog);
        sheet.setContentView(root);
        sheet.setOnShowListener(new SheetShowListener(14, sheet));
        sheet.show();
    }
}
