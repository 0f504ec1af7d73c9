/*
 * Picks one ImageExtractor when it is built, based on the type, and forwards extraction calls to
 * it. Type 1 selects the PNG setup; every other value, including 0, selects the BMP one. read,
 * sniff, seek and init all reach the same delegate whatever the type, and release does nothing.
 */
package unnamed;

public final class ImageExtractor2 implements Extractor {

    public final int type;

    public ImageExtractor2(int type) {

        this.type = type;

        // delegate is final and set only here; the default branch makes sure unknown types still
        // assign it.
        switch (type) {
            case 1: {
                delegate = new ImageExtractor(35152, 2, "image/png");
                break;
            }
            default: {
                delegate = new ImageExtractor(16973, 2, "image/bmp");
            }
        }
    }

    public final ImageExtractor delegate;

    private void closeState() {
    }

    private void resetState() {
    }

    @Override
    public int read(ExtractorInput input, LongValue positionHolder) {

        // Both branches make the same call, so after construction the type only matters through
        // which delegate was built.
        switch (type) {
            case 0: {
                return delegate.read(input, positionHolder);
            }
            default: {
                return delegate.read(input, positionHolder);
            }
        }
    }

    @Override
    public boolean sniff(ExtractorInput input) {

        // As in read, every type forwards to the one delegate.
        switch (type) {

            case 0: {
                return delegate.sniff(input);
            }
            default: {
                return delegate.sniff(input);
            }
        }
    }

    @Override
    public void seek(long position, long timeUs) {

        switch (type) {

            case 0: {
                delegate.seek(position, timeUs);
                break;
            }
            default: {
                delegate.seek(position, timeUs);
                break;
            }

        }
    }

    @Override
    public void init(ExtractorOutput output) {

        // Initialising the delegate is the only setup; no state of its own is kept.
        switch (type) {
            case 0: {
                delegate.init(output);
                break;
            }
            default: {
                delegate.init(output);
                break;
            }
        }

    }

    @Override
    public void release() {
    }
}
