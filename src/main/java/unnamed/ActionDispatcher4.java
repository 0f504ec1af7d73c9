/*
 * Bundles many unrelated one-method callbacks into one class: the int type picks which behaviour a
 * shared entry point runs, and target holds the single object that behaviour acts on. Each
 * interface method casts target to the class it expects, so an instance only works when it is
 * handed to the callback that matches the type it was built with; any other pairing fails with a
 * ClassCastException. invoke, consume, onApplyWindowInsets and dispatch switch on type, while the
 * other methods ignore it and use target directly. sendRequest posts a compressed log batch over
 * HTTP and turns the reply into a status, an optional redirect address and a wait time.
 */
package unnamed;

import androidx.media3.common.MediaItem;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.VideoFrameProcessingException;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.util.Consumer;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.extractor.FlacStreamMetadata;
import com.google.android.datatransport.cct.internal.BatchedLogRequest;
import com.google.android.datatransport.cct.internal.LogResponse;
import com.google.android.datatransport.runtime.logging.Logging;
import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.EncodingException;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import android.content.ClipData;
import android.media.MediaCodecInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.welvilin.resalaty.AutoExamsListActivity;
import com.welvilin.resalaty.CallActivity;
import com.welvilin.resalaty.ChatReportsActivity;
import com.welvilin.resalaty.ContactProfileActivity;
import com.welvilin.resalaty.FocusSettingsActivity;
import com.welvilin.resalaty.FullscreenCountdownActivity;
import com.welvilin.resalaty.MediaGroupOverlay;
import com.welvilin.resalaty.MediaPickerSheet;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import kotlin.ranges.RangesKt;

public final class ActionDispatcher4 implements OnApplyWindowInsetsListener, ConnectionCallback, Completable, ItemLayoutable, EncoderScorer, PositionScaler, TrackFactory, InputConnectionCompat.OnCommitContentListener, IndexFinder, ResultCallback5, Consumer<VideoFrameProcessingException>, RefreshAction {
    /**
     * Selects the branch in invoke, consume, onApplyWindowInsets and dispatch; every other method
     * ignores it.
     */
    public final int type;
    /**
     * The object the chosen branch acts on. Its class depends on type and on which callback method
     * is called, and it never changes after construction.
     */
    public final Object target;

