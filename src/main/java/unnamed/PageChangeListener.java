/*
 * Page-change callback in which only onPageSelected must be implemented; both scroll callbacks
 * default to doing nothing.
 */
package unnamed;

public abstract class PageChangeListener {
    public abstract void onPageSelected(int position);

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    public void onPageScrollStateChanged(int state) {}
}
