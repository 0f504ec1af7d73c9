/*
 * One callback object serves many interfaces. Each method casts the shared target to the type its
 * interface expects and passes index along as a slot index, a sent value, a bitrate, extra padding
 * or a sheet state. The mode field picks the branch in invoke and onApplyWindowInsets; the other
 * methods ignore it. Calling a method whose cast does not match the target throws
 * ClassCastException.
 */
package unnamed;

import androidx.media3.common.MediaItem;

import android.app.Activity;
import android.media.MediaCodecInfo;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Pair;
import android.util.Range;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.welvilin.resalaty.AutoExamActivity;
import com.welvilin.resalaty.LiveRoomActivity;
import com.welvilin.resalaty.SelfTestSessionActivity;

import java.util.List;
import java.util.Objects;

public final class IndexedCallback implements InsetsApplier, ItemLayoutable, Completable, RemoteResultCallback, ResultCallback5, Callback2, Listener2 {

    public final int mode;
    public final int index;
    public final Object target;

    public IndexedCallback(Object target, int index, int mode) {
        this.mode = mode;
        this.target = target;
        this.index = index;
    }

    /**
     * Same as the other constructor, with the first two arguments in swapped order.
     */
    public IndexedCallback(int index, Object target, int mode) {
        this.mode = mode;
        this.index = index;
        this.target = target;
    }

    @Override
    public final void queueInput(final Sink sink, final Identifier identifier, final long timeUs) {
        final SessionHolder sessionHolder = (SessionHolder) this.target;
        int index = this.index;
        ThreadCheck.check();
        ResourceIds resourceIds = sessionHolder.resourceIds;
        resourceIds.getClass();
        final ColorInfo colorInfo = sessionHolder.colorInfo;
        // All slot and ColorInfo bookkeeping happens under the ResourceIds monitor.
        synchronized (resourceIds) {
            // The index must already be registered and its slot not ended, or checkState throws.
            Objects2.checkState(Util.contains((SparseArray) resourceIds.sources, index));
            final Slot slot = (Slot) ((SparseArray) resourceIds.sources).get(index);
            Objects2.checkState(!slot.ended);
            ColorInfo colorInfo2 = (ColorInfo) resourceIds.colorInfo;
            ColorInfo defaultColorInfo = ColorInfo.DEFAULT;
            // The first input fixes one ColorInfo shared by all sources: if the first input
            // registers colorInfo A, a later input carrying B fails the check below with the
            // mixing message.
            if (colorInfo2 == null) {
                resourceIds.colorInfo = colorInfo;
            }
            Objects2.checkState(((ColorInfo) resourceIds.colorInfo).equals(colorInfo), "Mixing different ColorInfos is not supported.");
            final FrameDispatcher frameDispatcher = (FrameDispatcher) resourceIds.frameDispatcher;
            // Null check on the dispatcher before the entry is built.
            frameDispatcher.getClass();
            final Pair create = Pair.create(0.0f, 0.0f);
            final Pair create2 = Pair.create(0.0f, 0.0f);
            final Pair create3 = Pair.create(1.0f, 1.0f);
            final PrimitiveSet primitiveSet = new PrimitiveSet(create, create2, create3, 22);
            Entry entry = new Entry(sink, identifier, timeUs, primitiveSet);
            slot.frames.add(entry);
            // The primary index triggers primary handling, and any other index hands its slot to
            // secondary handling; a task is then submitted to the callbacks in either case.
            if (index == resourceIds.primaryIndex) {
                resourceIds.onPrimaryInput();
            } else {
                resourceIds.onSecondaryInput(slot);
            }
            ((ListenerWrapper) resourceIds.callbacks).submit(new Task11(resourceIds, 2));
        }
    }

    @Override
    public final void invoke(Object obj) {
        // mode 2 reads target as Registry2 and passes its data. Every other mode reads target as
        // MediaItem.
        switch (this.mode) {
            case 2:
                ((BaseHolder) obj).onDataChanged(((Registry2) this.target).data, this.index);
                return;
            default:
                ((BaseHolder) obj).onItemChanged((MediaItem) this.target, this.index);
                return;
        }
    }

