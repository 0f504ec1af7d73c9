package unnamed;

public interface ByteEncoder {

    void encodeBlock(byte[] buf, int offset, int length, EncodeMode encodeMode, BlockSink result);

    int getQuality();

    /**
     * Does nothing by default, so encoders that keep no state between calls need not override it.
     */
    default void reset() {
    }

    /**
     * Runs one STANDARD-mode block into a fresh output builder and wraps the built bytes as the
     * result.
     */
    default EncodedResult encode(byte[] uncompressed, int offset, int length) {
        ByteOutputBuilder output = ByteEncoderFactory.newOutput();
        // Always encodes from the start of the array; the offset argument is not used.
        encodeBlock(uncompressed, 0, length, EncodeMode.STANDARD, new EncoderCallback(17, output));
        return new EncodedBlock(output.build());
    }
}
