package unnamed;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.io.ByteStreamsKt;
import kotlin.io.FilesKt;
import kotlin.collections.SetsKt;
import kotlin.Pair;
import kotlin.ranges.RangesKt;
import kotlin.io.CloseableKt;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.jvm.internal.Intrinsics;

/**
 * Downloads app updates through {@link DownloadManager}, reports their progress and
 * checks the downloaded APK before it is handed to the system installer.
 */
public final class ApkUpdateDownloader {

    /**
     * All keys live in this one preferences file, and cancelDownload clears the four download keys
     * together.
     */
    private static final String PREFS = "AppSession";
    private static final String K_ID = "apk_download_id";
    private static final String K_CODE = "apk_download_code";
    // SHA-256 of the update file, as announced by the server (absent → no check)
    private static final String K_SHA = "apk_download_sha256";
    // Absolute path of the downloaded file in the external-files Downloads dir
    private static final String K_PATH = "apk_download_path";
    private static final String K_LEFTOVER_ASKED = "leftover_asked_for_code";
    public static final ApkUpdateDownloader INSTANCE = new ApkUpdateDownloader();

    private ApkUpdateDownloader() {}

    /** The id of the download we started, or -1 if none. */
    public static long getDownloadId(Context context) {
        SharedPreferences p = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return p.getLong(K_ID, -1);
    }

