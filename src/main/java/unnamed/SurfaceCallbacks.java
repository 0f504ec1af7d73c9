package unnamed;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;

/**
 * Follows the player's output surface from either a SurfaceHolder or a TextureView. Each change is
 * reported to listeners along with the new surface size.
 */
public final class SurfaceCallbacks implements SurfaceHolder.Callback, TextureView.SurfaceTextureListener {
    public final PlayerState owner;

    public SurfaceCallbacks(PlayerState player) {
        this.owner = player;
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        PlayerState playerState = this.owner;
        TextureView textureView = playerState.textureView;
        // Callbacks for a texture no longer attached to the owner's view are ignored, so a
        // swapped-out view cannot overwrite the current surface.
        if (textureView == null || textureView.getSurfaceTexture() != surfaceTexture) {
            return;
        }
        playerState.surface = new Surface(surfaceTexture);
        playerState.notifyListeners(new SurfaceNotification(this, 2));
        // Listeners learn of the new surface before its size is reported.
        playerState.onSurfaceSizeChanged(width, height);
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        PlayerState playerState = this.owner;
        TextureView textureView = playerState.textureView;
        if (textureView != null && textureView.getSurfaceTexture() == surfaceTexture) {
            playerState.surface = null;
            playerState.notifyListeners(new SurfaceNotification(this, 3));
            // A size of 0 by 0 reports that no surface is available.
            playerState.onSurfaceSizeChanged(0, 0);
        }
        // Returning true lets the TextureView release the SurfaceTexture. It is returned even for
        // textures this owner no longer tracks.
        return true;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        PlayerState playerState = this.owner;
        TextureView textureView = playerState.textureView;
        if (textureView == null || textureView.getSurfaceTexture() != surfaceTexture) {
            return;
        }
        playerState.onSurfaceSizeChanged(width, height);
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    @Override
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        PlayerState playerState = this.owner;
        // Same rule as for textures: only the holder currently set on the owner counts.
        if (playerState.surfaceHolder != surfaceHolder) {
            return;
        }
        playerState.onSurfaceSizeChanged(width, height);
    }

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        PlayerState playerState = this.owner;
        if (playerState.surfaceHolder != surfaceHolder) {
            return;
        }
        playerState.surface = surfaceHolder.getSurface();
        // Codes 0 to 3 tell holder creation, holder destruction, texture availability and texture
        // destruction apart.
        playerState.notifyListeners(new SurfaceNotification(this, 0));
        Rect surfaceFrame = surfaceHolder.getSurfaceFrame();
        playerState.onSurfaceSizeChanged(surfaceFrame.width(), surfaceFrame.height());
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        PlayerState playerState = this.owner;
        if (playerState.surfaceHolder != surfaceHolder) {
            return;
        }
        playerState.surface = null;
        playerState.notifyListeners(new SurfaceNotification(this, 1));
        playerState.onSurfaceSizeChanged(0, 0);
    }
}
