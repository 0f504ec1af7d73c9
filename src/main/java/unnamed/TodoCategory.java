package unnamed;

import com.welvilin.resalaty.ResourceIds;

/**
 * The groups of the to-do list, in display order: each has the key its header's open state is
 * stored under (TodoPrefs "open_<key>"), its Arabic title and its colour.
 */
public enum TodoCategory {
    OVERDUE("overdue", "متأخرة", ResourceIds.ColorRes.att_bad),
    TODAY("today", "اليوم", ResourceIds.ColorRes.indigo),
    UPCOMING("upcoming", "قادمة", ResourceIds.ColorRes.gold),
    SOMEDAY("someday", "بلا موعد", ResourceIds.ColorRes.ink_muted),
    DONE("done", "منجزة", ResourceIds.ColorRes.att_ok);

    private final String key;
    private final String title;
    private final int colorRes;

    TodoCategory(String key, String title, int colorRes) {
        this.key = key;
        this.title = title;
        this.colorRes = colorRes;
    }

    public final String getKey() {
        return key;
    }

    public final String getTitle() {
        return title;
    }

    public final int getColorRes() {
        return colorRes;
    }
}
