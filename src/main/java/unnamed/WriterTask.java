/*
 * Named task whose value method does one of two things, depending on which constructor built it.
 * The one-argument constructor names the task from the owner's baseName and " writer", and its
 * value checks whether the owner can write. The two-argument constructor takes an explicit name,
 * and its value cancels the owner's cancellable.
 */
package unnamed;

import java.io.IOException;

public final class WriterTask extends AbstractNamedValue {
    public final int classId;
    public final WriterOwner owner;

    public WriterTask(WriterOwner writerOwner) {
        super(TextUtil.joinInto(writerOwner.baseName, " writer", new StringBuilder()), true);
        this.classId = 0;
        this.owner = writerOwner;
    }

    @Override
    public final long value() {
        switch (this.classId) {
            case 0:
                try {
                    // declares the checked IOException handled below
                    if (false) {
                        throw (IOException) null;
                    }
                    // Returns 0 only when canWrite is true. A false result or an IOException gives
                    // -1, and any exception is passed to owner.fail first.
                    if (this.owner.canWrite()) {
                        return 0L;
                    }
                } catch (IOException e) {
                    this.owner.fail(e, null);
                }
                return -1L;
            default:
                Cancellable cancellable = this.owner.cancellable;
                cancellable.getClass();
                // The cancel branch returns -1 after cancelling.
                cancellable.cancel();
                return -1L;
        }
    }

    public WriterTask(String str, WriterOwner writerOwner) {
        super(str, true);
        this.classId = 1;
        this.owner = writerOwner;
    }
}
