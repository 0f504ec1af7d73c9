package unnamed;

/**
 * Insets builder for API 30 and later; the platform builder of the API 29 variant does the work.
 */
public class Api30InsetsBuilder extends InsetsBuilderApi29 {
    public Api30InsetsBuilder() {
        super();
    }

    public Api30InsetsBuilder(InsetsHolder2 insets) {
        super(insets);
    }
}