    /** Bytes downloaded so far and the total size, or null when not known. */
    public static Pair getDownloadProgress(Context context, long id) {
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor c = null;
        try {
            c = dm.query(new DownloadManager.Query().setFilterById(id));
        } catch (Exception ignored) {
        }
        if (c == null) return null;
        try {
            if (c.moveToFirst()) {
                long total = c.getLong(c.getColumnIndexOrThrow(
                        DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                long soFar = c.getLong(c.getColumnIndexOrThrow(
                        DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                // A total of 0 or less means the size is not known yet, so no progress is
                // reported.
                if (total > 0) {
                    return new Pair(soFar, total);
                }
            }
            return null;
        } finally {
            c.close();
        }
    }

    /**
     * The verified copy of the download with this id, kept in the app cache.
     *
     * @return its file
     */
    public static File getDownloadFile(Context context, long id) {
        // The name is keyed by id, so a copy made for one download is never taken for another.
        return new File(context.getCacheDir(), "verified-update-" + id + ".apk");
    }

    /** True when the system allows this app to install packages (Android 8+), or on older systems. */
    public static boolean canInstallPackages(Context context) {
        // Before Android 8 there is no per-app install permission to ask for, so this is always
        // true there.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                || context.getPackageManager().canRequestPackageInstalls();
    }

    /** Stop and remove the tracked download, delete its files and forget it. */
    public static void cancelDownload(Context context) {
        SharedPreferences p = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        long id = p.getLong(K_ID, -1);
        // -1 means nothing is tracked, so there is no DownloadManager entry to remove.
        if (id > 0) {
            try {
                DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                dm.remove(id);
            } catch (Exception ignored) {
            }
        }
        // Also drop the verified copy and the downloaded file
        getDownloadFile(context, id).delete();
        String path = p.getString(K_PATH, null);
        if (path != null) {
            File f = findDownloadedApk(context, path);
            if (f != null) f.delete();
        }
        // K_LEFTOVER_ASKED is kept, so it outlives a cancelled download.
        p.edit().remove(K_ID).remove(K_CODE).remove(K_SHA).remove(K_PATH).apply();
    }

    /**
     * For an update URL ending in /app/get/arm.apk or /app/get/full.apk, pick arm.apk on an
     * ARM device and full.apk otherwise; other URLs pass through unchanged.
     */
    public static String resolveAbiUrl(String url) {
        // Null or blank input is returned as it is.
        if (url == null || StringsKt.isBlank(url)) return url;
        java.util.regex.Matcher m =
                java.util.regex.Pattern.compile("/app/get/(arm|full)\\.apk$",
                        Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE).matcher(url);
        MatchResult mr = new Regex(m.pattern()).find(url, 0);
        if (mr == null) return url;
        boolean isArm = false;
        for (String abi : Build.SUPPORTED_ABIS) {
            if (StringsKt.startsWith(abi, "arm", true)) {
                isArm = true;
                break;
            }
        }
        // Only a URL ending exactly in the pattern is rewritten, since the pattern is anchored at
        // the end. Everything before the match is kept and the file name comes out lowercase:
        // ".../app/get/FULL.apk" becomes ".../app/get/arm.apk" on an ARM device.
        return url.substring(0, mr.getRange().getFirst()) + "/app/get/" + (isArm ? "arm" : "full") + ".apk";
    }

    /** True for an https URL whose path ends in .apk. */
    public static boolean isApkUrl(String url) {
        if (url == null || StringsKt.isBlank(url)) return false;
        String path = "";
        try {
            Uri u = Uri.parse(url);
            path = u.getPath() != null ? u.getPath() : "";
        } catch (Exception ignored) {
        }
        // The extension is tested on the parsed path, so a query after ".apk" does not matter. The
        // scheme is tested on the raw string, and a parse failure leaves the path empty.
        return StringsKt.endsWith(path, ".apk", true) && StringsKt.startsWith(url, "https://", false);
    }

    /** Lowercase hex, two digits a byte, as the server announces SHA-256 fingerprints. */
    private static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) out.append(String.format(Locale.ROOT, "%02x", b));
        return out.toString();
    }

    /** Open the "install unknown apps" settings screen for this app. */
    public static void openUnknownSourcesSettings(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                Intent i = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
                        .setData(Uri.parse("package:" + context.getPackageName()))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Failures such as no activity handling the action are swallowed. Below Android 8
                // this does nothing.
                context.startActivity(i);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Resolve a stored download path. Security: only an existing Resalaty-*.apk file
     * directly under our external-files Downloads dir is accepted; null otherwise.
     */
    public static File findDownloadedApk(Context context, String storedPath) {
        try {
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            File root = dir != null ? dir.getCanonicalFile() : null;
            File file = new File(storedPath).getCanonicalFile();
            // Canonical paths resolve ".." and symlinks, so a stored path can't escape the
            // directory. The parent must equal the root exactly, so files in subdirectories are
            // refused.
            if (root == null || !Intrinsics.areEqual(file.getParentFile(), root)) return null;
            String n = file.getName();
            if (!StringsKt.startsWith(n, "Resalaty-", false)
                    || !FilesKt.getExtension(file).equals("apk") || !file.isFile()) return null;
            return file;
        } catch (Exception e) {
            // Any I/O failure while resolving the path counts as "not ours".
            return null;
        }
    }

    /** Percent done (0..100), or -1 when there's no byte report. */
    public static int getDownloadPercent(Context context, long id) {
        DownloadManager dm = (DownloadManager)
                context.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor c = null;
        try {
            c = dm.query(new DownloadManager.Query().setFilterById(id));
        } catch (Exception ignored) {
        }
        if (c == null) return -1;
        try {
            if (c.moveToFirst()) {
                long total = c.getLong(c.getColumnIndexOrThrow(
                        DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                long soFar = c.getLong(c.getColumnIndexOrThrow(
                        DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                if (total > 0) {
                    // The multiplication is done in long before dividing, e.g. 3500000 of 7000000
                    // bytes gives 50. The clamp keeps the result in 0..100 even if soFar exceeds
                    // total.
                    return RangesKt.coerceIn((int) (soFar * 100 / total), 0, 100);
                }
            }
        } finally {
            c.close();
        }
        return -1;
    }

    /**
     * The signing certificates' SHA-256 fingerprints, hex: the running app's when path is
     * null, else those of the APK file at path. With several signers these are the APK
     * content signers, otherwise the signing-certificate history. Empty on any failure.
     */
    public static Set getSigningHashes(Context context, String path) {
        android.content.pm.PackageManager pm = context.getPackageManager();
        try {
            Signature[] sigs;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                android.content.pm.PackageInfo pi = path == null
                        ? pm.getPackageInfo(context.getPackageName(),
                        android.content.pm.PackageManager.GET_SIGNING_CERTIFICATES)
                        : pm.getPackageArchiveInfo(path,
                        android.content.pm.PackageManager.GET_SIGNING_CERTIFICATES);
                // An empty result is what verifyDownloadedApk treats as a signature refusal.
                if (pi == null || pi.signingInfo == null) return SetsKt.emptySet();
                android.content.pm.SigningInfo info = pi.signingInfo;
                sigs = info.hasMultipleSigners()
                        ? info.getApkContentsSigners() : info.getSigningCertificateHistory();
            } else {
                android.content.pm.PackageInfo pi = path == null
                        ? pm.getPackageInfo(context.getPackageName(),
                        android.content.pm.PackageManager.GET_SIGNATURES)
                        : pm.getPackageArchiveInfo(path,
                        android.content.pm.PackageManager.GET_SIGNATURES);
                if (pi == null || pi.signatures == null) return SetsKt.emptySet();
                sigs = pi.signatures;
            }
            ArrayList out = new ArrayList(sigs.length);
            for (Signature s : sigs) {
                byte[] d = java.security.MessageDigest.getInstance("SHA-256")
                        .digest(s.toByteArray());
                // Each certificate is hashed on its own, so a rotated key's older certificates
                // also appear when the history is returned.
                out.add(hex(d));
            }
            return CollectionsKt.toSet(out);
        } catch (Exception ignored) {
            return SetsKt.emptySet();
        }
    }

    /**
     * Start downloading a newer APK build. Returns the new download id, or -1 on failure.
     * If the same build is already pending, running, paused or downloaded, the existing
     * download is kept and its id is returned; a failed or vanished attempt is cleaned up
     * and replaced.
     */
    public static long startDownload(int offerCode, Context context, String url, String offerVersionName, String expectedSha256) {
        // Reuse an earlier download of this exact build unless it failed or can't be found;
        // then wipe it and start fresh, so a retry actually downloads again.
        long existing = getDownloadId(context);
        // Reuse requires the stored code to equal the offer, and a missing code reads as 0. A
        // different code, a status of 0 (no row found) or STATUS_FAILED falls through to
        // cancelDownload, which wipes the old state before the new request is stored.
        if (existing > 0) {
            int status = getDownloadStatus(context, existing);
            if (context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(K_CODE, 0) == offerCode
                    && status != 0 && status != DownloadManager.STATUS_FAILED) {
                return existing;
            }
            cancelDownload(context);
        }
        String tag = offerVersionName != null ? offerVersionName : String.valueOf(offerCode);
        // The seconds timestamp makes each attempt's file name unique: tag "2.1" at 1234 gives a
        // name ending in "-2.1-1234.apk".
        long ts = System.currentTimeMillis() / 1000;
        String fileName = "Resalaty-" + tag + "-" + ts + ".apk";

        try {
            DownloadManager.Request req = new DownloadManager.Request(Uri.parse(url))
                    .setTitle("\u062a\u062d\u062f\u064a\u062b \u062a\u0637\u0628\u064a\u0642 \u0631\u0633\u0627\u0644\u062a\u064a")
                    .setDescription("\u062c\u0627\u0631\u064d \u062a\u0646\u0632\u064a\u0644 \u0627\u0644\u0646\u0633\u062e\u0629 " + (offerVersionName != null ? offerVersionName : offerCode))
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, fileName)
                    .setMimeType("application/vnd.android.package-archive")
                    .setAllowedOverRoaming(false);

            DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            long id = dm.enqueue(req);

            File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            // Keep the announced fingerprint only when it looks like a SHA-256 hex string
            String sha = null;
            if (expectedSha256 != null) {
                // Only the length is tested. Any value that isn't 64 characters after trimming
                // stores null, and the file hash check is then skipped.
                String normalized = StringsKt.trim(expectedSha256).toString().toLowerCase(Locale.ROOT);
                if (normalized.length() == 64) {
                    sha = normalized;
                }
            }
            // The id, code, path and hash are written only after enqueue succeeds. A null path
            // makes verifyDownloadedApk fall back to the DownloadManager URI.
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                    .putLong(K_ID, id)
                    .putInt(K_CODE, offerCode)
                    .putString(K_PATH, dir != null ? new File(dir, fileName).getAbsolutePath() : null)
                    .putString(K_SHA, sha)
                    .apply();
            return id;
        } catch (Exception ignored) {
            // Any failure, including a bad URL, leaves the preferences as they were before this
            // request.
            return -1;
        }
    }

    /** Get the status of a download. Returns 0 if not found */
    public static int getDownloadStatus(Context context, long id) {
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor c = null;
        try {
            DownloadManager.Query q = new DownloadManager.Query().setFilterById(id);
            c = dm.query(q);
        } catch (Exception ignored) {
        }
        // 0 is not a DownloadManager status constant, so callers can read it as "not found".
        if (c == null) return 0;
        try {
            if (c.moveToFirst()) {
                return c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            c.close();
        }
        return 0;
    }

    /**
     * Validate the finished download before the installer is handed it: present and
     * readable as a package, this app's package, not older than the requested build and
     * newer than build 19, signed with a certificate of the running app, and matching the
     * server's SHA-256 when one was announced.
     * Returns null when safe, or an Arabic reason to refuse.
     */
    public static String verifyDownloadedApk(Context context, long id) {
        SharedPreferences p = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        File file = null;
        if (id > 0) {
            DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            ApkUpdateDownloader lock = INSTANCE;
            // The download is copied once into the cache, through a .part file
            File probe = getDownloadFile(context, id);
            // The lock serialises copying, so two callers never write the same .part file at once.
            // The cache copy appears only through the rename, so a non-empty probe is a finished
            // copy.
            synchronized (lock) {
                // A zero-length copy counts as absent and is made again.
                if (!probe.isFile() || probe.length() <= 0) {
                    File millFile = new File(probe.getParentFile(), probe.getName() + 
                        ".part");
                    try {
                        InputStream dmStream = null;
                        // Read from the stored path while it belongs to this id,
                        // otherwise ask DownloadManager for the file
                        String tracked = getDownloadId(context) == id
                                ? p.getString(K_PATH, null) : null;
                        File byPath = tracked != null ? findDownloadedApk(context, tracked) : null;
                        if (byPath != null) {
                            dmStream = new java.io.FileInputStream(byPath);
                        } else {
                            android.net.Uri u = dm.getUriForDownloadedFile(id);
                            if (u != null) {
                                dmStream = context.getContentResolver().openInputStream(u);
                            }
                        }
                        if (dmStream == null) {
                            millFile.delete();
                            file = null;
                        } else {
                            try {
                                java.io.FileOutputStream out = new java.io.FileOutputStream(millFile);
                                try {
                                    ByteStreamsKt.copyTo(dmStream, out, 8192);
                                } finally {
                                    CloseableKt.closeFinally(out, null);
                                }
                            } finally {
                                CloseableKt.closeFinally(dmStream, null);
                            }
                            // An empty copy is refused. After a successful rename the delete does
                            // nothing; otherwise it removes the leftover .part file.
                            if (millFile.length() != 0L && millFile.renameTo(probe)) {
                                file = probe;
                            } else {
                                file = null;
                            }
                            millFile.delete();
                        }
                    } catch (Exception e) {
                        millFile.delete();
                        file = null;
                    } catch (Throwable t) {
                        millFile.delete();
                        throw t;
                    }
                } else {
                    file = probe;
                }
            }
        }
        // An id of 0 or less also ends here, because no file is looked up.
        if (file == null) return "\u062a\u0639\u0630\u0651\u0631 \u0627\u0644\u0639\u062b\u0648\u0631 \u0639\u0644\u0649 \u0627\u0644\u0645\u0644\u0641 \u0627\u0644\u0645\u0646\u0632\u064e\u0651\u0644";
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), 0);
        } catch (Exception e) {
            info = null;
        }
        if (info == null) return "\u0627\u0644\u0645\u0644\u0641 \u0627\u0644\u0645\u0646\u0632\u064e\u0651\u0644 \u062a\u0627\u0644\u0641 \u0623\u0648 \u063a\u064a\u0631 \u0645\u0643\u062a\u0645\u0644";
        if (!Intrinsics.areEqual(info.packageName, context.getPackageName())) return "\u0627\u0644\u0645\u0644\u0641 \u0627\u0644\u0645\u0646\u0632\u064e\u0651\u0644 \u0644\u064a\u0633 \u062a\u0637\u0628\u064a\u0642 \u0631\u0633\u0627\u0644\u062a\u064a";
        // On Android 9+ the long version code is cast to int before comparing.
        int code = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                ? (int) info.getLongVersionCode() : info.versionCode;
        int expected = p.getInt(K_CODE, 0);
        // A stored code of 0 skips this check. With 42 stored, build 41 is refused and 42 or
        // higher passes.
        if (expected > 0 && code < expected) {
            return "\u0627\u0644\u0646\u0633\u062e\u0629 \u0627\u0644\u0645\u0646\u0632\u064e\u0651\u0644\u0629 (" + code + ") \u0623\u0642\u062f\u0645 \u0645\u0646 \u0627\u0644\u0645\u0637\u0644\u0648\u0628\u0629 (" + expected + ")";
        }
        // Any build of 19 or below is refused whatever code was requested.
        if (code <= 19) return "\u0627\u0644\u0646\u0633\u062e\u0629 \u0627\u0644\u0645\u0646\u0632\u064e\u0651\u0644\u0629 \u0644\u064a\u0633\u062a \u0623\u062d\u062f\u062b \u0645\u0646 \u0627\u0644\u0645\u062b\u0628\u0651\u062a\u0629";
        // Same signing certificate as the running app = a genuine update
        java.util.Set installed = getSigningHashes(context, null);
        java.util.Set candidate = getSigningHashes(context, file.getAbsolutePath());
        // If either set is empty, signatures could not be read and the file is refused. Otherwise
        // at least one fingerprint must be shared.
        if (installed.isEmpty() || candidate.isEmpty() || Collections.disjoint(installed, candidate)) {
            return "\u0627\u0644\u0645\u0644\u0641 \u0627\u0644\u0645\u0646\u0632\u064e\u0651\u0644 \u063a\u064a\u0631 \u0645\u0648\u0642\u064e\u0651\u0639 \u0628\u0645\u0641\u062a\u0627\u062d \u0631\u0633\u0627\u0644\u062a\u064a";
        }
        // Server-announced fingerprint, when one was given: the file's SHA-256 must match it
        String expectedSha = p.getString(K_SHA, null);
        if (expectedSha != null) {
            String actual;
            try {
                java.security.MessageDigest md = java.security.MessageDigest.getInstance("SHA-256");
                java.io.FileInputStream in = new java.io.FileInputStream(file.getAbsolutePath());
                try {
                    // The file is hashed in 64 KiB chunks, so a large APK is never held in memory
                    // at once.
                    byte[] buf = new byte[65536];
                    int n;
                    while ((n = in.read(buf)) >= 0) md.update(buf, 0, n);
                } finally {
                    in.close();
                }
                actual = hex(md.digest());
            } catch (Exception ignored) {
                actual = null;
            }
            if (actual == null) return "\u062a\u0639\u0630\u0651\u0631 \u0641\u062d\u0635 \u0627\u0644\u0645\u0644\u0641 \u0627\u0644\u0645\u0646\u0632\u064e\u0651\u0644";
            // The stored fingerprint was lowercased, and the comparison is an exact,
            // case-sensitive string match.
            if (!actual.equals(expectedSha)) {
                return "\u0628\u0635\u0645\u0629 \u0627\u0644\u0645\u0644\u0641 \u0627\u0644\u0645\u0646\u0632\u064e\u0651\u0644 \u0644\u0627 \u062a\u0637\u0627\u0628\u0642 \u0645\u0627 \u0623\u0639\u0644\u0646\u0647 \u0627\u0644\u062e\u0627\u062f\u0645";
            }
        }
        // Record the version code of the verified build
        p.edit().putInt(K_CODE, code).apply();
        // From here on K_CODE holds the file's own code, which can be higher than the offer.
        // startDownload compares the next offer against this value.
        return null;
    }
}
