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

    // The five below are NavigationClickListener's codes 3 to 7. guess: what each does is read
    // from its name only; no body for them is in the code.

    /** guess: starts this app anew in its own task. */
    public static void launchClone(android.content.Context context) {
        android.content.Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null) return;
        launch.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK | android.content.Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            context.startActivity(launch);
        } catch (android.content.ActivityNotFoundException ignored) {
        }
    }

    /** guess: the system's list of installed apps. */
    public static void openCloneList(android.content.Context context) {
        try {
            context.startActivity(new android.content.Intent(android.provider.Settings.ACTION_APPLICATION_SETTINGS));
        } catch (android.content.ActivityNotFoundException ignored) {
        }
    }

    /** guess: this app's page in the system settings, as cloneApp. */
    public static void openCloneSettings(android.content.Context context) {
        cloneApp(context);
    }

    /** guess: shares the school's site address. */
    public static void shareClone(android.content.Context context) {
        android.content.Intent send = new android.content.Intent(android.content.Intent.ACTION_SEND)
                .setType("text/plain").putExtra(android.content.Intent.EXTRA_TEXT, getUrl());
        try {
            context.startActivity(android.content.Intent.createChooser(send, null));
        } catch (android.content.ActivityNotFoundException ignored) {
        }
    }

    /** guess: asks the system to remove this app. */
    public static void removeClone(android.content.Context context) {
        android.content.Intent delete = new android.content.Intent(android.content.Intent.ACTION_DELETE,
                android.net.Uri.fromParts("package", context.getPackageName(), null));
        try {
            context.startActivity(delete);
        } catch (android.content.ActivityNotFoundException ignored) {
        }
    }
}
