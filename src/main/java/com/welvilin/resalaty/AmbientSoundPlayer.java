package com.welvilin.resalaty;

import android.animation.ValueAnimator;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.SparseArray;

import java.util.HashSet;
import java.util.Set;

import unnamed.AnimationUpdateDelegate;
import unnamed.SoundLoadListener;

/**
 * The weather screen's sounds: a looping ambient track per scene (MediaPlayer, faded in and out)
 * and short effects (open, close, wipe, thunder) from a SoundPool. All of it is silent while the
 * "WeatherSound" preference "on" is off (the weather dialog's sound button toggles it).
 */
public final class AmbientSoundPlayer {
    public static final AmbientSoundPlayer INSTANCE = new AmbientSoundPlayer();
    private static final String PREFS = "WeatherSound";
    private static final float AMBIENT_VOLUME = 0.6f;

    private static SoundPool pool;
    /** raw resource id to SoundPool sample id */
    private static final SparseArray<Integer> samples = new SparseArray<>();
    private static final Set<Integer> ready = new HashSet<>();
    private static MediaPlayer ambient;
    private static ValueAnimator fade;

    private AmbientSoundPlayer() {
    }

    public static boolean isSoundOn(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("on", true);
    }

    public static boolean isSoundEnabled(Context context) {
        return isSoundOn(context);
    }

    public static boolean isAmbientPlaying(Context context) {
        return ambient != null && ambient.isPlaying();
    }

    /** The effects pool, created (and the effects loaded) on first use. */
    public static SoundPool getPool(Context context) {
        if (pool == null) {
            pool = new SoundPool.Builder().setMaxStreams(4)
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_GAME)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build())
                    .build();
            pool.setOnLoadCompleteListener(new SoundLoadListener());
            Context app = context.getApplicationContext();
            int[] effects = {R.raw.sfx_wx_open, R.raw.sfx_wx_close, R.raw.sfx_wx_wipe,
                    R.raw.sfx_wx_thunder, R.raw.sfx_wx_drop};
            for (int res : effects) samples.put(res, pool.load(app, res, 1));
        }
        return pool;
    }

    /** A sample finished loading; status 0 means it can play. */
    public static void markReady(int sampleId, int status) {
        if (status == 0) ready.add(sampleId);
    }

    /** Plays an effect at volume (0..1) and rate (0.5..2) when the sound is on. */
    public void playSound(Context context, int rawRes, float volume, float rate) {
        if (!isSoundOn(context)) return;
        SoundPool p = getPool(context);
        Integer sample = samples.get(rawRes);
        if (sample == null) {
            samples.put(rawRes, p.load(context.getApplicationContext(), rawRes, 1));
            return;
        }
        if (ready.contains(sample)) p.play(sample, volume, volume, 1, 0, rate);
    }

    /** playSound with Kotlin-style defaults: mask bit 4 defaults the volume to 1, bit 8 the rate to 1. */
    public static void playSound(AmbientSoundPlayer player, Context context, int rawRes, float volume, int mask) {
        player.playSound(context, rawRes, (mask & 4) != 0 ? 1f : volume, 1f);
    }

    public static void playSound$default(AmbientSoundPlayer player, Context context, int rawRes, float volume, int mask) {
        playSound(player, context, rawRes, volume, mask);
    }

    /** The thunder clap of a storm's lightning. */
    public static void playSfx(Context context) {
        INSTANCE.playSound(context, R.raw.sfx_wx_thunder, 0.8f, 1f);
    }

    /** The track for a weather scene, by the scene's name (SUN, NIGHT, CLOUD, FOG, RAIN, SNOW, DUST, STORM). */
    private static int trackFor(Object scene) {
        switch (String.valueOf(scene)) {
            case "NIGHT": return R.raw.amb_wx_night;
            case "FOG": return R.raw.amb_wx_fog;
            case "RAIN": return R.raw.amb_wx_rain_light;
            case "STORM": return R.raw.amb_wx_rain_heavy;
            case "SNOW": return R.raw.amb_wx_snow;
            case "DUST":
            case "CLOUD": return R.raw.amb_wx_wind_dust;
            default: return R.raw.amb_wx_sunny;
        }
    }

    /**
     * Starts the scene's looping track when the sound is on, replacing any playing one. It fades in
     * over a second unless continuing is true (a track was already playing), when it starts at full
     * volume.
     */
    public void startWeatherAmbient(Context context, Object scene, Boolean continuing) {
        if (!isSoundOn(context) || scene == null) return;
        stopAmbient();
        MediaPlayer player = MediaPlayer.create(context.getApplicationContext(), trackFor(scene));
        if (player == null) return;
        player.setLooping(true);
        ambient = player;
        boolean keep = continuing != null && continuing;
        player.setVolume(keep ? AMBIENT_VOLUME : 0f, keep ? AMBIENT_VOLUME : 0f);
        player.start();
        if (!keep) {
            fade = ValueAnimator.ofFloat(0f, AMBIENT_VOLUME);
            fade.setDuration(1000L);
            fade.addUpdateListener(new AnimationUpdateDelegate());
            fade.start();
        }
    }

    /** Fades the ambient track out over durationMs, then releases it. */
    public void fadeOutAmbient(long durationMs) {
        MediaPlayer player = ambient;
        if (player == null) return;
        if (fade != null) fade.cancel();
        ambient = null;
        ValueAnimator out = ValueAnimator.ofFloat(AMBIENT_VOLUME, 0f);
        out.setDuration(durationMs);
        out.addUpdateListener(a -> {
            float v = (Float) a.getAnimatedValue();
            try {
                player.setVolume(v, v);
            } catch (IllegalStateException ignored) {
                // released meanwhile
            }
        });
        out.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                onPlayerFinished(player);
            }
        });
        fade = out;
        out.start();
    }

    /** Applies a fade-in step to the ambient track. */
    public static void onFadeUpdate(ValueAnimator animation) {
        MediaPlayer player = ambient;
        if (player == null) return;
        float v = (Float) animation.getAnimatedValue();
        player.setVolume(v, v);
    }

    /** Stops and releases a track that has faded out. */
    public static void onPlayerFinished(MediaPlayer player) {
        try {
            player.stop();
        } catch (IllegalStateException ignored) {
            // never started or already stopped
        }
        player.release();
    }

    private static void stopAmbient() {
        if (fade != null) fade.cancel();
        fade = null;
        if (ambient != null) {
            onPlayerFinished(ambient);
            ambient = null;
        }
    }
}
