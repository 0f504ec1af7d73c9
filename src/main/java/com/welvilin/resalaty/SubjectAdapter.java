/*
 * Binds a list of MaterialData items into item_subject rows for a RecyclerView. Each row shows a
 * title, a type label with icon, a relative or formatted upload date, and a schedule badge when a
 * publish time is set. Recorded items also get an offline download button whose state comes from
 * OfflineRecordingStore. Taps open the item in a viewer chosen by its detected type. A long press
 * on a scheduled item opens an action sheet. The static helpers take the adapter as an explicit
 * argument and reach its context, list and callbacks through it. Store listener registration is
 * tied to attach and detach.
 */
package com.welvilin.resalaty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;

import unnamed.BoundConfirmAction;
import kotlin.collections.CollectionsKt;
import unnamed.ClickDispatcher;
import unnamed.ClickHandler4;
import unnamed.ConfirmAction;
import unnamed.DownloadResultCallback;
import unnamed.ItemClickListener;
import unnamed.LongClickHandler2;
import unnamed.MaterialData;
import unnamed.OfflineRecordingStore;
import unnamed.PostData;
import unnamed.RelativeDays;
import unnamed.FocusSettingsCallback;
import kotlin.text.StringsKt;
import unnamed.TextUtil;
import kotlin.jvm.functions.Function0;
import kotlin.collections.ArraysKt;

public final class SubjectAdapter extends RecyclerView.Adapter {
    /**
     * Listener registered with OfflineRecordingStore while the adapter is attached to a
     * RecyclerView. The same instance must be passed to both add and remove.
     */
    private final Function0 recRefresh;
    /**
     * Optional callback fired by notifyChanged; it stays null until setOnChanged is called, and
     * then nothing happens.
     */
    private Function0 onChanged;
    /**
     * Optional callback fired by onLiveClicked; a null value makes that call do nothing.
     */
    private final Function0 onLive;
    /**
     * Zero by default. Only a positive value makes openMaterial pass the "teacher" role and this
     * id to the office viewer.
     */
    private int teacherId;
    /**
     * Held by reference, not copied. Changes to it show only after the matching notify call on
     * this adapter.
     */
    private final List<MaterialData> list;
    /**
     * Used for inflating, dialogs and starting activities. Office files and the subject and
     * teacher extras need it to be an Activity.
     */
    private final Context context;

    public SubjectAdapter(List list, Context context, Function0 valueSupplier) {
        this.list = list;
        this.context = context;
        this.onLive = valueSupplier;
        // Built here once, so attach and detach both refer to one listener object.
        this.recRefresh = new PostData(this, 1);
    }

    public static final void onLiveClicked(SubjectAdapter adapter) {
        // Reads the field once and invokes it only when set.
        Function0 onLive = adapter.onLive;
        if (onLive != null) {
            onLive.invoke();
        }
    }

