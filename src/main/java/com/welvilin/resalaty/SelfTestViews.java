/*
 * Static view helpers for the self-test screen. They turn a dashed date string into day and
 * month-name text, build and remove the subscription wall overlay, convert dp to pixels, and open
 * the support chat with a prefilled request. The wall is found again by its view tag, so each
 * showSubscribeWall call first removes any earlier wall. It then adds a new one only when the
 * access state is "none". Every size inside the wall goes through dpToPx, so the layout scales
 * with screen density.
 */
package com.welvilin.resalaty;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import unnamed.AccessStatus;
import unnamed.ActivityAction;
import unnamed.ActivityClickListener;
import kotlin.collections.CollectionsKt;
import unnamed.ColorContrastUtils;
import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import unnamed.ViewHelper;

/**
 * Holds no state; INSTANCE is a singleton, and every method here is static.
 */
public final class SelfTestViews {

    /**
     * Month names are indexed 0 to 11, so month number n maps to index n-1.
     */
    private static final String[] MONTHS = new String[]{
            "كانون الثاني",
            "شباط",
            "آذار",
            "نيسان",
            "أيار",
            "حزيران",
            "تموز",
            "آب",
            "أيلول",
            "تشرين الأول",
            "تشرين الثاني",
            "كانون الأول"
    };

    public static final SelfTestViews INSTANCE = new SelfTestViews();

    private static final String TAG_CHIP = "st_sub_chip";
    /**
     * Tag used to find an existing wall overlay so it can be removed before a new one is added.
     */
    private static final String TAG_WALL = "st_sub_wall";

    private SelfTestViews() {
    }

    /** Turns "yyyy-MM-dd" into "day monthName"; other input is returned as it is. */
    public static String formatArabicDate(String raw) {
        if (raw != null) {
            // A limit of 0 means no limit on the number of parts; only the second and third parts
            // are read, so any extra parts are ignored.
            List<String> parts = StringsKt.split(raw, new String[]{"-"}, false, 0);
            if (parts.size() >= 3) {

                Integer month = StringsKt.toIntOrNull(parts.get(1));

                if (month != null) {

                    int monthInt = month.intValue();

                    // Parsing the day drops leading zeros, so 07 becomes 7; a day that is not a
                    // number is kept as its text.
                    Object target = StringsKt.toIntOrNull(parts.get(2));

                    if (target == null) {
                        target = parts.get(2);
                    }
                    String monthName = "";

                    String[] months = MONTHS;

                    monthInt--;

                    // A month outside 1 to 12 gives an empty name, so the result ends in a space:
                    // day 7 with month 13 gives "7 ".
                    if (monthInt >= 0 && monthInt < months.length) {
                        monthName = months[monthInt];
                    }

                    raw = target + " " + monthName;
                }
            }
            // Input with fewer than three parts or a month that is not a number comes back
            // unchanged; only null gives an empty string.
            return raw;
        }

        return "";
    }

