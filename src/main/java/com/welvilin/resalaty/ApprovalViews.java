/*
 * Builds two right-to-left views for a record exposed through Navigator: a status banner and a
 * bottom-sheet form that collects missing data. buildBanner chooses between two looks by whether
 * onFinish is null. A non-null onFinish gives the incomplete look, with the gold accent, guardian
 * names and a button that runs onFinish. showCompletionSheet adds only the inputs named in the
 * Navigator's required-field list and keeps the created inputs and the chosen relation key in Ref
 * holders. It hands those holders to SupportSaveClickListener, which reads them when the save
 * button is tapped. createInputField and updateChoiceButtons are helpers the sheet calls, and
 * dpToPx converts every dp size used here into whole pixels.
 */
package com.welvilin.resalaty;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Ref;
import unnamed.ActivityAttachListener;
import unnamed.ButtonClickListener2;
import unnamed.ClickActionListener2;
import kotlin.collections.CollectionsKt;
import unnamed.ColorContrastUtils;
import unnamed.CompletionCallback;
import unnamed.FocusRegistry;
import unnamed.HashUtils;
import unnamed.Navigator;
import kotlin.jvm.internal.Intrinsics;
import unnamed.RailClickListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import unnamed.SheetShowListener;
import kotlin.text.StringsKt;
import unnamed.SupPfParent;
import unnamed.SupportSaveClickListener;
import kotlin.jvm.functions.Function0;
import unnamed.ViewHelper;
import kotlin.Pair;

public final class ApprovalViews {
   /**
    * Same literal that buildBanner sets as the banner's view tag.
    */
   private static final String TAG = "pf_banner";
   /**
    * Single shared instance behind a private constructor; every method is static, so callers can
    * also use the class name directly.
    */
   public static final ApprovalViews INSTANCE = new ApprovalViews();

   private ApprovalViews() {
   }

   /**
    * Returns a vertical banner whose look depends on onFinish. With null it uses the green accent,
    * one icon and one title line, and has no button. Otherwise it uses the gold accent, adds a
    * line of guardian names from student and a button that invokes onFinish. student is only read
    * when onFinish is non-null. When parent is non-null, a text block with the guardian's name,
    * relation, phone and any siblings is appended below the row, whatever the state.
    */
   public static LinearLayout buildBanner(Activity activity, Navigator student, SupPfParent parent, Function0 onFinish) {
      float dp = activity.getResources().getDisplayMetrics().density;
      int accent = activity.getColor(ResourceIds.ColorRes.gold);
      int green = activity.getColor(ResourceIds.ColorRes.success_green);
      // The accent has to be switched here, before the background fill and stroke below read it.
      if (onFinish == null) {
         accent = green;
      }

      LinearLayout banner = new LinearLayout(activity);
      banner.setTag("pf_banner");
      // Children are laid out from the right.
      banner.setOrientation(LinearLayout.VERTICAL);
      banner.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
      // ViewHelper.setLayoutPadding hands back the drawable that receives the radius, fill and
      // stroke below and then becomes the banner's background.
      GradientDrawable bgDrawable = ViewHelper.setLayoutPadding(banner, dpToPx(activity, 12), dpToPx(activity, 10), dpToPx(activity, 12), dpToPx(activity, 10));
      bgDrawable.setCornerRadius(14.0F * dp);
      // The fill mixes the surface colour with the accent chosen above, so the banner's tint
      // follows the complete or incomplete state.
      bgDrawable.setColor(ColorContrastUtils.blendColors(0.14F, activity.getColor(ResourceIds.ColorRes.surface), accent));
      bgDrawable.setStroke(dpToPx(activity, 1), ColorContrastUtils.setAlphaComponent(accent, 136));
      banner.setBackground(bgDrawable);
      banner.setElevation(3.0F * dp);
      // Margins are applied only if margin-capable layout params are already attached at this
      // point; otherwise this step is skipped and the banner keeps whatever margins its parent
      // gives it.
      ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
      ViewGroup.MarginLayoutParams marginLP = layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams)layoutParams : null;
      if (marginLP != null) {
         marginLP.setMargins(dpToPx(activity, 10), dpToPx(activity, 8), dpToPx(activity, 10), 0);
      }