    /**
     * The first two options are always offered. Non-draft materials get one extra single option,
     * and drafts get CollectionsKt.emptyList() in its place.
     */
    public static final void showScheduleOptions(MaterialData material, SubjectAdapter adapter) {
        // The action sheet needs a context that can show dialogs. onDone is handed to the option
        // handler and is not run here.
        Context context = adapter.context;
        PostData onDone = new PostData(adapter, 0);
        String scheduledAt = material.getPublishAt();
        // A date starting with 2099 marks an unscheduled draft
        boolean isDraft = scheduledAt != null && StringsKt.startsWith(scheduledAt, "2099", false);
        String title = material.getTitle();
        // A title-less item falls back to a fixed heading.
        String dialogTitle = title == null ? "\u0645\u0644\u0641 \u0645\u062c\u062f\u0648\u0644" : title;
        UiDialogs.MenuItem publishNow = new UiDialogs.MenuItem(0, "\u0627\u0646\u0634\u0631 \u0627\u0644\u0622\u0646", null, false);
        List options = CollectionsKt.listOf(new UiDialogs.MenuItem[]{publishNow,
                new UiDialogs.MenuItem(0,
                        isDraft ? "\u062c\u062f\u0648\u0644\u0629 \u0641\u064a \u0645\u0648\u0639\u062f"
                                : "\u063a\u064a\u0651\u0631 \u0627\u0644\u0645\u0648\u0639\u062f", null, false)});
        // Publish now, (re)schedule, then for a scheduled file cancel: the order the handler's
        // option numbers follow.
        List allOptions = CollectionsKt.plus((java.util.Collection) options, isDraft ? CollectionsKt.emptyList()
                : CollectionsKt.listOf(new UiDialogs.MenuItem(0,
                "\u0623\u0644\u063a\u0650 \u0627\u0644\u062c\u062f\u0648\u0644\u0629 (\u062a\u0628\u0642\u0649 \u0645\u0633\u0648\u062f\u0651\u0629)",
                null, false)));
        // The subtitle is the formatted publish time, shown for drafts and scheduled items alike.
        String subtitle = ScheduleDateUtil.INSTANCE.formatDisplayTime(material.getPublishAt());
        // isDraft is passed along because the list holds two entries for drafts and three
        // otherwise. The handler has to map option positions the same way.
        FocusSettingsCallback handler = new FocusSettingsCallback(context, material, onDone, isDraft);
        UiDialogs.showActionSheet(context, dialogTitle, allOptions, subtitle, handler);
    }

    public static final void notifyChanged(SubjectAdapter adapter) {
        // Does nothing until setOnChanged has supplied a callback.
        Function0 onChanged = adapter.onChanged;
        if (onChanged != null) {
            onChanged.invoke();
        }
    }

    public static final void openMaterial(MaterialData material, SubjectAdapter adapter) {
        String path = material.getFilePath();
        // A null or empty path stops here with a notice and never starts any viewer.
        if (path == null || path.length() == 0) {
            TextUtil.showMessage(Snackbar.INSTANCE, adapter.context,
                    "\u0631\u0627\u0628\u0637 \u0627\u0644\u0645\u0644\u0641 \u063a\u064a\u0631 \u0645\u062a\u0627\u062d",
                    0);
            return;
        }
        // OfficeViewer below receives the raw path, while the intent viewers receive url, which
        // has the files host prepended when StringsKt.startsWith does not match "http".
        String url = !StringsKt.startsWith(path, "http", false) ? System.getProperty("resalaty.backend", "https://files.example/").concat(path) : path;
        // When the context is not an Activity, an office file falls through to the switch below
        // and opens in MediaViewerActivity.
        if (LessonTextUtilsKt.detectFileType(material).equals("office") && adapter.context instanceof Activity) {
            int teacherId = adapter.teacherId;
            OfficeFiles.openViewer((Activity) adapter.context, path, url, material.getPreviewUrl(),
                    material.getTitle(), material.getAllowDownload() == 1, material.getAllowEdit() == 1,
                    teacherId > 0 ? "teacher" : null, teacherId, material.getNotesUrl(), 0);
            return;
        }
        // Failures while building or starting the intent, such as no activity able to handle it,
        // end in one fixed notice rather than a crash.
        try {
            String type = LessonTextUtilsKt.detectFileType(material);
            Class<?> target;
            // Any type not listed, including "office" without an Activity and "live", goes to
            // MediaViewerActivity.
            switch (type) {
                case "recorded":
                case "video":
                    target = VideoPlayerActivity.class;
                    break;
                case "audio":
                    target = AudioPlayerActivity.class;
                    break;
                case "pdf":
                case "image":
                    target = PdfViewerActivity.class;
                    break;
                default:
                    target = MediaViewerActivity.class;
                    break;
            }
            Intent intent = new Intent(adapter.context, target);
            intent.putExtra("FILE_URL", url);
            String title = material.getTitle();
            intent.putExtra("TITLE", title == null ? "" : title);
            String fileType = material.getFileType();
            intent.putExtra("FILE_TYPE", fileType == null ? "document" : fileType);
            intent.putExtra("MATERIAL_ID", material.getId());
            // REC_ID is added only for positive recording ids, so receivers should treat its
            // absence as no recording.
            if (material.getRecId() > 0) {
                intent.putExtra("REC_ID", material.getRecId());
            }
            Activity activity = adapter.context instanceof Activity ? (Activity) adapter.context : null;
            if (activity != null) {
                // Subject and teacher names are read from the host screen's views when present. If
                // a view is missing, the extra is null or, for the teacher, empty.
                TextView subjectView = (TextView) activity.findViewById(R.id.tvContentTitle);
                CharSequence subjectText = subjectView != null ? subjectView.getText() : null;
                String subjectName = subjectText != null ? subjectText.toString() : null;
                intent.putExtra("SUBJECT_NAME", subjectName);
                TextView teacherView = (TextView) activity.findViewById(R.id.tvContentTeacher);
                CharSequence teacherText = teacherView != null ? teacherView.getText() : null;
                String teacherName = teacherText != null
                        ? StringsKt.substringAfter(teacherText.toString(), "\ud83d\udc64", teacherText.toString())
                        : null;
                intent.putExtra("TEACHER_NAME", StringsKt.trim(teacherName != null ? teacherName : "").toString());
            }
            adapter.context.startActivity(intent);
        } catch (Exception e) {
            TextUtil.showMessage(Snackbar.INSTANCE, adapter.context,
                    "\u0644\u0627 \u064a\u0648\u062c\u062f \u062a\u0637\u0628\u064a\u0642 \u0645\u0646\u0627\u0633\u0628 \u0644\u0641\u062a\u062d \u0647\u0630\u0627 \u0627\u0644\u0645\u0644\u0641",
                    0);
        }
    }

