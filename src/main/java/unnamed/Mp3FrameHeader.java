/*
 * Decodes a 32-bit MPEG audio frame header into version, layer, rate values, samples per frame,
 * frame size and channel count. Each rejected header returns false before any field is written,
 * and a header that passes every check fills all the fields.
 */
package unnamed;

import java.io.Serializable;

public final class Mp3FrameHeader {
	
	public int version;

	public int frameSize;

	public int bitrate;

	public int channels;

	public int frequency;

	public int samplesPerFrame;

	public Serializable layer;

	public boolean parseHeader(int val) {
		// frame sync: the top 11 bits must all be set
		if((val & ~0x1fffff) == -2097152) {
			// Bits 19-20 hold the version code (1 is rejected) and bits 17-18 the layer code (0 is
			// rejected). Bits 12-15 index the frequency tables (0 and 15 are rejected), and bits
			// 10-11 index RATE_VALUES (3 is rejected).
			int n_three = val >>> 19 & 3;
			if(n_three != 1) {
				int n_five = val >>> 17 & 3;
				if(n_five != 0) {
					int n_four = val >>> 12 & 15;
					if(n_four != 0 && n_four != 15) {
						int n_two = val >>> 10 & 3;
						if(n_two != 3) {
							this.version = n_three;
							this.layer = CollectionCommon.LAYER_VALUES[3 - n_five];
							int n_eight = CollectionCommon.RATE_VALUES[n_two];
							this.bitrate = n_eight;
							// Version code 2 halves the table rate and code 0 quarters it, so a
							// table value of 44100 becomes 22050 or 11025.
							if(n_three == 2) {
								n_eight /= 2;
								this.bitrate = n_eight;
							}
							else if(n_three == 0) {
								n_eight /= 4;
								this.bitrate = n_eight;
							}
							int n_six = val >>> 9 & 1;
							// Layer code 3 gives 384 samples and code 2 gives 1152; code 1 gives
							// 1152 for version 3 and 576 otherwise.
							int n_seven = 1152;
							if(n_five != 1) {
								if(n_five != 2) {
									if(n_five != 3) {
										Assertions.fail();
										return false;
									}
									n_seven = 384;
								}
							}
							else if(n_three != 3) {
								n_seven = 576;
							}
							this.samplesPerFrame = n_seven;
							if(n_five == 3) {
								int baseFrequency;
								if(n_three == 3) {
									baseFrequency = CollectionCommon.V1_LAYER1_VALUES[n_four - 1];
								}
								else {
									baseFrequency = CollectionCommon.V2_LAYER1_VALUES[n_four - 1];
								}
								this.frequency = baseFrequency;
								// For layer code 3 the size is (frequency × 12 / bitrate + bit 9)
								// × 4. Other layer codes pass 144, or 72 for layer code 1 outside
								// version 3, to mulDivAdd instead.
								this.frameSize = (baseFrequency * 12 / n_eight + n_six) * 4;
							}
							else {
								if(n_three == 3) {
									int codesContainerItem;
									if(n_five == 2) {
										codesContainerItem = CollectionCommon.V1_LAYER2_VALUES[n_four - 1];
									}
									else {
										codesContainerItem = CollectionCommon.V1_LAYER3_VALUES[n_four - 1];
									}
									this.frequency = codesContainerItem;
									this.frameSize = MiscUtil.mulDivAdd(codesContainerItem, 144, n_eight, n_six);
								}
								else {
									int coefficient = n_five == 1 ? 72 : 144;
									int codesContainerItem = CollectionCommon.V2_VALUES[n_four - 1];
									this.frequency = codesContainerItem;
									this.frameSize = MiscUtil.mulDivAdd(coefficient, codesContainerItem, n_eight, n_six);
								}
							}
							// A value of 3 in bits 6-7 means one channel; every other value means
							// two.
							this.channels = (val >> 6 & 3) == 3 ? 1 : 2;
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	public Mp3FrameHeader() {
	}
}
