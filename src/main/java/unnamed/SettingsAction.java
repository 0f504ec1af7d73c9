/*
 * Runs one settings-screen action per invocation, selected by the id fixed at construction. The
 * actions open the support chat, show a bug-report dialog, explain crash reporting in a custom
 * dialog, check for updates, refresh storage usage, clone the app, open an external link, refresh
 * the settings, or reset feature tips. Action 5 creates another instance with id 8. Passing it to
 * a background task means the refresh is available as a later callback.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilin.resalaty.AppCloner;
import com.welvilin.resalaty.BugReport;
import com.welvilin.resalaty.MessagesActivity;
import com.welvilin.resalaty.R;
import com.welvilin.resalaty.SettingsActivity;
import com.welvilin.resalaty.StorageUsageViews;
import com.welvilin.resalaty.TipPopup;
import com.welvilin.resalaty.AppToast;
import com.welvilin.resalaty.UiDialogs;
import com.welvilin.resalaty.UpdateChecker;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.Unit;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function0;

/**
 * Runs one settings action chosen by actionId each time get() is called, and always returns
 * Unit.INSTANCE.
 */
public final class SettingsAction implements Function0 {
    public final int actionId;
    public final SettingsActivity activity;

    public SettingsAction(SettingsActivity settingsActivity, int actionId) {
        this.actionId = actionId;
        this.activity = settingsActivity;
    }

