/*
 * Builds a privacy-policy and terms screen entirely in code, with no XML layout. A vertical
 * right-to-left root holds a header row and a scroll view. The header row has a round back button
 * and a title. The scroll view holds a date line and one bold heading plus body text for each pair
 * in the static SECTIONS list. After setContentView the window draws edge to edge behind
 * transparent system bars, picks the system-bar icon style from the dark-mode check, and attaches
 * an insets listener to the root that is given the header, the content column and the scroll view.
 */
package com.welvilin.resalaty;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

import unnamed.ChatListenerRegistrar;
import kotlin.collections.ArraysKt;
import unnamed.ContentInsetsListener;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.core.view.ViewCompat;
import kotlin.Pair;

/**
 * شاشة سياسة الخصوصية وشروط الاستخدام، بالنص العربي (RTL).
 * تُبنى برمجياً (لا واجهة XML).
 */
public final class PrivacyPolicyActivity extends BaseActivity {

    /** نسخة السياسة. */
    public static final String VERSION = "2026-09-30";

    /**
     * Created once when the class loads; the int passed in is ignored by the Companion
     * constructor.
     */
    public static final Companion Companion = new Companion(0);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // These three helper calls must keep their order, with one call before super.onCreate and
        // one right after it, because they run before any view exists and before the layout below
        // is built.
        ActivityLocaleHelper.applyBeforeCreate(this);
        super.onCreate(savedInstanceState);
        ActivityLocaleHelper.applyAfterCreate(this);
        ChatListenerRegistrar.register(this);

        // Every size below is a dp value times this density, then cast to int, so fractions are
        // dropped. At density 2.625, for example, 14 dp gives 36.75 and becomes 36 pixels.
        final float dp = getResources().getDisplayMetrics().density;
        final int ink = getColor(R.color.ink);
        final int inkSoft = getColor(R.color.ink_muted);

        // ── شريط الرأس: زرّ رجوع دائري + العنوان.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Child views inherit this direction. In the horizontal header the back button, added
        // first, therefore sits at the right edge and the title sits to its left.
        root.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        root.setBackgroundColor(getColor(R.color.surface));

        LinearLayout header = new LinearLayout(this);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        // The same 14 dp padding goes on both sides. The top and bottom get 12 dp each, so at
        // density 2 the header has 28 px of side padding and 24 px above and below.
        int hPad = (int) (14 * dp);
        header.setPadding(hPad, (int) (12 * dp), hPad, (int) (12 * dp));

        ImageView back = new ImageView(this);
        back.setImageResource(R.drawable.ic_mp_back);
        back.setImageTintList(ColorStateList.valueOf(ink));
        GradientDrawable backBg = new GradientDrawable();
        backBg.setShape(GradientDrawable.OVAL);
        backBg.setColor(getColor(R.color.surface_alt));
        back.setBackground(backBg);
        // With 10 dp of padding inside a 40 dp square, the icon is drawn in the middle 20 dp. The
        // oval background fills the whole square, which gives the round button.
        int backPad = (int) (10 * dp);
        back.setPadding(backPad, backPad, backPad, backPad);
        back.setContentDescription("رجوع");
        // Tapping the back button only closes this activity, which returns the user to whatever
        // screen started it.
        back.setOnClickListener(v -> finish());
        int backSize = (int) (40 * dp);
        header.addView(back, new LinearLayout.LayoutParams(backSize, backSize));

        TextView title = new TextView(this);
        title.setText("سياسة الخصوصية وشروط الاستخدام");
        title.setTextSize(17);
        title.setTextColor(ink);
        title.setTypeface(title.getTypeface(), Typeface.BOLD);
        // A width of 0 with weight 1 makes the title take all the width left after the fixed 40 dp
        // back button. A long title therefore wraps instead of pushing the button off screen.
        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        // Start means the right side under the inherited RTL direction, so this 12 dp margin
        // separates the title from the back button.
        titleLp.setMarginStart((int) (12 * dp));
        header.addView(title, titleLp);
        root.addView(header);

        // ── المتن: التاريخ + الأقسام بعناوين عريضة.

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        int cPad = (int) (20 * dp);
        // The content column has 20 dp padding on both sides, 4 dp at the top under the header,
        // and 32 dp at the bottom so the last section does not end flush against the edge.
        content.setPadding(cPad, (int) (4 * dp), cPad, (int) (32 * dp));