      banner.addOnAttachStateChangeListener(new ActivityAttachListener(activity));
      LinearLayout bannerRow = new LinearLayout(activity);
      bannerRow.setOrientation(LinearLayout.HORIZONTAL);
      // Keeps the icon, the text and the button on one centre line.
      bannerRow.setGravity(Gravity.CENTER_VERTICAL);
      TextView bannerIcon = new TextView(activity);
      // The icon glyph uses the same null test as the accent, so the icon and the colour always
      // agree.
      bannerIcon.setText(onFinish == null ? "\u2705" : "\u26a0\ufe0f");
      bannerIcon.setTextSize(16.0F);
      bannerIcon.setPadding(0, 0, dpToPx(activity, 8), 0);
      bannerRow.addView(bannerIcon);
      LinearLayout textCol = new LinearLayout(activity);
      textCol.setOrientation(LinearLayout.VERTICAL);
      TextView bannerTitle = new TextView(activity);
      ViewHelper.setTextStyle(bannerTitle,
            onFinish == null
            ? "\u0627\u0643\u062a\u0645\u0644\u062a \u0627\u0644\u0628\u064a\u0627\u0646\u0627\u062a \u2014 \u064a\u064f\u0641\u062a\u062d \u062d\u0633\u0627\u0628\u0647 \u0639\u0646\u062f \u0641\u062a\u062d \u0627\u0644\u062a\u0637\u0628\u064a\u0642"
            : "\u0628\u064a\u0627\u0646\u0627\u062a\u064c \u0646\u0627\u0642\u0635\u0629 \u062a\u0645\u0646\u0639 \u0641\u062a\u062d \u0627\u0644\u062a\u0637\u0628\u064a\u0642",
            13.0F, 1);
      bannerTitle.setTextColor(activity.getColor(ResourceIds.ColorRes.ink));
      textCol.addView(bannerTitle);
      // The guardian-names line exists only in the incomplete state.
      if (onFinish != null) {
         TextView bannerSub = new TextView(activity);
         List guardians = student.getGuardianNames();
         // A null name list is replaced by an empty one, so the line is then empty rather than
         // failing. A limit of -1 means joinToString never truncates. Names A and B give A, the
         // separator, then B.
         bannerSub.setText(CollectionsKt.joinToString(guardians == null ? CollectionsKt.emptyList() : guardians, "  \u00b7  ", "", "", -1, "...", null));
         bannerSub.setTextSize(12.0F);
         bannerSub.setTextColor(activity.getColor(ResourceIds.ColorRes.ink_muted));
         bannerSub.setPadding(0, dpToPx(activity, 2), 0, 0);
         textCol.addView(bannerSub);
      }