    @Override
    public final void dispatch(RemoteResult remoteResult, int sequence) throws RemoteException {
        PlayerState playerState = (PlayerState) this.target;
        // Sends the target's token with the caller's sequence and this index.
        remoteResult.send(playerState.token, sequence, this.index);
    }

    @Override
    public final void applyTo(PlayerState playerState) {
        List items = (List) this.target;
        // A disconnected state is left untouched.
        if (!playerState.isConnected()) {
            return;
        }
        // The old commands are captured before being overwritten so the comparison below can tell
        // whether they changed.
        ImmutableArray previousCommands = playerState.commands;
        playerState.items = ImmutableList.copyOf(items);
        playerState.commands = CollectionUtil.resolve(items, playerState.sessionCommands, playerState.playerCommands);
        boolean equals = Objects.equals(playerState.commands, previousCommands);
        MediaNotificationSession mediaNotificationSession = playerState.session;
        mediaNotificationSession.getClass();
        // Must run on the session handler's looper, or checkState throws.
        Objects2.checkState(Looper.myLooper() == mediaNotificationSession.handler.getLooper());
        FrameChannel frameChannel = mediaNotificationSession.channel;
        frameChannel.getClass();
        Command command = new Command(-6);
        ErrorFuture future = new ErrorFuture(command);
        // The channel is invalidated only when the recomputed commands differ; the listener is
        // attached in both cases.
        if (!equals) {
            frameChannel.invalidate();
        }
        future.addListener(new LoadTask(playerState, future, this.index, 5), NoOpCallback.INSTANCE);
    }

    @Override
    public final int score(MediaCodecInfo mediaCodecInfo) {
        String mimeType = (String) this.target;
        CodecCache cache = EncoderSelector.cache;
        Range<Integer> bitrateRange = mediaCodecInfo.getCapabilitiesForType(mimeType).getVideoCapabilities().getBitrateRange();
        // Scores how far index, used as a bitrate, lies outside the codec's bitrate range for this
        // MIME type, and 0 when it lies inside. With range 1000000..5000000, 8000000 clamps to
        // 5000000 and scores 3000000, while 2000000 scores 0.
        return Math.abs(bitrateRange.clamp(Integer.valueOf(this.index)).intValue() - this.index);
    }

    @Override
    public final InsetsCompat onApplyWindowInsets(View view, InsetsCompat insets) {
        int mode = this.mode;
        int index = this.index;
        Object obj = this.target;
        // Mode 0 handles AutoExamActivity here. Mode 4 and every other mode delegate to the static
        // handler of LiveRoomActivity or SelfTestSessionActivity. All branches return the same
        // insets object.
        switch (mode) {
            case 0:
                int stableFlags = AutoExamActivity.stableFlags;
                Activity activity = (AutoExamActivity) obj;
                view.getClass();
                InsetsHolder holder = insets.impl;
                Insets2 navbarInsets = holder.getInsets(7);
                navbarInsets.getClass();
                Insets2 imeInsets = holder.getInsets(8);
                imeInsets.getClass();
                boolean imeVisible = holder.isVisible(8);
                // Bottom padding is the larger of the two bottom insets plus index, so a
                // navigation bottom of 48, an IME bottom of 600 and an index of 16 give 616.
                int keyboardInset = Math.max(navbarInsets.bottom, imeInsets.bottom) + index;
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), keyboardInset);
                // Only while the IME is visible, and only for a focused EditText inside a
                // ScrollView, is a task posted; it runs later on the view's thread rather than
                // inside this callback.
                if (imeVisible) {
                    View focusedView = activity.getCurrentFocus();
                    if (focusedView instanceof EditText && view instanceof ScrollView) {
                        view.post(new TaskRunnable3((EditText) focusedView, view, activity, 1));
                    }
                }
                return insets;
            case 4:
                LiveRoomActivity.applyWindowInsets((LiveRoomActivity) obj, index, view, insets);
                return insets;
            default:
                SelfTestSessionActivity.applyWindowInsets((SelfTestSessionActivity) obj, index, view, insets);
                return insets;
        }
    }

    @Override
    public final boolean perform(View view) {
        ((SideSheetBehavior) target).setState(index);
        // Reports the click as handled whatever state index holds.
        return true;
    }
}
