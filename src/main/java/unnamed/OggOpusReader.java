/*
 * Reads header packets in c: the first builds streamInfo, a type-3 packet adds seek points and
 * prepares seekInfo, and the first packet starting with 0xFF hands seekInfo to setup and returns
 * false. b measures packets starting with 0xFF, and d with true clears both fields so the next c
 * starts over.
 */
package unnamed;

import java.util.Arrays;

public final class OggOpusReader extends nb5 {
    public fl1 streamInfo;
    public al seekInfo;

    @Override
    public final long b(g34 packet) {
        byte[] data = packet.a;
        if (data[0] == -1) {
            // Upper four bits of byte 2; e.g. 0x65 gives 6, which takes the branch calling H(4)
            // and B() before y24.Y.
            int code = (data[2] & 255) >> 4;
            if (code == 6 || code == 7) {
                packet.H(4);
                packet.B();
            }
            int duration = y24.Y(code, packet);
            packet.G(0);
            return duration;
        }
        return -1;
    }

    @Override
    public final boolean c(g34 packet, long j, ed4 setup) {
        byte[] bArr = packet.a;
        fl1 current = this.streamInfo;
        if (current == null) {
            this.streamInfo = new fl1(17, bArr);
            setup.d = this.streamInfo.c(Arrays.copyOfRange(bArr, 9, packet.c), null);
            return true;
        }
        byte b = bArr[0];
        // Masking with 127 ignores the top bit, so a first byte of 0x03 or 0x83 both take this
        // branch.
        if ((b & Byte.MAX_VALUE) == 3) {
            u21 seekPoints = lg4.D(packet);
            fl1 updated = new fl1(current.a, current.b, current.c, current.d, current.e, current.g, current.h, current.j, seekPoints, current.l);
            this.streamInfo = updated;
            al obj = new al();
            obj.h = updated;
            obj.m = seekPoints;
            obj.c = -1;
            obj.d = -1;
            this.seekInfo = obj;
            return true;
        } else if (b != -1) {
            return true;
        } else {
            al pending = this.seekInfo;
            if (pending != null) {
                // The seek info gets position j only here, once the first packet starting with
                // 0xFF arrives.
                pending.c = j;
                setup.h = pending;
            }
            ((uo1) setup.d).getClass();
            return false;
        }
    }

    @Override
    public final void d(boolean z) {
        super.d(z);
        if (z) {
            this.streamInfo = null;
            this.seekInfo = null;
        }
    }
}
