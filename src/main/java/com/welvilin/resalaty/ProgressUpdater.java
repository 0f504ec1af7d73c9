/*
 * Polls the shared audio player to update one chat row's waveform progress and elapsed-time text,
 * and reschedules itself on the adapter's handler. It looks up the row's message by position in
 * the adapter's list. Polling stops once that message is no longer the one the player holds, or
 * once playback is paused after preparation.
 */
package com.welvilin.resalaty;

import android.widget.TextView;
import com.example.studntapp.WaveformView;

import java.util.List;

import unnamed.ChatMessageData;
import kotlin.collections.CollectionsKt;

public final class ProgressUpdater implements Runnable {
    final /* synthetic */ MessageAdapter adapter;
    final /* synthetic */ MessageAdapter.HomeworkViewHolder holder;

    public ProgressUpdater(MessageAdapter adapter, MessageAdapter.HomeworkViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void run() {
        List items2 = MessageAdapter.getList(adapter);

        // getOrNull yields null for an out-of-range index, which ends polling.
        ChatMessageData message = (ChatMessageData) CollectionsKt.getOrNull(items2, holder.getMessages());
        if (message == null) {
            return;
        }
        int localMsgId = message.getId();

        // Keeps polling while this holder's message is the one being played.
        if (AudioPlayer.isCurrentMessage(localMsgId)) {
            if (AudioPlayer.isPlaying()) {
                int pos = AudioPlayer.getPosition();
                int dur = AudioPlayer.getDuration();
                WaveformView waveform = holder.getWf();
                if (waveform != null) {
                    if(dur > 0){
                        // Progress is the played fraction: 1500 ms of 6000 ms gives 0.25. A zero
                        // duration shows 0 instead of dividing by zero.
                        waveform.setProgress(((float) pos) / ((float)dur));
                    }else{
                        waveform.setProgress(0f);
                    }
                }

                TextView timeText = holder.getTimeText();
                if (timeText != null) {
                    timeText.setText(MessageAdapter.formatDuration(pos));
                }
                MessageAdapter.getHandler(this.adapter).postDelayed(this, 100L);
            } else if (!AudioPlayer.isPrepared()) {

                // While the player is still preparing, polling continues at a slower rate until it
                // is prepared.
                MessageAdapter.getHandler(this.adapter).postDelayed(this, 150L);
            }
        }
    }

}
