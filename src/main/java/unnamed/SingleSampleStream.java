/*
 * Serves one buffered sample from its ChunkOwner as a single-sample track. state moves from 0
 * (nothing read) to 1 (format handed out) to 2 (sample delivered or stream over). seekTo and
 * readData both send the format event to the owner's dispatcher once before anything else.
 */
package unnamed;

public final class SingleSampleStream implements SizedSource {
    public final ChunkOwner owner;
    public boolean formatSent;
    public int state;

    public SingleSampleStream(ChunkOwner chunkOwner) {
        this.owner = chunkOwner;
    }

    public final void sendFormatOnce() {
        ChunkOwner chunkOwner = this.owner;
        ChunkData chunkData = chunkOwner.format;
        if (!this.formatSent) {
            chunkOwner.eventDispatcher.dispatch(new ControllerResult(1, MimeTypes.getTrackType(chunkData.sampleMimeType), chunkData, Util.usToMs(0L), -9223372036854775807L));
            this.formatSent = true;
        }
    }

    @Override // unnamed.SizedSource
    public final boolean isReady() {
        return this.owner.loadingFinished;
    }

    @Override // unnamed.SizedSource
    public final void release() {
    }

    @Override // unnamed.SizedSource
    public final int seekTo(long positionUs) {
        sendFormatOnce();
        // A seek to a positive time moves straight to state 2 and returns 1. Seeking to 0 or
        // below, or after the end, changes nothing and returns 0.
        if (positionUs <= 0 || this.state == 2) {
            return 0;
        }
        this.state = 2;
        return 1;
    }

    @Override // unnamed.SizedSource
    public final int readData(CallChain callChain, DecoderInputBuffer decoderInputBuffer, int readFlags) {
        sendFormatOnce();
        ChunkOwner chunkOwner = this.owner;
        boolean loadingFinished = chunkOwner.loadingFinished;
        // Once loading has finished with no sample bytes there is nothing to deliver, so the
        // stream jumps to its end state.
        if (loadingFinished && chunkOwner.sampleData == null) {
            this.state = 2;
        }
        int currentState = this.state;
        if (currentState == 2) {
            decoderInputBuffer.addFlag(4);
            return -4;
        }
        // Bit 2 of readFlags, or a first read, returns the format instead of data and moves state
        // to 1.
        if ((readFlags & 2) != 0 || currentState == 0) {
            callChain.format = chunkOwner.format;
            this.state = 1;
            return -5;
        }
        if (!loadingFinished) {
            return -3;
        }
        chunkOwner.sampleData.getClass();
        decoderInputBuffer.addFlag(1);
        decoderInputBuffer.timeUs = 0L;
        // Bit 4 leaves the buffer contents untouched apart from flags and time. Bit 1 keeps state
        // at 1, so the same sample can be read again.
        if ((readFlags & 4) == 0) {
            decoderInputBuffer.ensureSpaceForWrite(chunkOwner.sampleSize);
            decoderInputBuffer.data.put(chunkOwner.sampleData, 0, chunkOwner.sampleSize);
        }
        if ((readFlags & 1) == 0) {
            this.state = 2;
        }
        return -4;
    }
}
