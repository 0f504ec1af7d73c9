/*
 * Two-argument callback that passes its first Boolean argument to one of the owner's pipeline
 * bypass setters and always returns Unit.
 */
package unnamed;

/**
 * Sets the capture-post or the render-pre bypass flag, depending on {@code kind}.
 */
public final class BypassFlagSetter extends Lambda implements ActionCallback2 {
    public final int kind;
    public final PipelineController owner;

    public BypassFlagSetter(PipelineController owner, int type) {
        super(2);
        this.kind = type;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object controller, Object loop) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        PipelineController owner = this.owner;
        // Kind 0 selects capture-post. Every other value, not just 1, selects render-pre.
        switch (kind) {
            case 0:
                // Both arguments are cast and unboxed, so each must be a non-null Boolean or the
                // call throws.
                boolean capturePost = ((Boolean)controller).booleanValue();
                ((Boolean) loop).booleanValue();
                owner.pipeline.setBypassFlagForCapturePost(capturePost);
                break;
            default:
                boolean renderPre = ((Boolean)controller).booleanValue();
                ((Boolean) loop).booleanValue();
                owner.pipeline.setBypassFlagForRenderPre(renderPre);
                break;
        }

        return unit;
    }
}
