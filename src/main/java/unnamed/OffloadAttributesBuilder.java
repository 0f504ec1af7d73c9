/*
 * Collects three offload capability flags and checks they are consistent before building an
 * OffloadConfig. Gapless and spatial support are secondary and only valid when the format itself
 * is supported.
 */
package unnamed;

public final class OffloadAttributesBuilder {
    public boolean formatSupported;
    public boolean gaplessSupported;
    public boolean spatialSupported;

    public OffloadConfig build() {
        // Example: format false with gapless true is rejected, while all three false still builds.
        if (!this.formatSupported && (this.gaplessSupported || this.spatialSupported)) {
            KeyParameterParser.throwIllegalState("Secondary offload attribute fields are true but primary isFormatSupported is false");
            return null;
        }
        return new OffloadConfig(this);
    }

    public boolean isOffloadSupported() {
        // True only when the format is supported and at least one secondary feature is too.
        return (this.spatialSupported || this.gaplessSupported) && this.formatSupported;
    }
}
