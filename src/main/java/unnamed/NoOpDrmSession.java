/*
 * q61 implementation that keeps only an owner: getState returns 1, g returns null, a returns
 * CommonUuids.DEFAULT_UUID, c and d ignore the dispatcher, e returns false for any MIME type, and
 * needsProvisioning returns false.
 */
package unnamed;

import java.util.UUID;

public final class NoOpDrmSession implements q61 {
    @Override
    public int getState() {
        return 1;
    }

    @Override
    public ir1 g() {
        return null;
    }

    @Override
    public final UUID a() {
        return CommonUuids.DEFAULT_UUID;
    }

    @Override
    public void c(DrmSessionEvent eventDispatcher) {
    }

    @Override
    public void d(DrmSessionEvent eventDispatcher) {
    }

    @Override
    public boolean e(String mimeType) {
        return false;
    }

    @Override
    public final CodedIOException getOwner() {
        return owner;
    }

    @Override
    public boolean needsProvisioning() {
        return false;
    }

    public final CodedIOException owner;

    public NoOpDrmSession(CodedIOException owner) {
        this.owner = owner;
    }
}
