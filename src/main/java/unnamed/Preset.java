/*
 * Wraps a PrimaryFactory and exposes five shared presets. Each one is built from the
 * SignatureOidRegistry constant of the same name.
 */
package unnamed;

public final class Preset {

	public final PrimaryFactory value;

	public Preset(PrimaryFactory value) {
		this.value = value;
	}

	public static final Preset SMALL = new Preset(new PrimaryFactory(SignatureOidRegistry.SMALL));
	public static final Preset MEDIUM = new Preset(new PrimaryFactory(SignatureOidRegistry.MEDIUM));
	public static final Preset LARGE = new Preset(new PrimaryFactory(SignatureOidRegistry.LARGE));
	public static final Preset XLARGE = new Preset(new PrimaryFactory(SignatureOidRegistry.XLARGE));
	public static final Preset XXLARGE = new Preset(new PrimaryFactory(SignatureOidRegistry.XXLARGE));
}
