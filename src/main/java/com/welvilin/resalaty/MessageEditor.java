/*
 * Builds and runs an in-window editor for one message. show() puts a full-screen overlay on the
 * activity's content view. The overlay holds a dimmed scrim, a preview bubble with the original
 * text and time, and a card with an EditText, a close control and a save control. The root field
 * holds the open/closed state: show() sets it, and dismiss() clears it before hiding the keyboard,
 * removing the blur and fading out, so repeated dismiss or cancel calls do nothing. submit() calls
 * either onSave with the trimmed new text or cancel(), which dismisses and then runs onCancel.
 * submit and showKeyboard need show() to have assigned field first; otherwise they throw Kotlin's
 * uninitialized-property exception.
 */
package com.welvilin.resalaty;

import android.app.Activity;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.view.ViewCompat;

import java.util.WeakHashMap;

import unnamed.ActionClickListener5;
import unnamed.ColorContrastUtils;
import unnamed.EditorClickListener;
import unnamed.EndActionRunnable;
import unnamed.FieldStyler;
import kotlin.jvm.functions.Function1;
import unnamed.MessagesActionCallable;
import unnamed.MultiTask;
import kotlin.jvm.internal.Intrinsics;
import unnamed.PlatformApi;
import kotlin.text.StringsKt;
import unnamed.TagSavingLambda;
import unnamed.TaskRunnable6;
import kotlin.jvm.functions.Function0;
import unnamed.ViewHelper;
import unnamed.WindowInsetsUtil;

public final class MessageEditor {
   private final Activity activity;
   /**
    * Gets a blur render effect while the editor is open on API 31 and above; dismiss clears the
    * effect.
    */
   private final View blurTarget;
   private final float density;
   /**
    * Assigned by show(); read by submit, showKeyboard and dismiss.
    */
   private EditText field;
   private final Function1 onSave;
   private final Function0 onCancel;
   /**
    * Non-null exactly while the overlay is shown; isShowing and cancel test it, and dismiss clears
    * it first.
    */
   private FrameLayout root;
   /**
    * Original message text: prefilled into the input and shown in the preview bubble.
    */
   private final String text;
   private final String time;

   public MessageEditor(Activity activity, View blurTarget, String text, String time, TagSavingLambda onSave, MessagesActionCallable onCancel) {
      this.activity = activity;
      this.blurTarget = blurTarget;
      this.text = text;
      this.time = time;
      this.onSave = onSave;
      this.onCancel = onCancel;
      // Read once here, so dp() does not fetch display metrics on every call.
      this.density = activity.getResources().getDisplayMetrics().density;
   }

   /**
    * Does nothing when the system returns no InputMethodManager; flag 0 asks for the keyboard with
    * no extra options.
    */
   public static final void showKeyboard(MessageEditor editor) {
      Object service = editor.activity.getSystemService("input_method");
      InputMethodManager manager;
      if (service instanceof InputMethodManager) {
         manager = (InputMethodManager)service;
      } else {
         manager = null;
      }

      if (manager != null) {
         EditText field = editor.field;
         if (field == null) {
            Intrinsics.throwUninitializedPropertyAccessException("field");
            throw null;
         }

         manager.showSoftInput(field, 0);
      }
   }

   // Saves the trimmed input when it is non-empty and differs from the view's text; otherwise cancels.
   public static final void submit(MessageEditor editor, TextView view) {
      // Example: input "  hi " becomes "hi". If the view's trimmed text is also "hi", or the input
      // is blank, the editor only cancels; otherwise it dismisses and passes "hi" to onSave.
      EditText field = editor.field;
      String trimmed = null;
      if (field == null) {
         Intrinsics.throwUninitializedPropertyAccessException("field");
         throw null;
      } else {
         Editable editable = field.getText();
         if (editable != null) {
            String raw = editable.toString();
            if (raw != null) {
               trimmed = StringsKt.trim(raw).toString();
            }
         }

         // A missing Editable counts as empty input, which ends in cancel().
         if (trimmed == null) {
            trimmed = "";
         }

         if (trimmed.length() != 0) {
            CharSequence current = view.getText();
            if (!trimmed.equals(StringsKt.trim(current))) {
               // dismiss runs before onSave, so isShowing is already false and the keyboard and
               // blur are gone when the callback runs.
               editor.dismiss();
               editor.onSave.invoke(trimmed);
               return;
            }
         }

         editor.cancel();
      }
   }

