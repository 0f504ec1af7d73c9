package unnamed;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.welvilin.resalaty.BaseActivity;
import com.welvilin.resalaty.R;

/**
 * The one-time notice that the launcher icon changed (posted by LauncherIconUpdater): a bottom
 * sheet with the new icon (sana or siraj) and wording for a parent or the user; once shown, the
 * new icon id is stored under LAST_ICON_NOTICED.
 */
public final class IconNoticeTask implements Runnable {
    private final BaseActivity activity;
    private final boolean isSana;
    private final boolean isParent;
    private final SharedPreferences prefs;
    private final String newId;

    public IconNoticeTask(BaseActivity activity, boolean isSana, boolean isParent, SharedPreferences prefs, String newId) {
        this.activity = activity;
        this.isSana = isSana;
        this.isParent = isParent;
        this.prefs = prefs;
        this.newId = newId;
    }

    @Override
    public void run() {
        // Runs later, so the activity may have finished in between.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        try {
            BottomSheetDialog dlg = new BottomSheetDialog(activity);
            View v = activity.getLayoutInflater().inflate(R.layout.sheet_icon_changed, null);
            ImageView icon = v.findViewById(R.id.imgSheetIcon);
            if (icon != null) icon.setImageResource(isSana ? R.drawable.sana_soon : R.drawable.siraj_soon);
            String title;
            String msg;
            if (isSana && isParent) {
                title = "تغيّرت أيقونة التطبيق ✨";
                msg = "أصبحت أيقونة «رسالتي» على شكل سَنا لمتابعة ابنتكم — لتظهر لكم بوضوح على شاشتكم الرئيسية.";
            } else if (isSana) {
                title = "أيقونة جديدة لكِ! ✨";
                msg = "أصبحت أيقونة «رسالتي» على شكل سَنا على شاشتك الرئيسية — لتسهيل إيجاد التطبيق. ستجدينها بهذا الشكل عند الخروج.";
            } else if (isParent) {
                title = "تغيّرت أيقونة التطبيق ✨";
                msg = "عادت أيقونة «رسالتي» إلى شكل سِراج لمتابعة ابنكم على شاشتكم الرئيسية.";
            } else {
                title = "عادت أيقونتك إلى سراج ✨";
                msg = "عادت أيقونة «رسالتي» على شاشتك الرئيسية إلى شكل سِراج. ستجدها بهذا الشكل على جهازك.";
            }
            TextView tvTitle = v.findViewById(R.id.tvSheetTitle);
            if (tvTitle != null) tvTitle.setText(title);
            TextView tvMsg = v.findViewById(R.id.tvSheetMsg);
            if (tvMsg != null) tvMsg.setText(msg);
            dlg.setContentView(v);
            View ok = v.findViewById(R.id.btnSheetOk);
            if (ok != null) ok.setOnClickListener(x -> dlg.dismiss());
            dlg.show();
            // Stored only after show(); if anything throws, the notice is tried again next time.
            prefs.edit().putString("LAST_ICON_NOTICED", newId).apply();
        } catch (Exception ignored) {
        }
    }
}
