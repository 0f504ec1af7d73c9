package unnamed;

/**
 * Playback switch of an audio output: start/stop turn it on and off, pause/resume hold it.
 */
public interface AudioController {
    void pause();

    void resume();

    void start();

    void stop();
}
