/*
 * One-argument function that turns a list position into an action, chosen by a mode set at
 * construction. Modes 0 and 1 come from the two constructors that take a list and a
 * PdfViewerActivity in opposite order, and they open an action sheet for the PdfBookmark or
 * PdfSticky at that position. Modes 2 and 3 come from the kind constructor and call
 * MediaGroupOverlay for the item named by serverId. Every call returns Unit.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ItemMenuAction implements Function1 {

    public final int mode;
    public final com.welvilin.resalaty.PdfViewerActivity activity;
    public final java.util.List items;

    public ItemMenuAction(java.util.List items, com.welvilin.resalaty.PdfViewerActivity activity) {
        this.mode = 0;
        this.items = items;
        this.activity = activity;
    }

    public ItemMenuAction(com.welvilin.resalaty.PdfViewerActivity activity, java.util.List items) {
        this.mode = 1;
        this.activity = activity;
        this.items = items;
    }

    /** The media group overlay's item actions: kind 0 retries the item's upload, kind 1 cancels it. */
    public com.welvilin.resalaty.MediaGroupOverlay overlay;
    /**
     * Used only by modes 2 and 3; the list constructors leave overlay and serverId null.
     */
    public String serverId;

    public ItemMenuAction(int kind, com.welvilin.resalaty.MediaGroupOverlay overlay, String serverId) {
        this.mode = 2 + kind;
        this.activity = null;
        this.items = null;
        this.overlay = overlay;
        this.serverId = serverId;
    }

    @Override
    public final Object invoke(Object index) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        java.util.List items = this.items;
        com.welvilin.resalaty.PdfViewerActivity activity = this.activity;
        // The argument is unboxed as Integer before the switch, so every mode, even 2 and 3 which
        // ignore it, throws on null or on a non-Integer argument.
        int position = (Integer)index;
        switch (this.mode) {
            case 2:
                com.welvilin.resalaty.MediaGroupOverlay.retryItem(this.overlay, this.serverId);
                break;
            case 3:
                com.welvilin.resalaty.MediaGroupOverlay.cancelItem(this.overlay, this.serverId);
                break;
            case 0: {
                int initialPageIndex = com.welvilin.resalaty.PdfViewerActivity.INITIAL_PAGE_INDEX;
                // position indexes items directly, so it must lie in 0 to size - 1, and that
                // element must be a PdfBookmark.
                unnamed.PdfBookmark pdfBookmark = (unnamed.PdfBookmark)items.get(position);
                com.welvilin.resalaty.UiDialogs uiDialogs = com.welvilin.resalaty.UiDialogs.INSTANCE;
                String bookmarkLabel = pdfBookmark.getLabel();
                // Pages are stored zero-based and shown one-based: a bookmark on page 4 gets 5
                // appended to the prefix.
                String gotoText = TextUtil.appendInt("الانتقال إلى الصفحة ", pdfBookmark.getPage() + 1);
                String pdfBookmark2 = "حذف العلامة";
                // Two rows, go-to and trash, and only the trash-icon row passes true as the last
                // MenuItem argument.
                com.welvilin.resalaty.UiDialogs.MenuItem[] rows = {new com.welvilin.resalaty.UiDialogs.MenuItem(com.welvilin.resalaty.ResourceIds.DrawableRes.ic_set_open_external, gotoText, null, false), new com.welvilin.resalaty.UiDialogs.MenuItem(com.welvilin.resalaty.ResourceIds.DrawableRes.ic_msg_trash, pdfBookmark2, null, true)};
                java.util.List defaults = kotlin.collections.CollectionsKt.listOf(rows);
                // The chosen row is handled by PdfViewerCallback2, built with this bookmark and
                // the value 1.
                unnamed.PdfViewerCallback2 callback = new unnamed.PdfViewerCallback2(activity, pdfBookmark, 1);
                uiDialogs.getClass();
                com.welvilin.resalaty.UiDialogs.showActionSheet(activity, bookmarkLabel, defaults, null, callback);
                break;
            }
            default: {
                int initialPageIndex = com.welvilin.resalaty.PdfViewerActivity.INITIAL_PAGE_INDEX;
                unnamed.PdfSticky pdfSticky = (unnamed.PdfSticky)items.get(position);
                // The sticky's MediaType decides the title prefix, the first row's text and icon,
                // and the flag passed to SessionCallback.
                boolean isAudio = pdfSticky.getType() == unnamed.MediaType.AUDIO;
                com.welvilin.resalaty.UiDialogs uiDialogs = com.welvilin.resalaty.UiDialogs.INSTANCE;
                String voiceNoteActionSheetMenuTitle = TextUtil.appendInt(isAudio ? "تعليق صوتي — صفحة " : "تعليق — صفحة ", pdfSticky.getPage() + 1);
                String pdfSticky2 = isAudio ? "تشغيل التسجيل" : "معاينة النص";
                int id = isAudio ? com.welvilin.resalaty.ResourceIds.DrawableRes.ic_msg_play : com.welvilin.resalaty.ResourceIds.DrawableRes.ic_call_chat;
                String playLabel = "الانتقال إلى الصفحة";
                String gotoLabel2 = "حذف التعليق";
                // Three rows: the type-dependent first row, a go-to row whose text is the page
                // prefix from mode 0 without a number, and a trash row that again alone passes
                // true.
                com.welvilin.resalaty.UiDialogs.MenuItem[] rows = {new com.welvilin.resalaty.UiDialogs.MenuItem(id, pdfSticky2, null, false), new com.welvilin.resalaty.UiDialogs.MenuItem(com.welvilin.resalaty.ResourceIds.DrawableRes.ic_set_open_external, playLabel, null, false), new com.welvilin.resalaty.UiDialogs.MenuItem(com.welvilin.resalaty.ResourceIds.DrawableRes.ic_msg_trash, gotoLabel2, null, true)};
                java.util.List defaults = kotlin.collections.CollectionsKt.listOf(rows);
                unnamed.SessionCallback sessionCallback = new unnamed.SessionCallback(isAudio, activity, pdfSticky);
                uiDialogs.getClass();
                com.welvilin.resalaty.UiDialogs.showActionSheet(activity, voiceNoteActionSheetMenuTitle, defaults, null, sessionCallback);
                break;
            }
        }
        return unit;
    }
}