    public static final void onDownloadClicked(Integer progress, SubjectAdapter adapter, boolean saved,
            MaterialData material) {
        // An active download takes precedence over the saved state. A non-null progress always
        // offers to stop, even if a file already exists.
        if (progress != null) {
            UiDialogs.showConfirm(adapter.context,
                    "\u0625\u064a\u0642\u0627\u0641 \u0627\u0644\u062a\u062d\u0645\u064a\u0644\u061f",
                    "\u064a\u064f\u062d\u0630\u0641 \u0645\u0627 \u062d\u064f\u0645\u0651\u0644 \u0645\u0646 \u0627\u0644\u062a\u0633\u062c\u064a\u0644 \u062d\u062a\u0649 \u0627\u0644\u0622\u0646.",
                    "\u0623\u0648\u0642\u0641", null, 0, null, null, new ConfirmAction(16, material));
            return;
        }
        if (saved) {
            UiDialogs.showConfirm(adapter.context,
                    "\u062d\u0630\u0641 \u0627\u0644\u062a\u0633\u062c\u064a\u0644 \u0645\u0646 \u0647\u0627\u062a\u0641\u0643\u061f",
                    "\u064a\u0628\u0642\u0649 \u0641\u064a \u0627\u0644\u0645\u0648\u0627\u062f \u0648\u062a\u0634\u0627\u0647\u062f\u0647 \u0628\u0627\u0644\u0627\u062a\u0635\u0627\u0644\u060c \u0648\u064a\u0645\u0643\u0646\u0643 \u062a\u062d\u0645\u064a\u0644\u0647 \u0645\u062c\u062f\u0651\u062f\u0627\u064b.",
                    "\u0627\u062d\u0630\u0641 \u0645\u0646 \u0647\u0627\u062a\u0641\u064a", null, 0, null, null,
                    new BoundConfirmAction(adapter, 20, material));
            return;
        }
        // With neither a download in progress nor a saved file, a download starts. A null file
        // path makes the tap do nothing.
        int recordingId = material.getRecId();
        String url = material.getFilePath();
        if (url == null) {
            return;
        }
        OfflineRecordingStore.startDownload(adapter.context, recordingId, url, new DownloadResultCallback(4, adapter));
    }