   /**
    * Converts dp to pixels by truncating. With density 2.75, dp(5) is 13.75 and becomes 13;
    * negative results truncate toward zero.
    */
   public final int dp(int value) {
      return (int)((float)value * this.density);
   }

   /**
    * Skips onCancel when nothing is shown, so a second cancel after a dismiss does not notify
    * twice.
    */
   public final void cancel() {
      if (this.root == null) {
         return;
      }
      this.dismiss();
      this.onCancel.invoke();
   }

   public final void dismiss() {
      FrameLayout root = this.root;
      if (root == null) {
         return;
      } else {
         // Clearing root before anything else makes the rest run once per show, even if dismiss is
         // called again during the fade-out.
         this.root = null;

         // Failures while hiding the keyboard are swallowed, so the overlay still fades out.
         try {
            Object service = this.activity.getSystemService("input_method");
            InputMethodManager manager = null;
            if (service instanceof InputMethodManager) {
               manager = (InputMethodManager)service;
            }

            if (manager != null) {
               View field = this.field;
               if (field == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("field");
                  throw null;
               }

               manager.hideSoftInputFromWindow(field.getWindowToken(), 0);
            }
         } catch (Exception ignored) {
         }

         // Render effects exist only from API 31 (S), which matches the guard in show().
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
               PlatformApi.clearRenderEffect(this.blurTarget);
            } catch (Exception ignored) {
            }
         }

