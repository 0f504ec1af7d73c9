/*
 * Static wrappers around newer Android APIs: view render effects, MediaRecorder created with a
 * Context, ContentInfo builders, rounded window corners and log session ids. Each method makes one
 * platform call with its arguments and returns that call's result, or nothing.
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.media.MediaRecorder;
import android.media.metrics.LogSessionId;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.View;
import android.view.WindowInsets;

public abstract class PlatformApi {
    /**
     * Passing null removes any effect set earlier, such as one built by createBlurEffect.
     */
    public static void clearRenderEffect(View view) {
        view.setRenderEffect(null);
    }

    public static MediaRecorder createMediaRecorder(Context context) {
        return new MediaRecorder(context);
    }

    /**
     * f and f2 are the blur radii along x and y; CLAMP extends the edge pixels past the bounds
     * when sampling.
     */
    public static RenderEffect createBlurEffect(float f, float f2) {
        return RenderEffect.createBlurEffect(f, f2, Shader.TileMode.CLAMP);
    }

    /**
     * i is the ContentInfo source value, handed to the builder as given.
     */
    public static ContentInfo.Builder createContentInfoBuilder(ClipData clipData, int i) {
        return new ContentInfo.Builder(clipData, i);
    }

    public static void setContentInfoFlags(ContentInfo.Builder builder, int i) {
        builder.setFlags(i);
    }

    public static void setContentInfoLinkUri(ContentInfo.Builder builder, Uri uri) {
        builder.setLinkUri(uri);
    }

    public static void setContentInfoExtras(ContentInfo.Builder builder, Bundle bundle) {
        builder.setExtras(bundle);
    }

    /**
     * Same body as createMediaRecorder.
     */
    public static MediaRecorder createRecorder(Context context) {
        return new MediaRecorder(context);
    }

    /**
     * Index 0 is RoundedCorner.POSITION_TOP_LEFT; the platform returns null when the display has
     * no rounded corner there.
     */
    public static RoundedCorner getTopLeftCorner(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(0);
    }

    /**
     * Index 1 is RoundedCorner.POSITION_TOP_RIGHT, with the same null result when there is no such
     * corner.
     */
    public static RoundedCorner getTopRightCorner(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(1);
    }

    /**
     * Compares by equals against LOG_SESSION_ID_NONE, so sessionId itself must not be null.
     */
    public static boolean isNoneSessionId(LogSessionId sessionId) {
        return sessionId.equals(LogSessionId.LOG_SESSION_ID_NONE);
    }
}
