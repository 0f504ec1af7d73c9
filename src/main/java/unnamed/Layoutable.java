/*
 * Interface for an object that reports a count, a length, per-index line start and end, pages and
 * touch state, and can be scaled, prepared and invalidated. The three visibility hooks do nothing
 * unless overridden.
 */
package unnamed;

public interface Layoutable {
    public default void setVisible(boolean visible) {
    }

    public default void onShow() {
    }

    public default void onHide() {
    }

    public abstract int getCount();

    public abstract int getLineStart(int index);

    public abstract int getLineEnd(int index);

    public abstract Page getPageAt(int index);

    public abstract Page getCurrentPage();

    public abstract TouchState getTouchState();

    public abstract void setScale(float scale);

    public abstract int length();

    public abstract void prepare();

    public abstract void invalidate();
}
