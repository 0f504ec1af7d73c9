package unnamed;

/**
 * Contract for a consumer that is prepared with an adjuster, an output and an id, then fed data,
 * then finished.
 */
public interface StreamConsumer {

    void prepare(TimestampAdjuster timestampAdjuster, ExtractorOutput tsPayloadReader, IdGenerator id);

    void onData(int segmentIndex, ParsableByteArray sampleAllocation) throws ParserException;

    void finish();

}