    public static final void deleteOfflineRecording(MaterialData material, SubjectAdapter adapter) {
        // The result of delete is not checked. Listeners are notified either way, which redraws
        // recording rows while recRefresh is registered.
        OfflineRecordingStore.getEncryptedFile(material.getRecId(), adapter.context).delete();
        OfflineRecordingStore.notifyListeners();
    }

    public static final void onDownloadFinished(SubjectAdapter adapter, boolean success, String error) {
        // A failure with a null error shows nothing at all.
        if (success) {
            TextUtil.showMessage(Snackbar.INSTANCE, adapter.context,
                    "\u062d\u064f\u0641\u0638 \u0627\u0644\u062a\u0633\u062c\u064a\u0644 \u0639\u0644\u0649 \u0647\u0627\u062a\u0641\u0643",
                    0);
        } else if (error != null) {
            TextUtil.showMessage(Snackbar.INSTANCE, adapter.context, error, 0);
        }
    }

    public static final void refreshRecordings(SubjectAdapter adapter) {
        // index follows list position so notifyItemChanged hits the right row. Only rows with a
        // positive recording id are redrawn.
        int index = 0;
        for (MaterialData material : adapter.list) {
            if (material.getRecId() > 0) {
                adapter.notifyItemChanged(index);
            }
            index++;
        }
    }

