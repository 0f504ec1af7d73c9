/*
 * Renders a media notification either through the platform Notification.MediaStyle or, below SDK
 * 21, through hand-built RemoteViews. apply configures the platform style and attaches the
 * session's token extras. On 21 and up, makeContentView and makeBigContentView return null. Below
 * 21 they lay out the compact and expanded views, and each button comes from buildActionView.
 */
package unnamed;

import android.app.Notification;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationBuilderWithBuilderAccessor;
import androidx.core.app.NotificationCompat;
import androidx.core.graphics.drawable.IconCompat;
import androidx.media3.common.util.Log;
import androidx.media3.common.util.Util;

import com.welvilin.resalaty.R;

/**
 * Media notification style. On API 21 and up it hands off to the platform media style. Below 21 it
 * builds its own RemoteViews from the builder's actions (mBuilder.mActions).
 */
public final class MediaNotificationStyle extends NotificationCompat.Style {

    /**
     * Supplies the session whose tokenExtras are attached to the notification and which the helper
     * uses to build the platform style.
     */
    public final PlaybackSessionHolder session;

    /**
     * Indices into mBuilder.mActions for the compact view. The field may be null, in which case no
     * compact buttons are added.
     */
    public int[] compactActionIndices;

    public MediaNotificationStyle(PlaybackSessionHolder session) {
        this.session = session;
    }

    @Override
    public final void apply(NotificationBuilderWithBuilderAccessor builderAccessor) {
        Notification.Builder dst = builderAccessor.getBuilder();
        // Below 21, apply changes nothing, leaving the work to the two content-view methods.
        if (Util.SDK_INT >= 21) {
            Notification.MediaStyle mediaStyle = new Notification.MediaStyle();

            dst.setStyle(MediaStyleHelper.buildStyleFromSession(mediaStyle, compactActionIndices, session));

            Bundle extras = new Bundle();
            // The token extras go in under the androidx.media3.session key, inside a nested bundle
            // merged into the builder's extras.
            extras.putBundle("androidx.media3.session", session.session.tokenExtras);
            dst.addExtras(extras);
        }
    }

    @Override
    public final RemoteViews makeBigContentView(NotificationBuilderWithBuilderAccessor builderAccessor) {
        // Returning null on 21 and up supplies no custom expanded view.
        if (Util.SDK_INT >= 21) {
            return null;
        }
        // At most five actions are shown, and three or fewer use the narrow layout; e.g. 4 actions
        // pick the wide layout, and 7 are cut to 5.
        int numActionsInCompact = Math.min(mBuilder.mActions.size(), 5);
        int layoutResourceId =
                numActionsInCompact <= 3
                        ? R.layout.media3_notification_template_big_media_narrow
                        : R.layout.media3_notification_template_big_media;
        RemoteViews remoteViews = applyStandardTemplate(false, layoutResourceId, false);
        // The action container is emptied first, so it holds only the buttons added below.
        remoteViews.removeAllViews(R.id.media_actions);
        if (numActionsInCompact > 0) {
            for (int i = 0; i < numActionsInCompact; i++) {
                remoteViews.addView(
                        R.id.media_actions,
                        buildActionView(mBuilder.mActions.get(i)));
            }
        }
        // The cancel button is hidden in both custom views.
        remoteViews.setViewVisibility(R.id.cancel_action, View.GONE);
        return remoteViews;
    }

    @Override
    public final RemoteViews makeContentView(NotificationBuilderWithBuilderAccessor builderAccessor) {
        if (Util.SDK_INT >= 21) {
            return null;
        }

        RemoteViews remoteViews = applyStandardTemplate(false, R.layout.media3_notification_template_media, true);
        int actionCount = mBuilder.mActions.size();

        int[] actionsToShowInCompact = this.compactActionIndices;
        if (actionsToShowInCompact != null) {
            // A null index array adds no buttons; otherwise at most three indices are used, e.g.
            // {0, 2, 4, 5} shows the actions at 0, 2 and 4.
            final int actionsToShowCount = Math.min(actionsToShowInCompact.length, 3);
            remoteViews.removeAllViews(R.id.media_actions);
            if (actionsToShowCount > 0) {
                for (int i = 0; i < actionsToShowCount; i++) {
                    if (i >= actionCount) {
                        Log.e("MediaStyle", String.format(
                                "setShowActionsInCompactView: action %d out of bounds (max %d)",
                                i, actionCount - 1));
                        // Logging and returning null drops the whole compact view instead of
                        // showing part of it.
                        return null;
                    }
                    final RemoteViews button =
                            buildActionView(
                                    mBuilder.mActions.get(actionsToShowInCompact[i]));
                    remoteViews.addView(R.id.media_actions, button);
                }
            }
        }

        remoteViews.setViewVisibility(R.id.end_padder, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.cancel_action, View.GONE);
        return remoteViews;
    }

    public final RemoteViews buildActionView(NotificationCompat.Action action) {
        // An action with no PendingIntent still gets a button and a description, but no click
        // handler.
        boolean tombstone = (action.actionIntent == null);

        final RemoteViews button =
                new RemoteViews(
                        mBuilder.mContext.getPackageName(),
                        R.layout.media3_notification_media_action);

        IconCompat icon = action.getIconCompat();
        if (icon != null) {
            // Only the icon's resource id is used, so the icon has to be resource-backed.
            button.setImageViewResource(R.id.action0, icon.getResId());
        }
        if (!tombstone) {
            button.setOnClickPendingIntent(R.id.action0, action.actionIntent);
        }
        button.setContentDescription(R.id.action0, action.title);
        return button;
    }
}