      ViewHelper.addChildView(0, -2, 1.0F, bannerRow, textCol);
      // The action button is added only when there is an onFinish to run. It sits after textCol in
      // the row, which lays out from the right.
      if (onFinish != null) {
         TextView fixBtn = new TextView(activity);
         fixBtn.setText("\u0627\u0633\u062a\u0643\u0645\u0627\u0644");
         fixBtn.setTextSize(12.5F);
         fixBtn.setTypeface(fixBtn.getTypeface(), Typeface.BOLD);
         fixBtn.setTextColor(activity.getColor(ResourceIds.ColorRes.white));
         fixBtn.setGravity(Gravity.CENTER);
         GradientDrawable btnBg = ViewHelper.setViewPadding(fixBtn, dpToPx(activity, 14), 0, dpToPx(activity, 14), 0);
         btnBg.setCornerRadius(dp * 12.0F);
         btnBg.setColor(ActivityLocaleHelper.getAccentColor(activity));
         fixBtn.setBackground(btnBg);
         // The button is a fixed 34dp tall and wraps its text in width, with 14dp of padding on
         // each side.
         fixBtn.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dpToPx(activity, 34)));
         fixBtn.setOnClickListener(new ButtonClickListener2(11, onFinish));
         bannerRow.addView(fixBtn);
      }

      banner.addView(bannerRow);
      if (parent != null) {
         TextView guardianInfo = new TextView(activity);
         // Each missing text value becomes empty. A blank or missing name is then replaced by a
         // placeholder so the line never starts with an empty name.
         String guardianName = parent.getName();
         String siblingsNote = "";
         if (guardianName == null) {
            guardianName = "";
         }

         if (StringsKt.isBlank(guardianName)) {
            guardianName = "\u2014";
         }

         String guardianRelation = parent.getRelation();
         if (guardianRelation == null) {
            guardianRelation = "";
         }

         String guardianPhone = parent.getPhone();
         if (guardianPhone == null) {
            guardianPhone = "";
         }

         List siblings = parent.getSiblings();
         if (siblings != null) {
            // An empty sibling list is turned into null, so the next check treats empty and
            // missing the same way. The note is added only when at least one sibling exists.
            if (siblings.isEmpty()) {
               siblings = null;
            }
            if (siblings != null) {
               // The note begins with a line break so it sits on its own line under the name and
               // phone.
               siblingsNote = HashUtils.concatThreeStrings("\n\u0648\u0644\u064a\u0651 \u0623\u0645\u0631 ",
                     CollectionsKt.joinToString(siblings, "\u060c ", "", "", -1, "...", null),
                     " \u0623\u064a\u0636\u0627\u064b \u2014 \u064a\u062a\u0627\u0628\u0639\u0647\u0645 \u0628\u0627\u0644\u062d\u0633\u0627\u0628 \u0646\u0641\u0633\u0647");
            }
         }

         // The relation is always printed inside parentheses, so an empty relation leaves empty
         // parentheses. siblingsNote is empty unless siblings were found above.
         guardianInfo.setText("\ud83d\udc6a \u0648\u0644\u064a\u0651 \u0627\u0644\u0623\u0645\u0631: " + guardianName + " (" + guardianRelation
               + ") \u00b7 " + guardianPhone + siblingsNote
               + "\n\u064a\u062f\u062e\u0644 \u0627\u0644\u062a\u0637\u0628\u064a\u0642 \u0628\u0631\u0642\u0645\u0647 \u0647\u0630\u0627 \u0628\u0639\u062f \u0625\u0635\u062f\u0627\u0631 \u0628\u0637\u0627\u0642\u0629 \u062f\u062e\u0648\u0644\u0647 \u0645\u0646 \u0627\u0644\u0645\u0648\u0642\u0639 (\u0635\u0641\u062d\u0629 \u0627\u0644\u0637\u0627\u0644\u0628 \u2190 \u0628\u0637\u0627\u0642\u0629 \u0627\u0644\u062f\u062e\u0648\u0644).");
         guardianInfo.setTextSize(12.0F);
         guardianInfo.setTextColor(activity.getColor(ResourceIds.ColorRes.ink));
         guardianInfo.setPadding(0, dpToPx(activity, 8), 0, 0);
         guardianInfo.setLineSpacing(0.0F, 1.15F);
         banner.addView(guardianInfo);
      }

      return banner;
   }

   /**
    * Multiplies by the screen density and truncates toward zero. For example, 12dp at density 2.75
    * is 33.0, giving 33 px, and 10dp at 1.5 gives 15 px. 1dp at 0.75 gives 0.75, which truncates
    * to 0.
    */
   public static int dpToPx(Activity activity, int dp) {
      return (int)((float)dp * activity.getResources().getDisplayMetrics().density);
   }

   /**
    * Builds and shows a bottom sheet whose inputs follow action.getRequiredFields(). "birth_date"
    * adds a date field, "nationality_id" a number field, and "parent" a relation picker with a
    * name field and two phone fields. Holders for inputs that were not requested stay null and are
    * passed to the save listener that way. fields and required are not read here and are only
    * passed on to that listener, together with the sheet, anchorSnack, the consent box and the
    * callback.
    */
   public static void showCompletionSheet(Activity host, FrameLayout anchorSnack, String fields, int required, Navigator action, CompletionCallback student) {
      float dp = host.getResources().getDisplayMetrics().density;
      List requiredFields = action.getRequiredFields();
      // A null list is treated as empty. In that case the sheet holds only the title, subtitle,
      // error line, consent box and save button.
      List needsParent = requiredFields == null ? CollectionsKt.emptyList() : requiredFields;
      BottomSheetDialog sheet = new BottomSheetDialog(host);
      LinearLayout root = new LinearLayout(host);
      root.setOrientation(LinearLayout.VERTICAL);
      root.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
      GradientDrawable sheetBg = ViewHelper.setLayoutPadding(root, dpToPx(host, 18), dpToPx(host, 16), dpToPx(host, 18), dpToPx(host, 20));
      sheetBg.setColor(host.getColor(ResourceIds.ColorRes.surface));
      float radius = 24.0F * dp;
      // The array holds x and y radii for the top-left, top-right, bottom-right and bottom-left
      // corners, in that order. Only the two top corners are rounded, which fits a sheet that
      // rises from the bottom edge.
      sheetBg.setCornerRadii(new float[]{radius, radius, radius, radius, 0.0F, 0.0F, 0.0F, 0.0F});
      root.setBackground(sheetBg);
      String childName = action.getChildName();
      // Only trailing spaces are removed, so a name with a trailing space, such as "Sara ",
      // becomes "Sara". A null name becomes empty.
      String trimmedName = StringsKt.trimEnd(childName == null ? "" : childName, ' ');
      TextView sheetTitle = new TextView(host);
      // The first prefix is used only when the list is exactly ["parent"]. A list such as
      // ["parent", "birth_date"] gets the other prefix.
      ViewHelper.setTextStyle(sheetTitle,
            (needsParent.equals(CollectionsKt.listOf("parent")) ? "\u0648\u0644\u064a\u0651 \u0623\u0645\u0631 "
            : "\u0627\u0633\u062a\u0643\u0645\u0627\u0644 \u0628\u064a\u0627\u0646\u0627\u062a ").concat(trimmedName), 17.0F,
            1);
      sheetTitle.setTextColor(host.getColor(ResourceIds.ColorRes.ink));
      root.addView(sheetTitle);
      TextView sheetSub = new TextView(host);
      String subtitle = action.getSubtitle();
      sheetSub.setText((subtitle != null ? subtitle : "")
            .concat(" \u00b7 \u062a\u064f\u062d\u0641\u0638 \u0641\u064a \u0645\u0644\u0641\u0651\u0647 \u0645\u0628\u0627\u0634\u0631\u0629\u064b"));
      sheetSub.setTextSize(12.0F);
      sheetSub.setTextColor(host.getColor(ResourceIds.ColorRes.ink_muted));
      root.addView(sheetSub);
      // Each holder starts empty and is filled only when its input is created below. The holders
      // are passed by reference to the listeners, which read them at click time.
      Ref.ObjectRef dobInput = new Ref.ObjectRef();
      Ref.ObjectRef natInput = new Ref.ObjectRef();
      Ref.ObjectRef parentName = new Ref.ObjectRef();
      Ref.ObjectRef parentPhone = new Ref.ObjectRef();
      Ref.ObjectRef parentAltPhone = new Ref.ObjectRef();
      Ref.ObjectRef parentRel = new Ref.ObjectRef();
      // The relation starts as "father". The picker therefore opens with that option highlighted,
      // and the save listener has a relation even if no button is tapped.
      parentRel.element = "father";
      if (needsParent.contains("birth_date")) {
         View dobEdit = createInputField(root, host, dp,
               "\u062a\u0627\u0631\u064a\u062e \u0627\u0644\u0645\u064a\u0644\u0627\u062f",
               "\u0627\u062e\u062a\u0631 \u0627\u0644\u062a\u0627\u0631\u064a\u062e \ud83d\udcc5", 0, 0);
         // With focus turned off, taps on the date field go to the click listener instead of
         // opening text entry.
         dobEdit.setFocusable(false);
         dobEdit.setOnClickListener(new ClickActionListener2(host, 11, dobEdit));
         dobInput.element = dobEdit;
      }

      if (needsParent.contains("nationality_id")) {
         // This input is limited to 11 characters by createInputField's length filter.
         natInput.element = createInputField(root, host, dp, "\u0627\u0644\u0631\u0642\u0645 \u0627\u0644\u0648\u0637\u0646\u064a",
               "\u0661\u0661 \u0631\u0642\u0645\u0627\u064b", 2, 11);
      }

      if (needsParent.contains("parent")) {
         TextView relLbl = new TextView(host);
         relLbl.setText("\u0635\u0644\u062a\u0647 \u0628\u0627\u0644\u0637\u0627\u0644\u0628");
         relLbl.setTextSize(12.5F);
         relLbl.setTypeface(relLbl.getTypeface(), Typeface.BOLD);
         relLbl.setTextColor(host.getColor(ResourceIds.ColorRes.ink));
         relLbl.setPadding(0, dpToPx(host, 14), 0, dpToPx(host, 6));
         root.addView(relLbl);
         LinearLayout relRow = new LinearLayout(host);
         relRow.setOrientation(LinearLayout.HORIZONTAL);
         int accent = ActivityLocaleHelper.getAccentColor(host);
         List options = CollectionsKt.listOf(new Pair[]{new Pair("father", "\u0627\u0644\u0623\u0628"),
               new Pair("mother", "\u0627\u0644\u0623\u0645"), new Pair("brother", "\u0627\u0644\u0623\u062e"),
               new Pair("guardian", "\u0648\u0635\u064a\u0651")});
         ArrayList<TextView> relBtns = new ArrayList<>();
         Iterator iterator = options.iterator();

         int index;
         // The index < 0 check fires only after int overflow, which never happens with the four
         // options here.
         for(index = 0; iterator.hasNext(); ++index) {
            Object item = iterator.next();
            if (index < 0) {
               CollectionsKt.throwIndexOverflow();
            }

            Pair option = (Pair)item;
            String val = (String)option.getFirst();
            String label = (String)option.getSecond();
            TextView b = new TextView(host);
            b.setText(label);
            b.setTextSize(13.0F);
            b.setTypeface(b.getTypeface(), Typeface.BOLD);
            b.setGravity(Gravity.CENTER);
            // Each listener gets the shared relation holder, its own key and the button list,
            // which is still being filled at this point. Clicks can only happen after the loop
            // ends, so every listener sees all four buttons.
            b.setOnClickListener(new RailClickListener(parentRel, val, relBtns, options, host, dp, accent));
            relBtns.add(b);
            int h = dpToPx(host, 38);
            ViewGroup.MarginLayoutParams lp = new LinearLayout.LayoutParams(0, h, 1.0F);
            // Only buttons after the first get a 6dp start margin, so gaps appear between buttons
            // and not at the edge. Width 0 with weight 1 splits the row into four equal parts.
            if (index > 0) {
               lp.setMarginStart(dpToPx(host, 6));
            }

            relRow.addView(b, lp);
         }

         // Runs once after every button exists, so the button for the starting "father" key is
         // shown as selected before the first tap.
         updateChoiceButtons(relBtns, options, parentRel, host, dp, accent);
         root.addView(relRow);
         // The name field accepts up to 100 characters, and each phone field accepts up to 16.
         parentName.element = createInputField(root, host, dp,
               "\u0627\u0633\u0645 \u0648\u0644\u064a\u0651 \u0627\u0644\u0623\u0645\u0631",
               "\u0645\u062b\u0644\u0627\u064b \u0623\u062d\u0645\u062f \u0627\u0644\u0623\u062d\u0645\u062f",
               8193, 100);
         parentPhone.element = createInputField(root, host, dp,
               "\u0647\u0627\u062a\u0641 \u0648\u0644\u064a\u0651 \u0627\u0644\u0623\u0645\u0631", "09xx xxx xxx",
               3, 16);
         parentAltPhone.element = createInputField(root, host, dp,
               "\u0647\u0627\u062a\u0641\u064c \u062b\u0627\u0646\u064d (\u0627\u062e\u062a\u064a\u0627\u0631\u064a)",
               "\u0645\u062b\u0644\u0627\u064b \u0647\u0627\u062a\u0641 \u0627\u0644\u0623\u0645", 3, 16);
      }

      TextView errView = new TextView(host);
      errView.setTextSize(12.5F);
      errView.setTextColor(host.getColor(ResourceIds.ColorRes.error_red));
      // The error line takes no space until it is shown.
      errView.setVisibility(View.GONE);
      errView.setPadding(0, dpToPx(host, 10), 0, 0);
      root.addView(errView);
      CheckBox consent = new CheckBox(host);
      consent.setText("\u0623\u0639\u0644\u0650\u0645\u0647 \u0628\u0631\u0633\u0627\u0644\u0629 \u00ab\u0627\u0643\u062a\u0645\u0644\u062a \u0628\u064a\u0627\u0646\u0627\u062a\u0643 \u2014 \u0627\u0641\u062a\u062d \u0627\u0644\u062a\u0637\u0628\u064a\u0642\u00bb");
      // The consent box starts checked. Its state is read by the save listener, which receives the
      // CheckBox itself.
      consent.setChecked(true);
      consent.setTextSize(13.0F);
      consent.setTextColor(host.getColor(ResourceIds.ColorRes.ink));
      consent.setPadding(dpToPx(host, 4), dpToPx(host, 10), 0, 0);
      root.addView(consent);
      TextView saveBtn = new TextView(host);
      saveBtn.setText("\u062d\u0641\u0638");
      saveBtn.setTextSize(15.0F);
      saveBtn.setTypeface(saveBtn.getTypeface(), Typeface.BOLD);
      saveBtn.setGravity(Gravity.CENTER);
      saveBtn.setTextColor(host.getColor(ResourceIds.ColorRes.white));
      GradientDrawable saveBg = new GradientDrawable();
      saveBg.setCornerRadius(16.0F * dp);
      saveBg.setColor(ActivityLocaleHelper.getAccentColor(host));
      saveBtn.setBackground(saveBg);
      // The save button spans the full width, is 50dp tall and has a 14dp gap above it.
      LinearLayout.LayoutParams saveBtnLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(host, 50));
      saveBtnLP.topMargin = dpToPx(host, 14);
      root.addView(saveBtn, saveBtnLP);
      // The listener receives the Ref holders rather than their current values. Inputs created
      // above, and relation choices made later, are therefore seen when save is tapped.
      saveBtn.setOnClickListener(new SupportSaveClickListener(saveBtn, errView, fields, required, dobInput, natInput, parentPhone, parentAltPhone, parentRel, parentName, sheet, anchorSnack, host, consent, student, action));
      // The form is wrapped in a NestedScrollView so that a long form, such as one with every
      // field requested, can scroll inside the sheet.
      NestedScrollView scroll = new NestedScrollView(host, null);
      scroll.addView(root);
      sheet.setContentView(scroll);
      sheet.setOnShowListener(new SheetShowListener(21, sheet));
      sheet.show();
   }

   /**
    * Appends a bold label and then an EditText to layout, in that order, and returns the EditText
    * so the caller can keep it in a holder. A maxLength of 0 or less adds no filter and leaves the
    * length unlimited. Each field is registered with FocusRegistry before it is styled.
    */
   public static final EditText createInputField(LinearLayout layout, Activity host, float dp, String label, String hint, int inputType, int maxLength) {
      TextView lbl = new TextView(host);
      lbl.setText(label);
      lbl.setTextSize(12.5F);
      lbl.setTypeface(lbl.getTypeface(), Typeface.BOLD);
      lbl.setTextColor(host.getColor(ResourceIds.ColorRes.ink));
      lbl.setPadding(0, dpToPx(host, 12), 0, dpToPx(host, 4));
      layout.addView(lbl);
      EditText editText = new EditText(host);
      FocusRegistry.register(editText);
      editText.setHint(hint);
      editText.setInputType(inputType);
      editText.setTextSize(14.0F);
      editText.setTextColor(host.getColor(ResourceIds.ColorRes.ink));
      editText.setHintTextColor(host.getColor(ResourceIds.ColorRes.ink_muted));
      if (maxLength > 0) {
         editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
      }

      editText.setPadding(dpToPx(host, 12), dpToPx(host, 10), dpToPx(host, 12), dpToPx(host, 10));
      GradientDrawable bg = new GradientDrawable();
      bg.setCornerRadius(12.0F * dp);
      bg.setColor(host.getColor(ResourceIds.ColorRes.surface_alt));
      editText.setBackground(bg);
      layout.addView(editText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      return editText;
   }

   /**
    * Highlights the button whose option key equals current.element and resets the others. buttons
    * and options must share order, and options needs at least as many entries as buttons.
    */
   public static final void updateChoiceButtons(ArrayList<TextView> buttons, List options, Ref.ObjectRef current, Activity host, float dp, int accent) {
      // The size is read once. Buttons added during the loop would not be painted, and options
      // must have an entry for every index up to size - 1.
      int size = buttons.size();
      int index = 0;

      while(index < size) {
         if (index < 0) {
            CollectionsKt.throwIndexOverflow();
         }

         TextView btn = buttons.get(index);
         // Intrinsics.areEqual accepts null, so a null current key matches no option and every
         // button is painted in its off state.
         boolean on = Intrinsics.areEqual(((Pair)options.get(index)).getFirst(), current.element);
         int textColor = on ? ResourceIds.ColorRes.white : ResourceIds.ColorRes.ink;
         // The drawable returned after the text colour is set receives the radius and the on or
         // off fill, then becomes the button's background.
         GradientDrawable bg = ViewHelper.setTextColor(btn, host.getColor(textColor));
         bg.setCornerRadius(12.0F * dp);
         bg.setColor(on ? accent : host.getColor(ResourceIds.ColorRes.surface_alt));
         btn.setBackground(bg);
         index++;
      }

   }
}