    public final void bindDownloadButton(SubjectViewHolder holder, MaterialData materialData) {
        // The button lives beside the title inside its parent. When that parent is not a
        // LinearLayout, the button is neither shown nor hidden.
        ViewParent parent = holder.getTitle().getParent();
        LinearLayout linearLayout = parent instanceof LinearLayout ? (LinearLayout) parent : null;
        if (linearLayout == null) {
            return;
        }
        // The "recDl" tag lets a recycled row reuse its existing button instead of adding a second
        // one on every bind.
        ImageView imageView = (ImageView) linearLayout.findViewWithTag("recDl");
        if (materialData != null) {
            float density = this.context.getResources().getDisplayMetrics().density;
            ImageView imageView2 = imageView == null ? null : imageView;
            if (imageView == null) {
                imageView2 = new ImageView(this.context);
                imageView2.setTag("recDl");
                imageView2.setScaleType(ImageView.ScaleType.CENTER);
                // The sizes are in dp converted to pixels. At density 2.0 this gives an 80x80 px
                // button with a 16 px start margin.
                ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams((int) (40.0f * density), (int) (40.0f * density));
                layoutParams.setMarginStart((int) (density * 8.0f));
                imageView2.setLayoutParams(layoutParams);
                imageView2.setBackground(imageView2.getContext().getDrawable(R.drawable.bg_icon_circle));
                linearLayout.addView(imageView2);
            }
            ImageView imageView3 = imageView2;
            imageView3.setVisibility(View.VISIBLE);
            OfflineRecordingStore offlineRecordingStore = OfflineRecordingStore.INSTANCE;
            Context context = this.context;
            int recordingId = materialData.getRecId();
            offlineRecordingStore.getClass();
            boolean saved = OfflineRecordingStore.isDownloaded(recordingId, context);
            // A null entry means no download is running for this recording.
            Integer progress = (Integer) OfflineRecordingStore.getProgressMap().get(materialData.getRecId());
            Number duration = materialData.getDurationS() > 0 ? Integer.valueOf(materialData.getDurationS()) : null;
            String durationText = null;
            if (duration != null) {
                int intValue = duration.intValue();
                // Durations of an hour or more use h:mm:ss and shorter ones use m:ss. For example,
                // 3725 s gives 1:02:05 and 125 s gives 2:05. A zero or negative duration adds no
                // duration part.
                durationText = intValue >= 3600 ? String.format("%d:%02d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(intValue / 3600), Integer.valueOf((intValue / 60) % 60), Integer.valueOf(intValue % 60)}, 3)) : String.format("%d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(intValue / 60), Integer.valueOf(intValue % 60)}, 2));
            }
            TextView info = holder.getInfo();
            MaterialHelper.INSTANCE.getClass();
            String typeLabel = MaterialHelper.labelForType("recorded");
            // Null parts are dropped. The saved text wins over progress, and with neither, only
            // the type and duration remain.
            List parts = ArraysKt.filterNotNull(new String[]{typeLabel, durationText, saved ? "\u0645\u062d\u0641\u0648\u0638 \u0639\u0644\u0649 \u0647\u0627\u062a\u0641\u0643" : progress != null ? "\u064a\u064f\u062d\u0645\u064e\u0651\u0644 " + progress + "\u066a" : null});
            // A limit of -1 means no truncation, so every remaining part is joined.
            info.setText(CollectionsKt.joinToString(parts, " \u00b7 ", "", "", -1, "...", null));
            imageView3.setImageResource(saved ? R.drawable.ic_act2_check : R.drawable.ic_act2_download);
            imageView3.setImageTintList(ColorStateList.valueOf(com.google.android.material.color.MaterialColors.getColor(holder.itemView, R.attr.colorPrimary)));
            // Half opacity marks a download in progress; otherwise the button is fully opaque.
            imageView3.setAlpha(progress != null ? 0.5f : 1.0f);
            imageView3.setContentDescription(!saved ? "\u062d\u0645\u0651\u0644 \u0644\u0644\u0645\u0634\u0627\u0647\u062f\u0629 \u062f\u0648\u0646 \u0627\u062a\u0635\u0627\u0644" : "\u0645\u062d\u0641\u0648\u0638 \u0639\u0644\u0649 \u0647\u0627\u062a\u0641\u0643");
            // The click handler captures progress and saved as they were at bind time. A later
            // store change must rebind the row to refresh them.
            imageView3.setOnClickListener(new ClickHandler4(progress, this, saved, materialData));
        } else if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }
    }

    public final void setOnChanged(Function0 valueSupplier) {
        this.onChanged = valueSupplier;
    }

    public final void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    @Override
    public final int getItemCount() {
        return this.list.size();
    }

    /**
     * recRefresh is registered with the store here and removed in onDetachedFromRecyclerView, so
     * the two must stay paired.
     */
    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        OfflineRecordingStore offlineRecordingStore = OfflineRecordingStore.INSTANCE;
        Function0 valueSupplier = this.recRefresh;
        offlineRecordingStore.getClass();
        OfflineRecordingStore.addListener(valueSupplier);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SubjectViewHolder holder = (SubjectViewHolder) viewHolder;
        MaterialData material = (MaterialData) this.list.get(i);
        // Rows are recycled, so every view touched below is set on every bind, including clearing
        // listeners and hiding parts, to avoid stale state.
        holder.getTitle().setText(material.getTitle());
        String type = LessonTextUtilsKt.detectFileType(material);
        // These two optional views from the shared item layout are always hidden for materials.
        View countView = holder.itemView.findViewById(R.id.tvContentCount);
        if (countView != null) {
            countView.setVisibility(View.GONE);
        }
        View typesView = holder.itemView.findViewById(R.id.tvContentTypes);
        if (typesView != null) {
            typesView.setVisibility(View.GONE);
        }
        TextView info = holder.getInfo();
        MaterialHelper.INSTANCE.getClass();
        String typeLabel = MaterialHelper.labelForType(type);
        String sharedWith = material.getSharedWith();
        String sharedSuffix = "";
        // A blank sharedWith is treated like a missing one, so the suffix appears only for
        // non-blank text.
        if (sharedWith != null) {
            if (StringsKt.isBlank(sharedWith)) {
                sharedWith = null;
            }
            if (sharedWith != null) {
                sharedSuffix = " \u00b7 \u0645\u0634\u062a\u0631\u0643 \u0645\u0639: " + sharedWith;
            }
        }
        // The info view, looked up by the teacher-name id, is reused here for the type label.
        info.setText(typeLabel.concat(sharedSuffix));
        holder.getInfo().setCompoundDrawablesRelativeWithIntrinsicBounds(MaterialHelper.iconForType(type), 0, 0, 0);
        holder.getInfo().setVisibility(View.VISIBLE);
        ViewGroup iconGroup = (ViewGroup) holder.itemView.findViewById(R.id.subjectIcon);
        View childAt = iconGroup != null ? iconGroup.getChildAt(0) : null;
        ImageView imageView = childAt instanceof ImageView ? (ImageView) childAt : null;
        if (imageView != null) {
            imageView.setImageResource(MaterialHelper.iconForType(type));
        }
        // Live rows skip the date and schedule logic. They get no status or long press, their
        // download button is hidden, and a tap goes through ItemClickListener.
        if (type.equals("live")) {
            holder.getStatus().setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new ItemClickListener(22, this));
            holder.itemView.setOnLongClickListener(null);
            bindDownloadButton(holder, null);
            return;
        }
        // The download button appears only for recorded items with a positive recording id. Other
        // rows hide any button left over from recycling.
        bindDownloadButton(holder, (type.equals("recorded") && material.getRecId() > 0) ? material : null);
        TextView status = holder.getStatus();
        String date = material.getUploadedAt();
        String dateText = "";
        if (date != null) {
            String trimmed = StringsKt.trim(date).toString();
            // Only the first ten characters are tested. A value that does not start with a
            // yyyy-MM-dd shape is shown trimmed and unchanged.
            String datePart = trimmed != null ? StringsKt.take(trimmed, 10) : null;
            if (!Pattern.matches("\\d{4}-\\d{2}-\\d{2}", datePart)) {
                dateText = StringsKt.trim(date).toString();
            } else {
                // An offset of 0 or -1 gives a fixed word. Every other offset, past or future,
                // gets a day-and-month text. The default label placed before case 0 does not
                // change which branch runs.
                switch (RelativeDays.daysFromToday(datePart)) {
                    case -1:
                        dateText = "\u0623\u0645\u0633";
                        break;
                    default:
                        String[] strArr = {"\u0643\u0627\u0646\u0648\u0646 \u0627\u0644\u062b\u0627\u0646\u064a",
                                "\u0634\u0628\u0627\u0637", "\u0622\u0630\u0627\u0631",
                                "\u0646\u064a\u0633\u0627\u0646", "\u0623\u064a\u0627\u0631",
                                "\u062d\u0632\u064a\u0631\u0627\u0646", "\u062a\u0645\u0648\u0632", "\u0622\u0628",
                                "\u0623\u064a\u0644\u0648\u0644",
                                "\u062a\u0634\u0631\u064a\u0646 \u0627\u0644\u0623\u0648\u0644",
                                "\u062a\u0634\u0631\u064a\u0646 \u0627\u0644\u062b\u0627\u0646\u064a",
                                "\u0643\u0627\u0646\u0648\u0646 \u0627\u0644\u0623\u0648\u0644"};

                        Iterable<String> parts = StringsKt.split(datePart, new String[]{"-"}, false, 0);
                        ArrayList<Integer> numbers = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parts, 10));
                        for (String part : parts) {
                            numbers.add(Integer.valueOf(Integer.parseInt(part)));
                        }
                        int year = numbers.get(0).intValue();
                        int month = numbers.get(1).intValue();
                        int day = numbers.get(2).intValue();
                        // The pattern only checks for digits, so the month field must be 1 to 12
                        // for this index to be valid. A month field 03 with day field 05 gives "5"
                        // followed by the third name; the day loses its leading zero because it
                        // was parsed as an int.
                        String monthName = strArr[month - 1];
                        String yearSuffix = "";
                        // The year is shown only when it differs from the current one
                        if (year != Calendar.getInstance().get(1)) {
                            yearSuffix = TextUtil.concat(" ", year);
                        }
                        dateText = day + " " + monthName + yearSuffix;
                        break;
                    case 0:
                        dateText = "\u0627\u0644\u064a\u0648\u0645";
                        break;
                }
            }
        }
        status.setText(dateText);
        TextView status2 = holder.getStatus();
        String uploadedAt = material.getUploadedAt();
        // The date pill is hidden when there is no upload date, but a publish time below makes it
        // visible again.
        status2.setVisibility((uploadedAt == null || StringsKt.isBlank(uploadedAt)) ? View.GONE : View.VISIBLE);
        Context context = this.context;
        holder.getStatus().setBackground(context.getDrawable(R.drawable.bg_pill));
        holder.getStatus().setTextColor(context.getColor(R.color.ink_muted));
        String scheduledAt = material.getPublishAt();
        // Unscheduled rows must clear the long press, or a recycled holder would keep the action
        // sheet of an earlier scheduled item.
        if (scheduledAt == null || StringsKt.isBlank(scheduledAt)) {
            holder.itemView.setOnLongClickListener(null);
        } else {
            holder.getStatus().setVisibility(View.VISIBLE);
            TextView status3 = holder.getStatus();
            ScheduleDateUtil.INSTANCE.getClass();
            String scheduledAt2 = material.getPublishAt();
            // The badge prefix depends on the same "2099" draft test used in showScheduleOptions.
            // The time text comes from formatDisplayTime in both cases.
            status3.setText((scheduledAt2 != null && StringsKt.startsWith(scheduledAt2, "2099", false) ? "\ud83d\udcdd " : "\u23f0 \u062a\u0638\u0647\u0631 ").concat(ScheduleDateUtil.INSTANCE.formatDisplayTime(material.getPublishAt())));
            holder.getStatus().setTextColor(com.google.android.material.color.MaterialColors.getColor(holder.itemView, R.attr.colorPrimary));
            holder.itemView.setOnLongClickListener(new LongClickHandler2(this, 7, material));
        }
        // Every non-live row gets a fresh click listener bound to this row's material.
        holder.itemView.setOnClickListener(new ClickDispatcher(material, 3, this));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new SubjectViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_subject, viewGroup, false));
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        OfflineRecordingStore offlineRecordingStore = OfflineRecordingStore.INSTANCE;
        Function0 valueSupplier = this.recRefresh;
        offlineRecordingStore.getClass();
        // Without this removal, the store would keep calling recRefresh on an adapter no longer
        // shown.
        OfflineRecordingStore.removeListener(valueSupplier);
    }

    /**
     * Looks up the three text views once per inflated row. Each getClass call throws at
     * construction if the layout lacks that id, instead of failing later during a bind.
     */
    public static final class SubjectViewHolder extends RecyclerView.ViewHolder {
        private final TextView info;
        private final TextView status;
        private final TextView title;

        public SubjectViewHolder(View view) {
            super(view);
            View nameView = view.findViewById(R.id.tvSubjectName);
            nameView.getClass();
            this.title = (TextView) nameView;
            View teacherView = view.findViewById(R.id.tvTeacherName);
            teacherView.getClass();
            this.info = (TextView) teacherView;
            View statusView = view.findViewById(R.id.tvStatus);
            statusView.getClass();
            this.status = (TextView) statusView;
        }

        public final TextView getInfo() {
            return this.info;
        }

        public final TextView getStatus() {
            return this.status;
        }

        public final TextView getTitle() {
            return this.title;
        }
    }
}
