package unnamed;

import com.google.firebase.encoders.DataEncoder;

/**
 * The log backend client: holds the encoder that writes a batched log request as JSON.
 */
public final class CctTransportClient {
    public final DataEncoder encoder;

    public CctTransportClient(DataEncoder encoder) {
        this.encoder = encoder;
    }
}
