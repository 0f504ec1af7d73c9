/*
 * Creates the image view for a question. It resolves the raw value to a URL through ApiClient,
 * caps the view's height, loads the image with Glide, and attaches a ClickDispatcher of kind 24
 * carrying the resolved URL.
 */
package unnamed;

import com.welvilin.resalaty.BaseActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.welvilin.resalaty.ApiClient;
import kotlin.text.StringsKt;

/**
 * Builds the image view shown with a question. Returns {@code null}
 * when the url is missing, blank or cannot be resolved.
 */
public final class QuestionImageLoader {
    public static final QuestionImageLoader INSTANCE = new QuestionImageLoader();

    private QuestionImageLoader() {}

    public static ImageView createImageView(BaseActivity activity, String rawImage) {
        String resolved = ApiClient.resolveUrlFor(ApiClient.INSTANCE, rawImage);
        // The URL is resolved first, and both the resolved result and the raw input are then
        // checked.
        if (resolved == null || rawImage == null
                || StringsKt.isBlank(rawImage)) return null;

        float density = activity.getResources().getDisplayMetrics().density;
        ImageView iv = new ImageView(activity);
        iv.setAdjustViewBounds(true);
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Capped at 260 dp, which is 780 px at density 3. Adjusted bounds keep the aspect ratio
        // below that cap.
        iv.setMaxHeight((int) (260 * density));
        iv.setContentDescription("صورة السؤال");
        // Glide is started with the application context, so the load follows the application
        // lifecycle, not the activity's.
        Glide.with(activity.getApplicationContext())
                .load(resolved).into(iv);
        iv.setOnClickListener(new ClickDispatcher(activity, 24, resolved));
        return iv;
    }
}
