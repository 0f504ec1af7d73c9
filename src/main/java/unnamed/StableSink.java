package unnamed;

/**
 * A coroutine frame that can name the frame it resumes into (its caller), for stack walking.
 */
public interface StableSink {
    StableSink getDelegate();
}
