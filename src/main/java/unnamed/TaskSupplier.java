/*
 * Deferred task chosen by kind. Kind 0 broadcasts a call action for a call id, and kind 1
 * refreshes an editor toolbar. Any other kind builds a label from a member set's size. The first
 * two kinds return Unit, and the last returns the label string.
 */
package unnamed;

import com.welvilin.resalaty.CallOverlay;
import com.welvilin.resalaty.GroupDialogs;
import com.welvilin.resalaty.MediaEditorActivity;

import java.util.HashSet;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TaskSupplier implements Function0 {
  public final int kind;
  public final int argument;
  public final Object target;

  /**
   * This constructor fixes kind to 0, so target is always a CallOverlay for it.
   */
  public TaskSupplier(CallOverlay _this, int callId) {
    kind = 0;
    target = _this;
    argument = callId;
  }

  public TaskSupplier(int argument, Object target, int kind) {
    this.kind = kind;
    this.argument = argument;
    this.target = target;
  }

  @Override
  public final Object invoke() {
    int kind = this.kind;
    Unit unit = Unit.INSTANCE;
    Object target = this.target;
    int i = this.argument;
    switch (kind) {
      case 0:
        CallOverlay.broadcastCallAction((CallOverlay) target, i);
        return unit;
      case 1: {
        MediaEditorActivity activity = (MediaEditorActivity) target;
        // The toolbar is refreshed only if the editor is still on the index this task was made
        // for. Otherwise nothing happens.
        if (i == MediaEditorActivity.getCurrentIndex(activity)) {
          activity.refreshToolbar();
        }
        return unit;
      }
      default: {
        HashSet members = (HashSet) target;
        GroupDialogs dialogs = GroupDialogs.INSTANCE;
        int count;
        String prefix;
        // An argument above 0 picks the first prefix, and 0 or below picks the second. Both
        // branches add one to the member count, so 3 members gives 4.
        if (i > 0) {
          count = members.size() + 1;
          prefix = "حفظ التعديل · ";
        } else {
          count = members.size() + 1;
          prefix = "أنشئ المجموعة · ";
        }

        // The label is the prefix, then the count, then a fixed suffix.
        return TextUtil.appendIntAndString(prefix, count, " أعضاء");
      }
    }
  }
}
