/*
 * Decides where the splash screen goes after the version request. A success reply first stores the
 * secure-screen settings. It then checks whether the update screen must open: a latest version
 * code above this build's code counts as newer. Only when that code is 0 is a minimum version
 * string compared part by part with this build's version name. Each path ends by opening the
 * update screen or moving on, directly or after a short delay on failure.
 */
package com.welvilin.resalaty;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Callback;
import unnamed.SplashRunnable;
import kotlin.text.StringsKt;
import unnamed.VersionResponse;

/**
 * Handles the version check started by {@link SplashActivity}.
 *
 * <ul>
 *   <li><b>Success</b>: passes the secure flags to {@link SecureScreenManager},
 *       then opens the forced update screen (via {@link SplashActivity#openUpdate})
 *       when an update URL is given and the server's build is newer or this
 *       version is below the minimum; otherwise continues with
 *       {@code navigateNext()}.</li>
 *   <li><b>Failure</b>: if the status line is showing, switches it to the
 *       offline message and runs {@code navigateNext()} after a short pause;
 *       otherwise runs it at once.</li>
 * </ul>
 */
public final class SplashVersionCallback implements Callback<VersionResponse> {
    final SplashActivity splashActivity;

    public SplashVersionCallback(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public final void onFailure(Call<VersionResponse> call, Throwable t) {
        View splashStatusView = splashActivity.findViewById(ResourceIds.IdRes.splashStatus);
        // An alpha above 0 means the status line has been faded in; when it is hidden or missing
        // the app moves on with no offline notice.
        if (splashStatusView != null && splashStatusView.getAlpha() > 0.0f) {
            SplashActivity.markOffline(splashActivity);
            TextView tvSplashStatus = (TextView) splashActivity.findViewById(ResourceIds.IdRes.tvSplashStatus);
            // Cancelling any running fade keeps a pending animation from overriding the alpha of 1
            // set next.
            tvSplashStatus.animate().cancel();
            tvSplashStatus.setAlpha(1.0f);
            tvSplashStatus.setText("ما في إنترنت؟ ولا يهمّك، مكمّلين معك 💛");
            // INVISIBLE rather than GONE, so the bar keeps its space and the layout does not
            // shift.
            splashActivity.findViewById(ResourceIds.IdRes.splashBar).setVisibility(View.INVISIBLE);
            Handler ui = SplashActivity.getUi(splashActivity);
            SplashActivity target = splashActivity;
            // The 700 ms delay leaves the offline message visible before the app moves on.
            ui.postDelayed(new SplashRunnable(target, 4), 700L);
            return;
        }
        splashActivity.navigateNext();
    }

    @Override
    public final void onResponse(Call<VersionResponse> call, Response<VersionResponse> response) {
        VersionResponse versionResponse = (VersionResponse) response.body();
        // Secure settings are stored only from a reply with status "success"; otherwise nothing is
        // written to SecureScreenManager.
        if (versionResponse != null && Intrinsics.areEqual(versionResponse.getStatus(), "success")) {
            SecureScreenManager secureScreenManager = SecureScreenManager.INSTANCE;
            SplashActivity splashActivity = this.splashActivity;
            boolean isChatSecure = versionResponse.isChatSecure();
            secureScreenManager.getClass();
            SecureScreenManager.setChatSecure(splashActivity, isChatSecure);
            SecureScreenManager.saveSecureSettings(this.splashActivity, versionResponse.getSecure());
            SecureScreenManager.saveSecureScreens(this.splashActivity, versionResponse.getSecureScreens());
        }
        // 19 and "1.5.2" are this build's version code and version name
        boolean newerBuild = (versionResponse != null ? versionResponse.getLatestVersionCode() : 0) > 19;
        boolean belowMinVersion = false;
        // The version-name check runs only when the latest code is 0; with any non-zero code,
        // newerBuild alone decides.
        if ((versionResponse != null ? versionResponse.getLatestVersionCode() : 0) == 0) {
            String minVersion = versionResponse != null ? versionResponse.getMinVersion() : null;
            if (minVersion != null && !StringsKt.isBlank(minVersion)) {
                String requiredVersion = versionResponse.getMinVersion();
                // Each dot-separated part keeps only its digit characters before parsing, so
                // "2-beta" becomes 2; a part with no digits, or too large for an int, parses to
                // null and counts as 0.
                Iterable<String> currentParts = StringsKt.split("1.5.2", new char[]{'.'}, false, 0);
                List<Integer> current = new ArrayList<>();
                for (String part : currentParts) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < part.length(); i++) {
                        char ch = part.charAt(i);
                        if (Character.isDigit(ch)) {
                            sb.append(ch);
                        }
                    }
                    Integer parsed = StringsKt.toIntOrNull(sb.toString());
                    current.add(Integer.valueOf(parsed != null ? parsed.intValue() : 0));
                }
                // The same digit-only parsing turns the server's minimum into numbers, so "1.6"
                // becomes [1, 6].
                Iterable<String> requiredParts = StringsKt.split(requiredVersion, new char[]{'.'}, false, 0);
                List<Integer> required = new ArrayList<>();
                for (String part : requiredParts) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < part.length(); i++) {
                        char ch = part.charAt(i);
                        if (Character.isDigit(ch)) {
                            sb.append(ch);
                        }
                    }
                    Integer parsed = StringsKt.toIntOrNull(sb.toString());
                    required.add(Integer.valueOf(parsed != null ? parsed.intValue() : 0));
                }
                // the first differing part decides; missing parts count as 0
                int max = Math.max(current.size(), required.size());
                // With current [1, 5, 2]: minimum "1.6" differs at index 1 with 5 < 6, so
                // belowMinVersion is true; minimum "1.5" differs at index 2 with 2 against 0, so
                // it stays false; an equal version never differs.
                for (int index = 0; index < max; index++) {
                    int currentPart = index >= 0 && index < current.size() ? current.get(index).intValue() : 0;
                    int requiredPart = index >= 0 && index < required.size() ? required.get(index).intValue() : 0;
                    if (currentPart != requiredPart) {
                        belowMinVersion = currentPart < requiredPart;
                        break;
                    }
                }
            }
        }
        // Opening the update screen needs all of these: a success reply with the force flag, a
        // non-blank update URL and one of the two version tests.
        if (versionResponse != null && Intrinsics.areEqual(versionResponse.getStatus(), "success") && versionResponse.isForceUpdate()) {
            String string = versionResponse.getUpdateUrl();
            if (!(string == null || StringsKt.isBlank(string)) && (newerBuild || belowMinVersion)) {
                SplashActivity target = this.splashActivity;
                String updateUrl = versionResponse.getUpdateUrl();
                String message = versionResponse.getMessage();
                int latestVersionCode = versionResponse.getLatestVersionCode();
                String latestVersionName = versionResponse.getLatestVersionName();
                String apkSha256 = versionResponse.getApkSha256();
                // Returning right after openUpdate keeps navigateNext from also running.
                target.openUpdate(updateUrl, latestVersionCode, message, latestVersionName, apkSha256, versionResponse.getWhatsNew());
                return;
            }
        }
        this.splashActivity.navigateNext();
    }
}
