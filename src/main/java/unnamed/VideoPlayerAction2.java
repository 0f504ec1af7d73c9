/*
 * Runs one of the video player screen's UI actions on the given VideoPlayerActivity, chosen by the
 * action code fixed at construction. Most codes cause a side effect, such as finishing, seeking,
 * rotating, locking or moving overlays, and return Unit. Codes 6 to 9 instead return a value: a
 * typeface, a material key, the current position or the playing state. Any code outside 0 to 15
 * reaches the default branch, which moves the student tag.
 */
package unnamed;

import android.graphics.Typeface;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.welvilin.resalaty.R;
import com.welvilin.resalaty.Snackbar;
import com.welvilin.resalaty.VideoPlayerActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.res.ResourcesCompat;

public final class VideoPlayerAction2 implements Function0 {

    public final int action;
    public final VideoPlayerActivity activity;

    public VideoPlayerAction2(VideoPlayerActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        VideoPlayerActivity videoPlayerActivity = activity;
        boolean isLandscape;
        switch (action) {
            case 0: {
                int defaultZero = VideoPlayerActivity.DEFAULT_ZERO;
                videoPlayerActivity.finish();
                return unit;
            }
            case 1:
                // Cases 1, 2 and 12 to 14 delegate to static helpers on VideoPlayerActivity that
                // take the activity as an argument.
                VideoPlayerActivity.onControlAction(videoPlayerActivity);
                return unit;
            case 2:
                VideoPlayerActivity.onSecondaryControlAction(videoPlayerActivity);
                return unit;
            case 3: {
                int defaultZero = VideoPlayerActivity.DEFAULT_ZERO;
                videoPlayerActivity.showChapterChooser();
                return unit;
            }
            case 4: {
                int defaultZero = VideoPlayerActivity.DEFAULT_ZERO;
                videoPlayerActivity.seekBy(-10000L);
                return unit;
            }
            case 5: {
                int defaultZero = VideoPlayerActivity.DEFAULT_ZERO;
                videoPlayerActivity.seekBy(10000L);
                return unit;
            }
            case 6: {
                int defaultZero = VideoPlayerActivity.DEFAULT_ZERO;
                // Loads the bundled Cairo font and falls back to Typeface.DEFAULT when getFont
                // yields null, so this case never returns null.
                Typeface typeface = ResourcesCompat.getFont(videoPlayerActivity, R.font.cairo);
                if (typeface == null) {
                    typeface = Typeface.DEFAULT;
                }
                return typeface;
            }
            case 7:
                return VideoPlayerActivity.materialKey(videoPlayerActivity);
            case 8:
                return VideoPlayerActivity.currentPosition(videoPlayerActivity);
            case 9:
                return VideoPlayerActivity.isPlaying(videoPlayerActivity);
            case 10: {
                int defaultZero = VideoPlayerActivity.DEFAULT_ZERO;
                int rotation = 1;
                // With system auto-rotate on, the screen follows the device sensor.
                boolean autoRotate = false;
                // Reads the system accelerometer_rotation setting, with 0 when it is absent. Any
                // exception leaves autoRotate false, so the manual toggle below runs instead.
                try {
                    autoRotate = Settings.System.getInt(videoPlayerActivity.getContentResolver(), "accelerometer_rotation", 0) == 1;
                } catch (Exception ignored) {}
                if (autoRotate) {
                    // With auto-rotate on, the request is SCREEN_ORIENTATION_SENSOR (4) so the
                    // screen follows the device. A notice is shown and the manual toggle is
                    // skipped.
                    videoPlayerActivity.setRequestedOrientation(4);
                    Snackbar.makeText(videoPlayerActivity, "التدوير التلقائي مفعّل — الشاشة تتبع الجهاز", Toast.LENGTH_SHORT).show();
                    return unit;
                }
                // Configuration.orientation 2 means landscape, and the toggle flips it. Landscape
                // requests portrait (1); portrait requests sensor landscape (6). A phone held
                // upright therefore gets 6.
                isLandscape = videoPlayerActivity.getResources().getConfiguration().orientation == 2;
                videoPlayerActivity.setRequestedOrientation(isLandscape ? rotation : 6);
                Snackbar snackbar = Snackbar.INSTANCE;
                String message = isLandscape ? "عمودي" : "أفقي";
                snackbar.getClass();
                Snackbar.makeText(videoPlayerActivity, message, Toast.LENGTH_SHORT).show();
                return unit;
            }
            case 11: {
                int defaultZero = VideoPlayerActivity.DEFAULT_ZERO;
                videoPlayerActivity.setLocked(true);
                return unit;
            }
            case 12:
                VideoPlayerActivity.detachNotes(videoPlayerActivity);
                return unit;
            case 13:
                VideoPlayerActivity.clearPeakStart(videoPlayerActivity);
                return unit;
            case 14:
                VideoPlayerActivity.showDeleteMenu(videoPlayerActivity);
                return unit;
            case 15: {
                View watermark = VideoPlayerActivity.getWatermark(videoPlayerActivity);
                if (watermark == null) {
                    // Throws Kotlin's uninitialized-property exception if the watermark view was
                    // never set. The call always throws, so the throw null after it is never
                    // reached.
                    Intrinsics.throwUninitializedPropertyAccessException("watermark");
                    throw null;
                }
                ViewGroup.LayoutParams layoutParams = watermark.getLayoutParams();
                // getClass() null-checks the layout params before the cast to
                // FrameLayout.LayoutParams, which requires the watermark to sit in a FrameLayout.
                // Its gravity becomes the wmCorners entry at the current wmIdx.
                layoutParams.getClass();
                ((FrameLayout.LayoutParams) layoutParams).gravity = VideoPlayerActivity.getWmCorners(videoPlayerActivity)
                    [VideoPlayerActivity.getWmIdx(videoPlayerActivity)];
                // The watermark is fetched and checked again before requestLayout applies the new
                // gravity.
                View watermark2 = VideoPlayerActivity.getWatermark(videoPlayerActivity);
                if (watermark2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("watermark");
                    throw null;
                }
                watermark2.requestLayout();
                return unit;
            }
            default: {
                // Mirrors case 15 for the student tag, with the same uninitialized-property
                // checks.
                View studentTag = VideoPlayerActivity.getStudentTag(videoPlayerActivity);
                if (studentTag == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("studentTag");
                    throw null;
                }
                ViewGroup.LayoutParams layoutParams2 = studentTag.getLayoutParams();
                // The tag takes the corner two places after the watermark's and wraps around the
                // table. With four corners and wmIdx 3, it uses (3 + 2) % 4 = 1.
                layoutParams2.getClass();
                ((FrameLayout.LayoutParams) layoutParams2).gravity = VideoPlayerActivity.getWmCorners(videoPlayerActivity)
                    [(VideoPlayerActivity.getWmIdx(videoPlayerActivity) + 2) % VideoPlayerActivity.getWmCorners(videoPlayerActivity).length];
                View studentTag2 = VideoPlayerActivity.getStudentTag(videoPlayerActivity);
                if (studentTag2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("studentTag");
                    throw null;
                }
                studentTag2.requestLayout();
                return unit;
            }
        }
    }
}
