/*
 * Plays one looping background track at a time from the app's raw resources, keeping the player,
 * its key, volume and duck state in static fields shared by every caller. play resolves a resource
 * name, releases any earlier player through stop and starts the new one; setVolume adjusts the
 * live player, and duck and unduck pause and resume it around interruptions. While ducked, a newly
 * started track is paused at once and marked so unduck brings it back.
 */
package unnamed;

import android.media.MediaPlayer;

import android.content.Context;
import kotlin.ranges.RangesKt;
import kotlin.jvm.internal.Intrinsics;

public final class BackgroundMusicPlayer {
    public static final BackgroundMusicPlayer INSTANCE = new BackgroundMusicPlayer();

    private BackgroundMusicPlayer() {}

    private static MediaPlayer mp;
    private static String currentKey = "none";
    private static float volume = 1.0f;
    private static boolean ducked = false;
    private static boolean wasPlayingBeforeDuck = false;

    public static void play(Context ctx, String key, float volume0to1) {
        // Clamped before any other step, so even a "none" request or a same-track call stores the
        // bounded value; 1.5 becomes 1.0.
        volume = RangesKt.coerceIn(volume0to1, 0f, 1f);
        if (key.equals("none")) { stop(); return; }
        // A same-key request still rebuilds the player if it exists but is paused, for instance
        // while ducked.
        if (Intrinsics.areEqual(currentKey, key) && mp != null && mp.isPlaying()) {
            // already playing same track, just update volume
            setVolume(volume);
            return;
        }
        // release previous
        stop();
        int resId = ctx.getResources().getIdentifier(key, "raw", ctx.getPackageName());
        // A zero id means no raw resource has that name; the earlier track is already stopped, so
        // nothing plays.
        if (resId == 0) return;
        try {
            MediaPlayer player = MediaPlayer.create(ctx.getApplicationContext(), resId);
            if (player != null) {
                player.setLooping(true);
                player.setAudioAttributes(new android.media.AudioAttributes.Builder()
                        .setUsage(android.media.AudioAttributes.USAGE_MEDIA)
                        .setContentType(android.media.AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build());
                player.setVolume(volume, volume);
                player.start();
            }
            mp = player;
            currentKey = key;
            // Respect any active duck
            if (ducked) {
                // Pausing right after start keeps a ducked session silent, and setting
                // wasPlayingBeforeDuck makes unduck start the new track.
                try { if (player != null) player.pause(); } catch (Exception ignore) {}
                wasPlayingBeforeDuck = true;
            }
        } catch (Exception ignore) { stop(); }
    }

    public static void stop() {
        try { if (mp != null) mp.stop(); } catch (Exception ignore) {}
        try { if (mp != null) mp.release(); } catch (Exception ignore) {}
        // Resetting the key to "none" makes the next play with any real key build a new player.
        mp = null; currentKey = "none";
    }

    public static void setVolume(float volume0to1) {
        volume = RangesKt.coerceIn(volume0to1, 0f, 1f);
        try { if (mp != null) mp.setVolume(volume, volume); } catch (Exception ignore) {}
    }

    public static void duck() {
        // Repeated calls are ignored so the first call's playing state is not overwritten by the
        // already paused one.
        if (ducked) return;
        ducked = true;
        wasPlayingBeforeDuck = mp != null && mp.isPlaying();
        try { if (mp != null) mp.pause(); } catch (Exception ignore) {}
    }

    public static void unduck() {
        if (!ducked) return;
        ducked = false;
        // Only resumes what was playing at duck time; if stop ran while ducked, mp is null and
        // nothing restarts.
        try { if (wasPlayingBeforeDuck && mp != null) mp.start(); } catch (Exception ignore) {}
        wasPlayingBeforeDuck = false;
    }

    public static boolean isPlaying() { return mp != null && mp.isPlaying(); }
}
