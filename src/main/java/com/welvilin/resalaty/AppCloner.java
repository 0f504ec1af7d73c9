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
}
