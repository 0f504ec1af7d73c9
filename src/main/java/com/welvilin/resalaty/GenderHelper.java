package com.welvilin.resalaty;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import unnamed.TeamSession;
import kotlin.Pair;

/**
 * جنس المستخدم وأيقونة اللانشر المناسبة له.
 *
 * <p>مدير الفريق يُقرأ جنسه من {@code TEAM_MANAGER_GENDER}؛ المتعلم وولي الأمر
 * من {@code USER_GENDER}؛ الأدوار الأخرى تُعامَل كذكر.
 */
public final class GenderHelper {

    private static final String PKG = "com.welvilin.resalaty";
    private static final String BASE_SIRAJ = PKG + ".IconSiraj";
    private static final String BASE_SANA = PKG + ".IconSana";

    public static final GenderHelper INSTANCE = new GenderHelper();

    /**
     * أيقونات الأحداث: مفتاح الحدث ← (alias الذكر، alias الأنثى).
     */
    private static final Map<String, Pair> EVENT_ICONS = MapsKt.emptyMap();

    private GenderHelper() {}

    /** هل المستخدم الحالي أنثى؟ (مدير الفريق من {@code TEAM_MANAGER_GENDER} · غيره من {@link #isFemaleStudent}) */
    public static boolean isFemaleUser(Context ctx) {
        // Team managers are female only when TEAM_MANAGER_GENDER is exactly "female". Unlike
        // USER_GENDER, this value is not trimmed or lowercased.
        if (TeamSession.isTeamManager(ctx)) {
            return "female".equals(ctx.getSharedPreferences("AppSession", Context.MODE_PRIVATE)
                    .getString("TEAM_MANAGER_GENDER", ""));
        }
        return isFemaleStudent(ctx);
    }

    /** للمتعلم وولي الأمر: هل {@code USER_GENDER} أنثى؟ الأدوار الأخرى ← لا. */
    public static boolean isFemaleStudent(Context ctx) {
        // A missing role falls back to student, so the gender check still runs.
        String roleRaw = ctx.getSharedPreferences("AppSession", Context.MODE_PRIVATE)
                .getString("USER_ROLE", "student");
        String role = roleRaw != null ? StringsKt.trim(roleRaw.toLowerCase(Locale.ROOT)).toString() : null;
        if (role == null) {
            role = "student";
        }
        // Only student and parent read USER_GENDER. Every other role is treated as male.
        if (!role.equals("student") && !role.equals("parent")) {
            return false;
        }
        SharedPreferences sp = ctx.getSharedPreferences("AppSession", Context.MODE_PRIVATE);
        String g = sp.getString("USER_GENDER", "");
        // Trimming and lowercasing first means " Female " matches too.
        String gender = g != null ? StringsKt.trim(g.toLowerCase(Locale.ROOT)).toString() : null;
        if (gender == null) {
            gender = "";
        }
        // القيم المقبولة للأنثى بعد التطبيع (trim + lower)
        return gender.equals("female") || gender.equals("f")
                || gender.equals("\u0627\u0646\u062b\u0649") || gender.equals("\u0623\u0646\u062b\u0649")
                || gender.equals("2") || gender.equals("girl") || gender.equals("woman");
    }

    /**
     * يختار alias الأيقونة حسب الجنس (أو حدث {@code APP_ICON_EVENT} إن وُجد)،
     * وإن لم يكن مفعّلاً يفعّله ويطفئ البقية.
     */
    public static void applyLauncherIcon(Context ctx) {
        PackageManager pm = ctx.getPackageManager();
        boolean female = isFemaleUser(ctx);
        Map<String, Pair> event = EVENT_ICONS;
        String key = ctx.getSharedPreferences("AppSession", Context.MODE_PRIVATE).getString("APP_ICON_EVENT", "");
        String lower = key != null ? key.toLowerCase(Locale.ROOT) : null;
        String k = lower != null ? StringsKt.trim(lower).toString() : null;
        if (k == null) {
            k = "";
        }
        // An event alias applies only when the trimmed, lowercased APP_ICON_EVENT is a key in
        // EVENT_ICONS.
        Pair ev = event.get(k);

        // إذا كان هناك حدث → alias الحدث بحسب الجنس. إذا لا → الأساسي بحسب الجنس.
        String target = ev != null
                ? (String) (female ? ev.getSecond() : ev.getFirst())
                : (female ? "com.welvilin.resalaty.IconSana" : "com.welvilin.resalaty.IconSiraj");

        boolean ok = true;
        try {
            // هل الـ alias المطلوب مفعّل أصلاً؟ (الحالة الافتراضية تُحسب مفعّلة لـ Siraj فقط)
            int s = pm.getComponentEnabledSetting(new ComponentName(ctx, target));
            ok = (s == PackageManager.COMPONENT_ENABLED_STATE_ENABLED)
                    || (s != PackageManager.COMPONENT_ENABLED_STATE_DISABLED && Intrinsics.areEqual(target, BASE_SIRAJ));
        } catch (Exception e) {
            // If the state cannot be read, every alias is rewritten below.
            ok = false;
        }
        // Returns early when the target is already on, avoiding needless component changes.
        if (ok) {
            return;
        }
        List<String> all = CollectionsKt.listOf(new String[]{"com.welvilin.resalaty.IconSiraj", "com.welvilin.resalaty.IconSana"});
        Map<String, Pair> event1 = EVENT_ICONS;
        ArrayList toggle = new ArrayList();
        for (Pair pair : event1.values()) {
            CollectionsKt.addAll(toggle, CollectionsKt.listOf(new String[]{(String) pair.getFirst(), (String) pair.getSecond()}));
        }
        List combined = CollectionsKt.plus(toggle, (Iterable) all);

        // The LinkedHashSet drops duplicate aliases but keeps first-seen order, with event aliases
        // before the base ones.
        Iterable unique = CollectionsKt.toList(new LinkedHashSet(combined));
        Iterator<?> it = unique.iterator();
        while (true) {
            if (it.hasNext()) {
                Object next = it.next();
                String a = (String) next;
                // Only the target alias is enabled and every other known alias disabled, so the
                // launcher shows a single icon. DONT_KILL_APP keeps the process running.
                boolean enable = Intrinsics.areEqual(a, target);
                // A failure on one alias is ignored so the remaining aliases still get set.
                try {
                    pm.setComponentEnabledSetting(new ComponentName(ctx, a),
                            enable ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                } catch (Exception ignored) {
                }
            } else {
                break;
            }
        }
    }
}
