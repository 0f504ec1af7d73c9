/*
 * Collects the source, then the filter and the sink when non-null, in that fixed order, and
 * returns them wrapped in an IndefiniteTagged.
 */
package unnamed;

public final class PipelineBuilder extends BasePipeline {
    public InputDialog source;
    public RequestFilter filter;
    public RequestSink sink;
 
    @Override
    public final Asn1Value build() {
        // Capacity 3 matches the most parts that can be added.
        var builder = new ArrayBuilder(3);
        
        builder.add(source);
        
        if (filter != null) {
            builder.add(filter);
        } 
        if (sink != null) {
            builder.add(sink);
        }
        
        var tagged = new IndefiniteTagged(builder, 0);
        tagged.length = -1;
        return tagged;
    }
}
