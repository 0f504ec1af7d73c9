/*
 * Answers the media picker sheet's callbacks for a chat screen. Each method turns one sheet action
 * into work on the shared MessagesActivity: it launches another activity or a system picker with a
 * request code, starts the camera through a FileProvider URI, asks for media permissions, or
 * builds a bottom sheet in code. The homework and materials sheets are built view by view, with
 * sizes in dp multiplied by the screen density. They pass their state to listener objects through
 * Kotlin Ref holders, so later clicks see the same values. The caption given at construction is
 * compared with the caption the sheet sends back, and it feeds the draft update on both send
 * paths.
 */
package com.welvilin.resalaty;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import unnamed.ClickActionHandler;
import kotlin.collections.CollectionsKt;
import unnamed.DateSelectClickListener;
import unnamed.DialogStyler;
import unnamed.DispatchSupplier;
import unnamed.DueDateSupplier;
import unnamed.HolderClickListener;
import unnamed.ImageCompressTask;
import kotlin.jvm.internal.Ref;
import unnamed.MessageItemClickListener;
import unnamed.MessageLoadClickListener;
import unnamed.MessageTask;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import unnamed.SheetShowListener;
import unnamed.MiscUtils;
import kotlin.jvm.functions.Function0;
import unnamed.ViewHelper;
import kotlin.Pair;

public final class MessagesAttachmentCallbacks implements MediaPickerSheet.SheetCallback {
    /**
     * Caption captured when these callbacks were created. onSendSelected clears the composer only
     * when the sheet returns this same non-empty text, and both send paths pass it to updateDraft.
     */
    final String currentCaption;
    final MessagesActivity activity;

    public MessagesAttachmentCallbacks(MessagesActivity activity, String currentCaption) {
        this.currentCaption = currentCaption;
        this.activity = activity;
    }

    @Override
    public final void onQuiz() {
        this.activity.handleSheetReady();
    }

    @Override
    public final void onGallery() {
        MessagesActivity activity = this.activity;
        // The picked media comes back through the activity's own result handling under
        // REQ_MEDIA_PICKER, not through this class.
        activity.startActivityForResult(new Intent(activity, MediaPickerActivity.class), MessagesActivity.REQ_MEDIA_PICKER);
    }

    @Override
    public final void onCamera() {
        try {
            // The timestamp in the name gives each capture its own cache file: cam_, then the
            // current milliseconds, then .jpg.
            File file = new File(this.activity.getCacheDir(), "cam_" + System.currentTimeMillis() + ".jpg");
            Context context = this.activity;
            // The authority must match a FileProvider registered for this package. If the file's
            // directory is not covered, getUriForFile throws, which ends in the catch below.
            String authority = context.getPackageName() + ".fileprovider";
            Uri uri = FileProvider.getUriForFile(context, authority, file);
            // The URI is stored on the activity before launching, so the result handler can later
            // find where the photo was written.
            MessagesActivity.setPendingCameraUri(this.activity, uri);
            ActivityResultLauncher<Uri> launcher = MessagesActivity.getCameraLauncher(this.activity);
            launcher.launch(uri, null);
        } catch (Exception e) {
            MiscUtils.showToast(AppToast.INSTANCE, this.activity, "تعذّر فتح الكاميرا", 0);
        }
    }

