/*
 * Exposes carousel layout-manager values through the FourCcBox getters in one of two behaviours,
 * fixed by the mode given at construction: mode 0, or any other value. Each getter switches on
 * that mode and either reads the layout manager directly, combines two of its values, or returns a
 * constant zero.
 */
package unnamed;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselScrollHelper extends FourCcBox {
    public final int mode;
    public final CarouselLayoutManager layoutManager;

    public CarouselScrollHelper(CarouselLayoutManager carouselLayoutManager, int mode) {
        // Mode 1 passes 0 as the first superclass argument, while mode 0 and every other mode pass
        // 1.
        super(mode == 1 ? 0 : 1, 2);
        this.mode = mode;
        this.layoutManager = carouselLayoutManager;
    }

    @Override
    public final int getSize() {
        int i = this.mode;
        CarouselLayoutManager carouselLayoutManager = this.layoutManager;
        switch (i) {
            case 0:
                return carouselLayoutManager.o;
            default:
                // Non-zero modes subtract I() from field o, whereas mode 0 returns o unchanged.
                return carouselLayoutManager.o - carouselLayoutManager.I();
        }
    }

    @Override
    public final int getOffset() {
        // Only mode 0 reports a non-zero offset, taken from J().
        switch (this.mode) {
            case 0:
                return this.layoutManager.J();
            default:
                return 0;
        }
    }

    @Override
    public final int getCount() {
        int i = this.mode;
        CarouselLayoutManager carouselLayoutManager = this.layoutManager;
        switch (i) {
            case 0:
                // Mode 0 subtracts K() from n_2, and other modes return n_2 as it is.
                return carouselLayoutManager.n_2 - carouselLayoutManager.K();
            default:
                return carouselLayoutManager.n_2;
        }
    }

    @Override
    public final int getFlagCount() {
        int i = this.mode;
        int result = 0;
        CarouselLayoutManager carouselLayoutManager = this.layoutManager;
        switch (i) {
            case 0:
                return 0;
            default:
                // Non-zero modes report n_2 only while K0() is true and 0 otherwise, so the result
                // is 0 whenever K0() is false.
                if (carouselLayoutManager.K0()) {
                    result = carouselLayoutManager.n_2;
                }
                return result;
        }
    }

    @Override
    public final int getLength() {
        switch (this.mode) {
            case 0:
                return 0;
            default:
                return this.layoutManager.L();
        }
    }
}
