package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.welvilin.resalaty.AppToast;
import com.welvilin.resalaty.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Deferred actions of the sign-in screen. Kind 1 runs when the owner's logo tap animation ends
 * (ClickDispatcher kind 2): the developer's page opens in the browser, as the "المطوّر" row of the
 * settings screen does.
 */
public final class MainActivityAction implements Function0<Unit> {
    private static final String DEVELOPER_PAGE = "https://developer-portfolio.example";

    public final MainActivity activity;
    public final int kind;

    public MainActivityAction(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        if (kind == 1) {
            // A finished screen gets no new page.
            if (activity.isFinishing()) return Unit.INSTANCE;
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(DEVELOPER_PAGE)));
            } catch (ActivityNotFoundException e) {
                AppToast.makeText(activity, "لا يوجد تطبيق لفتح هذا الرابط", Toast.LENGTH_SHORT).show();
            }
        }
        return Unit.INSTANCE;
    }
}
