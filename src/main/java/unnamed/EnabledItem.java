/*
 * A CounterToggle whose isReady always returns true, built from a provider and a source.
 */
package unnamed;

public final class EnabledItem extends CounterToggle {
    public EnabledItem(ReportEntry provider, CounterSource source) {
        super(provider, source);
    }

    @Override
    public final boolean isReady() {
        return true;
    }
}
