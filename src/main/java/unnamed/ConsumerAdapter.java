/*
 * Holds one PlaybackParameters value and hands it on: invoke reports it to a Subscriber as a
 * change, and accept sets it on a DrawTarget.
 */
package unnamed;

public final class ConsumerAdapter implements Completable, Consumer2 {
    public final PlaybackParameters target;

    public ConsumerAdapter(PlaybackParameters playbackParameters) {
        this.target = playbackParameters;
    }

    @Override
    public void invoke(Object obj) {
        ((Subscriber) obj).onPlaybackParametersChanged(this.target);
    }

    @Override
    public void accept(Object obj) {
        ((DrawTarget) obj).setPlaybackParameters(this.target);
    }
}
