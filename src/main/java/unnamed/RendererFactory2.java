/*
 * Builds a media player's renderer array in a fixed order: video, audio, text, metadata, motion,
 * then image. The CodecFactory made in the constructor is shared by the video and audio renderers
 * of every array. Each call to createRenderers builds a fresh audio output sink with its own
 * processor chain.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public final class RendererFactory2 implements RendererFactory {
    public final CodecFactory audioSink;
    public final Context context;

    public RendererFactory2(final Context context) {
        this.context = context;
        this.audioSink = new CodecFactory(context, 1);
    }

    @Override
    public final Renderer[] createRenderers(final Handler handler, final ComponentListener videoListener, final ComponentListener audioListener, final ComponentListener textOutput, final ComponentListener metadataOutput) {
        final ArrayList list = new ArrayList();
        list.add(new CodecVideoRenderer(this.context, this.audioSink, handler, videoListener));
        final AudioSinkBuilder sinkBuilder = new AudioSinkBuilder(this.context);
        // Each AudioSinkBuilder can be used only once: checkState fails if built is already set,
        // and the flag is set before building.
        Checks.checkState(true ^ sinkBuilder.built);
        sinkBuilder.built = true;
        // When no chain was supplied, one is built from zero custom processors followed by the
        // silence skipper and then the tempo processor. With length 0 the array has two slots: the
        // skipper at 0 and the tempo processor at 1.
        if (sinkBuilder.processorChain == null) {
            final BufferCodec[] array = new BufferCodec[0];
            final SilenceSkipper silenceProcessor = new SilenceSkipper();
            silenceProcessor.frameCount = 0;
            silenceProcessor.bufferSize = 0;
            silenceProcessor.skippedCount = 0;
            // The skipper starts with zero counts and both of its buffers set to the shared empty
            // byte array.
            silenceProcessor.outputBuffer = (silenceProcessor.pendingBuffer = Util.EMPTY_BYTES);
            final TempoAudioProcessor tempoProcessor = new TempoAudioProcessor();
            final ModelRequest chain = new ModelRequest();
            final int length = array.length;
            final BufferCodec[] processors = new BufferCodec[length + 2];
            chain.processors = processors;
            System.arraycopy(array, 0, processors, 0, array.length);
            chain.silenceProcessor = silenceProcessor;
            chain.tempoProcessor = tempoProcessor;
            processors[length] = silenceProcessor;
            processors[length + 1] = tempoProcessor;
            sinkBuilder.processorChain = chain;
        }
        if (sinkBuilder.capabilities == null) {
            // When no capabilities were set, they default to a BitmapLoaderRef built from the
            // context.
            sinkBuilder.capabilities = new BitmapLoaderRef(6, this.context);
        }
        final AudioOutputSink audioOutputSink = new AudioOutputSink(sinkBuilder);
        final Context context = this.context;
        final CodecFactory audioSink = this.audioSink;
        list.add(new PlayerState2(context, audioSink, handler, audioListener, audioOutputSink));
        // The text and metadata renderers are given the handler's looper.
        final Looper looper2 = handler.getLooper();
        list.add(new TextTrackRenderer(textOutput, looper2));
        final Looper looper3 = handler.getLooper();
        list.add(new MetadataTrackRenderer(metadataOutput, looper3));
        list.add(new MotionTrackRenderer());
        final ImageDecoderSource decoderFactory = ImageDecoders.DEFAULT_FACTORY;
        list.add(new ImageTrackRenderer(decoderFactory));
        return (Renderer[]) list.toArray(new Renderer[0]);
    }
}
