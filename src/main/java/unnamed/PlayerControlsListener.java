/*
 * Connects a player popup to its player. Player events refresh the matching parts of the controls,
 * clicks become player commands, and closing a popup may restart auto-hiding. All state is read
 * from the AnchoredPopup held here, including the player, the buttons, the adapters and the
 * controls layout.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

public final class PlayerControlsListener implements Subscriber, View.OnClickListener, PopupWindow.OnDismissListener {
    public final AnchoredPopup playerView;

    public PlayerControlsListener(AnchoredPopup anchoredPopup) {
        this.playerView = anchoredPopup;
    }

    /**
     * Each group of event flags triggers one refresh. Flag 13 appears in every group, so it alone
     * refreshes everything. Navigation reacts to the widest set, seven flags.
     */
    @Override
    public final void onEvents(SubscriberAdapter subscriberAdapter) {
        SparseBoolArrayWrapper sparseBoolArrayWrapper = subscriberAdapter.flags;
        if (sparseBoolArrayWrapper.containsAny(4, 5, 13)) {
            this.playerView.updatePlayPauseButton();
        }
        if (sparseBoolArrayWrapper.containsAny(4, 5, 7, 13)) {
            this.playerView.updateProgress();
        }
        if (sparseBoolArrayWrapper.containsAny(8, 13)) {
            this.playerView.updateRepeatModeButton();
        }
        if (sparseBoolArrayWrapper.containsAny(9, 13)) {
            this.playerView.updateShuffleButton();
        }
        if (sparseBoolArrayWrapper.containsAny(8, 9, 11, 0, 16, 17, 13)) {
            this.playerView.updateNavigation();
        }
        if (sparseBoolArrayWrapper.containsAny(11, 0, 13)) {
            this.playerView.updateTimeline();
        }
        if (sparseBoolArrayWrapper.containsAny(12, 13)) {
            this.playerView.updatePlaybackSpeedList();
        }
        if (sparseBoolArrayWrapper.containsAny(2, 13)) {
            this.playerView.updateTrackLists();
        }
    }

    /**
     * Does nothing when there is no player. Otherwise every click first resets the hide callbacks.
     * The clicked view is then matched against the buttons in turn, and its command runs only if
     * the player reports that command available.
     */
    @Override
    public final void onClick(View view) {
        AnchoredPopup anchoredPopup = this.playerView;
        ImageView subtitleButton = anchoredPopup.subtitleButton;
        View audioTrackButton = anchoredPopup.audioTrackButton;
        View playbackSpeedButton = anchoredPopup.playbackSpeedButton;
        View settingsButton = anchoredPopup.settingsButton;
        CarouselItemLayout carouselItemLayout = anchoredPopup.controlsLayout;
        PlayerControl playerControl = anchoredPopup.player;
        if (playerControl == null) {
            return;
        }
        carouselItemLayout.resetHideCallbacks();
        AnchoredPopup anchoredPopup2 = this.playerView;
        if (anchoredPopup2.previousButton == view) {
            if (playerControl.isCommandAvailable(7)) {
                playerControl.seekToPrevious();
                return;
            }
            return;
        }
        if (anchoredPopup2.nextButton == view) {
            if (playerControl.isCommandAvailable(9)) {
                playerControl.seekToNext();
                return;
            }
            return;
        }
        if (anchoredPopup2.fastForwardButton == view) {
            // Fast forward is also refused while the playback state is 4.
            if (playerControl.getPlaybackState() != 4 && playerControl.isCommandAvailable(12)) {
                playerControl.seekForward();
                return;
            }
            return;
        }
        if (anchoredPopup2.rewindButton == view) {
            if (playerControl.isCommandAvailable(11)) {
                playerControl.seekBack();
                return;
            }
            return;
        }
        if (anchoredPopup2.playPauseButton == view) {
            // When play should be shown, the press starts playback through MediaUtil; otherwise it
            // pauses if command 1 is available.
            if (MediaUtil.shouldShowPlay(playerControl, anchoredPopup2.showPlayButtonIfSuppressed)) {
                MediaUtil.handlePlay(playerControl);
                return;
            } else if (playerControl.isCommandAvailable(1)) {
                playerControl.pause();
                return;
            } else {
                return;
            }
        }
        if (anchoredPopup2.repeatToggleButton == view) {
            if (playerControl.isCommandAvailable(15)) {
                // Picks the next repeat mode after the current one in the cycle 0, 1, 2, skipping
                // modes whose bit in repeatToggleModes is clear; mode 0 is always allowed. From 1
                // with only bit 1 set, candidate 2 is skipped and 0 is chosen. From 0 with no bits
                // set, both candidates are skipped and the mode stays 0.
                int currentRepeatMode = playerControl.getRepeatMode();
                int i = currentRepeatMode;
                int modes = anchoredPopup2.repeatToggleModes;
                int step = 1;
                while (true) {
                    if (step > 2) {
                        break;
                    }
                    int candidate = (currentRepeatMode + step) % 3;
                    if (candidate != 0) {
                        if (candidate == 1 && (modes & 1) != 0) {
                            i = 1;
                            break;
                        } else if (candidate == 2 && (modes & 2) != 0) {
                            i = 2;
                            break;
                        } else {
                            step++;
                        }
                    } else {
                        i = 0;
                        break;
                    }
                }
                playerControl.setRepeatMode(i);
                return;
            }
            return;
        }
        if (anchoredPopup2.shuffleButton == view) {
            if (playerControl.isCommandAvailable(14)) {
                playerControl.setShuffleModeEnabled(!playerControl.getShuffleModeEnabled());
                return;
            }
            return;
        }
        // Buttons that open a settings window remove the hide callbacks, so the controls stay up
        // while it is open; onDismiss resets them when hideAfterDismiss is set.
        if (settingsButton == view) {
            carouselItemLayout.removeHideCallbacks();
            anchoredPopup2.displaySettingsWindow(anchoredPopup2.settingsAdapter, settingsButton);
            return;
        }
        if (playbackSpeedButton == view) {
            carouselItemLayout.removeHideCallbacks();
            anchoredPopup2.displaySettingsWindow(anchoredPopup2.playbackSpeedAdapter, playbackSpeedButton);
        } else if (audioTrackButton == view) {
            carouselItemLayout.removeHideCallbacks();
            anchoredPopup2.displaySettingsWindow(anchoredPopup2.audioTrackAdapter, audioTrackButton);
        } else if (subtitleButton == view) {
            carouselItemLayout.removeHideCallbacks();
            anchoredPopup2.displaySettingsWindow(anchoredPopup2.textTrackAdapter, subtitleButton);
        }
    }

    @Override
    public final void onDismiss() {
        AnchoredPopup anchoredPopup = this.playerView;
        if (anchoredPopup.hideAfterDismiss) {
            anchoredPopup.controlsLayout.resetHideCallbacks();
        }
    }
}
