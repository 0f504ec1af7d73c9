/*
 * Abstract base that turns a nonce and a block counter into 64-byte keystream blocks and XORs them
 * over a buffer. Subclasses supply the state setup (applyRounds) and many size and position
 * accessors. serializeState gets the initial state from applyRounds, mixes a copy with
 * ChaChaCore.doubleRounds, adds the initial state back word by word and writes the 16 words
 * little-endian. encrypt calls it once per block, starting at blockCounter. Two static helpers
 * undo ZigZag encoding.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.GeneralSecurityException;

public abstract class ChaCha20Engine {

  public int blockCounter;
  
  public Object value;
  
  
  /**
   * Decodes a ZigZag-encoded 32-bit value.
   */
  public static int readInt32(int n) {
    // The low bit holds the sign: 4 gives 2 ^ 0 = 2, and 3 gives 1 ^ -1 = -2.
    return (n >>> 1) ^ -(n & 1);
  }
  
  /**
   * Decodes a ZigZag-encoded 64-bit value.
   */
  public static long readInt64(long j) {
    return (j >>> 1) ^ -(j & 1);
  }
  
  /**
   * Returns one 64-byte keystream block for the given counter and nonce.
   */
  public ByteBuffer serializeState(int n, byte[] nonce) {
    int[] state = applyRounds(ChaChaCore.toIntArray(nonce), n);
    int[] mixed = state.clone();
    ChaChaCore.doubleRounds(mixed);
    for (int i = 0; i < state.length; i++) {
      // Adding the pre-round state back wraps on int overflow, as Java int addition does.
      state[i] = state[i] + mixed[i];
    }
    ByteBuffer serialized = ByteBuffer.allocate(64);
    // Sixteen 4-byte ints fill the 64-byte buffer exactly.
    serialized.order(ByteOrder.LITTLE_ENDIAN).asIntBuffer().put(state, 0, 16);
    return serialized;
  }
  
  /**
   * XORs the source with the keystream into the destination, one block at a time.
   */
  public void encrypt(byte[] nonce, ByteBuffer destination, ByteBuffer source) throws GeneralSecurityException {
    if (nonce.length != getNonceSize()) {
      throw new GeneralSecurityException("The nonce length (in bytes) must be " + getNonceSize());
    }
    int remaining = source.remaining();
    int n = 0;
    // Computes one block more than the number of whole blocks. For example, 130 bytes gives 3
    // blocks, and the last XORs 130 % 64 = 2 bytes.
    int count = remaining / 64 + 1;
    while (n < count) {
      // blockCounter is read here, not advanced, so every call starts its counters from the same
      // field value.
      ByteBuffer serialized = serializeState(blockCounter + n, nonce);
      if (n == count - 1) {
        SharedUtils.xor(destination, source, serialized, remaining % 64);
      } else {
        SharedUtils.xor(destination, source, serialized, 64);
      }
      n++;
    }
  }

  public abstract String getDescription();

  public abstract int getFlags();

  public abstract int getIndex();

  public abstract long getTimestamp();

  public abstract void setBlockCounter(int n) throws InvalidDataException;

  public abstract int[] applyRounds(int[] ints, int n);

  public abstract int rotateLeft(int n, int shift);

  public abstract int getOffset();

  public abstract boolean isFinished();

  public abstract int getNonceSize();

  public abstract void setOffset(int n);

  public abstract int readCounter(int n) throws InvalidDataException;

  public abstract boolean isInitialized();

  public abstract KeyValueBytes getProvider();

  public abstract double getRatio();

  public abstract int getSize();

  public abstract int getHeight();

  public abstract long getLength();

  public abstract float getProgress();

  public abstract int getCount();

  public abstract long getOffsetBytes();

  public abstract int getKeyLength();

  public abstract long getPosition();

  public abstract int getBlockLength();

  public abstract long getTotal();

  public abstract String getName();
}
