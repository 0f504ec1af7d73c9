/*
 * Holds the state for loading a profile asset: the target file, the asset name, a callback for
 * diagnostics and an executor for background work. The constructor picks a reference byte array by
 * device API level and stores it in key. openAssetStream opens the named asset and reports
 * compressed assets through the callback. submitLoad hands a task to the executor wrapped in a
 * SwitchRunnable that refers back to this loader. records, buffer and ready start unset and are
 * not filled in by this class.
 */
package unnamed;

import androidx.profileinstaller.ProfileInstaller;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.Executor;

public final class AssetLoader {
    public final byte[] key;
    public final ProfileInstaller.DiagnosticsCallback callback;
    public final File cacheFile;
    public final String assetName;
    public AssetEntry[] records;
    public byte[] buffer;
    public final Executor executor;
    public boolean ready = false;

    public AssetLoader(AssetManager assetMgr, Executor io, ProfileInstaller.DiagnosticsCallback callback,
                       String assetName, File cacheDir) {
        this.executor = io;
        this.callback = callback;
        this.assetName = assetName;
        // The constructor's cacheDir argument is stored here as cacheFile.
        this.cacheFile = cacheDir;
        int sdk = Build.VERSION.SDK_INT;
        byte[] refKey = null;
        // API 31 and above share one array, 24–25 share one and 28–30 share one. Below API 24 no
        // case matches, so key stays null.
        if (sdk >= 31) {
            refKey = SdkVersionBytes.forApi31;
        } else {
            switch (sdk) {
                case 24:
                case 25:
                    refKey = SdkVersionBytes.forApi24;
                    break;
                case 26:
                    refKey = SdkVersionBytes.forApi26;
                    break;
                case 27:
                    refKey = SdkVersionBytes.forApi27;
                    break;
                case 28:
                case 29:
                case 30:
                    refKey = SdkVersionBytes.forApi28;
                    break;
            }
        }
        this.key = refKey;
    }

    /**
     * Returns null rather than throwing when the asset cannot be found. If the error message
     * contains "compressed", it first sends DIAGNOSTIC_PROFILE_IS_COMPRESSED to the callback. Any
     * other IOException from openFd or createInputStream reaches the caller.
     */
    public final FileInputStream openAssetStream(AssetManager assetMgr, String assetName) throws IOException {
        try {
            AssetFileDescriptor descriptor = assetMgr.openFd(assetName);
            return descriptor.createInputStream();
        } catch (FileNotFoundException e) {
            String msg = e.getMessage();
            if (msg != null && msg.contains("compressed")) callback.onDiagnosticReceived(ProfileInstaller.DIAGNOSTIC_PROFILE_IS_COMPRESSED, null);
            return null;
        }
    }

    public final void submitLoad(Serializable task, int step) {
        // The runnable gets this loader, the step and the task, with 2 as its mode.
        SwitchRunnable runnable = new SwitchRunnable(this, step, task, 2);
        executor.execute(runnable);
    }
}