    @Override
    public final void onRequestAccess() {
        String[] perms;
        // API 34 and up also asks for the selected-photos permission, which allows partial access.
        // API 33 splits media reads into images and video. Older versions use the single storage
        // read permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            perms = new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"};
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            perms = new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"};
        } else {
            perms = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
        }
        // Request code 56 identifies this request in the activity's permission result callback.
        ActivityCompat.requestPermissions(this.activity, perms, 56);
    }

    @Override
    public final void onFile() {
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        // The wildcard type opens the picker to every file, and the MIME_TYPES extra below then
        // narrows what it offers.
        intent.setType("*/*");
        String[] baseTypes = new String[]{"application/pdf", "audio/*"};
        String[] officeTypes = OfficeFiles.mimeTypes();
        // copyOf keeps the String[] runtime type of baseTypes, so the later cast succeeds. The
        // array is sized for both lists: 2 base types plus, say, 4 office types gives 6 slots, and
        // arraycopy fills slots from index 2 on.
        Object[] allTypes = Arrays.copyOf((Object[]) baseTypes, 2 + officeTypes.length);
        System.arraycopy(officeTypes, 0, allTypes, 2, officeTypes.length);
        intent.putExtra("android.intent.extra.MIME_TYPES", (String[]) allTypes);
        // Shares request code 1001 with onAudio, so both results reach the same handler branch.
        this.activity.startActivityForResult(intent, MessagesActivity.REQ_PICKER_FILE);
    }

    @Override
    public final void onAudio() {
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType("audio/*");
        this.activity.startActivityForResult(intent, MessagesActivity.REQ_PICKER_FILE);
    }

    @Override
    public final void onHomework() {
        MessagesActivity activity = this.activity;
        // Every size below is a dp value times this density. At density 2.0, 18 dp of side padding
        // becomes 36 px and 10 dp of top padding becomes 20 px.
        float density = activity.getResources().getDisplayMetrics().density;
        int inkColor = activity.getColor(ResourceIds.ColorRes.ink);
        int mutedColor = activity.getColor(ResourceIds.ColorRes.ink_muted);
        BottomSheetDialog dialog = new BottomSheetDialog(activity);
        DialogStyler.applyStyle(dialog);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // Right-to-left direction swaps start and end, so setMarginEnd in the chip row below puts
        // the gap on each chip's left side.
        root.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        float sidePadding = 18.0F * density;
        int side = (int) sidePadding;
        int top = (int) (10.0F * density);
        // The GradientDrawable returned here is the one given rounded corners and a surface color,
        // then set as the sheet background.
        GradientDrawable background = ViewHelper.setLayoutPadding(root, side, top, side, side);
        float corner = 26.0F * density;
        // Radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left. Only the
        // two top corners are rounded, so the bottom edge stays square.
        background.setCornerRadii(new float[]{corner, corner, corner, corner, 0.0F, 0.0F, 0.0F, 0.0F});
        background.setColor(activity.getColor(ResourceIds.ColorRes.surface));
        root.setBackground(background);
        // A 40 by 5 dp rounded bar, centered above the title as the sheet's drag handle.
        View handle = new View(activity);
        GradientDrawable handleBackground = new GradientDrawable();
        handleBackground.setCornerRadius(3.0F * density);
        handleBackground.setColor(activity.getColor(ResourceIds.ColorRes.line));
        handle.setBackground(handleBackground);
        LinearLayout.LayoutParams handleParams = new LinearLayout.LayoutParams((int) (40.0F * density),
                (int) (5.0F * density));
        handleParams.gravity = Gravity.CENTER_HORIZONTAL;
        int gap = (int) (12.0F * density);
        handleParams.bottomMargin = gap;
        root.addView(handle, handleParams);
        TextView title = new TextView(activity);
        title.setText(UiDialogs.iconText(activity, ResourceIds.DrawableRes.ic_hw_checklist,
                "\u0642\u0627\u0626\u0645\u0629 \u0648\u0627\u062c\u0628\u0627\u062a", MediaHelper.getPrimaryColor(activity), 20));
        title.setTextSize(18.0F);
        title.setTypeface(title.getTypeface(), Typeface.BOLD);
        title.setTextColor(inkColor);
        root.addView(title);
        TextView subtitle = new TextView(activity);
        subtitle.setText("\u0643\u0644 \u0637\u0627\u0644\u0628\u064d \u064a\u0624\u0634\u0651\u0631 \u0645\u0627 \u0623\u0646\u062c\u0632\u0647\u060c \u0648\u0627\u0644\u0628\u0646\u0648\u062f \u062a\u0646\u062a\u0642\u0644 \u0625\u0644\u0649 \u00ab\u0645\u0647\u0627\u0645\u064a\u00bb \u0628\u062a\u0627\u0631\u064a\u062e \u0627\u0644\u062a\u0633\u0644\u064a\u0645.");
        subtitle.setTextSize(12.0F);
        subtitle.setTextColor(mutedColor);
        subtitle.setPadding(0, (int) (2.0F * density), 0, top);
        root.addView(subtitle);
        EditText titleInput = MessagesActivity.createInputField(density, inkColor, mutedColor, activity,
                "\u0627\u0644\u0639\u0646\u0648\u0627\u0646 (\u0645\u062b\u0644\u0627\u064b: \u0648\u0627\u062c\u0628\u0627\u062a \u0627\u0644\u0623\u0633\u0628\u0648\u0639)");
        root.addView(titleInput, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView itemsLabel = new TextView(activity);
        itemsLabel.setText("\u0627\u0644\u0628\u0646\u0648\u062f");
        itemsLabel.setTextSize(12.0F);
        itemsLabel.setTextColor(mutedColor);
        int small = (int) (4.0F * density);
        itemsLabel.setPadding(0, gap, 0, small);
        root.addView(itemsLabel);
        LinearLayout itemsBox = new LinearLayout(activity);
        itemsBox.setOrientation(LinearLayout.VERTICAL);
        root.addView(itemsBox);
        // items collects whatever addChecklistItemRow adds. The add button and the send handler
        // receive this same list, so rows added later are present at send time.
        ArrayList items = new ArrayList();
        // the checklist starts with two empty rows
        MessagesActivity.addChecklistItemRow(items, itemsBox, activity, inkColor, mutedColor, density);
        MessagesActivity.addChecklistItemRow(items, itemsBox, activity, inkColor, mutedColor, density);
        TextView addItem = new TextView(activity);
        addItem.setText(UiDialogs.iconText(activity, ResourceIds.DrawableRes.ic_act_plus, "\u0628\u0646\u062f", MediaHelper.getPrimaryColor(activity), 16));
        addItem.setTextSize(13.0F);
        addItem.setTypeface(addItem.getTypeface(), Typeface.BOLD);
        addItem.setTextColor(MediaHelper.getPrimaryColor(activity));
        int chipGap = (int) (6.0F * density);
        int eight = (int) (8.0F * density);
        addItem.setPadding(chipGap, eight, chipGap, eight);
        // The add listener gets the same items list and itemsBox, so rows it appends join the
        // checklist that is read at send time.
        addItem.setOnClickListener(new MessageLoadClickListener(items, addItem, itemsBox, activity, inkColor, mutedColor, density));
        root.addView(addItem);
        TextView dueLabel = new TextView(activity);
        dueLabel.setText("\u0627\u0644\u062a\u0633\u0644\u064a\u0645");
        dueLabel.setTextSize(12.0F);
        dueLabel.setTextColor(mutedColor);
        dueLabel.setPadding(0, eight, 0, small);
        root.addView(dueLabel);
        // Each of the four due-date options pairs a label with a Function0 supplier. The first
        // uses a DispatchSupplier; the other three share one formatter and differ only by the
        // number passed to DueDateSupplier.
        Pair[] dueOptions = new Pair[4];
        // Locale.ENGLISH keeps the digits ASCII in the fixed year-month-day pattern, whatever the
        // device language.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        // dueDate and selected are Ref holders, so each chip listener, the date picker and the
        // send handler all read and write one shared value. selected starts at 0, the first
        // option.
        Ref.ObjectRef dueDate = new Ref.ObjectRef();
        dueDate.element = "";
        LinearLayout chipsRow = new LinearLayout(activity);
        chipsRow.setOrientation(LinearLayout.HORIZONTAL);
        dueOptions[0] = new Pair("\u0628\u0644\u0627 \u0645\u0648\u0639\u062f", new DispatchSupplier(19));
        dueOptions[1] = new Pair("\u063a\u062f\u0627\u064b", new DueDateSupplier(format, 0));
        dueOptions[2] = new Pair("\u0628\u0639\u062f \u0663 \u0623\u064a\u0627\u0645", new DueDateSupplier(format, 1));
        dueOptions[3] = new Pair("\u0623\u0633\u0628\u0648\u0639", new DueDateSupplier(format, 2));
        List options = CollectionsKt.listOf(dueOptions);
        // chips holds one view per option, in option order, and the date picker is appended last.
        // With four options, the picker sits at index 4.
        ArrayList chips = new ArrayList();
        Ref.IntRef selected = new Ref.IntRef();
        Iterator iterator = options.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            Pair option = (Pair) iterator.next();
            String label = (String) option.getFirst();
            Function0 supplier = (Function0) option.getSecond();
            TextView chip = new TextView(activity);
            chip.setText(label);
            chip.setTextSize(13.0F);
            chip.setTypeface(chip.getTypeface(), Typeface.BOLD);
            chip.setGravity(Gravity.CENTER);
            int vertical = (int) (7.0F * density);
            chip.setPadding(gap, vertical, gap, vertical);
            // index is passed by value for each chip, so every listener keeps its own position, 0
            // to 3, while selected is shared.
            chip.setOnClickListener(new MessageItemClickListener(selected, index, dueDate, supplier, chips, inkColor, density, activity));
            chips.add(chip);
            ViewGroup.MarginLayoutParams chipParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            chipParams.setMarginEnd(chipGap);
            chipsRow.addView(chip, chipParams);
            index++;
        }
        TextView pickDate = new TextView(activity);
        pickDate.setText("\u062a\u0627\u0631\u064a\u062e\u2026");
        // The same text is stored as the view's tag, where it stays even if the visible text
        // changes.
        pickDate.setTag("\u062a\u0627\u0631\u064a\u062e\u2026");
        pickDate.setTextSize(13.0F);
        pickDate.setTypeface(pickDate.getTypeface(), Typeface.BOLD);
        pickDate.setGravity(Gravity.CENTER);
        int vertical = (int) (7.0F * density);
        pickDate.setPadding(gap, vertical, gap, vertical);
        // Unlike the preset chips, the picker is added without the end-margin params. Its listener
        // gets the full chips list and the options.
        pickDate.setOnClickListener(new DateSelectClickListener(density, inkColor, selected, dueDate, pickDate, activity, chips, options));
        chips.add(pickDate);
        chipsRow.addView(pickDate);
        // Runs once, after all five chips exist, so the initial selection is styled before the
        // sheet shows.
        MessagesActivity.refreshDueChips(density, inkColor, selected, activity, chips);
        // Horizontal scrolling lets the chip row grow wider than the sheet. The scroll bar itself
        // is hidden.
        HorizontalScrollView chipsScroll = new HorizontalScrollView(activity);
        chipsScroll.setHorizontalScrollBarEnabled(false);
        chipsScroll.addView(chipsRow);
        root.addView(chipsScroll);
        TextView send = new TextView(activity);
        ViewHelper.setTextStyleWithColor(send, "\u0623\u0631\u0633\u0644 \u0627\u0644\u0642\u0627\u0626\u0645\u0629", 15.0F, 1, -1);
        send.setGravity(Gravity.CENTER);
        GradientDrawable sendBackground = new GradientDrawable();
        // Reuses the 18 dp side padding as the button's corner radius.
        sendBackground.setCornerRadius(sidePadding);
        sendBackground.setColor(MediaHelper.getPrimaryColor(activity));
        send.setBackground(sendBackground);
        LinearLayout.LayoutParams sendParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (50.0F * density));
        sendParams.topMargin = (int) (14.0F * density);
        root.addView(send, sendParams);
        // The send handler receives the title field, the item list, the shared due date and the
        // dialog, so it reads their state at click time, not now.
        send.setOnClickListener(new ClickActionHandler(titleInput, items, activity, send, dueDate, dialog));
        // The whole form is wrapped in a ScrollView, since a long checklist can grow taller than
        // the screen.
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(root);
        dialog.setContentView(scroll);
        // Starts expanded so the whole form is visible without dragging.
        dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        dialog.setOnShowListener(new SheetShowListener(17, dialog));
        dialog.show();
    }

    @Override
    public final void onSend(ArrayList uris, String caption, ArrayList caps, MediaPickerSheet.SendOptions options) {
        // The draft is updated before the task starts. The new thread keeps the task's work off
        // the calling thread.
        MessagesActivity.updateDraft(this.currentCaption, this.activity, caption);
        new Thread(new ImageCompressTask(uris, this.activity, options, caps, caption)).start();
    }

    @Override
    public final void onSendSelected(ArrayList uris, String caption, ArrayList caps, int startIdx) {
        // The composer is cleared only when the saved caption is non-empty and the sheet sent it
        // back unchanged. An empty saved caption never clears anything.
        if (this.currentCaption.length() > 0 && caption.equals(this.currentCaption)) {
            MessagesActivity.clearComposerText(this.activity, this.currentCaption);
        }
        MessagesActivity.updateDraft(this.currentCaption, this.activity, caption);
        MessagesActivity activity = this.activity;
        Intent intent = new Intent(activity, MediaEditorActivity.class);
        // Sized to the input list. Each Uri is turned into its string form because the intent
        // carries a list of strings.
        ArrayList<String> uriStrings = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(uris, 10));
        int size = uris.size();
        int index = 0;
        while (index < size) {
            Object uri = uris.get(index);
            index++;
            uriStrings.add(((Uri) uri).toString());
        }
        // URIs and captions go as fresh ArrayList copies, and START passes startIdx through. The
        // editor's result returns under request code 1002.
        activity.startActivityForResult(intent.putStringArrayListExtra("URIS", new ArrayList<>(uriStrings))
                .putStringArrayListExtra("CAPS", new ArrayList<>(caps)).putExtra("CAPTION", caption).putExtra("START", startIdx), 1002);
    }

    @Override
    public final void onMaterials() {
        MessagesActivity activity = this.activity;
        Resources res = activity.getResources();
        DisplayMetrics displayMetrics = res.getDisplayMetrics();
        float density = displayMetrics.density;
        BottomSheetDialog dialog = new BottomSheetDialog(activity);

        DialogStyler.applyStyle(dialog);

        LinearLayout root = new LinearLayout((Context) activity);

        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        // 14 dp on the sides and bottom, 8 dp on top. The 8 dp value va is reused below for the
        // back button's padding and margin.
        int ha = (int)(14 * density);
        int va = (int)(8 * density);
        root.setPadding(ha,va,ha, ha);

        int screenHeight = root.getResources().getDisplayMetrics().heightPixels;
        // The sheet is fixed at 70% of the screen height in pixels; a 2400 px screen gives 1680
        // px. This gives the weighted list below a stable height to fill.
        int sheetHeight = (int)(screenHeight * 0.70f);

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, sheetHeight);
        root.setLayoutParams(lp);

        // خلفية مدوّرة
        GradientDrawable bg = new GradientDrawable();
        float r = 24 * density;
        bg.setCornerRadii(new float[]{r, r, r, r, 0f, 0f, 0f, 0f});
        bg.setColor(activity.getColor(ResourceIds.ColorRes.surface));
        root.setBackground(bg);

        // =========================
        // Handle (مقبض السحب)
        // =========================
        View handle = new View((Context) activity);
        GradientDrawable h = new GradientDrawable();
        h.setCornerRadius(3 * density);
        h.setColor(activity.getColor(ResourceIds.ColorRes.line));
        handle.setBackground(h);

        LinearLayout.LayoutParams hp =
                new LinearLayout.LayoutParams((int)(40 * density), (int)(5 * density));
        hp.gravity = Gravity.CENTER_HORIZONTAL;
        hp.bottomMargin = (int)(10 * density);
        handle.setLayoutParams(hp);
        root.addView(handle);

        // =========================
        // Header row (زر رجوع + عنوان)
        // =========================
        LinearLayout headerRow = new LinearLayout((Context) activity);
        headerRow.setOrientation(LinearLayout.HORIZONTAL);
        headerRow.setGravity(Gravity.CENTER_VERTICAL);

        ImageView backBtn = new ImageView((Context) activity);
        backBtn.setImageResource(ResourceIds.DrawableRes.ic_act_chevron_right);
        backBtn.setBackgroundResource(ResourceIds.DrawableRes.bg_round_soft);
        backBtn.setImageTintList(ColorStateList.valueOf(activity.getColor(ResourceIds.ColorRes.ink)));
        backBtn.setPadding(va, va, va, va);
        // Starts hidden. The MessageTask built below receives this view along with the title and
        // hint.
        backBtn.setVisibility(View.GONE);
        backBtn.setContentDescription("\u0631\u062c\u0648\u0639 \u0625\u0644\u0649 \u0627\u0644\u0645\u0648\u0627\u062f");

        int sz =(int)(38*density);
        LinearLayout.LayoutParams blp = new LinearLayout.LayoutParams(sz, sz);
        blp.setMarginEnd(va);
        backBtn.setLayoutParams(blp);

        // Kept in its own variable so the same header text can be passed to the task together with
        // the title view.
        CharSequence dPick = UiDialogs.iconText(
                (Context) activity,
                ResourceIds.DrawableRes.ic_act_book,
                "من موادي",
                MediaHelper.getPrimaryColor((Context) activity),
                18
        );

        TextView tv = new TextView((Context) activity);
        tv.setText(dPick);
        tv.setTextSize(17f);
        tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
        tv.setTextColor(activity.getColor(ResourceIds.ColorRes.ink));

        // Zero width with weight 1 lets the title take all the row space left after the back
        // button.
        ViewHelper.setWeightedLayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f, tv);

        headerRow.addView(backBtn);
        headerRow.addView(tv);


        root.addView(headerRow);

        // =========================
        // Hint small text
        // =========================
        TextView hint = new TextView((Context) activity);
        hint.setText("\u0627\u062e\u062a\u0631 \u0645\u0627\u062f\u0629\u064b \u062b\u0645 \u0627\u0644\u0645\u0644\u0641 \u0627\u0644\u0630\u064a \u062a\u0631\u064a\u062f \u0625\u0631\u0633\u0627\u0644\u0647 \u2014 \u064a\u0635\u0644 \u0643\u0645\u0627 \u0647\u0648 \u062f\u0648\u0646 \u0631\u0641\u0639\u064d \u0645\u0646 \u062c\u062f\u064a\u062f.");
        hint.setTextSize(12f);
        hint.setTextColor(activity.getColor(ResourceIds.ColorRes.ink_muted));
        hint.setPadding(0, (int)(2 * density), 0, va);
        root.addView(hint);

        // =========================
        // List (ScrollView)
        // =========================
        LinearLayout listBox = new LinearLayout((Context) activity);
        listBox.setOrientation(LinearLayout.VERTICAL);

        ScrollView sv = new ScrollView((Context) activity);
        sv.addView(listBox);

        // Zero height with weight 1 makes the list fill whatever the fixed sheet height leaves
        // after the handle, header and hint.
        LinearLayout.LayoutParams slp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f);
        sv.setLayoutParams(slp);
        root.addView(sv);

        // =========================
        // نحفظ showSubjects داخل holder
        // =========================
        final Ref.ObjectRef holder = new Ref.ObjectRef();

        // The task is stored before the back listener is built, and the listener receives the same
        // holder. A click therefore reaches this task, which also owns listBox and the header
        // views.
        holder.element = new MessageTask(backBtn, tv, dPick, hint, activity, listBox, density, dialog);
        backBtn.setOnClickListener(new HolderClickListener(holder, 1));
        dialog.setContentView(root);

        // خلفية حاوية الورقة شفافة لتظهر الزوايا المدوّرة
        ViewParent parent = root.getParent();
        View container;
        if (parent instanceof View) {
            container = (View) parent;
        } else {
            container = null;
        }
        if (container != null) {
            container.setBackgroundColor(0);
        }
        dialog.setOnShowListener(new SheetShowListener(16, dialog));
        BottomSheetBehavior behavior = dialog.getBehavior();
        // With collapsing skipped, dragging the expanded sheet down hides it instead of stopping
        // at a peek height.
        behavior.setSkipCollapsed(true);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        // The task is invoked only after show, so it runs against views already attached to the
        // showing dialog.
        dialog.show();
        ((Function0) holder.element).invoke();
    }
}
