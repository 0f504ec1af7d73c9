/*
 * Serves as one click listener class for several unrelated screens. The kind given at construction
 * picks a branch in onClick. Each branch casts the five generic slots to the types it expects. The
 * caller must pass the objects in the order that branch reads them, or a ClassCastException
 * follows. Kind 6 builds a bottom sheet and registers a new ClickHandler8 of kind 7, which the
 * default branch handles.
 */
package unnamed;

import kotlin.jvm.internal.Ref;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilin.resalaty.AutoExamActivity;
import com.welvilin.resalaty.DreamViews;
import com.welvilin.resalaty.GroupDialogs;
import com.welvilin.resalaty.MediaHelper;
import com.welvilin.resalaty.MediaPickerSheet;
import com.welvilin.resalaty.MessageAdapter;
import com.welvilin.resalaty.PdfViewerActivity;
import com.welvilin.resalaty.PhotoStripAdapter;
import com.welvilin.resalaty.R;
import com.welvilin.resalaty.TeacherLiveLogActivity;
import com.welvilin.resalaty.UiDialogs;

import java.util.ArrayList;
import java.util.HashSet;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ClickHandler8 implements View.OnClickListener {

	/**
	 * Selects the onClick branch. Values 0 to 6 have their own case, and 7 or anything else falls
	 * to the default branch.
	 */
	public final int kind;
	/**
	 * The five slots are typed only by the branch that reads them; their meaning changes with
	 * kind.
	 */
	public final Object second;
	public final Object target;
	public final Object third;
	public final Object fourth;
	public final Object fifth;

	public ClickHandler8(Object target, Object second, Object third, Object fourth, Object fifth, int kind) {
		this.kind = kind;
		this.target = target;
		this.second = second;
		this.third = third;
		this.fourth = fourth;
		this.fifth = fifth;
	}

	@Override
	public final void onClick(View view) {
		switch(this.kind) {
			case 0: {
				MessageAdapter messageAdapter = (MessageAdapter) target;
				ChatMessageData message = (ChatMessageData) second;
				Context context = (Context) third;
				String fileUrl = (String) fourth;
				String fileName = (String) fifth;
				// The adapter gets the first chance to open the file. The built-in viewer is
				// launched only when handleFileOpen returns false.
				if (!messageAdapter.handleFileOpen(message)) {
					Intent intent = new Intent(context, PdfViewerActivity.class);
					intent.putExtra("FILE_URL", fileUrl);
					intent.putExtra("FILE_TYPE", "pdf");
					// TITLE is the file name that fileNameFromUrl extracts from the fileName slot.
					// FILE_URL keeps the full address.
					intent.putExtra("TITLE", MediaHelper.fileNameFromUrl(fileName));
					context.startActivity(intent);
				}
				return;
			}
			case 1: {
				androidx.recyclerview.widget.RecyclerView.ViewHolder holder = (androidx.recyclerview.widget.RecyclerView.ViewHolder) target;
				MediaPickerSheet sheet = (MediaPickerSheet) second;
				androidx.recyclerview.widget.RecyclerView.Adapter adapter = (PhotoStripAdapter) third;
				Ref.ObjectRef refreshHolder = (Ref.ObjectRef) fourth;
				Dialog dialog = (Dialog) fifth;
				// The binding position is negative when the holder is no longer bound, so a late
				// tap on a removed row does nothing.
				int position = holder.getBindingAdapterPosition();
				if (position >= 0) {
					Object itemAt = MediaPickerSheet.getSelected(sheet).remove(position);
					itemAt.getClass();
					Uri uri = (Uri) itemAt;
					// Captions are keyed by the Uri string, so this entry is removed together with
					// the selected item.
					MediaPickerSheet.getCaptions(sheet).remove(uri.toString());
					adapter.notifyItemRemoved(position);
					// Every row after the removed one moves down one index, so positions 0 to size
					// are rebound. For example, removing index 1 of 4 leaves 3 rows, and each
					// rebinds with its new position.
					adapter.notifyItemRangeChanged(0, MediaPickerSheet.getSelected(sheet).size());
					// The refresh lambda is stored in a Ref so it can be assigned after this
					// listener exists. Being unset at click time is treated as an uninitialized
					// property.
					Object refreshCount = refreshHolder.element;
					if (refreshCount == null) {
						Intrinsics.throwUninitializedProperty("refreshCount");
						throw null;
					}
					((Function0) refreshCount).invoke();
					// Removing the last selected item closes the picker dialog.
					if (MediaPickerSheet.getSelected(sheet).isEmpty()) {
						dialog.dismiss();
					}
				}
				return;
			}
			case 2: {
				AutoExamActivity.onChoiceClick((AutoExamActivity) target, (ExamQuestion) second, (Option) third, (FrameLayout) fourth, (ArrayList) fifth);
				return;
			}
			case 3: {
				Ref.ObjectRef selected = (Ref.ObjectRef) target;
				GoalOptions option = (GoalOptions) second;
				Ref.ObjectRef renderHolder = (Ref.ObjectRef) third;
				TextView label = (TextView) fourth;
				GoalOptions dreamItem = (GoalOptions) fifth;
				// The selection is written before the rail is re-rendered, so renderRail draws the
				// new choice as selected.
				selected.element = option;
				Object renderRail = renderHolder.element;
				if (renderRail == null) {
					Intrinsics.throwUninitializedProperty("renderRail");
					throw null;
				}
				((Function0) renderRail).invoke();
				DreamViews.bindDreamLabel(selected, label, dreamItem);
				return;
			}
			case 4: {
				TextView label = (TextView) target;
				PdfViewerActivity activity = (PdfViewerActivity) second;
				VoiceRecorder recorder = (VoiceRecorder) third;
				String audioUrl = (String) fourth;
				CharSequence originalText = (CharSequence) fifth;
				// The label switches to the pause icon and the escaped text in the accent color at
				// size 18 before playback starts. The original text travels into the LambdaTask.
				int icon = R.drawable.ic_msg_pause;
				int accentColor = activity.getAccentColor();
				label.setText(UiDialogs.iconText(activity, icon,
						"\u064a\u064f\u0634\u063a\u064e\u0651\u0644\u2026", accentColor, 18));
				recorder.playAudio(audioUrl, new LambdaTask(activity, label, originalText, 16));
				return;
			}
			case 5: {
				HashSet selectedIds = (HashSet) target;
				TcPeer member = (TcPeer) second;
				Ref.ObjectRef listener = (Ref.ObjectRef) third;
				View itemView = (View) fourth;
				Activity activity = (Activity) fifth;
				// Toggle the member's selection
				if (!selectedIds.add(member.getId())) {
					selectedIds.remove(member.getId());
				}
				GroupDialogs.applySelectionBackground(selectedIds, member, itemView, activity);
				// The listener is optional here. Unlike the other branches, an unset Ref is
				// skipped instead of throwing.
				Function0 valueSupplier = (Function0) listener.element;
				if (valueSupplier != null) {
					valueSupplier.invoke();
				}
				return;
			}
			case 6: {
				TeacherLiveLogActivity teacherLiveLogActivity = (TeacherLiveLogActivity) target;
				LiveLectureRow row = (LiveLectureRow) second;
				LiveLectureDetailResponse detail = (LiveLectureDetailResponse) third;
				LiveLectureStudent student = (LiveLectureStudent) fourth;
				LambdaTask lambdaTask = (LambdaTask) fifth;
				teacherLiveLogActivity.getClass();
				UiDialogs.SheetHolder holder = UiDialogs.createSheet(teacherLiveLogActivity, true);
				LinearLayout sheetRoot = holder.getRoot();
				String studentName = student.getName();
				UiDialogs.addSheetHeader(teacherLiveLogActivity, sheetRoot, 0, 0,
						"\u0639\u0644\u0627\u0645\u0629 \u0646\u0634\u0627\u0637 ".concat(studentName == null ? "" : studentName),
						student.isApplied()
						? "\u0637\u064f\u0628\u0651\u0642 \u0639\u0644\u064a\u0647 \u062e\u0635\u0645 \u0627\u0644\u063a\u064a\u0627\u0628 \u0641\u064a \u0647\u0630\u0647 \u0627\u0644\u0645\u062d\u0627\u0636\u0631\u0629."
						: null, true);
				// Holders keep mutable values that the counter rows' supplier and setter share
				// with the save action.
				DoubleHolder markHolder = new DoubleHolder();
				Double score = student.getMark();
				// A student with no mark yet starts at the maximum. With markMax 10 and a null
				// mark, the counter opens at 10.
				markHolder.value = score != null ? score.doubleValue() : detail.getMarkMax();
				DoubleHolder bonusHolder = new DoubleHolder();
				bonusHolder.value = student.getBonus();
				// Each counter row is capped by its own maximum: the mark row by getMarkMax and
				// the bonus row by getBonusMax.
				holder.getRoot().addView(TeacherLiveLogActivity.createCounterRow(teacherLiveLogActivity,
						TextFormat.withNumber("\u0627\u0644\u0639\u0644\u0627\u0645\u0629 \u0645\u0646 ", detail.getMarkMax()), new ProgressValueSupplier(markHolder, 0),
						new DoubleFieldSetter(markHolder, 0), detail.getMarkMax()), teacherLiveLogActivity.createTopMarginParams(16));
				holder.getRoot().addView(TeacherLiveLogActivity.createCounterRow(teacherLiveLogActivity,
						TextFormat.aroundNumber("\u0625\u0636\u0627\u0641\u064a\u0651\u0629 (\u062d\u062a\u0649 ", detail.getBonusMax(), ")"),
						new ProgressValueSupplier(bonusHolder, 1), new DoubleFieldSetter(bonusHolder, 1), detail.getBonusMax()), teacherLiveLogActivity.createTopMarginParams(12));
				holder.getRoot().addView(UiDialogs.createButton(UiDialogs.getPrimaryColor(teacherLiveLogActivity),
						new ChatActionTask(holder, teacherLiveLogActivity, row, student, markHolder, bonusHolder, lambdaTask), teacherLiveLogActivity, "\u0627\u062d\u0641\u0638"),
						teacherLiveLogActivity.createTopMarginParams(18));
				// The clear action is offered only when a mark already exists. It is wired as kind
				// 7, which the default branch handles.
				if (student.getMark() != null) {
					ViewGroup root = holder.getRoot();
					TextView clearView = teacherLiveLogActivity.createTextView("\u0627\u0645\u0633\u062d \u0627\u0644\u0639\u0644\u0627\u0645\u0629",
							14.5F, teacherLiveLogActivity.getColor(R.color.ink_muted), true);
					clearView.setGravity(Gravity.CENTER);
					clearView.setMinHeight(teacherLiveLogActivity.dpToPx(46));
					// The clear link gets a minimum height of 46 dp so it has a usable touch
					// target.
					clearView.setOnClickListener(new ClickHandler8(holder, teacherLiveLogActivity, row, student, lambdaTask, 7));
					root.addView(clearView, teacherLiveLogActivity.createTopMarginParams(2));
				}
				holder.getDialog().show();
				return;
			}
			default: {
				UiDialogs.SheetHolder holder = (UiDialogs.SheetHolder) target;
				TeacherLiveLogActivity teacherLiveLogActivity = (TeacherLiveLogActivity) second;
				LiveLectureRow row = (LiveLectureRow) third;
				LiveLectureStudent student = (LiveLectureStudent) fourth;
				LambdaTask lambdaTask = (LambdaTask) fifth;
				// The sheet is dismissed before applyLiveMark runs. applyLiveMark receives the row
				// and student ids, an empty string, 0.0 and null.
				holder.getDialog().dismiss();
				TeacherLiveLogActivity
					.applyLiveMark(teacherLiveLogActivity, row.getId(), student.getId(), "", 0.0, null, lambdaTask);
				return;
			}
		}
	}
}
