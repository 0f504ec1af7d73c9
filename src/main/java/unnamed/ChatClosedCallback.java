/*
 * Handles the reply to a Retrofit call that reports whether the chat is open. A body whose status
 * equals "closed" opens a sheet with a header, a write-message button and a dismiss button. Any
 * other reply, and any failure, runs proceed instead. Nothing happens once the activity is
 * finishing.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilin.resalaty.MessagesActivity;
import com.welvilin.resalaty.ResourceIds;
import com.welvilin.resalaty.UiDialogs;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Checks whether the chat is closed: if so, shows a sheet explaining it, otherwise proceeds.
 */
public final class ChatClosedCallback implements Callback {

  final MessagesActivity activity;

  /**
   * Continuation run when the chat is not reported closed or the request fails; the closed branch
   * never invokes it.
   */
  final Function0 proceed;

  //
  // Constructor
  //

  public ChatClosedCallback(MessagesActivity activity, Function0 proceed) {
    this.activity = activity;
    this.proceed = proceed;
  }

  //
  // retrofit2.Callback
  //

  @Override
  public final void onFailure(Call call, Throwable err) {
    // A failed check does not block the user: unless the activity is finishing, the flow continues
    // as if the chat were open.
    if (activity.isFinishing()) return;
    proceed.invoke();
  }

  @Override
  public final void onResponse(Call call, Response response) {
    if (activity.isFinishing() || activity.isDestroyed()) return;

    CallResponse body = (CallResponse) response.body();
    // A null body yields null here, which never equals "closed", so an empty response falls
    // through to proceed; the match is case-sensitive.
    if (Intrinsics.areEqual((body != null ? body.getStatus() : null), "closed")) {
      UiDialogs dialogs = UiDialogs.INSTANCE;
      Context context = activity;
      String title = body.getTitle();
      // Title and message from the server are optional: a missing title gets a fixed default and a
      // missing message becomes empty.
      if (title == null) title = "الاتصال غير متاح الآن";
      String message = body.getMessage();
      if (message == null) message = "";
      MessagesActionCallable callable = new MessagesActionCallable(activity, 27);
      dialogs.getClass();


      UiDialogs.INSTANCE.getClass();
      int primary = UiDialogs.getPrimaryColor(context);


      UiDialogs.SheetHolder h = UiDialogs.createSheet(context, true);
      UiDialogs.addSheetHeader(
          context,
          h.getRoot(),
          ResourceIds.DrawableRes.ic_fx_timer,
          primary,
          title,
          message,
          true
      );

      ViewGroup root = h.getRoot();

      // Added before the dismiss button so it sits above it; its click goes through
      // ActionDispatcher, which gets the sheet holder and the messages callable.
      TextView writeBtn = UiDialogs.createButton(
          primary,
          (Function0) new ActionDispatcher(h, 6, callable),
          context,
          "اكتب رسالة"
      );
      LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      lp.topMargin = UiDialogs.dp(16, context);
      root.addView(writeBtn, lp);

      ViewGroup okRoot = h.getRoot();
      TextView okBtn = new TextView(activity);
      okBtn.setText("حسناً");
      okBtn.setTextSize(14.5f);
      okBtn.setGravity(Gravity.CENTER);
      okBtn.setTypeface(okBtn.getTypeface(), Typeface.BOLD);
      okBtn.setTextColor(context.getColor(ResourceIds.ColorRes.ink_muted));
      okBtn.setMinHeight(UiDialogs.dp(46, context));
      okBtn.setOnClickListener(new DismissClickListener(h, 1));
      LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      lp2.topMargin = UiDialogs.dp(2, context);
      okRoot.addView(okBtn, lp2);

      // Shown only after every view is attached; the flow then waits on the user, since proceed is
      // not called here.
      h.getDialog().show();
    } else {

      this.proceed.invoke();
    }
  }
}