        TextView version = new TextView(this);
        version.setText("آخر تحديث: ٣٠ أيلول ٢٠٢٦");
        // Plain setTextSize values are in sp, so this date line and all the text below scale with
        // the user's font-size setting.
        version.setTextSize(12.5f);
        version.setTextColor(inkSoft);
        content.addView(version);

        // Each entry adds one bold heading and one body, in list order. The casts expect both
        // halves of every Pair to be Strings; any other type throws ClassCastException here.
        for (Pair s : SECTIONS) {
            // SECTIONS is a static field, so it is filled when the class initializes, before any
            // onCreate can run. This loop therefore always sees the full list.
            TextView heading = new TextView(this);
            heading.setText((String) s.getFirst());
            heading.setTextSize(16);
            heading.setTextColor(ink);
            heading.setTypeface(heading.getTypeface(), Typeface.BOLD);
            // Each heading gets 18 dp above it and 6 dp below it, which keeps it closer to its own
            // body than to the section before.
            heading.setPadding(0, (int) (18 * dp), 0, (int) (6 * dp));
            content.addView(heading);

            TextView body = new TextView(this);
            body.setText((String) s.getSecond());
            body.setTextSize(14);
            body.setTextColor(ink);
            // The extra spacing is 0 and the multiplier is 1.35. At 14 sp each body line is spaced
            // about 35 percent taller than the font's default line height.
            body.setLineSpacing(0, 1.35f);
            // Text direction is forced to RTL and alignment is tied to the view's start. Body
            // lines therefore start at the right edge even when a bullet begins with Latin text
            // such as HTTPS.
            body.setTextDirection(View.TEXT_DIRECTION_RTL);
            body.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            content.addView(body);
        }

        ScrollView scroll = new ScrollView(this);
        // A ScrollView accepts a single child, so the whole content column goes in as one view.
        scroll.addView(content);
        // يُلغى clipToPadding لكي يُرسم النص داخل الحشو عند التمرير.
        scroll.setClipToPadding(false);
        // A height of 0 with weight 1 lets the scroll view fill the vertical space under the
        // header. Only the body scrolls, and the header stays fixed.
        root.addView(scroll, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        setContentView(root);

        // الرسم من حافة إلى حافة خلف شريطَي النظام الشفّافين.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        // The bars are made transparent after the decor-fitting switch, so the root's surface
        // color shows behind them.
        getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
        getWindow().setNavigationBarColor(android.graphics.Color.TRANSPARENT);
        // لون أيقونات شريطَي النظام بحسب الثيم.
        android.view.Window win = getWindow();
        android.view.View decor = getWindow().getDecorView();
        WindowInsetsControllerCompat sbc = new WindowInsetsControllerCompat(win, decor);
        // In light mode this is true, which asks the system for dark status-bar and navigation-bar
        // icons that stay readable on a light background. In dark mode it is false.
        boolean lightContent = !ActivityLocaleHelper.isDarkMode(this);
        sbc.setAppearanceLightStatusBars(lightContent);
        sbc.setAppearanceLightNavigationBars(lightContent);

        // حشو حواف النظام يُطبَّق على الرأس والمتن.
        View scrollView = root.getChildAt(1);
        // The listener gets the density, so any dp-based sizes inside it use the same scale as the
        // layout above.
        ContentInsetsListener insetsListener =
                new ContentInsetsListener(header, content, scrollView, dp);
        ViewCompat.setOnApplyWindowInsetsListener(root, insetsListener);
    }

    // ─────────────────── محتوى السياسة ────────────

