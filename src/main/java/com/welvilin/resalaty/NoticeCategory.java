/*
 * Enumerates notice categories. Each one pairs a drawable icon, a chip label and two color ints,
 * one for the light theme and one for the dark theme. themedColor chooses between the two colors
 * using ActivityLocaleHelper.isDarkMode, and getChip and getIcon expose the rest. Some categories
 * share a color pair, such as ANN and CAL.
 */
package com.welvilin.resalaty;

import android.content.Context;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum NoticeCategory {
    ANN(ResourceIds.DrawableRes.ic_nk_ann, -11775068, "الإعلانات", -7432976),
    EXAM(ResourceIds.DrawableRes.ic_nk_exam, -2520576, "الاختبارات", -543423),
    ATT(ResourceIds.DrawableRes.ic_nk_att, -15818898, "الحضور", -13315175),
    GRADE(ResourceIds.DrawableRes.ic_nk_grade, -4046470, "العلامات", -757066),
    TODO(ResourceIds.DrawableRes.ic_nk_todo, -16215630, "المهام", -13058568),
    PAY(ResourceIds.DrawableRes.ic_nk_pay, -14326805, "المالية", -10443270),
    CAL(ResourceIds.DrawableRes.ic_nk_cal, -11775068, "التقويم", -7432976),
    LECTURE(ResourceIds.DrawableRes.ic_nk_lecture, -2349530, "المحاضرات", -495247),
    STUDY(ResourceIds.DrawableRes.ic_nk_study, -8635667, "الدراسة", -5796870),
    MATERIAL(ResourceIds.DrawableRes.ic_nk_book, -15818898, "المواد", -13315175),
    WEATHER(ResourceIds.DrawableRes.ic_nk_weather, -2525434, "الطقس", -278748),
    UPDATE(ResourceIds.DrawableRes.ic_nk_update, -8635667, "التحديثات", -5796870),
    /**
     * GENERAL is the only category with a null chip, so callers of getChip must handle null.
     */
    GENERAL(ResourceIds.DrawableRes.ic_nk_bell, -10788998, null, -5721918);

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String chip;
    private final int dark;
    private final int icon;
    private final int light;

    /**
     * The parameter order is icon, light, chip, dark. In each constant the second number is
     * therefore the light color and the last one the dark color.
     */
    NoticeCategory(final int icon, final int light, final String chip, final int dark) {
        this.icon = icon;
        this.light = light;
        this.dark = dark;
        this.chip = chip;
    }

    public final String getChip() {
        return this.chip;
    }

    public final int getIcon() {
        return this.icon;
    }

    /**
     * context must be non-null: the getClass call throws NullPointerException on null before any
     * theme lookup.
     */
    public final int themedColor(final Context context) {
        context.getClass();
        ActivityLocaleHelper.INSTANCE.getClass();
        return ActivityLocaleHelper.isDarkMode(context) ? this.dark : this.light;
    }
}