    public static void showSubscribeWall(Activity activity, ViewGroup root, AccessStatus status) {

        // Removing first keeps repeated calls from stacking two walls. With any state other than
        // "none", the method ends here with the wall gone.
        View view = root.findViewWithTag(TAG_WALL);

        if (view != null) {
            root.removeView(view);
        }

        String state = null;

        if (status != null) {
            state = status.getState();
        }

        if (!(Intrinsics.areEqual(state, "none"))) {
            return;
        }

        int primary = UiDialogs.getPrimaryColor(activity);
        int gold = activity.getColor(ResourceIds.ColorRes.gold);

        FrameLayout wall = new FrameLayout(activity);
        wall.setTag(TAG_WALL);

        // A clickable overlay takes the taps, so views underneath can't be used while it is shown.
        wall.setClickable(true);

        // Alpha 200 of 255 lets the content behind show faintly through the tinted backdrop.
        wall.setBackgroundColor(ColorContrastUtils.setAlphaComponent(activity.getColor(ResourceIds.ColorRes.st_path_bg), 200));

        LinearLayout card = new LinearLayout(activity);

        LinearLayout cardLinearLayout = card;

        cardLinearLayout.setOrientation(LinearLayout.VERTICAL);
        cardLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        cardLinearLayout.setPadding(dpToPx(activity, 18), dpToPx(activity, 18), dpToPx(activity, 18), dpToPx(activity, 12));

        Drawable bg;

        // The edges are plain, so only the corner treatments shape the card outline.
        EdgeTreatment topEdge = new EdgeTreatment();
        EdgeTreatment rightEdge = new EdgeTreatment();
        EdgeTreatment bottomEdge = new EdgeTreatment();
        EdgeTreatment leftEdge = new EdgeTreatment();
        float cornerRadius = dpToPx(activity, 22);
        CornerTreatment roundCorner = new RoundedCornerTreatment();
        AbsoluteCornerSize topLeftRadius = new AbsoluteCornerSize(cornerRadius);
        AbsoluteCornerSize bottomRightRadius = new AbsoluteCornerSize(cornerRadius);
        AbsoluteCornerSize bottomLeftRadius = new AbsoluteCornerSize(cornerRadius);
        float cutRadius = dpToPx(activity, 22);
        // The top-right corner is cut, while the other three corners are rounded.
        CornerTreatment cutCorner = new CutCornerTreatment();
        AbsoluteCornerSize topRightRadius = new AbsoluteCornerSize(cutRadius);
        ShapeAppearanceModel shape = ShapeAppearanceModel.builder()
                .setTopLeftCorner(roundCorner)
                .setTopRightCorner(cutCorner)
                .setBottomRightCorner(roundCorner)
                .setBottomLeftCorner(roundCorner)
                .setTopLeftCornerSize(topLeftRadius)
                .setTopRightCornerSize(topRightRadius)
                .setBottomRightCornerSize(bottomRightRadius)
                .setBottomLeftCornerSize(bottomLeftRadius)
                .setTopEdge(topEdge)
                .setRightEdge(rightEdge)
                .setBottomEdge(bottomEdge)
                .setLeftEdge(leftEdge)
                .build();

        MaterialShapeDrawable cardDrawable = new MaterialShapeDrawable(shape);

        cardDrawable.setFillColor(ColorStateList.valueOf(activity.getColor(ResourceIds.ColorRes.surface)));

        // The shadow is set on the drawable and the elevation on the view, both at 8 dp.
        cardDrawable.setShadowElevation(dpToPx(activity, 8));

        bg = cardDrawable;

        cardLinearLayout.setBackground(bg);

        cardLinearLayout.setElevation(dpToPx(activity, 8));

        ImageView star = new ImageView(activity);

        star.setImageResource(ResourceIds.DrawableRes.ic_st_star);

        star.setImageTintList(ColorStateList.valueOf(gold));
        // A 58 dp star icon, tinted with the gold color, heads the card.
        LinearLayout.LayoutParams starLp = new LinearLayout.LayoutParams(dpToPx(activity, 58), dpToPx(activity, 58));
        starLp.bottomMargin = dpToPx(activity, 8);
        cardLinearLayout.addView(star, starLp);

        TextView title = new TextView(activity);

        title.setText("اشترك في «أختبر نفسي»");

        title.setTextSize(18f);

        title.setTypeface(title.getTypeface(), Typeface.BOLD);

        title.setGravity(Gravity.CENTER);

        title.setTextColor(activity.getColor(ResourceIds.ColorRes.ink));

        cardLinearLayout.addView(title);

        TextView subTitle = new TextView(activity);

        subTitle.setText("اختبارات قصيرة في كل مادة، تتقدّم فيها خطوةً خطوة.");

        subTitle.setTextSize(13.0f);

        subTitle.setGravity(Gravity.CENTER);

        subTitle.setTextColor(activity.getColor(ResourceIds.ColorRes.ink_muted));

        subTitle.setPadding(0, dpToPx(activity, 4), 0, dpToPx(activity, 10));

        cardLinearLayout.addView(subTitle);

        String[] bullets = new String[]{
                "موادّ «أختبر نفسي» بلا حاجةٍ لتسجيلٍ في الشعب",
                "جواهر وحماسة ومراتب مع زملائك",
                "يُفعَّل حين يُسجَّل دفعك في المعهد"
        };

        // Each bullet becomes a row holding a 20 dp tinted tick and a bold label.
        List<String> bulletList = (List<String>) CollectionsKt.listOf(bullets);

        for (String line : bulletList) {

            LinearLayout row = new LinearLayout(activity);
            LinearLayout linearLayout = row;
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);

            ImageView tick = new ImageView(activity);
            tick.setImageResource(ResourceIds.DrawableRes.ic_act2_check);
            tick.setImageTintList(ColorStateList.valueOf(primary));
            // The GradientDrawable returned for the tick is rounded to 6 dp and filled with the
            // primary color at alpha 31 of 255, which forms a light badge behind the icon.
            GradientDrawable tickBg = ViewHelper.setImagePadding(tick, dpToPx(activity, 3), dpToPx(activity, 3), dpToPx(activity, 3), dpToPx(activity, 3));
            tickBg.setCornerRadius(dpToPx(activity, 6));
            tickBg.setColor(ColorContrastUtils.setAlphaComponent(primary, 31));
            tick.setBackground(tickBg);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dpToPx(activity, 20), dpToPx(activity, 20));
            lp.setMarginEnd(dpToPx(activity, 8));
            linearLayout.addView(tick, lp);

