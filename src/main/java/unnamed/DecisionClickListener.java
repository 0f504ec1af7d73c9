/*
 * Closes the dialog of the sheet holder it was built with, then calls the stored callback with the
 * stored position. Both branches of the switch on kind do the same two steps.
 */
package unnamed;

import android.view.View;

import com.welvilin.resalaty.UiDialogs;
import kotlin.jvm.functions.Function1;

public final class DecisionClickListener implements View.OnClickListener {
  public final int kind;
  public final UiDialogs.SheetHolder holder;
  public final Function1 listener;
  public final int position;

  public DecisionClickListener(UiDialogs.SheetHolder holder, Function1 listener, int position, int kind) {
    this.kind = kind;
    this.holder = holder;
    this.listener = listener;
    this.position = position;
  }

  @Override
  public final void onClick(View view) {
    int kind = this.kind;
    int position = this.position;
    Function1 listener = this.listener;
    UiDialogs.SheetHolder holder = this.holder;
    switch(kind) {
      case 0: {
        UiDialogs dialogs = UiDialogs.INSTANCE;
        // The dialog is dismissed before the callback runs, so the callback always runs after the
        // sheet has closed. The int position is autoboxed to an Integer for the Function1 call.
        holder.getDialog().dismiss();
        listener.invoke(position);
        return;
      }
      default: {
        UiDialogs dialogs = UiDialogs.INSTANCE;
        holder.getDialog().dismiss();
        listener.invoke(position);
      }
    }
  }
}
