package com.welvilin.resalaty;

/**
 * The app's own links. getUrl is the school's site address printed on the shareable cards
 * (taken to be the backend's base address, a guess). Its other members (cloning the app) are
 * not written yet.
 */
public final class AppCloner {
    public static final AppCloner INSTANCE = new AppCloner();

    private AppCloner() {
    }

    public static String getUrl() {
        return ApiClient.BASE_URL;
    }

    /**
     * "Clone the app" in settings: opens this app's page in the system settings, where devices that
     * can run a second copy of an app offer it.
     */
    public static void cloneApp(android.content.Context context) {
        android.content.Intent intent = new android.content.Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                android.net.Uri.fromParts("package", context.getPackageName(), null));
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException ignored) {
        }
    }

    /**
     * Opens the installed app packageName (e.g. WhatsApp or WhatsApp Business); when it is not
     * installed, opens its store page instead.
     */
    public static void openPackage(android.content.Context context, String packageName) {
        android.content.Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch == null) {
            launch = new android.content.Intent(android.content.Intent.ACTION_VIEW,
                    android.net.Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        }
        launch.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(launch);
        } catch (android.content.ActivityNotFoundException ignored) {
        }
    }
}