            TextView txt = new TextView(activity);
            txt.setText(line);
            txt.setTextSize(13.0f);
            txt.setTypeface(txt.getTypeface(), Typeface.BOLD);
            txt.setTextColor(activity.getColor(ResourceIds.ColorRes.ink));
            // Zero width with weight 1 lets the label take the rest of the row and wrap, instead
            // of pushing past the edge.
            linearLayout.addView(txt, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

            LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rowLp.bottomMargin = dpToPx(activity, 6);
            cardLinearLayout.addView(row, rowLp);
        }

        TextView chat = UiDialogs.createButton(primary, new ActivityAction(activity, 3), activity, "تواصل معنا للاشتراك");

        {
            TextView button = chat;

            Drawable icon = activity.getDrawable(ResourceIds.DrawableRes.ic_call_chat);

            if (icon != null) {

                // mutate gives this drawable its own state, so tinting it white does not change
                // other drawables loaded from the same resource.
                Drawable d = icon.mutate();
                if (d != null) {
                    d.setTint(Color.WHITE);
                    // setCompoundDrawablesRelative uses the drawable's current bounds, so they are
                    // set to 18 dp first; without them the icon would have no size.
                    d.setBounds(0, 0, dpToPx(activity, 18), dpToPx(activity, 18));
                    button.setCompoundDrawablesRelative(d, null, null, null);
                    button.setCompoundDrawablePadding(dpToPx(activity, 8));
                }
            }
        }

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = dpToPx(activity, 8);
        cardLinearLayout.addView(chat, lp);
        TextView dismiss = new TextView(activity);
        dismiss.setText("ليس الآن");
        dismiss.setTextSize(13.5f);
        dismiss.setTypeface(dismiss.getTypeface(), Typeface.BOLD);
        dismiss.setGravity(Gravity.CENTER);
        dismiss.setTextColor(activity.getColor(ResourceIds.ColorRes.ink_muted));
        dismiss.setMinHeight(dpToPx(activity, 44));
        dismiss.setOnClickListener(new ActivityClickListener(activity, 1));
        cardLinearLayout.addView(dismiss, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The card sits at the bottom of the full-size overlay, with 14 dp side margins and a 20
        // dp bottom margin.
        FrameLayout.LayoutParams wallLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        wallLp.setMargins(dpToPx(activity, 14), 0, dpToPx(activity, 14), dpToPx(activity, 20));
        wall.addView(card, wallLp);

        // A RelativeLayout parent gets its own params type; any other parent gets plain
        // MATCH_PARENT params, so the overlay fills the root either way.
        root.addView(wall, (root instanceof RelativeLayout
                ? new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)));
    }

    /**
     * Multiplies by the display density and truncates toward zero. For example, 18 dp at density
     * 2.625 is 47.25 and gives 47 px.
     */
    public static int dpToPx(Activity activity, int dp) {

        float density = activity.getResources().getDisplayMetrics().density;

        return (int) (dp * density);
    }

    public static void openSupportChat(Activity activity) {

        // Targets MessagesActivity with a staff chat of id 3 marked direct only, and passes a
        // prefilled request text with CALL_REPLY_SEND set to false.
        Intent intent = new Intent(activity, MessagesActivity.class);

        final int OPEN_CHAT_ID = 3;

        intent.putExtra("OPEN_CHAT_ID", OPEN_CHAT_ID);
        final String OPEN_CHAT_TYPE = "OPEN_CHAT_TYPE";
        intent.putExtra(OPEN_CHAT_TYPE, "staff");

        final String OPEN_CHAT_NAME = "OPEN_CHAT_NAME";
        intent.putExtra(OPEN_CHAT_NAME, "الدعم الفني للتطبيق");
        final String DIRECT_ONLY = "DIRECT_ONLY";
        intent.putExtra(DIRECT_ONLY, true);
        final String CALL_REPLY_TEXT = "CALL_REPLY_TEXT";

        intent.putExtra(CALL_REPLY_TEXT, "أرغب بالاشتراك في «أختبر نفسي»، كيف أدفع؟");
        final String CALL_REPLY_SEND = "CALL_REPLY_SEND";
        intent.putExtra(CALL_REPLY_SEND, false);
        activity.startActivity(intent);
    }
}