    public ActionDispatcher4(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * Keeps only the decoder counters, under type 8; the event time is not stored.
     */
    public ActionDispatcher4(AnalyticsListener.EventTime eventTime, DecoderCounters decoderStats) {
        this.type = 8;
        this.target = decoderStats;
    }

    /**
     * Keeps only the controller result, under type 9; the event time, load info, error and cancel
     * flag are not stored.
     */
    public ActionDispatcher4(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventData, ControllerResult controllerResult, IOException error, boolean wasCanceled) {
        this.type = 9;
        this.target = controllerResult;
    }

    /**
     * Keeps only the notification manager, under type 20; the player event is not stored.
     */
    public ActionDispatcher4(MediaNotificationManager mediaNotificationManager, PlayerEvent trackSnapshot) {
        this.type = 20;
        this.target = mediaNotificationManager;
    }

    /**
     * Ignores type: target must be a ControllerHolder whose value is a RetryCoordinator, and the
     * exception goes to that coordinator's callback.
     */
    @Override
    public void accept(VideoFrameProcessingException retryException) {
        ((RetryCoordinator) ((ControllerHolder) this.target).value).callback.accept(retryException);
    }

    /**
     * The argument is the listener being notified. Types 8 and 9 update a MetricsCollector, and the others
     * call a Subscriber.
     */
    @Override
    public void invoke(Object listener) {
        Object value = this.target;
        switch (this.type) {
            // Adds this event's counts to the collector's running totals, so repeated events
            // accumulate: a collector at 3 dropped frames that receives counters with 2 dropped
            // buffers ends at 5.
            case 8:
                DecoderCounters decoderStats = (DecoderCounters) value;
                MetricsCollector metricsCollector = (MetricsCollector) (AnalyticsListener) listener;
                metricsCollector.droppedFrameCount += decoderStats.droppedBufferCount;
                metricsCollector.playedFrameCount += decoderStats.renderedOutputBufferCount;
                return;
            case 9:
                ControllerResult controllerResult = (ControllerResult) value;
                MetricsCollector collector = (MetricsCollector) (AnalyticsListener) listener;
                // getClass() only forces a NullPointerException on a null listener before the
                // field is written.
                collector.getClass();
                collector.ioErrorType = controllerResult.dataType;
                return;
            case 15:
                ((Subscriber) listener).onOptionsChanged((AudioAttributes) value);
                return;
            case 16:
                ((Subscriber) listener).onItemsChanged((ItemList2) value);
                return;
            case 17:
                ((Subscriber) listener).onValueChanged(((StateWrapper) value).state.currentValue);
                return;
            case 18:
                ((Subscriber) listener).onEntriesChanged((TimedEntryList) value);
                return;
            case 20:
                MediaNotificationManager mediaNotificationManager = (MediaNotificationManager) value;
                FileTaskState fileTaskState = (FileTaskState) listener;
                FilterState2 filterState = (FilterState2) mediaNotificationManager.filterState;
                fileTaskState.getClass();
                MediaItem media = ((FeatureEntry) ((ItemList) filterState.items.get(0)).items.get(0)).media;
                return;
            // Any type not listed above lands here, so target must then be a DispatchConfig whose
            // source value is a MediaItemInfo3.
            default:
                ((Subscriber) listener).onValueChanged(((MediaItemInfo3) ((DispatchConfig) value).source.value).currentValue);
                return;
        }
    }

    @Override
    public void consume(Object obj) {
        // Type 21 and every other type pass the object to the same ContextAction.invoke, so type
        // has no effect here.
        ContextAction contextAction = (ContextAction) this.target;
        switch (this.type) {
            case 21:
                contextAction.invoke(obj);
                return;
            default:
                contextAction.invoke(obj);
                return;
        }
    }

    @Override
    public void accept2(PlayerState playerState) {
        SessionInfo sessionInfo = (SessionInfo) this.target;
        PlayerState3 playerState3 = playerState.token;
        MediaNotificationSession mediaNotificationSession = playerState.controller;
        // iSession is only set once a result is accepted, so a second connection result for the
        // same controller is refused and the controller is released.
        if (playerState.iSession != null) {
            Log.w("MCImplBase", "Cannot be notified about the connection result many times. Probably a bug or malicious app.");
            mediaNotificationSession.release();
            return;
        }
        playerState.iSession = sessionInfo.sessionBinder;
        playerState.availableCommands = sessionInfo.availableCommands;
        playerState.sessionCommands = sessionInfo.sessionCommands;
        playerState.libraryCommands = sessionInfo.libraryCommands;
        // combinedCommands must be set before resolvedLayout, because filterAvailable reads it to
        // decide which custom buttons stay.
        playerState.combinedCommands = PlayerState.combineCommands(playerState.sessionCommands, playerState.libraryCommands);
        playerState.customLayout = sessionInfo.customLayout;
        playerState.resolvedLayout = ButtonLayouts.filterAvailable(playerState.customLayout, playerState.availableCommands, playerState.combinedCommands);
        playerState.playerInfo = sessionInfo.playerInfo;
        // If the session binder is already dead, linkToDeath throws, the controller is released
        // and notifyAccepted is never called, although the fields above are already set.
        try {
            sessionInfo.sessionBinder.asBinder().linkToDeath(playerState.deathRecipient, 0);
        } catch (RemoteException e) {
            mediaNotificationSession.release();
            return;
        }
        // The connected token keeps uid and package name from the original token but takes the
        // versions, binder and extras from the session's reply.
        playerState.connectedToken = new PlayerState3(playerState3.impl.getUid(), sessionInfo.interfaceVersion, sessionInfo.libraryVersion, playerState3.impl.getPackageName(), sessionInfo.sessionBinder, sessionInfo.sessionExtras);
        // Runs only after every field above is set and the death link has succeeded.
        mediaNotificationSession.notifyAccepted();
    }

    @Override
    public int score(MediaCodecInfo mediaCodecInfo) {
        // Delegates to rankEncoder, so both give the same value.
        return rankEncoder(mediaCodecInfo);
    }

    @Override
    public int rankEncoder(MediaCodecInfo mediaCodecInfo) {
        // target is the MIME type to check. An encoder that supports bitrate mode 1 for it scores
        // 0, and any other encoder scores Integer.MAX_VALUE.
        return mediaCodecInfo.getCapabilitiesForType((String) this.target).getEncoderCapabilities().isBitrateModeSupported(1) ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public int indexOf(Object obj) {
        ChunkData chunkData = (ChunkData) this.target;
        DecoderInfo decoderInfo = (DecoderInfo) obj;
        String mimeType = decoderInfo.mimeType;
        // A decoder whose MIME type matches neither the sample MIME type nor its alternative gets
        // 0 without its format being checked.
        if (!mimeType.equals(chunkData.sampleMimeType) && !mimeType.equals(CodecLookup.getAlternativeMimeType(chunkData))) {
            return 0;
        }
        // Returns 1 only when the MIME type matches and the decoder also reports the format as
        // supported.
        if (decoderInfo.isFormatSupported(chunkData, false)) {
            return 1;
        }
        return 0;
    }

    @Override
    public ImmutableArray buildPositions(int groupIndex, TrackGroup trackGroupData, int[] supports) {
        TrackSelectionOptions trackSelectionOptions = (TrackSelectionOptions) this.target;
        ArrayBuilder2 builder = ImmutableList.builder();
        // Creates one TrackInfo per track, pairing track i with supports[i], so supports must hold
        // at least trackGroupData.length entries. A group of three tracks yields entries for
        // indices 0, 1 and 2, in that order.
        for (int i = 0; i < trackGroupData.length; i++) {
            builder.append(new TrackInfo(groupIndex, trackGroupData, i, trackSelectionOptions, supports[i]));
        }
        return builder.build();
    }

    @Override
    public long scaleTimestamp(long timeUs) {
        FlacStreamMetadata streamMetadata = (FlacStreamMetadata) this.target;
        long sampleRate = streamMetadata.sampleRate;
        // Converts microseconds to a sample index and clamps it to the last sample. At 44100 Hz,
        // 500000 us gives 22050, and with 10000 total samples that becomes 9999. A negative time
        // clamps to 0; totalSamples must be at least 1, or coerceIn rejects the empty range.
        return RangesKt.coerceIn((timeUs * sampleRate) / 1000000L, 0L, streamMetadata.totalSamples - 1L);
    }

    /**
     * HTTP errors come back as a TransportResponse of status, redirect location and wait time
     * instead of being thrown. Exceptions from openConnection, getResponseCode and response
     * parsing still propagate to the caller.
     */
    public TransportResponse sendRequest(TransportRequest request) throws IOException {
        CctTransportClient client = (CctTransportClient) this.target;
        URL url = (URL) request.url;
        String tag = Coroutines.tag("CctTransportBackend");
        if (Log.isLoggable(tag, 4)) {
            Log.i(tag, String.format("Making request to: %s", url));
        }
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(130000);
        connection.setDoOutput(true);
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("User-Agent", "datatransport/3.1.9 android/");
        connection.setRequestProperty("Content-Encoding", "gzip");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = (String) request.apiKey;
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        // The request body is written as gzip-compressed JSON.
        try (OutputStream outputStream = connection.getOutputStream();
                OutputStream stream = new GZIPOutputStream(outputStream)) {
            DataEncoder encoder = client.encoder;
            BatchedLogRequest body = (BatchedLogRequest) request.body;
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(stream));
            // The JSON encoder writes the whole body into the writer and closes its JSON context.
            encoder.encode(body, writer);
            writer.flush();
        } catch (ConnectException | UnknownHostException e) {
            // Connection failures while opening the output stream or writing map to 500. This
            // clause comes before the broader IOException clause, so those failures never reach
            // the 400 branch.
            Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new TransportResponse(500, null, 0L);
        } catch (EncodingException | IOException e) {
            // Any other encoding or I/O failure during the write maps to 400, with no redirect and
            // zero wait.
            Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", e);
            return new TransportResponse(400, null, 0L);
        }
        int responseCode = connection.getResponseCode();
        String statusTag = Coroutines.tag("CctTransportBackend");
        if (Log.isLoggable(statusTag, 4)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode));
        }
        Logging.d("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"));
        Logging.d("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"));
        // Redirects are not followed here; the new location is handed back to the caller.
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            String location = connection.getHeaderField("Location");
            return new TransportResponse(responseCode, new URL(location), 0L);
        }
        // Any other non-200 status, such as 404 or 503, is returned with no redirect and zero wait
        // time.
        if (responseCode != 200) {
            return new TransportResponse(responseCode, null, 0L);
        }
        // The reply is decompressed only when its Content-Encoding header is exactly gzip;
        // otherwise the raw stream is parsed.
        try (InputStream inputStream = connection.getInputStream();
                InputStream responseStream = "gzip".equals(connection.getHeaderField("Content-Encoding"))
                        ? new GZIPInputStream(inputStream) : inputStream) {
            // The reply's nextRequestWaitMillis becomes the wait time of the result.
            long waitMillis = LogResponse.fromJson(new BufferedReader(new InputStreamReader(responseStream))).getNextRequestWaitMillis();
            return new TransportResponse(responseCode, null, waitMillis);
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insetsCompat) {
        // Every branch returns the incoming insets unchanged after applying padding, and the
        // getClass() calls only force a NullPointerException on null arguments.
        Object value = this.target;
        switch (this.type) {
            case 0:
                MediaGroupOverlay.applyInsets((MediaGroupOverlay) value, view, insetsCompat);
                return insetsCompat;
            case 1:
                MediaPickerSheet mediaPickerSheet = (MediaPickerSheet) value;
                view.getClass();
                // Top padding is the top inset plus mediaPickerSheet.dp(4): with a 24-pixel inset
                // and dp(4) returning 8, the top padding is 32. Left and right padding are reset
                // to 0.
                Insets sheetInsets = insetsCompat.getInsets(15);
                sheetInsets.getClass();
                int top = sheetInsets.top;
                view.setPadding(0, mediaPickerSheet.dp(4) + top, 0, sheetInsets.bottom);
                return insetsCompat;
            case 3:
                LinearLayout linearLayout = (LinearLayout) value;
                CallActivity.CallCompanion companion = CallActivity.Companion;
                view.getClass();
                Insets barInsets = insetsCompat.getInsets(7);
                barInsets.getClass();
                // Padding goes on the LinearLayout held in target, not on the view the listener is
                // attached to, and horizontal padding is set to 0.
                linearLayout.setPadding(0, barInsets.top, 0, barInsets.bottom);
                return insetsCompat;
            case 7:
                ContactProfileActivity.applyWindowInsets((ContactProfileActivity) value, view, insetsCompat);
                return insetsCompat;
            case 24:
                // target holds the view's base padding as left, top, right and bottom, so it needs
                // four entries. Each side adds its inset: a base top of 16 plus a top inset of 24
                // gives 40.
                int[] basePadding = (int[]) value;
                int focusStability = FocusSettingsActivity.STABILITY;
                view.getClass();
                Insets paddedInsets = insetsCompat.getInsets(135);
                paddedInsets.getClass();
                view.setPadding(basePadding[0] + paddedInsets.left, basePadding[1] + paddedInsets.top, basePadding[2] + paddedInsets.right, basePadding[3] + paddedInsets.bottom);
                return insetsCompat;
            // Any type not listed above treats target as a FrameLayout whose padding is set to the
            // insets exactly, with no base padding added.
            default:
                FrameLayout frameLayout = (FrameLayout) value;
                int countdownStability = FullscreenCountdownActivity.STABILITY;
                view.getClass();
                Insets frameInsets = insetsCompat.getInsets(128);
                frameInsets.getClass();
                frameLayout.setPadding(frameInsets.left, frameInsets.top, frameInsets.right, frameInsets.bottom);
                return insetsCompat;
        }
    }

    @Override
    public void dispatch() {
        Object value = this.target;
        // Type 2 reloads the exam list, and every other type reloads the chat reports.
        switch (this.type) {
            case 2:
                AutoExamsListActivity autoExamsListActivity = (AutoExamsListActivity) value;
                int examsStability = AutoExamsListActivity.STABILITY;
                autoExamsListActivity.loadExams();
                return;
            default:
                ChatReportsActivity chatReportsActivity = (ChatReportsActivity) value;
                int reportsStability = ChatReportsActivity.STABILITY;
                chatReportsActivity.loadReports();
                return;
        }
    }

    public boolean onCommitContent(InputContentInfoCompat holder, int flags, Bundle bundle) {
        View editText = (View) this.target;
        // Permission is requested only on API 25 and above when flag value 1 is set in flags. If
        // the request fails, the content is rejected by returning false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && (flags & 1) != 0) {
            try {
                holder.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            Parcelable parcelable = (Parcelable) holder.unwrap();
            // The caller's bundle is copied before the extra is added, so the Bundle passed in is
            // never modified.
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        InputContentInfoCompat contentInfo = holder;
        // The clip holds a single item with the content URI, under the content's description.
        ClipData clipData = new ClipData(contentInfo.getDescription(), new ClipData.Item(contentInfo.getContentUri()));
        // Source 2 (input method). The builder uses the platform ContentInfo on API 31 and above and
        // its own compat form below, so the content reports the same source on every API level.
        ContentInfoCompat.Builder builder = new ContentInfoCompat.Builder(clipData, 2);
        builder.setLinkUri(contentInfo.getLinkUri());
        builder.setExtras(bundle);
        // performReceiveContent returns whatever content was not consumed, so true means the view
        // took all of it.
        return ViewCompat.performReceiveContent(editText, builder.build()) == null;
    }
}
