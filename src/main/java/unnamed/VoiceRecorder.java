/*
 * Records microphone audio into a temporary .m4a in the app cache, then hands it back, copies it
 * into a chosen folder or deletes it, and plays audio files with one MediaPlayer at a time. The
 * recorder, the player and the temp file are shared fields: startRecording sets the first and
 * third, stopAndGetFile clears the recorder, and saveRecording, discardRecording or clearTempFile
 * clear the file. Failures are caught and turned into false, null or an immediate completion
 * callback instead of exceptions.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;

import java.io.File;
import kotlin.jvm.functions.Function0;

public final class VoiceRecorder {
    private final Context context;
    private MediaRecorder recorder;
    private MediaPlayer player;
    private File tempFile;

    public VoiceRecorder(Context context) {
        this.context = context;
    }

    /**
     * If stop throws, for example when too little was recorded, the recorder is still released,
     * and the temp file is deleted either way.
     */
    public final void discardRecording() {
        try {
            MediaRecorder localRecorder = this.recorder;

            if (localRecorder != null) {
                localRecorder.stop();
                localRecorder.release();
            }
        } catch (Exception e) {
            // ignore
            MediaRecorder localRecorder = this.recorder;

            if (localRecorder != null) {
                localRecorder.release();
            }
        }

        this.recorder = null;
        File f = this.tempFile;
        if (f != null) {
            f.delete();
        }
        this.tempFile = null;
    }

    /**
     * Returns only the new file's name, not its path; returns null when nothing was recorded or
     * the copy fails, and on failure the temp file is kept.
     */
    public final String saveRecording(File destDir) {
        File temp = this.tempFile;

        if (temp != null) {
            try {
                // For example, a save at time 12345 ms gives "note_12345.m4a"; a file of the same
                // name is replaced.
                File dest = new File(destDir, "note_" + System.currentTimeMillis() + ".m4a");
                java.nio.file.Files.copy(temp.toPath(), dest.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                temp.delete();
                this.tempFile = null;
                return dest.getName();
            } catch (Exception ee) {
                return null;
            }
        } else {
            return null;
        }
    }

    public final void clearTempFile() {
        File temp = this.tempFile;
        if (temp != null) {
            temp.delete();
        }
        this.tempFile = null;
    }

    /**
     * Any earlier player is stopped first, so at most one plays; onComplete runs when playback
     * ends or when setup throws.
     */
    public final void playAudio(String path, Function0 onComplete) {
        MediaPlayer vPlayer = null;
        try {
            stopPlayback();

            vPlayer = new MediaPlayer();
            vPlayer.setDataSource(path);
            Function0 complete = onComplete;

            vPlayer.setOnCompletionListener(mPlayer -> {
                // The player is released before the callback, so the callback may start new
                // playback.
                this.stopPlayback();

                complete.invoke();
            });

            vPlayer.prepare();
            vPlayer.start();
            // Stored only after start succeeds; on failure the field stays null from stopPlayback.
            this.player = vPlayer;
        } catch (Exception e) {
            if (vPlayer != null) {
                vPlayer.release();
            }
            onComplete.invoke();
        }
    }

    /**
     * The temp file is created and stored before the recorder is built, so after a failure it
     * stays in tempFile until cleared or discarded.
     */
    public final boolean startRecording() {
        MediaRecorder localRecorder = null;
        try {
            File vTempFile = File.createTempFile("pdf_voice_", ".m4a", context.getCacheDir());
            this.tempFile = vTempFile;

            // Android 12 and later build the recorder through PlatformApi with the context; older
            // versions use the no-argument constructor.
            localRecorder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                                          ? PlatformApi.createRecorder(context) : new MediaRecorder();
            // Source, container and encoder are set by MediaRecorder integer constants; the lines
            // after give 44,100 Hz, 128,000 bit/s and one channel.
            localRecorder.setAudioSource(1);
            localRecorder.setOutputFormat(2);
            localRecorder.setAudioEncoder(3);
            localRecorder.setAudioSamplingRate(44100);
            localRecorder.setAudioEncodingBitRate(128000);
            localRecorder.setAudioChannels(1);
            localRecorder.setOutputFile(vTempFile.getAbsolutePath());
            // MediaRecorder needs every setting and the output file before prepare, and prepare
            // before start.
            localRecorder.prepare();
            localRecorder.start();

            recorder = localRecorder;
            return true;
        } catch (Exception e) {
            if (localRecorder != null) {
                localRecorder.release();
            }
            return false;
        }
    }

    /**
     * With no player this only sets the field to null; every path ends with the player released
     * and the field cleared.
     */
    public final void stopPlayback() {
        try {
            MediaPlayer vPlayer = this.player;
            if (vPlayer != null) {
                vPlayer.stop();
            }
            vPlayer = this.player;
            if (vPlayer != null) {
                vPlayer.release();
            }
        } catch (Exception e) {
            // A player in the error state throws on stop; it is still released.
            MediaPlayer vPlayer = this.player;
            if (vPlayer != null) {
                vPlayer.release();
            }
        }
        this.player = null;
    }

    /**
     * Keeps tempFile for a later save or discard; if stop throws, the recorder is still released
     * and null is returned, though tempFile is left set.
     */
    public final File stopAndGetFile() {
        try {
            MediaRecorder localRecorder = this.recorder;

            if (localRecorder != null) {
                localRecorder.stop();
                localRecorder.release();
            }
            this.recorder = null;

            return this.tempFile;
        } catch (Exception e) {
            MediaRecorder localRecorder = this.recorder;

            if (localRecorder != null) {
                localRecorder.release();
            }
            this.recorder = null;

            return null;
        }
    }

    // The names PdfViewerActivity calls these by.
    public final boolean start() { return startRecording(); }
    public final File stop() { return stopAndGetFile(); }
    public final String saveTo(File dir) { return saveRecording(dir); }
    /**
     * Null before any recording and after a save, discard or clear.
     */
    public final File getOutputFile() { return tempFile; }
    public final void play(String path, Function0 onComplete) { playAudio(path, onComplete); }
}
