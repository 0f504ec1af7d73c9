package unnamed;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.welvilin.resalaty.MediaViewerActivity;
import com.welvilin.resalaty.AppToast;

public final class MediaErrorListener2 implements MediaPlayer.OnErrorListener {

	public MediaErrorListener2(ProgressBar progressbar, MediaViewerActivity mediaviewertactivity)
	{
		progressBar = progressbar;
		activity = mediaviewertactivity;
	}

	/**
	 * Hides the spinner and shows a fixed message. Returning true marks the error
	 * as handled, so MediaPlayer does not call its completion listener.
	 */
	@Override
	public final boolean onError(MediaPlayer mediaplayer, int i, int j)
	{
		progressBar.setVisibility(View.GONE);
		AppToast.makeText(activity,
		        "\u0641\u0634\u0644 \u062a\u0634\u063a\u064a\u0644 \u0627\u0644\u0645\u0644\u0641", Toast.LENGTH_SHORT).show();
		return true;
	}

	public final ProgressBar progressBar;
	public final MediaViewerActivity activity;
}