         // Uses the local root because the field is already null; EndActionRunnable receives that
         // view when the 160 ms fade ends.
         root.animate().alpha(0.0F).setDuration(160L).withEndAction(new EndActionRunnable(root, 2)).start();
      }
   }

   public final boolean isShowing() {
      return this.root != null;
   }

   public final void show() {
      // Without the content container there is nowhere to attach the overlay, so nothing is shown
      // and root stays null.
      ViewGroup content = (ViewGroup)this.activity.findViewById(android.R.id.content);
      if (content == null) {
         return;
      } else {
         int accent = UiDialogs.getPrimaryColor(this.activity);
         FrameLayout overlay = new FrameLayout(this.activity);
         // A clickable overlay consumes touches, so taps do not reach the screen beneath it while
         // editing.
         overlay.setClickable(true);
         // The high elevation draws the overlay above its sibling views in the content container.
         overlay.setElevation((float)this.dp(30));
         View scrim = new View(this.activity);
         scrim.setBackgroundColor(ColorContrastUtils.setAlphaComponent(this.activity.getColor(ResourceIds.ColorRes.canvas), 140));
         scrim.setOnClickListener(new EditorClickListener(this, 0));
         // The scrim is added first, so the panel added later draws and receives touches above it;
         // taps outside the panel land on the scrim.
         overlay.addView(scrim, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
         // Blurs the background only on API 31 and above; any failure leaves the editor working
         // without blur.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
               View blurTarget = this.blurTarget;
               float radiusX = (float)this.dp(5);
               float radiusY = (float)this.dp(5);
               Shader.TileMode tileMode = Shader.TileMode.CLAMP;
               blurTarget.setRenderEffect(PlatformApi.createBlurEffect(radiusX, radiusY));
            } catch (Exception ignored) {
            }
         }

         LinearLayout panel = new LinearLayout(this.activity);
         panel.setOrientation(LinearLayout.VERTICAL);
         // End gravity and end margins in this panel resolve to the left side.
         panel.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
         int gold = this.activity.getColor(ResourceIds.ColorRes.gold);
         FrameLayout bubbleFrame = new FrameLayout(this.activity);
         GradientDrawable frameBackground = new GradientDrawable();
         frameBackground.setCornerRadius((float)this.dp(22));
         frameBackground.setStroke(this.dp(2), ColorContrastUtils.setAlphaComponent(gold, 179));
         bubbleFrame.setBackground(frameBackground);
         bubbleFrame.setPadding(this.dp(4), this.dp(4), this.dp(4), this.dp(4));
         LinearLayout bubble = new LinearLayout(this.activity);
         bubble.setOrientation(LinearLayout.VERTICAL);
         GradientDrawable bubbleBackground = ViewHelper.setLayoutPadding(bubble, this.dp(12), this.dp(9), this.dp(12), this.dp(7));
         bubbleBackground.setColor(accent);
         float radius = (float)this.dp(18);
         // Radii come in pairs for top-left, top-right, bottom-right and bottom-left. Only the
         // bottom-left corner is tightened to 6dp, on the left side where the bubble sits.
         bubbleBackground.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, (float)this.dp(6), (float)this.dp(6)});
         bubble.setBackground(bubbleBackground);
         bubble.setElevation((float)this.dp(10));
         TextView messageView = new TextView(this.activity);
         messageView.setText(this.text);
         messageView.setTextSize(13.5F);
         messageView.setTextColor(-1);
         // Long originals are cut at two lines with a trailing ellipsis.
         messageView.setMaxLines(2);
         messageView.setEllipsize(TextUtils.TruncateAt.END);
         messageView.setLineSpacing(0.0F, 1.15F);
         bubble.addView(messageView);
         TextView timeView = new TextView(this.activity);
         StringBuilder timeText = new StringBuilder();
         timeText.append(this.time);
         // Appends a double-check mark after the time text in the preview.
         timeText.append(" ✓✓");
         timeView.setText(timeText.toString());
         timeView.setTextSize(10.0F);
         timeView.setTextColor(-1);
         timeView.setAlpha(0.75F);
         timeView.setGravity(Gravity.END);
         bubble.addView(timeView);
         bubbleFrame.addView(bubble, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
         LinearLayout.LayoutParams bubbleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
         bubbleParams.gravity = Gravity.END;
         bubbleParams.setMarginEnd(this.dp(8));
         bubbleParams.bottomMargin = this.dp(12);
         panel.addView(bubbleFrame, bubbleParams);
         LinearLayout card = new LinearLayout(this.activity);
         card.setOrientation(LinearLayout.VERTICAL);
         GradientDrawable cardBackground = ViewHelper.setLayoutPadding(card, this.dp(12), this.dp(10), this.dp(12), this.dp(10));
         cardBackground.setCornerRadius((float)this.dp(22));
         cardBackground.setColor(this.activity.getColor(ResourceIds.ColorRes.surface));
         cardBackground.setStroke(this.dp(1), this.activity.getColor(ResourceIds.ColorRes.line));
         card.setBackground(cardBackground);
         card.setElevation((float)this.dp(14));
         // The clickable card swallows taps on its padding and gaps, which would otherwise fall
         // through to the scrim behind the panel.
         card.setClickable(true);
         LinearLayout titleRow = new LinearLayout(this.activity);
         titleRow.setOrientation(LinearLayout.HORIZONTAL);
         titleRow.setGravity(Gravity.CENTER_VERTICAL);
         TextView titleView = new TextView(this.activity);
         titleView.setText("✎ تعديل الرسالة");
         titleView.setTextSize(12.5F);
         titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
         titleView.setTextColor(accent);
         // Zero width with weight 1 gives the title all the space left after the 28dp close
         // control.
         titleRow.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
         TextView closeView = new TextView(this.activity);
         closeView.setText("✕");
         closeView.setTextSize(13.0F);
         closeView.setGravity(Gravity.CENTER);
         closeView.setTextColor(this.activity.getColor(ResourceIds.ColorRes.ink_muted));
         GradientDrawable closeBackground = new GradientDrawable();
         closeBackground.setShape(1);
         closeBackground.setColor(ColorContrastUtils.setAlphaComponent(this.activity.getColor(ResourceIds.ColorRes.ink_muted), 36));
         closeView.setBackground(closeBackground);
         closeView.setContentDescription("إلغاء التعديل");
         closeView.setOnClickListener(new EditorClickListener(this, 1));
         titleRow.addView(closeView, new LinearLayout.LayoutParams(this.dp(28), this.dp(28)));
         card.addView(titleRow);
         EditText input = new EditText(this.activity);
         FieldStyler.style(input);
         input.setText(this.text);
         // Places the caret after the last character, so typing continues the existing text.
         input.setSelection(input.getText().length());
         input.setTextSize(14.0F);
         input.setTextColor(this.activity.getColor(ResourceIds.ColorRes.ink));
         input.setLineSpacing(0.0F, 1.2F);
         input.setInputType(147457);
         input.setMinLines(1);
         // Grows from one to five lines, then scrolls vertically.
         input.setMaxLines(5);
         input.setVerticalScrollBarEnabled(true);
         input.setPadding(this.dp(12), this.dp(9), this.dp(12), this.dp(9));
         GradientDrawable inputBackground = new GradientDrawable();
         inputBackground.setCornerRadius((float)this.dp(16));
         // The input fill is the surface color blended with the accent using factor 0.06.
         inputBackground.setColor(ColorContrastUtils.blendColors(0.06F, this.activity.getColor(ResourceIds.ColorRes.surface), accent));
         inputBackground.setStroke(this.dp(2), accent);
         input.setBackground(inputBackground);
         // Assigned before the focus and posted work below, which read the field.
         this.field = input;
         LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
         inputParams.topMargin = this.dp(8);
         card.addView(input, inputParams);
         TextView saveView = new TextView(this.activity);
         ViewHelper.applyText(saveView, "✓ حفظ", 13.0F, 1, -1);
         saveView.setGravity(Gravity.CENTER);
         GradientDrawable saveBackground = ViewHelper.setViewPadding(saveView, this.dp(16), 0, this.dp(16), 0);
         saveBackground.setCornerRadius((float)this.dp(19));
         saveBackground.setColor(accent);
         saveView.setBackground(saveBackground);
         saveView.setOnClickListener(new ActionClickListener5(this, 15, saveView));
         LinearLayout footer = new LinearLayout(this.activity);
         footer.setOrientation(LinearLayout.HORIZONTAL);
         footer.setGravity(Gravity.CENTER_VERTICAL);
         TextView hintView = new TextView(this.activity);
         hintView.setText("يُعدَّل خلال ٤٨ ساعة من الإرسال");
         hintView.setTextSize(11.0F);
         hintView.setTextColor(this.activity.getColor(ResourceIds.ColorRes.ink_muted));
         // The hint takes the remaining width; the save control keeps its own width at 38dp
         // height.
         footer.addView(hintView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
         footer.addView(saveView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, this.dp(38)));
         LinearLayout.LayoutParams footerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
         footerParams.topMargin = this.dp(8);
         card.addView(footer, footerParams);
         panel.addView(card, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
         // The panel spans the full width with 10dp side and bottom margins.
         ViewGroup.MarginLayoutParams panelParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
         panelParams.setMargins(this.dp(10), 0, this.dp(10), this.dp(10));
         overlay.addView(panel, panelParams);
         // MultiTask receives the panel's layout params, this editor and the panel, and becomes
         // the overlay's insets listener.
         MultiTask insetsListener = new MultiTask(panelParams, this, panel, 4);
         ViewCompat.setOnApplyWindowInsetsListener(overlay, insetsListener);
         content.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
         // root is set only after the overlay is attached, so isShowing becomes true once the
         // overlay is in the hierarchy.
         this.root = overlay;
         // Entrance: the overlay fades in over 180 ms while the panel slides up from 24dp below
         // over 220 ms.
         overlay.setAlpha(0.0F);
         overlay.animate().alpha(1.0F).setDuration(180L).start();
         panel.setTranslationY((float)this.dp(24));
         panel.animate().translationY(0.0F).setDuration(220L).start();
         WindowInsetsUtil.requestApplyInsets(overlay);
         View focusTarget = this.field;
         if (focusTarget == null) {
            Intrinsics.throwUninitializedPropertyAccessException("field");
            throw null;
         } else {
            // Focus is requested at once; the follow-up task is posted, so it runs on a later turn
            // of the main thread after the overlay is attached.
            focusTarget.requestFocus();
            focusTarget = this.field;
            if (focusTarget == null) {
               Intrinsics.throwUninitializedPropertyAccessException("field");
               throw null;
            } else {
               focusTarget.post(new TaskRunnable6(23, this));
            }
         }
      }
   }
}