    @Override
    public final Object invoke() {
        SettingsActivity settingsActivity = this.activity;
        switch (this.actionId) {
            case 0:
                SettingsActivity.Companion.getClass();
                Intent intent = new Intent(settingsActivity, (Class<?>) MessagesActivity.class);
                // Opens the messages screen directly on chat id 3 of type staff. DIRECT_ONLY is
                // set, and the name is shown as the chat title.
                intent.putExtra("OPEN_CHAT_ID", 3);
                intent.putExtra("OPEN_CHAT_TYPE", "staff");
                intent.putExtra("OPEN_CHAT_NAME", "الدعم الفني للتطبيق");
                intent.putExtra("DIRECT_ONLY", true);
                settingsActivity.startActivity(intent);
                break;
            case 1:
                SettingsActivity.Companion.getClass();
                BugReport.INSTANCE.getClass();
                // The screenshot is captured from the current activity before the dialog appears,
                // so it shows the settings screen itself.
                BugReport.showReportDialog(settingsActivity, BugReport.captureScreenshot(settingsActivity), null);
                break;
            case 2:
                SettingsActivity.Companion.getClass();
                // Pixel sizes below are dp values multiplied by density. At density 2.0, the 4 dp
                // padding becomes 8 px and the 2 dp bottom padding becomes 4 px.
                float density = settingsActivity.getResources().getDisplayMetrics().density;
                LinearLayout linearLayout = new LinearLayout(settingsActivity);
                // The Arabic text needs the right-to-left layout direction.
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                int padding = (int) (4 * density);
                linearLayout.setPadding(padding, padding, padding, (int) (2 * density));
                TextView titleView = new TextView(settingsActivity);
                titleView.setText("ساعدنا في تحسين التطبيق");
                titleView.setTextSize(17.0f);
                titleView.setTextColor(settingsActivity.getColor(R.color.ink));
                // Applied on top of the view's current typeface.
                titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
                linearLayout.addView(titleView);
                TextView bodyView = new TextView(settingsActivity);
                bodyView.setText("تطبيق «بريدي» ما زال يكبر معكم، وكل تحديثٍ نبنيه على ما نتعلّمه منه. حين يتوقّف التطبيق فجأةً على جهازك، يرسل إلينا ملاحظةً تقنية صغيرة تخبرنا أين تعثّر، فنصلحه في التحديث القادم قبل أن يتكرّر معك أو مع غيرك.\n\nما تحمله الملاحظة: نوع العطل، والشاشة التي حدث فيها، ونسخة التطبيق، وطراز الهاتف ونسخة أندرويد.\n\nما لا تحمله أبداً: اسمك، ورقمك، وحسابك، ورسائلك، وعلاماتك، ولا أي شيءٍ يدلّ عليك.\n\nوهذه الملاحظات لنا وحدنا: لا تُباع، ولا تُشارَك مع أي جهة، ولا تُستعمل لغير إصلاح الأعطال وتحسين تجربتك. ويمكنك إيقافها متى شئت من هذا المفتاح، دون أن يتغيّر شيءٌ في التطبيق.");
                bodyView.setTextSize(14.0f);
                // Zero extra spacing with a 1.35 multiplier spreads the lines of the long body
                // text.
                bodyView.setLineSpacing(0.0f, 1.35f);
                bodyView.setTextColor(settingsActivity.getColor(R.color.ink_muted));
                bodyView.setPadding(0, (int) (12 * density), 0, 0);
                linearLayout.addView(bodyView);
                // Shown with a single confirm button. The three null arguments leave the other
                // options unset, and DismissAction(3) is the callback passed in.
                UiDialogs.showCustomView(settingsActivity, linearLayout, "حسناً", null, null, null, new DismissAction(3));
                break;
            case 3:
                SettingsActivity.Companion.getClass();
                // Actions 3 and 4 both call the same start-up update check.
                UpdateChecker updateChecker = UpdateChecker.INSTANCE;
                updateChecker.getClass();
                UpdateChecker.checkUpdateOnStart(settingsActivity);
                break;
            case 4:
                SettingsActivity.Companion.getClass();
                UpdateChecker updateChecker2 = UpdateChecker.INSTANCE;
                updateChecker2.getClass();
                UpdateChecker.checkUpdateOnStart(settingsActivity);
                break;
            case 5:
                SettingsActivity.Companion.getClass();
                StorageUsageViews storageUsageViews = StorageUsageViews.INSTANCE;
                // Id 8 runs refreshSettings() when invoked. It is handed to the task that runs on
                // the new thread.
                SettingsAction refreshAction = new SettingsAction(settingsActivity, 8);
                storageUsageViews.getClass();
                // Mode 24 of TaskRunnable runs off the main thread, so the storage work does not
                // block the UI.
                Thread thread = new Thread(new TaskRunnable(settingsActivity, 24, refreshAction));
                thread.start();
                break;
            case 6:
                SettingsActivity.Companion.getClass();
                AppCloner appCloner = AppCloner.INSTANCE;
                appCloner.getClass();
                AppCloner.cloneApp(settingsActivity);
                break;
            case 7:
                SettingsActivity.Companion.getClass();
                try {
                    // startActivity throws when no installed app can view the link, and that case
                    // falls to the toast.
                    Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://developer-portfolio.example"));
                    settingsActivity.startActivity(browserIntent);
                } catch (Exception unused) {
                    AppToast.INSTANCE.getClass();
                    AppToast.makeText(settingsActivity, "لا يوجد تطبيق لفتح هذا الرابط", Toast.LENGTH_SHORT).show();
                }
                break;
            case 8:
                SettingsActivity.Companion.getClass();
                // Called back through the instance created in action 5.
                settingsActivity.refreshSettings();
                break;
            default:
                SettingsActivity.Companion.getClass();
                TipPopup.INSTANCE.getClass();
                // Removes every stored "tip_" flag so the feature tips show again.
                SharedPreferences sharedPreferences = settingsActivity.getSharedPreferences("AppMeta", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                ArrayList tipKeys = new ArrayList();
                // Keys are matched case-sensitively on the tip_ prefix, and all values of other
                // keys stay untouched.
                for (Object key : sharedPreferences.getAll().keySet()) {
                    if (StringsKt.startsWith((String) key, "tip_", false)) {
                        tipKeys.add(key);
                    }
                }
                Iterator iterator = tipKeys.iterator();
                while (iterator.hasNext()) {
                    editor.remove((String) iterator.next());
                }
                // apply() commits all removals together and writes them asynchronously.
                editor.apply();
                AppToast.show(settingsActivity, "ستظهر تلميحات الميزات من جديد");
                break;
        }
        return Unit.INSTANCE;
    }
}