    private static final List<Pair> SECTIONS = ArraysKt.toList(new Pair[]{
            new Pair("من نحن",
                    "تطبيق «نبراس» تملكه وتديره مؤسسة نبراس التعليمية (المعهد)."
                            + " تُطبَّق هذه السياسة على التطبيق وعلى موقع المعهد و"
                            + "خدماته المرتبطة به. باستخدامك التطبيق أو تسجيل دخولك"
                            + " إليه فإنك تقرّ بأنك قرأت هذه السياسة ووافقت عليها."),

            new Pair("البيانات التي نجمعها",
                    "• بيانات الحساب التي يسجّلها المعهد: الاسم، رقم الهاتف، رقم الطالب،"
                            + " تاريخ الميلاد، الرقم الوطني، بيانات وليّ الأمر، والصورة الشخصية.\n"
                            + "• البيانات الأكاديمية: المواد والتسجيل فيها، الحضور والغياب،"
                            + " الاختبارات والعلامات، الواجبات والمهام، التقارير، وساعات الدراسة"
                            + " وجلسات التركيز.\n"
                            + "• ما ترسله داخل التطبيق: الرسائل والصور والفيديو والملفات والرسائل الصوتية"
                            + " والتفاعلات والرسائل المحفوظة وبلاغات المشكلات.\n"
                            + "• سجلّ المكالمات: أطراف المكالمة ووقتها ومدّتها وحالتها.\n"
                            + "• بيانات الجهاز والجلسة: معرّف الجهاز، نوعه وإصدار نظامه وإصدار"
                            + " التطبيق، رمز الإشعارات، رمز الجلسة، نتيجة التحقّق من أصالة"
                            + " التطبيق والجهاز، عنوان الشبكة (IP) وسجلّات الدخول ومحاولاته.\n"
                            + "• حالة الاتصال: ظهورك متصلاً وآخر ظهورٍ لك ومؤشّر «يكتب…» في المحادثات.\n"
                            + "• تقارير الأعطال التقنية حين تسمح بإرسالها من الإعدادات."),

            new Pair("الصلاحيات التي يطلبها التطبيق ولماذا",
                    "• الكاميرا: للمحاضرات المباشرة ومشاركة الصور.\n"
                            + "• الميكروفون: للرسائل الصوتية والمكالمات والمحاضرات المباشرة.\n"
                            + "• الصور والفيديو: لإرفاقها في المحادثات حين تختارها بنفسك.\n"
                            + "• الإشعارات والإشعار بملء الشاشة والعرض فوق التطبيقات: لإيصال الرسائل والتنبيهات وإظهار المكالمات الواردة.\n"
                            + "• إدارة المكالمات والخدمات العاملة في الخلفية: لإبقاء المكالمة أو تشغيل الوسائط أو مؤقّت التركيز يعمل وأنت خارج التطبيق.\n"
                            + "• البصمة وقفل الجهاز: لقفل التطبيق إن فعّلته. بصمتك تبقى في جهازك ولا نصل إليها أبداً.\n"
                            + "• الوصول إلى بيانات الاستخدام (اختياري): لـ«مساعد التركيز» وحده، يقيس دقائق تطبيقات التواصل على جهازك فقط، ولا يُرسل منها شيءٌ إلى خوادمنا.\n"
                            + "• الموقع التقريبي (اختياري): لنشرة الطقس وتحذيرات المطر لمنطقتك. نحفظ آخر موقعٍ لك مقرّباً إلى منطقةٍ بقطر نحو ٥ كم، ويُستبدل كلّما تحدّث، ولا يُستعمل لغير الطقس. بدونه تصلك نشرة منطقة المعهد.\n"
                            + "• الموقع الدقيق وفي الخلفية (اختياري، للطالب وحده): لميزة «مشاركة موقعي مع وليّ أمري» حين تفعّلها بنفسك. يرى وليّ أمرك موقعك الحالي ومسارك في آخر ست ساعات، ويُحذف المسار بعد ٢٤ ساعة، ويُحذف كلّه حين توقف المشاركة.\n"
                            + "• جهات الاتصال: لحفظ أرقام أولياء الأمر عندك كي تتجاوز «عدم الإزعاج» أثناء المحاضرة. لا نرفع جهات اتصالك إلى خوادمنا.\n"
                            + "• تثبيت الحزم: لتنزيل تحديثات التطبيق وتثبيتها من داخله.\n"
                            + "• الشبكة والاهتزاز: لعمل التطبيق والتنبيهات.\n"
                            + "يمكنك رفض أيّ صلاحيةٍ أو سحبها من إعدادات هاتفك، وقد تتوقّف عندها الميزة المرتبطة بها."),

            new Pair("كيف نستخدم البيانات",
                    "• تقديم الخدمة التعليمية: المواد والاختبارات والتقارير والتواصل بين الطالب ووليّ الأمر والمدرّسين والإدارة.\n"
                            + "• إرسال الإشعارات والتذكيرات.\n"
                            + "• حماية الحسابات: جلسةٌ نشطة واحدة، والتحقّق من أصالة التطبيق، ورصد محاولات الدخول المشبوهة.\n"
                            + "• حماية الطلاب: فلترةٌ آلية للألفاظ والروابط الخارجية والصور والفيديو غير اللائقة، ورصد أنماط التواصل المريبة.\n"
                            + "• تحسين التطبيق وإصلاح أعطاله."),

            new Pair("الإشراف على المحادثات",
                    "المحادثات والمكالمات داخل التطبيق وسيلةٌ تعليمية يشرف عليها المعهد، وليست قناةً خاصة بالمطلق. يحقّ لإدارة المعهد المخوَّلة الاطّلاع على المحادثات وسجلّات المكالمات ومراجعتها عند البلاغات أو التنبيهات الآلية أو لحماية الطلاب وتطبيق الأنظمة، ويحقّ لها كتم الحسابات أو إيقافها عند المخالفة."),

            new Pair("مشاركة البيانات",
                    "• لا نبيع بياناتك ولا نؤجّرها ولا نستعملها لأغراضٍ إعلانية.\n"
                            + "• تُعرض البيانات لمن يلزمه ذلك بحسب دوره: الطالب ووليّ أمره، ومدرّسو مواده، وإدارة المعهد.\n"
                            + "• نستعين بمزوّدي بنيةٍ تقنية لتشغيل الخدمة، مثل خدمات Google Firebase لإيصال الإشعارات، وخدمات التخزين السحابي للنسخ الاحتياطية المشفّرة.\n"
                            + "• نكشف البيانات للجهات الرسمية المختصّة حين يوجب القانون ذلك أو يطلبه القضاء."),

            new Pair("حماية البيانات",
                    "تنتقل البيانات مشفّرةً عبر HTTPS، وتُخدم الوسائط والمواد"
                            + " بروابط موقَّعة مؤقّتة لا تُفتح بغير التطبيق، وتُشفَّر النسخ الاحتياطية،"
                            + " ويُحمى الدخول برموز جلسةٍ مرتبطة بالجهاز. ومع ذلك لا يوجد نظامٌ آمنٌ بالكامل،"
                            + " وأنت مسؤولٌ عن سرّية كلمة مرورك وعدم مشاركتها."),

            new Pair("مدّة الاحتفاظ",
                    "نحتفظ بالبيانات ما دام حسابك قائماً، وبعده بالقدر الذي تقتضيه"
                            + " سجلّات المعهد والالتزامات القانونية. الرسالة المحذوفة تختفي من المحادثة،"
                            + " وقد تبقى منها نسخةٌ في سجلّات التدقيق لمدّةٍ محدودة لأغراض الحماية والتحقيق في البلاغات."),

            new Pair("القاصرون",
                    "يستخدم الطلاب القاصرون التطبيق ضمن تسجيلهم في المعهد وبموافقة أولياء أمورهم،"
                            + " ويحقّ لوليّ الأمر الاطّلاع على نشاط ابنه الأكاديمي وتواصله مع المعهد."),

            new Pair("المحتوى التعليمي والاستخدام المقبول",
                    "• المواد والشروح والاختبارات ملكٌ للمعهد ومدرّسيه ومحميّةٌ قانونياً؛ يُمنع نسخها أو تصويرها أو نشرها أو مشاركتها خارج التطبيق.\n"
                            + "• يُمنع إرسال محتوى مسيء أو غير لائق أو مضلِّل، أو انتحال شخصية غيرك، أو استغلال التطبيق للإضرار بأحد.\n"
                            + "• يُمنع فكّ التطبيق أو تعديله أو محاولة تجاوز حمايته أو الوصول غير المأذون إلى خوادمه.\n"
                            + "المخالفة قد تؤدّي إلى إيقاف الحساب والمساءلة القانونية."),

            new Pair("حقوقك",
                    "يحقّ لك طلب الاطّلاع على بياناتك وتصحيحها، وطلب حذف حسابك وفق أنظمة المعهد والقانون، عبر «الدعم الفني» داخل التطبيق أو إدارة المعهد."),

            new Pair("القانون الحاكم",
                    "تخضع هذه السياسة واستخدام التطبيق لقوانين الجمهورية العربية السورية، ويختصّ قضاؤها بالنظر في أيّ نزاعٍ ينشأ عنها."),

            new Pair("التعديلات",
                    "قد نحدّث هذه السياسة، ونُعلمك بالتغييرات الجوهرية داخل التطبيق. استمرارك في الاستخدام بعد التحديث يعني موافقتك على النسخة الجديدة."),

            new Pair("التواصل",
                    "لأيّ سؤالٍ أو طلبٍ يخصّ بياناتك: «الدعم الفني» داخل التطبيق، أو البريد support@nibras.example.")});

    /**
     * Holds no fields or methods of its own. The activity only reaches it through the static
     * Companion instance.
     */
    public static final class Companion {
        /**
         * The marker argument is never read; this constructor just forwards to the private
         * no-argument constructor.
         */
        public Companion(int marker) {
            this();
        }

        /**
         * Private, so outside code can only create a Companion through the int constructor.
         */
        private Companion() {}
    }
}
