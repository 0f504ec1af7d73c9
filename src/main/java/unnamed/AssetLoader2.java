package unnamed;

import android.content.res.AssetManager;
import com.bumptech.glide.load.data.DataFetcher;

/**
 * Opens a fetcher for a file in the app's assets.
 */
public interface AssetLoader2 {
    DataFetcher openAsset(AssetManager assetManager, String assetFileName);
}
