package unnamed;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;

/**
 * Message info factories: kind 0 (shared) supports generated lite messages, kind 1 supports none
 * (the fallback when no descriptor-based factory can be loaded).
 */
public final class ProviderRegistry implements InfoFactory {
    public static final ProviderRegistry shared = new ProviderRegistry(0);
    public final int kind;

    public ProviderRegistry(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean isSupported(Class messageType) {
        return kind == 0 && GeneratedMessageLite.class.isAssignableFrom(messageType);
    }
}
