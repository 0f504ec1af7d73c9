package unnamed;

/**
 * Returns the delegate's primitive when set, otherwise an explicitly tagged wrapper of the time source.
 */
public final class DefaultSourceHolder
   extends BasePipeline
   implements Asn1Encodable {
   public TypedPairSequence delegate;
   public PipelineBuilder timeSource;

   @Override
   public final Asn1Value getFormat() {
      TypedPairSequence delegate = this.delegate;
      // While delegate is set, timeSource is ignored.
      if(delegate != null) {
         return delegate.toAsn1Primitive();
      }
      return new ExplicitTagged(2, 128, 0, this.timeSource, 1);
   }
}
