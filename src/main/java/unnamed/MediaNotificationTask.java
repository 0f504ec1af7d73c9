/*
 * Runs one of several deferred actions chosen by kind, reusing four object fields and one flag
 * whose meaning depends on the kind. Kind 0 reports a live-room join result, kinds 1 and 2 pass a
 * download result to a static handler, kind 4 connects a controller to a session service, and kind
 * 5 or any unlisted kind finishes a file load behind a loading dialog. Kind 3 builds a media
 * notification from built-in and custom buttons, compact slots, metadata and artwork, then hands
 * it to the session state's executor. Any throwable leaves run unwrapped.
 */
package unnamed;
import androidx.media3.session.SessionCommand;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.graphics.drawable.IconCompat;
import androidx.media3.common.util.BitmapLoader;
import androidx.media3.common.util.Log;
import androidx.media3.common.util.Util;
import androidx.media3.session.CommandButton;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import com.welvilin.resalaty.ActivityHelper;
import com.welvilin.resalaty.AppToast;
import com.welvilin.resalaty.LiveRoomActivity;
import com.welvilin.resalaty.MaterialsActivity;
import com.welvilin.resalaty.OfficeViewerActivity;
import com.welvilin.resalaty.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import androidx.media3.common.util.Assertions;

	/**
	 * The fields have no fixed meaning: run casts them according to kind, so constructor arguments
	 * that don't fit their kind fail with ClassCastException only when run executes.
	 */
	public final class MediaNotificationTask implements Runnable {
		public final int kind;
		public final Object target;
		public final Object text;
		public final Object extra;
		public final boolean flag;
		public final Object value;

		/**
		 * Fixes kind to 5, which run handles in its default branch.
		 */
		public MediaNotificationTask(LoadingDialog dlg, OfficeViewerActivity activity, boolean success, OpenCallback callback, File dst) {
			this.kind = (int) 5;
			this.target = dlg;
			this.text = activity;
			this.flag = success;
			this.extra = callback;
			this.value = dst;
		}

		public MediaNotificationTask(LiveRoomActivity liveRoomActivity, String name, String avatar, boolean isHost, String responseJson) {
			this.kind = 0;
			this.target = liveRoomActivity;
			this.text = name;
			this.extra = avatar;
			this.flag = isHost;
			this.value = responseJson;
		}

		/**
		 * Leaves kind to the caller; for kind 3, run expects a session state, a session holder, a
		 * custom layout list and a notification callback in target, text, extra and value.
		 */
		public MediaNotificationTask(Object target, Object text, Object extra, Object value, boolean flag, int kind) {
			this.kind = (int) kind;
			this.target = target;
			this.text = text;
			this.extra = extra;
			this.value = value;
			this.flag = flag;
		}

		public MediaNotificationTask(Object target, boolean flag, File file, String text, String extra, int kind) {
			this.kind = (int) kind;
			this.target = target;
			this.flag = flag;
			this.value = file;
			this.text = text;
			this.extra = extra;
		}

		@Override
		public final void run() {

			try {
				int kind = this.kind;
				boolean flag = this.flag;
				Object value = this.value;
				Object extra = this.extra;
				Object text = this.text;
				Object target = this.target;
				switch (kind) {
				    default: {
						LoadingDialog dlg = (LoadingDialog) target;
						Activity activity = (OfficeViewerActivity) text;
						OpenCallback callback = (OpenCallback) extra;
						File dst = (File) value;
						// The dialog is dismissed before the lifecycle check, so it closes even
						// when the activity is finishing or destroyed; only the callback or toast
						// is skipped then.
						dlg.dismiss();
						if (!activity.isFinishing() && !activity.isDestroyed()) {
							if (flag) {
								callback.onFileReady(dst);
							} else {
									AppToast.makeText(activity, "تعذّر تحميل الملف — تحقّق من الاتصال", Toast.LENGTH_SHORT).show();
							}
						}
						return;
					}
					case 3: {
						MediaSessionState mediaSessionState = (MediaSessionState) target;
						PlaybackSessionHolder sessionHolder = (PlaybackSessionHolder) text;
						ImmutableList customLayout = (ImmutableList) extra;
						CompositeCallbackHandler notificationCallback = (CompositeCallbackHandler) value;
						NotificationImpl provider = mediaSessionState.notificationProvider;
						ActionFactory actionFactory = mediaSessionState.actionFactory;
						NotificationImpl notificationImpl = (NotificationImpl) provider;
						Context context = (Context) notificationImpl.context;
						NotificationManager notificationManager = (NotificationManager) notificationImpl.notificationManager;
						// Channels exist only from API 26; the null lookup creates
						// default_channel_id once, with low importance, and leaves an existing
						// channel alone.
						if (Util.SDK_INT >= 26 && notificationManager.getNotificationChannel("default_channel_id") == null) {
							notificationManager.createNotificationChannel(new NotificationChannel("default_channel_id", context.getString(R.string.default_notification_channel_name), NotificationManager.IMPORTANCE_LOW));
						}
						Preconditions.checkArgument(4 >= 0, "initialCapacity cannot be negative");
						// Enabled custom buttons of the layout, collected into a growing array.
						Object[] enabledButtons = new Object[4];
						int enabledCount = 0;
						// Only enabled buttons whose session command has code 0 are kept, in
						// layout order.
						for (int i = 0; i < customLayout.size(); i++) {
							CommandButton button = (CommandButton) customLayout.get(i);
							SessionCommand command = button.sessionCommand;
							if (command != null && command.commandCode == 0 && button.isEnabled) {
								CommandButton enabledButton = (CommandButton) customLayout.get(i);
								int newCount = enabledCount + 1;
								if (enabledButtons.length < newCount) {
									// The array grows by about half plus one when full: the fifth
									// kept button gives newCount 5 > 4, so it becomes max(5, 4 + 2
									// + 1) = 7 slots, then 11 at the eighth.
									enabledButtons = Arrays.copyOf(enabledButtons, Math.max(newCount, enabledButtons.length + (enabledButtons.length >> 1) + 1));
								}
								enabledButtons[enabledCount] = enabledButton;
								enabledCount = newCount;
							}
						}
						PlayerControl player = sessionHolder.getPlayer();
						MediaSessionCore mediaSession = sessionHolder.session;
						NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "default_channel_id");
						MediaNotificationStyle mediaStyle = new MediaNotificationStyle(sessionHolder);
						PlayerController playerController = (PlayerController) player;
						playerController.verifyApplicationThread();
						androidx.media3.common.Player.Commands availableCommands = playerController.getAvailableCommands();
						// The copy is trimmed to the kept count, because ImmutableList rejects the
						// null growth slots.
						ImmutableList customButtons = ImmutableList.copyOf(Arrays.copyOf(enabledButtons, enabledCount));
						boolean showPlayButton = Util.shouldShowPlayButton(playerController, mediaSession.playIfSuppressed);
						ImmutableList.Builder mediaButtonsBuilder = ImmutableList.builderWithExpectedSize(4);
						// A previous button is added when either command 7 or 6 is available, but
						// it always issues command 6; the next button below works the same way
						// with 9 or 8 and issues 8.
						int[] previousCommands = {7, 6};
						if (availableCommands.containsAny(previousCommands)) {
							Bundle extras = new Bundle();
							// Built-in buttons get compact index -1, so the compact-view loop
							// places them by player command rather than by an explicit slot.
							extras.putInt("androidx.media3.session.command.COMPACT_VIEW_INDEX", -1);
							String label = context.getString(R.string.media3_controls_seek_to_previous_description);
							Bundle buttonExtras = new Bundle(extras);
							mediaButtonsBuilder.add(new CommandButton.Builder(57413).setPlayerCommand(6).setCustomIconResId(R.drawable.media3_icon_previous).setDisplayName(label).setExtras(buttonExtras).build());
						}
						if (availableCommands.contains(1)) {
							Bundle extras = new Bundle();
							extras.putInt("androidx.media3.session.command.COMPACT_VIEW_INDEX", -1);
							if (!showPlayButton) {
								Bundle buttonExtras = new Bundle(extras);
								String label = context.getString(R.string.media3_controls_pause_description);
								mediaButtonsBuilder.add(new CommandButton.Builder(57396).setPlayerCommand(1).setCustomIconResId(R.drawable.media3_icon_pause).setDisplayName(label).setExtras(buttonExtras).build());
							} else {
								Bundle buttonExtras = new Bundle(extras);
								String label = context.getString(R.string.media3_controls_play_description);
								mediaButtonsBuilder.add(new CommandButton.Builder(57399).setPlayerCommand(1).setCustomIconResId(R.drawable.media3_icon_play).setDisplayName(label).setExtras(buttonExtras).build());
							}
						}
						int[] nextCommands = {9, 8};
						if (availableCommands.containsAny(nextCommands)) {
							Bundle extras = new Bundle();
							extras.putInt("androidx.media3.session.command.COMPACT_VIEW_INDEX", -1);
							Bundle buttonExtras = new Bundle(extras);
							String label = context.getString(R.string.media3_controls_seek_to_next_description);
							mediaButtonsBuilder.add(new CommandButton.Builder(57412).setPlayerCommand(8).setCustomIconResId(R.drawable.media3_icon_next).setDisplayName(label).setExtras(buttonExtras).build());
						}
						// Custom buttons come after the built-in ones, so mediaButtons is ordered
						// previous, play/pause, next, then custom.
						for (int i = 0; i < customButtons.size(); i++) {
							CommandButton button = (CommandButton) customButtons.get(i);
							SessionCommand command = button.sessionCommand;
							if (command != null && command.commandCode == 0) {
								mediaButtonsBuilder.add(button);
							}
						}
						ImmutableList mediaButtons = mediaButtonsBuilder.build();
						int[] compactViewIndices = new int[3];
						int[] defaultCompactViewIndices = new int[3];
						Arrays.fill(compactViewIndices, -1);
						Arrays.fill(defaultCompactViewIndices, -1);
						int compactViewCount = 0;
						for (int i = 0; i < mediaButtons.size(); i++) {
							CommandButton button = (CommandButton) mediaButtons.get(i);
							SessionCommand command = button.sessionCommand;
							CharSequence label = button.displayName;
							int iconRes = button.iconResId;
							int playerCommand = button.playerCommand;
							// Actions are appended straight to the builder's list, so action i
							// matches mediaButtons index i, which the compact indices rely on.
							ArrayList actions = builder.mActions;
							// Buttons with a session command fire a service intent carrying the
							// custom action and its extras; the others use the factory's intent
							// for their player command.
							if (command != null) {
								Context service = actionFactory.service;
								Assertions.checkArgument(command.commandCode == 0);
								IconCompat icon = IconCompat.createWithResource(service, iconRes);
								String customAction = command.customAction;
								Bundle customExtras = command.customExtras;
								// Every custom intent shares action, data and component, and
								// extras are ignored when Android matches PendingIntents, so the
								// incremented request code keeps FLAG_UPDATE_CURRENT from
								// overwriting one button's extras with another's.
								Intent intent = new Intent("androidx.media3.session.CUSTOM_NOTIFICATION_ACTION");
								intent.setData(mediaSession.sessionUri);
								Class serviceClass = service.getClass();
								intent.setComponent(new ComponentName(service, serviceClass));
								intent.putExtra("androidx.media3.session.EXTRAS_KEY_CUSTOM_NOTIFICATION_ACTION", customAction);
								intent.putExtra("androidx.media3.session.EXTRAS_KEY_CUSTOM_NOTIFICATION_ACTION_EXTRAS",
										customExtras);
								// FLAG_IMMUTABLE (API 23+) | FLAG_UPDATE_CURRENT
								PendingIntent pendingIntent = PendingIntent.getService(service, ++actionFactory.customActionRequestCode, intent,
										(Util.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0) | PendingIntent.FLAG_UPDATE_CURRENT);
								actions.add(new NotificationCompat.Action(icon, label, pendingIntent));
							} else {
								Assertions.checkState(playerCommand != -1);
								IconCompat icon = IconCompat.createWithResource(context, iconRes);
								PendingIntent pendingIntent = actionFactory.createMediaActionPendingIntent(sessionHolder, playerCommand);
								actions.add(new NotificationCompat.Action(icon, label, pendingIntent));
							}
							// Once three explicit compact indices are counted, later buttons are
							// not considered for either array.
							if (compactViewCount != 3) {
								// An explicit index in 0..2 claims that slot; two buttons naming
								// the same slot both count, the later one wins, and the gap left
								// is cut off by the trim below.
								int index = button.extras.getInt("androidx.media3.session.command.COMPACT_VIEW_INDEX", -1);
								if (index >= 0 && index < 3) {
									compactViewCount++;
									compactViewIndices[index] = i;
								} else if (playerCommand != 7 && playerCommand != 6) {
									if (playerCommand == 1) {
										defaultCompactViewIndices[1] = i;
									} else if (playerCommand == 9 || playerCommand == 8) {
										defaultCompactViewIndices[2] = i;
									}
								} else {
									defaultCompactViewIndices[0] = i;
								}
							}
						}
						// Without explicit compact view indices, fall back to previous / play-pause / next.
						if (compactViewCount == 0) {
							// Defaults are packed to the left: with no previous button,
							// mediaButtons is [pause, next], defaults are [-1, 0, 1], and compact
							// becomes [0, 1, -1].
							int next = 0;
							for (int i = 0; i < 3; i++) {
								int index = defaultCompactViewIndices[i];
								if (index != -1) {
									compactViewIndices[next] = index;
									next++;
								}
							}
						}
						// The array is cut at the first -1, so the example above ends as [0, 1];
						// with no slots at all it becomes empty.
						for (int i = 0; i < 3; i++) {
							if (compactViewIndices[i] == -1) {
								compactViewIndices = Arrays.copyOf(compactViewIndices, i);
								break;
							}
						}
						mediaStyle.compactActionIndices = compactViewIndices;
						if (playerController.isCommandAvailable(18)) {
							playerController.verifyApplicationThread();
							androidx.media3.common.MediaMetadata metadata = playerController.getMediaMetadata();
							builder.setContentTitle(metadata.title);
							builder.setContentText(metadata.artist);
							BitmapLoader bitmapLoader = (BitmapLoader) mediaSession.bitmapLoader;
							Objects.requireNonNull(bitmapLoader);
							byte[] artworkData = metadata.artworkData;
							ListenableFuture<Bitmap> bitmapFuture;
							if (artworkData != null) {
								bitmapFuture = bitmapLoader.decodeBitmap(artworkData);
							} else {
								Uri artworkUri = metadata.artworkUri;
								if (artworkUri != null) {
									bitmapFuture = bitmapLoader.loadBitmap(artworkUri);
								} else {
									bitmapFuture = null;
								}
							}
							if (bitmapFuture != null) {
								BitmapListener pendingCallback = (BitmapListener) notificationImpl.pendingBitmapCallback;
								// An earlier pending artwork listener is marked discarded before
								// this run replaces it in pendingBitmapCallback.
								if (pendingCallback != null) {
									pendingCallback.discarded = true;
								}
								// A finished future sets the large icon right away; a cancelled or
								// failed load is only logged, and the notification goes out
								// without it.
								if (bitmapFuture.isDone()) {
									try {
										builder.setLargeIcon((Bitmap) Futures.getDone(bitmapFuture));
									} catch (CancellationException | ExecutionException e) {
										Log.w("NotificationProvider", "Failed to load bitmap: " + e.getMessage());
									}
								} else {
									// An unfinished load stores a new listener holding this
									// builder and the notification callback, and it completes on
									// the session's application handler via post.
									BitmapListener bitmapCallback = (BitmapListener) (notificationImpl.pendingBitmapCallback = new BitmapListener(builder, notificationCallback));
									Handler handler = mediaSession.applicationHandler;
									Objects.requireNonNull(handler);
									Executor executor = handler::post;
									bitmapFuture.addListener(new FutureCallbackAdapter(bitmapFuture, 0, bitmapCallback), executor);
								}
							}
						}
						if (playerController.isCommandAvailable(3) || Util.SDK_INT < 21) {
							actionFactory.createMediaActionPendingIntent(sessionHolder, 3L);
						}
						int sdkInt = Util.SDK_INT;
						long whenMs;
						// A running chronometer is shown only while playing non-ad content of a
						// non-dynamic item at normal speed.
						if (sdkInt >= 21 && playerController.isPlaying() && !playerController.isPlayingAd() && !playerController.isCurrentMediaItemDynamic() && playerController.getPlaybackParameters().speed == 1.0F) {
							// when is moved back by the content position so the chronometer shows
							// elapsed time: at 1,000,000 ms with position 30,000 ms, when is
							// 970,000 and it reads 0:30.
							whenMs = System.currentTimeMillis() - playerController.getContentPosition();
						} else {
							// This sentinel means no timestamp: it turns showWhen off and makes
							// when 0.
							whenMs = -9223372036854775807L;
						}
						boolean showWhen;
						if (whenMs != -9223372036854775807L) {
							showWhen = true;
						} else {
							showWhen = false;
						}
						long when = !showWhen ? 0L : whenMs;
						builder.setWhen(when);
						builder.setShowWhen(showWhen);
						builder.setUsesChronometer(showWhen);
						if (sdkInt >= 31) {
							builder.setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE);
						}
						builder.setContentIntent(mediaSession.sessionActivity);
						// Swiping the notification away sends the factory's intent for player
						// command 3.
						builder.setDeleteIntent(actionFactory.createMediaActionPendingIntent(sessionHolder, 3L));
						builder.setOnlyAlertOnce(true);
						builder.setSmallIcon(notificationImpl.smallIconResId);
						builder.setStyle(mediaStyle);
						builder.setVisibility(1);
						builder.setOngoing(false);
						builder.setGroup("media3_group_key");
						Notification builtNotification = builder.build();
						ControllerHolder mediaNotification = new ControllerHolder(builtNotification);
						Executor mainExecutor = mediaSessionState.executor;
						boolean startInForeground = this.flag;
						// Publishing is left to the session state's executor as a kind 3
						// SessionTask that carries this task's flag as startInForeground.
						mainExecutor.execute(new SessionTask(mediaSessionState, sessionHolder, mediaNotification, startInForeground, 3));
						return;
					}
					case 2: {
						ActivityHelper.onDownloadResult((ActivityHelper) target, (boolean) flag, (File) value, (String) text, (String) extra);
						return;
					}
					case 1: {
						MaterialsActivity.onDownloadResult((MaterialsActivity) target, (boolean) flag, (File) value, (String) text, (String) extra);
						return;
					}
					case 0: {
						LiveRoomActivity liveRoomActivity = (LiveRoomActivity) target;
						String name = (String) text;
						String avatar = (String) extra;
						String responseJson = (String) value;
						liveRoomActivity.onJoinResult(name, avatar, flag, responseJson);
						return;
					}
					case 4: {
						SessionServiceState serviceState = (SessionServiceState) target;
						ControllerCallback2 caller = (ControllerCallback2) text;
						RemoteUserInfoWrapper remoteUser = (RemoteUserInfoWrapper) extra;
						ConnectRequest request = (ConnectRequest) value;
						boolean isTrusted = this.flag;
						// The caller leaves the pending set before any outcome, whether or not the
						// connection succeeds.
						serviceState.pendingControllers.remove(caller);
						// The caller is told it was disconnected unless a session took over the connection.
						boolean notifyDisconnected = true;
						try {
							// A null service, or a null session from onGetSession, returns early,
							// and the finally block then tells the caller it was disconnected.
							MediaSessionHost service = (MediaSessionHost) serviceState.serviceRef.get();
							if (service == null) {
								return;
							}
							CommandRequest controllerInfo = new CommandRequest(remoteUser, request.libraryVersion, request.interfaceVersion, isTrusted,
									caller, request.connectionHints);
							try {
								PlaybackSessionHolder session = serviceState.onGetSession(controllerInfo);
								if (session == null) {
									return;
								}
								// notifyDisconnected is cleared only after addSession succeeds: if
								// addSession throws, the caller is disconnected, but if connect
								// throws later, the exception is only logged.
								serviceState.addSession(session);
								notifyDisconnected = false;
								session.session.stub.connect(caller, controllerInfo);
							} catch (Exception e) {
								Log.w("MSessionService", "Failed to add a session to session service", e);
							}
						} finally {
							if (notifyDisconnected) {
								try {
									caller.onDisconnected();
								} catch (RemoteException e) {
									// The controller is already gone.
								}
							}
						}
						return;
					}
				}
			}
			catch (Throwable throwable) {
				// sneakyThrow never returns; the throw keyword only satisfies the compiler.
				throw sneakyThrow(throwable);
			}
		}

		/**
		 * The unchecked cast to T lets a checked exception leave run undeclared, because the cast
		 * is erased at runtime.
		 */
		private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
			throw (T) thrown;
		}
	}
