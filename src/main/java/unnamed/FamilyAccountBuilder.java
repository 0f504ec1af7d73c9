/*
 * In mode 0, builds and shows a dialog for creating a family account. Its vertical layout holds a
 * muted note, a bold field label, a styled single-line name field and three account cards, and
 * showCustomView receives an ActivityActionTask that holds the name field and the activity. Any
 * other mode clears FLAG_SECURE on the activity's window instead. The views exist only inside this
 * call and are handed straight to UiDialogs.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilin.resalaty.ResourceIds;
import com.welvilin.resalaty.SupportFamilyActivity;
import com.welvilin.resalaty.UiDialogs;
import com.welvilin.resalaty.ViewFactory2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FamilyAccountBuilder implements Function0 {
   public final int mode;
   public final SupportFamilyActivity activity;

   public FamilyAccountBuilder(SupportFamilyActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final Object invoke() {
      int mode = this.mode;
      Unit done = Unit.INSTANCE;
      switch (mode) {
         case 0: {
            SupportFamilyActivity activity = this.activity;
            EditText nameInput = new EditText(activity);
            // The field is registered with FocusRegistry as soon as it is created, before it is
            // styled or added to the layout.
            FocusRegistry.register(nameInput);
            nameInput.setHint("أمّي");
            nameInput.setTextSize(15.0F);
            nameInput.setSingleLine(true);
            Context context = nameInput.getContext();
            nameInput.setTextColor(context.getColor(ResourceIds.ColorRes.ink));
            context = nameInput.getContext();
            nameInput.setHintTextColor(context.getColor(ResourceIds.ColorRes.ink_faint));
            // Padding is 14 dp at the sides and 12 dp at the top and bottom, converted to pixels
            // for this activity.
            nameInput.setPadding(
                  ViewFactory2.dp(14, activity),
                  ViewFactory2.dp(12, activity),
                  ViewFactory2.dp(14, activity),
                  ViewFactory2.dp(12, activity)
            );
            UiDialogs dialogs = UiDialogs.INSTANCE;
            context = nameInput.getContext();
            int fillColor = context.getColor(ResourceIds.ColorRes.surface_alt);
            float radius = ViewFactory2.dp(14, activity);
            context = nameInput.getContext();
            // The rounded background is built from a 14 dp radius, the surface_alt fill color, the
            // theme's primary color and a 2 dp width.
            nameInput.setBackground(UiDialogs.createRoundedBackground(radius, fillColor, UiDialogs.getPrimaryColor(context), ViewFactory2.dp(2, activity)));
            LinearLayout layout = new LinearLayout(activity);
            // The label, name field and cards stack top to bottom.
            layout.setOrientation(LinearLayout.VERTICAL);
            TextView label = new TextView(layout.getContext());
            label.setText("حسابٌ شخصيّ للتواصل معك وحدك — لا يرى شيئاً من المعهد");
            label.setTextSize(13.0F);
            context = label.getContext();
            label.setTextColor(context.getColor(ResourceIds.ColorRes.ink_muted));
            context = layout.getContext();
            // A 10 dp bottom margin separates the note from the field label.
            layout.addView(label, ViewFactory2.createBottomMarginParams(10, context));
            label = new TextView(layout.getContext());
            label.setText("الاسم كما يظهر لك");
            label.setTextSize(12.5F);
            // Sets the field label apart from the muted note above it.
            label.setTypeface(label.getTypeface(), Typeface.BOLD);
            context = label.getContext();
            label.setTextColor(context.getColor(ResourceIds.ColorRes.ink_muted));
            // Added with default layout params, so no margin sits between this label and the name
            // field below it.
            layout.addView(label);
            context = layout.getContext();
            layout.addView(nameInput, ViewFactory2.createBottomMarginParams(10, context));
            // The first two cards pass true and the third passes false; each card is added with a
            // 6 dp bottom margin.
            LinearLayout card = SupportFamilyActivity.buildAccountCard(activity, ResourceIds.DrawableRes.ic_nav_messages, "الدردشة", true);
            context = layout.getContext();
            layout.addView(card, ViewFactory2.createBottomMarginParams(6, context));
            card = SupportFamilyActivity.buildAccountCard(activity, ResourceIds.DrawableRes.ic_call_phone, "المكالمات", true);
            context = layout.getContext();
            layout.addView(card, ViewFactory2.createBottomMarginParams(6, context));
            card = SupportFamilyActivity.buildAccountCard(activity, ResourceIds.DrawableRes.ic_fx_lock, "غير ذلك — غير متاح لهذا الحساب", false);
            context = layout.getContext();
            layout.addView(card, ViewFactory2.createBottomMarginParams(6, context));
            // ActivityActionTask receives the EditText itself rather than its text at this moment.
            UiDialogs.showCustomView(activity, layout,
                  "\u0648\u0644\u0650\u0651\u062f \u0628\u064a\u0627\u0646\u0627\u062a \u0627\u0644\u062f\u062e\u0648\u0644",
                  null, "حساب أهل جديد", null, (Function0) new ActivityActionTask(nameInput, 19, activity));
            return done;
         }
         // Any mode other than 0 takes this branch.
         default: {
            // Allow screenshots again (FLAG_SECURE)
            this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            return done;
         }
      }
   }
}
